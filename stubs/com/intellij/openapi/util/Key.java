// Stand-in for the host platform's Key: only the members this program calls, with default results.
package com.intellij.openapi.util;

public class Key<T> {
  public static <R> R create(String p0) { return null; }
}
