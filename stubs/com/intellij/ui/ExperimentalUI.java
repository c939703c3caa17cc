// Stand-in for the host platform's ExperimentalUI: only the members this program calls, with default results.
package com.intellij.ui;

public class ExperimentalUI {
  public static boolean isNewUI() { return false; }
}
