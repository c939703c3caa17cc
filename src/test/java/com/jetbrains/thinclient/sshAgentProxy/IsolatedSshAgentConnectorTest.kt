/*
 * Runs clearKeys in a separate JVM and checks that it exits with 0 and leaves nothing behind. The
 * test is skipped where /usr/bin/ssh-agent is not executable, and ClearKeys is the child's entry
 * point.
 */
package com.jetbrains.thinclient.sshAgentProxy

import java.io.File
import java.nio.file.Path
import kotlin.io.path.listDirectoryEntries
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Assumptions.assumeTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir

class IsolatedSshAgentConnectorTest {
  @Test
  fun `the agent that clearing the keys starts ends with the client and leaves no folder`(@TempDir temp: Path) {
    assumeTrue(File("/usr/bin/ssh-agent").canExecute())
    val java = Path.of(System.getProperty("java.home"), "bin", "java").toString()
    // Pointing java.io.tmpdir at a fresh folder lets the test spot any folder the child leaves
    // there and any process still running with that path.
    val client = ProcessBuilder(java, "-Djava.io.tmpdir=$temp", "-cp", System.getProperty("java.class.path"), ClearKeys::class.java.name)
      .inheritIO().start()
    assertEquals(0, client.waitFor())
    assertEquals(emptyList<Path>(), temp.listDirectoryEntries())
    assertTrue(ProcessHandle.allProcesses().noneMatch { it.info().commandLine().orElse("").contains(temp.toString()) })
  }
}

object ClearKeys {
  @JvmStatic
  fun main(args: Array<String>) = IsolatedSshAgentConnector.createConnector(null) { File("/usr/bin") }.clearKeys()
}
