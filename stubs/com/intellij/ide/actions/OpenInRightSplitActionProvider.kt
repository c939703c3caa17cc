// Stand-in for the host platform's provider of opening in the right split of the editor.
package com.intellij.ide.actions

import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.DataKey

abstract class OpenInRightSplitActionProvider {
  abstract fun canOpenInRightSplit(e: AnActionEvent): Boolean

  abstract fun openInRightSplit(e: AnActionEvent): Boolean

  companion object {
    val DATA_KEY = DataKey<OpenInRightSplitActionProvider>("openInRightSplitActionProvider")
  }
}
