// Part of the program that its other files reach only through hidden ids: the members they call, with default results.
package com.intellij.ide.remote.proxy;

public class SettingOption {
  public SettingOption(String p0, String p1) {}
  public <R> R getText() { return null; }
  public <R> R getId() { return null; }
}
