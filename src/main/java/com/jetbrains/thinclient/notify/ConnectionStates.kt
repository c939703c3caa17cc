package com.jetbrains.thinclient.notify

import com.jetbrains.rd.platform.codeWithMe.comms.state.ConnectionStateKind

// States of the connection to the host that the frontend reports.
enum class ConnectionStates {
  DISCONNECTED;

  companion object {
    // The kind of connection state that the frontend shows now.
    val stateSender: ConnectionStateHolder = ConnectionStateHolder()

    fun getInstance(): Companion = this

    fun buttonHandler(): ConnectionStateHolder = stateSender
  }
}

class ConnectionStateHolder {
  @Volatile
  private var state: ConnectionStateKind? = null

  fun setState(kind: ConnectionStateKind) {
    state = kind
  }

  fun awaitResult(): ConnectionStateKind? = state
}
