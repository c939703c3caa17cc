// Stand-in for the host platform's ScaleContext: only the members this program calls, with default results.
package com.intellij.ui.scale;

public class ScaleContext {
  public static <R> R create() { return null; }
  public static <R> R create(com.intellij.ui.components.JBPanel p0) { return null; }
}
