// Stand-in for the host platform's ApplicationNamesInfo: only the members this program calls, with default results.
package com.intellij.openapi.application;

public class ApplicationNamesInfo {
  public static com.intellij.openapi.application.ApplicationNamesInfo getInstance() { return null; }
  public <R> R getLowercaseProductName() { return null; }
  public <R> R getFullProductName() { return null; }
}
