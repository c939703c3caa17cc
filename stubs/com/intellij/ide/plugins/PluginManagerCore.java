// Stand-in for the host platform's PluginManagerCore: only the members this program calls, with default results.
package com.intellij.ide.plugins;

public class PluginManagerCore {
  public static com.intellij.ide.plugins.PluginManagerCore INSTANCE;
  public static <R> R isDevelopedByJetBrains(String p0) { return null; }
  public java.util.concurrent.CompletableFuture getEnabledPluginRawList() { return null; }
}
