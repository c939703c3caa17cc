package com.jetbrains.thinclient.actions.internal

import com.jetbrains.rd.ide.model.FileTransmissionRequest
import com.jetbrains.thinclient.diagnostics.ThinClientFileTransmission
import java.io.File
import kotlinx.coroutines.future.await

// Receives the requested file from the host; null when the host has no such file.
internal suspend fun receiveFile(service: ThinClientFileTransmission, request: FileTransmissionRequest): File? =
  service.receiveFileAsync(request).await()
