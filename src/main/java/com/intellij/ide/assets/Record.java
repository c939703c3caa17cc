// Part of the program that its other files reach only through hidden ids: the members they call, with default results.
package com.intellij.ide.assets;

public class Record {
  public Record(short p0, int p1, String p2, int p3) {}
}
