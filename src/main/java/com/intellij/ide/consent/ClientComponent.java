// Part of the program that its other files reach only through hidden ids: the members they call, with default results.
package com.intellij.ide.consent;

public class ClientComponent {
  public ClientComponent(short p0, com.intellij.ide.consent.ClientSessionProxy p1, com.intellij.ide.assets.ComponentRef p2, boolean p3, int p4, int p5, Object p6) {}
}
