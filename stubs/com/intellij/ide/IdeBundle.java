// Stand-in for the host platform's IdeBundle: only the members this program calls, with default results.
package com.intellij.ide;

public class IdeBundle {
  public static String message(String p0, Object p1) { return null; }
  public static String message(String p0) { return null; }
}
