/*
 * Keeps no state; the size, provider and key arguments are not stored.
 */
package com.jetbrains.hash.blake2b;

public class Holder<T> {
  public Holder(int size, ValueProvider provider, long key) {}
}
