// Stand-in for the host platform's JBTextField: only the members this program calls, with default results.
package com.intellij.ui.components;

public class JBTextField extends javax.swing.JTextField {
  public JBTextField() {}
  public JBTextField(int p0) {}
  public com.intellij.util.ui.StatusText getEmptyText() { return null; }
}
