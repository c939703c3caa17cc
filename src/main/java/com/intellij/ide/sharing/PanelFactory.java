// Part of the program that its other files reach only through hidden ids: the members they call, with default results.
package com.intellij.ide.sharing;

public class PanelFactory {
  public static <R> R create(long p0, String p1) { return null; }
}
