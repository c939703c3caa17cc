// Stand-in for the host platform's task of a remote call: its result once it is known.
package com.jetbrains.rd.framework.impl

import java.util.concurrent.CompletableFuture

class RdTask<T> internal constructor(internal val result: CompletableFuture<T>) {
  companion object {
    fun <T> fromResult(value: T): RdTask<T> = RdTask(CompletableFuture.completedFuture(value))
  }
}
