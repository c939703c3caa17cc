// Stand-in for the host protocol's remote call: the other side sets the handler, this side starts calls.
package com.jetbrains.rd.framework.impl

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isNotAlive
import com.jetbrains.rd.util.threading.IScheduler
import com.jetbrains.rd.util.threading.SynchronousScheduler
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.suspendCancellableCoroutine

class RdCall<TReq, TRes> {
  @Volatile
  private var handler: (suspend (TReq) -> TRes)? = null

  fun set(handler: suspend (TReq) -> TRes) {
    this.handler = handler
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
}
