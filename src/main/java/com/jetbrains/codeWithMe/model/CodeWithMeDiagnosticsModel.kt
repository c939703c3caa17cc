package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.impl.RdCall

// Diagnostics the host offers over the protocol: the fingerprints of its sessions.
class CodeWithMeDiagnosticsModel {
  val getFingerprints = RdCall<Unit, SessionFingerprints?>()
}

class SessionFingerprints(val fingerprints: List<String>?)

val IProtocol.codeWithMeDiagnosticsModel: CodeWithMeDiagnosticsModel
  get() = getOrCreateExtension(CodeWithMeDiagnosticsModel::class) { CodeWithMeDiagnosticsModel() }
