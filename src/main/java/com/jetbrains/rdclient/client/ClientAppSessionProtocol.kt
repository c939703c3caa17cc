package com.jetbrains.rdclient.client

import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.framework.IProtocol

// The protocol that an application session of this client talks over.
val ClientAppSession.protocol: IProtocol
  get() = sessionProtocol
