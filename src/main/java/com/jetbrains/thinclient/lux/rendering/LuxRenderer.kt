/*
 * Each operation from the signal runs through the init handler until the lifetime ends. A text
 * command's string joins a rolling list, which is trimmed to the number of font lines the panel's
 * height holds. The operation is then applied to the panel, which tells its own listeners, and
 * then this renderer's listeners are told. draw paints the kept texts top-down.
 */
package com.jetbrains.thinclient.lux.rendering

import com.jetbrains.rd.ide.model.LxDrawOperation
import com.jetbrains.rd.ide.model.LxDrawTextCommand
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.Signal
import com.jetbrains.thinclient.lux.swing.LuxFrontendPanel
import java.awt.Graphics2D
import java.util.concurrent.CopyOnWriteArrayList

// Applies a remote panel's draw operations to the panel, tells the listeners, and draws the newest texts they carry that
// fit the panel.
class LuxRenderer(lifetime: Lifetime, private val panel: LuxFrontendPanel, graphics: Signal<LxDrawOperation>) {
  val listeners: MutableList<LuxRendererListener> = CopyOnWriteArrayList()
  private val texts = CopyOnWriteArrayList<String>()

  /**
   * Four bytes per pixel, in Long so large sizes don't overflow Int: 1920 by 1080 gives 8,294,400.
   */
  val bitmapSizeInBytes: Long get() = panel.width.toLong() * panel.height * 4

  init {
    graphics.advise(lifetime) { operation ->
      (operation.command as? LxDrawTextCommand)?.let { texts += it.text }
      // Keeps the newest texts: a 40 px panel with 15 px lines keeps 2, so a third text drops the
      // oldest; maxOf keeps one even when the height is 0.
      while (texts.size > maxOf(1, panel.height / panel.getFontMetrics(panel.font).height)) texts.removeAt(0)
      panel.applyDrawOperation(operation)
      listeners.forEach { it.afterDrawOperationAppliedOnBuffer(operation) }
    }
  }

  fun updateRenderer() = panel.repaint()

  fun draw(g: Graphics2D) {
    val lineHeight = g.fontMetrics.height
    // Baselines sit one line apart from the top: with a 15 px line they are at 15, 30 and so on.
    texts.forEachIndexed { line, text -> g.drawString(text, 0, (line + 1) * lineHeight) }
  }
}
