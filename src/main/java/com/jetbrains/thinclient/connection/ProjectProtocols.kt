package com.jetbrains.thinclient.connection

import com.intellij.openapi.project.Project
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.Protocol
import java.util.concurrent.ConcurrentHashMap

// The protocol that connects each open project to its host.
object ProjectProtocols {
  private val protocols = ConcurrentHashMap<String, IProtocol>()

  fun forProject(project: Project): IProtocol = protocols.computeIfAbsent(project.name) { Protocol() }
}
