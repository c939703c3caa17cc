// Part of the program that its other files reach only through hidden ids: the members they call, with default results.
package com.intellij.ide.assets.completion;

public class Completer {
  public Completer(com.intellij.ide.assets.completion.EapFeedbackSession p0, long p1, String p2, com.intellij.ide.assets.LicenseItem p3, com.intellij.ide.consent2.AboutPanel p4, com.intellij.ide.consent2.ProbeResult p5, com.intellij.ide.assets.PluginContext p6, Object p7) {}
  public void scheduleStart(boolean p0, long p1) { }
}
