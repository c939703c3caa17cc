// Stand-in for the host platform's dialog builder: a modal Swing dialog around a centre panel with OK and Cancel; OK is
// refused while a DSL panel in it fails a validation.
package com.intellij.openapi.ui

import java.awt.BorderLayout
import java.awt.Component
import java.awt.Container
import java.awt.FlowLayout
import javax.swing.JButton
import javax.swing.JComponent
import javax.swing.JDialog
import javax.swing.JOptionPane
import javax.swing.JPanel

open class DialogBuilder {
  private val dialog = JDialog().apply { isModal = true }
  private val buttons = JPanel(FlowLayout(FlowLayout.RIGHT))
  private var centerPanel: JComponent? = null
  private var exitCode = DialogWrapper.CANCEL_EXIT_CODE

  // A button of the dialog whose text can be changed.
  class CustomizableAction internal constructor(private val button: JButton) {
    fun setText(text: String) {
      button.text = text
    }
  }

  fun setCenterPanel(panel: JComponent) {
    centerPanel = panel
  }

  fun setTitle(title: String) {
    dialog.title = title
  }

  fun addOkAction(): CustomizableAction = addButton("OK") {
    val failure = centerPanel?.let(::dslPanels)?.firstNotNullOfOrNull { it.validateAll() }
    if (failure != null) JOptionPane.showMessageDialog(dialog, failure.message) else close(DialogWrapper.OK_EXIT_CODE)
  }

  fun addCancelAction(): CustomizableAction = addButton("Cancel") { close(DialogWrapper.CANCEL_EXIT_CODE) }

  /** Shows the dialog until it closes; returns its exit code. */
  fun show(): Int {
    dialog.contentPane.layout = BorderLayout()
    centerPanel?.let { dialog.contentPane.add(it, BorderLayout.CENTER) }
    dialog.contentPane.add(buttons, BorderLayout.SOUTH)
    dialog.pack()
    dialog.isVisible = true
    return exitCode
  }

  private fun addButton(text: String, action: () -> Unit): CustomizableAction {
    val button = JButton(text).apply { addActionListener { action() } }
    buttons.add(button)
    return CustomizableAction(button)
  }

  private fun close(code: Int) {
    exitCode = code
    dialog.dispose()
  }

  private fun dslPanels(component: Component): List<DialogPanel> =
    (if (component is DialogPanel) listOf(component) else emptyList()) +
    ((component as? Container)?.components?.flatMap(::dslPanels) ?: emptyList())
}
