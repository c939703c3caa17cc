// Stand-in for the host platform's AppUIUtil: only the members this program calls, with default results.
package com.intellij.ui;

public class AppUIUtil {
  public static javax.swing.Icon loadApplicationIcon(Object p0, int p1) { return null; }
}
