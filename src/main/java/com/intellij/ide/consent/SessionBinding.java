// Part of the program that its other files reach only through hidden ids: the members they call, with default results.
package com.intellij.ide.consent;

public class SessionBinding {
  public SessionBinding(com.intellij.ide.consent.ClientSessionProxy p0, com.intellij.ide.assets.ComponentResult p1) {}
}
