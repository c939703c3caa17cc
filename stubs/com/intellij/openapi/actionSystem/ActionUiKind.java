// Stand-in for the host platform's ActionUiKind: only the members this program calls, with default results.
package com.intellij.openapi.actionSystem;

public class ActionUiKind {
  public static Object NONE;
  public static Object TOOLBAR;
}
