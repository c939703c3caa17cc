// Part of the program that its other files reach only through hidden ids: the members they call, with default results.
package com.intellij.ide.S.J;

public class f {
  public f(short p0, String p1, int p2, int p3) {}
}
