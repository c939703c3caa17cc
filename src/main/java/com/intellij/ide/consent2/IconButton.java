// Part of the program that its other files reach only through hidden ids: the members they call, with default results.
package com.intellij.ide.consent2;

public class IconButton {
  public IconButton(long p0, com.intellij.ide.consent2.ActionHandler p1) {}
  public <R> R getExitCode() { return null; }
  public void pack() { }
  public java.awt.Dimension getSize() { return null; }
  public void setSize(int p0, int p1) { }
  public void setModal(boolean p0) { }
  public void setResizable(boolean p0) { }
}
