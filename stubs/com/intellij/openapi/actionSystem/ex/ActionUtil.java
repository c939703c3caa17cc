// Stand-in for the host platform's ActionUtil: only the members this program calls, with default results.
package com.intellij.openapi.actionSystem.ex;

public class ActionUtil {
  public static <R> R updateAction(com.intellij.openapi.actionSystem.AnAction p0, com.intellij.openapi.actionSystem.AnActionEvent p1) { return null; }
  public static <R> R performAction(com.intellij.openapi.actionSystem.AnAction p0, com.intellij.openapi.actionSystem.AnActionEvent p1) { return null; }
}
