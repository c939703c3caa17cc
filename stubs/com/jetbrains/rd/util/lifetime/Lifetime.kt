// Stand-in for the host's lifetimes: alive until terminated, with the nested ones.
package com.jetbrains.rd.util.lifetime

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

open class Lifetime {
  @Volatile
  internal var alive = true

  // Coroutines that end with the lifetime.
  val coroutineScope: CoroutineScope by lazy { CoroutineScope(SupervisorJob()) }
}

class LifetimeDefinition : Lifetime() {
  private val nested = java.util.concurrent.CopyOnWriteArrayList<LifetimeDefinition>()

  val lifetime: Lifetime get() = this

  fun createNested(): LifetimeDefinition = LifetimeDefinition().also { nested += it }

  fun terminate() {
    alive = false
    coroutineScope.cancel()
    nested.forEach { it.terminate() }
  }
}

// Lifetimes one after another: starting the next one ends the one before.
class SequentialLifetimes(private val parent: Lifetime) {
  private var current: LifetimeDefinition? = null

  @Synchronized
  fun next(): LifetimeDefinition {
    current?.terminate()
    return LifetimeDefinition().also { current = it }
  }
}

val Lifetime.isAlive: Boolean get() = alive

val Lifetime.isNotAlive: Boolean get() = !alive
