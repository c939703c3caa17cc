// Part of the program that its other files reach only through hidden ids: the members they call, with default results.
package com.intellij.ide.sharing.ui.pages;

public class FeatureFlags {
  public static boolean strictMode() { return false; }
  public static boolean lenientMode() { return false; }
}
