// Stand-in for the host platform's Ref: only the members this program calls, with default results.
package com.intellij.openapi.util;

public class Ref {
  public <R> R get() { return null; }
  public <R> R set(com.intellij.ide.licensing.assets.LicenseTicket p0) { return null; }
}
