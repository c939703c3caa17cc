package com.jetbrains.secure.codec;

import java.util.Arrays;

/** Protected bytes, copied when asked to. */
final class Blob extends Token {
  private final byte[] data;

  Blob(long key, byte[] data, boolean copy) {
    this.data = copy ? data.clone() : data;
  }

  @Override
  boolean matches(Token obj, long cookie) {
    return obj instanceof Blob && Arrays.equals(data, ((Blob)obj).data);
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
