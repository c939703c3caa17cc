// Part of the program that its other files reach only through hidden ids: the members they call, with default results.
package com.intellij.ide.consent2;

public class ExpandIcon extends javax.swing.JLabel {
  public static com.intellij.ide.consent2.ExpandIcon create(short p0, int p1, Object p2, javax.swing.Icon p3, int p4, Runnable p5) { return null; }
  public static com.intellij.ide.consent2.ExpandIcon create(Object p0, javax.swing.Icon p1, Runnable p2) { return null; }
}
