// Part of the program that its other files reach only through hidden ids: the members they call, with default results.
package com.intellij.ide.assets;

public class InvocationArgs {
  public InvocationArgs(short p0, com.intellij.ide.assets.CallArgument[] p1, com.intellij.ide.assets.CallArgument p2, int p3, int p4) {}
}
