// Part of the program that its other files reach only through hidden ids: the members they call, with default results.
package com.intellij.ide.sharing.ui;

public class StepPanel<T> extends javax.swing.JPanel {
  public StepPanel(com.intellij.ide.remote.proxy.ChatStep p0, long p1) {}
  public static boolean isPrimaryPath() { return false; }
  public static boolean isAlternatePath() { return false; }
  void refresh(long p0) { }
}
