// Stand-in for the host platform's ScreenReader: only the members this program calls, with default results.
package com.intellij.util.ui.accessibility;

public class ScreenReader {
  public static boolean isActive() { return false; }
}
