// Part of the program that its other files reach only through hidden ids: the members they call, with default results.
package com.intellij.ide.remote.proxy2;

public class MatchException extends Exception {
  public MatchException(Object p0, Object p1) {}
}
