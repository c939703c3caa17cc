// Part of the program that its other files reach only through hidden ids: the members they call, with default results.
package com.intellij.ide.sharing.ui;

public class DetailsLinkListener implements javax.swing.event.HyperlinkListener {
  public DetailsLinkListener(com.intellij.ide.sharing.ui.SharingOptionsPanel p0) {}
  public void hyperlinkUpdate(javax.swing.event.HyperlinkEvent p0) { }
}
