/*
 * Declares binding, dispatch, session and event operations, plus a default invokeRemote that
 * chains three reflective calls keyed by one long. invokeRemote unpacks arguments from that long,
 * calls a method on this endpoint, looks up a value with a second derived key, then hands that
 * value to a method on the request. Any failure leaves as an unchecked throw.
 */
package com.intellij.ide.consent;

import com.intellij.ide.consent2.BrowserHost;
import com.jetbrains.codeWithMe.model.ReflectionUtil;
import com.jetbrains.hash.blake2b.ConfigItem;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.CompletableFuture;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface RemoteEndpoint {

  void bind(ClientItem main, short _commandsNum, int _methodId, int _methodFqdn);
  void unbind(short _commandsNum, int lambda, ClientItem main, int _methodId);

  void dispatch(short _commandsNum, int lambda, int _methodId, ConsentRequest request);

  @NotNull
  CompletableFuture requestAsync(short _commandsNum, int lambda, int _methodId);
  
  ResourceKeys getSession(long unbind);
  
  void attach(long release, ConfigItem simpleFile);
  
  void sendEvent(short _commandsNum, @Nullable int attach, boolean detach, int bytes, @Nullable String _status);
  
  default void invokeRemote(ConsentRequest request, long _methodFqdn) {
    try {
      // the key packs a short and two ints for the first reflective call
      long packed = _methodFqdn ^ 0x559a069a50c8L;
      // After the XOR, the top 16 bits give high, bits 16 to 47 give middle and the low 16 bits
      // give low; packed 0x0001_00000002_0003 yields 1, 2 and 3.
      int high = (int)(packed >>> 48);
      int middle = (int)(packed << 16 >>> 32);
      int low = (int)(packed << 48 >>> 48);
      long lookupKey = _methodFqdn ^ 0x4aeae43b63e2L;

      Object[] callArgs = ReflectionUtil.args((short)high, middle, low, request);
      Method callMethod = ReflectionUtil.method(-7878520804283094099L, _methodFqdn);
      try {
        callMethod.invoke(this, callArgs);
      }
      catch (InvocationTargetException e) {
        // Unwrapping lets the callee's own exception surface instead of the reflection wrapper,
        // here and in the next two calls.
        throw e.getTargetException();
      }

      Object[] lookupArgs = ReflectionUtil.args(lookupKey);
      Method lookupMethod = ReflectionUtil.method(-7864177906167267145L, _methodFqdn);
      Object result;
      try {
        result = lookupMethod.invoke(this, lookupArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object[] applyArgs = ReflectionUtil.args(result);
      Method applyMethod = ReflectionUtil.method(-7817318846856222771L, _methodFqdn);
      try {
        // This call targets the request, not the endpoint, so the request receives the looked-up
        // result.
        applyMethod.invoke(request, applyArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }
  
  void release(long unbind, ConsentRequest request);
  
  @NotNull
  BrowserHost get(long unbind);
  
  void detach(long release);

  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T)thrown;
  }
}
