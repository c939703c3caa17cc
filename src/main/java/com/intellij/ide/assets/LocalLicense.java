// Part of the program that its other files reach only through hidden ids: the members they call, with default results.
package com.intellij.ide.assets;

public class LocalLicense extends Exception {
  public LocalLicense(String p0) {}
  public String getMessage() { return null; }
}
