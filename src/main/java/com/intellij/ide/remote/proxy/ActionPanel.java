// Part of the program that its other files reach only through hidden ids: the members they call, with default results.
package com.intellij.ide.remote.proxy;

public class ActionPanel {
  public ActionPanel(Object p0, Object p1, Object p2, long p3, Object p4, com.intellij.ide.consent2.ComponentFactory p5) {}
  public java.util.concurrent.CompletionStage loadSubscriptionTips() { return null; }
  public void setFlag(long p0, String p1, boolean p2) { }
  public boolean isFlagSet(short p0, String p1, int p2, int p3) { return false; }
  public boolean isEnabled(long p0) { return false; }
  public void refresh() { }
}
