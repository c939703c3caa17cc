// Part of the program that its other files reach only through hidden ids: the members they call, with default results.
package com.intellij.ide.sharing.ui.panels;

public class BannerNotification extends javax.swing.JPanel {
  public BannerNotification(com.intellij.ide.sharing.ui.panels.Controller p0, String p1, Object p2) {}
  public <R> R setCloseAction(Runnable p0) { return null; }
  public void showCloseButton(boolean p0) { }
  public <R> R addAction(Object p0, Runnable p1) { return null; }
}
