/*
 * Turns a flow of link events into connection work, one host session at a time. A NewConnection
 * either hands the new address to a still-running session or, when none runs, calls
 * ConnectionService.connect and acts on the returned status. A Disconnect cancels the running
 * session and waits for it to end. Between events, state lives in two shared references: the
 * current session process and the last link seen. Log texts come from a packed table in the
 * companion, unpacked once at class load and decoded per entry on first use.
 */
package com.jetbrains.thinclient.link

import com.jetbrains.thinclient.connection.ConnectionInfo
import com.jetbrains.thinclient.connection.ConnectionService
import com.jetbrains.thinclient.connection.session.ConnectedStatus
import com.jetbrains.thinclient.connection.session.ConnectionFailure
import com.jetbrains.thinclient.connection.session.ThinClientSession
import com.jetbrains.thinclient.connection.session.VersionMismatch
import com.jetbrains.thinclient.notify.ConnectionStates
import com.intellij.platform.split.connection.client.ConnectionManager
import java.net.URI
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The two references belong to the caller and outlive any one emit; emits of one flow collection
 * do not overlap.
 */
class ConnectionTrackerLoopCollector(
  private val lastConnection: Ref.ObjectRef<LinkConnectionLoop.ConnectionProcess?>,
  private val lastLink: Ref.ObjectRef<URI?>,
  private val loop: LinkConnectionLoop,
  private val scope: CoroutineScope,
) : FlowCollector<LinkEvent> {
  override suspend fun emit(request: LinkEvent) {
    when (request) {
      is LinkConnectionLoop.Disconnect -> {
        LinkConnectionLoop.logger.info(decodeString(-397011030 - 1481, 397011030 - 21243, 73427157886812))
        // Cancelling and joining makes the old session stop fully before the reference is cleared;
        // with no session this does nothing.
        lastConnection.element?.job?.cancelAndJoin()
        lastConnection.element = null
      }
      is LinkConnectionLoop.NewConnection -> {
        val link = request.url
        // Only a different link calls stopTrying on the connection manager, so repeating the same
        // link leaves it alone. The link is recorded even if connecting later fails.
        if (lastLink.element != link) {
          ConnectionManager.getInstance().stopTrying(false)
          lastLink.element = link
        }
        val previousConnection = lastConnection.element
        // A live job means trackConnection is still running, so the new address goes into the
        // urlFlow it was given instead of opening a second session.
        if (previousConnection != null && previousConnection.job.isActive) {
          LinkConnectionLoop.logger.info(decodeString(-397011030 - 1482, -397011030 - -20612, 73427157886812) + previousConnection.urlFlow.value.uri + decodeString(-397011030 - 1479, 397011030 - 2158, 73427157886812) + link)
          previousConnection.urlFlow.value = ConnectionInfo(link)
        } else {
          val connectionParams = ConnectionFlowArguments(loop.userName, link)
          // ConnectionService returns ConnectionFailure for a link with no host, otherwise a
          // started ThinClientSession.
          val result = ConnectionService.connect(connectionParams)
          // Every listed status except a session ends the loop; a status of any other type matches
          // no branch and is dropped.
          when (result) {
            is ConnectedStatus -> {
              LinkConnectionLoop.logger.info(decodeString(-397011030 - 1480, 397011030 - 23805, 73427157886812) + ConnectionStates.getInstance().buttonHandler().awaitResult())
              loop.terminate()
            }
            is ConnectionFailure -> {
              LinkConnectionLoop.logger.error(decodeString(-397011030 - 1477, -397011030 - -23586, 73427157886812) + link)
              loop.terminate()
            }
            is VersionMismatch -> {
              LinkConnectionLoop.logger.error(decodeString(-397011030 - 1478, -397011030 - -4540, 73427157886812) + result.clientBuild + decodeString(-397011030 - 1475, 397011030 - 16795, 73427157886812) + result.hostBuild)
              loop.terminate()
            }
            is ThinClientSession -> {
              LinkConnectionLoop.logger.info(decodeString(-397011030 - 1476, 397011030 - 20618, 73427157886812))
              // A fresh flow per session, seeded with the link, so a later NewConnection can
              // redirect this job.
              val urlFlow = MutableStateFlow(ConnectionInfo(link))
              // This branch runs only when the previous job is missing or inactive, so no live job
              // is lost by the assignment.
              lastConnection.element = LinkConnectionLoop.ConnectionProcess(
                urlFlow,
                scope.launch(CoroutineName(decodeString(-397011030 - 1473, 397011030 + 2292, 73427157886812))) {
                  trackConnection(loop, urlFlow, result)
                }
              )
            }
          }
        }
      }
    }
  }

  companion object {
    private val encodedStrings: Array<String?>
    /**
     * Decoded entries, parallel to encodedStrings; a slot stays null until decodeString first asks
     * for it.
     */
    private val decodedStrings: Array<String?>

    // Unpacks the encoded string table from two length-prefixed blobs, each chunk xor-masked with the blob's key.
    init {
      val strings = arrayOfNulls<String>(10)
      var count = 0
      var blob = ""
      var blobLength = blob.length
      // The first chunk of the first blob is 54 chars long; each later chunk's length is the char
      // just before it.
      var chunkLength = '6'.code
      var pos = -1
      var key = 87
      var secondBlob = false
      while (true) {
        // pos stands on a length char, or at -1 at a blob's start, so this step lands on the
        // chunk's first char.
        pos++
        val chars = blob.substring(pos, pos + chunkLength).toCharArray()
        var j = 0
        do {
          // Seven masks cycle by position; for j = 8 the mask is 20, so in the first blob that
          // char is xored with 87 xor 20 = 67.
          val mask = when (j % 7) {
            0 -> 6
            1 -> 20
            2 -> 13
            3 -> 45
            4 -> 105
            5 -> 117
            else -> 51
          }
          chars[j] = (chars[j].code xor (key xor mask)).toChar()
          j++
        } while (j < chars.size)
        // The stored entry still needs decodeString; count runs on across both blobs, so the
        // second blob's entries follow the first's.
        strings[count++] = String(chars).intern()
        // For example, a 54-char chunk at 0..53 leaves pos at 54; if the blob goes on, blob[54]
        // gives the next length and the loop steps to 55.
        pos += chunkLength
        if (pos < blobLength) {
          chunkLength = blob[pos].code
          continue
        }
        if (secondBlob) {
          break
        }
        // The second blob starts with a 15-char chunk and key 118; pos is -1 again so the next
        // step lands on 0.
        blob = ""
        blobLength = blob.length
        chunkLength = 15
        pos = -1
        key = 118
        secondBlob = true
      }
      encodedStrings = strings
      decodedStrings = arrayOfNulls(10)
    }

    // Decodes and caches one entry of the string table; the first seed picks the entry, the second seeds the rolling keys.
    private fun decodeString(indexSeed: Int, keySeed: Int, salt: Long): String {
      // The seeds and the salt combine into an index, keeping the low 16 bits; it must fall in
      // 0..9, or the array access throws.
      val index = (indexSeed xor salt.toInt() xor 0xFFFFB6BD.toInt()) and 0xFFFF
      // Decoding runs only on the first request for an index; later calls return the cached
      // string.
      if (decodedStrings[index] == null) {
        val key = encodedStrings[index]!!
        val chars = key.toCharArray()
        // The first key comes from the low byte of the entry's first char, mapped through the
        // table below; a low byte of 255 falls to else and gives 80.
        var xorKey1 = (key[0].toInt() and 0xFF).let {
          when (it) {
            0 -> 121
            1 -> 203
            2 -> 151
            3 -> 240
            4 -> 34
            5 -> 77
            6 -> 124
            7 -> 106
            8 -> 53
            9 -> 244
            10 -> 74
            11 -> 213
            12 -> 228
            13 -> 135
            14 -> 241
            15 -> 128
            16 -> 37
            17 -> 17
            18 -> 221
            19 -> 2
            20 -> 4
            21 -> 15
            22 -> 249
            23 -> 108
            24 -> 216
            25 -> 7
            26 -> 165
            27 -> 159
            28 -> 70
            29 -> 41
            30 -> 245
            31 -> 47
            32 -> 137
            33 -> 246
            34 -> 45
            35 -> 155
            36 -> 211
            37 -> 167
            38 -> 238
            39 -> 194
            40 -> 29
            41 -> 65
            42 -> 122
            43 -> 32
            44 -> 9
            45 -> 188
            46 -> 154
            47 -> 22
            48 -> 134
            49 -> 195
            50 -> 146
            51 -> 169
            52 -> 64
            53 -> 30
            54 -> 62
            55 -> 204
            56 -> 138
            57 -> 31
            58 -> 234
            59 -> 94
            60 -> 209
            61 -> 24
            62 -> 177
            63 -> 75
            64 -> 225
            65 -> 208
            66 -> 101
            67 -> 136
            68 -> 196
            69 -> 57
            70 -> 186
            71 -> 161
            72 -> 147
            73 -> 205
            74 -> 152
            75 -> 133
            76 -> 142
            77 -> 218
            78 -> 132
            79 -> 51
            80 -> 95
            81 -> 193
            82 -> 23
            83 -> 174
            84 -> 44
            85 -> 207
            86 -> 25
            87 -> 163
            88 -> 158
            89 -> 254
            90 -> 179
            91 -> 84
            92 -> 67
            93 -> 11
            94 -> 114
            95 -> 143
            96 -> 212
            97 -> 56
            98 -> 3
            99 -> 171
            100 -> 111
            101 -> 181
            102 -> 182
            103 -> 233
            104 -> 89
            105 -> 252
            106 -> 144
            107 -> 91
            108 -> 86
            109 -> 82
            110 -> 90
            111 -> 150
            112 -> 69
            113 -> 58
            114 -> 129
            115 -> 104
            116 -> 19
            117 -> 40
            118 -> 156
            119 -> 140
            120 -> 226
            121 -> 145
            122 -> 76
            123 -> 55
            124 -> 66
            125 -> 71
            126 -> 222
            127 -> 191
            128 -> 215
            129 -> 72
            130 -> 247
            131 -> 92
            132 -> 63
            133 -> 21
            134 -> 217
            135 -> 18
            136 -> 253
            137 -> 175
            138 -> 27
            139 -> 125
            140 -> 87
            141 -> 242
            142 -> 81
            143 -> 85
            144 -> 190
            145 -> 117
            146 -> 148
            147 -> 48
            148 -> 28
            149 -> 192
            150 -> 36
            151 -> 130
            152 -> 0
            153 -> 139
            154 -> 26
            155 -> 16
            156 -> 35
            157 -> 153
            158 -> 201
            159 -> 110
            160 -> 200
            161 -> 239
            162 -> 38
            163 -> 83
            164 -> 73
            165 -> 13
            166 -> 250
            167 -> 123
            168 -> 180
            169 -> 172
            170 -> 236
            171 -> 116
            172 -> 197
            173 -> 6
            174 -> 168
            175 -> 183
            176 -> 93
            177 -> 164
            178 -> 231
            179 -> 97
            180 -> 42
            181 -> 187
            182 -> 206
            183 -> 198
            184 -> 149
            185 -> 107
            186 -> 141
            187 -> 160
            188 -> 173
            189 -> 68
            190 -> 170
            191 -> 59
            192 -> 232
            193 -> 224
            194 -> 52
            195 -> 255
            196 -> 199
            197 -> 120
            198 -> 33
            199 -> 46
            200 -> 60
            201 -> 43
            202 -> 126
            203 -> 103
            204 -> 219
            205 -> 162
            206 -> 98
            207 -> 102
            208 -> 202
            209 -> 39
            210 -> 237
            211 -> 185
            212 -> 50
            213 -> 220
            214 -> 12
            215 -> 14
            216 -> 115
            217 -> 251
            218 -> 184
            219 -> 227
            220 -> 109
            221 -> 127
            222 -> 105
            223 -> 79
            224 -> 8
            225 -> 214
            226 -> 20
            227 -> 10
            228 -> 248
            229 -> 112
            230 -> 189
            231 -> 5
            232 -> 229
            233 -> 78
            234 -> 100
            235 -> 99
            236 -> 96
            237 -> 118
            238 -> 178
            239 -> 223
            240 -> 61
            241 -> 54
            242 -> 49
            243 -> 88
            244 -> 131
            245 -> 1
            246 -> 166
            247 -> 230
            248 -> 119
            249 -> 235
            250 -> 113
            251 -> 243
            252 -> 157
            253 -> 210
            254 -> 176
            else -> 80
          }
        }
        // The low byte of keySeed xor salt, minus the first key, wrapped into 0..255: for a low
        // byte 10 and a first key 200, 10 - 200 = -190, plus 256 gives 66.
        var xorKey2 = ((keySeed xor salt.toInt()) and 0xFF) - xorKey1
        if (xorKey2 < 0) {
          xorKey2 += 256
        }
        var xorKey3 = (((keySeed xor salt.toInt()) and 0xFFFF) ushr 8) - xorKey1
        if (xorKey3 < 0) {
          xorKey3 += 256
        }
        // Even positions use the second key and odd positions the third, so the two streams roll
        // independently; the third key is built the same way from bits 8 to 15.
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].toInt() xor xorKey2).toChar()
            // Each key rolls after use by rotating its byte left by 5 and xoring the decoded char:
            // for key 0x81, (0x81 shl 5) or (0x81 ushr 3) = 0x1030, and the mask keeps 0x30 xor
            // the char's low byte.
            xorKey2 = ((xorKey2 shl 5) or (xorKey2 ushr 3)) xor (chars[i].toInt())
            xorKey2 = xorKey2 and 0xFF
          } else {
            chars[i] = (chars[i].toInt() xor xorKey3).toChar()
            xorKey3 = ((xorKey3 shl 5) or (xorKey3 ushr 3)) xor (chars[i].toInt())
            xorKey3 = xorKey3 and 0xFF
          }
        }
        decodedStrings[index] = String(chars).intern()
      }
      return decodedStrings[index]!!
    }
  }
}
