// Part of the program that its other files reach only through hidden ids: the members they call, with default results.
package com.intellij.ide.sharing.ui.banner;

public class BannerSettingsPanel<T> {
  public BannerSettingsPanel(com.intellij.ide.remote.proxy.SurveyPanel p0, long p1) {}
  protected boolean isSeparatorVisible() { return false; }
  javax.swing.JPanel createContentPanel(short p0, int p1, int p2) { return null; }
  int getRowCount(long p0) { return 0; }
}
