// Stand-in for the host platform's StartupUtil: only the members this program calls, with default results.
package com.intellij.platform.ide.bootstrap;

public class StartupUtil {
  public static kotlinx.coroutines.CompletableDeferred isInitialStart;
}
