package com.jetbrains.secure.codec;

/** Protected bytes wrapped under a key. */
final class Blob extends Segment {
  Blob(long key, byte[] data, boolean copy) {
    super(data, copy);
  }
}
