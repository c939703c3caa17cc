package com.jetbrains.thinclient.termination

interface TerminationAction {
    /**
     * Provides the message of this termination action
     */
    fun getMessage(): String

    /**
     * Runs after termination
     */
    suspend fun runAfterTermination()
}
