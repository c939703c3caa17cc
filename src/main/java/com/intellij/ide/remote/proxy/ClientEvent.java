// Part of the program that its other files reach only through hidden ids: the members they call, with default results.
package com.intellij.ide.remote.proxy;

public class ClientEvent {
  public String getText() { return null; }
  public java.util.List<com.intellij.ide.remote.proxy.BannerActionItem> getItems() { return null; }
  public boolean isClosable() { return false; }
}
