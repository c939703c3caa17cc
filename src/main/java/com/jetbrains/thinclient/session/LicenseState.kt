package com.jetbrains.thinclient.session

// The licence state of the session: its model fires when the licence no longer holds.
class LicenseState {
  private val model = SessionSignal<Any?>()

  fun model(): SessionSignal<Any?> = model

  companion object {
    val instance: LicenseState = LicenseState()
  }
}
