// Part of the program that its other files reach only through hidden ids: the members they call, with default results.
package com.intellij.ide.remote.proxy;

public class ExternalLink {
  public ExternalLink(long p0, String p1, javax.swing.Icon p2, String p3) {}
}
