package com.jetbrains.secure.codec;

/**
 * Passes the message and IOException cause to Exception; the long key is dropped.
 */
public class EncodingException extends Exception {
  public EncodingException(long key, String message, java.io.IOException cause) {
    super(message, cause);
  }
}
