// Stand-in for the host platform's application session of a client: the protocol it talks over.
package com.intellij.openapi.client

import com.jetbrains.rd.framework.IProtocol

class ClientAppSession(val sessionProtocol: IProtocol)
