/*
 * A termination action bound to one project, whose message is a fixed prefix followed by that
 * project's name.
 */
package com.jetbrains.thinclient.connection

import com.intellij.openapi.project.Project
import com.jetbrains.thinclient.termination.TerminationAction

private val messagePrefix = ""

class ProjectActivityTask internal constructor(private val project: Project) : TerminationAction {
    override suspend fun runAfterTermination() {
    }

    override fun getMessage(): String = messagePrefix + project.name
}
