// Part of the program that its other files reach only through hidden ids: the members they call, with default results.
package com.jetbrains.ls.responses;

public class EncodedAsset {
  public EncodedAsset(String p0) {}
}
