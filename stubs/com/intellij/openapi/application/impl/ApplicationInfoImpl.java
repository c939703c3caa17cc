// Stand-in for the host platform's ApplicationInfoImpl: only the members this program calls, with default results.
package com.intellij.openapi.application.impl;

public class ApplicationInfoImpl extends com.intellij.openapi.application.ex.ApplicationInfoEx {
  public static com.intellij.openapi.application.impl.ApplicationInfoImpl getShadowInstance() { return null; }
  public String getVersionName() { return null; }
  public java.util.Calendar getBuildTime() { return null; }
  public <R> R getFullApplicationName() { return null; }
  public com.intellij.openapi.application.impl.ApplicationInfoImpl toInstant() { return null; }
  public <R> R toEpochMilli() { return null; }
}
