/*
 * Extends Lookup; the class, long and int constructor arguments are not stored.
 */
package com.jetbrains.secure.codec;

public class Resolver extends Lookup {
  public Resolver(Class arg0, long arg1, int arg2) {}
}
