package com.jetbrains.secure.codec;

/** Protected data that can be compared, derived and wrapped. */
public abstract class Token {
  abstract boolean matches(Token obj, long cookie);

  abstract Token derive(long cookie);

  abstract Token wrap(long key);
}
