// Part of the program that its other files reach only through hidden ids: the members they call, with default results.
package com.intellij.ide.sharing.ui;

public interface Widget {
  static boolean isDisabled() { return false; }
  static boolean isEnabled() { return false; }
}
