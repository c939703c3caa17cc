package com.jetbrains.thinclient.diagnostics

import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.thinclient.connection.settings.ButtonHandler
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class PingTest {
  @Test
  fun `a ping records its round trip, and the updater raises the shown ping while the answer is late`() = runBlocking {
    // A 20 ms interval lets the updater tick several times during the 150 ms answer.
    ButtonHandler.instance.pingInterval().set(20L)
    val tracker = ProtocolPingTracker()
    val ping = Property(0)
    val shownWhileWaiting = mutableListOf<Int>()
    val call = RdCall<Unit, Unit>()
    // The handler records the ping shown while its answer is still pending.
    call.set { delay(150); shownWhileWaiting.add(ping.value) }
    val lifetime = LifetimeDefinition()
    val start = System.nanoTime()

    // Created lazily and started explicitly, so it is already running when callPing receives it.
    val updater = async(start = CoroutineStart.LAZY) { pingUpdater(lifetime, tracker, start, ping) }
    updater.start()
    callPing(call, updater, ping, tracker, start)

    // After a 150 ms wait the shown ping must have climbed to at least 100, leaving slack for the
    // 20 ms ticks.
    assertTrue(shownWhileWaiting.single() >= 100, "shown while waiting: $shownWhileWaiting")
    assertTrue(ping.value >= 150, "round trip: ${ping.value}")
    // callPing cancels the updater once the answer arrives.
    assertTrue(updater.isCancelled)
  }
}
