// Stand-in for the host platform's lazy debug message of a logger.
package com.intellij.openapi.diagnostic

inline fun Logger.debug(message: () -> String) {
  if (isDebugEnabled) debug(message())
}
