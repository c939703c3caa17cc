package com.intellij.ide.sharing.ui;

import com.intellij.icons.AllIcons;
import com.intellij.ide.consent2.ExpandIcon;
import com.intellij.ide.remote.proxy.CodeWithMeSession;
import com.intellij.ide.remote.proxy.SettingOption;
import com.intellij.openapi.util.Pair;
import com.intellij.ui.BrowserHyperlinkListener;
import com.intellij.ui.components.JBBox;
import com.intellij.ui.components.JBPanel;
import com.intellij.util.ui.GridBag;
import com.intellij.util.ui.JBUI;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JEditorPane;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

class SharingOptionsPanel extends JBPanel<SharingOptionsPanel> {
  // Substitution table used to derive the per-string decoding keys
  private static final int[] SUBSTITUTION = {
    188, 223, 157, 89, 116, 180, 42, 25, 64, 6,
    197, 245, 8, 35, 248, 5, 99, 240, 242, 125,
    13, 241, 178, 190, 212, 104, 224, 186, 156, 213,
    114, 84, 68, 187, 94, 167, 137, 70, 43, 113,
    249, 153, 227, 46, 66, 217, 1, 169, 82, 144,
    200, 173, 110, 59, 14, 51, 80, 152, 225, 155,
    161, 235, 126, 101, 95, 192, 138, 172, 105, 61,
    142, 206, 251, 252, 26, 28, 250, 146, 122, 162,
    166, 127, 220, 236, 10, 202, 164, 216, 183, 30,
    112, 154, 58, 44, 90, 74, 65, 29, 120, 9,
    115, 7, 4, 143, 141, 237, 98, 106, 72, 135,
    2, 207, 3, 108, 49, 129, 158, 255, 189, 48,
    107, 123, 208, 228, 246, 87, 210, 198, 160, 159,
    145, 140, 201, 219, 109, 69, 221, 23, 171, 204,
    214, 121, 151, 182, 119, 205, 244, 22, 31, 131,
    88, 57, 243, 0, 203, 179, 230, 67, 247, 185,
    234, 71, 222, 165, 181, 76, 93, 176, 32, 37,
    92, 36, 254, 85, 60, 163, 232, 175, 215, 193,
    75, 79, 124, 218, 41, 96, 148, 168, 81, 194,
    253, 73, 33, 55, 54, 63, 191, 111, 19, 27,
    229, 174, 100, 103, 45, 39, 149, 53, 211, 21,
    117, 40, 177, 133, 34, 50, 226, 239, 56, 132,
    62, 97, 17, 11, 86, 47, 170, 136, 12, 24,
    233, 128, 38, 150, 231, 18, 134, 83, 20, 15,
    147, 16, 102, 139, 184, 52, 78, 130, 199, 195,
    91, 77, 238, 118, 209, 196
  };

  // Key under which the message keys used by buildPanel are decoded
  private static final int MESSAGE_KEY = 0x1F1FD0AD;

  private static final String[] ENCODED_STRINGS;
  private static final String[] DECODED_STRINGS;

  static {
    String[] strings = new String[7];
    int count = 0;
    String[] blobs = {"", ""};
    int[] firstLengths = {'=', '\u0006'};
    int[] blobKeys = {18, 3};
    int[] masks = {110, 80, 81, 12, 93, 74, 87};
    for (int blob = 0; blob < blobs.length; blob++) {
      String data = blobs[blob];
      int length = firstLengths[blob];
      int pos = 0;
      while (true) {
        char[] chars = data.substring(pos, pos + length).toCharArray();
        int j = 0;
        do {
          chars[j] = (char)(chars[j] ^ (blobKeys[blob] ^ masks[j % 7]));
          j++;
        }
        while (j < chars.length);
        strings[count++] = new String(chars).intern();
        pos += length;
        if (pos >= data.length()) {
          break;
        }
        // each following chunk is prefixed by its length
        length = data.charAt(pos);
        pos++;
      }
    }
    ENCODED_STRINGS = strings;
    DECODED_STRINGS = new String[7];
  }

  private final @NotNull AtomicBoolean busy = new AtomicBoolean(false);
  private @Nullable ExpandIcon arrowIcon;
  private @Nullable JEditorPane description;

  final SharingSettingsPanel2 pageStyle;

  SharingOptionsPanel(SharingSettingsPanel2 pageStyle, @NotNull CodeWithMeSession session) {
    super(new GridBagLayout());
    this.pageStyle = pageStyle;
    SharingSettingsPanel2.setupPanel(this);

    session.subscribeOptions(SharingSettingsPanel2.OPTIONS_LIFETIME, SharingSettingsPanel2.UI_SCHEDULER,
                             pair -> rebuild(session, pair));
  }

  private void buildPanel(@NotNull CodeWithMeSession session, List<SettingOption> options, boolean showComment) {
    var grid = new GridBag().setDefaultAnchor(GridBagConstraints.NORTHWEST).setDefaultWeightX(1.0).setDefaultFill(GridBagConstraints.HORIZONTAL);

    if (showComment)
      add(pageStyle.createComment(), grid.nextLine().insetBottom(20));

    if (options.isEmpty()) {
      pageStyle.setPreferredFocus(pageStyle.defaultFocusComponent);
      return;
    }

    for (int index = 0; index < options.size(); index++) {
      SettingOption option = options.get(index);
      JCheckBox checkBox = SharingSettingsPanel2.createCheckBox(option.getText());
      checkBox.setSelected(session.isOptionEnabled(option.getId()));
      checkBox.addActionListener(e -> applyOption(session, option, checkBox, e));

      GridBag constraints = grid.nextLine();
      if (index != options.size() - 1) {
        constraints = constraints.insetBottom(4);
      }
      add(checkBox, constraints);

      if (index == 0) {
        pageStyle.setPreferredFocus(checkBox);
      }
    }

    description = SharingSettingsPanel2.createEditorPane(
      SharingBundle.message(decode(522182880 - 18261, -522182880 - -18643, MESSAGE_KEY)), JBUI.Fonts.label());
    description.addHyperlinkListener(new BrowserHyperlinkListener());
    description.setVisible(false);
    busy.set(false);

    JEditorPane label = SharingSettingsPanel2.createEditorPane(
      SharingBundle.message(decode(522182880 - 18262, -522182880 - -7029, MESSAGE_KEY)), JBUI.Fonts.label());
    label.addHyperlinkListener(new DetailsLinkListener(this));
    label.setFont(JBUI.Fonts.smallFont());
    arrowIcon = ExpandIcon.create(null, AllIcons.General.ArrowRight, this::refresh);
    Box box = JBBox.createHorizontalBox();
    box.add(arrowIcon);
    box.add(label);
    add(box, grid.nextLine().insetTop(15));
    add(description, grid.nextLine().insetTop(10));
  }

  private void toggleExpanded() {
    busy.set(!busy.get());
    if (description != null) {
      description.setVisible(busy.get());
    }
    if (arrowIcon != null) {
      Icon icon = busy.get() ? AllIcons.General.ArrowDown : AllIcons.General.ArrowRight;
      arrowIcon.setIcon(icon);
    }
    pageStyle.revalidate();
    pageStyle.repaint();
  }

  private void refresh() {
    toggleExpanded();
  }

  private static void applyOption(CodeWithMeSession session, SettingOption option, JCheckBox checkBox, ActionEvent e) {
    session.enableSharedOption(option.getId(), checkBox.isSelected());
  }

  private void rebuild(CodeWithMeSession session, Pair<List<SettingOption>, Boolean> pair) {
    List<SettingOption> options = pair.first;
    Boolean showComment = pair.second;
    removeAll();
    buildPanel(session, options, Boolean.TRUE.equals(showComment));
    pageStyle.revalidate();
    pageStyle.repaint();
  }

  // Decodes an entry of the string table on first use and caches it
  private static String decode(int selector, int seed, int key) {
    int index = (selector ^ key ^ 0x4926) & 0xffff;
    if (DECODED_STRINGS[index] == null) {
      char[] chars = ENCODED_STRINGS[index].toCharArray();
      int shift = SUBSTITUTION[chars[0] & 0xff];
      int mixed = seed ^ key;
      int evenKey = (mixed & 0xff) - shift;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xffff) >>> 8) - shift;
      if (oddKey < 0) {
        oddKey += 256;
      }
      for (int j = 0; j < chars.length; j++) {
        if (j % 2 == 0) {
          chars[j] = (char)(chars[j] ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[j]) & 0xff;
        }
        else {
          chars[j] = (char)(chars[j] ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[j]) & 0xff;
        }
      }
      DECODED_STRINGS[index] = new String(chars).intern();
    }
    return DECODED_STRINGS[index];
  }
}
