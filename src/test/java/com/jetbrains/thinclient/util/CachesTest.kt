package com.jetbrains.thinclient.util

import com.intellij.openapi.util.LowMemoryWatcher
import com.intellij.util.io.DataExternalizer
import com.intellij.util.io.cache.ManagedCache
import com.jetbrains.thinclient.util.managedCache.InMemoryPersistentManagedCache
import java.io.DataInput
import java.io.DataOutput
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Test

class CachesTest {
  private object Strings : DataExternalizer<String> {
    override fun save(out: DataOutput, value: String) = out.writeUTF(value)
    override fun read(input: DataInput): String = input.readUTF()
  }

  /** The remote side compares keys by their bytes, as the host's remote cache does. */
  private class RemoteBytes(scope: CoroutineScope) : ManagedCache<ByteArray, ByteArray> {
    private val inner = InMemoryPersistentManagedCache<String, ByteArray>(scope)
    override suspend fun put(key: ByteArray, value: ByteArray) = inner.put(String(key, Charsets.ISO_8859_1), value)
    override suspend fun get(key: ByteArray) = inner[String(key, Charsets.ISO_8859_1)]
    override suspend fun remove(key: ByteArray) = inner.remove(String(key, Charsets.ISO_8859_1))
    override suspend fun entries() = inner.entries().map { it.first.toByteArray(Charsets.ISO_8859_1) to it.second }
  }

  @Test
  fun `the local cache fills from the remote one, and both take puts and removes`() = runBlocking {
    val scope = CoroutineScope(Dispatchers.Default)
    val local = InMemoryPersistentManagedCache<String, String>(scope)
    val remote = RemoteBytes(scope)
    val seed = LocalRemoteCache(InMemoryPersistentManagedCache(scope), remote, Strings, Strings, scope)
    seed.put("remote-only", "r")

    val cache = LocalRemoteCache(local, remote, Strings, Strings, scope)
    withTimeout(5000) { while (local["remote-only"] == null) delay(10) }
    cache.put("k", "v")
    assertEquals("v", cache["k"])
    assertEquals(listOf("remote-only" to "r", "k" to "v"), cache.entries().toList())
    cache.remove("k")
    assertNull(cache["k"])
    assertEquals(listOf("remote-only"), remote.entries().toList().map { String(it.first.copyOfRange(2, it.first.size)) })
    scope.cancel()
  }

  @Test
  fun `the in-memory cache is cleared when memory runs low`() = runBlocking {
    val scope = CoroutineScope(Dispatchers.Default)
    val cache = InMemoryPersistentManagedCache<Int, Int>(scope)
    cache.put(1, 1)
    val entries = cache.entries()
    cache.put(2, 2)
    assertEquals(listOf(1 to 1), entries.toList())
    LowMemoryWatcher.onLowMemorySignalReceived()
    withTimeout(5000) { while (cache[1] != null) delay(10) }
    assertNull(cache[2])
    scope.cancel()
  }
}
