/*
 * Connects a client to an endpoint and tracks how the wire state changes afterwards. Each new
 * ConnectionInfo from a StateFlow starts connect under a fresh lifetime from sequentialLifetimes,
 * and collectLatest cancels an attempt that is still running. onWireStateChanged logs each state,
 * throws on one kind of state, records failures with ping values, and emits into
 * connectionStateEvents. A watchdog coroutine pairs those events to time reconnections and report
 * them. The companion holds string tables that are decoded on first request and cached.
 */
package com.jetbrains.thinclient.connection

import com.intellij.openapi.diagnostic.Logger
import com.intellij.platform.split.connection.q.B
import com.jetbrains.rd.platform.codeWithMe.statistics.CodeWithMeLifecycleUsagesCollector
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.SequentialLifetimes
import com.jetbrains.rd.util.threading.coroutines.nextValue
import com.jetbrains.thinclient.connection.errors.ConnectionFailedException
import com.jetbrains.thinclient.connection.errors.HandshakeFailedException
import com.jetbrains.thinclient.link.getRemDevLinkFlowType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.time.Duration
import kotlin.time.TimeMark
import kotlin.time.TimeSource

class ClientConnectionManager(val clientConnection: ClientConnection) {
  /**
   * Each next() call ends the lifetime handed out before it, so only the most recent connection
   * attempt keeps a live transport lifetime; all of them are nested in the connection's own
   * lifetime.
   */
  internal val sequentialLifetimes = SequentialLifetimes(clientConnection.lifetime)
  private val environment = clientConnection.environment
  private val clientName = clientConnection.environment.S()
  private val clientId = clientConnection.environment.S()
  private val sessionName = clientConnection.sessionInfo.S()

  /**
   * With replay 1 and DROP_OLDEST, tryEmit never fails or suspends and only the latest event is
   * kept, so a watchdog that subscribes late still receives the last event emitted before it.
   */
  private val connectionStateEvents = MutableSharedFlow<Unit>(
    replay = 1,
    onBufferOverflow = BufferOverflow.DROP_OLDEST,
  )

  /**
   * Writes the message to the class logger with clientName placed between two decoded fragments; a
   * non-null throwable is logged along with it.
   */
  internal fun logInfo(logger: Logger, message: String, throwable: Throwable? = null) {
    // toInt keeps only the low 32 bits of the literal, and each decodeString call in this method
    // mixes that key with its own id and seed.
    val stringKey = 60975279771438L.toInt()
    LOG.info(decodeString(370928100 - 14884, 370928100 - 14471, stringKey) + clientName +
             decodeString(370928100 - 14881, 370928100 + 1387, stringKey) + message, throwable)
  }

  /**
   * Throws HandshakeFailedException when the handshake result is an r or null; otherwise it
   * returns only after the wire has left its initial state.
   */
  internal suspend fun connect(transportLifetime: Lifetime, connectionSettings: ConnectionInfo) {
    val stringKey = 67689311438507L.toInt()
    val endpointSelector = com.intellij.platform.split.connection.q.V.q.p(transportLifetime)

    // The endpoints come from a new ConnectionAttempt bound to transportLifetime, so ending that
    // lifetime also ends this attempt.
    val transport = ConnectionAttempt.start(transportLifetime, connectionSettings, null)
    val endpoints = transport.S()
    endpointSelector.S(endpoints)

    logInfo(LOG, decodeString(-626907810 + 33001, 626907810 - 32264, stringKey))
    val endpoint = endpointSelector.S(transportLifetime)
    LOG.info(decodeString(-626907810 + 32994, 626907810 - 43423, stringKey) + clientName +
             decodeString(-626907810 + 32995, -626907810 + 26937, stringKey) + endpoint.name)

    when (com.intellij.platform.split.connection.q.q.G.S(clientId, ConnectionDefaults.settings().S(), endpoint)) {
      is com.intellij.platform.split.connection.q.q.r ->
        throw HandshakeFailedException(environment.name + decodeString(-626907810 + 32996, 626907810 - 47845, stringKey))

      is com.intellij.platform.split.connection.q.q.Z -> {
        LOG.info(environment.S() + decodeString(-626907810 + 32997, -626907810 + 45509, stringKey) + clientId.value)
        logInfo(LOG, decodeString(-626907810 + 33007, -626907810 + 43238, stringKey) + endpoint.name)
        environment.S(endpoint)
        logInfo(LOG, decodeString(-626907810 + 33008, -626907810 + 45705, stringKey))
        // Wait until the wire leaves its initial state
        environment.S().nextValue { wireState: B -> wireState != com.intellij.platform.split.connection.q.t.J }
      }

      // Before throwing, f() is called on the endpoint so that the failed handshake does not end
      // with the endpoint untouched.
      null -> {
        endpoint.S().f()
        throw HandshakeFailedException(environment.name + decodeString(-626907810 + 33006, -626907810 + 31444, stringKey))
      }
    }
    environment.S()
  }

  /**
   * On the IO dispatcher, keeps collecting until the caller is cancelled. If the connection job
   * ends on its own, awaitCancellation keeps the Nothing result type.
   */
  suspend fun collectConnectionInfo(connectionInfoFlow: StateFlow<ConnectionInfo>): Nothing =
    withContext(Dispatchers.IO) {
      observeConnectionInfo(connectionInfoFlow)
      awaitCancellation()
    }

  /**
   * The initial state returns early without emitting, so only later states count as events for the
   * reconnection watchdog.
   */
  fun onWireStateChanged(wireState: B) {
    val stringKey = 46731150925303L.toInt()
    LOG.info(decodeString(-1906806360 + 52078, 1906806360 - 37830, stringKey) + wireState)

    // Every branch except the early return and the throwing c branch falls through to the emit
    // below, and the y.J branch does nothing else.
    when (wireState) {
      com.intellij.platform.split.connection.q.t.J -> return

      is com.intellij.platform.split.connection.q.c ->
        throw ConnectionFailedException(wireState.S())

      com.intellij.platform.split.connection.q.y.J -> {}

      is com.intellij.platform.split.connection.q.L, com.intellij.platform.split.connection.q.p.J -> {
        logInfo(LOG, decodeString(-1906806360 + 52079, 1906806360 - 43376, stringKey) + wireState +
                    decodeString(-1906806360 + 52064, 1906806360 - 57365, stringKey))
        // The ping values are truncated to Int before they are reported.
        CodeWithMeLifecycleUsagesCollector.CodeWithMeLifecycleLogger.onConnectionFailed(
          sessionName,
          clientConnection.pingTracker.pingDirect.value.toInt(),
          clientConnection.pingTracker.pingUiThread.value.toInt(),
        )
      }
    }
    connectionStateEvents.tryEmit(Unit)
  }

  /**
   * Returns only after the connection job ends, and the watchdog is always stopped first.
   */
  private suspend fun observeConnectionInfo(connectionInfoFlow: StateFlow<ConnectionInfo>) {
    coroutineScope {
      val connectionJob = launch {
        connectionInfoFlow.collectLatest { connectionInfo: ConnectionInfo ->
          connect(sequentialLifetimes.next(), connectionInfo)
        }
      }

      val connectionWatchdog = launch {
        var reconnectionStart: TimeMark? = null

        // Events alternate between roles. The first one marks the start time and the next one
        // reports the elapsed time and clears the mark. For example, events at t=0s and t=3s
        // report a 3s reconnection, and a third event starts a new timing.
        connectionStateEvents.collectLatest {
          val start = reconnectionStart
          if (start == null) {
            reconnectionStart = TimeSource.Monotonic.markNow()
          }
          else {
            reportReconnection(start.elapsedNow())
            reconnectionStart = null
          }
        }
      }

      try {
        connectionJob.join()
      }
      finally {
        // Collecting a shared flow never completes, so the watchdog has to be cancelled explicitly
        // or this scope would never return. NonCancellable lets cancelAndJoin suspend even while
        // the caller is being cancelled.
        withContext(NonCancellable) {
          connectionWatchdog.cancelAndJoin()
        }
      }
    }
  }

  /**
   * Sends the duration to the lifecycle collector in whole milliseconds, together with the current
   * direct and UI-thread pings truncated to Int.
   */
  internal fun reportReconnection(reconnectionDuration: Duration) {
    val pingTracker = clientConnection.pingTracker
    CodeWithMeLifecycleUsagesCollector.CodeWithMeLifecycleLogger.onReconnectionSucceeded(
      clientConnection.sessionInfo.S(),
      true,
      sessionName,
      pingTracker.pingDirect.value.toInt(),
      pingTracker.pingUiThread.value.toInt(),
      reconnectionDuration.inWholeMilliseconds,
      com.intellij.platform.split.connection.S.B.S(clientConnection.sessionInfo),
      getRemDevLinkFlowType(),
    )
  }

  companion object {
    private val KEY_OFFSETS = intArrayOf(
      134, 22, 215, 8, 225, 26, 65, 189, 251, 74, 242, 201, 18, 238, 91, 55,
      100, 76, 203, 53, 151, 139, 231, 97, 101, 124, 24, 224, 173, 73, 186, 5,
      245, 169, 181, 164, 67, 192, 99, 36, 194, 123, 179, 184, 106, 59, 170, 107,
      177, 25, 15, 217, 111, 136, 31, 126, 47, 166, 42, 29, 37, 133, 183, 131,
      172, 113, 211, 129, 75, 180, 95, 195, 247, 88, 254, 218, 104, 165, 236, 48,
      7, 1, 112, 120, 148, 154, 155, 188, 205, 89, 249, 17, 161, 61, 72, 9,
      92, 85, 135, 16, 216, 176, 143, 141, 98, 34, 219, 122, 56, 149, 158, 237,
      6, 4, 10, 63, 182, 153, 193, 185, 44, 240, 118, 105, 212, 110, 191, 116,
      78, 174, 137, 214, 30, 196, 45, 243, 3, 54, 163, 81, 52, 253, 115, 198,
      162, 38, 250, 39, 213, 228, 117, 119, 178, 58, 241, 167, 171, 190, 147, 209,
      94, 77, 60, 50, 144, 229, 244, 35, 235, 114, 64, 70, 202, 66, 96, 150,
      46, 132, 128, 248, 21, 222, 93, 41, 102, 71, 239, 159, 87, 175, 49, 138,
      168, 23, 86, 156, 80, 2, 12, 146, 51, 108, 145, 157, 206, 79, 20, 234,
      197, 230, 83, 130, 62, 152, 90, 187, 226, 103, 221, 11, 208, 207, 140, 252,
      246, 68, 220, 255, 82, 142, 204, 14, 27, 232, 200, 57, 19, 125, 109, 223,
      28, 69, 199, 13, 121, 43, 84, 32, 233, 0, 227, 33, 40, 127, 210, 160,
    )

    // Strings are stored scrambled and decoded lazily on first use
    private val encodedStrings: Array<String?> = arrayOfNulls<String>(19).also { strings ->
      val count = unpackStrings("", 10, 122, strings, 0)
      unpackStrings("", 5, 41, strings, count)
    }

    private val decodedStrings = arrayOfNulls<String>(19)

    private val LOG: Logger = Logger.getInstance(Companion::class.java)
    internal val logger: Logger get() = LOG

    /**
     * position starts at -1 and is incremented before each read, so the first chunk starts at 0
     * and each later chunk starts just after its length char. With firstLength 3, the first chunk
     * is [0,3), the char at 3 gives the next length L, and the next chunk is [4,4+L). Returns the
     * next free slot, which lets a second call append after the first.
     */
    private fun unpackStrings(packed: String, firstLength: Int, key: Int, target: Array<String?>, start: Int): Int {
      var count = start
      var chunkLength = firstLength
      var position = -1
      while (true) {
        position++
        target[count++] = unscramble(packed.substring(position, position + chunkLength), key)
        position += chunkLength
        if (position >= packed.length) break
        // Each following chunk is prefixed by its length
        chunkLength = packed[position].code
      }
      return count
    }

    /**
     * Each char is XORed with key xor a mask that repeats every seven positions. The do-while
     * reads index 0 before it checks the size, so the chunk must not be empty.
     */
    private fun unscramble(chunk: String, key: Int): String {
      val chars = chunk.toCharArray()
      var index = 0
      do {
        val mask = when (index % 7) {
          0 -> 13
          1 -> 19
          2 -> 36
          3 -> 10
          4 -> 68
          5 -> 18
          else -> 116
        }
        chars[index] = (chars[index].code xor (key xor mask)).toChar()
        index++
      }
      while (index < chars.size)
      return String(chars).intern()
    }

    private fun decodeString(id: Int, seed: Int, key: Int): String {
      // Only the low 16 bits select the table slot, so different ids can map to the same cached
      // string.
      val index = (id xor key xor 0xffffa0ef.toInt()) and 0xffff
      // A cached result is returned without decoding again, so each slot is decoded at most once.
      decodedStrings[index]?.let { return it }

      // A slot that was never filled throws here.
      val chars = encodedStrings[index]!!.toCharArray()
      val offset = KEY_OFFSETS[chars[0].code and 0xff]
      val mixedSeed = seed xor key
      // Subtracting the offset can go below zero, and adding 256 wraps it back into 0..255. For
      // example, a low byte of 10 with an offset of 200 gives -190, which becomes 66.
      var evenKey = (mixedSeed and 0xff) - offset
      if (evenKey < 0) evenKey += 256
      var oddKey = ((mixedSeed and 0xffff) ushr 8) - offset
      if (oddKey < 0) oddKey += 256

      for (i in chars.indices) {
        if (i % 2 == 0) {
          chars[i] = (chars[i].code xor evenKey).toChar()
          // Each key rotates right by 3 within 8 bits (1 becomes 32) and is then mixed with the
          // char just decoded, so every output char depends on all earlier ones at the same
          // parity.
          evenKey = ((evenKey ushr 3 or (evenKey shl 5)) xor chars[i].code) and 0xff
        }
        else {
          chars[i] = (chars[i].code xor oddKey).toChar()
          oddKey = ((oddKey ushr 3 or (oddKey shl 5)) xor chars[i].code) and 0xff
        }
      }

      // Interning means repeated lookups hand back one shared instance, the same one stored in the
      // cache.
      val decoded = String(chars).intern()
      decodedStrings[index] = decoded
      return decoded
    }
  }
}
