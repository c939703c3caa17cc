package com.jetbrains.thinclient.sshAgentProxy

import com.jcraft.jsch.agentproxy.AgentProxyException
import com.jcraft.jsch.agentproxy.Buffer
import com.jcraft.jsch.agentproxy.Connector
import java.io.File
import java.net.UnixDomainSocketAddress
import java.nio.ByteBuffer
import java.nio.channels.SocketChannel
import java.nio.file.Files

// An ssh-agent of its own, started from the given folder on first use, that holds only the keys added to it; queries
// go over its socket. The passphrase of a key is asked through the askpass program, when there is one.
class IsolatedSshAgentConnector private constructor(private val askPass: String?, binaries: () -> File) : Connector {
  private val binariesDir by lazy(binaries)

  private val socket by lazy {
    val folder = Files.createTempDirectory("ssh-agent")
    val path = folder.resolve("agent.sock")
    val agent = ProcessBuilder(File(binariesDir, "ssh-agent").path, "-D", "-a", path.toString()).redirectErrorStream(true).start()
    // The agent and its folder go when the client exits, or at once when the agent opens no socket
    val release = Thread { agent.destroy(); agent.waitFor(); folder.toFile().deleteRecursively() }
    Runtime.getRuntime().addShutdownHook(release)
    repeat(50) { if (Files.exists(path)) return@lazy path else Thread.sleep(100) }
    Runtime.getRuntime().removeShutdownHook(release)
    release.run()
    throw AgentProxyException("ssh-agent did not open $path")
  }

  override fun getName(): String = "isolated-ssh-agent"

  override fun isAvailable(): Boolean = File(binariesDir, "ssh-agent").canExecute()

  override fun query(buffer: Buffer) {
    SocketChannel.open(UnixDomainSocketAddress.of(socket)).use { channel ->
      channel.write(ByteBuffer.wrap(buffer.buffer, 0, buffer.length))
      val length = ByteBuffer.allocate(4).also { readFully(channel, it) }.getInt(0)
      buffer.rewind()
      buffer.checkFreeSize(length)
      readFully(channel, ByteBuffer.wrap(buffer.buffer, 0, length))
    }
  }

  private fun readFully(channel: SocketChannel, target: ByteBuffer) {
    while (target.hasRemaining()) if (channel.read(target) < 0) throw AgentProxyException("ssh-agent closed the socket")
  }

  fun clearKeys() = sshAdd("-D")

  fun addSshKey(key: File) = sshAdd(key.path)

  private fun sshAdd(argument: String) {
    val process = ProcessBuilder(File(binariesDir, "ssh-add").path, argument).redirectErrorStream(true)
    process.environment()["SSH_AUTH_SOCK"] = socket.toString()
    if (askPass != null) process.environment().apply { put("SSH_ASKPASS", askPass); put("SSH_ASKPASS_REQUIRE", "force") }
    val result = process.start()
    val output = result.inputStream.readAllBytes().decodeToString()
    if (result.waitFor() != 0) throw AgentProxyException("ssh-add $argument failed: $output")
  }

  companion object {
    // The askpass program of this environment, if any.
    fun createIdeaAskPassSupport(): String? = System.getenv("SSH_ASKPASS")

    fun createConnector(askPass: String?, binaries: () -> File): IsolatedSshAgentConnector = IsolatedSshAgentConnector(askPass, binaries)
  }
}
