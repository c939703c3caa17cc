// Stand-in for the host platform's LocalConsentOptions: only the members this program calls, with default results.
package com.intellij.ide.gdpr.localConsents;

public class LocalConsentOptions {
  public static com.intellij.ide.gdpr.localConsents.LocalConsentOptions INSTANCE;
  public void setTraceDataCollectionNonComPermission(boolean p0) { }
}
