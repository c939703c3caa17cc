package com.jetbrains.thinclient.connection.errors

// The host did not complete the handshake.
class HandshakeFailedException(message: String) : Exception(message)

// The connection's wire failed.
class ConnectionFailedException(message: String) : Exception(message)

// An established connection was lost.
class ConnectionLostException(message: String) : Exception(message)
