/*
 * Tests LocalRemoteCache over an in-memory local store and a byte-keyed remote one that share a
 * scope, and InMemoryPersistentManagedCache on its own. A seed cache writes to the remote first,
 * and a second cache's local store is then polled until the remote-only entry shows up in it. The
 * second test checks that entries() lists what was there when it was called, and that a low-memory
 * signal empties the cache.
 */
package com.jetbrains.thinclient.util

import com.intellij.openapi.util.LowMemoryWatcher
import com.intellij.platform.ide.bootstrap.BytesByContent
import com.intellij.platform.ide.bootstrap.Strings
import com.jetbrains.thinclient.util.managedCache.InMemoryPersistentManagedCache
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Test

class CachesTest {
  @Test
  fun `the local cache fills from the remote one, and both take puts and removes`() = runBlocking {
    val scope = CoroutineScope(Dispatchers.Default)
    val local = InMemoryPersistentManagedCache<String, String>(scope)
    val remote = BytesByContent(scope)
    val seed = LocalRemoteCache(InMemoryPersistentManagedCache(scope), remote, Strings, Strings, scope)
    seed.put("remote-only", "r")

    val cache = LocalRemoteCache(local, remote, Strings, Strings, scope)
    withTimeout(5000) { while (local["remote-only"] == null) delay(10) }
    cache.put("k", "v")
    assertEquals("v", cache["k"])
    assertEquals(listOf("remote-only" to "r", "k" to "v"), cache.entries().toList())
    cache.remove("k")
    assertNull(cache["k"])
    // Remote keys are byte arrays. Dropping their first two bytes leaves the plain key, so after k
    // is removed only remote-only should be left.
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
    // entries was taken before 2 was put, so it still lists only 1.
    assertEquals(listOf(1 to 1), entries.toList())
    LowMemoryWatcher.onLowMemorySignalReceived()
    withTimeout(5000) { while (cache[1] != null) delay(10) }
    // Once the signal has cleared key 1, key 2 must be gone as well.
    assertNull(cache[2])
    scope.cancel()
  }
}
