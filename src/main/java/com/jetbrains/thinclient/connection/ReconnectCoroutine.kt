/*
 * Retries a client connection until it succeeds, the scope is cancelled, or a failure ends the
 * attempt. reconnect reads the current ConnectionInfo, starts a snapshot job, then loops: each
 * attempt runs manager.connect under a fresh nested lifetime from one sequential lifetime.
 * Failures are reported to the usage collector. V and ConnectionLostException retry at once when
 * the flow's URI has changed and are otherwise rethrown, while any other error waits the
 * configured delay. Log texts come from a string table in the companion that decrypt decodes on
 * first use and caches by index.
 */
package com.jetbrains.thinclient.connection

import com.intellij.platform.split.connection.S.V.V
import com.jetbrains.rd.platform.codeWithMe.comms.state.ConnectionStateKind
import com.jetbrains.rd.platform.codeWithMe.statistics.CodeWithMeLifecycleUsagesCollector
import com.jetbrains.thinclient.connection.config.reconnect.ReconnectSettings
import com.jetbrains.thinclient.connection.errors.ConnectionLostException
import com.jetbrains.thinclient.notify.ConnectionStates
import java.util.concurrent.CancellationException
import kotlin.time.Duration
import kotlin.time.TimeSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

internal class ReconnectCoroutine(
  private val stateFlow: StateFlow<ConnectionInfo>,
  private val manager: ClientConnectionManager
) {
  /**
   * Suspends until a connection is made, then reports and logs the total time; it propagates
   * cancellation and the two terminal exception types to the caller.
   */
  suspend fun reconnect(scope: CoroutineScope) {
    // Captured once before any attempt, so the snapshot job always sees the info that was current
    // when reconnecting began.
    val oldInfo = stateFlow.value

    manager.logInfo(
      ClientConnectionManager.logger,
      decrypt(-38141370 - 20024, 38141370 + 23536, STRING_KEY.toInt()) + oldInfo.uri
    )

    // Launched as a child of the caller's scope, so cancelling that scope also stops the
    // snapshots.
    val snapshotCoroutine =
      scope.launch(Dispatchers.Default) {
        takeSnapshotsDuringReconnections(oldInfo, scope)
      }

    // Each nested lifetime below is a child of this one, so a failed attempt's resources can be
    // ended before the next attempt starts.
    val reconnectSequential = manager.sequentialLifetimes.next()
    var newInfo = stateFlow.value
    // Marked before the loop, so the measured time covers every attempt and every retry delay.
    val reconnectMark = TimeSource.Monotonic.markNow()
    while (true) {
      // Throws CancellationException when the scope is cancelled, which stops retrying between
      // attempts.
      scope.ensureActive()
      // Re-read on every pass, so a URI published to the flow during a failed attempt is used on
      // the next one.
      newInfo = stateFlow.value

      ConnectionStates.stateSender.setState(ConnectionStateKind.Connecting)

      var nestedLifetime = reconnectSequential.createNested()
      try {
        manager.connect(nestedLifetime.lifetime, newInfo)
        break
      } catch (ce: CancellationException) {
        nestedLifetime.terminate()
        throw ce
      } catch (e: Throwable) {
        nestedLifetime.terminate()
        CodeWithMeLifecycleUsagesCollector.CodeWithMeLifecycleLogger.onReconnectionFailed(
          manager.clientConnection.reconnectionTracker().attempts(),
          true,
          manager.clientConnection.reconnectionTracker().attempts(),
          manager.clientConnection.pingTracker.pingDirect.value.toInt(),
          manager.clientConnection.pingTracker.pingUiThread.value.toInt()
        )
        when (e) {
          is V, is ConnectionLostException -> {
            // Compares the URI just tried with the flow's current one. For example, if connect to
            // uri A failed and the flow now holds B, the loop logs and tries B without waiting.
            val lastUri = stateFlow.value.uri
            val uriChanged = newInfo.uri != lastUri
            if(uriChanged) {
              manager.logInfo(
                ClientConnectionManager.logger,
                decrypt(-38141370 - 20023, -38141370 - 23875, STRING_KEY.toInt()) + lastUri +
                decrypt(-38141370 - 20026, -38141370 - 17538, STRING_KEY.toInt()) + newInfo.uri +
                decrypt(-38141370 - 20025, -38141370 - 25911, STRING_KEY.toInt())
              )
              continue
            }

            // Both branches log the message with the exception before rethrowing; only the text
            // differs by exception type.
            if (e is V) {
              manager.logInfo(
                ClientConnectionManager.logger,
                decrypt(-38141370 - 20028, 38141370 + 27408, STRING_KEY.toInt()) + e.message +
                decrypt(-38141370 - 20027, 38141370 + 6428, STRING_KEY.toInt()),
                e
              )
            } else {
              manager.logInfo(
                ClientConnectionManager.logger,
                decrypt(-38141370 - 20030, 38141370 + 18239, STRING_KEY.toInt()) + e.message +
                decrypt(-38141370 - 20029, -38141370 - 23222, STRING_KEY.toInt()),
                e
              )
            }

            // Leaves the loop, so the timing, reporting and success log below do not run.
            throw e
          }
          else -> {
            // Read on each failure, so a changed setting applies from the next retry.
            val delay = ReconnectSettings.getInstance().retryDelay()
            manager.logInfo(
              ClientConnectionManager.logger,
              decrypt(-38141370 - 20032, 38141370 + 18764, STRING_KEY.toInt()) + e.message +
              decrypt(-38141370 - 20031, -38141370 - 9458, STRING_KEY.toInt()) + delay,
              e
            )
            // A suspending wait that ends early with an exception if the scope is cancelled.
            delay(delay)
          }
        }
      }
    }

    val reconnectTime: Duration = reconnectMark.elapsedNow()

    // The snapshot job is stopped only once a connection has succeeded.
    snapshotCoroutine.cancel()
    // Checks again so a reconnection is not reported after the scope has been cancelled.
    scope.ensureActive()
    manager.reportReconnection(reconnectTime)

    manager.logInfo(ClientConnectionManager.logger,
                    decrypt(-38141370 - 20034, 38141370 + 16586, STRING_KEY.toInt()) + newInfo.uri +
                    decrypt(-38141370 - 20033, 38141370 + 25229, STRING_KEY.toInt()) + reconnectTime.inWholeMilliseconds +
                    decrypt(-38141370 - 20036, -38141370 - 21082, STRING_KEY.toInt()))
  }

  companion object {
    /**
     * Passed through toInt(), which keeps only the low 32 bits.
     */
    private const val STRING_KEY = 71038720901359L

    // Per-position keys applied while unpacking the string table
    private val CHUNK_KEY = intArrayOf(119, 7, 107, 89, 119, 103, 37)

    // Offset chosen by the first character of an encoded string
    private val FIRST_CHAR_KEY = intArrayOf(
      92, 195, 49, 121, 225, 175, 117, 73, 234, 218,
      6, 178, 105, 98, 67, 45, 126, 42, 69, 212,
      32, 30, 114, 252, 244, 230, 62, 36, 59, 134,
      172, 173, 13, 150, 66, 89, 196, 146, 119, 147,
      223, 78, 235, 245, 161, 39, 11, 112, 171, 110,
      58, 136, 37, 185, 53, 109, 52, 9, 247, 159,
      40, 28, 198, 158, 166, 20, 85, 224, 86, 125,
      16, 12, 215, 64, 183, 23, 202, 24, 84, 8,
      61, 104, 249, 191, 90, 160, 106, 33, 44, 88,
      213, 137, 192, 128, 22, 15, 116, 17, 34, 197,
      91, 239, 217, 55, 179, 76, 162, 100, 214, 205,
      74, 31, 238, 123, 75, 43, 182, 211, 210, 209,
      0, 25, 38, 120, 93, 201, 165, 246, 99, 143,
      115, 251, 148, 140, 127, 46, 145, 111, 97, 95,
      79, 168, 221, 87, 141, 163, 188, 113, 222, 164,
      130, 77, 96, 50, 153, 10, 133, 177, 255, 232,
      242, 253, 132, 170, 248, 204, 51, 131, 193, 186,
      254, 94, 70, 68, 233, 176, 174, 118, 200, 26,
      149, 80, 103, 57, 129, 72, 14, 184, 101, 81,
      187, 199, 231, 194, 152, 35, 156, 169, 65, 124,
      154, 19, 207, 27, 135, 206, 190, 144, 227, 157,
      3, 60, 180, 82, 102, 142, 107, 237, 250, 219,
      2, 203, 21, 1, 220, 243, 54, 18, 56, 5,
      63, 181, 47, 48, 226, 7, 236, 229, 240, 71,
      151, 41, 83, 108, 167, 241, 29, 208, 189, 228,
      4, 139, 155, 138, 216, 122
    )

    private val encrypted: Array<String>
    /**
     * Cache parallel to encrypted; a slot stays null until its string is first decoded.
     */
    private val decrypted = arrayOfNulls<String>(14)

    init {
      val strings = arrayOfNulls<String>(14)
      // unpack returns the next free slot, so the second call appends after the strings of the
      // first.
      val count = unpack("", '+', 105, strings, 0)
      unpack("", '\u0003', 69, strings, count)
      @Suppress("UNCHECKED_CAST")
      encrypted = strings as Array<String>
    }

    // Splits length-prefixed chunks out of the packed data and unmasks each of them
    private fun unpack(data: String, firstLength: Char, key: Int, out: Array<String?>, start: Int): Int {
      // position starts at -1 because each pass increments it past the length character; there is
      // no such character before the first chunk.
      var count = start
      var position = -1
      var length = firstLength.code
      while (true) {
        position++
        val chars = data.substring(position, position + length).toCharArray()
        for (index in chars.indices) {
          // The mask combines the call's key with CHUNK_KEY by character position, so it repeats
          // every 7 characters.
          chars[index] = (chars[index].code xor (key xor CHUNK_KEY[index % 7])).toChar()
        }
        out[count++] = String(chars).intern()
        position += length
        // After a chunk, position points at the next length character; running past the end means
        // the data is exhausted.
        if (position >= data.length) {
          return count
        }
        length = data[position].code
      }
    }

    // Decodes a string of the table once and caches the result
    private fun decrypt(id: Int, seed: Int, key: Int): String {
      // Only the low 16 bits are kept; the result must fall in 0..13, or the array access below
      // throws.
      val index = (id xor key xor 0x34e1) and 0xffff
      if (decrypted[index] == null) {
        val chars = encrypted[index].toCharArray()
        val offset = FIRST_CHAR_KEY[chars[0].code and 0xff]
        val mixed = seed xor key
        // Subtracting the offset can go negative. For example, a low byte of 10 with an offset of
        // 30 gives -20, which wraps to 236.
        var evenKey = (mixed and 0xff) - offset
        if (evenKey < 0) {
          evenKey += 256
        }
        // Uses the second byte of the mixed value, wrapped into 0..255 in the same way.
        var oddKey = ((mixed and 0xffff) ushr 8) - offset
        if (oddKey < 0) {
          oddKey += 256
        }
        // Characters at even and odd positions use separate keys. After each step, the key is
        // rotated right by 3 within 8 bits and XORed with the decoded character, so every output
        // depends on the earlier characters of the same parity.
        for (position in chars.indices) {
          if (position % 2 == 0) {
            chars[position] = (chars[position].code xor evenKey).toChar()
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[position].code) and 0xff
          } else {
            chars[position] = (chars[position].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[position].code) and 0xff
          }
        }
        // Stored so later calls with the same index skip decoding.
        decrypted[index] = String(chars).intern()
      }
      return decrypted[index]!!
    }
  }
}
