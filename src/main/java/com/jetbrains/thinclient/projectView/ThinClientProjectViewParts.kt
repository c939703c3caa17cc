package com.jetbrains.thinclient.projectView

import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.PlatformCoreDataKeys
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.ui.tree.TreeVisitor
import com.jetbrains.rd.ide.model.ProjectViewPaneModel
import com.jetbrains.thinclient.projectView.nodes.ThinClientProjectViewNode
import javax.swing.JTree
import javax.swing.tree.TreeModel
import javax.swing.tree.TreePath
import org.jetbrains.concurrency.Promise
import org.jetbrains.concurrency.Promises

// The tree of a pane.
class ThinClientProjectViewTree(val project: Project, model: TreeModel) : JTree(model)

// Finds the row with an id.
class ThinClientTreeVisitor(private val model: ProjectViewPaneModel, private val id: Int) : TreeVisitor {
  override fun visit(path: TreePath): TreeVisitor.Action =
    if ((path.lastPathComponent as? ThinClientProjectViewNode)?.id == id) TreeVisitor.Action.INTERRUPT else TreeVisitor.Action.CONTINUE
}

// Selects a file's row in a pane.
class ThinClientProjectViewSelectInTarget(private val pane: ThinClientProjectViewPane) {
  fun selectIn(project: Project, file: VirtualFile, requestFocus: Boolean): Promise<TreePath?> {
    val id = find(pane.binding.model.root) { it.virtualFile == file }?.id ?: return Promises.cancelledPromise()
    return pane.select(id, requestFocus)
  }

  private fun find(node: ThinClientProjectViewNode, predicate: (ThinClientProjectViewNode) -> Boolean): ThinClientProjectViewNode? =
    if (predicate(node)) node else node.getChildren().firstNotNullOfOrNull { find(it as ThinClientProjectViewNode, predicate) }
}

// Copies, cuts and pastes rows; cutMarker holds the ids of the rows cut.
object ThinClientCopyPasteProvider {
  val cutMarker: MutableSet<Int> = linkedSetOf()
}

// The ids of the rows that an action event's selection holds.
val AnActionEvent.navigatableIDs: List<Int>
  get() = getData(PlatformCoreDataKeys.SELECTED_ITEMS).orEmpty().mapNotNull { (it as? ThinClientProjectViewNode)?.id }
