// Part of the program that its other files reach only through hidden ids: the members they call, with default results.
package com.intellij.ide.consent.ui.cards;

public class ActionPanel {
  public ActionPanel(Object p0, Object p1, Object p2, long p3, Object p4, com.intellij.ide.consent2.ComponentFactory p5) {}
  public void applySelection(com.intellij.ide.consent.ui.cards.OptionNode p0, boolean p1, long p2) { }
  public void loadTarget(short p0, int p1, int p2) { }
}
