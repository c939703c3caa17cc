// Stand-in for the host's protocol: holds the models that are bound to it, one of each kind.
package com.jetbrains.rd.framework

import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.KClass

interface IProtocol {
  fun <T : Any> getOrCreateExtension(kind: KClass<T>, create: () -> T): T
}

class Protocol : IProtocol {
  private val extensions = ConcurrentHashMap<KClass<*>, Any>()

  @Suppress("UNCHECKED_CAST")
  override fun <T : Any> getOrCreateExtension(kind: KClass<T>, create: () -> T): T = extensions.computeIfAbsent(kind) { create() } as T
}
