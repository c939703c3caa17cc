// Part of the program that its other files reach only through hidden ids: the members they call, with default results.
package com.intellij.ide.consent;

public class DialogWindowListener extends java.awt.event.WindowAdapter {
  public DialogWindowListener(com.intellij.openapi.ui.DialogWrapper p0) {}
}
