/*
 * Forwards each call unchanged to ReflectionUtil: pack returns its own varargs array, while field
 * and method always throw IllegalStateException; no instances can be made.
 */
package com.jetbrains.codeWithMe.model;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/** Another name of {@link ReflectionUtil}. */
public final class ReflectionIndex {
  private ReflectionIndex() {}

  public static Object[] pack(Object... args) { return ReflectionUtil.pack(args); }

  public static Field field(long id, long key) { return ReflectionUtil.field(id, key); }

  public static Method method(long id, long key) { return ReflectionUtil.method(id, key); }
}
