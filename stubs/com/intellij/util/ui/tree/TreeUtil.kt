// Stand-in for the host platform's tree utilities: key actions, and making a visited path visible and selected.
package com.intellij.util.ui.tree

import com.intellij.ui.tree.AsyncTreeModel
import com.intellij.ui.tree.TreeVisitor
import javax.swing.JTree
import javax.swing.tree.TreePath
import org.jetbrains.concurrency.Promise
import org.jetbrains.concurrency.Promises

object TreeUtil {
  @JvmStatic
  fun installActions(tree: JTree) {
    tree.toggleClickCount = 2
  }

  @JvmStatic
  fun promiseMakeVisible(tree: JTree, visitor: TreeVisitor): Promise<TreePath?> {
    val model = tree.model as? AsyncTreeModel ?: return Promises.resolvedPromise(null)
    return model.accept(visitor, true).onSuccess { path -> path?.let(tree::makeVisible) }
  }

  @JvmStatic
  fun selectPath(tree: JTree, path: TreePath) {
    tree.selectionPath = path
    tree.scrollPathToVisible(path)
  }
}
