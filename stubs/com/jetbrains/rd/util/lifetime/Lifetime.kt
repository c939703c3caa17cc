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

  internal val terminationActions = java.util.concurrent.CopyOnWriteArrayList<() -> Unit>()

  fun onTermination(action: () -> Unit) {
    if (alive) terminationActions += action else action()
  }

  fun executeIfAlive(action: () -> Unit) {
    if (alive) action()
  }

  // Runs the opening now and the closing when the lifetime ends, if it is alive.
  fun bracketIfAlive(opening: () -> Unit, closing: () -> Unit) {
    if (!alive) return
    opening()
    onTermination(closing)
  }
}

class LifetimeDefinition : Lifetime() {
  private val nested = java.util.concurrent.CopyOnWriteArrayList<LifetimeDefinition>()

  val lifetime: Lifetime get() = this

  fun createNested(): LifetimeDefinition = LifetimeDefinition().also { nested += it }

  fun terminate() {
    alive = false
    coroutineScope.cancel()
    nested.forEach { it.terminate() }
    terminationActions.forEach { it() }
    terminationActions.clear()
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
