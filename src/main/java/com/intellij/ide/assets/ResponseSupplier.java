// Part of the program that its other files reach only through hidden ids: the members they call, with default results.
package com.intellij.ide.assets;

public interface ResponseSupplier<T> {
  T get(Object p0, Object p1) throws Throwable;
}
