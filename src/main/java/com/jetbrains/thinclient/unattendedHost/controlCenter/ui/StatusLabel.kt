package com.jetbrains.thinclient.unattendedHost.controlCenter.ui

import javax.swing.Icon
import javax.swing.JLabel

// Shows the host's status: its icon and its description.
open class StatusLabel : JLabel() {
  fun updateStatus(statusIcon: Icon?, description: String?) {
    icon = statusIcon
    text = description
  }
}
