// Part of the program that its other files reach only through hidden ids: the members they call, with default results.
package com.intellij.ide.S.V;

public interface d {
  default boolean q(long p0) { return false; }
  default boolean S_3(short p0, int p1, int p2) { return false; }
  default void S(short p0, com.intellij.S.q.V p1, int p2, int p3) throws com.intellij.ide.S.V.q6 { }
  default com.intellij.S.q.V S(short p0, int p1, int p2) throws com.intellij.ide.S.V.q6 { return null; }
  default com.intellij.ide.S.V.l S(long p0) throws com.intellij.ide.S.V.q6 { return null; }
}
