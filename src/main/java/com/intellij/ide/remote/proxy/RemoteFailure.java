// Part of the program that its other files reach only through hidden ids: the members they call, with default results.
package com.intellij.ide.remote.proxy;

public class RemoteFailure extends Exception {
  public RemoteFailure(long p0, String p1) {}
}
