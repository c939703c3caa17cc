// Stand-in for the host platform's OS: only the members this program calls, with default results.
package com.intellij.util.system;

public class OS {
  public static class CURRENT {
    public static <R> R ordinal() { return null; }
  }
}
