// Part of the program that its other files reach only through hidden ids: the members they call, with default results.
package com.intellij.ide.consent2;

public class SubscriptionLinkListener implements javax.swing.event.HyperlinkListener {
  public SubscriptionLinkListener(com.intellij.ide.consent2.SubscriptionPanel p0, java.util.concurrent.atomic.AtomicBoolean p1, javax.swing.JEditorPane p2) {}
  public void hyperlinkUpdate(javax.swing.event.HyperlinkEvent p0) { }
}
