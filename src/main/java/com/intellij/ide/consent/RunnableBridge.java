/*
 * Adapts a ConsentPanel to ClientItem so that runPending runs a Runnable reached through two
 * reflective field reads.
 */
package com.intellij.ide.consent;

import com.jetbrains.codeWithMe.model.ReflectionUtil;

final class RunnableBridge implements ClientItem {

  final ConsentPanel this$0;

  RunnableBridge(ConsentPanel panel) {
    this$0 = panel;
  }

  @Override
  public void runPending(boolean even, long _methodFqdn) {
    try {
      // reads the owning panel reflectively, then runs the Runnable it holds
      Object owner = ReflectionUtil.field(8946235699615577834L, _methodFqdn).get(this);
      ((Runnable)ReflectionUtil.field(8882282993150709960L, _methodFqdn).get(owner)).run();
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T)thrown;
  }
}
