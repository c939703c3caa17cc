package com.jetbrains.thinclient.lux.actions

import com.intellij.openapi.observable.properties.AtomicProperty
import java.awt.Component

// The inspector of remote components: tracks the component the user selected.
internal class LuxInspectorDialog {
  val selectedComponent = AtomicProperty<Component?>(null)
}
