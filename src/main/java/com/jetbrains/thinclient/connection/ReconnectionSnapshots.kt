/*
 * Logs a snapshot of every thread's stack every ten seconds, labelled with the host address, until
 * the calling coroutine is cancelled.
 */
package com.jetbrains.thinclient.connection

import com.intellij.openapi.diagnostic.Logger
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

private val snapshotLog = Logger.getInstance("ReconnectionSnapshots")

// While a reconnection lasts, logs the threads' stacks every ten seconds.
internal suspend fun takeSnapshotsDuringReconnections(info: ConnectionInfo, scope: CoroutineScope) {
  while (true) {
    // The loop's only exit is cancellation, which delay raises here.
    delay(10.seconds)
    val stacks = Thread.getAllStackTraces().entries.joinToString("\n") { (thread, frames) -> thread.name + frames.joinToString("") { "\n  at $it" } }
    snapshotLog.info("reconnecting to ${info.uri}:\n$stacks")
  }
}
