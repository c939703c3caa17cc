package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.util.reactive.OptProperty
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.Signal
import com.jetbrains.rd.util.reactive.ViewableMap

// Model of the remote UI: the events the frontend sends and the draw operations the host sends.
class LxEvent(val kind: String)

open class LxDrawCommand

class LxDrawTextCommand(val text: String) : LxDrawCommand()

class LxDrawOperation(val command: LxDrawCommand)

data class LxSize(val width: Int, val height: Int)

data class LxPoint(val x: Int, val y: Int)

data class LxRectangle(val x: Int, val y: Int, val width: Int, val height: Int)

// A cursor by its AWT type.
data class LxCursor(val type: Int)

// A screen as the host sees it: its bounds and scale.
data class LxGraphicsConfiguration(val bounds: LxRectangle, val scale: Double)

// Which side lays a panel out.
enum class LuxLayoutSource { Frontend, Backend }

// A remote panel: its sizes, cursor, local components, screen, visibility and place, its draw operations, and the
// repaints the client asks for.
open class LxPanel(val rdid: Long, val location: String, val layoutSource: LuxLayoutSource) {
  val minimumSize = Property(LxSize(0, 0))
  val maximumSize = Property(LxSize(Int.MAX_VALUE, Int.MAX_VALUE))
  val preferredSize = Property(LxSize(0, 0))
  val cursor = Property(LxCursor(0))
  val localComponents = ViewableMap<Long, LxLocalComponent>()
  val graphicsConfiguration = Property<LxGraphicsConfiguration?>(null)
  val visible = OptProperty<Boolean>()
  val position = OptProperty<LxPoint>()
  val size = OptProperty<LxSize>()
  val graphics = Signal<LxDrawOperation>()
  val requestRepaint = RdCall<Unit, Unit>()
}

class LxWindow(rdid: Long, location: String, layoutSource: LuxLayoutSource) : LxPanel(rdid, location, layoutSource)

// A component of the client shown inside a remote panel.
open class LxLocalComponent(val location: String) {
  val bounds = Property(LxRectangle(0, 0, 0, 0))
  val visible = Property(true)
}
