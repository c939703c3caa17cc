// Stand-in for the host platform's AnActionEvent: only the members this program calls, with default results.
package com.intellij.openapi.actionSystem;

/**
 * Every method here gives null, unlike the platform, where getPresentation and createEvent never
 * do.
 */
public class AnActionEvent {
  public com.intellij.openapi.actionSystem.Presentation getPresentation() { return null; }
  public static com.intellij.openapi.actionSystem.AnActionEvent createEvent(DataContext p0, Presentation p1, String p2, Object p3, java.awt.event.InputEvent p4) { return null; }
  public ActionManager getActionManager() { return null; }
  public java.awt.event.InputEvent getInputEvent() { return null; }
  public DataContext getDataContext() { return null; }
  public <T> T getData(DataKey<T> p0) { return null; }
  public static com.intellij.openapi.actionSystem.AnActionEvent createEvent(com.intellij.openapi.actionSystem.AnAction p0, com.intellij.openapi.actionSystem.DataContext p1, Object p2, String p3, Object p4, Object p5) { return null; }
}
