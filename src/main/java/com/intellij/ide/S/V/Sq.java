// Part of the program that its other files reach only through hidden ids: the members they call, with default results.
package com.intellij.ide.S.V;

public class Sq extends Exception {
  public Sq(String p0) {}
}
