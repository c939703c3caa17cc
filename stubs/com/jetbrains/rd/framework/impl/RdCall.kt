// Stand-in for the host protocol's remote call: the other side sets the handler, this side starts calls.
package com.jetbrains.rd.framework.impl

import com.jetbrains.rd.util.threading.IScheduler
import com.jetbrains.rd.util.threading.SynchronousScheduler
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

class RdCall<TReq, TRes> {
  @Volatile
  private var handler: (suspend (TReq) -> TRes)? = null

  fun set(handler: suspend (TReq) -> TRes) {
    this.handler = handler
  }

  suspend fun startSuspending(request: TReq, responseScheduler: IScheduler = SynchronousScheduler): TRes {
    val result = checkNotNull(handler) { "no handler is set for this call" }(request)
    return suspendCancellableCoroutine { continuation -> responseScheduler.queue { continuation.resume(result) } }
  }
}
