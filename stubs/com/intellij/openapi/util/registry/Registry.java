// Stand-in for the host platform's registry: keys read from system properties.
package com.intellij.openapi.util.registry;

public class Registry {
  public static RegistryValue get(String key) { return new RegistryValue(key); }

  public static boolean is(String key) { return get(key).asBoolean(); }

  public static int intValue(String key, int defaultValue, int minValue, int maxValue) {
    return Math.max(minValue, Math.min(maxValue, Integer.getInteger(key, defaultValue)));
  }
}
