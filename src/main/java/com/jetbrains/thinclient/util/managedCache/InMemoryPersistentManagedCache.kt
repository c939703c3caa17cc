/*
 * Keeps key-value pairs in memory behind a coroutine mutex, so that suspend calls from different
 * coroutines run one at a time. Low-memory signals from the platform go into a shared flow, are
 * debounced, and then clear the map under the same lock. The watcher is unregistered when the
 * scope's job completes.
 */
package com.jetbrains.thinclient.util.managedCache

import com.intellij.openapi.util.LowMemoryWatcher
import com.intellij.util.io.cache.ManagedCache
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock

// In-memory cache guarded by a mutex; cleared when memory runs low.
internal class InMemoryPersistentManagedCache<K, V>(scope: CoroutineScope) : ManagedCache<K, V> {

  private val map = LRUCache<K, V>()
  private val lock = kotlinx.coroutines.sync.Mutex()

  /**
   * A replay of one with DROP_OLDEST lets tryEmit succeed without suspending, so repeated signals
   * collapse into one pending request.
   */
  private val clearRequests = MutableSharedFlow<Unit>(1, 0, BufferOverflow.DROP_OLDEST)

  init {
    val disposable = LowMemoryWatcher.register { clearRequests.tryEmit(Unit) }

    scope.launch {
      // The map is cleared only after 100 ms without a new signal, so a burst of warnings clears
      // it once.
      clearRequests.debounce { 100L }.collectLatest {
        lock.withLock {
          map.clear()
        }
      }
    }

    scope.coroutineContext.job.invokeOnCompletion {
      disposable.stop()
    }
  }

  override suspend fun put(key: K, value: V) {
    lock.withLock {
      map[key] = value
    }
  }

  override suspend fun get(key: K): V? {
    lock.withLock {
      return map[key]
    }
  }

  override suspend fun remove(key: K) {
    lock.withLock {
      map.remove(key)
    }
  }

  override suspend fun entries(): Flow<Pair<K, V>> {
    // The pair list is built while the lock is held, but the flow is collected after the lock is
    // released, so collectors never hold the mutex.
    return lock.withLock {
      map.entries.map { it.key to it.value }
    }.asFlow()
  }
}
