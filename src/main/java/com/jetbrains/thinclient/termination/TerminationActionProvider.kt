package com.jetbrains.thinclient.termination

interface TerminationActionProvider {
    /**
     * Provides the termination action; may return null.
     */
    suspend fun getTerminationActionSuspending(): TerminationAction?

    companion object {
        val instance = TerminationExtension
    }
}
