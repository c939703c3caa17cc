// Stand-in for the host platform's DataManager: only the members this program calls, with default results.
package com.intellij.ide;

public class DataManager {
  public static com.intellij.ide.DataManager getInstance() { return null; }
  public <R> R getDataContext(java.awt.Window p0) { return null; }
  public com.intellij.openapi.actionSystem.DataContext getDataContext(java.awt.Component p0) { return null; }
}
