// Part of the program that its other files reach only through hidden ids: the members they call, with default results.
package com.intellij.ide.sharing.ui.panels;

public class BannerSource {
  public void forEachPageEnd(Object p0, long p1, Object p2, java.util.function.Consumer<com.intellij.openapi.util.Pair> p3) { }
}
