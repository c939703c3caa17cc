package com.jetbrains.secure.codec;

public class EncodingException extends Exception {
  public EncodingException(long arg0, String arg1, java.io.IOException arg2) {
    super(arg1, arg2);
  }
}
