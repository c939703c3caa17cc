// Stand-in for the host platform's EndUserAgreement: only the members this program calls, with default results.
package com.intellij.ide.gdpr;

public class EndUserAgreement {
  public static com.intellij.ide.gdpr.Version getAcceptedVersion(String p0) { return null; }
  public static void updateContent(String p0, String p1) { }
}
