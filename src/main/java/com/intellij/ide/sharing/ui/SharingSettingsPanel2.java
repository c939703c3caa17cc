// Part of the program that its other files reach only through hidden ids: the members they call, with default results.
package com.intellij.ide.sharing.ui;

public class SharingSettingsPanel2 {
  public static Object OPTIONS_LIFETIME;
  public static Object UI_SCHEDULER;
  public static javax.swing.JCheckBox defaultFocusComponent;
  public static void setupPanel(com.intellij.ide.sharing.ui.SharingOptionsPanel p0) { }
  public <R> R createComment() { return null; }
  public void setPreferredFocus(javax.swing.JCheckBox p0) { }
  public void revalidate() { }
  public void repaint() { }
  public static javax.swing.JCheckBox createCheckBox(Object p0) { return null; }
  public static javax.swing.JEditorPane createEditorPane(String p0, Object p1) { return null; }
}
