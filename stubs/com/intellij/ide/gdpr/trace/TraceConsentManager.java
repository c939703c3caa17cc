// Stand-in for the host platform's TraceConsentManager: only the members this program calls, with default results.
package com.intellij.ide.gdpr.trace;

public class TraceConsentManager {
  public static com.intellij.ide.gdpr.trace.TraceConsentManager getInstance() { return null; }
  public boolean canCollectTraceConsent() { return false; }
}
