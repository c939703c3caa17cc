// Part of the program that its other files reach only through hidden ids: the members they call, with default results.
package com.intellij.ide.sharing.ui.pages;

public class Controller<T> {
  public Controller(com.intellij.ide.remote.proxy.ProjectScope p0, Object p1, long p2) {}
  javax.swing.JPanel createContentPanel(short p0, int p1, int p2) { return null; }
}
