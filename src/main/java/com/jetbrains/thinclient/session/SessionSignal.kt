package com.jetbrains.thinclient.session

import com.jetbrains.rd.util.reactive.ISignal
import com.jetbrains.rd.util.reactive.Signal

// A session model part that fires when its session ends.
class SessionSignal<T> {
  private val signal = Signal<T>()

  fun signal(): ISignal<T> = signal
}
