package com.jetbrains.codeWithMe.model

// The process on the host that asks the agent: its id, executable, command line and, when known, its process tree.
class SshRequesterProcessInfo(
  val pid: Int,
  val executable: String,
  val fullCommandLine: String,
  val processTree: String?,
)
