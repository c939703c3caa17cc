// Stand-in for the host platform's StyleSheetUtil: only the members this program calls, with default results.
package com.intellij.util.ui;

public class StyleSheetUtil {
  public static javax.swing.text.html.StyleSheet getDefaultStyleSheet() { return null; }
  public static <R> R loadStyleSheet(String p0) { return null; }
}
