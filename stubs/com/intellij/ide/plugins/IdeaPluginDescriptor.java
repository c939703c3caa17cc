// Stand-in for the host platform's IdeaPluginDescriptor: only the members this program calls, with default results.
package com.intellij.ide.plugins;

public class IdeaPluginDescriptor {
  public boolean isEnabled() { return false; }
  public <R> R getProductCode() { return null; }
  public <R> R getPluginId() { return null; }
}
