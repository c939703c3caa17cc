// Stand-in for the host platform's UI scaling helpers: sizes are unscaled, borders and insets are plain Swing ones.
package com.intellij.util.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Insets;
import javax.swing.BorderFactory;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

/**
 * The scale method and every inset and border keep their numbers as given, where the platform
 * multiplies them by its scale factor, so a hover arc of 10 stays 10 at any screen density.
 */
public class JBUI {
  public static int scale(int size) { return size; }

  public static Insets insets(int top, int left, int bottom, int right) { return new Insets(top, left, bottom, right); }

  public static Insets insetsTop(int top) { return insets(top, 0, 0, 0); }

  public static Insets insetsBottom(int bottom) { return insets(0, 0, bottom, 0); }

  public static Insets emptyInsets() { return JBInsets.emptyInsets(); }

  public static class Borders {
    public static Border empty() { return empty(0); }

    public static Border empty(int size) { return empty(size, size, size, size); }

    public static Border empty(int vertical, int horizontal) { return empty(vertical, horizontal, vertical, horizontal); }

    public static Border empty(int top, int left, int bottom, int right) { return BorderFactory.createEmptyBorder(top, left, bottom, right); }

    public static Border empty(Insets insets) {
      return new EmptyBorder(insets) {
        @Override
        public Insets getBorderInsets() { return insets instanceof JBInsets jb ? jb.current() : insets; }

        @Override
        public Insets getBorderInsets(Component component, Insets target) {
          Insets value = getBorderInsets();
          target.set(value.top, value.left, value.bottom, value.right);
          return target;
        }
      };
    }

    public static Border emptyTop(int top) { return empty(top, 0, 0, 0); }

    public static Border emptyRight(int right) { return empty(0, 0, 0, right); }

    public static Border customLine(Color color) { return customLine(color, 1, 1, 1, 1); }

    public static Border customLine(Color color, int top, int left, int bottom, int right) {
      return BorderFactory.createMatteBorder(top, left, bottom, right, color);
    }

    public static Border compound(Border outside, Border inside) { return BorderFactory.createCompoundBorder(outside, inside); }
  }

  /**
   * Theme values are fixed here, where the platform reads them from the current look and feel.
   */
  public static class CurrentTheme {
    public static class MainToolbar {
      public static class Dropdown {
        public static Insets borderInsets() { return insets(3, 8, 3, 8); }
      }

      public static class Button {
        public static Arc hoverArc() { return new Arc(scale(10)); }
      }

      public static class Arc {
        private final int size;

        Arc(int size) { this.size = size; }

        public float getFloat() { return size; }
      }
    }

    public static class LicenseDialog {
      public static Color getSeparatorColor() { return Color.LIGHT_GRAY; }

      public static class LicenseServer {
        public static Color getSeparatorColor() { return Color.LIGHT_GRAY; }
      }
    }
  }

  public static class Fonts {
    public static JBFont label() { return JBFont.regular(); }

    public static JBFont smallFont() { return JBFont.regular().biggerOn(-2f); }
  }
}
