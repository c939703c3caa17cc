/*
 * Three tests. The text list built from a panel's draw history keeps only non-blank texts and
 * stops listening after the host repaints. Sent events reach an event list, and the predicate
 * follows the dialog's selection. The renderer keeps only the newest texts that fit.
 */
package com.jetbrains.thinclient.lux.actions

import com.jetbrains.rd.ide.model.LxDrawCommand
import com.jetbrains.rd.ide.model.LxDrawOperation
import com.jetbrains.rd.ide.model.LxDrawTextCommand
import com.jetbrains.rd.ide.model.LxEvent
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.reactive.Signal
import com.jetbrains.thinclient.lux.LuxEventSynchronizer
import com.jetbrains.thinclient.lux.holders.LuxFrontendComponentHolder
import com.jetbrains.thinclient.lux.rendering.LuxRenderer
import com.jetbrains.thinclient.lux.swing.LuxFrontendPanel
import java.awt.image.BufferedImage
import javax.swing.DefaultListModel
import javax.swing.JLabel
import javax.swing.SwingUtilities
import javax.swing.event.ListDataEvent
import javax.swing.event.ListDataListener
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class LuxInspectorTest {
  @Test
  fun `the text list keeps the non-blank texts the host draws and names itself as the source of its events`() {
    val panel = LuxFrontendPanel()
    // A padded text, a non-text command and a blank text.
    listOf(LxDrawTextCommand(" a "), LxDrawCommand(), LxDrawTextCommand("  ")).forEach { panel.applyDrawOperation(LxDrawOperation(it)) }
    val model = TextListModel(LuxFrontendComponentHolder(panel))
    val sources = mutableListOf<Any>()
    model.addListDataListener(object : ListDataListener {
      override fun intervalAdded(e: ListDataEvent) { sources += e.source }
      override fun intervalRemoved(e: ListDataEvent) {}
      override fun contentsChanged(e: ListDataEvent) {}
    })
    // Waits until everything queued earlier on the event thread has run.
    SwingUtilities.invokeAndWait {}
    // " a " is kept trimmed, while the blank text and the non-text command are dropped.
    assertEquals(listOf("a"), (0 until model.size).map(model::getElementAt))
    // One event, whose source is the model itself.
    assertEquals(listOf<Any>(model), sources)

    panel.applyDrawOperation(LxDrawOperation(LxDrawTextCommand("later")))
    // A draw after the repaint does not grow the list.
    assertEquals(1, model.size, "the list stops listening once the host has repainted")
  }

  @Test
  fun `sent events are listed and the predicate follows the selected component`() {
    val events = DefaultListModel<LxEvent>()
    // Sending fires the listener, which appends the event to the list.
    LuxEventSynchronizer().apply { addListener(EventModelListener(events)) }.send(LxEvent("click"))
    assertEquals("click", events.firstElement().kind)

    val dialog = LuxInspectorDialog()
    val predicate = ComponentSelectedPredicate(dialog)
    val seen = mutableListOf<Boolean>()
    predicate.addListener { seen += it }
    // Selecting a component gives true and clearing it gives false, in that order.
    dialog.selectedComponent.set(JLabel())
    dialog.selectedComponent.set(null)
    assertEquals(listOf(true, false), seen)
  }

  @Test
  fun `the renderer draws the newest texts that fit the panel`() {
    fun drawn(vararg texts: String): List<Int> {
      val panel = LuxFrontendPanel()
      // One font line tall, so the renderer keeps a single text.
      panel.setSize(200, panel.getFontMetrics(panel.font).height)
      val graphics = Signal<LxDrawOperation>()
      val renderer = LuxRenderer(LifetimeDefinition(), panel, graphics)
      texts.forEach { graphics.fire(LxDrawOperation(LxDrawTextCommand(it))) }
      val image = BufferedImage(panel.width, panel.height, BufferedImage.TYPE_INT_ARGB)
      // Draws with the panel's font so the line height matches the one used for trimming.
      image.createGraphics().apply { font = panel.font }.also(renderer::draw).dispose()
      return image.getRGB(0, 0, image.width, image.height, null, 0, image.width).toList()
    }
    // With room for one line, "WWW" pushes out ".", so both runs give the same pixels.
    assertEquals(drawn("WWW"), drawn(".", "WWW"))
  }
}
