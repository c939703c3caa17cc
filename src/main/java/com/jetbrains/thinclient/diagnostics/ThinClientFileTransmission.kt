/*
 * Copies files into and out of a host folder on background threads, returning futures; every
 * request path is resolved against that folder and rejected if it leads outside it.
 */
package com.jetbrains.thinclient.diagnostics

import com.jetbrains.rd.ide.model.FileTransmissionRequest
import java.io.File
import java.util.concurrent.CompletableFuture

// Moves files between the client and the host's folder that the requests' paths name.
class ThinClientFileTransmission(private val hostRoot: File) {
  private fun resolveInRoot(path: String): File {
    val root = hostRoot.canonicalFile
    val target = File(root, path).canonicalFile
    // Canonical paths resolve ".." segments and symlinks; with root /h, the path ../x resolves to
    // /x and fails the require.
    require(target.toPath().startsWith(root.toPath())) { "Path is outside the host folder: $path" }
    return target
  }

  fun sendFileAsync(file: File, request: FileTransmissionRequest): CompletableFuture<Unit> =
    CompletableFuture.supplyAsync { file.copyTo(resolveInRoot(request.path), overwrite = true); Unit }

  fun receiveFileAsync(request: FileTransmissionRequest): CompletableFuture<File?> =
    CompletableFuture.supplyAsync {
      val source = resolveInRoot(request.path)
      if (source.isFile) source.copyTo(File.createTempFile("received", source.name), overwrite = true) else null
    }
}
