// Stand-in for the host platform's alarm: runs a request once on the Swing thread after a delay.
package com.intellij.util;

import javax.swing.Timer;

public class Alarm {
  public Alarm(Object parentDisposable) {}

  public void addRequest(Runnable request, int delayMillis) {
    Timer timer = new Timer(delayMillis, event -> request.run());
    timer.setRepeats(false);
    timer.start();
  }
}
