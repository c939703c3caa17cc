// Stand-in for the host platform's registry value: the system property of its key.
package com.intellij.openapi.util.registry;

import java.awt.Color;

public class RegistryValue {
  private final String key;

  RegistryValue(String key) {
    this.key = key;
  }

  public boolean asBoolean() { return Boolean.getBoolean(key); }

  public int asInteger() { return Integer.getInteger(key, 0); }

  /** Registers a listener of changes; values read from system properties do not change while the program runs. */
  public void addListener(RegistryValueListener listener, Object parentDisposable) {
  }

  public Color asColor(Color defaultValue) {
    String value = System.getProperty(key);
    return value != null ? Color.decode(value) : defaultValue;
  }
}
