// Stand-in for the host platform's callback of an action: done or rejected once.
package com.intellij.openapi.util

class ActionCallback {
  @Volatile
  var state: Boolean? = null
    private set

  fun setDone() {
    if (state == null) state = true
  }

  fun setRejected() {
    if (state == null) state = false
  }

  companion object {
    @JvmField
    val DONE = ActionCallback().apply { setDone() }

    @JvmField
    val REJECTED = ActionCallback().apply { setRejected() }
  }
}
