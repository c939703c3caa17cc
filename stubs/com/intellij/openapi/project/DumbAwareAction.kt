// Stand-in for the host platform's action that may run while indexes are built: an action bound to key strokes on a component.
package com.intellij.openapi.project

import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.ShortcutSet
import java.awt.event.ActionEvent
import javax.swing.AbstractAction
import javax.swing.JComponent

abstract class DumbAwareAction : AnAction() {
  open fun update(e: AnActionEvent) {}

  open fun getActionUpdateThread(): ActionUpdateThread = ActionUpdateThread.BGT

  fun registerCustomShortcutSet(shortcutSet: ShortcutSet, component: JComponent?) {
    component ?: return
    val key = shortcutSet.keyStroke.toString()
    component.getInputMap(JComponent.WHEN_FOCUSED).put(shortcutSet.keyStroke, key)
    component.actionMap.put(key, object : AbstractAction() {
      override fun actionPerformed(e: ActionEvent) = actionPerformed(AnActionEvent())
    })
  }
}
