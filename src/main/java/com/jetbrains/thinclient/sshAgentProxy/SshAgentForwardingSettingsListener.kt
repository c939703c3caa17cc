package com.jetbrains.thinclient.sshAgentProxy

import com.intellij.util.Topic

// Told when the forwarding of the SSH agent is switched on or off.
interface SshAgentForwardingSettingsListener {
  fun onForwardingEnabled(enabled: Boolean)

  companion object {
    val TOPIC = Topic("SshAgentForwardingSettingsListener", SshAgentForwardingSettingsListener::class.java)
  }
}
