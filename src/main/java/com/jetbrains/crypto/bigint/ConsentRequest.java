/*
 * Both static methods return zero on every call and keep no state.
 */
package com.jetbrains.crypto.bigint;

public class ConsentRequest {
  public static int state() { return 0; }
  public static int mode() { return 0; }
}
