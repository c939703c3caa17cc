// Part of the program that its other files reach only through hidden ids: the members they call, with default results.
package com.intellij.ide.sharing.ui;

public class SharingBundle {
  public static String message(String p0) { return null; }
}
