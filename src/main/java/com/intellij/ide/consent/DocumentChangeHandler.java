// Part of the program that its other files reach only through hidden ids: the members they call, with default results.
package com.intellij.ide.consent;

public class DocumentChangeHandler implements javax.swing.event.DocumentListener {
  public DocumentChangeHandler(com.intellij.ide.consent.ConsentPanel p0, com.intellij.ui.components.JBTextField p1) {}
  public void insertUpdate(javax.swing.event.DocumentEvent p0) { }
  public void removeUpdate(javax.swing.event.DocumentEvent p0) { }
  public void changedUpdate(javax.swing.event.DocumentEvent p0) { }
}
