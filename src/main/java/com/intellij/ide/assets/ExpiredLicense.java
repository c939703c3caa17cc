// Part of the program that its other files reach only through hidden ids: the members they call, with default results.
package com.intellij.ide.assets;

public class ExpiredLicense extends Exception {
  public ExpiredLicense(String p0, String p1, String p2, String p3, boolean p4) {}
  public String getMessage() { return null; }
}
