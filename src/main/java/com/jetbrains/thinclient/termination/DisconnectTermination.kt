/*
 * A termination action that takes its message from the bundle. After termination it sends
 * DISCONNECTED with the client-disconnected code, but only while the shared companion step is 0.
 * SignalTerminationAction can raise that step, and TerminationFlow reads it through initialStep().
 */
package com.jetbrains.thinclient.termination

import com.jetbrains.thinclient.PlatformFrontendSplitBundle
import com.jetbrains.thinclient.notify.ConnectionStateSender
import com.jetbrains.thinclient.notify.ConnectionStates
import com.jetbrains.thinclient.connection.Environment

class DisconnectTermination internal constructor() : TerminationAction {
    override fun getMessage(): String {
        return PlatformFrontendSplitBundle.message(messageKey)
    }

    override suspend fun runAfterTermination() {
        if (getStep() != 0) {
            return
        }
        ConnectionStateSender.send(ConnectionStates.DISCONNECTED, Environment.CLIENT_DISCONNECTED.code())
    }

    companion object {
        private var step = 0

        init {
            // The step is still 0 here, so initialStep() returns 109. As a result setStep(83) is
            // skipped and the step stays 0.
            if (initialStep() == 0) {
                setStep(83)
            }
        }

        private val messageKey = ""

        fun initialStep(): Int {
            return if (getStep() == 0) {
                109
            } else {
                0
            }
        }

        fun setStep(i: Int) {
            step = i
        }

        fun getStep(): Int {
            return step
        }
    }
}
