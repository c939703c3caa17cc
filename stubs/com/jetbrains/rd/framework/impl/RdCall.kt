// Stand-in for the host protocol's remote call: the other side sets the handler, this side starts calls and waits or is called back.
package com.jetbrains.rd.framework.impl

import com.jetbrains.rd.framework.RdTaskResult
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isAlive
import com.jetbrains.rd.util.lifetime.isNotAlive
import com.jetbrains.rd.util.reactive.IScheduler
import com.jetbrains.rd.util.threading.SynchronousScheduler
import kotlin.coroutines.resume
import java.util.concurrent.CompletableFuture
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.future.await
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

class RdCall<TReq, TRes> {
  @Volatile
  private var handler: (suspend (TReq) -> TRes)? = null

  fun set(handler: suspend (TReq) -> TRes) {
    this.handler = handler
  }

  /** Sets a handler that answers with a task; it runs through [handlerScheduler]. */
  fun set(cancellationScheduler: IScheduler?, handlerScheduler: IScheduler, handler: (Lifetime, TReq) -> RdTask<TRes>) {
    this.handler = { request ->
      val answer = CompletableFuture<TRes>()
      handlerScheduler.queue { handler(Lifetime(), request).result.whenComplete { value, error -> if (error == null) answer.complete(value) else answer.completeExceptionally(error) } }
      answer.await()
    }
  }

  /** Starts the call for as long as [lifetime] lives. */
  suspend fun startSuspending(lifetime: Lifetime, request: TReq): TRes {
    if (lifetime.isNotAlive) throw CancellationException("the lifetime of the call has ended")
    return startSuspending(request)
  }

  suspend fun startSuspending(request: TReq, responseScheduler: IScheduler = SynchronousScheduler): TRes {
    val result = checkNotNull(handler) { "no handler is set for this call" }(request)
    return suspendCancellableCoroutine { continuation -> responseScheduler.queue { continuation.resume(result) } }
  }

  /** Starts the call in the background; [handler] gets its result through [scheduler] while [lifetime] lives. */
  fun startAndAdviseOn(lifetime: Lifetime, scheduler: IScheduler, request: TReq, handler: (RdTaskResult<TRes>) -> Unit) {
    CoroutineScope(Dispatchers.Default).launch {
      val result: RdTaskResult<TRes> = try {
        RdTaskResult.Success(checkNotNull(this@RdCall.handler) { "no handler is set for this call" }(request))
      }
      catch (e: CancellationException) {
        RdTaskResult.Cancelled()
      }
      catch (e: Throwable) {
        RdTaskResult.Fault(e)
      }
      if (lifetime.isAlive) scheduler.queue { handler(result) }
    }
  }
}

/** Starts the call in the background and calls [onSuccess] with its value, if it has one. */
fun <TReq, TRes> RdCall<TReq, TRes>.startAndAdviseSuccess(request: TReq, onSuccess: (TRes) -> Unit) =
  startAndAdviseOn(Lifetime(), SynchronousScheduler, request) { if (it is RdTaskResult.Success) onSuccess(it.value) }
