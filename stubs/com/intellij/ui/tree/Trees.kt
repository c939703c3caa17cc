// Stand-in for the host platform's tree models and visitors: an asynchronous view of a model that visitors walk.
package com.intellij.ui.tree

import org.jetbrains.concurrency.Promise
import org.jetbrains.concurrency.Promises
import javax.swing.event.TreeModelListener
import javax.swing.event.TreeSelectionEvent
import javax.swing.event.TreeSelectionListener
import javax.swing.tree.TreeModel
import javax.swing.tree.TreePath

fun interface TreeVisitor {
  enum class Action { CONTINUE, SKIP_CHILDREN, INTERRUPT }

  fun visit(path: TreePath): Action
}

// Walks a model depth first; the path where a visitor interrupts is the result.
class AsyncTreeModel(private val model: TreeModel, showLoadingNode: Boolean, parentDisposable: Any) : TreeModel by model {
  fun accept(visitor: TreeVisitor, allowLoading: Boolean): Promise<TreePath?> = Promises.resolvedPromise(walk(TreePath(model.root), visitor))

  private fun walk(path: TreePath, visitor: TreeVisitor): TreePath? {
    when (visitor.visit(path)) {
      TreeVisitor.Action.INTERRUPT -> return path
      TreeVisitor.Action.SKIP_CHILDREN -> return null
      TreeVisitor.Action.CONTINUE -> {}
    }
    val node = path.lastPathComponent
    for (i in 0 until model.getChildCount(node)) walk(path.pathByAddingChild(model.getChild(node, i)), visitor)?.let { return it }
    return null
  }
}

// Keeps a selection when the model removes and adds the same rows.
class RestoreSelectionListener : TreeSelectionListener {
  override fun valueChanged(event: TreeSelectionEvent) {}
}
