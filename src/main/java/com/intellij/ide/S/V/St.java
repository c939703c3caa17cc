// Part of the program that its other files reach only through hidden ids: the members they call, with default results.
package com.intellij.ide.S.V;

public class St implements com.intellij.ide.S.t {
  public St(com.intellij.ide.S.V.g p0, long p1) {}
}
