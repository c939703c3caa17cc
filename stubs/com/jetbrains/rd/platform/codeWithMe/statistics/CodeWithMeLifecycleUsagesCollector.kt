// Stand-in for the host platform's usage statistics of sessions: the events are logged.
package com.jetbrains.rd.platform.codeWithMe.statistics

import com.intellij.openapi.diagnostic.Logger

/**
 * Writes connection failures, reconnection successes and failed reconnection attempts as info log
 * lines, with session details and both ping times.
 */
object CodeWithMeLifecycleUsagesCollector {
  object CodeWithMeLifecycleLogger {
    private val log = Logger.getInstance(CodeWithMeLifecycleLogger::class.java)

    fun onConnectionFailed(sessionName: String, pingDirect: Int, pingUiThread: Int) {
      log.info("connection failed: $sessionName, ping $pingDirect/$pingUiThread ms")
    }

    fun onReconnectionSucceeded(sessionId: String, isClient: Boolean, sessionName: String, pingDirect: Int, pingUiThread: Int,
                                durationMillis: Long, sessionKind: String, linkFlowType: String) {
      log.info("reconnected: $sessionName ($sessionId, $sessionKind, $linkFlowType) in $durationMillis ms, ping $pingDirect/$pingUiThread ms")
    }

    fun onReconnectionFailed(attempt: Int, isClient: Boolean, attempts: Int, pingDirect: Int, pingUiThread: Int) {
      log.info("reconnection attempt $attempt of $attempts failed, ping $pingDirect/$pingUiThread ms")
    }
  }
}
