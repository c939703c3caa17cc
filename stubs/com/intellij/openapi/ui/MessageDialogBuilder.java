// Stand-in for the host platform's message dialog builder: plain Swing option dialogs.
package com.intellij.openapi.ui;

import java.awt.Component;
import javax.swing.JOptionPane;

public class MessageDialogBuilder {
  public static YesNo yesNo(String title, String message) { return new YesNo(title, message); }

  public static class YesNo {
    private final String title;
    private final String message;
    private String yesText = "Yes";
    private String noText = "No";

    private YesNo(String title, String message) {
      this.title = title;
      this.message = message;
    }

    public YesNo yesText(String text) { yesText = text; return this; }

    public YesNo noText(String text) { noText = text; return this; }

    /**
     * A project, or anything else that is no Component, leaves the dialog without a parent, while
     * the platform places it over the project's window.
     */
    public boolean ask(Object parent) {
      String[] options = {yesText, noText};
      return JOptionPane.showOptionDialog(parent instanceof Component component ? component : null, message, title,
                                          JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, yesText) == 0;
    }
  }

  public static class Message {
    private final String title;
    private final String message;
    private String[] buttons = {"OK"};

    public Message(String title, String message) {
      this.title = title;
      this.message = message;
    }

    public Message buttons(String... names) { buttons = names; return this; }

    public String show(Object project, Component parent) {
      int chosen = JOptionPane.showOptionDialog(parent, message, title, JOptionPane.DEFAULT_OPTION, JOptionPane.PLAIN_MESSAGE,
                                                null, buttons, buttons[0]);
      return chosen >= 0 ? buttons[chosen] : null;
    }
  }
}
