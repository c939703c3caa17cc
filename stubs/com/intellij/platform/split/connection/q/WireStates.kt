// Stand-in for the host platform's wire states: the kinds a connection's wire goes through.
package com.intellij.platform.split.connection.q

interface B

// The wire failed; S() tells why.
class c(private val reason: String) : B {
  fun S(): String = reason
}

// The wire was lost and is being set up again.
class L : B
