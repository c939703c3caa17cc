package com.jetbrains.rd.ide.model

import com.intellij.openapi.actionSystem.ActionGroup
import com.jetbrains.codeWithMe.model.AbstractRdProjectViewDndAction
import com.jetbrains.rd.ui.icons.IconModel
import com.jetbrains.rd.util.reactive.Signal
import com.jetbrains.thinclient.projectView.nodes.ThinClientProjectViewNode

// A request to open the rows with these ids.
class ProjectViewNavigation(val ids: List<Int>, val requestFocus: Boolean, val openInRightSplit: Boolean)

// A project view pane of the host: how it is shown, its rows, and the requests this client sends back.
class ProjectViewPaneModel(
  val id: String,
  val name: String,
  val weight: Int,
  val icon: IconModel?,
  val popupActionGroup: ActionGroup,
  val dndEnabled: Boolean,
  val root: ThinClientProjectViewNode,
) {
  val navigate = Signal<ProjectViewNavigation>()
  val dndActions = Signal<AbstractRdProjectViewDndAction>()
}
