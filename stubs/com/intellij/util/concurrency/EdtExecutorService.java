// Stand-in for the host platform's EdtExecutorService: only the members this program calls, with default results.
package com.intellij.util.concurrency;

public class EdtExecutorService {
  public static com.intellij.util.concurrency.EdtExecutorService getInstance() { return null; }
}
