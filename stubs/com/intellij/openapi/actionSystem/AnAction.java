// Stand-in for the host platform's AnAction: only the members this program calls, with default results.
package com.intellij.openapi.actionSystem;

public class AnAction {
  public <R> R getAction(String p0) { return null; }
  public void actionPerformed(AnActionEvent e) { }
}
