// Part of the program that its other files reach only through hidden ids: the members they call, with default results.
package com.intellij.ide.remote.consent;

public class ItemHandler {
  public String getText(com.intellij.ide.remote.LicenseItem p0) { return null; }
}
