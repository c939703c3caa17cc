// Part of the program that its other files reach only through hidden ids: the members they call, with default results.
package com.intellij.ide.remote.proxy;

public class DayRange extends com.intellij.ide.remote.proxy.LabelInfo {
  public DayRange(int p0) {}
}
