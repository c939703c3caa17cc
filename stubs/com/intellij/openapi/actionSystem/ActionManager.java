// Stand-in for the host platform's ActionManager: only the members this program calls, with default results.
package com.intellij.openapi.actionSystem;

public class ActionManager {
  public static com.intellij.openapi.actionSystem.ActionManager getInstance() { return null; }
  public <R> R getAction(String p0) { return null; }
}
