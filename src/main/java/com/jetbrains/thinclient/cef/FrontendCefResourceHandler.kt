/*
 * Serves browser resource loads by forwarding each request over the RD model to a backend and
 * streaming the answer back to CEF in chunks. processRequest starts the remote request and keeps
 * the returned response model. getResponseHeaders copies that model's metadata. readResponse
 * drains a shared ByteBuffer and refills it through nextDataChunk until a short chunk ends the
 * stream. Both getResponseHeaders and readResponse read the lateinit responseModel, so
 * processRequest must have succeeded first. Every remote task is bound to one lifetime, which
 * cancel terminates.
 */
package com.jetbrains.thinclient.cef

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.util.registry.Registry
import com.jetbrains.rd.framework.RdTaskResult
import com.jetbrains.rd.ide.model.RdCefBrowser
import com.jetbrains.rd.ide.model.RdCefFrame
import com.jetbrains.rd.ide.model.RdCefResourceRequest
import com.jetbrains.rd.ide.model.RdCefResponse
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.reactive.IScheduler
import com.jetbrains.rd.util.string.printToString
import java.nio.ByteBuffer
import org.cef.callback.CefCallback
import org.cef.handler.CefLoadHandler
import org.cef.handler.CefResourceHandler
import org.cef.misc.IntRef
import org.cef.misc.StringRef
import org.cef.network.CefRequest
import org.cef.network.CefResponse

/**
 * Messages reach this logger only through log(), which checks the debug level before building any
 * text.
 */
private val LOG = Logger.getInstance(FrontendCefResourceHandler::class.java)

/**
 * Handles CEF resource requests by delegating to the backend via the RD protocol.
 *
 * Protocol:
 *  1. [processRequest] - sends the resource request to the backend, advises on the response,
 *     and returns `true` (response comes asynchronously).
 *  2. [getResponseHeaders] - fills in error, status, headers, length and redirect URL from the response.
 *  3. [readResponse] - hands buffered data to CEF; when the buffer is empty, requests the next
 *     chunk of up to the buffer's capacity from the backend.
 *  4. [cancel] - terminates the resource's [lifetime].
 */
class FrontendCefResourceHandler(
  private val browserId: Int,
  private val model: RdCefBrowser,
  private val frame: RdCefFrame?,
  private val requestId: Long,
  private val callbackScheduler: IScheduler)
  : CefResourceHandler {

  // Shared by all handler instances: ENCODED is filled once when the class initializes, and
  // DECODED is filled one slot at a time by decodeString.
  companion object {
    /**
     * Holds 31 slots, which decodeString looks up by a computed index; slots the init walk does
     * not reach stay null.
     */
    private val ENCODED: Array<String?>
    /**
     * Cache parallel to ENCODED; a null slot means that index has not been computed yet.
     */
    private val DECODED: Array<String?>

    /**
     * Walks two packed segments and unpacks them chunk by chunk into consecutive table slots. The
     * first chunk of each segment has a fixed length, 5 and then 19, and each segment has its own
     * key.
     */
    init {
      val table = arrayOfNulls<String>(31)
      var count = 0
      // Two packed segments; every chunk after the first of a segment is preceded by its length.
      var text = ""
      var length = text.length
      var chunkLength = 5
      var key = 96
      var position = -1
      var lastSegment = false
      while (true) {
        // Starting at -1 makes the first chunk begin at 0; for later chunks this step skips over
        // the length character.
        position++
        table[count++] = unpack(text.substring(position, position + chunkLength), key)
        position += chunkLength
        // If text remains, the character right after the chunk gives the next chunk's length as
        // its code.
        if (position < length) {
          chunkLength = text[position].code
          continue
        }
        // After the second segment the walk ends; otherwise the state is reset for that segment.
        if (lastSegment) break
        text = ""
        length = text.length
        chunkLength = 19
        key = 74
        position = -1
        lastSegment = true
      }
      ENCODED = table
      DECODED = arrayOfNulls(31)
    }

    /**
     * Xors every character with key xor a mask that repeats every seven positions, then interns
     * the result.
     */
    private fun unpack(chunk: String, key: Int): String {
      val chars = chunk.toCharArray()
      var index = 0
      do {
        val mask = when (index % 7) {
          0 -> 46
          1 -> 85
          2 -> 64
          3 -> 79
          4 -> 2
          5 -> 89
          else -> 5
        }
        chars[index] = (chars[index].code xor (key xor mask)).toChar()
        index++
      } while (index < chars.size)
      return String(chars).intern()
    }

    /**
     * The index is selector xor salt xor a constant, cut to 16 bits, and must fall within 0..30.
     * The first call for an index computes the string and caches it; later calls return the cached
     * one.
     */
    private fun decodeString(selector: Int, seed: Int, salt: Int): String {
      val index = (selector xor salt xor 0x32ed) and 0xffff
      if (DECODED[index] == null) {
        val chars = ENCODED[index]!!.toCharArray()
        // The low byte of the first character picks a shift through a 256-entry table; the table
        // is a permutation of 0..255.
        val shift = when (chars[0].code and 0xff) {
          0 -> 243
          1 -> 155
          2 -> 17
          3 -> 21
          4 -> 92
          5 -> 148
          6 -> 76
          7 -> 207
          8 -> 3
          9 -> 245
          10 -> 37
          11 -> 161
          12 -> 23
          13 -> 5
          14 -> 254
          15 -> 109
          16 -> 75
          17 -> 36
          18 -> 97
          19 -> 116
          20 -> 167
          21 -> 202
          22 -> 35
          23 -> 163
          24 -> 50
          25 -> 44
          26 -> 22
          27 -> 140
          28 -> 255
          29 -> 216
          30 -> 234
          31 -> 43
          32 -> 68
          33 -> 86
          34 -> 115
          35 -> 217
          36 -> 123
          37 -> 94
          38 -> 111
          39 -> 80
          40 -> 214
          41 -> 62
          42 -> 220
          43 -> 193
          44 -> 181
          45 -> 179
          46 -> 63
          47 -> 128
          48 -> 16
          49 -> 40
          50 -> 186
          51 -> 208
          52 -> 175
          53 -> 84
          54 -> 15
          55 -> 199
          56 -> 135
          57 -> 203
          58 -> 119
          59 -> 129
          60 -> 78
          61 -> 241
          62 -> 166
          63 -> 112
          64 -> 105
          65 -> 223
          66 -> 31
          67 -> 103
          68 -> 197
          69 -> 93
          70 -> 91
          71 -> 188
          72 -> 226
          73 -> 87
          74 -> 182
          75 -> 56
          76 -> 227
          77 -> 104
          78 -> 67
          79 -> 13
          80 -> 102
          81 -> 28
          82 -> 82
          83 -> 144
          84 -> 18
          85 -> 205
          86 -> 159
          87 -> 83
          88 -> 153
          89 -> 191
          90 -> 252
          91 -> 142
          92 -> 190
          93 -> 212
          94 -> 29
          95 -> 229
          96 -> 206
          97 -> 48
          98 -> 110
          99 -> 183
          100 -> 215
          101 -> 213
          102 -> 143
          103 -> 65
          104 -> 180
          105 -> 12
          106 -> 177
          107 -> 151
          108 -> 250
          109 -> 169
          110 -> 228
          111 -> 99
          112 -> 141
          113 -> 10
          114 -> 201
          115 -> 96
          116 -> 79
          117 -> 81
          118 -> 74
          119 -> 66
          120 -> 72
          121 -> 120
          122 -> 170
          123 -> 24
          124 -> 157
          125 -> 231
          126 -> 114
          127 -> 137
          128 -> 52
          129 -> 4
          130 -> 196
          131 -> 251
          132 -> 1
          133 -> 152
          134 -> 69
          135 -> 173
          136 -> 147
          137 -> 192
          138 -> 218
          139 -> 194
          140 -> 138
          141 -> 64
          142 -> 73
          143 -> 90
          144 -> 2
          145 -> 54
          146 -> 211
          147 -> 11
          148 -> 178
          149 -> 150
          150 -> 239
          151 -> 58
          152 -> 222
          153 -> 47
          154 -> 237
          155 -> 7
          156 -> 225
          157 -> 162
          158 -> 101
          159 -> 146
          160 -> 30
          161 -> 154
          162 -> 238
          163 -> 25
          164 -> 60
          165 -> 113
          166 -> 88
          167 -> 95
          168 -> 224
          169 -> 9
          170 -> 51
          171 -> 171
          172 -> 41
          173 -> 184
          174 -> 246
          175 -> 187
          176 -> 49
          177 -> 247
          178 -> 117
          179 -> 209
          180 -> 133
          181 -> 165
          182 -> 42
          183 -> 204
          184 -> 33
          185 -> 233
          186 -> 200
          187 -> 125
          188 -> 235
          189 -> 210
          190 -> 156
          191 -> 14
          192 -> 26
          193 -> 34
          194 -> 198
          195 -> 172
          196 -> 20
          197 -> 126
          198 -> 98
          199 -> 6
          200 -> 118
          201 -> 39
          202 -> 8
          203 -> 124
          204 -> 100
          205 -> 176
          206 -> 253
          207 -> 57
          208 -> 168
          209 -> 219
          210 -> 134
          211 -> 19
          212 -> 108
          213 -> 70
          214 -> 53
          215 -> 127
          216 -> 122
          217 -> 244
          218 -> 55
          219 -> 240
          220 -> 106
          221 -> 107
          222 -> 139
          223 -> 145
          224 -> 130
          225 -> 32
          226 -> 132
          227 -> 149
          228 -> 136
          229 -> 232
          230 -> 164
          231 -> 131
          232 -> 160
          233 -> 174
          234 -> 38
          235 -> 59
          236 -> 71
          237 -> 242
          238 -> 195
          239 -> 185
          240 -> 121
          241 -> 27
          242 -> 45
          243 -> 230
          244 -> 89
          245 -> 61
          246 -> 46
          247 -> 189
          248 -> 236
          249 -> 77
          250 -> 85
          251 -> 249
          252 -> 158
          253 -> 248
          254 -> 0
          else -> 221
        }
        // Two starting keys come from the low and the second byte of seed xor salt, each reduced
        // by the shift and wrapped into 0..255. For example, a byte of 10 with shift 243 gives
        // -233, and adding 256 gives 23.
        val mixed = seed xor salt
        var low = (mixed and 0xff) - shift
        if (low < 0) {
          low += 256
        }
        var high = ((mixed and 0xffff) ushr 8) - shift
        if (high < 0) {
          high += 256
        }
        // Even positions use the low key and odd positions the high key. After each character its
        // key is rotated right by three bits within a byte, then xored with the new character. For
        // example, 1 rotates to 32. Each output therefore depends on all earlier characters of the
        // same parity.
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor low).toChar()
            low = (((low ushr 3) or (low shl 5)) xor chars[i].code) and 0xff
          }
          else {
            chars[i] = (chars[i].code xor high).toChar()
            high = (((high ushr 3) or (high shl 5)) xor chars[i].code) and 0xff
          }
        }
        DECODED[index] = String(chars).intern()
      }
      return DECODED[index]!!
    }
  }

  // Owns every remote task this handler starts, so terminating it detaches their pending result
  // callbacks.
  private val lifetime = LifetimeDefinition()
  // Set only when processRequest gets a successful result; reading it before then throws
  // UninitializedPropertyAccessException.
  private lateinit var responseModel: RdCefResponse
  // A registry value in KiB, with default 16 and bounds 1..1024, multiplied by 1024; the default
  // gives a 16384-byte buffer.
  private val packetSize = Registry.intValue(
    decodeString(950650710 - (-10613).toChar().code, 950650710 - (-3013).toChar().code, 115441081565732L.toInt()),
    16, 1, 1024) * 1024
  // Flipping a fresh buffer sets its limit to 0, so remaining() is 0 and the first readResponse
  // fetches a chunk.
  private val buffer = ByteBuffer.allocate(packetSize).apply { flip() }
  // Becomes true once a received chunk leaves the buffer partly empty.
  private var eof = false

  //region CefResourceHandler

  override fun processRequest(request: CefRequest, callback: CefCallback): Boolean {
    // The lambda builds the message only when debug logging is on.
    log { decodeString(-543809430 - -20344, 543809430 - 2651, 138404777319711L.toInt()) + request }
    // Shadows the CefRequest parameter; the converted request is sent together with the frame,
    // which may be null.
    val request = RdCefResourceRequest(request.toModel(), frame)

    // Results arrive on callbackScheduler and are dropped once lifetime is terminated.
    model.resourceRequest.startAndAdviseOn(lifetime, callbackScheduler, request) { task ->
      when (task) {
        is RdTaskResult.Success -> {
          responseModel = task.value
          log {
            decodeString(1512547800 - 12572, 1512547800 - (-25906).toChar().code, 24164998530627L.toInt()) +
            responseModel.printToString()
          }

          if (responseModel.status < 0) {
            // A negative status cancels the request instead of continuing it.
            callback.cancel()
            return@startAndAdviseOn
          }
          // Tells CEF the headers are available; CEF then calls getResponseHeaders.
          callback.Continue()
        }
        is RdTaskResult.Cancelled -> {
          log {
            decodeString(-2120712600 + -(-20442).toChar().code, -2120712600 + -(-28243).toChar().code,
                         117731522772156L.toInt())
          }
          callback.cancel()
        }
        is RdTaskResult.Fault -> {
          log { decodeString(804507660 + 23452, 804507660 + 22646, 109393621555537L.toInt()) }
          callback.cancel()
        }
      }
    }
    // True means the request is handled and CEF waits for the callback rather than failing it.
    return true
  }

  /**
   * Called when the browser obtains response headers.
   *
   * - [responseLengthRef] : receives the response length reported by the backend
   * - [redirectUrlRef]    : receives the redirect URL reported by the backend
   *
   * The rest is populated into the provided [CefResponse].
   * */
  override fun getResponseHeaders(response: CefResponse, responseLengthRef: IntRef, redirectUrlRef: StringRef) {
    log { decodeString(1530635460 + (-25380).toChar().code, -1530635460 - 25820, 95414229168984L.toInt()) }
    // The backend's numeric error code is mapped to the CEF enum.
    response.setError(CefLoadHandler.ErrorCode.findByCode(responseModel.errorCode))
    response.setStatus(responseModel.status)
    response.setStatusText(responseModel.statusText)
    response.setMimeType(responseModel.mimeType)
    val headers = responseModel.headers
    // associate keeps only the last value when header names repeat.
    val headerMap = headers.associate { it.name to it.value }
    response.setHeaderMap(headerMap)
    responseLengthRef.set(responseModel.length)
    redirectUrlRef.set(responseModel.redirectUrl)
  }

  /**
   * Copies buffered response data to CEF; requests the next chunk from the backend once the buffer is empty.
   */
  override fun readResponse(
    dataOut: ByteArray,
    bytesToRead: Int,
    bytesRead: IntRef,
    callback: CefCallback
  ): Boolean {
    // Between flips the buffer is in read mode: position is the next unread byte and limit is the
    // end of the data.
    val remaining = buffer.remaining()
    if (remaining > 0) {
      // Any bytes beyond bytesToRead stay for the next call. For example, 16384 buffered bytes
      // read 4096 at a time take four calls.
      val chunkSize = bytesToRead.coerceAtMost(remaining)
      buffer.get(dataOut, 0, chunkSize)
      bytesRead.set(chunkSize)
      log {
        decodeString(270135270 + 26951, 270135270 + 22086, 123003838557142L.toInt()) + chunkSize +
        decodeString(270135270 + 26950, -270135270 + -(-30208).toChar().code, 123003838557142L.toInt())
      }
      return true
    }
    // A count of 0 with true means data will come later through the callback; with false it ends
    // the response.
    bytesRead.set(0)

    if (eof) {
      log { decodeString(1206630420 - 264, -1206630420 - 16075, 29821164553721L.toInt()) }
      return false
    }

    // Switches to write mode with position 0 and limit at capacity before the refill.
    buffer.clear()
    log { decodeString(-501342750 - -25332, -501342750 - -(-18415).toChar().code, 17226612519458L.toInt()) }

    // Asks the backend for at most one buffer's capacity.
    responseModel.nextDataChunk.startAndAdviseOn(lifetime, callbackScheduler, buffer.capacity()) { task ->
      when (task) {
        is RdTaskResult.Success -> {
          buffer.put(task.value)
          // A chunk shorter than capacity marks the end. With capacity 16384, a 5000-byte chunk
          // leaves 11384 free, so eof becomes true. A chunk of exactly 16384 does not set eof, and
          // the next fetch may return nothing.
          eof = buffer.hasRemaining()
          // Back to read mode with the limit at the received length, so the next readResponse
          // copies exactly those bytes.
          buffer.flip()
          log {
            decodeString(-1382526360 - -16081, 1382526360 - (-27243).toChar().code, 40809396741071L.toInt()) + eof
          }
          // CEF then calls readResponse again, which either copies the new data or, when the
          // buffer is empty and eof is set, returns false.
          callback.Continue()
        }
        is RdTaskResult.Cancelled -> {
          log { decodeString(2015856600 - 30979, 2015856600 - 7916, 127201767275556L.toInt()) }
          callback.cancel()
        }
        is RdTaskResult.Fault -> {
          log { decodeString(1055899920 - 14905, 1055899920 - 12351, 63566571877415L.toInt()) }
          callback.cancel()
        }
      }
    }

    // No bytes are given yet; CEF waits for Continue or cancel from the chunk callback.
    return true
  }

  override fun cancel() {
    log {
      decodeString(671602680 + (-16803).toChar().code, 671602680 + (-16769).toChar().code, 25332388766886L.toInt())
    }
    // Stops pending request and chunk tasks, so their callbacks no longer touch the buffer or the
    // CEF callback.
    lifetime.terminate()
  }
  //endregion

  private fun log(messageProvider: () -> String) {
    // The check keeps the message lambda and the string lookups from running unless debug is
    // enabled.
    if (LOG.isDebugEnabled) {
      // Each message is prefixed with the browser and request ids, so lines from concurrent
      // requests can be told apart.
      LOG.debug(decodeString(1021690650 - 24878, 1021690650 - 25047, 63038256665356L.toInt()) + browserId +
                decodeString(1021690650 - 24875, -1021690650 - -31183, 63038256665356L.toInt()) + requestId +
                decodeString(1021690650 - 24876, -1021690650 - -21144, 63038256665356L.toInt()) + messageProvider())
    }
  }
}
