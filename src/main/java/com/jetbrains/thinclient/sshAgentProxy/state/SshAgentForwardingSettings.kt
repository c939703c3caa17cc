package com.jetbrains.thinclient.sshAgentProxy.state

import com.intellij.util.application
import com.jetbrains.thinclient.sshAgentProxy.ConnectionParams
import com.jetbrains.thinclient.sshAgentProxy.SshAgentForwardingSettingsListener

// Whether this client forwards its SSH agent to the host, and what the user allowed so far.
class SshAgentForwardingSettings private constructor() {
  var forwardingEnabled: Boolean = false
    set(value) {
      field = value
      application.messageBus.syncPublisher(SshAgentForwardingSettingsListener.TOPIC).onForwardingEnabled(value)
    }

  var lastDialogAuthState: AuthDialogState? = null

  // The parameters the user allowed for the whole session.
  var currentSessionParams: ConnectionParams? = null

  companion object {
    val instance = SshAgentForwardingSettings()
  }
}
