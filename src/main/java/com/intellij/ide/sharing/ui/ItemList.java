// Part of the program that its other files reach only through hidden ids: the members they call, with default results.
package com.intellij.ide.sharing.ui;

public class ItemList extends javax.swing.JList {
  public ItemList(long p0, javax.swing.DefaultListModel p1, Object p2) {}
  public <R> R setExpandableItemsEnabled(boolean p0) { return null; }
}
