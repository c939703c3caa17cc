package com.jetbrains.thinclient.diagnostics

import java.util.concurrent.TimeUnit

// Measures the round trips of protocol pings.
class ProtocolPingTracker {
  fun elapsedMillis(startNanos: Long): Long = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNanos)
}
