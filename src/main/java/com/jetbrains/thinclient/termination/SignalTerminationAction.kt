/*
 * Waits for the license model's first signal, which TerminationFlow turns into a
 * DisconnectTermination, and returns that action.
 */
package com.jetbrains.thinclient.termination

import com.intellij.ide.S.c
import com.jetbrains.rd.util.reactive.asFlow
import com.jetbrains.thinclient.session.LicenseState
import kotlinx.coroutines.flow.first

class SignalTerminationAction : TerminationActionProvider {
    override suspend fun getTerminationActionSuspending(): TerminationAction? {
        val step = DisconnectTermination.getStep()
        val action = TerminationFlow(LicenseState.instance.model().signal().asFlow()).first()
        if (c.S() == null) {
            // Once the step is raised above 0, the returned action's runAfterTermination skips its
            // DISCONNECTED send.
            DisconnectTermination.setStep(step + 1)
        }
        return action
    }
}
