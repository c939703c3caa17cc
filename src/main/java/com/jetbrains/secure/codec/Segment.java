/*
 * Holds a byte array, cloned on construction only when copy is true; derive and wrap return this
 * same segment.
 */
package com.jetbrains.secure.codec;

import java.util.Arrays;

/** Protected bytes, copied when asked to. */
class Segment extends Token {
  private final byte[] data;

  Segment(short high, byte[] data, int middle, boolean copy, int low) {
    this(data, copy);
  }

  Segment(byte[] data, boolean copy) {
    this.data = copy ? data.clone() : data;
  }

  @Override
  boolean matches(Token obj, long cookie) {
    // The exact class check means a Blob never matches a plain Segment with equal bytes; cookie is
    // unused.
    return obj != null && obj.getClass() == getClass() && Arrays.equals(data, ((Segment)obj).data);
  }

  @Override
  Token derive(long cookie) {
    return this;
  }

  @Override
  Token wrap(long key) {
    return this;
  }
}
