package com.jetbrains.thinclient.connection.session

import java.net.URI

// What connecting to a host ends in: a session to start, or why there is none.
interface ConnectionStatus {
  fun getName(): String

  suspend fun start() {}
}

object ConnectedStatus : ConnectionStatus {
  override fun getName(): String = "connected"
}

class ConnectionFailure(val link: URI) : ConnectionStatus {
  override fun getName(): String = "failed to connect to $link"
}

class VersionMismatch(val clientBuild: String, val hostBuild: String) : ConnectionStatus {
  override fun getName(): String = "client $clientBuild does not match host $hostBuild"
}
