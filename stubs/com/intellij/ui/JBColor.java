// Stand-in for the host platform's theme-aware color: the light variant is used, as under a light theme.
package com.intellij.ui;

import java.awt.Color;
import javax.swing.UIManager;

public class JBColor extends Color {
  public static final JBColor gray = new JBColor(Color.GRAY, Color.GRAY);
  public static final JBColor MAGENTA = new JBColor(Color.MAGENTA, Color.MAGENTA);
  public static final JBColor PanelBackground = new JBColor(background(), background());

  public JBColor(int light, int dark) { super(light, true); }

  public JBColor(Color light, Color dark) { super(light.getRGB(), true); }

  /**
   * Looks the key up once; the platform's namedColor looks it up again on each use, following
   * theme changes.
   */
  public static JBColor namedColor(String name, Color fallback) {
    Color color = UIManager.getColor(name);
    Color chosen = color != null ? color : fallback;
    return new JBColor(chosen, chosen);
  }

  public static Color foreground() {
    Color color = UIManager.getColor("Label.foreground");
    return color != null ? color : Color.BLACK;
  }

  public static Color background() {
    Color color = UIManager.getColor("Panel.background");
    return color != null ? color : Color.WHITE;
  }
}
