// Stand-in for the host platform's local user settings: kept in memory.
package com.intellij.remoteDev.util

object LocalUserSettings {
  @Volatile
  var userName: String = System.getProperty("user.name")
    private set

  fun setUserName(name: String) {
    userName = name
  }
}
