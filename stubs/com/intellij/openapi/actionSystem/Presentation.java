// Stand-in for the host platform's Presentation: only the members this program calls, with default results.
package com.intellij.openapi.actionSystem;

public class Presentation {
  public boolean isEnabledAndVisible() { return false; }
}
