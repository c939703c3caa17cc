package com.jetbrains.thinclient.projectView

import com.intellij.openapi.project.Project
import com.jetbrains.rd.ide.model.ProjectViewNavigation
import com.jetbrains.rd.ide.model.ProjectViewPaneModel
import com.jetbrains.rd.util.lifetime.Lifetime

// Joins a pane of the host's project view to the project it shows in, for as long as the lifetime lives.
class ThinClientProjectViewPaneBinding(val project: Project, val model: ProjectViewPaneModel, val lifetime: Lifetime) {
  fun navigate(ids: List<Int>, requestFocus: Boolean, openInRightSplit: Boolean = false) {
    if (ids.isNotEmpty()) model.navigate.fire(ProjectViewNavigation(ids, requestFocus, openInRightSplit))
  }
}
