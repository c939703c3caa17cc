/*
 * value returns zero on every call; the class keeps no state.
 */
package com.jetbrains.hash.blake2b;

public class ControlFlag {
  public static int value() { return 0; }
}
