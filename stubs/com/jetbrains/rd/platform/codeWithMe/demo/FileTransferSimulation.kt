// Stand-in for the host's file transfer simulation: makes test files and records the transfers it launches.
package com.jetbrains.rd.platform.codeWithMe.demo

import com.intellij.openapi.diagnostic.Logger
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.random.Random

object FileTransferSimulation {
  @JvmStatic
  fun generateTestFile(size: Long): File {
    val file = File.createTempFile("transfer-simulation", ".bin")
    file.outputStream().buffered().use { out ->
      val chunk = ByteArray(8192)
      var left = size
      while (left > 0) {
        Random.nextBytes(chunk)
        val n = minOf(left, chunk.size.toLong()).toInt()
        out.write(chunk, 0, n)
        left -= n
      }
    }
    return file
  }
}

class FileTransferSimulationApi {
  val launched = CopyOnWriteArrayList<Triple<Boolean, String, Long>>()

  fun launchTransfer(front2Back: Boolean, fileName: String, fileSize: Long) {
    launched += Triple(front2Back, fileName, fileSize)
    Logger.getInstance(FileTransferSimulationApi::class.java)
      .info((if (front2Back) "upload" else "download") + " of $fileName, $fileSize bytes")
  }

  companion object {
    private val instance = FileTransferSimulationApi()

    @JvmStatic
    fun getInstance(): FileTransferSimulationApi = instance
  }
}
