package com.jetbrains.thinclient.lux.swing

import com.jetbrains.rd.ide.model.LxDrawOperation
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isAlive
import com.jetbrains.thinclient.lux.rendering.LuxRendererListener
import java.util.concurrent.CopyOnWriteArrayList
import javax.swing.JPanel
import javax.swing.SwingUtilities

// The panel that shows a remote component: it applies the host's draw operations to its buffer.
class LuxFrontendPanel : JPanel() {
  // Told about each signal that a panel's adapter receives from the host or sends to it.
  interface LuxComponentSignalListener {
    fun signalReceived(name: String, value: Any?)

    fun signalSent(name: String, value: Any?)
  }

  private val buffer = CopyOnWriteArrayList<LxDrawOperation>()
  private val listeners = CopyOnWriteArrayList<Pair<Lifetime, LuxRendererListener>>()

  fun addRendererListener(lifetime: Lifetime, listener: LuxRendererListener) {
    listeners += lifetime to listener
  }

  fun applyDrawOperation(operation: LxDrawOperation) {
    buffer += operation
    listeners.removeIf { !it.first.isAlive }
    listeners.forEach { it.second.afterDrawOperationAppliedOnBuffer(operation) }
    repaint()
  }

  /** Has the whole buffer drawn again on the event thread, then calls [onRepainted]. */
  fun forceHostToRepaint(onRepainted: () -> Unit) {
    SwingUtilities.invokeLater {
      val operations = buffer.toList()
      buffer.clear()
      operations.forEach(::applyDrawOperation)
      onRepainted()
    }
  }

  // The id that names the panel in logs.
  fun getLuxId(): String = name ?: Integer.toHexString(System.identityHashCode(this))
}
