// Stand-in for the host platform's wire state: The wire's initial state, before it connects.
package com.intellij.platform.split.connection.q.t

import com.intellij.platform.split.connection.q.B

object J : B
