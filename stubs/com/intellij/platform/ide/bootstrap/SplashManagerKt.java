// Stand-in for the host platform's SplashManagerKt: only the members this program calls, with default results.
package com.intellij.platform.ide.bootstrap;

public class SplashManagerKt {
  public static void hideSplash() { }
}
