// Stand-in for the host platform's ApplicationManager: only the members this program calls, with default results.
package com.intellij.openapi.application;

public class ApplicationManager {
  public static com.intellij.openapi.application.Application getApplication() { return null; }
}
