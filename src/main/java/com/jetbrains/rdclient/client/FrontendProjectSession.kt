package com.jetbrains.rdclient.client

import com.intellij.openapi.project.Project
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.thinclient.connection.ProjectProtocols

// The frontend's session of a project, with the protocol model it talks to the host through.
class FrontendProjectSession(val protocol: IProtocol)

val Project.frontendProjectSession: FrontendProjectSession
  get() = FrontendProjectSession(ProjectProtocols.forProject(this))

val FrontendProjectSession.protocolModel: IProtocol
  get() = protocol
