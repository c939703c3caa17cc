package com.intellij.ide.sharing.ui.panels;

import com.intellij.ide.IdeBundle;
import com.intellij.ide.remote.proxy.BannerActionItem;
import com.intellij.ide.remote.proxy.ClientEvent;
import com.intellij.ide.remote.proxy.CloseHandler;
import com.intellij.ide.remote.proxy.ItemDetail;
import com.intellij.openapi.util.NlsContexts;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.openapi.util.text.HtmlChunk;
import com.intellij.ui.EditorNotificationPanel;
import com.intellij.ui.components.JBPanel;
import com.intellij.util.ui.JBFont;
import com.intellij.util.ui.JBInsets;
import com.intellij.util.ui.JBUI;
import com.intellij.util.ui.accessibility.AccessibleAnnouncerUtil;

import java.awt.BorderLayout;
import java.awt.Insets;

import javax.swing.GroupLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

abstract class Controller<T extends ItemDetail> extends AbstractLicensePanel<T> {
  @NlsContexts.DialogTitle
  @Nullable
  private final String title;
  private JLabel titleLabel;
  private static final String[] ENCRYPTED_STRINGS;
  private static final String[] DECRYPTED_STRINGS;

  // Builds the table of encoded string constants used by decryptString.
  static {
    String[] strings = new String[17];
    int count = 0;
    String data = "";
    int dataLength = data.length();
    char chunkLength = '\u0005';
    int position = -1;
    int seed = 35;
    boolean lastPart = false;
    while (true) {
      position++;
      char[] chars = data.substring(position, position + chunkLength).toCharArray();
      int index = 0;
      do {
        int mask = switch (index % 7) {
          case 0 -> 62;
          case 1 -> 22;
          case 2 -> 89;
          case 3 -> 20;
          case 4 -> 11;
          case 5 -> 33;
          default -> 42;
        };
        chars[index] = (char) (chars[index] ^ (seed ^ mask));
        index++;
      } while (index < chars.length);
      strings[count++] = new String(chars).intern();
      position += chunkLength;
      if (position < dataLength) {
        chunkLength = data.charAt(position);
        continue;
      }
      if (lastPart) {
        break;
      }
      data = "";
      dataLength = data.length();
      chunkLength = '\u0006';
      position = -1;
      seed = 9;
      lastPart = true;
    }
    ENCRYPTED_STRINGS = strings;
    DECRYPTED_STRINGS = new String[17];
  }

  Controller(@NotNull ItemDetail itemDetail, long key) {
    this(itemDetail, null, key ^ 0x2709fbd37dd1L);
  }

  Controller(@NotNull ItemDetail itemDetail, @NlsContexts.DialogTitle @Nullable String dialogTitle, long key) {
    super(itemDetail, key ^ 0x716c196ec7a1L);
    this.title = dialogTitle;
    setLayout(new BorderLayout());
  }

  @NotNull
  static JBFont createTitleFont(long key) {
    return JBFont.regular().biggerOn(7.0F).asBold();
  }

  void updateLabelVisibility(boolean applyTitle, long key) {
    this.titleLabel.setVisible(applyTitle && this.titleLabel.getText() != null);
  }

  @Override
  final void buildLayout(long key) {
    long titleKey = key ^ 0x355197ecba1cL;
    int titleKeyHigh = (int) (titleKey >>> 48);
    int titleKeyMiddle = (int) (titleKey << 16 >>> 32);
    int titleKeyLow = (int) (titleKey << 48 >>> 48);
    long contentKey = key ^ 0x63a84ddaab32L;
    int contentKeyHigh = (int) (contentKey >>> 48);
    int contentKeyMiddle = (int) (contentKey << 16 >>> 32);
    int contentKeyLow = (int) (contentKey << 48 >>> 48);
    long separatorKey = key ^ 0xe48624f227cL;
    int separatorKeyHigh = (int) (separatorKey >>> 48);
    int separatorKeyMiddle = (int) (separatorKey << 16 >>> 32);
    int separatorKeyLow = (int) (separatorKey << 48 >>> 48);

    this.titleLabel = createTitleLabel((short) titleKeyHigh, titleKeyMiddle, titleKeyLow);
    this.add(this.titleLabel, decryptString(-1616224170 - -18512, -1616224170 - -22042, (int) key));

    JPanel contentPanel = createContentPanel((short) contentKeyHigh, contentKeyMiddle, contentKeyLow);
    this.add(contentPanel, decryptString(-1616224170 - -18513, 1616224170 - 29084, (int) key));

    JPanel separatorPanel = createSeparator((short) separatorKeyHigh, separatorKeyMiddle, separatorKeyLow, contentPanel);

    if (separatorPanel != null) {
      this.add(separatorPanel, decryptString(-1616224170 - -18510, -1616224170 - -26400, (int) key));
    }
  }

  @NotNull
  JLabel createTitleLabel(short keyHigh, int keyMiddle, int keyLow) {
    long key = (long) keyHigh << 48 | (long) keyMiddle << 32 >>> 16 | (long) keyLow << 48 >>> 48;
    long fontKey = key ^ 0x13e270a74241L;
    long insetKey = key ^ 0x1eee61166573L;
    JLabel titleLabel = new JLabel(this.title);
    titleLabel.setFont(createTitleFont(fontKey));
    titleLabel.setBorder(JBUI.Borders.empty(24, this.getHorizontalInset(insetKey), 20, 0));
    titleLabel.setVisible(false);

    return titleLabel;
  }

  @NotNull
  abstract JPanel createContentPanel(short keyHigh, int keyMiddle, int keyLow);

  protected boolean isSeparatorVisible() {
    return false;
  }

  @Nullable
  JPanel createSeparator(short keyHigh, int keyMiddle, int keyLow, @Nullable JPanel contentPanel) {
    long key = (long) keyHigh << 48 | (long) keyMiddle << 32 >>> 16 | (long) keyLow << 48 >>> 48;
    long containerKey = key ^ 0x21ed27a2bc4L;
    long subscriptionKey = key ^ 0x690ae79e06e3L;

    JBPanel separatorPanel = createBannerContainer(containerKey);

    // The pair holds the error event first and the info event second; the error one wins.
    this.bannerSource.forEachPageEnd(BANNER_OWNER, subscriptionKey, BANNER_FILTER, pair -> {
      long lambdaKey = 27924487835731L;
      long bannerKey = lambdaKey ^ 0x3669110cf59cL;
      int bannerKeyHigh = (int) (bannerKey >>> 48);
      int bannerKeyMiddle = (int) (bannerKey << 16 >>> 32);
      int bannerKeyLow = (int) (bannerKey << 48 >>> 48);
      ClientEvent errorEvent = (ClientEvent) pair.first;
      ClientEvent infoEvent = (ClientEvent) pair.second;

      if (errorEvent != null) {
        this.addBanner(errorEvent, (short) bannerKeyHigh, separatorPanel, contentPanel,
                       CloseHandler.ERROR_BANNER, bannerKeyMiddle, EditorNotificationPanel.Status.Error, bannerKeyLow);
      } else if (infoEvent != null) {
        this.addBanner(infoEvent, (short) bannerKeyHigh, separatorPanel, contentPanel,
                       CloseHandler.INFO_BANNER, bannerKeyMiddle, EditorNotificationPanel.Status.Info, bannerKeyLow);
      } else {
        this.addBanner(null, (short) bannerKeyHigh, separatorPanel, contentPanel, null, bannerKeyMiddle, null, bannerKeyLow);
      }
    });

    separatorPanel.setBorder(JBUI.Borders.empty(1));
    return separatorPanel;
  }

  private void addBanner(@NlsSafe @Nullable ClientEvent clientEvent, short keyHigh, @NotNull JPanel container,
                         @Nullable JComponent component, @Nullable CloseHandler closeHandler, int keyMiddle,
                         @Nullable EditorNotificationPanel.Status status, int keyLow) {
    long key = (long) keyHigh << 48 | (long) keyMiddle << 32 >>> 16 | (long) keyLow << 48 >>> 48;
    long insetKey = key ^ 0x7afe2a8ea940L;
    long bannerKey = key ^ 0x13daddacfaadL;

    container.removeAll();
    GroupLayout bannerLayout = new GroupLayout(container);
    container.setLayout(bannerLayout);
    GroupLayout.SequentialGroup horizontalGroup = bannerLayout.createSequentialGroup();
    GroupLayout.SequentialGroup verticalGroup = bannerLayout.createSequentialGroup();
    bannerLayout.setHorizontalGroup(horizontalGroup);
    bannerLayout.setVerticalGroup(verticalGroup);
    int borderWidth = this.isSeparatorVisible() ? 0 : this.getHorizontalInset(insetKey);

    if (component != null) {
      component.setBorder(JBUI.Borders.empty(0, borderWidth));
    }

    if (clientEvent != null && closeHandler != null && status != null) {
      int preferredWidth = switch (this.layoutMode) {
        case WIDE -> 450;
        case COMPACT -> 320;
      };

      int maxWidth = switch (this.layoutMode) {
        case WIDE -> 660;
        case COMPACT -> 480;
      };

      int scaledWidth = JBUI.scale(maxWidth);
      String itemText = clientEvent.getText();
      String htmlContent = HtmlChunk.raw(itemText)
              .wrapWith(HtmlChunk.div(decryptString(1138736160 - (char) -8810, 1138736160 - (char) -6123, (int) key)
                                      + preferredWidth
                                      + decryptString(1138736160 - (char) -8813, -1138736160 - -(char) -106, (int) key)))
              .wrapWith(HtmlChunk.html())
              .toString();

      BannerNotification bannerNotification = new BannerNotification(this, htmlContent, status);

      for (BannerActionItem actionItem : clientEvent.getItems()) {
        bannerNotification.addAction(actionItem.getName(), () -> {
          long actionKey = 103281532689682L;
          long contextKey = actionKey ^ 0x5298603eb43fL;
          int contextKeyHigh = (int) (contextKey >>> 48);
          int contextKeyMiddle = (int) (contextKey << 16 >>> 32);
          int contextKeyLow = (int) (contextKey << 48 >>> 48);
          actionItem.getHandler().perform(this.bannerService.createActionContext((short) contextKeyHigh, contextKeyMiddle,
                                                                                 contextKeyLow, BANNER_ACTION_PLACE));
        });
      }

      styleBanner(bannerKey, bannerNotification);

      boolean closable = clientEvent.isClosable();

      if (closable) {
        bannerNotification.setCloseAction(() -> {
          long closeKey = 39956934215925L;
          long serviceKey = closeKey ^ 0x7d51a29f75d1L;
          int serviceKeyHigh = (int) (serviceKey >>> 48);
          int serviceKeyMiddle = (int) (serviceKey << 16 >>> 32);
          int serviceKeyLow = (int) (serviceKey << 48 >>> 48);
          this.bannerService.onBannerClosed(closeHandler, null, (short) serviceKeyHigh, serviceKeyMiddle, serviceKeyLow);
        });
      }

      bannerNotification.showCloseButton(closable);
      horizontalGroup.addComponent(bannerNotification, scaledWidth, scaledWidth, scaledWidth);
      verticalGroup.addComponent(bannerNotification);

      if (component != null && this.isBannerOverlaying()) {
        component.setBorder(JBUI.Borders.empty(JBInsets.create(() ->
                                                                 new Insets(container.getHeight(), borderWidth, 0, borderWidth),
                                                               new Insets(0, 0, 0, 0))));
      }

      if (AccessibleAnnouncerUtil.isAnnouncingAvailable()) {
        String accessibilityMessage = IdeBundle.message(decryptString(1138736160 - (char) -8812, -1138605090 + -(char) -4867, (int) key), new Object[0])
                                      + decryptString(1138736160 - (char) -8815, 1138736160 - (char) -5614, (int) key) + itemText;
        AccessibleAnnouncerUtil.announce(bannerNotification, accessibilityMessage, false);
      }
    }

    this.revalidate();
    this.repaint();
  }

  // Decodes one of the encoded string constants; results are cached per index.
  private static String decryptString(int id, int salt, int key) {
    int index = (id ^ key ^ 0xffffbb46) & 0xffff;
    if (DECRYPTED_STRINGS[index] == null) {
      char[] chars = ENCRYPTED_STRINGS[index].toCharArray();
      int shift = switch (chars[0] & 0xff) {
        case 0 -> 143; case 1 -> 129; case 2 -> 6; case 3 -> 80; case 4 -> 105; case 5 -> 97; case 6 -> 135; case 7 -> 248;
        case 8 -> 217; case 9 -> 120; case 10 -> 119; case 11 -> 18; case 12 -> 220; case 13 -> 58; case 14 -> 66; case 15 -> 185;
        case 16 -> 239; case 17 -> 228; case 18 -> 85; case 19 -> 230; case 20 -> 169; case 21 -> 28; case 22 -> 51; case 23 -> 151;
        case 24 -> 194; case 25 -> 88; case 26 -> 126; case 27 -> 215; case 28 -> 208; case 29 -> 138; case 30 -> 81; case 31 -> 49;
        case 32 -> 250; case 33 -> 124; case 34 -> 211; case 35 -> 104; case 36 -> 125; case 37 -> 77; case 38 -> 62; case 39 -> 221;
        case 40 -> 38; case 41 -> 132; case 42 -> 205; case 43 -> 106; case 44 -> 236; case 45 -> 107; case 46 -> 37; case 47 -> 54;
        case 48 -> 148; case 49 -> 15; case 50 -> 116; case 51 -> 8; case 52 -> 216; case 53 -> 10; case 54 -> 40; case 55 -> 175;
        case 56 -> 115; case 57 -> 152; case 58 -> 245; case 59 -> 198; case 60 -> 73; case 61 -> 109; case 62 -> 5; case 63 -> 111;
        case 64 -> 166; case 65 -> 159; case 66 -> 20; case 67 -> 128; case 68 -> 3; case 69 -> 179; case 70 -> 32; case 71 -> 127;
        case 72 -> 201; case 73 -> 67; case 74 -> 34; case 75 -> 26; case 76 -> 108; case 77 -> 193; case 78 -> 144; case 79 -> 1;
        case 80 -> 147; case 81 -> 24; case 82 -> 103; case 83 -> 168; case 84 -> 145; case 85 -> 212; case 86 -> 149; case 87 -> 190;
        case 88 -> 180; case 89 -> 234; case 90 -> 156; case 91 -> 33; case 92 -> 186; case 93 -> 238; case 94 -> 102; case 95 -> 252;
        case 96 -> 231; case 97 -> 196; case 98 -> 207; case 99 -> 16; case 100 -> 96; case 101 -> 25; case 102 -> 173; case 103 -> 203;
        case 104 -> 251; case 105 -> 133; case 106 -> 244; case 107 -> 63; case 108 -> 184; case 109 -> 84; case 110 -> 123; case 111 -> 181;
        case 112 -> 43; case 113 -> 249; case 114 -> 134; case 115 -> 46; case 116 -> 227; case 117 -> 79; case 118 -> 150; case 119 -> 98;
        case 120 -> 82; case 121 -> 117; case 122 -> 92; case 123 -> 182; case 124 -> 4; case 125 -> 219; case 126 -> 83; case 127 -> 17;
        case 128 -> 204; case 129 -> 140; case 130 -> 94; case 131 -> 167; case 132 -> 76; case 133 -> 146; case 134 -> 197; case 135 -> 162;
        case 136 -> 47; case 137 -> 195; case 138 -> 226; case 139 -> 240; case 140 -> 214; case 141 -> 12; case 142 -> 189; case 143 -> 59;
        case 144 -> 69; case 145 -> 19; case 146 -> 188; case 147 -> 153; case 148 -> 232; case 149 -> 101; case 150 -> 237; case 151 -> 110;
        case 152 -> 13; case 153 -> 255; case 154 -> 183; case 155 -> 91; case 156 -> 113; case 157 -> 21; case 158 -> 29; case 159 -> 200;
        case 160 -> 233; case 161 -> 48; case 162 -> 157; case 163 -> 165; case 164 -> 55; case 165 -> 57; case 166 -> 199; case 167 -> 139;
        case 168 -> 130; case 169 -> 31; case 170 -> 68; case 171 -> 191; case 172 -> 23; case 173 -> 202; case 174 -> 42; case 175 -> 2;
        case 176 -> 154; case 177 -> 0; case 178 -> 254; case 179 -> 61; case 180 -> 225; case 181 -> 163; case 182 -> 118; case 183 -> 174;
        case 184 -> 41; case 185 -> 112; case 186 -> 93; case 187 -> 235; case 188 -> 35; case 189 -> 223; case 190 -> 177; case 191 -> 90;
        case 192 -> 161; case 193 -> 141; case 194 -> 22; case 195 -> 209; case 196 -> 60; case 197 -> 246; case 198 -> 95; case 199 -> 253;
        case 200 -> 114; case 201 -> 53; case 202 -> 50; case 203 -> 70; case 204 -> 160; case 205 -> 224; case 206 -> 206; case 207 -> 11;
        case 208 -> 155; case 209 -> 170; case 210 -> 56; case 211 -> 121; case 212 -> 36; case 213 -> 30; case 214 -> 171; case 215 -> 39;
        case 216 -> 136; case 217 -> 158; case 218 -> 78; case 219 -> 192; case 220 -> 75; case 221 -> 27; case 222 -> 176; case 223 -> 131;
        case 224 -> 71; case 225 -> 72; case 226 -> 172; case 227 -> 7; case 228 -> 213; case 229 -> 178; case 230 -> 137; case 231 -> 100;
        case 232 -> 243; case 233 -> 9; case 234 -> 187; case 235 -> 45; case 236 -> 64; case 237 -> 89; case 238 -> 86; case 239 -> 210;
        case 240 -> 99; case 241 -> 14; case 242 -> 122; case 243 -> 241; case 244 -> 74; case 245 -> 218; case 246 -> 229; case 247 -> 164;
        case 248 -> 52; case 249 -> 242; case 250 -> 44; case 251 -> 222; case 252 -> 142; case 253 -> 247; case 254 -> 65;
        default -> 87;
      };
      int mixedKey = salt ^ key;
      int evenKey = (mixedKey & 0xff) - shift;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixedKey & 0xffff) >>> 8) - shift;
      if (oddKey < 0) {
        oddKey += 256;
      }
      for (int position = 0; position < chars.length; position++) {
        char current = chars[position];
        if (position % 2 == 0) {
          chars[position] = (char) (current ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[position]) & 0xff;
        } else {
          chars[position] = (char) (current ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[position]) & 0xff;
        }
      }
      DECRYPTED_STRINGS[index] = new String(chars).intern();
    }
    return DECRYPTED_STRINGS[index];
  }
}
