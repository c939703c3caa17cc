// Part of the program that its other files reach only through hidden ids: the members they call, with default results.
package com.intellij.ide.sharing.ui.banner;

public class FeatureFlags {
  public static boolean isEnabled() { return false; }
  public static boolean isAvailable() { return false; }
}
