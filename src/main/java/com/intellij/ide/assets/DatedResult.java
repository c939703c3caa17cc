// Part of the program that its other files reach only through hidden ids: the members they call, with default results.
package com.intellij.ide.assets;

public class DatedResult extends Exception {
  public DatedResult(java.util.Date p0, long p1) {}
}
