// Part of the program that its other files reach only through hidden ids: the members they call, with default results.
package com.intellij.ide.agreement;

public class ContextFlags {
  public static com.intellij.ide.client.ClientContext[] current() { return null; }
}
