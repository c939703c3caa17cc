// Stand-in for the host platform's Presentation: only the members this program calls, with default results.
package com.intellij.openapi.actionSystem;

public class Presentation {
  public boolean isEnabledAndVisible() { return false; }
  public String getText() { return null; }
  public boolean isEnabled() { return false; }
  public void setEnabled(boolean p0) { }
  public javax.swing.Icon getIcon() { return null; }
  public <T> T getClientProperty(com.intellij.openapi.util.Key<T> p0) { return null; }
  public void addPropertyChangeListener(java.beans.PropertyChangeListener p0) { }
}
