// Stand-in for the host platform's coroutine helper: waits for a property value that meets a condition.
package com.jetbrains.rd.util.threading.coroutines

import com.jetbrains.rd.util.reactive.IPropertyView
import com.jetbrains.rd.util.reactive.asFlow
import kotlinx.coroutines.flow.first

suspend fun <T> IPropertyView<T>.nextValue(condition: (T) -> Boolean): T =
  if (condition(value)) value else asFlow().first(condition)
