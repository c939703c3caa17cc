// Stand-in for the host platform's wire statistics: how the wire counts what goes over it, and the counters of one entity.
package com.intellij.platform.split.connection.stats.wire

import com.intellij.platform.split.connection.stats.entity.data.StatisticsData

enum class StatisticsMode { Off, Total, PerEntity }

class WireStatistics(private val mode: StatisticsMode) {
  private val entities = java.util.concurrent.ConcurrentHashMap<Long, StatisticsData>()

  fun getStatisticsMode(): StatisticsMode = mode

  fun createStatisticsData(entityId: Long): StatisticsData = entities.computeIfAbsent(entityId) { StatisticsData(it) }
}
