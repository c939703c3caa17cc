// Part of the program that its other files reach only through hidden ids: the members they call, with default results.
package com.intellij.ide.consent;

public class ConsentHolder extends javax.swing.JPanel {
  public ConsentHolder(long p0, com.intellij.ide.gdpr.Consent p1) {}
}
