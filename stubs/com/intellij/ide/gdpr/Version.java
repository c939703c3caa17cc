// Stand-in for the host platform's Version: only the members this program calls, with default results.
package com.intellij.ide.gdpr;

public class Version {
  public boolean isUnknown() { return false; }
}
