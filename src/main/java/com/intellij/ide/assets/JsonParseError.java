package com.intellij.ide.assets;

import java.io.IOException;

/** Malformed JSON in a licence server's answer. */
public class JsonParseError extends IOException {
  public JsonParseError(String message) {
    super(message);
  }
}
