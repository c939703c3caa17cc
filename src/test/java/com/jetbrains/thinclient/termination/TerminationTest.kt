/*
 * Checks two sources of termination actions. The first test registers extension providers whose
 * suspending getters wait for a signal, then fires the signals and runs the resulting disconnect
 * to check the connection state it sends. The second test checks that TerminationFlow maps a
 * source flow to termination actions.
 */
package com.jetbrains.thinclient.termination

import com.jetbrains.thinclient.connection.ProjectActivityTask
import com.jetbrains.thinclient.notify.ConnectionStateSender
import com.jetbrains.thinclient.notify.ConnectionStates
import com.jetbrains.thinclient.session.LicenseState
import com.jetbrains.thinclient.session.PageStyle
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class TerminationTest {
  @Test
  fun `registered providers hand out the actions their signals fire, and a disconnect reports its state`() = runBlocking {
    val point = TerminationActionProvider.instance.getExtensionPoint()
    point.registerExtension(PageStyleTerminationAction())
    point.registerExtension(SignalTerminationAction())
    // takeLast(2) picks the two providers just registered, in the order they were registered.
    val (pageStyle, signal) = point.getExtensionList().takeLast(2)

    val project = com.intellij.openapi.project.Project { "demo" }
    val fromPage = async { pageStyle.getTerminationActionSuspending() }
    val fromLicense = async { signal.getTerminationActionSuspending() }
    // runBlocking runs on one thread, so yield lets both getters start before the signals fire;
    // otherwise the signals would fire before either getter had run.
    yield()
    PageStyle.instance.model().signal().fire(ProjectActivityTask(project))
    LicenseState.instance.model().signal().fire("expired")

    assertEquals("demo", fromPage.await()!!.getMessage())
    val disconnect = fromLicense.await()!!
    assertTrue(disconnect is DisconnectTermination)
    disconnect.runAfterTermination()
    // The disconnect is expected to send DISCONNECTED paired with 1.
    assertEquals(ConnectionStates.DISCONNECTED to 1, ConnectionStateSender.lastSent)
  }

  @Test
  fun `the flow turns every source value into a disconnect`() = runBlocking {
    // Three source values, one of them null, must give three actions, all of class
    // DisconnectTermination.
    val actions = TerminationFlow(flowOf(1, null, "x")).toList()
    assertEquals(3, actions.size)
    assertSame(DisconnectTermination::class.java, actions.map { it::class.java }.distinct().single())
  }
}
