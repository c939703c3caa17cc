// Part of the program that its other files reach only through hidden ids: the members they call, with default results.
package com.intellij.ide.assets;

public class NameHolder {
  public NameHolder(String p0) {}
}
