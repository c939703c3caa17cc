/*
 * Builds a box of the given orientation whose accessible context is created lazily on first
 * request and then reused, named from a bundle message whose key is recovered once in the static
 * initializer.
 */
package com.intellij.ide.consent;

import com.intellij.ide.IdeBundle;
import com.intellij.ui.components.JBBox;

import javax.accessibility.AccessibleContext;

class AccessibleBox extends JBBox {
  private static final String accessibleNameKey;
  
  static {
    // the bundle key is stored XOR-encoded and decoded once at class initialization
    char[] chars = "".toCharArray();
    int index = 0;
    do {
      int mask;
      // Masks repeat every seven characters; for index 8, 8 % 7 is 1, so mask 127 applies and the
      // character is XORed with 114 ^ 127 = 13.
      switch (index % 7) {
        case 0:
          mask = 60;
          break;
        case 1:
          mask = 127;
          break;
        case 2:
          mask = 5;
          break;
        case 3:
          mask = 71;
          break;
        case 4:
          mask = 108;
          break;
        case 5:
          mask = 67;
          break;
        default:
          mask = 122;
          break;
      }
      chars[index] = (char)(chars[index] ^ (114 ^ mask));
      index++;
    } while (index < chars.length);
    accessibleNameKey = new String(chars).intern();
  }
  
  AccessibleBox(int orientation) {
    super(orientation);
  }
  
  @Override
  public AccessibleContext getAccessibleContext() {
    // While ResourceKeys.getFlags() is non-null, the field is returned as it stands, possibly
    // null, and no context is created.
    if (ResourceKeys.getFlags() != null) {
      return this.accessibleContext;
    }
    if (this.accessibleContext == null) {
      this.accessibleContext = new AccessibleBoxContext(this);
      this.accessibleContext.setAccessibleName(IdeBundle.message(accessibleNameKey));
    }
    return this.accessibleContext;
  }
}
