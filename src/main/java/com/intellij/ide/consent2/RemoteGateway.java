// Part of the program that its other files reach only through hidden ids: the members they call, with default results.
package com.intellij.ide.consent2;

public class RemoteGateway {
  public RemoteGateway(Object p0, com.intellij.ide.consent2.ActionHandler p1, long p2, Object p3) {}
}
