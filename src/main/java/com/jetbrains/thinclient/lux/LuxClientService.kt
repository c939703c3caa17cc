package com.jetbrains.thinclient.lux

import com.intellij.platform.split.connection.stats.wire.WireStatistics

// The client's service of remote panels: the statistics of the wire they go over; this client gathers none yet.
class LuxClientService private constructor() {
  fun getWireStats(): WireStatistics? = null

  companion object {
    private val instance = LuxClientService()

    fun getInstance(): LuxClientService = instance
  }
}
