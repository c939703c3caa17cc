// Stand-in for the host platform's BrowserUtil: only the members this program calls, with default results.
package com.intellij.ide;

public class BrowserUtil {
  public static void browse(String p0) { }
}
