/*
 * Invoking it creates a test file through FileTransferSimulation.generateTestFile with the stored
 * size and returns that file; the scope is unused.
 */
package com.jetbrains.thinclient.actions.internal

import com.jetbrains.rd.platform.codeWithMe.demo.FileTransferSimulation
import java.io.File
import kotlinx.coroutines.CoroutineScope

// Generates a test file of the requested size.
internal class FrontendFileTransferSimulationGenerateFile(
    private val fileSize: Long
) : suspend (CoroutineScope) -> File {

    override suspend fun invoke(scope: CoroutineScope): File {
        return FileTransferSimulation.generateTestFile(fileSize)
    }
}
