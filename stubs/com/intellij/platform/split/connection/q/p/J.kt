// Stand-in for the host platform's wire state: The wire is closed.
package com.intellij.platform.split.connection.q.p

import com.intellij.platform.split.connection.q.B

object J : B
