// Part of the program that its other files reach only through hidden ids: the members they call, with default results.
package com.intellij.ide.assets;

public class TicketCallback {
  public TicketCallback(com.intellij.ide.assets.TicketSession p0, String p1, com.intellij.ide.assets.Descriptor p2, long p3) {}
}
