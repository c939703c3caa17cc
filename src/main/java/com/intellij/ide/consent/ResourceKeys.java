// Part of the program that its other files reach only through hidden ids: the members they call, with default results.
package com.intellij.ide.consent;

public interface ResourceKeys<T> {
  default Object get() { return null; }
  static int[] getFlags() { return null; }
}
