package com.jetbrains.thinclient.diagnostics

import com.intellij.ide.logsUploader.LogProvider

// A named group of log folders that the log provider adds to an uploaded bundle.
typealias LogsEntry = LogProvider.LogsEntry
