// Part of the program that its other files reach only through hidden ids: the members they call, with default results.
package com.intellij.ide.S.V;

public class _Q {
  public _Q(com.intellij.ide.S.q.SZ p0, short p1, int p2, Object p3, java.util.List p4, int p5) {}
  public _Q(com.intellij.ide.S.q.SZ p0, long p1) {}
}
