// Part of the program that its other files reach only through hidden ids: the members they call, with default results.
package com.intellij.ide.remote.proxy;

public class Operation {
  public Operation(String p0, boolean p1, com.intellij.ide.remote.proxy.ActionHandler[] p2) {}
}
