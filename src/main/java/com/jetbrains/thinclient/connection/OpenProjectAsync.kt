/*
 * Opens a project at a path as a suspending extension, handing the path and task options to the
 * extended project manager's asynchronous open.
 */
package com.jetbrains.thinclient.connection

import com.intellij.ide.impl.OpenProjectTask
import com.intellij.openapi.project.Project
import com.intellij.openapi.project.ex.ProjectManagerEx
import kotlinx.coroutines.coroutineScope
import java.nio.file.Path

suspend fun Path.openProjectAsync(options: OpenProjectTask): Project? =
    coroutineScope {
        ProjectManagerEx.getInstanceEx().openProjectAsync(this@openProjectAsync, options)
    }
