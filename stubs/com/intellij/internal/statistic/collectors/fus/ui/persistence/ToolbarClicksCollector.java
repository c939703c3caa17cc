// Stand-in for the host platform's ToolbarClicksCollector: only the members this program calls, with default results.
package com.intellij.internal.statistic.collectors.fus.ui.persistence;

public class ToolbarClicksCollector {
  public static void record(com.intellij.openapi.actionSystem.AnAction p0, String p1, java.awt.event.InputEvent p2, com.intellij.openapi.actionSystem.DataContext p3) { }
}
