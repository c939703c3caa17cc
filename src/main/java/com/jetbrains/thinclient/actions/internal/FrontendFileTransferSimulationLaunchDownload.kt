package com.jetbrains.thinclient.actions.internal

import com.jetbrains.rd.platform.codeWithMe.demo.FileTransferSimulationApi
import kotlinx.coroutines.CoroutineScope

// Starts a simulated transfer of the named file through the transfer API.
internal class FrontendFileTransferSimulationLaunchDownload(
    private val fileName: String,
    private val fileSize: Long
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        FileTransferSimulationApi.getInstance().launchTransfer(false, fileName, fileSize)
    }
}
