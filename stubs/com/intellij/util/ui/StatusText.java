// Stand-in for the host platform's StatusText: only the members this program calls, with default results.
package com.intellij.util.ui;

public class StatusText {
  public void setText(String p0) { }
}
