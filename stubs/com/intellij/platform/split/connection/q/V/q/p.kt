// Stand-in for the host platform's endpoint selector: offers the transport's endpoints and picks the first one.
package com.intellij.platform.split.connection.q.V.q

import com.intellij.platform.split.connection.client.Endpoint
import com.jetbrains.rd.util.lifetime.Lifetime
import kotlinx.coroutines.CompletableDeferred

class p(private val lifetime: Lifetime) {
  private val offered = CompletableDeferred<List<Endpoint>>()

  fun S(endpoints: List<Endpoint>) {
    offered.complete(endpoints)
  }

  suspend fun S(lifetime: Lifetime): Endpoint = offered.await().first()
}
