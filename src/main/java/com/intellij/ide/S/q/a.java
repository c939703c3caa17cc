// Part of the program that its other files reach only through hidden ids: the members they call, with default results.
package com.intellij.ide.S.q;

public class a {
  public a(com.intellij.ide.S.J.f p0, long p1) {}
}
