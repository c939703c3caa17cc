/*
 * Supplies a termination action by suspending until the page-style model's signal first emits,
 * then returns that value.
 */
package com.jetbrains.thinclient.termination

import com.jetbrains.rd.util.reactive.asFlow
import com.jetbrains.thinclient.session.PageStyle
import kotlinx.coroutines.flow.first

class PageStyleTerminationAction : TerminationActionProvider {
    override suspend fun getTerminationActionSuspending(): TerminationAction? {
        return PageStyle.instance.model().signal().asFlow().first()
    }

}
