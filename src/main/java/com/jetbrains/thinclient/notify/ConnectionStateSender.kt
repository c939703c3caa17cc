package com.jetbrains.thinclient.notify

import com.intellij.openapi.diagnostic.Logger

// Reports the connection state and the exit code that goes with it.
object ConnectionStateSender {
  private val logger = Logger.getInstance(ConnectionStateSender::class.java)

  @Volatile
  var lastSent: Pair<ConnectionStates, Int>? = null
    private set

  @Volatile
  private var marker: String? = null

  fun send(state: ConnectionStates, code: Int) {
    lastSent = state to code
    logger.info("connection state $state, code $code" + (marker?.let { ", marker '$it'" } ?: ""))
  }

  fun setMarker(value: String) {
    marker = value
  }
}
