package com.jetbrains.thinclient.notify

// States of the connection to the host that the frontend reports.
enum class ConnectionStates {
  DISCONNECTED,
}
