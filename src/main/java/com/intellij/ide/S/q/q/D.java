// Part of the program that its other files reach only through hidden ids: the members they call, with default results.
package com.intellij.ide.S.q.q;

public class D {
  public D(long p0, Object p1) {}
}
