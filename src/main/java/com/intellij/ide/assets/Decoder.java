// Part of the program that its other files reach only through hidden ids: the members they call, with default results.
package com.intellij.ide.assets;

public class Decoder {
  public Decoder(String p0) {}
}
