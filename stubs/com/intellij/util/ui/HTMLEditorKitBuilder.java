// Stand-in for the host platform's HTMLEditorKitBuilder: only the members this program calls, with default results.
package com.intellij.util.ui;

public class HTMLEditorKitBuilder {
  public com.intellij.util.ui.HTMLEditorKitBuilder withStyleSheet(javax.swing.text.html.StyleSheet p0) { return null; }
  public javax.swing.text.html.HTMLEditorKit build() { return null; }
}
