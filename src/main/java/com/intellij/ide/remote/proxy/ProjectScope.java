// Part of the program that its other files reach only through hidden ids: the members they call, with default results.
package com.intellij.ide.remote.proxy;

public class ProjectScope {
  public <R> R apply() { return null; }
  public <R> R get(Object p0) { return null; }
}
