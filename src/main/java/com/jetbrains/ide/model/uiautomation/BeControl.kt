package com.jetbrains.ide.model.uiautomation

// A control of the host's UI model.
open class BeControl
