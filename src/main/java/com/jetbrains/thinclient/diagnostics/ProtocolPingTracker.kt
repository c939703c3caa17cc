package com.jetbrains.thinclient.diagnostics

import com.jetbrains.rd.util.reactive.Property
import java.util.concurrent.TimeUnit

// Measures the round trips of protocol pings, directly and through the UI thread.
class ProtocolPingTracker {
  val pingDirect = Property(0)
  val pingUiThread = Property(0)

  fun elapsedMillis(startNanos: Long): Long = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNanos)
}
