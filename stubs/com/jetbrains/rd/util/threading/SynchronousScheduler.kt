// Stand-in for the host's scheduler that runs each action at once on the calling thread.
package com.jetbrains.rd.util.threading

interface IScheduler {
  fun queue(action: () -> Unit)
}

object SynchronousScheduler : IScheduler {
  override fun queue(action: () -> Unit) = action()
}
