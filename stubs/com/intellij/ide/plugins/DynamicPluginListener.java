// Stand-in for the host platform's DynamicPluginListener: only the members this program calls, with default results.
package com.intellij.ide.plugins;

public interface DynamicPluginListener {
  default void pluginLoaded(com.intellij.ide.plugins.IdeaPluginDescriptor p0) { }
  default void pluginUnloaded(com.intellij.ide.plugins.IdeaPluginDescriptor p0, boolean p1) { }
}
