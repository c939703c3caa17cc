/*
 * Maps each source value to a new DisconnectTermination. The source is collected only while the
 * shared step is 0; otherwise the flow completes empty.
 */
package com.jetbrains.thinclient.termination

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TerminationFlow(private val source: Flow<Any?>) : Flow<DisconnectTermination> {
    override suspend fun collect(collector: FlowCollector<DisconnectTermination>) {
        if (DisconnectTermination.initialStep() != 0) {
            source.collect(ForwardingCollector<Any?>(collector))
        }
    }


}
