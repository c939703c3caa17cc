// Part of the program that its other files reach only through hidden ids: the members they call, with default results.
package com.intellij.ide.remote.proxy;

public class Flags<T> {
  public static int[] current() { return null; }
  public static int[] state() { return null; }
  public static int[] getFlags() { return null; }
}
