/*
 * Adapts the proxy to the host's SshAgentConnection. Listing turns each proxy identity into an
 * SshIdentity, and signing turns the proxy's answer into a success or failure result.
 */
package com.jetbrains.thinclient.sshAgentProxy

import com.jcraft.jsch.agentproxy.AgentProxy
import com.jetbrains.codeWithMe.model.FailureSignRequestResult
import com.jetbrains.codeWithMe.model.RequestIdentitiesArgs
import com.jetbrains.codeWithMe.model.SignRequestArgs
import com.jetbrains.codeWithMe.model.SignRequestResult
import com.jetbrains.codeWithMe.model.SshIdentity
import com.jetbrains.codeWithMe.model.SuccessSignRequestResult
import com.jetbrains.rd.platform.codeWithMe.sshAgentProxy.SshAgentConnection

// Answers the host's requests with an agent reached through a proxy.
class SshAgentConnectionOverProxy(private val proxy: AgentProxy) : SshAgentConnection {
  /**
   * The request's arguments are not read; the comment bytes are decoded with the platform's
   * default charset.
   */
  override fun requestIdentities(request: RequestIdentitiesArgs): List<SshIdentity> =
    proxy.identities.map { SshIdentity(it.blob, String(it.comment)) }

  /**
   * A null signature becomes FailureSignRequestResult; exceptions from the proxy propagate.
   */
  override fun sign(request: SignRequestArgs): SignRequestResult =
    proxy.sign(request.keyBlob, request.data)?.let(::SuccessSignRequestResult) ?: FailureSignRequestResult()
}
