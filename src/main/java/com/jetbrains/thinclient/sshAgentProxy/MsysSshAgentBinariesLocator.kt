package com.jetbrains.thinclient.sshAgentProxy

import java.io.File
import java.nio.file.Path

// Where the ssh-agent and ssh-add programs are: the system property ssh.agent.binaries.dir, or the folder on the PATH
// that holds ssh-agent.
object MsysSshAgentBinariesLocator {
  val msysSshAgentDirectory: Path
    get() = System.getProperty("ssh.agent.binaries.dir")?.let(Path::of)
            ?: System.getenv("PATH").orEmpty().split(File.pathSeparator).map(Path::of).firstOrNull { it.resolve("ssh-agent").toFile().canExecute() }
            ?: Path.of("/usr/bin")
}
