// Stand-in for the host platform's ConsentOptions: only the members this program calls, with default results.
package com.intellij.ide.gdpr;

public class ConsentOptions {
  public static com.intellij.ide.gdpr.ConsentOptions getInstance() { return null; }
  public static <R> R condEAPFeedbackConsent() { return null; }
  public com.intellij.openapi.util.Pair getConsents(Object p0) { return null; }
}
