// Part of the program that its other files reach only through hidden ids: the members they call, with default results.
package com.intellij.ide.remote.proxy2;

public class Channel<T> {
  public Channel(com.intellij.ide.remote.proxy.SessionListener p0) {}
  public void notifyStarted(long p0) { }
  public java.util.concurrent.CompletionStage requestCompletion() { return null; }
  public void dispose() { }
  public void close() { }
  public void reset() { }
  public void forward(long p0) { }
  public void flush() { }
  public void pause(long p0) { }
}
