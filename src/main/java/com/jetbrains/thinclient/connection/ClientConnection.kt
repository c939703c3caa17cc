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

// Counts the attempts to reconnect; nothing records an attempt yet, so the count stays 0.
class ReconnectionTracker {
  fun attempts(): Int = 0
}
