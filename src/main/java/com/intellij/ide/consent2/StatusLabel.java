// Part of the program that its other files reach only through hidden ids: the members they call, with default results.
package com.intellij.ide.consent2;

public class StatusLabel extends javax.swing.JLabel {
  public StatusLabel(com.intellij.ide.remote.proxy.LicenseController p0, long p1) {}
  public StatusLabel(com.intellij.ide.consent.ConsentController p0, long p1) {}
}
