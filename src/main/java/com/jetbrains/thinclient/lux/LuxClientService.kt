package com.jetbrains.thinclient.lux

import com.intellij.platform.split.connection.stats.wire.WireStatistics

// The client's service of remote panels: the statistics of the wire they go over, when they are gathered.
class LuxClientService private constructor() {
  @Volatile
  private var wireStatistics: WireStatistics? = null

  fun getWireStats(): WireStatistics? = wireStatistics

  companion object {
    private val instance = LuxClientService()

    fun getInstance(): LuxClientService = instance
  }
}
