/*
 * Sends a consent request with the message for one session's environment, then sets the
 * connection-state marker when c.S() returns null.
 */
package com.jetbrains.thinclient.notify

import com.intellij.ide.S.c

internal class NotifyLambda(
    private val consentRequest: ConsentRequest,
    private val sessionId: Int,
    private val message: String,
) {
    fun invoke() {
        val environment = consentRequest.getEnvironment(sessionId)
        consentRequest.sendConsentRequest(environment, message) {
            // Completion is left to the callback given to sendConsentRequest, and it uses the same
            // session id.
            dispatchStep(consentRequest, sessionId)
        }
        if (c.S() == null) {
            ConnectionStateSender.setMarker("")
        }
    }

    private fun dispatchStep(request: ConsentRequest, id: Int) {
        request.completeRequest(id)
    }
}
