package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.util.reactive.Property

// A public key that the agent holds, with its comment.
class SshIdentity(val blob: ByteArray, val comment: String)

// The host asks for the agent's keys on behalf of a process.
class RequestIdentitiesArgs(val requesterProcess: SshRequesterProcessInfo)

// The host asks the agent to sign data with a key on behalf of a process.
class SignRequestArgs(val keyBlob: ByteArray, val data: ByteArray, val requesterProcess: SshRequesterProcessInfo)

open class SignRequestResult

class SuccessSignRequestResult(val signature: ByteArray) : SignRequestResult()

class FailureSignRequestResult : SignRequestResult()

// The forwarding of this client's SSH agent to the host: whether it is on, and the host's requests.
class SshAgentProxyModel {
  val enabled = Property(false)
  val requestIdentities = RdCall<RequestIdentitiesArgs, List<SshIdentity>>()
  val signRequest = RdCall<SignRequestArgs, SignRequestResult>()
}

val IProtocol.sshAgentProxyModel: SshAgentProxyModel
  get() = getOrCreateExtension(SshAgentProxyModel::class) { SshAgentProxyModel() }
