/*
 * Pings the host in a loop while both the lifetime and the coroutine live. Each round takes a
 * start time, runs the call and an updater concurrently, waits for the call, then sleeps one
 * configured ping interval.
 */
package com.jetbrains.thinclient.diagnostics

import com.jetbrains.codeWithMe.model.ReflectionUtil
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isAlive
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.thinclient.connection.settings.ButtonHandler
import java.lang.reflect.InvocationTargetException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

internal suspend fun CoroutineScope.doPing(
  lifetime: Lifetime,
  tracker: ProtocolPingTracker,
  pingProperty: IProperty<Int>,
  call: RdCall<Unit, Unit>,
) {
  while (lifetime.isAlive && isActive) {
    // The start time comes from a static method resolved through reflection
    val args = ReflectionUtil.invocationArgs()
    val method = ReflectionUtil.lookupMethod(-5771572243800816289L, 74894969056953L)
    val startNanos = try {
      method.invoke(null, *args) as Long
    } catch (e: InvocationTargetException) {
      // Rethrows the method's own exception instead of the reflection wrapper.
      throw e.targetException
    }
    // Lazy starts let the call take the updater's handle before either runs; the call cancels it
    // once the reply arrives.
    val updater = async(start = CoroutineStart.LAZY) {
      pingUpdater(lifetime, tracker, startNanos, pingProperty)
    }
    val pingCall = async(start = CoroutineStart.LAZY) {
      callPing(call, updater, pingProperty, tracker, startNanos)
    }
    pingCall.start()
    updater.start()
    pingCall.join()
    ButtonHandler.instance.pingInterval().get().let { delay(it) }
  }
}
