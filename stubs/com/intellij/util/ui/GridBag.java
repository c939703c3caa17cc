// Stand-in for the host platform's grid bag helper: fluent GridBagConstraints that walk a grid line by line.
package com.intellij.util.ui;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.HashMap;
import java.util.Map;

public class GridBag extends GridBagConstraints {
  private int defaultFill = NONE;
  private int defaultAnchor = CENTER;
  private double defaultWeightX;
  private double defaultWeightY;
  private int defaultPaddingX;
  private Insets defaultInsets = new Insets(0, 0, 0, 0);
  private final Map<Integer, Double> columnWeightX = new HashMap<>();

  public GridBag() {
    gridx = -1;
    gridy = -1;
  }

  public GridBag setDefaultFill(int fill) { defaultFill = fill; return this; }

  public GridBag setDefaultAnchor(int anchor) { defaultAnchor = anchor; return this; }

  public GridBag setDefaultWeightX(double weight) { defaultWeightX = weight; return this; }

  public GridBag setDefaultWeightX(int column, double weight) { columnWeightX.put(column, weight); return this; }

  public GridBag setDefaultWeightY(double weight) { defaultWeightY = weight; return this; }

  public GridBag setDefaultPaddingX(int padding) { defaultPaddingX = padding; return this; }

  public GridBag setDefaultInsets(Insets insets) { defaultInsets = insets; return this; }

  public GridBag nextLine() {
    gridy++;
    gridx = -1;
    return this;
  }

  public GridBag next() {
    gridx++;
    gridwidth = 1;
    gridheight = 1;
    fill = defaultFill;
    anchor = defaultAnchor;
    weightx = columnWeightX.getOrDefault(gridx, defaultWeightX);
    weighty = defaultWeightY;
    ipadx = defaultPaddingX;
    insets = (Insets) defaultInsets.clone();
    return this;
  }

  public GridBag coverLine() { gridwidth = REMAINDER; return this; }

  public GridBag coverLine(int cells) { gridwidth = cells; return this; }

  public GridBag weightx(double weight) { weightx = weight; return this; }

  public GridBag weighty(double weight) { weighty = weight; return this; }

  public GridBag anchor(int value) { anchor = value; return this; }

  public GridBag fillCell() { fill = BOTH; return this; }

  public GridBag fillCellHorizontally() { fill = HORIZONTAL; return this; }

  public GridBag fillCellNone() { fill = NONE; return this; }

  public GridBag insets(Insets value) { insets = (Insets) value.clone(); return this; }

  public GridBag insets(int top, int left, int bottom, int right) { return insets(new Insets(top, left, bottom, right)); }

  public GridBag insetTop(int top) { insets.top = top; return this; }

  public GridBag insetBottom(int bottom) { insets.bottom = bottom; return this; }
}
