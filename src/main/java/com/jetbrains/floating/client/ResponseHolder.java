// Part of the program that its other files reach only through hidden ids: the members they call, with default results.
package com.jetbrains.floating.client;

public class ResponseHolder<T> {
  public ResponseHolder(Object p0, boolean p1) {}
}
