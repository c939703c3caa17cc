// Part of the program that its other files reach only through hidden ids: the members they call, with default results.
package com.intellij.ide.consent;

public class FieldListener {
  public FieldListener(com.intellij.ide.consent.ConsentPanel p0, com.intellij.ui.components.JBTextField p1) {}
}
