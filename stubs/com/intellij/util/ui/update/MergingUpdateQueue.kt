// Stand-in for the host platform's merging queue: updates queued within a time span run once, the later ones eating the earlier.
package com.intellij.util.ui.update

import javax.swing.JComponent
import javax.swing.Timer

abstract class Update(val identity: Any) : Runnable {
  open fun canEat(update: Update): Boolean = false
}

class MergingUpdateQueue(val name: String, var mergingTimeSpan: Int, isActive: Boolean, modalityStateComponent: JComponent?) {
  private val pending = mutableListOf<Update>()
  private val timer = Timer(mergingTimeSpan) { flush() }.apply { isRepeats = false }

  @Synchronized
  fun queue(update: Update) {
    pending.removeIf { update.canEat(it) }
    pending += update
    timer.initialDelay = mergingTimeSpan
    timer.restart()
  }

  private fun flush() {
    val updates = synchronized(this) { pending.toList().also { pending.clear() } }
    updates.forEach { it.run() }
  }

  companion object {
    @JvmField
    val ANY_COMPONENT: JComponent? = null
  }
}
