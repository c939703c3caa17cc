/*
 * Opening an existing temporary folder yields a project named after the folder, and a path that
 * does not exist yields null.
 */
package com.jetbrains.thinclient.connection

import com.intellij.ide.impl.OpenProjectTask
import java.nio.file.Files
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Test

class OpenProjectAsyncTest {
  @Test
  fun `a folder opens as a project and a missing one opens nothing`() = runBlocking {
    val dir = Files.createTempDirectory("client-project")
    assertEquals(dir.fileName.toString(), dir.openProjectAsync(OpenProjectTask())?.name)
    assertNull(dir.resolve("missing").openProjectAsync(OpenProjectTask()))
  }
}
