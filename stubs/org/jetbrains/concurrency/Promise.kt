// Stand-in for the host platform's promises: a result that arrives later, or an error.
package org.jetbrains.concurrency

import java.util.concurrent.CompletableFuture

class Promise<T> internal constructor(internal val future: CompletableFuture<T>) {
  /**
   * Returns a new promise, unlike the platform's, which returns this one; an onError chained after
   * it receives the error wrapped in a CompletionException.
   */
  fun onSuccess(action: (T) -> Unit): Promise<T> = Promise(future.whenComplete { value, error -> if (error == null) action(value) })

  fun onError(action: (Throwable) -> Unit): Promise<T> = Promise(future.whenComplete { _, error -> if (error != null) action(error) })
}

object Promises {
  fun <T> resolvedPromise(value: T): Promise<T> = Promise(CompletableFuture.completedFuture(value))

  fun <T> rejectedPromise(error: Throwable): Promise<T> = Promise(CompletableFuture.failedFuture(error))

  fun <T> cancelledPromise(): Promise<T> = rejectedPromise(java.util.concurrent.CancellationException())
}
