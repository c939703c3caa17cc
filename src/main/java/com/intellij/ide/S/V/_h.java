// Part of the program that its other files reach only through hidden ids: the members they call, with default results.
package com.intellij.ide.S.V;

public class _h extends com.intellij.ide.S.s {
  public _h(com.intellij.ide.S.V.w p0, Object p1) {}
}
