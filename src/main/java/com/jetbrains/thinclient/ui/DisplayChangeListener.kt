package com.jetbrains.thinclient.ui

import com.jetbrains.rd.util.lifetime.Lifetime
import java.awt.GraphicsEnvironment
import javax.swing.Timer

// Calls the listener when the screens change (their number or bounds), checked every two seconds while the lifetime lives.
fun Lifetime.addDisplayChangeListener(listener: () -> Unit) {
  if (GraphicsEnvironment.isHeadless()) return
  fun screens() = GraphicsEnvironment.getLocalGraphicsEnvironment().screenDevices.map { it.defaultConfiguration.bounds }
  var last = screens()
  val timer = Timer(2000) {
    val now = screens()
    if (now != last) {
      last = now
      listener()
    }
  }
  bracketIfAlive({ timer.start() }, { timer.stop() })
}
