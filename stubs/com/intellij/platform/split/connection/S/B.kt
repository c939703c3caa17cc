// Stand-in for the host platform's session kinds: the kind of session that a session's information names.
package com.intellij.platform.split.connection.S

import com.intellij.platform.split.connection.client.SessionInfo

object B {
  fun S(sessionInfo: SessionInfo): String = sessionInfo.S().substringBefore(':')
}
