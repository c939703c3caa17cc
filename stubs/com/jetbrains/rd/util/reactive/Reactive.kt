// Stand-in for the host's reactive primitives: signals that fire values, properties that hold one.
package com.jetbrains.rd.util.reactive

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

interface IScheduler {
  fun queue(action: () -> Unit)
}

interface ISource<out T> {
  val changes: Flow<T>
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
