// Stand-in for the host platform's UIUtil: only the members this program calls, with default results.
package com.intellij.util.ui;

public class UIUtil {
  public static <R> R getLabelDisabledForeground() { return null; }
  public static boolean isUnderDarcula() { return false; }
  public static <R> R getCssFontDeclaration(Object p0, Object p1, com.intellij.ui.JBColor p2, Object p3) { return null; }
}
