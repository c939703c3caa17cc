package com.jetbrains.thinclient.connection

import com.intellij.platform.split.connection.client.ClientEnvironment
import com.intellij.platform.split.connection.client.SessionInfo
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.thinclient.diagnostics.ProtocolPingTracker

// One connection of this client to a host: its lifetime, environment and session, and how its pings and reconnections go.
class ClientConnection(
  val lifetime: Lifetime,
  val environment: ClientEnvironment,
  val sessionInfo: SessionInfo,
  val pingTracker: ProtocolPingTracker,
) {
  private val reconnections = ReconnectionTracker()

  fun reconnectionTracker(): ReconnectionTracker = reconnections
}

// Counts the attempts to reconnect.
class ReconnectionTracker {
  @Volatile
  private var count = 0

  fun attempt() {
    count++
  }

  fun attempts(): Int = count
}
