// Stand-in for the host platform's handshake: accepted while the endpoint's channel is open, no answer once it is closed.
package com.intellij.platform.split.connection.q.q

import com.intellij.platform.split.connection.client.Endpoint

// The host refused the client.
class r

// The host accepted the client.
class Z

object G {
  fun S(clientId: Any, protocolVersion: String, endpoint: Endpoint): Any? = if (endpoint.S().open) Z() else null
}
