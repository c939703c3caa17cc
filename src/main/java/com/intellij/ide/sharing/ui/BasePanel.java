// Part of the program that its other files reach only through hidden ids: the members they call, with default results.
package com.intellij.ide.sharing.ui;

public class BasePanel<T> extends javax.swing.JPanel {
  public BasePanel(short p0, com.intellij.ide.consent2.ComponentFactory p1, int p2, int p3, com.intellij.ide.remote.proxy.EditorSession p4) {}
  public BasePanel(short p0, com.intellij.ide.consent2.ComponentFactory p1, int p2, int p3, com.intellij.ide.remote.proxy.LicenseController p4) {}
  void onInit(long p0) { }
  public void notifySettingChanged(short p0, int p1, int p2) { }
  void onUpdate(long p0) { }
  public void notifyChanged(short p0, int p1, int p2) { }
}
