// Stand-in for the host platform's MachineIdManager: only the members this program calls, with default results.
package com.intellij.internal.statistic.eventLog.fus;

public class MachineIdManager {
  public static com.intellij.internal.statistic.eventLog.fus.MachineIdManager INSTANCE;
  public String getAnonymizedMachineId(String p0) { return null; }
}
