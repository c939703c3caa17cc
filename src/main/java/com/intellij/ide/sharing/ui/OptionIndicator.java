// Part of the program that its other files reach only through hidden ids: the members they call, with default results.
package com.intellij.ide.sharing.ui;

public class OptionIndicator extends javax.swing.JPanel {
  public OptionIndicator(long p0, com.intellij.ide.remote.proxy.OptionValue p1) {}
}
