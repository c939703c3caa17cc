// Part of the program that its other files reach only through hidden ids: the members they call, with default results.
package com.intellij.ide.S.V;

public class SN extends Exception {
  public SN(java.util.Date p0, long p1) {}
}
