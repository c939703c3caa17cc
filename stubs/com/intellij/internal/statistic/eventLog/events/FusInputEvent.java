// Stand-in for the host platform's FusInputEvent: only the members this program calls, with default results.
package com.intellij.internal.statistic.eventLog.events;

public class FusInputEvent {
  public static <R> R from(java.awt.event.ActionEvent p0) { return null; }
}
