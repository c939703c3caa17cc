// Stand-in for the host's collection helpers: a value kept in a collection while a lifetime lives.
package com.jetbrains.rd.util

import com.jetbrains.rd.util.lifetime.Lifetime

fun <T> MutableCollection<T>.addUnique(lifetime: Lifetime, value: T) {
  if (value in this) return
  lifetime.bracketIfAlive({ add(value) }, { remove(value) })
}
