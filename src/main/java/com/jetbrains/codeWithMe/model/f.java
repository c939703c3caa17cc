/*
 * Forwards to ReflectionUtil: a returns its varargs array, d without arguments a new empty array,
 * and c and d with two longs throw IllegalStateException for any id.
 */
package com.jetbrains.codeWithMe.model;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/** Short names of {@link ReflectionUtil}. */
public final class f {
  private f() {}

  public static Object[] a(Object... args) { return ReflectionUtil.args(args); }

  public static Object[] d() { return ReflectionUtil.noArgs(); }

  public static Field c(long id, long key) { return ReflectionUtil.field(id, key); }

  public static Method d(long id, long key) { return ReflectionUtil.method(id, key); }
}
