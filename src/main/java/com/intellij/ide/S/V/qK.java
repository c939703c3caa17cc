// Part of the program that its other files reach only through hidden ids: the members they call, with default results.
package com.intellij.ide.S.V;

public class qK extends Exception {
  public qK(com.intellij.ide.S.V.ST p0, Object p1) {}
}
