package com.jetbrains.thinclient.session

import com.jetbrains.thinclient.termination.TerminationAction

// The page style of the session: its model fires the termination action the page asks for.
class PageStyle {
  private val model = SessionSignal<TerminationAction?>()

  fun model(): SessionSignal<TerminationAction?> = model

  companion object {
    val instance: PageStyle = PageStyle()
  }
}
