// Stand-in for the host platform's ActionLink: only the members this program calls, with default results.
package com.intellij.ui.components;

public class ActionLink extends javax.swing.JButton {
  public ActionLink(String p0, java.awt.event.ActionListener p1) {}
}
