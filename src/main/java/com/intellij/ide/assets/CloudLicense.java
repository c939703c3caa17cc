// Part of the program that its other files reach only through hidden ids: the members they call, with default results.
package com.intellij.ide.assets;

public class CloudLicense extends Exception {
  public CloudLicense() {}
  public CloudLicense(String p0) {}
}
