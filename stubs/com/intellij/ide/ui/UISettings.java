// Stand-in for the host platform's UISettings: only the members this program calls, with default results.
package com.intellij.ide.ui;

public class UISettings {
  public static boolean isIdeHelpTooltipEnabled() { return false; }
}
