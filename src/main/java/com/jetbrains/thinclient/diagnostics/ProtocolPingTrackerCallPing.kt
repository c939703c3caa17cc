/*
 * Completes one ping: awaits the host's reply, then records the exact round trip in milliseconds.
 */
package com.jetbrains.thinclient.diagnostics

import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.threading.SynchronousScheduler
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.cancelAndJoin

internal suspend fun callPing(
  call: RdCall<Unit, Unit>,
  updater: Deferred<Unit>,
  pingProperty: IProperty<Int>,
  tracker: ProtocolPingTracker,
  startNanos: Long,
) {
  call.startSuspending(Unit, SynchronousScheduler)
  // Cancelling and joining the updater first keeps a late write of its own from overwriting the
  // final value.
  updater.cancelAndJoin()
  pingProperty.set(tracker.elapsedMillis(startNanos).toInt())
}
