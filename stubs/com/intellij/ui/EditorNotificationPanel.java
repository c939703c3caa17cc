// Stand-in for the host platform's EditorNotificationPanel: only the members this program calls, with default results.
package com.intellij.ui;

public class EditorNotificationPanel {
  public static enum Status {
    Info, Warning, Error;
  }
}
