// Part of the program that its other files reach only through hidden ids: the members they call, with default results.
package com.intellij.ide.S.V;

public class Sb {
  public Sb(String p0) {}
}
