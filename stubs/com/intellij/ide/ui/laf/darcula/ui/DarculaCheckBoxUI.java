// Stand-in for the host platform's DarculaCheckBoxUI: only the members this program calls, with default results.
package com.intellij.ide.ui.laf.darcula.ui;

public class DarculaCheckBoxUI extends javax.swing.plaf.basic.BasicCheckBoxUI {
  public java.awt.Rectangle getTextRect(javax.swing.JCheckBox p0) { return null; }
}
