// Stand-in for the host platform's background scheduler: a single thread that runs the queued actions while the lifetime lives.
package com.jetbrains.rd.framework

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isAlive
import com.jetbrains.rd.util.reactive.IScheduler
import java.util.concurrent.Executors

fun Lifetime.createBackgroundScheduler(name: String): IScheduler {
  val executor = Executors.newSingleThreadExecutor { Thread(it, name).apply { isDaemon = true } }
  return object : IScheduler {
    override fun queue(action: () -> Unit) {
      if (isAlive) executor.execute(action)
    }
  }
}
