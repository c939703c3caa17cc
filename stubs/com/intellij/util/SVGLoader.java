// Stand-in for the host platform's SVGLoader: only the members this program calls, with default results.
package com.intellij.util;

public class SVGLoader {
  public static <R> R load(java.net.URL p0, float p1) { return null; }
  public static <R> R load(java.io.ByteArrayInputStream p0, float p1) { return null; }
}
