// Part of the program that its other files reach only through hidden ids: the members they call, with default results.
package com.intellij.ide.remote.proxy;

public class ResourceKeys<T> {
  public ResourceKeys(Object p0) {}
  public Object get() { return null; }
}
