// Stand-in for the host platform's ApplicationInfoEx: only the members this program calls, with default results.
package com.intellij.openapi.application.ex;

public class ApplicationInfoEx extends com.intellij.openapi.application.ApplicationInfo {
  public java.util.Calendar getMajorReleaseBuildDate() { return null; }
  public java.util.Calendar getBuildTime() { return null; }
  public <R> R isEAP() { return null; }
  public <R> R getSubscriptionFormId() { return null; }
  public <R> R areSubscriptionTipsAvailable() { return null; }
}
