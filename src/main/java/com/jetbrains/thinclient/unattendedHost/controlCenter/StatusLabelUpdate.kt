package com.jetbrains.thinclient.unattendedHost.controlCenter

import javax.swing.Icon

// What the host's status label shows: the status's icon and its description.
data class StatusLabelUpdate(val icon: Icon?, val description: String?)
