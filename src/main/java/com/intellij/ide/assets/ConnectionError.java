// Part of the program that its other files reach only through hidden ids: the members they call, with default results.
package com.intellij.ide.assets;

public class ConnectionError extends Exception {
  public ConnectionError(String p0) {}
  public ConnectionError(String p0, String p1) {}
}
