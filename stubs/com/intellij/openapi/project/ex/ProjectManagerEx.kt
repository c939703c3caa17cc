// Stand-in for the host platform's project manager: opens a folder as a project and keeps the open ones.
package com.intellij.openapi.project.ex

import com.intellij.ide.impl.OpenProjectTask
import com.intellij.openapi.project.Project
import java.nio.file.Files
import java.nio.file.Path
import java.util.concurrent.ConcurrentHashMap

class ProjectManagerEx {
  val openProjects: MutableMap<Path, Project> = ConcurrentHashMap()

  /** Opens the folder as a project named after it; a path that is no folder opens nothing. */
  suspend fun openProjectAsync(projectStoreBaseDir: Path, options: OpenProjectTask): Project? {
    val dir = projectStoreBaseDir.toAbsolutePath().normalize()
    if (!Files.isDirectory(dir)) return null
    return openProjects.computeIfAbsent(dir) { Project { it.fileName.toString() } }
  }

  companion object {
    private val instance = ProjectManagerEx()

    @JvmStatic
    fun getInstanceEx(): ProjectManagerEx = instance
  }
}
