// Part of the program that its other files reach only through hidden ids: the members they call, with default results.
package com.intellij.ide.assets;

public class Request {
  public Request(com.intellij.ide.remote.proxy.Authentication p0, short p1, int p2, com.intellij.ide.assets.ClientSettings p3, java.util.List p4, int p5) {}
}
