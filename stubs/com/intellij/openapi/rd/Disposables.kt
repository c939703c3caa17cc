// Stand-in for the host platform's disposables tied to lifetimes: disposed when the lifetime ends.
package com.intellij.openapi.rd

import com.jetbrains.rd.util.lifetime.Lifetime

class LifetimeDisposable internal constructor(val lifetime: Lifetime)

fun Lifetime.createNestedDisposable(): LifetimeDisposable = LifetimeDisposable(this)
