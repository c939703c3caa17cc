// Part of the program that its other files reach only through hidden ids: the members they call, with default results.
package com.intellij.ide.remote.proxy;

public class AbstractSession {
  public AbstractSession(Object p0, Object p1, Object p2, long p3, com.intellij.ide.consent2.ComponentFactory p4) {}
}
