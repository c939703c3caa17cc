package com.jetbrains.thinclient.connection.config.reconnect

import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds

// How long to wait between attempts to reconnect: the system property reconnect.retry.delay.ms, or one second.
class ReconnectSettings private constructor() {
  fun retryDelay(): Duration = Integer.getInteger("reconnect.retry.delay.ms", 1000).milliseconds

  companion object {
    private val instance = ReconnectSettings()

    fun getInstance(): ReconnectSettings = instance
  }
}
