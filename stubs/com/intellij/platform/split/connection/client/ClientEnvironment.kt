// Stand-in for the host platform's client environment: its name, the wire state it sees, the endpoint it talks to.
package com.intellij.platform.split.connection.client

import com.intellij.platform.split.connection.q.B
import com.jetbrains.rd.util.reactive.Property

class ClientEnvironment(val name: String) {
  private val wireState = WireState()

  @Volatile
  var endpoint: Endpoint? = null
    private set

  fun S(): WireState = wireState

  fun S(endpoint: Endpoint) {
    this.endpoint = endpoint
  }
}

// The wire state of an environment; added to text it reads as its current state.
class WireState : Property<B>(com.intellij.platform.split.connection.q.t.J) {
  operator fun plus(text: String): String = value.toString() + text
}

// One endpoint of the host: its name and its channel.
class Endpoint(val name: String) {
  private val channel = Channel()

  fun S(): Channel = channel
}

class Channel {
  @Volatile
  var open: Boolean = true
    private set

  fun f() {
    open = false
  }
}

// The session that a connection belongs to: S() is its name.
class SessionInfo(private val name: String) {
  fun S(): String = name
}
