package com.jetbrains.rd.ide.model

// Model of the remote UI: the events the frontend sends and the draw operations the host sends.
class LxEvent(val kind: String)

open class LxDrawCommand

class LxDrawTextCommand(val text: String) : LxDrawCommand()

class LxDrawOperation(val command: LxDrawCommand)
