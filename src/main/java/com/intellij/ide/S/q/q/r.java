package com.intellij.ide.S.q.q;

import com.intellij.ide.S.q.ST;
import com.intellij.ui.AnimatedIcon;
import com.intellij.ui.BrowserHyperlinkListener;
import com.intellij.ui.components.JBPanel;
import com.intellij.util.ui.GridBag;
import com.intellij.util.ui.HTMLEditorKitBuilder;
import com.intellij.util.ui.JBUI;
import com.intellij.util.ui.StyleSheetUtil;
import com.intellij.util.ui.SwingHelper;

import com.jetbrains.codeWithMe.model.f;

import java.awt.GridBagLayout;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.function.Consumer;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.html.StyleSheet;

import org.jetbrains.annotations.NotNull;

class r extends W<com.intellij.ide.S.q.S.S6> {
  @Override
  @NotNull
  JPanel S_5(short keyHigh, int keyMiddle, int keyLow) {
    try {
      long key = (long) keyHigh << 48 | (long) keyMiddle << 32 >>> 16 | (long) keyLow << 48 >>> 48;
      long rootKey = key ^ 0x7e802f0cbfabL;
      int rootKeyHigh = (int) (rootKey >>> 48);
      int rootKeyMiddle = (int) (rootKey << 16 >>> 32);
      int rootKeyLow = (int) (rootKey << 48 >>> 48);
      long messageKey = key ^ 0x269e31ce0bfdL;
      long pairButtonKey = key ^ 0x2059b24dc6eL;
      long layoutPanelKey = key ^ 0x24dd365d7735L;
      long listenerKey = key ^ 0x38b6fb9be54fL;
      long secondButtonKey = key ^ 0x4322303597b0L;
      long buttonRowKey = key ^ 0x26b34a69c971L;
      long footerKey = key ^ 0x828b3e6da5aL;
      long actionRowKey = key ^ 0x476bf21efcb6L;
      long optionsKey = key ^ 0x28615b814cb0L;
      int optionsKeyHigh = (int) (optionsKey >>> 48);
      int optionsKeyMiddle = (int) (optionsKey << 16 >>> 32);
      int optionsKeyLow = (int) (optionsKey << 48 >>> 48);
      long sectionKey = key ^ 0x4e864e5846e1L;
      int sectionKeyHigh = (int) (sectionKey >>> 48);
      int sectionKeyMiddle = (int) (sectionKey << 16 >>> 32);
      int sectionKeyLow = (int) (sectionKey << 48 >>> 48);
      Object[] rootArgs = f.a(new GridBagLayout(), (short) rootKeyHigh, rootKeyMiddle, rootKeyLow);
      Method createRoot = f.d(-5022970375614888614L, key);
      JBPanel root;
      try {
        root = (JBPanel) createRoot.invoke(null, rootArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      GridBag bag = new GridBag().setDefaultFill(1).setDefaultAnchor(18).setDefaultWeightX(1.0);
      Object[] buttonTextArgs = f.a(messageKey, decodeString7(764400240 - 17573, -764400240 - -15660, (int) key),
                                    new Object[0]);
      Method getButtonText = f.d(-5064723157957897143L, key);
      Object buttonText;
      try {
        buttonText = getButtonText.invoke(null, buttonTextArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      com.intellij.ide.S.q.S.S6 model = (com.intellij.ide.S.q.S.S6) f.c(-5023054795495068672L, key).get(this);
      Object[] modelArgs = f.a(model);
      Method checkModel = f.d(-5020682290695921958L, key);
      try {
        checkModel.invoke(null, modelArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] pairButtonArgs = f.a(buttonText, (Runnable) () -> model.o(), pairButtonKey);
      Method createPairButton = f.d(-4912858589838948608L, key);
      JButton pairButton;
      try {
        pairButton = (JButton) createPairButton.invoke(this, pairButtonArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      JEditorPane pane = new SwingHelper.HtmlViewerBuilder().create();
      StyleSheet defaultStyleSheet = StyleSheetUtil.getDefaultStyleSheet();
      defaultStyleSheet.addStyleSheet(StyleSheetUtil.loadStyleSheet(decodeString7(764400240 - 17576, -764400240 - 1556,
                                                                                  (int) key)));
      defaultStyleSheet.addStyleSheet(StyleSheetUtil.loadStyleSheet(decodeString7(764400240 - 17575, -764400240 - -18088,
                                                                                  (int) key)));
      pane.setEditorKit(new HTMLEditorKitBuilder().withStyleSheet(defaultStyleSheet).build());
      Object[] descriptionArgs = f.a(messageKey, decodeString7(764400240 - 17570, 764400240 - 15963, (int) key),
                                     new Object[0]);
      Method getDescription = f.d(-5064723157957897143L, key);
      String description;
      try {
        description = (String) getDescription.invoke(null, descriptionArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      pane.setText(description);
      pane.addHyperlinkListener(new BrowserHyperlinkListener());
      Object[] layoutPanelArgs = f.a(layoutPanelKey);
      Method createLayoutPanel = f.d(-4839397254886804386L, key);
      JPanel layoutPanel;
      try {
        layoutPanel = (JPanel) createLayoutPanel.invoke(this, layoutPanelArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] labelTextArgs = f.a(messageKey, decodeString7(764400240 - 17569, -764400240 - 3881, (int) key),
                                   new Object[0]);
      Method getLabelText = f.d(-5064723157957897143L, key);
      String labelText;
      try {
        labelText = (String) getLabelText.invoke(null, labelTextArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      JLabel label = new JLabel(labelText, AnimatedIcon.Default.INSTANCE, 10);
      label.setBorder(JBUI.Borders.emptyTop(14));
      label.setVisible(false);
      com.intellij.ide.S.q.S.S6 listenedModel = (com.intellij.ide.S.q.S.S6) f.c(-5023054795495068672L, key).get(this);
      Object[] listenArgs = f.a(f.c(-4990595506368903296L, key).get(null), listenerKey,
                                (Consumer<com.intellij.ide.S.q.S.SW>) state -> {
                                  try {
                                    long stateKey = 6423758299252L;
                                    long flagKey = stateKey ^ 0x3d142035a381L;
                                    boolean guard = v.q();
                                    // the label follows the state's flag; a missing state hides it
                                    boolean visible = false;
                                    if (!guard || state != null) {
                                      Object[] flagArgs = f.a(flagKey);
                                      Method getFlag = f.d(-2160043813109070489L, stateKey);
                                      try {
                                        visible = (Boolean) getFlag.invoke(state, flagArgs);
                                      } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                      }
                                    }
                                    label.setVisible(visible);
                                  } catch (Throwable thrown) {
                                    throw rethrow$(thrown);
                                  }
                                });
      Method listen = f.d(-4992984883899017244L, key);
      try {
        listen.invoke(listenedModel, listenArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      JComponent[] buttons = new JComponent[2];
      buttons[0] = pairButton;
      Object[] secondButtonArgs = f.a(secondButtonKey);
      Method createSecondButton = f.d(-5032312829900607291L, key);
      JButton secondButton;
      try {
        secondButton = (JButton) createSecondButton.invoke(this, secondButtonArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      buttons[1] = secondButton;
      Object[] buttonRowArgs = f.a(buttonRowKey, buttons);
      Method createButtonRow = f.d(-5010871723797654828L, key);
      Object buttonRow;
      try {
        buttonRow = createButtonRow.invoke(null, buttonRowArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] footerArgs = f.a(buttonRow, label, footerKey);
      Method createFooter = f.d(-4839328630654339969L, key);
      JPanel footer;
      try {
        footer = (JPanel) createFooter.invoke(null, footerArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object options = f.c(-5023509786262002230L, key).get(this);
      com.intellij.ide.S.q.S.t optionsModel = (com.intellij.ide.S.q.S.t) f.c(-5023054795495068672L, key).get(this);
      JBPanel optionsPanel = new JBPanel();
      Object[] actionRowArgs = f.a((com.intellij.ide.S.q.S.S6) f.c(-5023054795495068672L, key).get(this), pairButton,
                                   actionRowKey);
      Method createActionRow = f.d(-4839221169914391912L, key);
      JComponent actionRow;
      try {
        actionRow = (JComponent) createActionRow.invoke(this, actionRowArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] optionsArgs = f.a(options, optionsModel, (short) optionsKeyHigh, optionsPanel, optionsKeyMiddle, actionRow,
                                 null, null, optionsKeyLow, false);
      Method createOptions = f.d(-4959692038403698149L, key);
      x optionsSection;
      try {
        optionsSection = (x) createOptions.invoke(null, optionsArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      root.add(pane, bag.nextLine().next().coverLine());
      root.add(layoutPanel, bag.nextLine().next().coverLine());
      root.add(optionsSection, bag.nextLine().next());
      com.intellij.ide.S.q.S.t sectionModel = (com.intellij.ide.S.q.S.t) f.c(-5023054795495068672L, key).get(this);
      Object[] sectionTitleArgs = f.a(messageKey, decodeString7(764400240 - 17572, -764400240 - -13399, (int) key),
                                      new Object[0]);
      Method getSectionTitle = f.d(-5064723157957897143L, key);
      Object sectionTitle;
      try {
        sectionTitle = getSectionTitle.invoke(null, sectionTitleArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      short sectionKeyShort = (short) sectionKeyHigh;
      Object[] sectionTextArgs = f.a(messageKey, decodeString7(764400240 - 17571, 764400240 - 14275, (int) key),
                                     new Object[0]);
      Method getSectionText = f.d(-5064723157957897143L, key);
      Object sectionText;
      try {
        sectionText = getSectionText.invoke(null, sectionTextArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] sectionArgs = f.a(sectionModel, footer, sectionTitle, sectionKeyShort, true, sectionText, true,
                                 sectionKeyMiddle, null, false, sectionKeyLow);
      Method createSection = f.d(-5023298151195202206L, key);
      x section;
      try {
        section = (x) createSection.invoke(this, sectionArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      root.add(section, bag.nextLine().next().coverLine().insetTop(16).weighty(1.0));
      return root;
    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  @NotNull
  private JPanel q_3(long key) {
    try {
      Object[] args = f.a(key ^ 0x4b23cbb2d5bfL);
      Method createPanel = f.d(-3639621703373566399L, key);
      JBPanel panel;
      try {
        panel = (JBPanel) createPanel.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      GroupLayout layout = new GroupLayout(panel);
      GroupLayout.SequentialGroup horizontalGroup = layout.createSequentialGroup();
      GroupLayout.ParallelGroup verticalGroup = layout.createParallelGroup(GroupLayout.Alignment.BASELINE);
      layout.setHorizontalGroup(horizontalGroup);
      layout.setVerticalGroup(verticalGroup);
      panel.setLayout(layout);
      return panel;
    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  @NotNull
  private static JPanel S(@NotNull JComponent top, @NotNull JComponent bottom, long key) {
    try {
      long panelKey = key ^ 0x67d64e0978d0L;
      boolean guard = v.q();
      // the panel is only created for a non-negative key; otherwise a given component is taken as the panel
      Object created = top;
      if (guard) {
        created = bottom;
      }
      if (key >= 0L) {
        Object[] args = f.a(panelKey);
        Method createPanel = f.d(6922696378496213806L, key);
        try {
          created = createPanel.invoke(null, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      JBPanel panel = (JBPanel) created;
      GroupLayout layout = new GroupLayout(panel);
      panel.setLayout(layout);
      GroupLayout.ParallelGroup horizontalGroup = layout.createParallelGroup(GroupLayout.Alignment.LEADING);
      GroupLayout.SequentialGroup verticalGroup = layout.createSequentialGroup();
      layout.setHorizontalGroup(horizontalGroup);
      layout.setVerticalGroup(verticalGroup);
      horizontalGroup.addComponent(top).addComponent(bottom);
      verticalGroup.addComponent(top).addComponent(bottom).addGap(0, 0, 32767);
      return panel;
    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  @NotNull
  private JComponent S(@NotNull com.intellij.ide.S.q.S.S6 statusData, @NotNull JButton button, long key) {
    try {
      long panelKey = key ^ 0x28950ff15e3cL;
      long enabledKey = key ^ 0x7fdd098519f9L;
      long optionRowKey = key ^ 0x3935a71fd207L;
      long policyKey = key ^ 0x55f9a4bead49L;
      int policyKeyHigh = (int) (policyKey >>> 48);
      int policyKeyMiddle = (int) (policyKey << 16 >>> 32);
      int policyKeyLow = (int) (policyKey << 48 >>> 48);
      long policyRowKey = key ^ 0x6ffb8ea60178L;
      Object created = button;
      if (key >= 0L) {
        Object[] args = f.a(panelKey);
        Method createPanel = f.d(5115549242963674562L, key);
        try {
          created = createPanel.invoke(null, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      JBPanel panel = (JBPanel) created;
      GroupLayout layout = new GroupLayout(panel);
      GroupLayout.ParallelGroup horizontalGroup = layout.createParallelGroup(GroupLayout.Alignment.LEADING);
      GroupLayout.SequentialGroup verticalGroup = layout.createSequentialGroup();
      layout.setHorizontalGroup(horizontalGroup);
      layout.setVerticalGroup(verticalGroup);
      panel.setLayout(layout);
      Object[] enabledArgs = f.a(f.c(5153157940329996107L, key).get(null), enabledKey,
                                 (Consumer<Boolean>) enabled -> button.setEnabled(enabled));
      Method onEnabled = f.d(5044908822348639058L, key);
      try {
        onEnabled.invoke(statusData, enabledArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] optionRowArgs = f.a(statusData, optionRowKey, layout, horizontalGroup, verticalGroup);
      Method addOptionRow = f.d(4639361522689958103L, key);
      try {
        addOptionRow.invoke(this, optionRowArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] policyArgs = f.a((short) policyKeyHigh, policyKeyMiddle, policyKeyLow,
                                f.c(5155683543611057536L, key).get(null));
      Method getPolicy = f.d(5044205258289869233L, key);
      Object policyValue;
      try {
        policyValue = getPolicy.invoke(statusData, policyArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      com.intellij.ide.S.q.S.b policy = (com.intellij.ide.S.q.S.b) policyValue;
      if (key > 0L && policy != null) {
        Object[] policyRowArgs = f.a(statusData, layout, horizontalGroup, verticalGroup, policyRowKey, policy);
        Method addPolicyRow = f.d(4639315532027705094L, key);
        try {
          addPolicyRow.invoke(null, policyRowArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      return panel;
    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  private void S(@NotNull com.intellij.ide.S.q.S.S6 statusData,
                 @NotNull long key,
                 @NotNull GroupLayout layout,
                 @NotNull GroupLayout.ParallelGroup horizontalGroup,
                 @NotNull GroupLayout.SequentialGroup verticalGroup) {
    try {
      long titleKey = key ^ 0x58c064cf254cL;
      long checkBoxKey = key ^ 0x4de26f58cf82L;
      long selectedKey = key ^ 0x46e8ae9acbfeL;
      long styleKey = key ^ 0x4a0dec600358L;
      int styleKeyHigh = (int) (styleKey >>> 48);
      int styleKeyMiddle = (int) (styleKey << 16 >>> 32);
      int styleKeyLow = (int) (styleKey << 48 >>> 48);
      long optionKey = key ^ 0x6ccc03a17f4eL;
      int optionKeyHigh = (int) (optionKey >>> 48);
      int optionKeyMiddle = (int) (optionKey << 16 >>> 32);
      int optionKeyLow = (int) (optionKey << 48 >>> 48);
      long helpKey = key ^ 0x2337102cd62eL;
      Object titleValue = verticalGroup;
      if (key > 0L) {
        Object[] args = f.a(titleKey, decodeString7(2022672240 - (char) -7171, -2022672240 - -(char) -9717, (int) key),
                            new Object[0]);
        Method getTitle = f.d(-7564073469806593288L, key);
        try {
          titleValue = getTitle.invoke(null, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      String title = (String) titleValue;
      Object[] checkBoxArgs = f.a(checkBoxKey, title + "");
      Method createCheckBox = f.d(-7726520419832088492L, key);
      JCheckBox checkBox;
      try {
        checkBox = (JCheckBox) createCheckBox.invoke(null, checkBoxArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] selectedArgs = f.a(f.c(-7672857310426460852L, key).get(null), selectedKey,
                                  (Consumer<Boolean>) selected -> checkBox.setSelected(selected));
      Method onActiveness = f.d(-7781053651848726187L, key);
      try {
        onActiveness.invoke(statusData, selectedArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      checkBox.addActionListener(event -> {
        try {
          long eventKey = 68103742266967L;
          long eventArgsKey = eventKey ^ 0x64f6331c2373L;
          Object[] eventArgs = f.a(f.c(-7083926203721677448L, eventKey).get(null),
                                   Boolean.valueOf(checkBox.isSelected()), (short) (int) (eventArgsKey >>> 48),
                                   (int) (eventArgsKey << 16 >>> 32), (int) (eventArgsKey << 48 >>> 48));
          Method setActiveness = f.d(-7187777071920249473L, eventKey);
          try {
            setActiveness.invoke(statusData, eventArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable thrown) {
          throw rethrow$(thrown);
        }
      });
      Object[] styleArgs = f.a(checkBox, (short) styleKeyHigh, styleKeyMiddle, styleKeyLow);
      Method styleCheckBox = f.d(-7738121560846422464L, key);
      try {
        styleCheckBox.invoke(this, styleArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] optionArgs = f.a((short) optionKeyHigh, optionKeyMiddle, optionKeyLow,
                                f.c(-7671019249216574516L, key).get(null));
      Method getOption = f.d(-7780068683940256842L, key);
      Object option;
      try {
        option = getOption.invoke(statusData, optionArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      ST helpLabel = new ST(helpKey, (com.intellij.ide.S.q.S.b) option);
      horizontalGroup.addGroup(layout.createSequentialGroup().addComponent(checkBox).addComponent(helpLabel));
      verticalGroup.addGap(JBUI.scale(14))
        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(checkBox)
                    .addComponent(helpLabel));
    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  private static void S(@NotNull com.intellij.ide.S.q.S.S6 marker,
                        @NotNull GroupLayout groupLayout,
                        @NotNull GroupLayout.ParallelGroup parallelGroup,
                        @NotNull GroupLayout.SequentialGroup sequentialGroup,
                        @NotNull long key,
                        @NotNull com.intellij.ide.S.q.S.b optionValue) {
    try {
      long titleKey = key ^ 0xe0e4d76f633L;
      long checkBoxKey = key ^ 0x1b2c46e11cfdL;
      long selectedKey = key ^ 0x102687231881L;
      long helpKey = key ^ 0x75f939950551L;
      Object titleValue = optionValue;
      if (key >= 0L) {
        Object[] args = f.a(titleKey, decodeString7(1362603720 - 16059, 1362603720 - 22860, (int) key), new Object[0]);
        Method getTitle = f.d(4933787465669503367L, key);
        try {
          titleValue = getTitle.invoke(null, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      String title = (String) titleValue;
      Object[] checkBoxArgs = f.a(checkBoxKey, title + "");
      Method createCheckBox = f.d(5168641792473754411L, key);
      JCheckBox checkBox;
      try {
        checkBox = (JCheckBox) createCheckBox.invoke(null, checkBoxArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] selectedArgs = f.a(f.c(5112921611457674309L, key).get(null), selectedKey,
                                  (Consumer<Boolean>) selected -> checkBox.setSelected(selected));
      Method onActiveness = f.d(5150836096815671850L, key);
      try {
        onActiveness.invoke(marker, selectedArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      checkBox.addActionListener(event -> {
        try {
          long eventKey = 90834612504809L;
          long eventArgsKey = eventKey ^ 0xb9b848e75cdL;
          Object[] eventArgs = f.a(f.c(-3818532458049916496L, eventKey).get(null),
                                   Boolean.valueOf(checkBox.isSelected()), (short) (int) (eventArgsKey >>> 48),
                                   (int) (eventArgsKey << 16 >>> 32), (int) (eventArgsKey << 48 >>> 48));
          Method setActiveness = f.d(-3854643983281204287L, eventKey);
          try {
            setActiveness.invoke(marker, eventArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable thrown) {
          throw rethrow$(thrown);
        }
      });
      ST helpLabel = new ST(helpKey, optionValue);
      parallelGroup.addGroup(groupLayout.createSequentialGroup().addComponent(checkBox).addComponent(helpLabel));
      sequentialGroup.addGap(JBUI.scale(3))
        .addGroup(groupLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(checkBox)
                    .addComponent(helpLabel));
    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  private static final String[] encodedStrings9;

  // decodes an entry of the string table once and caches the result
  private static String decodeString7(int idx, int key, int offset) {
    int slot = (idx ^ offset ^ 0x3518) & 0xffff;
    if (decodedStrings7[slot] == null) {
      char[] buffer = encodedStrings9[slot].toCharArray();
      int shift;
      switch (buffer[0] & 0xff) {
        case 0: shift = 92; break;
        case 1: shift = 135; break;
        case 2: shift = 130; break;
        case 3: shift = 7; break;
        case 4: shift = 25; break;
        case 5: shift = 236; break;
        case 6: shift = 134; break;
        case 7: shift = 23; break;
        case 8: shift = 204; break;
        case 9: shift = 43; break;
        case 10: shift = 195; break;
        case 11: shift = 222; break;
        case 12: shift = 65; break;
        case 13: shift = 205; break;
        case 14: shift = 89; break;
        case 15: shift = 78; break;
        case 16: shift = 223; break;
        case 17: shift = 138; break;
        case 18: shift = 6; break;
        case 19: shift = 107; break;
        case 20: shift = 11; break;
        case 21: shift = 72; break;
        case 22: shift = 185; break;
        case 23: shift = 44; break;
        case 24: shift = 56; break;
        case 25: shift = 83; break;
        case 26: shift = 193; break;
        case 27: shift = 38; break;
        case 28: shift = 216; break;
        case 29: shift = 93; break;
        case 30: shift = 3; break;
        case 31: shift = 243; break;
        case 32: shift = 215; break;
        case 33: shift = 79; break;
        case 34: shift = 159; break;
        case 35: shift = 64; break;
        case 36: shift = 232; break;
        case 37: shift = 248; break;
        case 38: shift = 225; break;
        case 39: shift = 111; break;
        case 40: shift = 14; break;
        case 41: shift = 203; break;
        case 42: shift = 99; break;
        case 43: shift = 54; break;
        case 44: shift = 150; break;
        case 45: shift = 182; break;
        case 46: shift = 47; break;
        case 47: shift = 190; break;
        case 48: shift = 200; break;
        case 49: shift = 166; break;
        case 50: shift = 22; break;
        case 51: shift = 29; break;
        case 52: shift = 123; break;
        case 53: shift = 24; break;
        case 54: shift = 252; break;
        case 55: shift = 108; break;
        case 56: shift = 26; break;
        case 57: shift = 13; break;
        case 58: shift = 80; break;
        case 59: shift = 147; break;
        case 60: shift = 254; break;
        case 61: shift = 154; break;
        case 62: shift = 157; break;
        case 63: shift = 246; break;
        case 64: shift = 144; break;
        case 65: shift = 178; break;
        case 66: shift = 152; break;
        case 67: shift = 126; break;
        case 68: shift = 8; break;
        case 69: shift = 30; break;
        case 70: shift = 95; break;
        case 71: shift = 73; break;
        case 72: shift = 148; break;
        case 73: shift = 251; break;
        case 74: shift = 98; break;
        case 75: shift = 238; break;
        case 76: shift = 210; break;
        case 77: shift = 137; break;
        case 78: shift = 101; break;
        case 79: shift = 50; break;
        case 80: shift = 201; break;
        case 81: shift = 121; break;
        case 82: shift = 219; break;
        case 83: shift = 118; break;
        case 84: shift = 142; break;
        case 85: shift = 171; break;
        case 86: shift = 170; break;
        case 87: shift = 51; break;
        case 88: shift = 70; break;
        case 89: shift = 55; break;
        case 90: shift = 103; break;
        case 91: shift = 202; break;
        case 92: shift = 18; break;
        case 93: shift = 189; break;
        case 94: shift = 239; break;
        case 95: shift = 161; break;
        case 96: shift = 198; break;
        case 97: shift = 35; break;
        case 98: shift = 19; break;
        case 99: shift = 67; break;
        case 100: shift = 120; break;
        case 101: shift = 87; break;
        case 102: shift = 183; break;
        case 103: shift = 136; break;
        case 104: shift = 230; break;
        case 105: shift = 211; break;
        case 106: shift = 66; break;
        case 107: shift = 109; break;
        case 108: shift = 241; break;
        case 109: shift = 41; break;
        case 110: shift = 68; break;
        case 111: shift = 250; break;
        case 112: shift = 169; break;
        case 113: shift = 36; break;
        case 114: shift = 82; break;
        case 115: shift = 52; break;
        case 116: shift = 45; break;
        case 117: shift = 172; break;
        case 118: shift = 77; break;
        case 119: shift = 155; break;
        case 120: shift = 74; break;
        case 121: shift = 162; break;
        case 122: shift = 17; break;
        case 123: shift = 10; break;
        case 124: shift = 184; break;
        case 125: shift = 213; break;
        case 126: shift = 81; break;
        case 127: shift = 116; break;
        case 128: shift = 20; break;
        case 129: shift = 132; break;
        case 130: shift = 235; break;
        case 131: shift = 88; break;
        case 132: shift = 39; break;
        case 133: shift = 217; break;
        case 134: shift = 113; break;
        case 135: shift = 229; break;
        case 136: shift = 247; break;
        case 137: shift = 209; break;
        case 138: shift = 174; break;
        case 139: shift = 177; break;
        case 140: shift = 2; break;
        case 141: shift = 85; break;
        case 142: shift = 106; break;
        case 143: shift = 104; break;
        case 144: shift = 191; break;
        case 145: shift = 32; break;
        case 146: shift = 143; break;
        case 147: shift = 71; break;
        case 148: shift = 84; break;
        case 149: shift = 15; break;
        case 150: shift = 156; break;
        case 151: shift = 53; break;
        case 152: shift = 227; break;
        case 153: shift = 96; break;
        case 154: shift = 245; break;
        case 155: shift = 127; break;
        case 156: shift = 27; break;
        case 157: shift = 21; break;
        case 158: shift = 139; break;
        case 159: shift = 145; break;
        case 160: shift = 196; break;
        case 161: shift = 187; break;
        case 162: shift = 153; break;
        case 163: shift = 0; break;
        case 164: shift = 62; break;
        case 165: shift = 12; break;
        case 166: shift = 181; break;
        case 167: shift = 140; break;
        case 168: shift = 102; break;
        case 169: shift = 57; break;
        case 170: shift = 224; break;
        case 171: shift = 115; break;
        case 172: shift = 128; break;
        case 173: shift = 31; break;
        case 174: shift = 255; break;
        case 175: shift = 40; break;
        case 176: shift = 69; break;
        case 177: shift = 33; break;
        case 178: shift = 197; break;
        case 179: shift = 206; break;
        case 180: shift = 61; break;
        case 181: shift = 176; break;
        case 182: shift = 114; break;
        case 183: shift = 105; break;
        case 184: shift = 163; break;
        case 185: shift = 46; break;
        case 186: shift = 63; break;
        case 187: shift = 234; break;
        case 188: shift = 129; break;
        case 189: shift = 146; break;
        case 190: shift = 131; break;
        case 191: shift = 5; break;
        case 192: shift = 220; break;
        case 193: shift = 149; break;
        case 194: shift = 186; break;
        case 195: shift = 165; break;
        case 196: shift = 208; break;
        case 197: shift = 226; break;
        case 198: shift = 97; break;
        case 199: shift = 214; break;
        case 200: shift = 76; break;
        case 201: shift = 237; break;
        case 202: shift = 133; break;
        case 203: shift = 141; break;
        case 204: shift = 48; break;
        case 205: shift = 242; break;
        case 206: shift = 253; break;
        case 207: shift = 249; break;
        case 208: shift = 4; break;
        case 209: shift = 1; break;
        case 210: shift = 119; break;
        case 211: shift = 37; break;
        case 212: shift = 199; break;
        case 213: shift = 124; break;
        case 214: shift = 180; break;
        case 215: shift = 188; break;
        case 216: shift = 173; break;
        case 217: shift = 231; break;
        case 218: shift = 34; break;
        case 219: shift = 218; break;
        case 220: shift = 122; break;
        case 221: shift = 86; break;
        case 222: shift = 240; break;
        case 223: shift = 228; break;
        case 224: shift = 49; break;
        case 225: shift = 94; break;
        case 226: shift = 125; break;
        case 227: shift = 160; break;
        case 228: shift = 16; break;
        case 229: shift = 212; break;
        case 230: shift = 221; break;
        case 231: shift = 194; break;
        case 232: shift = 110; break;
        case 233: shift = 112; break;
        case 234: shift = 59; break;
        case 235: shift = 179; break;
        case 236: shift = 91; break;
        case 237: shift = 90; break;
        case 238: shift = 158; break;
        case 239: shift = 28; break;
        case 240: shift = 207; break;
        case 241: shift = 168; break;
        case 242: shift = 164; break;
        case 243: shift = 175; break;
        case 244: shift = 9; break;
        case 245: shift = 42; break;
        case 246: shift = 117; break;
        case 247: shift = 75; break;
        case 248: shift = 60; break;
        case 249: shift = 192; break;
        case 250: shift = 151; break;
        case 251: shift = 100; break;
        case 252: shift = 167; break;
        case 253: shift = 58; break;
        case 254: shift = 244; break;
        default: shift = 233; break;
      }
      int effectivePair = key ^ offset;
      int evenKey = (effectivePair & 0xff) - shift;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((effectivePair & 0xffff) >>> 8) - shift;
      if (oddKey < 0) {
        oddKey += 256;
      }
      for (int i = 0; i < buffer.length; i++) {
        if (i % 2 == 0) {
          buffer[i] = (char) (buffer[i] ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ buffer[i]) & 0xff;
        } else {
          buffer[i] = (char) (buffer[i] ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ buffer[i]) & 0xff;
        }
      }
      decodedStrings7[slot] = new String(buffer).intern();
    }
    return decodedStrings7[slot];
  }

  private static final String[] decodedStrings7;

  static {
    String[] strings = new String[31];
    int count = 0;
    String packed = "";
    int packedLength = ""
      .length();
    char chunkLength = '\u001f';
    int position = -1;
    int chunkKey = 86;
    boolean lastPart = false;
    while (true) {
      position++;
      char[] chars = packed.substring(position, position + chunkLength).toCharArray();
      int index = 0;
      // every chunk is XOR-ed with its part's key and a seven-value salt
      do {
        int salt;
        switch (index % 7) {
          case 0:
            salt = 115;
            break;
          case 1:
            salt = 4;
            break;
          case 2:
            salt = 70;
            break;
          case 3:
            salt = 37;
            break;
          case 4:
            salt = 66;
            break;
          case 5:
            salt = 21;
            break;
          default:
            salt = 98;
            break;
        }
        chars[index] = (char) (chars[index] ^ (chunkKey ^ salt));
        index++;
      } while (index < chars.length);
      strings[count++] = new String(chars).intern();
      position += chunkLength;
      if (position < packedLength) {
        chunkLength = packed.charAt(position);
        continue;
      }
      if (lastPart) {
        break;
      }
      packed = "";
      packedLength = ""
        .length();
      chunkLength = '\u001a';
      position = -1;
      chunkKey = 75;
      lastPart = true;
    }
    encodedStrings9 = strings;
    decodedStrings7 = new String[31];
  }

  r(@NotNull com.intellij.ide.S.q.S.S6 controller, long key) {
    super(controller, com.intellij.ide.S.L.S(key ^ 0x31861814b757L,
                                             decodeString7(72743850 - (char) -13750, -72743850 - -(char) -7358, (int) key)),
          key ^ 0x2cd125981119L);
  }

  private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
