// Stand-in for the host platform's group of actions: shown as a popup menu whose items perform the actions.
package com.intellij.openapi.actionSystem

import javax.swing.JMenuItem
import javax.swing.JPopupMenu

open class ActionGroup(val name: String, val actions: List<Pair<String, AnAction>>) {
  fun createPopupMenu(place: String): JPopupMenu = JPopupMenu(place).apply {
    for ((text, action) in actions) add(JMenuItem(text).apply { addActionListener { action.actionPerformed(AnActionEvent()) } })
  }
}
