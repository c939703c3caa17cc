// Stand-in for the host platform's annotations that mark user-visible strings by context.
package com.intellij.openapi.util;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class NlsContexts {
  private NlsContexts() {}

  @Retention(RetentionPolicy.CLASS)
  public @interface Label {}

  @Retention(RetentionPolicy.CLASS)
  public @interface DetailedDescription {}

  @Retention(RetentionPolicy.CLASS)
  public @interface DialogTitle {}
}
