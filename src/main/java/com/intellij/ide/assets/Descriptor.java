// Part of the program that its other files reach only through hidden ids: the members they call, with default results.
package com.intellij.ide.assets;

public class Descriptor {
  public Descriptor(String p0, long p1, long p2, String p3, String p4, int p5, String p6, String p7, String p8) {}
}
