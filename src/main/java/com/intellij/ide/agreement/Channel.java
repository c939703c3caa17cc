// Part of the program that its other files reach only through hidden ids: the members they call, with default results.
package com.intellij.ide.agreement;

public class Channel {
  public static com.intellij.ide.agreement.Channel getInstance() { return null; }
  public <R> R getId() { return null; }
}
