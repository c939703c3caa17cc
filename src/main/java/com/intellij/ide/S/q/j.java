// Part of the program that its other files reach only through hidden ids: the members they call, with default results.
package com.intellij.ide.S.q;

public class j {
  public static com.intellij.ide.S.c[] S() { return null; }
}
