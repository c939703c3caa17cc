/*
 * Forwards each call unchanged to ReflectionUtil, so args returns its own array, noArgs a new
 * empty one, and field and method throw IllegalStateException; the private constructor prevents
 * instances.
 */
package com.jetbrains.codeWithMe.model;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/** Other names of {@link ReflectionUtil}. */
public final class ReflectionCache {
  private ReflectionCache() {}

  public static Object[] args(Object... args) { return ReflectionUtil.args(args); }

  public static Object[] noArgs() { return ReflectionUtil.noArgs(); }

  public static Field field(long id, long key) { return ReflectionUtil.field(id, key); }

  public static Method method(long id, long key) { return ReflectionUtil.method(id, key); }
}
