// Stand-in for the host platform's ActionToolbar: only the members this program calls, with default results.
package com.intellij.openapi.actionSystem;

public interface ActionToolbar {
  java.awt.Dimension DEFAULT_MINIMUM_BUTTON_SIZE = new java.awt.Dimension(22, 22);

  static ActionToolbar findToolbarBy(java.awt.Component p0) { return null; }

  default void updateActionsAsync() { }
}
