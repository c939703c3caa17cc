// Part of the program that its other files reach only through hidden ids: the members they call, with default results.
package com.intellij.ide.consent;

public class HyperlinkHandler implements javax.swing.event.HyperlinkListener {
  public static Object JBUI;
  public HyperlinkHandler(com.intellij.ide.consent.ConsentPanel p0, javax.swing.JEditorPane p1) {}
  public void hyperlinkUpdate(javax.swing.event.HyperlinkEvent p0) { }
}
