package com.jetbrains.thinclient.lux.holders

import com.jetbrains.thinclient.lux.swing.LuxFrontendPanel

// Holds the frontend panel of one remote component.
class LuxFrontendComponentHolder(val panel: LuxFrontendPanel)
