// Part of the program that its other files reach only through hidden ids: the members they call, with default results.
package com.intellij.ide.sharing.ui.panels;

public class AbstractLicensePanel<T> extends javax.swing.JPanel {
  public static String BANNER_ACTION_PLACE;
  public static Object BANNER_FILTER;
  public static Object BANNER_OWNER;
  public static com.intellij.ide.sharing.ui.panels.BannerService bannerService;
  public static com.intellij.ide.sharing.ui.panels.BannerSource bannerSource;
  public static com.intellij.ide.sharing.ui.panels.AbstractLicensePanel.LayoutMode layoutMode;
  public AbstractLicensePanel(Object p0, long p1) {}
  void buildLayout(long p0) { }
  public int getHorizontalInset(long p0) { return 0; }
  public com.intellij.ui.components.JBPanel createBannerContainer(long p0) { return null; }
  public void styleBanner(long p0, com.intellij.ide.sharing.ui.panels.BannerNotification p1) { }
  public boolean isBannerOverlaying() { return false; }
  public static enum LayoutMode {
    WIDE, COMPACT;
  }
}
