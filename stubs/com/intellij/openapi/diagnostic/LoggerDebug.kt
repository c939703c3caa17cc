// Stand-in for the host platform's lazy debug and trace messages of a logger.
package com.intellij.openapi.diagnostic

inline fun Logger.debug(message: () -> String) {
  if (isDebugEnabled) debug(message())
}

inline fun Logger.trace(message: () -> String) {
  if (isTraceEnabled) trace(message())
}

inline fun Logger.traceThrowable(throwable: () -> Throwable) {
  if (isTraceEnabled) debug(throwable())
}
