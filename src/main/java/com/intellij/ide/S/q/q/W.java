// Part of the program that its other files reach only through hidden ids: the members they call, with default results.
package com.intellij.ide.S.q.q;

public class W<T> {
  public W(com.intellij.ide.S.q.S.S6 p0, Object p1, long p2) {}
  public W(com.intellij.ide.S.q.S.W p0, long p1) {}
  javax.swing.JPanel S_5(short p0, int p1, int p2) { return null; }
  javax.swing.JPanel createContentPanel(short p0, int p1, int p2) { return null; }
}
