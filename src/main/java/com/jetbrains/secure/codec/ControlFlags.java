/*
 * current returns null on every call; the class keeps no state.
 */
package com.jetbrains.secure.codec;

public class ControlFlags {
  public static String[] current() { return null; }
}
