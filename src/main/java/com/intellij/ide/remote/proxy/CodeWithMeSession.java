// Part of the program that its other files reach only through hidden ids: the members they call, with default results.
package com.intellij.ide.remote.proxy;

public class CodeWithMeSession {
  public void enableSharedOption(Object p0, boolean p1) { }
  public boolean isOptionEnabled(Object p0) { return false; }
  public void subscribeOptions(Object p0, Object p1, java.util.function.Consumer<com.intellij.openapi.util.Pair> p2) { }
}
