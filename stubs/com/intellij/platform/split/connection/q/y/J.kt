// Stand-in for the host platform's wire state: The wire is connected.
package com.intellij.platform.split.connection.q.y

import com.intellij.platform.split.connection.q.B

object J : B
