package com.jetbrains.rdclient.projectView

import com.intellij.ide.dnd.DnDAction
import com.intellij.ide.dnd.DnDDragStartBean
import com.intellij.ide.dnd.DnDEvent
import com.intellij.ide.dnd.DnDNativeTarget
import com.intellij.ide.dnd.DnDSource
import com.intellij.ide.projectView.impl.AbstractProjectViewPane
import com.jetbrains.rd.ide.model.RdDndActionType
import com.jetbrains.rd.ide.model.RdDndOrderType
import com.jetbrains.rd.ide.model.RdDndTargetType
import javax.swing.tree.TreePath

// Drags from a project view pane whose items the host owns.
abstract class DnDClientSource(pane: AbstractProjectViewPane) : DnDSource {
  abstract fun getName(bean: DnDDragStartBean): String?
}

// Drops onto a project view pane: the dragged object becomes a source, the row under the drop a target, and an
// applicable pair is executed with the drop's action.
abstract class DnDClientTarget<S : Any, T : Any>(private val viewPane: AbstractProjectViewPane) : DnDNativeTarget {
  abstract fun getSource(obj: Any): S?

  abstract fun getTarget(path: TreePath): T?

  abstract fun isApplicableFor(source: S, target: T, orderType: RdDndOrderType, actionType: RdDndActionType): Boolean

  abstract fun getTargetOrderType(target: T): RdDndTargetType

  abstract fun execute(source: S, target: T, orderType: RdDndOrderType, actionType: RdDndActionType)

  override fun update(event: DnDEvent): Boolean = accepted(event) != null

  override fun drop(event: DnDEvent) {
    val (source, target, actionType) = accepted(event) ?: return
    execute(source, target, RdDndOrderType.None, actionType)
  }

  private fun accepted(event: DnDEvent): Triple<S, T, RdDndActionType>? {
    val source = event.attachedObject?.let(::getSource) ?: return null
    val path = viewPane.tree?.getClosestPathForLocation(event.point.x, event.point.y) ?: return null
    val target = getTarget(path) ?: return null
    if (getTargetOrderType(target) == RdDndTargetType.None) return null
    val actionType = if (event.action == DnDAction.COPY) RdDndActionType.Copy else RdDndActionType.Move
    return if (isApplicableFor(source, target, RdDndOrderType.None, actionType)) Triple(source, target, actionType) else null
  }
}
