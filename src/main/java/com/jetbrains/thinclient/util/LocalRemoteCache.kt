/*
 * Layers a typed local cache over a byte-array remote cache, converting keys and values with the
 * two DataExternalizer instances. Writes and removals go to local first, then remote; reads try
 * local and fall back to decoding remote bytes. Construction starts a coroutine that back-fills
 * local from remote, so the local copy may lag until that flow ends.
 */
package com.jetbrains.thinclient.util

import com.intellij.ide.S.c
import com.intellij.util.io.DataExternalizer
import com.intellij.util.io.cache.ManagedCache
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.DataInputStream
import java.io.DataOutputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

class LocalRemoteCache<K : Any, V : Any>(
    private val localCache: ManagedCache<K, V>,
    private val remoteCache: ManagedCache<ByteArray, ByteArray>,
    private val keySerializer: DataExternalizer<K>,
    private val valueSerializer: DataExternalizer<V>,
    coroutineScope: CoroutineScope,
) : ManagedCache<K, V> {

  init {
    // Copy remote entries that are missing locally into the local cache.
    coroutineScope.launch {
      // Runs in the given scope after the constructor returns; a key already present locally keeps
      // its local value, so local wins on conflict.
      remoteCache.entries().collect { (kB, vB) ->
        val key = keyFromBytes(kB)
        val value = valueFromBytes(vB)

        if (localCache[key] == null) {
          localCache.put(key, value)
        }
      }
    }
  }

  /**
   * Lists local entries only; remote-only entries show up once the back-fill has copied them.
   */
  override suspend fun entries(): Flow<Pair<K, V>> {
    return localCache.entries()
  }

  override suspend fun put(key: K, value: V) {
    localCache.put(key, value)
    remoteCache.put(key.toBytes(), valueToBytes(value))
  }

  override suspend operator fun get(key: K): V? {
    localCache[key]?.let { return it }
    // A remote hit is decoded and returned but not written into the local cache.
    return remoteCache[key.toBytes()]?.let { valueFromBytes(it) }
  }

  override suspend fun remove(key: K) {
    localCache.remove(key)
    remoteCache.remove(key.toBytes())
  }

  private fun K.toBytes(): ByteArray {
    return getBytes(this, keySerializer)
  }

  private fun keyFromBytes(src: ByteArray): K {
    return keySerializer.read(DataInputStream(ByteArrayInputStream(src)))
  }

  private fun valueFromBytes(src: ByteArray): V {
    return valueSerializer.read(DataInputStream(ByteArrayInputStream(src)))
  }

  private fun valueToBytes(value: V): ByteArray {
    return getBytes(value, valueSerializer)
  }

  private fun <T : Any> getBytes(data: T, externalizer: DataExternalizer<T>): ByteArray {
    val output = ByteArrayOutputStream()
    externalizer.save(DataOutputStream(output), data)
    return output.toByteArray()
  }

  companion object {
    private var stateArray: Array<c?>? = null

    @JvmStatic
    fun setStateArray(stateArray: Array<c?>?) {
      Companion.stateArray = stateArray
    }

    @JvmStatic
    fun getStateArray(): Array<c?>? {
      return stateArray
    }
  }

  /**
   * Runs after the first init block; when c.S() returns null, each new instance replaces the
   * shared array with four nulls, overwriting anything set through setStateArray.
   */
  init {
    @Suppress("UNCHECKED_CAST")
    if (c.S() == null) {
      stateArray = arrayOfNulls<c>(4) as Array<c?>
    }
  }
}
