// Part of the program that its other files reach only through hidden ids: the members they call, with default results.
package com.intellij.ide.S.V;

public class T extends com.intellij.S.q.V {
  public T(String p0, String p1, java.util.Date p2, long p3, java.util.Date p4) {}
}
