// Stand-in for the host platform's WindowManager: only the members this program calls, with default results.
package com.intellij.openapi.wm;

public class WindowManager {
  public static com.intellij.openapi.wm.WindowManager getInstance() { return null; }
  public <R> R getMostRecentFocusedWindow() { return null; }
}
