// Part of the program that its other files reach only through hidden ids: the members they call, with default results.
package com.intellij.ide.remote.proxy;

/**
 * Follows the same method shapes as DocumentChangeHandler, but each call is keyed by a
 * CloseHandler instead of Flags and returns a RemoteResult instead of an EmptyBox. Every method
 * has a default body: setRemoteValue does nothing and each other method returns null, so
 * implementers override only what they use.
 */
public interface ItemDetail {
  default com.intellij.ide.consent2.ComponentFactory invokeForResult(short p0, int p1, int p2) { return null; }
  default void setRemoteValue(com.intellij.ide.remote.proxy.CloseHandler p0, Object p1, short p2, int p3, int p4) { }
  default Object getRemoteValue(short p0, int p1, int p2, com.intellij.ide.remote.proxy.CloseHandler p3) { return null; }
  /**
   * Takes two CloseHandler keys and a Function. The default body returns null, so callers must not
   * assume a RemoteResult comes back.
   */
  default com.intellij.ide.remote.proxy.RemoteResult createRemote(long p0, com.intellij.ide.remote.proxy.CloseHandler p1, com.intellij.ide.remote.proxy.CloseHandler p2, java.util.function.Function p3) { return null; }
  default com.intellij.ide.remote.proxy.RemoteResult createRemoteWithFunctions(com.intellij.ide.remote.proxy.CloseHandler p0, short p1, int p2, com.intellij.ide.remote.proxy.CloseHandler p3, com.intellij.ide.remote.proxy.CloseHandler p4, java.util.function.BiFunction p5, int p6) { return null; }
  default com.intellij.ide.remote.proxy.RemoteResult subscribe(com.intellij.ide.remote.proxy.CloseHandler p0, long p1, java.util.function.Consumer p2) { return null; }
  default com.intellij.ide.remote.proxy.RemoteResult subscribeWith(com.intellij.ide.remote.proxy.CloseHandler p0, long p1, com.intellij.ide.remote.proxy.CloseHandler p2, java.util.function.Consumer p3) { return null; }
}
