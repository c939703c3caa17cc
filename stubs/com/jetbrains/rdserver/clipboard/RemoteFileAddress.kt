// Stand-in for the host platform's address of a file on the client that the host copies from.
package com.jetbrains.rdserver.clipboard

class RemoteFileAddress(val path: String)

fun String.toRemoteFileAddress(): RemoteFileAddress = RemoteFileAddress(this)
