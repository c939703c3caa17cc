// Part of the program that its other files reach only through hidden ids: the members they call, with default results.
package com.intellij.ide.consent;

public enum CardId implements com.intellij.ide.consent.ResourceKeys {
  ;
  public static String[] flags() { return null; }
  public static void setFlags(Object p0) { }
}
