/*
 * Collects the trimmed, non-blank text of draw-text operations applied to a component's render
 * buffer into a Swing list model. A renderer listener is registered under a lifetime, the host is
 * asked to repaint, and the callback given to that request terminates the lifetime, ending the
 * listener's registration.
 */
package com.jetbrains.thinclient.lux.actions

import com.jetbrains.rd.ide.model.LxDrawOperation
import com.jetbrains.rd.ide.model.LxDrawTextCommand
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.thinclient.lux.holders.LuxFrontendComponentHolder
import com.jetbrains.thinclient.lux.rendering.LuxRendererListener
import javax.swing.AbstractListModel

internal class TextListModel(holder: LuxFrontendComponentHolder) : AbstractListModel<String>() {
  private val allText = mutableListOf<String>()

  init {
    val listener = object : LuxRendererListener {
      override fun afterDrawOperationAppliedOnBuffer(operation: LxDrawOperation) {
        val command = operation.command as? LxDrawTextCommand ?: return
        val text = command.text.trim()
        if (text.isEmpty()) return
        allText += text
        // Tells list views that one element was inserted at the last index; for example, the third
        // stored string fires the interval 2..2.
        fireIntervalAdded(this@TextListModel, allText.size - 1, allText.size - 1)
      }
    }
    val lifetimeDefinition = LifetimeDefinition()
    holder.panel.addRendererListener(lifetimeDefinition, listener)
    holder.panel.forceHostToRepaint { lifetimeDefinition.terminate() }
  }

  override fun getSize() = allText.size

  override fun getElementAt(index: Int) = allText[index]
}
