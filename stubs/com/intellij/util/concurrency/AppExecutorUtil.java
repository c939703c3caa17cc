// Stand-in for the host platform's AppExecutorUtil: only the members this program calls, with default results.
package com.intellij.util.concurrency;

public class AppExecutorUtil {
  public static <R> R getAppExecutorService() { return null; }
}
