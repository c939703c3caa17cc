// Stand-in for the host platform's BrowserHyperlinkListener: only the members this program calls, with default results.
package com.intellij.ui;

public class BrowserHyperlinkListener implements javax.swing.event.HyperlinkListener {
  public void hyperlinkUpdate(javax.swing.event.HyperlinkEvent p0) { }
}
