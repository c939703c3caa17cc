package com.jetbrains.thinclient.connection

import com.intellij.platform.split.connection.client.Endpoint
import com.jetbrains.rd.util.lifetime.Lifetime

// One attempt to reach a host: the endpoints that its address offers.
class ConnectionAttempt private constructor(private val endpoints: List<Endpoint>) {
  fun S(): List<Endpoint> = endpoints

  companion object {
    fun start(lifetime: Lifetime, info: ConnectionInfo, proxy: String?): ConnectionAttempt =
      ConnectionAttempt(listOf(Endpoint(proxy ?: info.uri.authority ?: info.uri.toString())))
  }
}
