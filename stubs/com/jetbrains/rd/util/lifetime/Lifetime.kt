// Stand-in for the host's lifetimes: alive until terminated.
package com.jetbrains.rd.util.lifetime

open class Lifetime {
  @Volatile
  internal var alive = true
}

class LifetimeDefinition : Lifetime() {
  fun terminate() {
    alive = false
  }
}

val Lifetime.isAlive: Boolean get() = alive

val Lifetime.isNotAlive: Boolean get() = !alive
