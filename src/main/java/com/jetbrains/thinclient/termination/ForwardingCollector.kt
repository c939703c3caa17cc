package com.jetbrains.thinclient.termination

import kotlinx.coroutines.flow.FlowCollector

// Emits a new DisconnectTermination downstream for every upstream value.
class ForwardingCollector<T>(private val downstream: FlowCollector<DisconnectTermination>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        if (DisconnectTermination.initialStep() != 0) {
            downstream.emit(DisconnectTermination())
        }
    }

}
