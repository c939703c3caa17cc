package com.jetbrains.ls.responses;

/** Result codes of the licence server's responses. */
public enum ResponseCode {
  OK, ERROR
}
