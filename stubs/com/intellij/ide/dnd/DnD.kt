// Stand-in for the host platform's drag and drop: sources and targets registered on components, with Swing's transfer handler.
package com.intellij.ide.dnd

import java.awt.Point
import java.awt.datatransfer.Transferable
import java.awt.dnd.DragSourceDropEvent
import javax.swing.JComponent

enum class DnDAction { COPY, MOVE, LINK }

class DnDDragStartBean(val attachedObject: Any)

// A drag or a drop in progress: what is dragged, the action and where.
class DnDEvent(val attachedObject: Any?, val action: DnDAction, val point: Point)

interface DnDSource {
  fun canStartDragging(action: DnDAction?, dragOrigin: Point): Boolean

  fun startDragging(action: DnDAction?, dragOrigin: Point): DnDDragStartBean?

  fun dragDropEnd(dragEvent: DnDEvent?, dropEvent: DragSourceDropEvent?) {}
}

interface DnDTarget {
  fun update(event: DnDEvent): Boolean

  fun drop(event: DnDEvent)
}

interface DnDNativeTarget : DnDTarget {
  // A drop from outside the application: what it carries.
  class EventInfo(val transferable: Transferable)
}

class DnDManager private constructor() {
  private val sources = HashMap<JComponent, DnDSource>()
  private val targets = HashMap<JComponent, DnDTarget>()

  fun registerSource(source: DnDSource, component: JComponent) {
    sources[component] = source
  }

  fun registerTarget(target: DnDTarget, component: JComponent) {
    targets[component] = target
  }

  companion object {
    private val instance = DnDManager()

    @JvmStatic
    fun getInstance(): DnDManager = instance
  }
}
