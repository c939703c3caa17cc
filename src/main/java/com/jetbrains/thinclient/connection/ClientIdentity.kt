package com.jetbrains.thinclient.connection

import java.net.InetAddress
import java.security.MessageDigest

// The identity of this client: a hash of the user and the machine it runs on.
object ClientIdentity {
  fun calculateIdentity(): String {
    val source = System.getProperty("user.name") + "@" + InetAddress.getLocalHost().hostName
    return MessageDigest.getInstance("SHA-256").digest(source.toByteArray()).joinToString("") { "%02x".format(it) }
  }
}
