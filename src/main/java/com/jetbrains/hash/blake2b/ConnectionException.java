/*
 * The message argument is not passed to Exception, so getMessage returns null; currentFlag returns
 * zero.
 */
package com.jetbrains.hash.blake2b;

public class ConnectionException extends Exception {
  public ConnectionException(String arg0) {}
  public static int currentFlag() { return 0; }
}
