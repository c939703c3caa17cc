// Stand-in for the host platform's animated progress icon: a still ring drawn with Java 2D.
package com.intellij.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import javax.swing.Icon;

public class AnimatedIcon {
  public static class Default implements Icon {
    public static final Default INSTANCE = new Default();

    @Override
    public void paintIcon(Component component, Graphics graphics, int x, int y) {
      graphics.setColor(Color.GRAY);
      graphics.drawOval(x + 1, y + 1, getIconWidth() - 3, getIconHeight() - 3);
    }

    @Override
    public int getIconWidth() { return 16; }

    @Override
    public int getIconHeight() { return 16; }
  }
}
