// Stand-in for the host platform's dialog base: a real modal JDialog with a center panel and OK/Cancel buttons.
package com.intellij.openapi.ui;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.KeyboardFocusManager;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;
import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

public abstract class DialogWrapper {
  public static final int OK_EXIT_CODE = 0;
  public static final int CANCEL_EXIT_CODE = 1;

  private final JDialog dialog = new JDialog((Window)null, Dialog.ModalityType.APPLICATION_MODAL);
  private final JPanel contentPanel = new JPanel(new BorderLayout());
  private final List<JButton> buttons = new ArrayList<>();
  /**
   * OK calls doOKAction at once, while the platform's OK action validates first and keeps the
   * dialog open when validation fails.
   */
  private final Action okAction = new AbstractAction("OK") {
    @Override
    public void actionPerformed(ActionEvent e) { doOKAction(); }
  };
  private final Action cancelAction = new AbstractAction("Cancel") {
    @Override
    public void actionPerformed(ActionEvent e) { doCancelAction(); }
  };
  private int exitCode = CANCEL_EXIT_CODE;

  /**
   * canBeParent is ignored here, while the platform uses it to let other dialogs take this one as
   * their parent.
   */
  protected DialogWrapper(boolean canBeParent) {
    dialog.setContentPane(contentPanel);
    dialog.getRootPane().putClientProperty(DialogWrapper.class, this);
  }

  public static DialogWrapper findInstanceFromFocus() {
    Window window = KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow();
    return window instanceof JDialog ? (DialogWrapper)((JDialog)window).getRootPane().getClientProperty(DialogWrapper.class) : null;
  }

  protected void init() {
    contentPanel.setBorder(createContentPaneBorder());
    JComponent center = createCenterPanel();
    if (center != null) contentPanel.add(center, BorderLayout.CENTER);
    List<JButton> right = List.of(new JButton(okAction), new JButton(cancelAction));
    buttons.addAll(right);
    contentPanel.add(createSouthPanel(List.of(), right, false), BorderLayout.SOUTH);
    dialog.pack();
  }

  protected abstract JComponent createCenterPanel();

  protected Border createContentPaneBorder() { return new EmptyBorder(8, 12, 8, 12); }

  protected JPanel createSouthPanel(List<? extends JButton> leftSideButtons, List<? extends JButton> rightSideButtons, boolean addHelpToLeftSide) {
    JPanel panel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    leftSideButtons.forEach(panel::add);
    rightSideButtons.forEach(panel::add);
    return panel;
  }

  public void show() { dialog.setVisible(true); }

  /**
   * isOk is ignored here, while the platform uses it to apply a do-not-ask-again choice.
   */
  public void close(int exitCode, boolean isOk) {
    this.exitCode = exitCode;
    dialog.dispose();
  }

  public void close(int exitCode) { close(exitCode, exitCode == OK_EXIT_CODE); }

  /**
   * This closes even with OK disabled, while the platform's version closes only while that action
   * is enabled.
   */
  protected void doOKAction() { close(OK_EXIT_CODE); }

  public void doCancelAction() { close(CANCEL_EXIT_CODE); }

  public int getExitCode() { return exitCode; }

  public void setTitle(String title) { dialog.setTitle(title); }

  public void setSize(int width, int height) { dialog.setSize(width, height); }

  public void setResizable(boolean resizable) { dialog.setResizable(resizable); }

  public void setModal(boolean modal) { dialog.setModal(modal); }

  public void pack() { dialog.pack(); }

  public Dimension getPreferredSize() { return dialog.getPreferredSize(); }

  protected Border createDefaultBorder() { return createContentPaneBorder(); }

  public JPanel getContentPanel() { return contentPanel; }

  public JRootPane getRootPane() { return dialog.getRootPane(); }

  public Window getWindow() { return dialog; }

  protected Action getCancelAction() { return cancelAction; }

  protected void setOKButtonText(String text) { okAction.putValue(Action.NAME, text); }

  protected JButton getButton(Action action) {
    return buttons.stream().filter(b -> b.getAction() == action).findFirst().orElse(null);
  }
}
