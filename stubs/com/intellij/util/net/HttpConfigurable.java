// Stand-in for the host platform's HttpConfigurable: only the members this program calls, with default results.
package com.intellij.util.net;

public class HttpConfigurable {
  public static void editConfigurable(javax.swing.JComponent p0) { }
}
