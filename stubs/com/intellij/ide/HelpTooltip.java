// Stand-in for the host platform's HelpTooltip: only the members this program calls, with default results.
package com.intellij.ide;

public class HelpTooltip {
  public static void dispose(java.awt.Component p0) { }
  public static void hide(java.awt.Component p0) { }
  public HelpTooltip setDescription(String p0) { return this; }
  public void installOn(javax.swing.JComponent p0) { }
}
