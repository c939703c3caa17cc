package com.jetbrains.thinclient.sshAgentProxy

// Where the keys of a forwarded SSH agent come from: the local agent, or one key file.
enum class ForwardingType { LocalAgent, SpecifiedKey }

// For how long the user lets the host use the agent.
enum class ProvideAccessType { AllowForSession, AllowForThisRequest }

// How to reach the keys: the forwarding type, the key file the user gave and the one found on this machine.
class ConnectionParams(
  var forwardingType: ForwardingType = ForwardingType.LocalAgent,
  var keyPath: String = "",
  var autodetectedKeyPath: String? = null,
) {
  // The key file to use: the one the user gave, or else the one found.
  val resolvedKeyPath: String get() = keyPath.ifBlank { autodetectedKeyPath ?: "" }

  override fun toString(): String = "ConnectionParams(forwardingType=$forwardingType, keyPath=$keyPath, autodetectedKeyPath=$autodetectedKeyPath)"
}
