// Stand-in for the host platform's AccessibleAnnouncerUtil: only the members this program calls, with default results.
package com.intellij.util.ui.accessibility;

public class AccessibleAnnouncerUtil {
  public static boolean isAnnouncingAvailable() { return false; }
  public static void announce(com.intellij.ide.sharing.ui.panels.BannerNotification p0, String p1, boolean p2) { }
}
