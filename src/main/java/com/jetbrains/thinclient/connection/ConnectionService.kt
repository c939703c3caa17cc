package com.jetbrains.thinclient.connection

import com.jetbrains.thinclient.connection.session.ConnectionFailure
import com.jetbrains.thinclient.connection.session.ConnectionStatus
import com.jetbrains.thinclient.connection.session.ThinClientSession
import com.jetbrains.thinclient.link.ConnectionFlowArguments

// Opens a session with the host that a link names; the link's fragment holds the session's token.
object ConnectionService {
  suspend fun connect(arguments: ConnectionFlowArguments): ConnectionStatus {
    val link = arguments.link
    if (link.host == null) return ConnectionFailure(link)
    return ThinClientSession(link.fragment ?: "", link).also { it.start() }
  }
}
