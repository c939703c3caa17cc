// Part of the program that its other files reach only through hidden ids: the members they call, with default results.
package com.intellij.ide.consent;

public class ResultCallback {
  public ResultCallback(long p0, java.util.concurrent.CompletableFuture p1) {}
}
