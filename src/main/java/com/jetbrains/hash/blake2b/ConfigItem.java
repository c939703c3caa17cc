/*
 * Keeps no state; the constructor's four string arguments are not stored anywhere.
 */
package com.jetbrains.hash.blake2b;

public class ConfigItem {
  public ConfigItem(String arg0, String arg1, String arg2, String arg3) {}
}
