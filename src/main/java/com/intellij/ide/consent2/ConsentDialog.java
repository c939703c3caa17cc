package com.intellij.ide.consent2;

import com.intellij.openapi.ui.DialogWrapper;

import javax.swing.JComponent;
import javax.swing.JPanel;

/** The main window of the consent flow. Its content is reached through the program's hidden ids, so it opens empty here. */
class ConsentDialog extends DialogWrapper {
  ConsentDialog(short keyHigh, ActionHandler manager, int keyMiddle, int keyLow) {
    super(true);
    init();
  }

  @Override
  protected JComponent createCenterPanel() {
    return new JPanel();
  }
}
