// Stand-in for the host platform's Notification: only the members this program calls, with default results.
package com.intellij.notification;

public class Notification {
  public <R> R getType() { return null; }
  public <R> R getTitle() { return null; }
}
