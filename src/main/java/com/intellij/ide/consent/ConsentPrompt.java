package com.intellij.ide.consent;

import com.intellij.ide.gdpr.Consent;
import com.intellij.openapi.ui.DialogWrapper;

import javax.swing.JComponent;
import javax.swing.JPanel;

/** The dialog that asks for one consent. Its content is reached through the program's hidden ids, so it opens empty here. */
class ConsentPrompt extends DialogWrapper {
  ConsentPrompt(long key, String versionName, Consent consent) {
    super(true);
    init();
  }

  @Override
  protected JComponent createCenterPanel() {
    return new JPanel();
  }
}
