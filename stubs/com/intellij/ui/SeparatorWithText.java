// Stand-in for the host platform's SeparatorWithText: only the members this program calls, with default results.
package com.intellij.ui;

public class SeparatorWithText extends javax.swing.JPanel {
  public void setCaptionCentered(boolean p0) { }
  public <R> R setCaption(Object p0) { return null; }
}
