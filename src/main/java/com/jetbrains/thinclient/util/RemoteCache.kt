/*
 * Presents a remote managed cache as a byte-array ManagedCache, with every operation forwarded to
 * RemoteManagedCacheApi under a single CacheId built from the cache name, a suffix from decString
 * and the project's id. Construction starts an async job that creates the remote cache and yields
 * its entry flow. entries() awaits that job, while put, remove and get first join it, so no call
 * reaches the remote cache before creation has finished.
 */
package com.jetbrains.thinclient.util

import com.intellij.openapi.project.Project
import com.intellij.platform.managed.cache.CacheId
import com.intellij.platform.managed.cache.RemoteManagedCacheApi
import com.intellij.platform.managed.cache.RemoteManagedCacheBuildParams
import com.intellij.platform.project.projectId
import com.intellij.util.io.cache.ManagedCache
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow

class RemoteCache(
    cacheName: String,
    serDeVersion: Int,
    coroutineScope: CoroutineScope,
    project: Project,
) : ManagedCache<ByteArray, ByteArray> {

    /**
     * Every call on this instance uses this one id, so the key is the name plus the suffix, scoped
     * to the project.
     */
    private val cacheId = CacheId(cacheName +
            decString(89310396, 89320921, 89319708),
        project.projectId())

    /**
     * async starts at once by default, so creating the remote cache begins in the constructor
     * rather than at the first call.
     */
    private val remoteContentDeferred: Deferred<Flow<Pair<ByteArray, ByteArray>>> =
        coroutineScope.async {
            val remoteCacheApi = RemoteManagedCacheApi.getInstance()
            remoteCacheApi.createCacheAndProvideEntries(
                cacheId, RemoteManagedCacheBuildParams(serDeVersion)
            )
        }

    /**
     * await suspends until creation finishes and rethrows any exception the creation job threw.
     */
    override suspend fun entries(): Flow<Pair<ByteArray, ByteArray>> = remoteContentDeferred.await()


    private suspend fun ensureReadyForWork() {
        // join waits for the job to complete but does not rethrow its failure, so later calls
        // still go ahead after a failed creation.
        remoteContentDeferred.join()
    }

    override suspend fun put(key: ByteArray, value: ByteArray) {
        ensureReadyForWork()
        val remoteCacheApi = RemoteManagedCacheApi.getInstance()
        remoteCacheApi.put(cacheId, key, value)
    }

    override suspend fun remove(key: ByteArray) {
        ensureReadyForWork()
        val remoteCacheApi = RemoteManagedCacheApi.getInstance()
        // A removal is sent as a put with a null value.
        remoteCacheApi.put(cacheId, key, null)
    }

    override suspend fun get(key: ByteArray): ByteArray? {
        ensureReadyForWork()
        val remoteCacheApi = RemoteManagedCacheApi.getInstance()
        return remoteCacheApi.get(cacheId, key)
    }


    companion object {
		/**
		 * Both tables have six slots, so any index built in decString must be below six.
		 */
		private val encodedStrings = arrayOfNulls<String>(6)
		private val decodedStrings = arrayOfNulls<String>(6)

		/**
		 * Seven masks, picked by a character's position modulo seven.
		 */
		private val chunkMasks: IntArray = intArrayOf(124, 79, 24, 36, 117, 1, 17)

		private val decodeTable: IntArray = intArrayOf(30, 32, 151, 246, 107, 33, 179, 214, 98, 250, 210, 178, 6, 184, 122, 76, 77, 21, 4, 199, 2, 115, 13, 93, 81, 123, 54, 204, 130, 181, 24, 52, 92, 128, 133, 188, 138, 239, 139, 213, 140, 37, 154, 238, 7, 43, 244, 106, 74, 192, 167, 159, 157, 62, 170, 127, 132, 198, 60, 5, 18, 14, 152, 149, 99, 58, 19, 155, 125, 111, 49, 187, 103, 168, 148, 75, 73, 34, 95, 69, 114, 248, 146, 242, 240, 175, 118, 124, 29, 221, 174, 42, 50, 158, 219, 143, 144, 182, 205, 197, 17, 163, 200, 142, 252, 108, 209, 195, 116, 65, 129, 254, 166, 164, 234, 183, 105, 126, 255, 112, 226, 212, 46, 87, 56, 82, 180, 236, 1, 161, 100, 206, 28, 222, 202, 47, 78, 215, 227, 173, 61, 83, 160, 80, 136, 79, 16, 190, 145, 68, 220, 172, 218, 3, 8, 165, 230, 251, 224, 41, 231, 15, 25, 211, 91, 135, 201, 59, 223, 249, 169, 9, 110, 102, 86, 225, 232, 228, 0, 162, 104, 217, 241, 150, 26, 63, 156, 177, 97, 66, 171, 141, 120, 90, 44, 31, 153, 176, 185, 23, 70, 121, 191, 233, 84, 53, 196, 88, 147, 117, 51, 89, 85, 243, 193, 45, 38, 101, 235, 72, 194, 186, 208, 71, 216, 48, 27, 22, 119, 39, 229, 40, 247, 36, 11, 55, 10, 237, 12, 35, 67, 189, 57, 207, 94, 113, 20, 253, 137, 203, 96, 109, 131, 134, 245)

		init {
			// Two packed blobs of length-prefixed chunks, each masked with its own key
			val count = unpackStrings("", 9, 20, 0)
			unpackStrings("", 47, 39, count)
		}

		// Splits a blob into chunks, unmasks them into encodedStrings and returns the next free slot
		private fun unpackStrings(blob: String, firstLength: Int, key: Int, start: Int): Int {
			// After the first chunk, the character just before each chunk gives that chunk's
			// length as its code.
			var count = start
			var length = firstLength
			var pos = 0
			while (true) {
				val chars = blob.substring(pos, pos + length).toCharArray()
				for (j in chars.indices) {
					// Each character is XORed with the blob key combined with the mask for its
					// position.
					chars[j] = (chars[j].code xor (key xor chunkMasks[j % 7])).toChar()
				}
				encodedStrings[count++] = String(chars).intern()
				pos += length
				if (pos >= blob.length) {
					return count
				}
				length = blob[pos].code
				pos++
			}
		}

		// Lazily decodes and caches the string selected by id and salt
		private fun decString(id: Int, seed: Int, salt: Int): String {
			// Infix operators apply left to right, so this is the low 16 bits of id, salt and
			// 0x2da3 XORed together; for example, id 1 with salt 0x2da2 gives slot 0.
			val index: Int = id xor salt xor 0x2da3 and 0xffff
			if (decodedStrings[index] == null) {
				val chars = encodedStrings[index]!!.toCharArray()
				var tableValue: Int = 64
				val tableIndex: Int = chars[0].code and 0xff
				// If the first character's low byte is past the table, the default offset of 64 is
				// kept.
				if (tableIndex < decodeTable.size) {
					tableValue = decodeTable[tableIndex]
				}
				// The low byte of seed xor salt, minus the offset, is wrapped into 0..255; a low
				// byte of 10 with offset 64 gives -54, then 202.
				var evenKey = ((seed xor salt) and 0xff) - tableValue
				if (evenKey < 0) {
					evenKey += 256
				}
				var oddKey = ((seed xor salt) and 0xffff).ushr(8) - tableValue
				if (oddKey < 0) {
					oddKey += 256
				}
				for (pos in chars.indices) {
					val ch = chars[pos]
					if (pos % 2 == 0) {
						chars[pos] = (ch.code xor evenKey).toChar()
						// Rotates the key right by three within a byte, then XORs in the character
						// just decoded, so each even position depends on the previous even output.
						evenKey = evenKey.ushr(3) or evenKey.shl(5) xor chars[pos].code and 0xff
					} else {
						chars[pos] = (ch.code xor oddKey).toChar()
						oddKey = (oddKey.ushr(3) or oddKey.shl(5)) xor chars[pos].code and 0xff
					}
				}
				// Stored in the cache, so later calls with the same index skip decoding.
				decodedStrings[index] = String(chars).intern()
			}
			return decodedStrings[index]!!
		}
	}
}
