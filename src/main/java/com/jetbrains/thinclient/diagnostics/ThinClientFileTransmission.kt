package com.jetbrains.thinclient.diagnostics

import com.jetbrains.rd.ide.model.FileTransmissionRequest
import java.io.File
import java.util.concurrent.CompletableFuture

// Moves files between the client and the host's folder that the requests' paths name.
class ThinClientFileTransmission(private val hostRoot: File) {
  fun sendFileAsync(file: File, request: FileTransmissionRequest): CompletableFuture<Unit> =
    CompletableFuture.supplyAsync { file.copyTo(File(hostRoot, request.path), overwrite = true); Unit }

  fun receiveFileAsync(request: FileTransmissionRequest): CompletableFuture<File?> =
    CompletableFuture.supplyAsync {
      val source = File(hostRoot, request.path)
      if (source.isFile) source.copyTo(File.createTempFile("received", source.name), overwrite = true) else null
    }
}
