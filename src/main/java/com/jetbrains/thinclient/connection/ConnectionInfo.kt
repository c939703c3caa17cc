package com.jetbrains.thinclient.connection

import java.net.URI

// The address of the host that a connection goes to.
data class ConnectionInfo(val uri: URI)
