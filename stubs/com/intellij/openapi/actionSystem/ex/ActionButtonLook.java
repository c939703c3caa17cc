// Stand-in for the host platform's ActionButtonLook: only the members this program calls, with default results.
package com.intellij.openapi.actionSystem.ex;

public class ActionButtonLook {
  public static ActionButtonLook SYSTEM_LOOK;
  public void paintBackground(java.awt.Graphics p0, javax.swing.JComponent p1) { }
  public void updateUI() { }
}
