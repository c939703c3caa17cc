// Stand-in for the host platform's UIUtil: only the members this program calls; Swing helpers do the real work.
package com.intellij.util.ui;

import com.intellij.util.containers.JBTreeTraverser;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;

/**
 * getLabelDisabledForeground and getCssFontDeclaration give null and isUnderDarcula gives false
 * here, where the platform derives each from the current theme.
 */
public class UIUtil {
  public static JBTreeTraverser<Component> uiTraverser(Component root) {
    return new JBTreeTraverser<>(root, c -> c instanceof Container container ? java.util.List.of(container.getComponents()) : java.util.List.of());
  }

  public static void layoutRecursively(Component component) {
    for (Component c : uiTraverser(component).preOrderDfsTraversal()) c.doLayout();
  }

  public static void setCursor(Component component, java.awt.Cursor cursor) {
    if (component.getCursor() != cursor) component.setCursor(cursor);
  }

  public static void invokeLaterIfNeeded(Runnable runnable) {
    if (javax.swing.SwingUtilities.isEventDispatchThread()) runnable.run(); else javax.swing.SwingUtilities.invokeLater(runnable);
  }

  public static Color toAlpha(Color color, int alpha) {
    return new Color(color.getRed(), color.getGreen(), color.getBlue(), alpha);
  }

  public static <R> R getLabelDisabledForeground() { return null; }
  public static boolean isUnderDarcula() { return false; }
  public static <R> R getCssFontDeclaration(Object p0, Object p1, com.intellij.ui.JBColor p2, Object p3) { return null; }
}
