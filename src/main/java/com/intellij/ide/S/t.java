// Part of the program that its other files reach only through hidden ids: the members they call, with default results.
package com.intellij.ide.S;

public interface t {
  default com.intellij.ide.S.V.l S(String p0, long p1, String p2, short p3, String p4, int p5, int p6, String p7, String p8, String p9, int p10) { return null; }
  default java.util.Date S(long p0) { return null; }
  default java.util.Date q(long p0) { return null; }
  default com.intellij.ide.S.n S() { return null; }
}
