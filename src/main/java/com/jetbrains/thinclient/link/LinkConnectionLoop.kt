package com.jetbrains.thinclient.link

import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.thinclient.connection.ConnectionInfo
import com.jetbrains.thinclient.connection.session.ThinClientSession
import java.net.URI
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow

// A request to the loop that follows the links a user opens.
sealed interface LinkEvent

// The arguments of one connection attempt.
class ConnectionFlowArguments(val userName: String, val link: URI)

// Follows the links that a user opens: one connection at a time, until it is terminated.
class LinkConnectionLoop(val userName: String) {
  @Volatile
  var terminated: Boolean = false
    private set

  fun terminate() {
    terminated = true
  }

  class ConnectionProcess(val urlFlow: MutableStateFlow<ConnectionInfo>, val job: Job)

  object Disconnect : LinkEvent

  class NewConnection(val url: URI) : LinkEvent

  companion object {
    val logger: Logger = Logger.getInstance(LinkConnectionLoop::class.java)
  }
}

// Keeps the session connected to the address that the flow holds.
internal suspend fun trackConnection(loop: LinkConnectionLoop, urlFlow: MutableStateFlow<ConnectionInfo>, session: ThinClientSession): Nothing =
  session.connectWithUser(urlFlow, loop.userName)
