// Part of the program that its other files reach only through hidden ids: the members they call, with default results.
package com.intellij.ide.consent;

public class ButtonHandler {
  public ButtonHandler(com.intellij.ide.consent.ConsentPanel p0, javax.swing.JEditorPane p1, com.intellij.ui.components.JBTextField p2, javax.swing.JButton p3) {}
}
