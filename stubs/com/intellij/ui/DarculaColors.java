// Stand-in for the host platform's dark theme palette.
package com.intellij.ui;

import java.awt.Color;

public class DarculaColors {
  public static final Color BLUE = new Color(0x589DF6);
}
