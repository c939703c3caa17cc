// Part of the program that its other files reach only through hidden ids: the members they call, with default results.
package com.intellij.ide.sharing.ui;

public class UrlFieldListener implements javax.swing.event.DocumentListener {
  public UrlFieldListener(com.intellij.ide.sharing.ui.CollaborationPanel p0) {}
  public void insertUpdate(javax.swing.event.DocumentEvent p0) { }
  public void removeUpdate(javax.swing.event.DocumentEvent p0) { }
  public void changedUpdate(javax.swing.event.DocumentEvent p0) { }
}
