// Part of the program that its other files reach only through hidden ids: the members they call, with default results.
package com.intellij.ide.remote.proxy2;

public class ButtonHandler {
  public ButtonHandler(com.intellij.ide.remote.proxy2.RemoteSessionProxy p0, com.intellij.ide.consent.RemoteEndpoint p1) {}
}
