// Stand-in for the host platform's virtual file: a file of the local file system.
package com.intellij.openapi.vfs

import java.nio.file.Path

class VirtualFile(val path: Path)
