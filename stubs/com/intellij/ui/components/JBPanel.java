// Stand-in for the host platform's JBPanel: only the members this program calls, with default results.
package com.intellij.ui.components;

public class JBPanel<T> extends javax.swing.JPanel {
  public JBPanel() {}
  public JBPanel(java.awt.GridBagLayout p0) {}
}
