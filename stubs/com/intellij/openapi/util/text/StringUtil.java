// Stand-in for the host platform's StringUtil: only the members this program calls, with default results.
package com.intellij.openapi.util.text;

public class StringUtil {
  public static boolean isEmptyOrSpaces(String p0) { return false; }
  public static boolean isEmpty(String p0) { return false; }
}
