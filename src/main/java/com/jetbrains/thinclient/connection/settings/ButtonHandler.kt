package com.jetbrains.thinclient.connection.settings

import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.Property

// Connection settings of the frontend.
class ButtonHandler {
  private val pingInterval = Property(1000L)

  /** Milliseconds between two pings of the protocol. */
  fun pingInterval(): IProperty<Long> = pingInterval

  companion object {
    val instance: ButtonHandler = ButtonHandler()
  }
}
