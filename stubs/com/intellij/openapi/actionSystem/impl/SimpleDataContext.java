// Stand-in for the host platform's SimpleDataContext: only the members this program calls, with default results.
package com.intellij.openapi.actionSystem.impl;

public class SimpleDataContext {
  public static <R> R getProjectContext(com.intellij.openapi.project.Project p0) { return null; }
}
