// Part of the program that its other files reach only through hidden ids: the members they call, with default results.
package com.intellij.ide.S.V;

public class _z implements Runnable {
  public _z(java.util.concurrent.Future p0, Object p1) {}
  public void run() { }
}
