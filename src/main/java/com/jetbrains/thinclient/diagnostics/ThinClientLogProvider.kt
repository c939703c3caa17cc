/*
 * Gathers log directories for upload from a shared log root and sorts them into two entries:
 * folders tied to the current session and all the others. getAdditionalLogFiles first checks
 * whether the IDE's log dir is itself a per-process subfolder. It then asks the connected host for
 * its session fingerprints, with a bounded wait, and compares them with each subfolder's sessions
 * JSON through hasMatchingFp. The regex text, entry names and error message come from
 * decodeString, which reads the companion's encoded table, filled once in init, and caches each
 * decoded string.
 */
package com.jetbrains.thinclient.diagnostics

import com.intellij.ide.logsUploader.LogProvider
import com.intellij.openapi.application.PathManager
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.progress.runBlockingCancellable
import com.intellij.openapi.project.Project
import com.jetbrains.codeWithMe.model.codeWithMeDiagnosticsModel
import com.jetbrains.rd.platform.codeWithMe.fingerprint.Fingerprint
import com.jetbrains.rd.platform.codeWithMe.fingerprint.FingerprintJsonManager
import com.jetbrains.thinclient.connection.ProjectProtocols
import java.nio.file.Path
import kotlin.io.path.name
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.withTimeoutOrNull

private val LOG = Logger.getInstance(ThinClientLogProvider::class.java)

class ThinClientLogProvider : LogProvider {

  companion object {
    /**
     * Upper bound in seconds on waiting for host fingerprints; once it passes, the method carries
     * on with null fingerprints.
     */
    const val GET_FINGERPRINTS_TIMEOUT = 10

    /**
     * Cycled by position modulo 7 within each chunk in unpackStrings, so the mask restarts at its
     * first element for every chunk.
     */
    private val BLOB_MASK = intArrayOf(66, 105, 3, 111, 68, 20, 52)

    /**
     * Indexed by the low byte of a string's first char to give the seed that both key streams in
     * decodeString start from.
     */
    private val SEED_TABLE = intArrayOf(
      196, 22, 86, 80, 163, 214, 39, 133, 202, 103, 62, 118, 91, 28, 49, 75,
      93, 46, 201, 109, 14, 225, 79, 195, 77, 87, 119, 68, 67, 101, 254, 37,
      207, 78, 230, 84, 1, 76, 24, 197, 211, 215, 130, 180, 193, 72, 246, 142,
      35, 205, 160, 150, 146, 108, 71, 131, 165, 52, 5, 47, 235, 190, 34, 107,
      192, 104, 139, 194, 219, 128, 63, 61, 112, 208, 191, 178, 85, 153, 97, 7,
      184, 240, 143, 159, 182, 9, 92, 186, 217, 223, 2, 218, 96, 200, 30, 255,
      11, 220, 226, 114, 57, 110, 50, 121, 206, 177, 20, 156, 224, 45, 236, 43,
      58, 167, 15, 95, 221, 157, 122, 25, 154, 8, 83, 152, 250, 74, 241, 234,
      115, 65, 176, 233, 203, 56, 170, 36, 244, 172, 253, 227, 17, 117, 132, 70,
      168, 140, 171, 136, 59, 106, 90, 40, 248, 102, 129, 125, 166, 148, 29, 198,
      229, 94, 6, 204, 42, 134, 0, 124, 120, 243, 89, 69, 53, 169, 27, 116,
      239, 238, 3, 213, 88, 189, 26, 144, 145, 23, 175, 179, 111, 237, 126, 64,
      38, 222, 60, 149, 13, 162, 137, 216, 48, 249, 141, 161, 4, 32, 242, 66,
      98, 181, 55, 138, 251, 135, 21, 151, 164, 51, 209, 12, 147, 41, 10, 232,
      185, 247, 173, 228, 100, 19, 174, 105, 212, 252, 54, 33, 44, 81, 113, 155,
      82, 18, 210, 123, 245, 127, 199, 73, 183, 16, 31, 158, 188, 231, 99, 187
    )

    /**
     * Both arrays share indices: decodeString maps an id to one slot, reads the encoded text here
     * and stores its result in decodedStrings.
     */
    private val encodedStrings = arrayOfNulls<String>(5)
    private val decodedStrings = arrayOfNulls<String>(5)

    /**
     * Two passes fill the table; the second starts at the index the first returned, so their
     * chunks land in consecutive slots.
     */
    init {
      var count = 0
      count = unpackStrings("", 53, 28, count)
      unpackStrings("", 5, 111, count)
    }

    // Splits a blob of length-prefixed chunks into the encoded string table
    private fun unpackStrings(blob: String, firstLength: Int, key: Int, start: Int): Int {
      // Chunk layout: the first chunk's length is passed in, and each later chunk is preceded by
      // one char whose code is its length. The return value is the next free slot.
      var count = start
      var pos = 0
      var length = firstLength
      while (true) {
        val chars = blob.substring(pos, pos + length).toCharArray()
        for (i in chars.indices) {
          // Each char is XORed with the call's key combined with the mask byte for its position
          // within the chunk.
          chars[i] = (chars[i].code xor (key xor BLOB_MASK[i % 7])).toChar()
        }
        encodedStrings[count++] = String(chars).intern()
        pos += length
        if (pos >= blob.length) return count
        length = blob[pos++].code
      }
    }

    // Strings are stored encoded and decoded on first use
    private fun decodeString(id: Int, salt: Int, key: Int): String {
      // The slot comes from XORing id, key and a fixed constant, kept to 16 bits; the result must
      // fall within the five slots of the arrays.
      val index = (id xor key xor 0x5d9f) and 0xffff
      // Cached results are returned as they are, so each slot is decoded at most once.
      decodedStrings[index]?.let { return it }
      val chars = encodedStrings[index]!!.toCharArray()
      val seed = SEED_TABLE[chars[0].code and 0xff]
      val mixed = salt xor key
      // Even and odd positions use separate 8-bit keys, taken from the low and next byte of salt
      // xor key minus the seed and wrapped into 0..255. For example, low byte 10 with seed 200
      // gives 10 - 200 + 256 = 66.
      var evenKey = (mixed and 0xff) - seed
      if (evenKey < 0) evenKey += 256
      var oddKey = ((mixed and 0xffff) ushr 8) - seed
      if (oddKey < 0) oddKey += 256
      for (i in chars.indices) {
        if (i % 2 == 0) {
          chars[i] = (chars[i].code xor evenKey).toChar()
          // After decoding, the key is rotated right by 3 within 8 bits and XORed with the decoded
          // char, so each key depends on the earlier plaintext of its parity. For example, key 1
          // rotates to 32.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
        }
        else {
          chars[i] = (chars[i].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
        }
      }
      val result = String(chars).intern()
      decodedStrings[index] = result
      return result
    }
  }

  override fun getAdditionalLogFiles(project: Project?): List<LogsEntry> {
    val stringKey = 109978596563761L.toInt()
    // Directory names must fully match this pattern to count as per-process log folders.
    val logRegex = Regex(decodeString(1663933650 + 27100, 1663933650 + 54454, stringKey))
    val logDir = PathManager.getLogDir()

    val rootDir: Path?
    val logSubfolderPath: Path?
    if (logRegex.matches(logDir.name)) { // if the logdir pattern carries data for this process
      logSubfolderPath = logDir
      // If logDir has no parent, rootDir is null and the !! below throws, which the catch turns
      // into an empty list.
      rootDir = logDir.parent
    } else {
      logSubfolderPath = null
      rootDir = logDir
    }
    return try {
      val fingerprints = if (project != null) {
        // Don't wait for the fingerprints longer than the timeout
        runBlockingCancellable {
          // withTimeoutOrNull yields null on expiry, so fingerprints is null both then and when no
          // project is given.
          withTimeoutOrNull(GET_FINGERPRINTS_TIMEOUT.seconds) {
            val client = ProjectProtocols.forProject(project)
            val model = client.codeWithMeDiagnosticsModel
            model.getFingerprints.startSuspending(Unit)
          }
        }
      } else null

      val directlyRelatedDirs = mutableListOf<Path>()
      val indirectlyRelatedDirs = mutableListOf<Path>()
      // listFiles returns null when the root can't be listed; in that case a single entry holding
      // the whole root is returned instead of the two grouped ones.
      val rootContents = rootDir!!.toFile().listFiles() ?: return listOf(LogsEntry("", listOf(rootDir)))

      rootContents.forEach { currentPath ->
        if (!currentPath.isDirectory || !logRegex.matches(currentPath.name)) return@forEach
        val fpJsonPath = currentPath.resolve(FingerprintJsonManager.SESSIONS_JSON)
        // A missing fingerprints file counts as no fingerprints
        val nodeFingerprints = if (fpJsonPath.exists()) FingerprintJsonManager().getFingerprints(fpJsonPath.toPath(),
                                                                                                 false) else listOf()
        // An empty host list counts as no match, and since it isn't null the fallback below
        // doesn't apply, so such folders go to the indirect list.
        val hasMatchingFp = hasMatchingFp(nodeFingerprints, fingerprints?.fingerprints)
        if (hasMatchingFp) directlyRelatedDirs.add(currentPath.toPath())
        else if (fingerprints?.fingerprints == null && currentPath.name == logSubfolderPath?.name) {
          // The thin client process hasn't managed to get fingerprints, but we can at least look for a currently running frontend which is this entry
          directlyRelatedDirs.add(currentPath.toPath())
        }
        else indirectlyRelatedDirs.add(currentPath.toPath())
      }

      // Both entries are returned even when one of their lists is empty.
      val directlyRelatedEntry = LogsEntry(decodeString(1663933650 + 27098, 1663933650 + 52790, stringKey), directlyRelatedDirs)
      val indirectlyRelatedEntry = LogsEntry(decodeString(1663933650 + 27099, -1663933650 - 49919, stringKey), indirectlyRelatedDirs)

      listOf(directlyRelatedEntry, indirectlyRelatedEntry)
    }
    catch (e: Exception) {
      // Any Exception from the fetch, the listing or the JSON reading is logged and yields no
      // entries.
      LOG.error(decodeString(1663933650 + 27096, -1663933650 - 43348, stringKey), e)
      listOf()
    }
  }

  // True when at least one of the folder's fingerprints appears in the host list; a null or empty
  // host list gives false.
  private fun hasMatchingFp(clientFingerprints: List<Fingerprint>, hostFingerprints: List<String>?) : Boolean {
    if (hostFingerprints.isNullOrEmpty()) return false
    return clientFingerprints.any { fp -> hostFingerprints.contains(fp.fingerprint) }
  }
}
