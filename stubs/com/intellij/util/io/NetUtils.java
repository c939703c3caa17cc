// Stand-in for the host platform's NetUtils: only the members this program calls, with default results.
package com.intellij.util.io;

public class NetUtils {
  public static com.intellij.util.io.NetUtils INSTANCE;
  public String getNetworkErrorSolutionMessage(java.io.IOException p0, boolean p1) { return null; }
}
