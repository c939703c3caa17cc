// Stand-in for the host platform's PlatformUtils: only the members this program calls, with default results.
package com.intellij.util;

public class PlatformUtils {
  public static boolean isJetBrainsClient() { return false; }
}
