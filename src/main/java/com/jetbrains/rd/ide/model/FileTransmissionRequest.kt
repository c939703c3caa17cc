package com.jetbrains.rd.ide.model

// A file to move between the client and the host: its path on the host's side.
class FileTransmissionRequest(val path: String)
