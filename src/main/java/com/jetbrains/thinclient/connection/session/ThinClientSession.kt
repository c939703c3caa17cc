/*
 * Runs a thin-client connection session. start hands the server URI to N.S().S and writes a
 * session fingerprint in a launched coroutine. connectWithUser stores the user name and then keeps
 * collecting the connection-info flow on the EDT inside an OpenTelemetry span; it restarts after a
 * q or an unexpected error and stops on a V or on cancellation. Every log message, span name and
 * fallback value comes from decodeString, which decodes entries of a table filled by the
 * companion's init and caches each result by index. The companion is initialized before any
 * instance, so the table is ready when displayName is decoded in the constructor.
 */
package com.jetbrains.thinclient.connection.session

import com.intellij.openapi.application.EDT
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.logger
import com.intellij.platform.diagnostic.telemetry.TelemetryManager
import com.intellij.platform.split.connection.S.V.V
import com.intellij.platform.split.connection.S.V.q
import com.intellij.platform.split.connection.S.n.N
import com.intellij.remoteDev.tracing.RDCT
import com.intellij.remoteDev.util.LocalUserSettings
import com.jetbrains.rd.platform.codeWithMe.fingerprint.ClientFingerprint
import com.jetbrains.rd.platform.codeWithMe.fingerprint.FingerprintJsonManager
import com.jetbrains.thinclient.connection.ClientIdentity
import com.jetbrains.thinclient.connection.ConnectionInfo
import io.opentelemetry.api.trace.StatusCode
import java.net.URI
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Both constructor values are held privately, and the class is visible only within its module; uri
 * goes both to N.S().S and into the fingerprint.
 */
internal class ThinClientSession(private val token: String, private val uri: URI) : ConnectionStatus {
    /**
     * Decoded once when the instance is built; getName returns this same interned string on every
     * call.
     */
    private val displayName: String =
        decodeString(-1410968550 + -(-18047 and 0xFFFF), -1410968550 - 32484, 49102950095814L.toInt())

    override fun getName(): String = displayName


    /**
     * Returns right after launching the fingerprint write, so the caller does not wait for the
     * file to be written; the URI is handed to N.S().S before that launch.
     */
    override suspend fun start() {
        N.S().S(uri)

        // launch runs writeFingerprint in the scope returned by N.S().S(), so a failure while
        // writing goes to that scope rather than being thrown out of start.
        N.S().S().launch {
            writeFingerprint(uri)
        }
    }

    /**
     * Declared as Nothing: it never returns normally and ends only by throwing, such as a V from
     * the loop or a cancellation of the caller.
     */
    suspend fun connectWithUser(connectionInfoFlow: StateFlow<ConnectionInfo>, userName: String): Nothing {
        // The name is stored before any connection attempt starts, so every attempt sees it.
        LocalUserSettings.setUserName(userName)
        // coroutineScope ties the loop to the caller's job; cancelling the caller cancels the
        // collection and ends the loop through the cancellation branch.
        coroutineScope {
            runConnectionTraced(connectionInfoFlow)
        }
    }

    /**
     * Each pass of the loop is one attempt: a marker span, then a span that stays open while the
     * flow is collected. The outer catches decide what follows. A V is logged and rethrown, and a
     * q is logged and retried. Cancellation is logged and rethrown, and any other error is logged
     * as an error and retried.
     */
    private suspend fun runConnectionTraced(connectionInfoFlow: StateFlow<ConnectionInfo>): Nothing {
        // Shared key for every decodeString call in this method; only the selector and seed differ
        // per string.
        val stringKey = 40138683182005L.toInt()
        // Called once before the retry loop, not again for each restart.
        N.S().S(true)
        // the connection is started again after recoverable failures
        while (true) {
            // Stops at the top of each pass if the coroutine was cancelled, so a failure caught
            // below cannot start one more attempt after cancellation.
            coroutineContext.ensureActive()
            try {
                // The tracer is fetched from the RDCT scope on each pass, and both spans of an
                // attempt come from it.
                val tracer = TelemetryManager.getTracer(RDCT)
                // The marker span's name is this name followed by a second decoded suffix, so the
                // two spans of one attempt share a prefix.
                val spanName = decodeString(-2081129460 + -(-12000 and 0xFFFF), 2081129460 + (-24600 and 0xFFFF), stringKey)
                // create a zero-duration span to mark this link in the trace
                tracer.spanBuilder(spanName + decodeString(-2081129460 + -(-12001 and 0xFFFF), -2081129460 - 32467, stringKey))
                    .startSpan().end()

                // This span covers the whole collection; since collection never completes
                // normally, it always ends in the finally below after an exception.
                val span = tracer.spanBuilder(spanName)
                    .startSpan()
                try {
                    // use closes the scope returned by makeCurrent when the block exits, including
                    // by exception, before the catches below run.
                    span.makeCurrent().use {
                        collectOnEdt(connectionInfoFlow)
                    }
                } catch (e: CancellationException) {
                    // re-throw the exception like a regular coroutine code,
                    // but do not report it as an error in the tracer
                    throw e
                } catch (e: Throwable) {
                    // Only non-cancellation failures mark the span as ERROR; the exception is then
                    // rethrown to the outer catches, which pick retry or exit by its type.
                    span.setStatus(StatusCode.ERROR)
                    throw e
                } finally {
                    // Runs on every exit path, so each attempt's span is ended exactly once.
                    span.end()
                }
            } catch (e: V) {
                // A V ends the session: after its message is logged, it leaves the loop and
                // connectWithUser.
                LOG.info(
                    decodeString(-2081129460 + -(-11988 and 0xFFFF), 2081129460 + (-13268 and 0xFFFF), stringKey) + e.message +
                        decodeString(-2081129460 + -(-11989 and 0xFFFF), -2081129460 + -(-30951 and 0xFFFF), stringKey)
                )
                throw e
            } catch (e: q) {
                // A q is only logged; the loop continues, and a new attempt begins with fresh
                // spans.
                LOG.info(
                    decodeString(-2081129460 + -(-11990 and 0xFFFF), 2081129460 + (-6101 and 0xFFFF), stringKey) + e.message +
                        decodeString(-2081129460 + -(-11991 and 0xFFFF), 2081129460 + (-8152 and 0xFFFF), stringKey)
                )
            } catch (e: CancellationException) {
                // Cancellation is logged and then rethrown so that it still reaches the caller.
                LOG.info(decodeString(-2081129460 + -(-11992 and 0xFFFF), 2081129460 + (-14922 and 0xFFFF), stringKey))
                throw e
            } catch (e: Throwable) {
                // Any other failure is logged at error level with its stack trace, and the loop
                // retries at once; there is no delay between attempts.
                LOG.error(decodeString(-2081129460 + -(-11993 and 0xFFFF), -2081129460 + -(-6069 and 0xFFFF), stringKey), e)
            }
        }
    }

    /**
     * A StateFlow's collect never completes normally, so this suspends until an exception or
     * cancellation, which is why it is typed Nothing. The empty lambda drops every value, and
     * collection runs on Dispatchers.EDT.
     */
    private suspend fun collectOnEdt(connectionInfoFlow: StateFlow<ConnectionInfo>): Nothing {
        withContext(Dispatchers.EDT) {
            connectionInfoFlow.collect { }
        }
    }

    private fun writeFingerprint(uri: URI) {
        // Any failure computing the identity, errors included, is caught and replaced with a
        // decoded fallback string, so a fingerprint is still written.
        val securityPassword = try {
            ClientIdentity.calculateIdentity()
        } catch (e: Throwable) {
            decodeString(300674580 - (-19320 and 0xFFFF), 300674580 - (-25400 and 0xFFFF), 63656010938590L.toInt())
        }
        // The fingerprint combines the server URI with the identity or the fallback, and a new
        // FingerprintJsonManager is made for each write.
        val serverIdentity = ClientFingerprint.from(uri, securityPassword)
        val fingerprintJsonManager = FingerprintJsonManager()
        fingerprintJsonManager.writeSessionFingerprint(serverIdentity)
    }

    companion object {
        /**
         * Filled by init with 17 slots; decodeString reads entries by index and fails with a
         * null-assertion error on a slot left empty.
         */
        private val encodedStrings: Array<String?>
        /**
         * Cache parallel to encodedStrings by index; an entry stays null until its first
         * decodeString call.
         */
        private val decodedStrings: Array<String?>

        // fills the encoded string table from two packed blobs of length-prefixed chunks
        init {
            // After the first chunk, each chunk is one length char followed by that many chars.
            // position starts at -1 so the increment lands on the first chunk's body. The first
            // chunk's length is given by chunkLength directly instead of being read from the blob.
            val strings = arrayOfNulls<String>(17)
            var count = 0
            var blob = ""
            var blobLength = blob.length
            var chunkLength = 8
            var position = -1
            var key = 92
            var lastBlob = false
            while (true) {
                position++
                val chars = blob.substring(position, position + chunkLength).toCharArray()
                var j = 0
                do {
                    // Each char is xored with key xor a mask picked by its position modulo 7, so
                    // the mask pattern repeats every seven chars; for example, char 8 uses the
                    // same mask as char 1.
                    val mask = when (j % 7) {
                        0 -> 18
                        1 -> 24
                        2 -> 54
                        3 -> 17
                        4 -> 39
                        5 -> 22
                        else -> 98
                    }
                    chars[j] = (chars[j].code xor (key xor mask)).toChar()
                    j++
                } while (j < chars.size)
                // count is never reset between blobs, so the second blob's chunks continue the
                // table after the first blob's.
                strings[count++] = String(chars).intern()
                position += chunkLength
                // If chars remain, the char at position is the next chunk's length, and the
                // increment at the top of the loop steps past it.
                if (position < blobLength) {
                    chunkLength = blob[position].code
                    continue
                }
                // When the first blob runs out, the state is reset for the second blob with chunk
                // length 9 and key 101; when the second runs out, the loop ends.
                if (lastBlob) {
                    break
                }
                blob = ""
                blobLength = blob.length
                chunkLength = 9
                position = -1
                key = 101
                lastBlob = true
            }
            encodedStrings = strings
            decodedStrings = arrayOfNulls(17)
        }

        /**
         * Logger named for the companion class and shared by all instances.
         */
        private val LOG = logger<Companion>()

        // decodes and caches the table entry chosen by the given arguments
        private fun decodeString(selector: Int, seed: Int, key: Int): String {
            // The table index is selector xor key xor a fixed constant, cut to 16 bits; it must
            // land in 0..16, or the array access throws. Only the first call for an index decodes,
            // and later calls return the cache even if their seed differs.
            val index = (selector xor key xor 0x415d) and 0xffff
            if (decodedStrings[index] == null) {
                val chars = encodedStrings[index]!!.toCharArray()
                // The offset comes from a fixed 256-case mapping keyed by the low byte of the
                // first encoded char, so the encoded string itself selects part of its own key.
                val offset = when (chars[0].code and 0xff) {
                    0 -> 187
                    1 -> 104
                    2 -> 89
                    3 -> 244
                    4 -> 191
                    5 -> 43
                    6 -> 47
                    7 -> 142
                    8 -> 98
                    9 -> 217
                    10 -> 18
                    11 -> 94
                    12 -> 184
                    13 -> 46
                    14 -> 215
                    15 -> 155
                    16 -> 102
                    17 -> 82
                    18 -> 208
                    19 -> 241
                    20 -> 80
                    21 -> 136
                    22 -> 168
                    23 -> 125
                    24 -> 123
                    25 -> 52
                    26 -> 105
                    27 -> 151
                    28 -> 86
                    29 -> 164
                    30 -> 137
                    31 -> 88
                    32 -> 201
                    33 -> 163
                    34 -> 19
                    35 -> 48
                    36 -> 30
                    37 -> 32
                    38 -> 111
                    39 -> 61
                    40 -> 160
                    41 -> 213
                    42 -> 26
                    43 -> 70
                    44 -> 60
                    45 -> 188
                    46 -> 2
                    47 -> 218
                    48 -> 183
                    49 -> 216
                    50 -> 230
                    51 -> 175
                    52 -> 134
                    53 -> 127
                    54 -> 79
                    55 -> 4
                    56 -> 192
                    57 -> 185
                    58 -> 204
                    59 -> 126
                    60 -> 131
                    61 -> 222
                    62 -> 99
                    63 -> 251
                    64 -> 7
                    65 -> 253
                    66 -> 114
                    67 -> 50
                    68 -> 118
                    69 -> 250
                    70 -> 150
                    71 -> 180
                    72 -> 120
                    73 -> 81
                    74 -> 117
                    75 -> 113
                    76 -> 128
                    77 -> 95
                    78 -> 119
                    79 -> 162
                    80 -> 200
                    81 -> 15
                    82 -> 20
                    83 -> 42
                    84 -> 226
                    85 -> 229
                    86 -> 181
                    87 -> 54
                    88 -> 179
                    89 -> 129
                    90 -> 146
                    91 -> 143
                    92 -> 211
                    93 -> 196
                    94 -> 182
                    95 -> 67
                    96 -> 219
                    97 -> 13
                    98 -> 166
                    99 -> 97
                    100 -> 202
                    101 -> 10
                    102 -> 235
                    103 -> 3
                    104 -> 108
                    105 -> 249
                    106 -> 9
                    107 -> 58
                    108 -> 193
                    109 -> 65
                    110 -> 178
                    111 -> 76
                    112 -> 165
                    113 -> 135
                    114 -> 66
                    115 -> 78
                    116 -> 239
                    117 -> 247
                    118 -> 72
                    119 -> 170
                    120 -> 36
                    121 -> 186
                    122 -> 203
                    123 -> 41
                    124 -> 37
                    125 -> 245
                    126 -> 225
                    127 -> 221
                    128 -> 100
                    129 -> 238
                    130 -> 212
                    131 -> 17
                    132 -> 255
                    133 -> 0
                    134 -> 1
                    135 -> 172
                    136 -> 33
                    137 -> 190
                    138 -> 103
                    139 -> 124
                    140 -> 22
                    141 -> 23
                    142 -> 93
                    143 -> 59
                    144 -> 122
                    145 -> 57
                    146 -> 112
                    147 -> 49
                    148 -> 158
                    149 -> 39
                    150 -> 16
                    151 -> 62
                    152 -> 156
                    153 -> 38
                    154 -> 145
                    155 -> 34
                    156 -> 74
                    157 -> 115
                    158 -> 198
                    159 -> 24
                    160 -> 149
                    161 -> 233
                    162 -> 254
                    163 -> 231
                    164 -> 84
                    165 -> 64
                    166 -> 8
                    167 -> 248
                    168 -> 107
                    169 -> 106
                    170 -> 199
                    171 -> 154
                    172 -> 243
                    173 -> 116
                    174 -> 169
                    175 -> 157
                    176 -> 25
                    177 -> 153
                    178 -> 87
                    179 -> 195
                    180 -> 83
                    181 -> 5
                    182 -> 92
                    183 -> 27
                    184 -> 234
                    185 -> 220
                    186 -> 214
                    187 -> 152
                    188 -> 109
                    189 -> 31
                    190 -> 56
                    191 -> 101
                    192 -> 197
                    193 -> 40
                    194 -> 14
                    195 -> 205
                    196 -> 12
                    197 -> 90
                    198 -> 210
                    199 -> 91
                    200 -> 68
                    201 -> 53
                    202 -> 161
                    203 -> 139
                    204 -> 209
                    205 -> 138
                    206 -> 96
                    207 -> 45
                    208 -> 189
                    209 -> 177
                    210 -> 159
                    211 -> 252
                    212 -> 55
                    213 -> 167
                    214 -> 71
                    215 -> 242
                    216 -> 6
                    217 -> 110
                    218 -> 148
                    219 -> 144
                    220 -> 132
                    221 -> 207
                    222 -> 237
                    223 -> 176
                    224 -> 51
                    225 -> 21
                    226 -> 173
                    227 -> 35
                    228 -> 223
                    229 -> 140
                    230 -> 240
                    231 -> 228
                    232 -> 77
                    233 -> 44
                    234 -> 28
                    235 -> 232
                    236 -> 147
                    237 -> 85
                    238 -> 11
                    239 -> 73
                    240 -> 227
                    241 -> 236
                    242 -> 133
                    243 -> 75
                    244 -> 194
                    245 -> 141
                    246 -> 63
                    247 -> 130
                    248 -> 246
                    249 -> 174
                    250 -> 121
                    251 -> 29
                    252 -> 69
                    253 -> 224
                    254 -> 206
                    else -> 171
                }
                // seed xor key gives two 8-bit starting keys: its low byte for even positions and
                // its next byte for odd positions. Each is lowered by the offset and wrapped into
                // 0..255; for instance, a byte of 10 with an offset of 40 gives -30, wrapped to
                // 226.
                val mixed = seed xor key
                var evenKey = (mixed and 0xff) - offset
                if (evenKey < 0) {
                    evenKey += 256
                }
                var oddKey = ((mixed and 0xffff) ushr 8) - offset
                if (oddKey < 0) {
                    oddKey += 256
                }
                // After each char is decoded, its key is rotated right by 3 within 8 bits and
                // xored with the decoded char; for example, a key of 1 rotates to 32. Each char
                // therefore depends on all earlier chars of its parity, so decoding must run front
                // to back.
                for (j in chars.indices) {
                    if (j % 2 == 0) {
                        chars[j] = (chars[j].code xor evenKey).toChar()
                        evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
                    } else {
                        chars[j] = (chars[j].code xor oddKey).toChar()
                        oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
                    }
                }
                // Interning lets later calls share one instance, and each index is written here
                // only on its first decoding.
                decodedStrings[index] = String(chars).intern()
            }
            return decodedStrings[index]!!
        }
    }
}
