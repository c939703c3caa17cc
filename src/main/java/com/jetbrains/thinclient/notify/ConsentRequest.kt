/*
 * A session id is looked up in the fixed environment map, and the pending request is stored under
 * that environment. Sending records the message, logs it and calls back; completing by session id
 * removes it.
 */
package com.jetbrains.thinclient.notify

import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.thinclient.connection.Environment
import java.util.concurrent.ConcurrentHashMap

// Consent requests that the frontend sends for its sessions, kept until they complete.
internal class ConsentRequest(private val environments: Map<Int, Environment>) {
  private val logger = Logger.getInstance(ConsentRequest::class.java)
  val pending: MutableMap<Environment, String> = ConcurrentHashMap()

  /**
   * An unknown session id throws, so completeRequest fails for it rather than doing nothing.
   */
  fun getEnvironment(sessionId: Int): Environment =
    environments[sessionId] ?: throw IllegalArgumentException("no session $sessionId")

  fun sendConsentRequest(environment: Environment, message: String, onSent: () -> Unit) {
    // A second request for the same environment replaces the first message.
    pending[environment] = message
    logger.info("consent request for $environment: $message")
    onSent()
  }

  fun completeRequest(sessionId: Int) {
    pending.remove(getEnvironment(sessionId))
  }
}
