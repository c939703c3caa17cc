/*
 * While a ping awaits its reply, raises the reading every ping interval to the time elapsed so
 * far, so a slow reply shows before it arrives.
 */
package com.jetbrains.thinclient.diagnostics

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isAlive
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.thinclient.connection.settings.ButtonHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

internal suspend fun CoroutineScope.pingUpdater(
  lifetime: Lifetime,
  tracker: ProtocolPingTracker,
  startNanos: Long,
  pingProperty: IProperty<Int>,
) {
  while (lifetime.isAlive && isActive) {
    delay(ButtonHandler.instance.pingInterval().get())
    val elapsed = tracker.elapsedMillis(startNanos).toInt()
    // It only raises, so a reading higher than the elapsed time, such as the previous round's,
    // stays.
    if (elapsed > pingProperty.value) {
      pingProperty.set(elapsed)
    }
  }
}
