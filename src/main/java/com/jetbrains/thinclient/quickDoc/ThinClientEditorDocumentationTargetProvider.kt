package com.jetbrains.thinclient.quickDoc

import com.intellij.openapi.project.Project
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition

// Provides documentation targets in a project's editors; each new target ends the lifetime of the one before.
class ThinClientEditorDocumentationTargetProvider(val project: Project) {
  private var current: LifetimeDefinition? = null

  @Synchronized
  fun getNextLifetime(): Lifetime {
    current?.terminate()
    return LifetimeDefinition().also { current = it }
  }
}
