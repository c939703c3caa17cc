// Stand-in for the host platform's StringUtilRt: only the members this program calls, with default results.
package com.intellij.openapi.util.text;

public class StringUtilRt {
  public static boolean startsWithIgnoreCase(String p0, String p1) { return false; }
}
