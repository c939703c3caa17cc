// Stand-in for the host platform's PluginManager: only the members this program calls, with default results.
package com.intellij.ide.plugins;

public class PluginManager {
  public static <R> R getPlugins() { return null; }
}
