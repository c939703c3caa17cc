// Part of the program that its other files reach only through hidden ids: the members they call, with default results.
package com.intellij.ide.assets;

public interface ResponseCheck<T> {
  boolean test(T p0, Object p1) throws Throwable;
}
