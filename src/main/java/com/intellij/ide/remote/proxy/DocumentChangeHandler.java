// Part of the program that its other files reach only through hidden ids: the members they call, with default results.
package com.intellij.ide.remote.proxy;

/**
 * Every method here has a default body, so an implementation may override any subset: each
 * value-returning call yields null and notifyListeners does nothing until overridden. Four methods
 * take Flags keys with a Consumer, Function or BiFunction and return an EmptyBox, whose only
 * declared method is dispose().
 */
public interface DocumentChangeHandler {
  default com.intellij.ide.consent2.ComponentFactory session(short p0, int p1, int p2) { return null; }
  /**
   * A caller that keeps the returned EmptyBox to dispose later must check it for null, because the
   * default body returns null.
   */
  default com.intellij.ide.remote.proxy.EmptyBox addListener(com.intellij.ide.remote.proxy.Flags p0, long p1, java.util.function.Consumer p2) { return null; }
  default com.intellij.ide.remote.proxy.EmptyBox bindPair(com.intellij.ide.remote.proxy.Flags p0, long p1, com.intellij.ide.remote.proxy.Flags p2, java.util.function.Consumer p3) { return null; }
  default void notifyListeners(com.intellij.ide.remote.proxy.Flags p0, Object p1, short p2, int p3, int p4) { }
  default Object getValue(short p0, int p1, int p2, com.intellij.ide.remote.proxy.Flags p3) { return null; }
  default com.intellij.ide.remote.proxy.EmptyBox mapSubscription(long p0, com.intellij.ide.remote.proxy.Flags p1, com.intellij.ide.remote.proxy.Flags p2, java.util.function.Function p3) { return null; }
  default com.intellij.ide.remote.proxy.EmptyBox combineSubscriptions(com.intellij.ide.remote.proxy.Flags p0, short p1, int p2, com.intellij.ide.remote.proxy.Flags p3, com.intellij.ide.remote.proxy.Flags p4, java.util.function.BiFunction p5, int p6) { return null; }
}
