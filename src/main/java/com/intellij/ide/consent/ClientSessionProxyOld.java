// Part of the program that its other files reach only through hidden ids: the members they call, with default results.
package com.intellij.ide.consent;

public class ClientSessionProxyOld {
  public ClientSessionProxyOld(com.intellij.ide.assets.SessionHost p0, com.intellij.ide.assets.ClientContext p1) {}
}
