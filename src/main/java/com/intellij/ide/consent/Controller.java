package com.intellij.ide.consent;

import com.intellij.openapi.ui.DialogWrapper;

import javax.swing.JComponent;
import javax.swing.JPanel;

/** The dialog that asks for a channel's consents. Its content is reached through the program's hidden ids, so it opens empty here. */
class Controller extends DialogWrapper {
  Controller(ConsentController controller, long key, Channel channel, String versionName) {
    super(true);
    init();
  }

  @Override
  protected JComponent createCenterPanel() {
    return new JPanel();
  }
}
