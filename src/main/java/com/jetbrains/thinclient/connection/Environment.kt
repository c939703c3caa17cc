package com.jetbrains.thinclient.connection

// Environments of a frontend session, each with the exit code it reports.
enum class Environment(private val code: Int) {
  CLIENT_DISCONNECTED(1);

  fun code(): Int = code
}
