// Part of the program that its other files reach only through hidden ids: the members they call, with default results.
package com.intellij.ide.assets;

public class StringEnvelope {
  public StringEnvelope(long p0, String p1, com.intellij.ide.assets.CallArgument p2) {}
}
