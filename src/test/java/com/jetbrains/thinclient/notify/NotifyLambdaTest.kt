/*
 * Checks that invoking NotifyLambda for session 7, whose ConsentRequest maps it to an environment,
 * leaves that request's pending map empty.
 */
package com.jetbrains.thinclient.notify

import com.jetbrains.thinclient.connection.Environment
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class NotifyLambdaTest {
  @Test
  fun `a notification is sent for the session's environment and its request completes`() {
    val request = ConsentRequest(mapOf(7 to Environment.CLIENT_DISCONNECTED))
    NotifyLambda(request, 7, "share?").invoke()
    assertEquals(emptyMap<Environment, String>(), request.pending)
  }
}
