// Part of the program that its other files reach only through hidden ids: the members they call, with default results.
package com.intellij.ide.consent2;

public class ExitMessageDialog {
  public ExitMessageDialog(short p0, int p1, int p2, String p3) {}
  public <R> R show() { return null; }
}
