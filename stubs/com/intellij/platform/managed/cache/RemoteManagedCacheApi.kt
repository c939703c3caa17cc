// Stand-in for the host's remote managed caches: keeps each cache's entries in memory, keys compared by content.
package com.intellij.platform.managed.cache

import com.intellij.platform.project.ProjectId
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow

data class CacheId(val name: String, val projectId: ProjectId)

class RemoteManagedCacheBuildParams(val serDeVersion: Int)

class RemoteManagedCacheApi {
  private class Cache(val serDeVersion: Int) {
    val entries = ConcurrentHashMap<String, ByteArray>()
  }

  private val caches = ConcurrentHashMap<CacheId, Cache>()

  /** Creates the cache, or empties it when its serializer version changed, and provides its entries. */
  suspend fun createCacheAndProvideEntries(id: CacheId, params: RemoteManagedCacheBuildParams): Flow<Pair<ByteArray, ByteArray>> {
    val cache = caches.compute(id) { _, old -> if (old != null && old.serDeVersion == params.serDeVersion) old else Cache(params.serDeVersion) }!!
    return cache.entries.map { it.key.toByteArray(Charsets.ISO_8859_1) to it.value }.asFlow()
  }

  /** Puts the value, or removes the key when the value is null. */
  suspend fun put(id: CacheId, key: ByteArray, value: ByteArray?) {
    val entries = caches.getValue(id).entries
    val k = String(key, Charsets.ISO_8859_1)
    if (value == null) entries.remove(k) else entries[k] = value
  }

  suspend fun get(id: CacheId, key: ByteArray): ByteArray? = caches.getValue(id).entries[String(key, Charsets.ISO_8859_1)]

  companion object {
    private val instance = RemoteManagedCacheApi()

    fun getInstance(): RemoteManagedCacheApi = instance
  }
}
