/*
 * Builds the content panel of a sharing page for a ProjectScope: an HTML description, a labeled
 * option indicator, a section holding a check box action row, and a settings section that stacks a
 * button row above a hidden status label. Many collaborators are reached through ReflectionIndex,
 * where a numeric id plus a long key resolves a Method or field, arguments are packed into an
 * array, and InvocationTargetException is unwrapped so the callee's own exception propagates. Long
 * keys flow from method to method, each derived by XORing the incoming key with a constant and
 * sometimes split into short, int and int parts that the callee reassembles. All UI text comes
 * from decodeString4, which lazily decodes entries of a table built once in the static initializer
 * and caches them, and sneakyThrow rethrows any failure unchecked.
 */
package com.intellij.ide.sharing.ui.pages;

import com.intellij.ide.sharing.PanelFactory;
import com.intellij.ide.sharing.ui.OptionIndicator;
import com.intellij.ide.sharing.ui.options.OptionState;
import com.intellij.ide.remote.proxy.OptionValue;
import com.intellij.ide.remote.proxy.ProjectScope;
import com.intellij.ide.sharing.ui.options.SharingScope;
import com.intellij.ide.ui.laf.darcula.ui.DarculaCheckBoxUI;
import com.intellij.ui.AnimatedIcon;
import com.intellij.ui.BrowserHyperlinkListener;
import com.intellij.ui.components.JBPanel;
import com.intellij.util.ui.GridBag;
import com.intellij.util.ui.HTMLEditorKitBuilder;
import com.intellij.util.ui.JBFont;
import com.intellij.util.ui.JBUI;
import com.intellij.util.ui.StyleSheetUtil;
import com.intellij.util.ui.SwingHelper;
import com.jetbrains.codeWithMe.model.ReflectionIndex;

import java.awt.GridBagConstraints;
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
import javax.swing.SwingConstants;
import javax.swing.plaf.ButtonUI;
import javax.swing.text.html.StyleSheet;

import org.jetbrains.annotations.NotNull;

/**
 * Controller over a ProjectScope that declares no instance fields of its own; the scope and a
 * section model are read reflectively from fields of this instance.
 */
class HyperlinkHandler extends Controller<ProjectScope> {
  /**
   * Table of 35 entries filled once by the static initializer in unpacking order; decodeString4
   * only reads it, by index.
   */
  private static final String[] encodedStrings6;
  /**
   * Lazily filled cache parallel to encodedStrings6 and of the same length; an entry stays null
   * until decodeString4 first decodes that index, after which the interned result is returned
   * without decoding again.
   */
  private static final String[] decodedStrings4;

  // unpacks the encoded string table in two parts with different xor keys
  static {
    // count is the next free slot and is not reset between the two parts, so entries of the second
    // part are appended after those of the first.
    String[] strings = new String[35];
    int count = 0;
    String packed = "";
    int packedLength = "".length();
    // Only the first chunk's length is given here; every later length is read from the data
    // itself, from the character that follows the previous chunk.
    char chunkLength = '\u001b';
    // Starts at -1 because the loop pre-increments it; for the first chunk that lands on 0, and
    // for later chunks it steps past the length character.
    int offset = -1;
    // Combined with a position-dependent mask for each character; the second part switches it to
    // 19.
    int xorKey = 48;
    boolean secondPart = false;
    while (true) {
      offset++;
      // The chunk is copied into a char array so it can be rewritten in place.
      char[] chars = packed.substring(offset, offset + chunkLength).toCharArray();
      int position = 0;
      do {
        int mask;
        // The mask repeats with period 7 over a character's position inside its chunk and restarts
        // for each chunk, so position 8 uses the same mask as position 1.
        switch (position % 7) {
          case 0: mask = 121; break;
          case 1: mask = 31; break;
          case 2: mask = 69; break;
          case 3: mask = 75; break;
          case 4: mask = 104; break;
          case 5: mask = 35; break;
          default: mask = 85; break;
        }
        // The effective XOR value is xorKey ^ mask; for the first part at position 0 that is 48 ^
        // 121 = 73.
        chars[position] = (char) (chars[position] ^ (xorKey ^ mask));
        position++;
      } while (position < chars.length);
      // Interning lets equal entries share one String instance.
      strings[count++] = new String(chars).intern();
      // Moves past the chunk; if data remains, the character at the new offset is the next chunk
      // length, and the pre-increment at the loop top then skips it.
      if ((offset += chunkLength) < packedLength) {
        chunkLength = packed.charAt(offset);
        continue;
      }
      // When the first part runs out, its state is replaced with the second part's settings and
      // the loop goes on; when the second part runs out, the loop ends.
      if (secondPart) {
        break;
      }
      packed = "";
      packedLength = "".length();
      chunkLength = '\u0013';
      offset = -1;
      xorKey = 19;
      secondPart = true;
    }
    // The tables are assigned only after both parts have been unpacked.
    encodedStrings6 = strings;
    // Every cache entry starts null, which decodeString4 reads as not decoded yet.
    decodedStrings4 = new String[35];
  }

  /**
   * Hands the scope to Controller together with a panel from PanelFactory.create and a second
   * derived key; the factory's key and its text argument both depend on the incoming key, the text
   * being decoded with the key's low 32 bits.
   */
  HyperlinkHandler(@NotNull ProjectScope state, long key) {
    super(state, PanelFactory.create(key ^ 0x7a1e3f10b7b3L,
                                     decodeString4(592567470 - (char) -11874, -592567470 - -(char) -22430, (int) key)),
          key ^ 0x6749029c11fdL);
  }

  /**
   * Reassembles the long key from its three parts and lays out the page in four GridBag rows, top
   * to bottom: description, labeled indicator panel, section with the action row, and the settings
   * section that holds the button stack and status label.
   */
  @Override
  @NotNull
  JPanel createContentPanel(short keyHigh, int keyMiddle, int keyLow) {
    try {
      // keyHigh fills bits 48 to 63, the low 32 bits of keyMiddle fill bits 16 to 47 because the
      // shift left then right drops its upper bits, and the low 16 bits of keyLow fill bits 0 to
      // 15; parts 1, 2 and 3 give 0x0001_00000002_0003.
      long key = (long) keyHigh << 48 | (long) keyMiddle << 32 >>> 16 | (long) keyLow << 48 >>> 48;
      long panelKey = key ^ 0x7e802f0cbfabL;
      // Splits a derived key back into the same three parts, so a callee taking short, int, int
      // can rebuild it with the formula above.
      int panelKeyHigh = (int) (panelKey >>> 48);
      int panelKeyMiddle = (int) (panelKey << 16 >>> 32);
      int panelKeyLow = (int) (panelKey << 48 >>> 48);
      long messageKey = key ^ 0x269e31ce0bfdL;
      long buttonKey = key ^ 0x2059b24dc6eL;
      long listenerKey = key ^ 0x38b6fb9be54fL;
      long secondButtonKey = key ^ 0x4322303597b0L;
      long buttonRowKey = key ^ 0x26b34a69c971L;
      long stackKey = key ^ 0x6ddd11a30692L;
      long actionRowKey = key ^ 0x4a8aaf3db8c7L;
      long sectionKey = key ^ 0x28615b814cb0L;
      int sectionKeyHigh = (int) (sectionKey >>> 48);
      int sectionKeyMiddle = (int) (sectionKey << 16 >>> 32);
      int sectionKeyLow = (int) (sectionKey << 48 >>> 48);
      long labeledPanelKey = key ^ 0x36b4911314eL;
      long settingsKey = key ^ 0x4e864e5846e1L;
      int settingsKeyHigh = (int) (settingsKey >>> 48);
      int settingsKeyMiddle = (int) (settingsKey << 16 >>> 32);
      int settingsKeyLow = (int) (settingsKey << 48 >>> 48);
      // The root panel comes from a static method resolved for this id and key, given a fresh
      // GridBagLayout and the split panel key.
      Object[] panelArgs = ReflectionIndex.pack(new GridBagLayout(), (short) panelKeyHigh, panelKeyMiddle, panelKeyLow);
      Method panelMethod = ReflectionIndex.method(-5022970375614888614L, key);
      JBPanel panel;
      try {
        panel = (JBPanel) panelMethod.invoke(null, panelArgs);
      } catch (InvocationTargetException e) {
        // Rethrows the exception raised inside the reflected method instead of the reflection
        // wrapper; the outer catch then passes it on unchecked, and every reflected call below
        // follows the same pattern.
        throw e.getTargetException();
      }
      // Every cell fills both directions, anchors top-left and takes horizontal slack, so each row
      // stretches across the full width.
      GridBag bag = new GridBag().setDefaultFill(GridBagConstraints.BOTH).setDefaultAnchor(GridBagConstraints.NORTHWEST)
        .setDefaultWeightX(1.0);
      // The button label is fetched from a static lookup given the message key, a decoded string
      // and an empty varargs array; the description, status text, title and subtitle below use the
      // same lookup with other decoded strings.
      Object[] buttonTextArgs = ReflectionIndex.pack(messageKey, decodeString4(764400240 - 6929, -764400240 - 3922, (int) key),
                                                     new Object[0]);
      Method buttonTextMethod = ReflectionIndex.method(-5064723157957897143L, key);
      Object buttonText;
      try {
        buttonText = buttonTextMethod.invoke(null, buttonTextArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The scope is read from a field of this instance through ReflectionIndex; the same field id
      // is read again for the listener, the section and the settings section.
      ProjectScope state = (ProjectScope) ReflectionIndex.field(-5023054795495068672L, key).get(this);
      Object[] prepareArgs = ReflectionIndex.pack(state);
      // The scope is passed to a static method before the button, the listener and the rows are
      // created.
      Method prepareMethod = ReflectionIndex.method(-5020682290695921958L, key);
      try {
        prepareMethod.invoke(null, prepareArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The Runnable given to the button builder calls apply on the captured scope; the builder is
      // an instance method, so it is invoked on this.
      Object[] buttonArgs = ReflectionIndex.pack(buttonText, (Runnable) () -> state.apply(), buttonKey);
      Method buttonMethod = ReflectionIndex.method(-4912858589838948608L, key);
      JButton button;
      try {
        button = (JButton) buttonMethod.invoke(this, buttonArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The default stylesheet is extended with two stylesheets loaded from decoded strings, and
      // the result is installed through a new HTML editor kit.
      JEditorPane description = new SwingHelper.HtmlViewerBuilder().create();
      StyleSheet styleSheet = StyleSheetUtil.getDefaultStyleSheet();
      styleSheet.addStyleSheet(StyleSheetUtil.loadStyleSheet(decodeString4(764400240 - 6932, -764400240 - 7365, (int) key)));
      styleSheet.addStyleSheet(StyleSheetUtil.loadStyleSheet(decodeString4(764400240 - 6931, 764400240 - 2103, (int) key)));
      description.setEditorKit(new HTMLEditorKitBuilder().withStyleSheet(styleSheet).build());
      Object[] descriptionTextArgs = ReflectionIndex.pack(messageKey,
                                                          decodeString4(764400240 - 6934, -764400240 - -12962, (int) key),
                                                          new Object[0]);
      Method descriptionTextMethod = ReflectionIndex.method(-5064723157957897143L, key);
      String descriptionText;
      try {
        descriptionText = (String) descriptionTextMethod.invoke(null, descriptionTextArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The text is set after setEditorKit because installing a kit replaces the pane's document,
      // which would discard any text set before.
      description.setText(descriptionText);
      Object[] statusTextArgs = ReflectionIndex.pack(messageKey, decodeString4(764400240 - 6933, 764400240 - 13307, (int) key),
                                                     new Object[0]);
      Method statusTextMethod = ReflectionIndex.method(-5064723157957897143L, key);
      String statusText;
      try {
        statusText = (String) statusTextMethod.invoke(null, statusTextArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The label shows an animated icon on the leading side with a 14 px top border scaled by
      // JBUI, and starts hidden; only the listener below makes it visible.
      JLabel statusLabel = new JLabel(statusText, AnimatedIcon.Default.INSTANCE, SwingConstants.LEADING);
      statusLabel.setBorder(JBUI.Borders.emptyTop(14));
      statusLabel.setVisible(false);
      ProjectScope listenedState = (ProjectScope) ReflectionIndex.field(-5023054795495068672L, key).get(this);
      // Subscribes on the scope through an instance method, passing a static field value, a key
      // and a consumer of OptionState; each delivered status decides whether the status label
      // shows.
      Object[] listenerArgs = ReflectionIndex.pack(ReflectionIndex.field(-4990595506368903296L, key).get(null), listenerKey,
                                                   (Consumer<OptionState>) status -> {
        try {
          // Inside the callback the key is a fixed constant, independent of the enclosing method's
          // key.
          long statusKey = 91890310819343L;
          long availableKey = statusKey ^ 0x6b5164b4edfaL;
          boolean strict = FeatureFlags.strictMode();
          boolean visible = false;
          // in strict mode a missing status keeps the label hidden
          if (!strict || status != null) {
            Object[] availableArgs = ReflectionIndex.pack(availableKey);
            Method availableMethod = ReflectionIndex.method(-6017180883514307812L, statusKey);
            try {
              // The visibility flag is the Boolean returned by a method invoked on the status
              // object itself; with strict mode on and a null status this call is skipped and the
              // label stays hidden.
              visible = (Boolean) availableMethod.invoke(status, availableArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          // Applied on every callback, so a later status that answers false hides the label again.
          statusLabel.setVisible(visible);
        } catch (Throwable thrown) {
          throw sneakyThrow(thrown);
        }
      });
      Method listenerMethod = ReflectionIndex.method(-4992984883899017244L, key);
      try {
        listenerMethod.invoke(listenedState, listenerArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Holds exactly two entries: the apply button first, then a second button built by an
      // instance method of this class.
      JComponent[] buttons = new JComponent[2];
      buttons[0] = button;
      Object[] secondButtonArgs = ReflectionIndex.pack(secondButtonKey);
      Method secondButtonMethod = ReflectionIndex.method(-5032312829900607291L, key);
      JButton secondButton;
      try {
        secondButton = (JButton) secondButtonMethod.invoke(this, secondButtonArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      buttons[1] = secondButton;
      // The two buttons are laid into a row by a static method, and that row is then passed with
      // the status label, in that order, to another static method whose result is used as a
      // JPanel.
      Object[] buttonRowArgs = ReflectionIndex.pack(buttonRowKey, buttons);
      Method buttonRowMethod = ReflectionIndex.method(-5010871723797654828L, key);
      Object buttonRow;
      try {
        buttonRow = buttonRowMethod.invoke(null, buttonRowArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] stackArgs = ReflectionIndex.pack(buttonRow, stackKey, statusLabel);
      Method stackMethod = ReflectionIndex.method(-4840092756230575691L, key);
      JPanel stackedPanel;
      try {
        stackedPanel = (JPanel) stackMethod.invoke(null, stackArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object sectionModel = ReflectionIndex.field(-5023509786262002230L, key).get(this);
      SharingScope scope = (SharingScope) ReflectionIndex.field(-5023054795495068672L, key).get(this);
      // An empty JBPanel is passed to the section as its content.
      JBPanel sectionContent = new JBPanel();
      // The action row is built by an instance method that receives the scope and the same apply
      // button.
      Object[] actionRowArgs = ReflectionIndex.pack(actionRowKey,
                                                    (ProjectScope) ReflectionIndex.field(-5023054795495068672L, key).get(this),
                                                    button);
      Method actionRowMethod = ReflectionIndex.method(-4839990409987780147L, key);
      JComponent actionRow;
      try {
        actionRow = (JComponent) actionRowMethod.invoke(this, actionRowArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Arguments mix the section model, the scope, the split section key, the empty content, the
      // action row, two nulls and false; the packed order must match the parameter list of the
      // resolved method.
      Object[] sectionArgs = ReflectionIndex.pack(sectionModel, scope, (short) sectionKeyHigh, sectionContent, sectionKeyMiddle,
                                                  actionRow, null, null, sectionKeyLow, false);
      Method sectionMethod = ReflectionIndex.method(-4959692038403698149L, key);
      SectionPanel section;
      try {
        section = (SectionPanel) sectionMethod.invoke(null, sectionArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // coverLine makes the description span every remaining column of its row.
      panel.add(description, bag.nextLine().next().coverLine());
      Object[] labeledPanelArgs = ReflectionIndex.pack(labeledPanelKey);
      Method labeledPanelMethod = ReflectionIndex.method(-4839908002108069823L, key);
      JPanel labeledPanel;
      try {
        labeledPanel = (JPanel) labeledPanelMethod.invoke(this, labeledPanelArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      panel.add(labeledPanel, bag.nextLine().next().coverLine());
      // Unlike the other rows, the section is added without coverLine, so it fills a single cell.
      panel.add(section, bag.nextLine().next());
      SharingScope settingsScope = (SharingScope) ReflectionIndex.field(-5023054795495068672L, key).get(this);
      Object[] titleArgs = ReflectionIndex.pack(messageKey, decodeString4(764400240 - 6936, -764400240 - -11703, (int) key),
                                                new Object[0]);
      Method titleMethod = ReflectionIndex.method(-5064723157957897143L, key);
      Object title;
      try {
        title = titleMethod.invoke(null, titleArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      short settingsKeyShort = (short) settingsKeyHigh;
      Object[] subtitleArgs = ReflectionIndex.pack(messageKey, decodeString4(764400240 - 6935, 764400240 + 5270, (int) key),
                                                   new Object[0]);
      Method subtitleMethod = ReflectionIndex.method(-5064723157957897143L, key);
      Object subtitle;
      try {
        subtitle = subtitleMethod.invoke(null, subtitleArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The stacked button and status panel becomes the settings section's content, combined with
      // the title, subtitle, split settings key and fixed flags.
      Object[] settingsArgs = ReflectionIndex.pack(settingsScope, stackedPanel, title, settingsKeyShort, false, subtitle, false,
                                                   settingsKeyMiddle, null, false, settingsKeyLow);
      Method settingsMethod = ReflectionIndex.method(-5023298151195202206L, key);
      SectionPanel settingsSection;
      try {
        settingsSection = (SectionPanel) settingsMethod.invoke(this, settingsArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // insetTop 16 sets the settings section apart, and weighty 1.0 gives it all spare vertical
      // space, since no other row sets a vertical weight.
      panel.add(settingsSection, bag.nextLine().next().coverLine().insetTop(16).weighty(1.0));
      return panel;
    } catch (Throwable thrown) {
      // Any Throwable, including reflection errors such as IllegalAccessException, leaves the
      // method unchanged and unwrapped.
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Stacks two components vertically in a GroupLayout, both left-aligned, with a stretchable gap
   * below that takes up extra height so the pair stays at the top.
   */
  @NotNull
  private static JPanel createStackedPanel(@NotNull JComponent upper, @NotNull long key, @NotNull JComponent lower) {
    try {
      long panelKey = key ^ 0x223ec4ca418L;
      boolean strict = FeatureFlags.strictMode();
      // Before the key check this holds lower in strict mode and upper otherwise; only a positive
      // key replaces it with the static factory's result, and zero does not.
      Object panelObject = strict ? lower : upper;
      if (key > 0L) {
        Object[] panelArgs = ReflectionIndex.pack(panelKey);
        Method panelMethod = ReflectionIndex.method(-4838486301938040858L, key);
        try {
          panelObject = panelMethod.invoke(null, panelArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      JBPanel panel = (JBPanel) panelObject;
      GroupLayout layout = new GroupLayout(panel);
      panel.setLayout(layout);
      // The groups are installed before components are added; GroupLayout groups remain mutable,
      // so components added afterwards still take part in the layout.
      GroupLayout.ParallelGroup horizontalGroup = layout.createParallelGroup(GroupLayout.Alignment.LEADING);
      GroupLayout.SequentialGroup verticalGroup = layout.createSequentialGroup();
      layout.setHorizontalGroup(horizontalGroup);
      layout.setVerticalGroup(verticalGroup);
      // One parallel LEADING group makes both components start at the same left edge.
      horizontalGroup.addComponent(upper).addComponent(lower);
      // Vertically upper comes first, then lower, then a gap with minimum and preferred size 0 and
      // maximum Short.MAX_VALUE that grows to fill any leftover height.
      verticalGroup
        .addComponent(upper)
        .addComponent(lower)
        .addGap(0, 0, Short.MAX_VALUE);
      return panel;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Builds a one-line panel with a text label followed by an OptionIndicator for an option read
   * from the scope, the two aligned on their text baseline.
   */
  @NotNull
  private JPanel createLabeledPanel(long key) {
    try {
      long panelKey = key ^ 0x6c95b4fe93c4L;
      long messageKey = key ^ 0x25f578df3ab3L;
      long optionKey = key ^ 0x11f91fb160b1L;
      // Splits the option key into the short, int and int parts that the option lookup expects.
      int optionKeyHigh = (int) (optionKey >>> 48);
      int optionKeyMiddle = (int) (optionKey << 16 >>> 32);
      int optionKeyLow = (int) (optionKey << 48 >>> 48);
      long indicatorKey = key ^ 0x5e020c3cc9d1L;
      Object[] panelArgs = ReflectionIndex.pack(panelKey);
      Method panelMethod = ReflectionIndex.method(-8428960667921184710L, key);
      JBPanel panel;
      try {
        panel = (JBPanel) panelMethod.invoke(null, panelArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      GroupLayout layout = new GroupLayout(panel);
      GroupLayout.SequentialGroup horizontalGroup = layout.createSequentialGroup();
      GroupLayout.ParallelGroup verticalGroup = layout.createParallelGroup(GroupLayout.Alignment.BASELINE);
      Object[] labelTextArgs = ReflectionIndex.pack(messageKey,
                                                    decodeString4(1688050530 + (char) -5450, -1688181600 - -(char) -12326,
                                                                  (int) key),
                                                    new Object[0]);
      Method labelTextMethod = ReflectionIndex.method(-8576966451545987833L, key);
      String labelText;
      try {
        labelText = (String) labelTextMethod.invoke(null, labelTextArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The trailing space keeps the label text off the indicator, since the layout adds no
      // automatic gap between them.
      JLabel label = new JLabel(labelText + " ");
      ProjectScope state = (ProjectScope) ReflectionIndex.field(-8429466171759092402L, key).get(this);
      // The option comes from an instance method invoked on the scope, given the split option key
      // and a static field value; its result is cast to OptionValue for the indicator.
      Object[] optionArgs = ReflectionIndex.pack((short) optionKeyHigh, optionKeyMiddle, optionKeyLow,
                                                 ReflectionIndex.field(-8469389575382429787L, key).get(null));
      Method optionMethod = ReflectionIndex.method(-8360693058810299319L, key);
      Object option;
      try {
        option = optionMethod.invoke(state, optionArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      OptionIndicator indicator = new OptionIndicator(indicatorKey, (OptionValue) option);
      // Label and indicator sit side by side, and the trailing gap of up to Short.MAX_VALUE pushes
      // both to the left edge.
      horizontalGroup
        .addComponent(label)
        .addComponent(indicator)
        .addGap(0, 0, Short.MAX_VALUE);
      // BASELINE alignment lines up the label's text with the indicator's baseline.
      verticalGroup
        .addComponent(label)
        .addComponent(indicator);
      layout.setHorizontalGroup(horizontalGroup);
      layout.setVerticalGroup(verticalGroup);
      panel.setLayout(layout);
      return panel;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Builds a GroupLayout panel of option rows for the scope and ties the apply button's enabled
   * state to it; the check box row is always added, and an option row follows when the scope
   * supplies an option.
   */
  @NotNull
  private JComponent createActionRow(@NotNull long key, @NotNull ProjectScope state, @NotNull JButton button) {
    try {
      long panelKey = key ^ 0x257452d21a4dL;
      long enabledKey = key ^ 0x723c54a65d88L;
      long checkBoxRowKey = key ^ 0x696f3a578b89L;
      int checkBoxRowKeyHigh = (int) (checkBoxRowKey >>> 48);
      int checkBoxRowKeyMiddle = (int) (checkBoxRowKey << 16 >>> 32);
      int checkBoxRowKeyLow = (int) (checkBoxRowKey << 48 >>> 48);
      long optionKey = key ^ 0x5818f99de938L;
      int optionKeyHigh = (int) (optionKey >>> 48);
      int optionKeyMiddle = (int) (optionKey << 16 >>> 32);
      int optionKeyLow = (int) (optionKey << 48 >>> 48);
      long optionRowKey = key ^ 0x28cf715d33abL;
      // The button is only a default value; any non-negative key, zero included, replaces it with
      // the static factory's panel, unlike createStackedPanel, which needs a strictly positive
      // key.
      Object panelObject = button;
      if (key >= 0L) {
        Object[] panelArgs = ReflectionIndex.pack(panelKey);
        Method panelMethod = ReflectionIndex.method(184393665131381171L, key);
        try {
          panelObject = panelMethod.invoke(null, panelArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      JBPanel panel = (JBPanel) panelObject;
      GroupLayout layout = new GroupLayout(panel);
      GroupLayout.ParallelGroup horizontalGroup = layout.createParallelGroup(GroupLayout.Alignment.LEADING);
      GroupLayout.SequentialGroup verticalGroup = layout.createSequentialGroup();
      layout.setHorizontalGroup(horizontalGroup);
      layout.setVerticalGroup(verticalGroup);
      panel.setLayout(layout);
      // Subscribes on the scope with a consumer that copies each delivered Boolean into the
      // button's enabled flag, so the button follows the scope's state.
      Object[] enabledArgs = ReflectionIndex.pack(ReflectionIndex.field(288095010710275736L, key).get(null), enabledKey,
                                                  (Consumer<Boolean>) enabled -> button.setEnabled(enabled));
      Method enabledMethod = ReflectionIndex.method(176221172779740963L, key);
      try {
        enabledMethod.invoke(state, enabledArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The check box row is added by an instance method that shares this layout and both groups,
      // so its components join this panel.
      Object[] checkBoxRowArgs = ReflectionIndex.pack((short) checkBoxRowKeyHigh, state, layout, horizontalGroup,
                                                      checkBoxRowKeyMiddle, checkBoxRowKeyLow, verticalGroup);
      Method checkBoxRowMethod = ReflectionIndex.method(293467780414118752L, key);
      try {
        checkBoxRowMethod.invoke(this, checkBoxRowArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // A second option is fetched from the scope with its own split key and static field value;
      // it may be null.
      Object[] optionArgs = ReflectionIndex.pack((short) optionKeyHigh, optionKeyMiddle, optionKeyLow,
                                                 ReflectionIndex.field(287930760467193350L, key).get(null));
      Method optionMethod = ReflectionIndex.method(176080277622568384L, key);
      Object optionObject;
      try {
        optionObject = optionMethod.invoke(state, optionArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      OptionValue option = (OptionValue) optionObject;
      // The option row is added only when the key is non-negative and the option is non-null;
      // otherwise the panel holds just the check box row.
      if (key >= 0L && option != null) {
        Object[] optionRowArgs = ReflectionIndex.pack(state, optionRowKey, layout, horizontalGroup, verticalGroup, option);
        Method optionRowMethod = ReflectionIndex.method(296501650824187139L, key);
        try {
          optionRowMethod.invoke(null, optionRowArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      return panel;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Appends to the given groups a check box with an OptionIndicator and an HTML hint underneath,
   * the check box bound both ways to the scope.
   */
  private void layoutCheckBoxRow(@NotNull short keyHigh, @NotNull ProjectScope state, @NotNull GroupLayout layout,
                                 @NotNull GroupLayout.ParallelGroup horizontalGroup, int keyMiddle, int keyLow,
                                 @NotNull GroupLayout.SequentialGroup verticalGroup) {
    try {
      // Rebuilds the long key with the same bit layout as in createContentPanel.
      long key = (long) keyHigh << 48 | (long) keyMiddle << 32 >>> 16 | (long) keyLow << 48 >>> 48;
      long messageKey = key ^ 0x57ba4a438b3L;
      long checkBoxKey = key ^ 0x1059af33d27dL;
      long selectedKey = key ^ 0x1b536ef1d601L;
      long setupKey = key ^ 0x17b62c0b1ea7L;
      int setupKeyHigh = (int) (setupKey >>> 48);
      int setupKeyMiddle = (int) (setupKey << 16 >>> 32);
      int setupKeyLow = (int) (setupKey << 48 >>> 48);
      long hintKey = key ^ 0xec0a65645b2L;
      int hintKeyHigh = (int) (hintKey >>> 48);
      int hintKeyMiddle = (int) (hintKey << 16 >>> 32);
      int hintKeyLow = (int) (hintKey << 48 >>> 48);
      long optionKey = key ^ 0x3177c3ca62b1L;
      int optionKeyHigh = (int) (optionKey >>> 48);
      int optionKeyMiddle = (int) (optionKey << 16 >>> 32);
      int optionKeyLow = (int) (optionKey << 48 >>> 48);
      long indicatorKey = key ^ 0x7e8cd047cbd1L;
      long textOffsetKey = key ^ 0x8439f62fed0L;
      // Holds a placeholder value until the check box text is fetched, which happens only when
      // keyMiddle is non-negative.
      Object checkBoxText = verticalGroup;
      if (keyMiddle >= 0) {
        Object[] checkBoxTextArgs = ReflectionIndex.pack(messageKey,
                                                         decodeString4(-1192868070 + -(char) -15615,
                                                                       -1192868070 + -(char) -15476, (int) key),
                                                         new Object[0]);
        Method checkBoxTextMethod = ReflectionIndex.method(-8432885871709804793L, key);
        try {
          checkBoxText = checkBoxTextMethod.invoke(null, checkBoxTextArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      String text = (String) checkBoxText;
      Object[] checkBoxArgs = ReflectionIndex.pack(checkBoxKey, text + "");
      Method checkBoxMethod = ReflectionIndex.method(-8558317968940849749L, key);
      JCheckBox checkBox;
      try {
        checkBox = (JCheckBox) checkBoxMethod.invoke(null, checkBoxArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Scope to check box: the subscribed consumer sets the check box selection from each
      // delivered Boolean.
      Object[] selectedArgs = ReflectionIndex.pack(ReflectionIndex.field(-8613436043214631663L, key).get(null), selectedKey,
                                                   (Consumer<Boolean>) selected -> checkBox.setSelected(selected));
      Method selectedMethod = ReflectionIndex.method(-8504070060293757782L, key);
      try {
        selectedMethod.invoke(state, selectedArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Check box to scope: each action passes the current selection, boxed, to a method on the
      // scope with a static field value and a key split from a fixed constant rather than from
      // this method's key.
      checkBox.addActionListener(event -> {
        try {
          long listenerKey = 68192866185873L;
          long valueKey = listenerKey ^ 0x6703f3d10fb5L;
          Object[] valueArgs = ReflectionIndex.pack(ReflectionIndex.field(-5657667337821588452L, listenerKey).get(null),
                                                    Boolean.valueOf(checkBox.isSelected()), (short) (int) (valueKey >>> 48),
                                                    (int) (valueKey << 16 >>> 32), (int) (valueKey << 48 >>> 48));
          Method valueMethod = ReflectionIndex.method(-5694272725612090951L, listenerKey);
          try {
            valueMethod.invoke(state, valueArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable thrown) {
          throw sneakyThrow(thrown);
        }
      });
      // An instance method of this class applies further setup to the check box, taking the split
      // setup key.
      Object[] setupArgs = ReflectionIndex.pack(checkBox, (short) setupKeyHigh, setupKeyMiddle, setupKeyLow);
      Method setupMethod = ReflectionIndex.method(-8546716313653988417L, key);
      try {
        setupMethod.invoke(this, setupArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] hintTextArgs = ReflectionIndex.pack(messageKey,
                                                   decodeString4(-1192868070 + -(char) -15616, 1192868070 + 23630, (int) key),
                                                   new Object[0]);
      Method hintTextMethod = ReflectionIndex.method(-8432885871709804793L, key);
      Object hintText;
      try {
        hintText = hintTextMethod.invoke(null, hintTextArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The hint pane is built by a static method from the split hint key, the fetched text and
      // JBFont.medium().
      Object[] hintArgs = ReflectionIndex.pack((short) hintKeyHigh, hintKeyMiddle, hintText, hintKeyLow, JBFont.medium());
      Method hintMethod = ReflectionIndex.method(-8584356330195319740L, key);
      JEditorPane hint;
      try {
        hint = (JEditorPane) hintMethod.invoke(null, hintArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // BrowserHyperlinkListener opens activated links in the hint in a browser.
      hint.addHyperlinkListener(new BrowserHyperlinkListener());
      Object[] optionArgs = ReflectionIndex.pack((short) optionKeyHigh, optionKeyMiddle, optionKeyLow,
                                                 ReflectionIndex.field(-8613380263835375403L, key).get(null));
      Method optionMethod = ReflectionIndex.method(-8504773587902480823L, key);
      Object option;
      try {
        option = optionMethod.invoke(state, optionArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      OptionIndicator indicator = new OptionIndicator(indicatorKey, (OptionValue) option);
      // ParallelGroup.addGroup returns the same group, so rowGroup is horizontalGroup, and the
      // hint row joins the same column as the check box line.
      GroupLayout.ParallelGroup rowGroup = horizontalGroup.addGroup(layout.createSequentialGroup()
                                                                      .addComponent(checkBox)
                                                                      .addComponent(indicator));
      GroupLayout.SequentialGroup hintGroup = layout.createSequentialGroup();
      Object[] textOffsetArgs = ReflectionIndex.pack(textOffsetKey, checkBox);
      Method textOffsetMethod = ReflectionIndex.method(-8098726521008746115L, key);
      int textOffset;
      try {
        // For a text x of 28 at scale 1.0 and a hint left inset of 3, the gap before the hint is
        // 25, so the hint's text starts at x 28.
        textOffset = (Integer) textOffsetMethod.invoke(null, textOffsetArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // aligns the hint with the check box text
      rowGroup.addGroup(hintGroup.addGap(JBUI.scale(textOffset) - hint.getInsets().left).addComponent(hint));
      // Vertically, 14 px (scaled) above the row, then check box and indicator on one baseline, a
      // 1 px gap, and the hint below.
      verticalGroup
        .addGap(JBUI.scale(14))
        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(checkBox)
                    .addComponent(indicator))
        .addGap(JBUI.scale(1))
        .addComponent(hint);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Returns the x position of the check box text for laying out the hint; in lenient mode it
   * returns 1 for a Darcula UI and 0 otherwise instead of a position.
   */
  private static int getCheckBoxTextX(@NotNull long key, @NotNull JCheckBox checkBox) {
    try {
      boolean lenient = FeatureFlags.lenientMode();
      ButtonUI ui = checkBox.getUI();
      // 1 marks a DarculaCheckBoxUI and 0 any other UI.
      int darcula = ui instanceof DarculaCheckBoxUI ? 1 : 0;
      if (lenient) {
        return darcula;
      }
      if (darcula == 0) {
        // fixed offset for check boxes without the Darcula UI
        return 28;
      }
      // The cast cannot fail here, because reaching this line means the instanceof test above
      // held.
      return ((DarculaCheckBoxUI) ui).getTextRect(checkBox).x;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Appends a further check box row with an OptionIndicator for the given option, bound both ways
   * to the scope, with a 3 px gap above and no hint.
   */
  private static void layoutOptionRow(@NotNull ProjectScope state, @NotNull long key, @NotNull GroupLayout layout,
                                      @NotNull GroupLayout.ParallelGroup horizontalGroup,
                                      @NotNull GroupLayout.SequentialGroup verticalGroup, @NotNull OptionValue option) {
    try {
      long messageKey = key ^ 0x44dbefae8091L;
      long checkBoxKey = key ^ 0x51f9e4396a5fL;
      long selectedKey = key ^ 0x5af325fb6e23L;
      long indicatorKey = key ^ 0x3f2c9b4d73f3L;
      // Holds a placeholder until the text is fetched, which happens only for a positive key.
      Object checkBoxText = option;
      if (key > 0L) {
        Object[] checkBoxTextArgs = ReflectionIndex.pack(messageKey,
                                                         decodeString4(-202372080 + -(char) -12329,
                                                                       -202372080 + -(char) -21570, (int) key),
                                                         new Object[0]);
        Method checkBoxTextMethod = ReflectionIndex.method(3664275722158546725L, key);
        try {
          checkBoxText = checkBoxTextMethod.invoke(null, checkBoxTextArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      String text = (String) checkBoxText;
      Object[] checkBoxArgs = ReflectionIndex.pack(checkBoxKey, text + "");
      Method checkBoxMethod = ReflectionIndex.method(3537857362964159881L, key);
      JCheckBox checkBox;
      try {
        checkBox = (JCheckBox) checkBoxMethod.invoke(null, checkBoxArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The consumer copies each Boolean delivered by the scope into the check box selection.
      Object[] selectedArgs = ReflectionIndex.pack(ReflectionIndex.field(3482718533576405894L, key).get(null), selectedKey,
                                                   (Consumer<Boolean>) selected -> checkBox.setSelected(selected));
      Method selectedMethod = ReflectionIndex.method(3591964808698485896L, key);
      try {
        selectedMethod.invoke(state, selectedArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Writes the selection back to the scope on each action, using a constant key of its own in
      // the same way as the check box row above.
      checkBox.addActionListener(event -> {
        try {
          long listenerKey = 96464689746865L;
          long valueKey = listenerKey ^ 0xebd7fd16e95L;
          Object[] valueArgs = ReflectionIndex.pack(ReflectionIndex.field(-3433376692456762487L, listenerKey).get(null),
                                                    Boolean.valueOf(checkBox.isSelected()), (short) (int) (valueKey >>> 48),
                                                    (int) (valueKey << 16 >>> 32), (int) (valueKey << 48 >>> 48));
          Method valueMethod = ReflectionIndex.method(-3325476634769602407L, listenerKey);
          try {
            valueMethod.invoke(state, valueArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable thrown) {
          throw sneakyThrow(thrown);
        }
      });
      // The indicator shows the option passed in, not one read again from the scope.
      OptionIndicator indicator = new OptionIndicator(indicatorKey, option);
      horizontalGroup.addGroup(layout.createSequentialGroup()
                                 .addComponent(checkBox)
                                 .addComponent(indicator)
      );
      // The 3 px scaled gap keeps this row closer to the row above than the 14 px used before the
      // check box row.
      verticalGroup
        .addGap(JBUI.scale(3))
        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(checkBox)
                    .addComponent(indicator));
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  // decodes an entry of the string table once and caches it
  private static String decodeString4(int tableId, int maskSeed, int key) {
    // The index is the low 16 bits of tableId ^ key ^ 0xF8C and must land in 0 to 34, or the array
    // access throws; if tableId ^ key equals 0xF8D, the index is 1.
    int index = (tableId ^ key ^ 0xF8C) & 0xFFFF;
    // Decoding runs only on the first request for an index; later calls return the cached string.
    if (decodedStrings4[index] == null) {
      char[] chars = encodedStrings6[index].toCharArray();
      int shift;
      // The low byte of the first character selects a shift from a fixed table with one entry per
      // byte value, 0 to 254 listed and 255 taking the default.
      switch (chars[0] & 0xFF) {
        case 0: shift = 138; break;
        case 1: shift = 205; break;
        case 2: shift = 150; break;
        case 3: shift = 245; break;
        case 4: shift = 136; break;
        case 5: shift = 24; break;
        case 6: shift = 63; break;
        case 7: shift = 84; break;
        case 8: shift = 99; break;
        case 9: shift = 144; break;
        case 10: shift = 254; break;
        case 11: shift = 106; break;
        case 12: shift = 46; break;
        case 13: shift = 243; break;
        case 14: shift = 100; break;
        case 15: shift = 177; break;
        case 16: shift = 23; break;
        case 17: shift = 215; break;
        case 18: shift = 43; break;
        case 19: shift = 86; break;
        case 20: shift = 83; break;
        case 21: shift = 21; break;
        case 22: shift = 134; break;
        case 23: shift = 52; break;
        case 24: shift = 196; break;
        case 25: shift = 98; break;
        case 26: shift = 172; break;
        case 27: shift = 69; break;
        case 28: shift = 67; break;
        case 29: shift = 25; break;
        case 30: shift = 185; break;
        case 31: shift = 11; break;
        case 32: shift = 206; break;
        case 33: shift = 201; break;
        case 34: shift = 93; break;
        case 35: shift = 203; break;
        case 36: shift = 199; break;
        case 37: shift = 31; break;
        case 38: shift = 249; break;
        case 39: shift = 238; break;
        case 40: shift = 189; break;
        case 41: shift = 34; break;
        case 42: shift = 10; break;
        case 43: shift = 33; break;
        case 44: shift = 57; break;
        case 45: shift = 164; break;
        case 46: shift = 78; break;
        case 47: shift = 198; break;
        case 48: shift = 191; break;
        case 49: shift = 211; break;
        case 50: shift = 56; break;
        case 51: shift = 44; break;
        case 52: shift = 53; break;
        case 53: shift = 45; break;
        case 54: shift = 180; break;
        case 55: shift = 128; break;
        case 56: shift = 186; break;
        case 57: shift = 60; break;
        case 58: shift = 101; break;
        case 59: shift = 123; break;
        case 60: shift = 179; break;
        case 61: shift = 103; break;
        case 62: shift = 251; break;
        case 63: shift = 220; break;
        case 64: shift = 92; break;
        case 65: shift = 26; break;
        case 66: shift = 54; break;
        case 67: shift = 204; break;
        case 68: shift = 195; break;
        case 69: shift = 40; break;
        case 70: shift = 190; break;
        case 71: shift = 132; break;
        case 72: shift = 181; break;
        case 73: shift = 68; break;
        case 74: shift = 116; break;
        case 75: shift = 62; break;
        case 76: shift = 119; break;
        case 77: shift = 95; break;
        case 78: shift = 193; break;
        case 79: shift = 208; break;
        case 80: shift = 202; break;
        case 81: shift = 145; break;
        case 82: shift = 30; break;
        case 83: shift = 71; break;
        case 84: shift = 90; break;
        case 85: shift = 117; break;
        case 86: shift = 122; break;
        case 87: shift = 75; break;
        case 88: shift = 194; break;
        case 89: shift = 250; break;
        case 90: shift = 157; break;
        case 91: shift = 139; break;
        case 92: shift = 241; break;
        case 93: shift = 147; break;
        case 94: shift = 182; break;
        case 95: shift = 76; break;
        case 96: shift = 235; break;
        case 97: shift = 170; break;
        case 98: shift = 151; break;
        case 99: shift = 108; break;
        case 100: shift = 8; break;
        case 101: shift = 89; break;
        case 102: shift = 19; break;
        case 103: shift = 32; break;
        case 104: shift = 163; break;
        case 105: shift = 187; break;
        case 106: shift = 184; break;
        case 107: shift = 227; break;
        case 108: shift = 38; break;
        case 109: shift = 27; break;
        case 110: shift = 81; break;
        case 111: shift = 162; break;
        case 112: shift = 166; break;
        case 113: shift = 58; break;
        case 114: shift = 141; break;
        case 115: shift = 7; break;
        case 116: shift = 140; break;
        case 117: shift = 178; break;
        case 118: shift = 209; break;
        case 119: shift = 47; break;
        case 120: shift = 152; break;
        case 121: shift = 246; break;
        case 122: shift = 200; break;
        case 123: shift = 113; break;
        case 124: shift = 16; break;
        case 125: shift = 91; break;
        case 126: shift = 14; break;
        case 127: shift = 111; break;
        case 128: shift = 109; break;
        case 129: shift = 174; break;
        case 130: shift = 74; break;
        case 131: shift = 244; break;
        case 132: shift = 65; break;
        case 133: shift = 216; break;
        case 134: shift = 165; break;
        case 135: shift = 105; break;
        case 136: shift = 149; break;
        case 137: shift = 146; break;
        case 138: shift = 154; break;
        case 139: shift = 210; break;
        case 140: shift = 167; break;
        case 141: shift = 153; break;
        case 142: shift = 175; break;
        case 143: shift = 6; break;
        case 144: shift = 39; break;
        case 145: shift = 168; break;
        case 146: shift = 0; break;
        case 147: shift = 51; break;
        case 148: shift = 17; break;
        case 149: shift = 255; break;
        case 150: shift = 226; break;
        case 151: shift = 124; break;
        case 152: shift = 82; break;
        case 153: shift = 169; break;
        case 154: shift = 142; break;
        case 155: shift = 87; break;
        case 156: shift = 197; break;
        case 157: shift = 18; break;
        case 158: shift = 207; break;
        case 159: shift = 171; break;
        case 160: shift = 240; break;
        case 161: shift = 231; break;
        case 162: shift = 22; break;
        case 163: shift = 221; break;
        case 164: shift = 232; break;
        case 165: shift = 37; break;
        case 166: shift = 160; break;
        case 167: shift = 218; break;
        case 168: shift = 48; break;
        case 169: shift = 49; break;
        case 170: shift = 41; break;
        case 171: shift = 29; break;
        case 172: shift = 104; break;
        case 173: shift = 225; break;
        case 174: shift = 94; break;
        case 175: shift = 183; break;
        case 176: shift = 158; break;
        case 177: shift = 248; break;
        case 178: shift = 173; break;
        case 179: shift = 137; break;
        case 180: shift = 127; break;
        case 181: shift = 214; break;
        case 182: shift = 156; break;
        case 183: shift = 61; break;
        case 184: shift = 118; break;
        case 185: shift = 36; break;
        case 186: shift = 176; break;
        case 187: shift = 112; break;
        case 188: shift = 97; break;
        case 189: shift = 77; break;
        case 190: shift = 155; break;
        case 191: shift = 188; break;
        case 192: shift = 135; break;
        case 193: shift = 3; break;
        case 194: shift = 159; break;
        case 195: shift = 115; break;
        case 196: shift = 143; break;
        case 197: shift = 55; break;
        case 198: shift = 72; break;
        case 199: shift = 161; break;
        case 200: shift = 192; break;
        case 201: shift = 133; break;
        case 202: shift = 1; break;
        case 203: shift = 5; break;
        case 204: shift = 121; break;
        case 205: shift = 42; break;
        case 206: shift = 234; break;
        case 207: shift = 148; break;
        case 208: shift = 120; break;
        case 209: shift = 213; break;
        case 210: shift = 252; break;
        case 211: shift = 107; break;
        case 212: shift = 230; break;
        case 213: shift = 229; break;
        case 214: shift = 4; break;
        case 215: shift = 242; break;
        case 216: shift = 223; break;
        case 217: shift = 114; break;
        case 218: shift = 237; break;
        case 219: shift = 233; break;
        case 220: shift = 239; break;
        case 221: shift = 228; break;
        case 222: shift = 28; break;
        case 223: shift = 59; break;
        case 224: shift = 80; break;
        case 225: shift = 219; break;
        case 226: shift = 15; break;
        case 227: shift = 222; break;
        case 228: shift = 130; break;
        case 229: shift = 64; break;
        case 230: shift = 96; break;
        case 231: shift = 217; break;
        case 232: shift = 129; break;
        case 233: shift = 212; break;
        case 234: shift = 9; break;
        case 235: shift = 50; break;
        case 236: shift = 20; break;
        case 237: shift = 88; break;
        case 238: shift = 224; break;
        case 239: shift = 73; break;
        case 240: shift = 85; break;
        case 241: shift = 66; break;
        case 242: shift = 126; break;
        case 243: shift = 2; break;
        case 244: shift = 125; break;
        case 245: shift = 247; break;
        case 246: shift = 79; break;
        case 247: shift = 35; break;
        case 248: shift = 253; break;
        case 249: shift = 102; break;
        case 250: shift = 12; break;
        case 251: shift = 13; break;
        case 252: shift = 236; break;
        case 253: shift = 110; break;
        case 254: shift = 131; break;
        default: shift = 70; break;
      }
      // The even mask starts from bits 0 to 7 of maskSeed ^ key and the odd mask from bits 8 to
      // 15, each minus the shift and wrapped into 0 to 255; a low byte of 5 with shift 10 gives
      // -5, corrected to 251.
      int mix = maskSeed ^ key;
      int evenMask = (mix & 0xFF) - shift;
      if (evenMask < 0) {
        evenMask += 256;
      }
      int oddMask = ((mix & 0xFFFF) >>> 8) - shift;
      if (oddMask < 0) {
        oddMask += 256;
      }
      // Even and odd positions keep separate mask chains; after each character is XORed, its
      // chain's mask is rotated right by 3 within 8 bits and XORed with that decoded character, so
      // a mask of 1 becomes 32 before that XOR.
      for (int i = 0; i < chars.length; i++) {
        if (i % 2 == 0) {
          chars[i] = (char) (chars[i] ^ evenMask);
          evenMask = ((evenMask >>> 3 | evenMask << 5) ^ chars[i]) & 0xFF;
        } else {
          chars[i] = (char) (chars[i] ^ oddMask);
          oddMask = ((oddMask >>> 3 | oddMask << 5) ^ chars[i]) & 0xFF;
        }
      }
      // The interned result is stored so later calls with the same index return it without
      // decoding.
      decodedStrings4[index] = new String(chars).intern();
    }
    return decodedStrings4[index];
  }

  /**
   * Rethrows any Throwable without declaring it: T is inferred as an unchecked type at each call
   * site and the cast is erased, so checked exceptions pass through unchanged; the
   * RuntimeException return type only lets callers write throw sneakyThrow(e) so flow analysis
   * treats the branch as ending, and the method never returns normally.
   */
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
