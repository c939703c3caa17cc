/*
 * Runs the four simulation steps in one coroutine: it generates a file, launches a download that
 * the API records, waits on an upload future and deletes the file.
 */
package com.jetbrains.thinclient.actions.internal

import com.jetbrains.rd.platform.codeWithMe.demo.FileTransferSimulationApi
import java.util.concurrent.CompletableFuture
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class FileTransferSimulationTest {
  @Test
  fun `a simulated transfer makes its file, launches, waits for the upload and deletes the file`() = runBlocking {
    // The generated file's length equals the requested byte count.
    val file = FrontendFileTransferSimulationGenerateFile(10_000).invoke(this)
    assertEquals(10_000, file.length())

    FrontendFileTransferSimulationLaunchDownload("data.bin", 10_000).invoke(this)
    // The launch is the newest entry in the API's record, with its name and size.
    assertEquals(Triple(false, "data.bin", 10_000L), FileTransferSimulationApi.getInstance().launched.last())

    val upload = CompletableFuture<Unit>()
    // async runs on runBlocking's single thread, so yield lets it start and suspend on the
    // uncompleted future.
    val waiting = async { FrontendFileTransferSimulationAwaitUpload(upload).invoke(this) }
    yield()
    assertFalse(waiting.isCompleted)
    // Completing the future releases the waiting step, so await returns.
    upload.complete(Unit)
    waiting.await()

    FrontendFileTransferSimulationDeleteFile(file).invoke(this)
    assertTrue(!file.exists())
  }
}
