package com.intellij.ide.S;

/** Flow flags shared by the program's helpers; set while the program runs normally. */
public final class c {
  private static c[] flags = new c[0];

  public static c[] S() {
    return flags;
  }
}
