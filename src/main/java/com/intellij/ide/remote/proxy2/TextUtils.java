// Part of the program that its other files reach only through hidden ids: the members they call, with default results.
package com.intellij.ide.remote.proxy2;

public class TextUtils {
  public static int[] getFlags() { return null; }
  public static void setFlags(Object p0) { }
}
