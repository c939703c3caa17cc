// Stand-in for the host platform's EnvironmentUtil: only the members this program calls, with default results.
package com.intellij.util;

public class EnvironmentUtil {
  public static <R> R getValue(String p0) { return null; }
}
