// Stand-in for the host platform's LoadingDecorator: only the members this program calls, with default results.
package com.intellij.openapi.ui;

public class LoadingDecorator {
  public LoadingDecorator(com.intellij.ui.components.JBPanel p0, com.intellij.openapi.Disposable p1, int p2) {}
  public void setLoadingText(String p0) { }
  public javax.swing.JComponent getComponent() { return null; }
  public <R> R startLoading(boolean p0) { return null; }
  public <R> R stopLoading() { return null; }
}
