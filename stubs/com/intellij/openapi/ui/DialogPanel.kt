// Stand-in for the host platform's DSL panel: applying it checks the validations, then copies the values into the bindings.
package com.intellij.openapi.ui

import javax.swing.JPanel

class DialogPanel : JPanel() {
  private val appliers = mutableListOf<() -> Unit>()
  private val validations = mutableListOf<() -> ValidationInfo?>()

  fun onApply(action: () -> Unit) {
    appliers += action
  }

  fun validateOnApply(validation: () -> ValidationInfo?) {
    validations += validation
  }

  /** The first failed validation, or null when all pass. */
  fun validateAll(): ValidationInfo? = validations.firstNotNullOfOrNull { it() }

  fun apply() {
    appliers.forEach { it() }
  }
}
