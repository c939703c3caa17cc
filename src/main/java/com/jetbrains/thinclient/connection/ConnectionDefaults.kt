package com.jetbrains.thinclient.connection

// The defaults of a connection: S() is the protocol version the client speaks, the system property client.protocol.version.
object ConnectionDefaults {
  fun settings(): ConnectionDefaults = this

  fun S(): String = System.getProperty("client.protocol.version", "1")
}
