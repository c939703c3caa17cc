// Stand-in for the host platform's tree helpers: double clicks, popup menus and speed search on a tree.
package com.intellij.ui

import com.intellij.openapi.actionSystem.ActionGroup
import java.awt.event.MouseAdapter
import java.awt.event.MouseEvent
import javax.swing.JComponent
import javax.swing.JTree

abstract class DoubleClickListener {
  protected abstract fun onDoubleClick(event: MouseEvent): Boolean

  fun installOn(component: JComponent) {
    component.addMouseListener(object : MouseAdapter() {
      override fun mouseClicked(e: MouseEvent) {
        if (e.clickCount == 2 && onDoubleClick(e)) e.consume()
      }
    })
  }
}

object PopupHandler {
  @JvmStatic
  fun installPopupMenu(component: JComponent, group: ActionGroup, place: String) {
    component.componentPopupMenu = group.createPopupMenu(place)
  }
}

class TreeUIHelper private constructor() {
  fun installTreeSpeedSearch(tree: JTree) {
    tree.addKeyListener(object : java.awt.event.KeyAdapter() {
      override fun keyTyped(e: java.awt.event.KeyEvent) {
        // Matches rows starting with only the typed character, from the lead row; the platform's
        // speed search builds a pattern from all typed keys.
        val path = tree.getNextMatch(e.keyChar.toString(), maxOf(tree.leadSelectionRow, 0), javax.swing.text.Position.Bias.Forward)
        if (path != null) tree.selectionPath = path
      }
    })
  }

  companion object {
    private val instance = TreeUIHelper()

    @JvmStatic
    fun getInstance(): TreeUIHelper = instance
  }
}
