// Stand-in for the host platform's ActionManagerEx: only the members this program calls, with default results.
package com.intellij.openapi.actionSystem.ex;

public class ActionManagerEx extends com.intellij.openapi.actionSystem.ActionManager {
  public Result performWithActionCallbacks(com.intellij.openapi.actionSystem.AnAction p0, com.intellij.openapi.actionSystem.AnActionEvent p1, Runnable p2) { return null; }
  public static class Result {
    public boolean isPerformed() { return false; }
  }
}
