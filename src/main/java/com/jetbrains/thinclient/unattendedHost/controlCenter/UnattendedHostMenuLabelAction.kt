package com.jetbrains.thinclient.unattendedHost.controlCenter

import com.intellij.openapi.util.Key

// The action behind the host's menu label: its presentation carries the status under STATUS_KEY.
class UnattendedHostMenuLabelAction {
  companion object {
    val STATUS_KEY: Key<StatusLabelUpdate> = Key.create("UnattendedHostMenuLabelAction.status")
  }
}
