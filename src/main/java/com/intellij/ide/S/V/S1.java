// Part of the program that its other files reach only through hidden ids: the members they call, with default results.
package com.intellij.ide.S.V;

public class S1 {
  public S1(short p0, int p1, int p2, String p3, java.util.function.Consumer p4) {}
}
