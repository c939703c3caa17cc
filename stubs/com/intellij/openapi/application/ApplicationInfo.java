// Stand-in for the host platform's ApplicationInfo: only the members this program calls, with default results.
package com.intellij.openapi.application;

public class ApplicationInfo {
  public static com.intellij.openapi.application.ApplicationInfo getInstance() { return null; }
}
