/*
 * Answers Swing's tree queries straight from the binding's node tree, copying a node's children on
 * each call. Changes reach the registered listeners only through refresh or invalidate, on the
 * event thread.
 */
package com.jetbrains.thinclient.projectView

import com.jetbrains.thinclient.projectView.nodes.ThinClientProjectViewNode
import javax.swing.SwingUtilities
import javax.swing.event.TreeModelEvent
import javax.swing.event.TreeModelListener
import javax.swing.tree.TreeModel
import javax.swing.tree.TreePath

// The rows of a pane as a Swing tree model; changes are announced on the UI thread.
class ThinClientTreeModel(private val binding: ThinClientProjectViewPaneBinding) : TreeModel {
  private val listeners = mutableListOf<TreeModelListener>()

  /**
   * Read from the binding on every call.
   */
  override fun getRoot(): Any = binding.model.root

  override fun getChild(parent: Any, index: Int): Any = children(parent)[index]

  override fun getChildCount(parent: Any): Int = children(parent).size

  /**
   * A node with no children counts as a leaf, so an empty folder shows as a leaf row.
   */
  override fun isLeaf(node: Any): Boolean = children(node).isEmpty()

  /**
   * Returns -1 when the child is not among the parent's children.
   */
  override fun getIndexOfChild(parent: Any, child: Any): Int = children(parent).indexOf(child)

  /**
   * Edits made in the tree are ignored.
   */
  override fun valueForPathChanged(path: TreePath, newValue: Any) {}

  override fun addTreeModelListener(listener: TreeModelListener) {
    listeners += listener
  }

  override fun removeTreeModelListener(listener: TreeModelListener) {
    listeners -= listener
  }

  /**
   * Any node that is not a ThinClientProjectViewNode throws ClassCastException.
   */
  private fun children(node: Any) = (node as ThinClientProjectViewNode).getChildren().toList()

  /**
   * Runs at once on the event thread; from any other thread it is queued there.
   */
  fun runOrInvokeLater(action: () -> Unit) {
    if (SwingUtilities.isEventDispatchThread()) action() else SwingUtilities.invokeLater(action)
  }

  // The whole tree is read again.
  fun invalidate() = refresh(listOf(TreePath(root)), true)

  /**
   * Sends one event per path with no child indices. When structure is true, listeners reload the
   * subtree under the path. Otherwise they redraw only that node: refresh(listOf(a, b), false)
   * sends two treeNodesChanged.
   */
  fun refresh(paths: List<TreePath>, structure: Boolean) = runOrInvokeLater {
    for (path in paths) {
      val event = TreeModelEvent(this, path)
      listeners.forEach { if (structure) it.treeStructureChanged(event) else it.treeNodesChanged(event) }
    }
  }
}
