// Part of the program that its other files reach only through hidden ids: the members they call, with default results.
package com.intellij.ide.remote.proxy;

public class HelpAction extends javax.swing.AbstractAction {
  public HelpAction(com.intellij.ide.remote.proxy.AboutActionsProvider p0, String p1) {}
  public void actionPerformed(java.awt.event.ActionEvent p0) { }
}
