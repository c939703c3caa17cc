// Stand-in for the host platform's JBDimension: only the members this program calls, with default results.
package com.intellij.util.ui;

public class JBDimension extends java.awt.Dimension {
  public JBDimension(int p0, int p1) {}
}
