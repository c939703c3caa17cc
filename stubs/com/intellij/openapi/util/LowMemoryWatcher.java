// Stand-in for the host platform's low-memory notifier: the host signals, registered watchers run.
package com.intellij.openapi.util;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class LowMemoryWatcher {
  /**
   * Watchers are kept until stop, while the platform keeps them weakly, so unreferenced ones stop
   * firing.
   */
  private static final List<LowMemoryWatcher> WATCHERS = new CopyOnWriteArrayList<>();
  private final Runnable runnable;

  private LowMemoryWatcher(Runnable runnable) {
    this.runnable = runnable;
  }

  public static LowMemoryWatcher register(Runnable runnable) {
    LowMemoryWatcher watcher = new LowMemoryWatcher(runnable);
    WATCHERS.add(watcher);
    return watcher;
  }

  public static void onLowMemorySignalReceived() {
    for (LowMemoryWatcher watcher : WATCHERS) watcher.runnable.run();
  }

  public void stop() {
    WATCHERS.remove(this);
  }
}
