/*
 * Reports an AccessibleBox to assistive technology as a panel with no states. Its index is its
 * z-order within its parent. Its children are the box's components, and its locale follows the
 * box.
 */
package com.intellij.ide.consent;

import java.awt.Component;
import java.util.Locale;
import javax.accessibility.Accessible;
import javax.accessibility.AccessibleContext;
import javax.accessibility.AccessibleRole;
import javax.accessibility.AccessibleStateSet;

/** Accessible description of an {@link AccessibleBox}: a panel whose children are the box's accessible components. */
class AccessibleBoxContext extends AccessibleContext {
  private final AccessibleBox box;

  AccessibleBoxContext(AccessibleBox box) {
    this.box = box;
  }

  @Override
  public AccessibleRole getAccessibleRole() { return AccessibleRole.PANEL; }

  @Override
  public AccessibleStateSet getAccessibleStateSet() { return new AccessibleStateSet(); }

  @Override
  public int getAccessibleIndexInParent() {
    // Returns -1, the AccessibleContext value for no index, while the box has no parent.
    return box.getParent() == null ? -1 : box.getParent().getComponentZOrder(box);
  }

  @Override
  public int getAccessibleChildrenCount() { return box.getComponentCount(); }

  @Override
  public Accessible getAccessibleChild(int index) {
    Component child = box.getComponent(index);
    // A component that does not implement Accessible yields null but still counts in
    // getAccessibleChildrenCount, so callers can meet null slots.
    return child instanceof Accessible accessible ? accessible : null;
  }

  @Override
  public Locale getLocale() { return box.getLocale(); }
}
