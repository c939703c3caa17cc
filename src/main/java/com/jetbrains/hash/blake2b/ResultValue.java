/*
 * Immutable pair of two final references, each set once by the constructor.
 */
package com.jetbrains.hash.blake2b;

public class ResultValue<A, B> {
  public final A first;
  public final B second;

  public ResultValue(A first, B second) {
    this.first = first;
    this.second = second;
  }
}
