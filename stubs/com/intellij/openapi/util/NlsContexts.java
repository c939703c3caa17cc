// Stand-in for the host platform's annotations that mark user-visible strings by context.
package com.intellij.openapi.util;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

public final class NlsContexts {
  private NlsContexts() {}

  /**
   * Unlike the platform's annotations, these lack the Nls meta-annotation that localization checks
   * read.
   */
  @Retention(RetentionPolicy.CLASS)
  @Target({ElementType.TYPE_USE, ElementType.METHOD, ElementType.PARAMETER, ElementType.FIELD, ElementType.LOCAL_VARIABLE})
  public @interface Label {}

  @Retention(RetentionPolicy.CLASS)
  @Target(ElementType.TYPE_USE)
  public @interface NotificationContent {}

  @Retention(RetentionPolicy.CLASS)
  public @interface DetailedDescription {}

  @Retention(RetentionPolicy.CLASS)
  public @interface DialogTitle {}
}
