// Part of the program that its other files reach only through hidden ids: the members they call, with default results.
package com.intellij.ide.assets;

public class ClientRequest {
  public ClientRequest(com.intellij.ide.assets.LicenseItem p0, com.intellij.ide.assets.Element2 p1, boolean p2, boolean p3, long p4) {}
  public static int[] controlFlags() { return null; }
}
