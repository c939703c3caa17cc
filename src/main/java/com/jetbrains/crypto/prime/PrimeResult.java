/*
 * flag returns false on every call; the class keeps no state.
 */
package com.jetbrains.crypto.prime;

public class PrimeResult {
  public static boolean flag() { return false; }
}
