// Stand-in for the host platform's blocking call that the current progress can cancel.
@file:JvmName("RunBlockingCancellable")

package com.intellij.openapi.progress

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.runBlocking

fun <T> runBlockingCancellable(action: suspend CoroutineScope.() -> T): T = runBlocking(block = action)
