// Stand-in for the host platform's insets: plain AWT insets, optionally computed anew each time they are read.
package com.intellij.util.ui;

import java.awt.Insets;
import java.util.function.Supplier;

public class JBInsets extends Insets {
  private final Supplier<? extends Insets> update;

  private JBInsets(Insets insets, Supplier<? extends Insets> update) {
    super(insets.top, insets.left, insets.bottom, insets.right);
    this.update = update;
  }

  public static JBInsets emptyInsets() { return new JBInsets(new Insets(0, 0, 0, 0), null); }

  public static JBInsets create(Supplier<? extends Insets> update, Insets insets) { return new JBInsets(insets, update); }

  Insets current() { return update != null ? update.get() : this; }
}
