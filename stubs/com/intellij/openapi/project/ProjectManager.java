// Stand-in for the host platform's ProjectManager: only the members this program calls, with default results.
package com.intellij.openapi.project;

public class ProjectManager {
  public static com.intellij.openapi.project.ProjectManager getInstance() { return null; }
  public <R> R getOpenProjects() { return null; }
}
