/*
 * Every packing method returns an Object array, and every method or field lookup ends in one of
 * two methods that always throw IllegalStateException, naming the id but not the key. Callers
 * therefore get an exception, never null, from any lookup.
 */
package com.jetbrains.codeWithMe.model;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Reflective access of the program's classes: packs the arguments of a call, and maps a hidden id to the member
 * that the call reaches. The table of hidden ids is not part of this build, so a lookup throws.
 */
public final class ReflectionUtil {
  private ReflectionUtil() {}

  /**
   * Each packing method returns its varargs array itself: a caller passing an existing Object[]
   * gets that same array back, not a copy, and a caller passing separate values gets the array
   * Java built for them.
   */
  public static Object[] args(Object... args) { return args; }

  public static Object[] arguments(Object... args) { return args; }

  public static Object[] bytesArgs(Object... args) { return args; }

  /**
   * The three no-argument forms each allocate a fresh zero-length array rather than sharing one.
   */
  public static Object[] emptyArgs() { return new Object[0]; }

  public static Object[] intArguments(Object... args) { return args; }

  public static Object[] invocationArgs(Object... args) { return args; }

  public static Object[] keyArgs(Object... args) { return args; }

  public static Object[] longArguments(Object... args) { return args; }

  public static Object[] noArgs() { return new Object[0]; }

  public static Object[] noArguments() { return new Object[0]; }

  public static Object[] pack(Object... args) { return args; }

  public static Object[] packArgs(Object... args) { return args; }

  public static Object[] packedArguments(Object... args) { return args; }

  public static Object[] rangeArgs(Object... args) { return args; }

  public static Method method(long id, long key) {
    throw new IllegalStateException("no table maps hidden method id " + id);
  }

  /**
   * These five method aliases add nothing; each ends in the throw above.
   */
  public static Method findMethod(long id, long key) { return method(id, key); }

  public static Method getMethod(long id, long key) { return method(id, key); }

  public static Method lookupMethod(long id, long key) { return method(id, key); }

  public static Method resolveMethod(long id, long key) { return method(id, key); }

  public static Method resolve(long id, long key) { return method(id, key); }

  public static Field field(long id, long key) {
    throw new IllegalStateException("no table maps hidden field id " + id);
  }

  /**
   * The three field aliases likewise end in the throw in field.
   */
  public static Field findField(long id, long key) { return field(id, key); }

  public static Field getField(long id, long key) { return field(id, key); }

  public static Field resolveField(long id, long key) { return field(id, key); }
}
