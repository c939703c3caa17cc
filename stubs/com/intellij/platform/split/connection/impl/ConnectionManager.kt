// Stand-in for the host platform's connection manager of a split client: its connection state and the active connection.
package com.intellij.platform.split.connection.impl

class ConnectionState internal constructor(private val active: Any?) {
  fun activeConnection(): Any? = active
}

class ConnectionManager private constructor() {
  @Volatile
  var active: Any? = null

  fun connectionState(): ConnectionState = ConnectionState(active)

  companion object {
    val instance = ConnectionManager()
  }
}
