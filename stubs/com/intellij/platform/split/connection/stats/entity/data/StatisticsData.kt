// Stand-in for the host platform's statistics of one entity: the messages and bytes sent for it.
package com.intellij.platform.split.connection.stats.entity.data

import java.util.concurrent.atomic.AtomicLong

class StatisticsData(val entityId: Long) {
  val messages = AtomicLong()
  val bytes = AtomicLong()
}
