// Stand-in for the host platform's Disposer: only the members this program calls, with default results.
package com.intellij.openapi.util;

public class Disposer {
  public static <R> R newDisposable() { return null; }
  public static void dispose(com.intellij.openapi.Disposable p0) { }
}
