// Part of the program that its other files reach only through hidden ids: the members they call, with default results.
package com.intellij.ide.consent2;

public class SubscriptionBundle {
  public static String message(long p0, String p1, String p2) { return null; }
  public static String message(long p0, String p1) { return null; }
}
