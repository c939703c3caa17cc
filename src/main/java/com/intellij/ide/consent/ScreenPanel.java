// Part of the program that its other files reach only through hidden ids: the members they call, with default results.
package com.intellij.ide.consent;

public class ScreenPanel {
  public ScreenPanel(com.intellij.ide.consent.ConsentPanel p0, java.awt.CardLayout p1, javax.swing.JPanel p2) {}
}
