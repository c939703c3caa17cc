// Part of the program that its other files reach only through hidden ids: the members they call, with default results.
package com.intellij.ide.S.q;

public class ST extends javax.swing.JPanel {
  public static Object P;
  public ST(long p0, Object p1) {}
}
