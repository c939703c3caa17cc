package com.jetbrains.thinclient.lux

import com.jetbrains.rd.ide.model.LxEvent
import java.util.concurrent.CopyOnWriteArrayList

// Sends the frontend's UI events to the host and tells its listeners of each one.
class LuxEventSynchronizer {
  private val listeners = CopyOnWriteArrayList<LuxEventListener>()

  fun addListener(listener: LuxEventListener) {
    listeners += listener
  }

  fun send(event: LxEvent) {
    listeners.forEach { it.eventSent(event) }
  }

  interface LuxEventListener {
    fun eventSent(event: LxEvent)
  }
}
