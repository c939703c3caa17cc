// Stand-in for the host's reactive primitives: signals that fire values, properties that hold one.
package com.jetbrains.rd.util.reactive

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.lifetime.isAlive
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

interface IScheduler {
  fun queue(action: () -> Unit)
}

interface ISource<out T> {
  val changes: Flow<T>

  // Calls the handler with each value while the lifetime lives, starting with a property's current one.
  fun advise(lifetime: Lifetime, handler: (T) -> Unit) {
    lifetime.coroutineScope.launch(Dispatchers.Unconfined) { changes.collect { handler(it) } }
  }
}

interface ISignal<T> : ISource<T> {
  fun fire(value: T)
}

interface IPropertyView<out T> : ISource<T> {
  val value: T

  fun get(): T = value
}

interface IProperty<T> : IPropertyView<T> {
  fun set(value: T)
}

class Signal<T> : ISignal<T> {
  override val changes = MutableSharedFlow<T>(extraBufferCapacity = 64)

  override fun fire(value: T) {
    check(changes.tryEmit(value))
  }
}

open class Property<T>(initial: T) : IProperty<T> {
  override val changes = MutableStateFlow(initial)
  override val value: T get() = changes.value

  override fun set(value: T) {
    changes.value = value
  }
}

fun <T> ISource<T>.asFlow(): Flow<T> = changes


// A property that has no value until it is first set.
class OptProperty<T : Any> : ISource<T> {
  private val state = MutableStateFlow<T?>(null)
  override val changes: Flow<T> = state.filterNotNull()

  val valueOrNull: T? get() = state.value

  fun set(value: T) {
    state.value = value
  }
}

fun <T : Any> OptProperty<T>.valueOrDefault(default: T): T = valueOrNull ?: default

// Entries that appear and disappear; a view sees each entry for as long as it stays.
class ViewableMap<K : Any, V : Any> {
  private val entries = LinkedHashMap<K, Pair<V, LifetimeDefinition>>()
  private val views = mutableListOf<Pair<Lifetime, (Lifetime, K, V) -> Unit>>()

  @Synchronized
  operator fun set(key: K, value: V) {
    remove(key)
    val entryLifetime = LifetimeDefinition()
    entries[key] = value to entryLifetime
    views.filter { it.first.isAlive }.forEach { it.second(entryLifetime, key, value) }
  }

  @Synchronized
  fun remove(key: K) {
    entries.remove(key)?.second?.terminate()
  }

  @Synchronized
  fun view(lifetime: Lifetime, handler: (Lifetime, K, V) -> Unit) {
    views += lifetime to handler
    entries.forEach { (key, entry) -> handler(entry.second, key, entry.first) }
  }
}
