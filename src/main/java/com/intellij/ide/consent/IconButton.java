// Part of the program that its other files reach only through hidden ids: the members they call, with default results.
package com.intellij.ide.consent;

public class IconButton extends javax.swing.JButton {
  public IconButton(com.intellij.ide.consent.ConsentPanel p0) {}
}
