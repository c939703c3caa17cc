/*
 * Keeps no state; the short and three int constructor arguments are not stored.
 */
package com.jetbrains.hash.blake2b;

public class HashState {
  public HashState(short arg0, int arg1, int arg2, int arg3) {}
}
