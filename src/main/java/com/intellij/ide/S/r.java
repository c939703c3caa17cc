// Part of the program that its other files reach only through hidden ids: the members they call, with default results.
package com.intellij.ide.S;

public class r extends Exception {
  public static Object JBUI;
  public static Object v;
  public String getMessage() { return null; }
}
