// Stand-in for the host platform's connection session: the address it connects to, its scope, whether it is connecting.
package com.intellij.platform.split.connection.S.n

import java.net.URI
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

class N private constructor() {
  private val scope = CoroutineScope(SupervisorJob())

  @Volatile
  var address: URI? = null
    private set

  @Volatile
  var connecting: Boolean = false
    private set

  fun S(uri: URI) {
    address = uri
  }

  fun S(): CoroutineScope = scope

  fun S(active: Boolean) {
    connecting = active
  }

  companion object {
    private val instance = N()

    fun S(): N = instance
  }
}
