// Stand-in for the host platform's connection manager: remembers whether it keeps trying to connect.
package com.intellij.platform.split.connection.client

class ConnectionManager private constructor() {
  @Volatile
  var trying: Boolean = true
    private set

  fun stopTrying(retryLater: Boolean) {
    trying = retryLater
  }

  companion object {
    private val instance = ConnectionManager()

    fun getInstance(): ConnectionManager = instance
  }
}
