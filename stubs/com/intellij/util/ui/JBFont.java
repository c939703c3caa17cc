// Stand-in for the host platform's scalable font: a plain AWT font derived from the look and feel's label font.
package com.intellij.util.ui;

import java.awt.Font;
import javax.swing.UIManager;

public class JBFont extends Font {
  private JBFont(Font font) {
    super(font);
  }

  public static JBFont regular() {
    Font base = UIManager.getFont("Label.font");
    return new JBFont(base != null ? base : new Font(Font.DIALOG, Font.PLAIN, 13));
  }

  public static JBFont medium() { return regular(); }

  public static JBFont h1() { return regular().biggerOn(9f).asBold(); }

  public JBFont biggerOn(float size) { return new JBFont(deriveFont(getSize2D() + size)); }

  public JBFont asBold() { return new JBFont(deriveFont(Font.BOLD)); }
}
