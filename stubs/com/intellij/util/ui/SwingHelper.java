// Stand-in for the host platform's SwingHelper: only the members this program calls, with default results.
package com.intellij.util.ui;

public class SwingHelper {
  public static class HtmlViewerBuilder {
    public <R> R create() { return null; }
  }
}
