// Stand-in for the host platform's FileUtil: only the members this program calls, with default results.
package com.intellij.openapi.util.io;

public class FileUtil {
  public static <R> R delete(java.io.File p0) { return null; }
}
