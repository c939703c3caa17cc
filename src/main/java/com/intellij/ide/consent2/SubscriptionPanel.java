/*
 * Builds a Swing panel that may show two opt-in checkboxes and a collapsible HTML details section,
 * and reports which boxes the user ticked. The constructor decides once whether the form is shown
 * at all. It compares the given license item with the handler's last one, then consults either the
 * application info or the handler. When the form is shown, the expand icon flips a shared flag,
 * toggles the hidden HTML pane and runs every listener added through addListener. Each long key
 * parameter is XORed into sub-keys or truncated to int, and decodeString turns it into text or
 * bundle keys using tables built by the static initializer.
 */
package com.intellij.ide.consent2;

import com.intellij.icons.AllIcons;
import com.intellij.ide.consent.LicenseItem;
import com.intellij.openapi.application.ApplicationInfo;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.application.ex.ApplicationInfoEx;
import com.intellij.openapi.application.impl.ApplicationInfoImpl;
import com.intellij.openapi.util.NlsContexts;
import com.intellij.openapi.util.text.HtmlBuilder;
import com.intellij.openapi.util.text.HtmlChunk;
import com.intellij.ui.BrowserHyperlinkListener;
import com.intellij.ui.DarculaColors;
import com.intellij.ui.JBColor;
import com.intellij.ui.components.JBBox;
import com.intellij.util.ui.GridBag;
import com.intellij.util.ui.JBUI;
import com.intellij.util.ui.SwingHelper;
import com.intellij.util.ui.UIUtil;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.Box;
import javax.swing.JCheckBox;
import javax.swing.JEditorPane;
import javax.swing.JPanel;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Rows are stacked in a GridBagLayout. The checkbox fields always exist, but they are only added
 * to the panel when the form is shown, so the flags below, not the components, say what the user
 * can see.
 */
class SubscriptionPanel extends JPanel {

  private final JCheckBox tipsCheckBox;
  private final JCheckBox subscribeCheckBox;
  /**
   * Set only when the subscribe checkbox was actually added, so isSubscriptionSelected stays false
   * while the box is hidden.
   */
  private boolean subscriptionEnabled;
  /**
   * Set whenever the form is shown, because the tips checkbox is then always added.
   */
  private boolean tipsAvailable;
  /**
   * False means the constructor returned early and the panel is empty; getTipLines uses it to
   * return null instead of an empty list.
   */
  private boolean formVisible;
  /**
   * Run in insertion order after each expand or collapse of the details section.
   */
  private final List<Runnable> listeners = new ArrayList<>();

  // The "key" parameters select the encoded strings and are passed on, transformed, to the callees.
  @NotNull
  private static JBColor findNamedColor(long key) {
    // The fallback JBColor pairs a light-theme and a dark-theme color and is used when the theme
    // defines no color under the decoded name.
    JBColor color = JBColor.namedColor(decodeString(-1275180030 - -9516, -1275180030 - 17552, (int) key),
                                       new JBColor(new Color(0x2470B3), DarculaColors.BLUE));

    return color;
  }

  /**
   * Builds both checkboxes first, then may return before adding anything. This keeps the final
   * fields assigned on every path, so later isSelected calls never see null.
   */
  SubscriptionPanel(ActionHandler handler, LicenseItem access, long key) {
    super(new GridBagLayout());
    // Each sub-key is the incoming key XORed with a fixed constant, giving every callee its own
    // value.
    long messageKey = key ^ 0xf9fb01c680dL;
    long accessKey = key ^ 0x113e579138d2L;
    long passedKey = key ^ 0x5c1fd241a9e4L;
    // Splits the 64-bit sub-key into a 16-bit high part, a 32-bit middle part and a 16-bit low
    // part; e.g. 0x0001000000020003 gives high 1, middle 2, low 3.
    int passedKeyHigh = (int) (passedKey >>> 48);
    int passedKeyMiddle = (int) (passedKey << 16 >>> 32);
    int passedKeyLow = (int) (passedKey << 48 >>> 48);
    long paneKey = key ^ 0x92b094bbd26L;
    long iconKey = key ^ 0x6181789bbefbL;
    int iconKeyHigh = (int) (iconKey >>> 48);
    int iconKeyMiddle = (int) (iconKey << 16 >>> 32);
    int iconKeyLow = (int) (iconKey << 48 >>> 48);

    // The period text is passed as a message argument, so the subscribe caption includes it.
    String periodText = handler.getPeriodText(access);
    subscribeCheckBox = new JCheckBox(SubscriptionBundle.message(messageKey,
      decodeString(-1403104350 + -(char) -26862, -1403104350 - 29588, (int) key), periodText));
    tipsCheckBox = new JCheckBox(SubscriptionBundle.message(messageKey,
      decodeString(-1403104350 + -(char) -26865, 1403104350 + (char) -31502, (int) key)));

    // Stays true unless the previous-access branch reads a different value from the application
    // info.
    boolean subscriptionTipsAvailable = true;
    LicenseItem lastAccess = handler.getLastAccess(accessKey);
    // The access argument must be non-null here, since equals is called on it; a null lastAccess
    // just makes isPrevious false.
    boolean isPrevious = access.equals(lastAccess);

    // For the same license item as last time, the form is shown only when the application info
    // names a subscription form. Returning leaves formVisible false and the panel empty.
    if (isPrevious) {
      ApplicationInfoEx info = getApplicationInfo();
      if (info.getSubscriptionFormId() == null) {
        return;
      }
      subscriptionTipsAvailable = info.areSubscriptionTipsAvailable();
    }
    else if (!handler.hasSubscriptionPassed((short) passedKeyHigh, passedKeyMiddle, access, passedKeyLow)) {
      return;
    }
    formVisible = true;

    // Every component gets its own row, anchored top-left and stretched horizontally to the full
    // width.
    GridBag gb = new GridBag().setDefaultAnchor(GridBagConstraints.NORTHWEST).setDefaultWeightX(1.0).setDefaultFill(GridBagConstraints.HORIZONTAL);

    // The subscribe checkbox and its flag appear together, so the flag always matches what is on
    // screen.
    if (subscriptionTipsAvailable) {
      add(subscribeCheckBox, gb.nextLine().insetBottom(15));
      subscriptionEnabled = true;
    }
    // The tips checkbox is added whenever the form is shown, regardless of the subscribe flag.
    add(tipsCheckBox, gb.nextLine());
    tipsAvailable = true;

    String text = SubscriptionBundle.message(messageKey,
      decodeString(-1403104350 + -(char) -26864, 1403104350 + 30132, (int) key));
    // This pane starts hidden and only becomes visible through the expand toggle; its links open
    // in the system browser.
    JEditorPane subscriptionPane = createHtmlPane(paneKey, text);
    subscriptionPane.addHyperlinkListener(new BrowserHyperlinkListener());
    subscriptionPane.setVisible(false);

    // A mutable holder shared by the icon callback and the link listener, since a lambda cannot
    // reassign a captured local.
    AtomicBoolean expanded = new AtomicBoolean(false);

    String detailsText = SubscriptionBundle.message(messageKey,
      decodeString(-1403104350 + -(char) -26867, -1403104350 + -(char) -12630, (int) key));
    JEditorPane detailsPane = createHtmlPane(paneKey, detailsText);

    // The link listener gets this panel, the same flag and the same hidden pane, so clicks in the
    // details text and the icon work on one shared state.
    detailsPane.addHyperlinkListener(new SubscriptionLinkListener(this, expanded, subscriptionPane));
    detailsPane.setFont(JBUI.Fonts.smallFont());

    // The callback runs on each activation of the icon; the null argument and the arrow icon are
    // passed to ExpandIcon as given.
    ExpandIcon icon =
      ExpandIcon.create((short) iconKeyHigh, iconKeyMiddle, null, AllIcons.General.ArrowDown, iconKeyLow,
                        () -> {
                          // Flips the flag before changing visibility, so the pane and the flag
                          // never disagree once the callback ends.
                          boolean value = !expanded.get();
                          expanded.set(value);
                          boolean isSet = expanded.get();
                          subscriptionPane.setVisible(isSet);
                          // Listeners run after the visibility change, so each one sees the pane
                          // in its new state, e.g. to relayout the dialog.
                          listeners.forEach(Runnable::run);
                        });
    // The icon and the details text sit side by side on one row, 15 px below the checkboxes.
    Box box = JBBox.createHorizontalBox();
    box.add(icon);
    box.add(detailsPane);

    add(box, gb.nextLine().insetTop(15));
    add(subscriptionPane, gb.nextLine().insetTop(10));
  }

  boolean isSubscriptionSelected(long key) {
    // False when the box was never added, even if it was somehow selected, because the flag is
    // checked first.
    return subscriptionEnabled && subscribeCheckBox.isSelected();
  }

  boolean isTipsSelected(long key) {
    // Likewise false when the form is hidden, since tipsAvailable is only set alongside adding the
    // box.
    return tipsAvailable && tipsCheckBox.isSelected();
  }

  void addListener(Runnable runnable, long key) {
    // No duplicate check: adding the same runnable twice makes it run twice per toggle.
    listeners.add(runnable);
  }

  @Nullable
  List<String> getTipLines(long key) {
    // The two sub-keys are derived but the checks below read only the panel's flags and checkbox
    // states.
    long subscriptionKey = key ^ 0x5f6680eb45a0L;
    long tipsKey = key ^ 0x245b936f1e46L;
    // Null means the form was never shown; an empty list means it was shown but nothing is ticked.
    if (!formVisible) {
      return null;
    }
    List<String> result = new ArrayList<>();
    // Entries follow a fixed order, subscribe first, then tips; with both boxes ticked the list
    // has two entries.
    if (isSubscriptionSelected(subscriptionKey)) {
      result.add(decodeString(-1470736470 - -9077, -1470736470 - -3600, (int) key));
    }
    if (isTipsSelected(tipsKey)) {
      result.add(decodeString(-1470736470 - -9074, -1470736470 - -8851, (int) key));
    }
    return result;
  }

  /**
   * The result is an HTML document: one element carrying a CSS font declaration built from the
   * small font, the disabled-label foreground and the named link color, then a body holding the
   * text.
   */
  private static JEditorPane createHtmlPane(long key, @NlsContexts.DetailedDescription String text) {
    long colorKey = key ^ 0x39de16e87099L;
    JEditorPane result = new SwingHelper.HtmlViewerBuilder().create();
    HtmlBuilder builder = new HtmlBuilder();
    HtmlChunk.Element element = HtmlChunk.tag(decodeString(-1525261590 - 22842, 1525261590 - 2408, (int) key));
    builder.append(element.addRaw(UIUtil.getCssFontDeclaration(JBUI.Fonts.smallFont(), UIUtil.getLabelDisabledForeground(), findNamedColor(colorKey), null)));
    // The text is inserted as raw HTML rather than escaped, so any markup and links in the bundle
    // message render as such.
    builder.append(HtmlChunk.raw(text).wrapWith(HtmlChunk.body()));
    result.setText(builder.wrapWith(HtmlChunk.html()).toString());
    return result;
  }

  /**
   * Prefers the running application's info. It falls back to the shadow instance when no
   * application exists or getInstance returns null.
   */
  private static ApplicationInfoEx getApplicationInfo() {
    ApplicationInfo info = null;
    if (ApplicationManager.getApplication() != null) {
      info = ApplicationInfo.getInstance();
    }
    if (info == null) {
      info = ApplicationInfoImpl.getShadowInstance();
    }
    // The cast requires whichever instance was found to implement ApplicationInfoEx, or a
    // ClassCastException is thrown.
    return (ApplicationInfoEx) info;
  }

  // Decodes and caches the string at the slot selected by id and key.
  private static String decodeString(int id, int salt, int key) {
    // Only the low 16 bits of id XOR key XOR a constant are kept. The tables have 11 slots, so the
    // result must fall in 0 to 10; e.g. a combined value of 0x12340005 selects slot 5.
    int index = (id ^ key ^ 0x67b3) & 0xffff;
    // Each slot is decoded at most once; later calls with the same slot return the cached string
    // whatever salt they pass.
    if (decodedStrings[index] == null) {
      char[] chars = encodedStrings[index].toCharArray();
      int prime;
      // The low byte of the first stored character picks a per-string constant from a 256-entry
      // table; value 255 falls to the default branch.
      switch (chars[0] & 0xff) {
        case 0:
          prime = 57;
          break;
        case 1:
          prime = 147;
          break;
        case 2:
          prime = 217;
          break;
        case 3:
          prime = 160;
          break;
        case 4:
          prime = 150;
          break;
        case 5:
          prime = 26;
          break;
        case 6:
          prime = 161;
          break;
        case 7:
          prime = 248;
          break;
        case 8:
          prime = 133;
          break;
        case 9:
          prime = 239;
          break;
        case 10:
          prime = 120;
          break;
        case 11:
          prime = 113;
          break;
        case 12:
          prime = 252;
          break;
        case 13:
          prime = 152;
          break;
        case 14:
          prime = 163;
          break;
        case 15:
          prime = 53;
          break;
        case 16:
          prime = 225;
          break;
        case 17:
          prime = 243;
          break;
        case 18:
          prime = 76;
          break;
        case 19:
          prime = 18;
          break;
        case 20:
          prime = 15;
          break;
        case 21:
          prime = 83;
          break;
        case 22:
          prime = 42;
          break;
        case 23:
          prime = 226;
          break;
        case 24:
          prime = 177;
          break;
        case 25:
          prime = 41;
          break;
        case 26:
          prime = 12;
          break;
        case 27:
          prime = 149;
          break;
        case 28:
          prime = 8;
          break;
        case 29:
          prime = 195;
          break;
        case 30:
          prime = 0;
          break;
        case 31:
          prime = 187;
          break;
        case 32:
          prime = 202;
          break;
        case 33:
          prime = 254;
          break;
        case 34:
          prime = 9;
          break;
        case 35:
          prime = 117;
          break;
        case 36:
          prime = 208;
          break;
        case 37:
          prime = 24;
          break;
        case 38:
          prime = 236;
          break;
        case 39:
          prime = 181;
          break;
        case 40:
          prime = 139;
          break;
        case 41:
          prime = 213;
          break;
        case 42:
          prime = 56;
          break;
        case 43:
          prime = 35;
          break;
        case 44:
          prime = 6;
          break;
        case 45:
          prime = 223;
          break;
        case 46:
          prime = 84;
          break;
        case 47:
          prime = 115;
          break;
        case 48:
          prime = 200;
          break;
        case 49:
          prime = 45;
          break;
        case 50:
          prime = 204;
          break;
        case 51:
          prime = 62;
          break;
        case 52:
          prime = 58;
          break;
        case 53:
          prime = 127;
          break;
        case 54:
          prime = 255;
          break;
        case 55:
          prime = 108;
          break;
        case 56:
          prime = 59;
          break;
        case 57:
          prime = 185;
          break;
        case 58:
          prime = 141;
          break;
        case 59:
          prime = 88;
          break;
        case 60:
          prime = 94;
          break;
        case 61:
          prime = 98;
          break;
        case 62:
          prime = 132;
          break;
        case 63:
          prime = 89;
          break;
        case 64:
          prime = 22;
          break;
        case 65:
          prime = 238;
          break;
        case 66:
          prime = 121;
          break;
        case 67:
          prime = 5;
          break;
        case 68:
          prime = 240;
          break;
        case 69:
          prime = 119;
          break;
        case 70:
          prime = 96;
          break;
        case 71:
          prime = 164;
          break;
        case 72:
          prime = 40;
          break;
        case 73:
          prime = 27;
          break;
        case 74:
          prime = 220;
          break;
        case 75:
          prime = 237;
          break;
        case 76:
          prime = 102;
          break;
        case 77:
          prime = 11;
          break;
        case 78:
          prime = 126;
          break;
        case 79:
          prime = 2;
          break;
        case 80:
          prime = 10;
          break;
        case 81:
          prime = 38;
          break;
        case 82:
          prime = 135;
          break;
        case 83:
          prime = 73;
          break;
        case 84:
          prime = 91;
          break;
        case 85:
          prime = 90;
          break;
        case 86:
          prime = 28;
          break;
        case 87:
          prime = 155;
          break;
        case 88:
          prime = 148;
          break;
        case 89:
          prime = 235;
          break;
        case 90:
          prime = 151;
          break;
        case 91:
          prime = 99;
          break;
        case 92:
          prime = 169;
          break;
        case 93:
          prime = 241;
          break;
        case 94:
          prime = 44;
          break;
        case 95:
          prime = 224;
          break;
        case 96:
          prime = 232;
          break;
        case 97:
          prime = 173;
          break;
        case 98:
          prime = 175;
          break;
        case 99:
          prime = 198;
          break;
        case 100:
          prime = 4;
          break;
        case 101:
          prime = 125;
          break;
        case 102:
          prime = 247;
          break;
        case 103:
          prime = 227;
          break;
        case 104:
          prime = 129;
          break;
        case 105:
          prime = 54;
          break;
        case 106:
          prime = 153;
          break;
        case 107:
          prime = 51;
          break;
        case 108:
          prime = 114;
          break;
        case 109:
          prime = 7;
          break;
        case 110:
          prime = 165;
          break;
        case 111:
          prime = 144;
          break;
        case 112:
          prime = 78;
          break;
        case 113:
          prime = 221;
          break;
        case 114:
          prime = 170;
          break;
        case 115:
          prime = 124;
          break;
        case 116:
          prime = 52;
          break;
        case 117:
          prime = 196;
          break;
        case 118:
          prime = 253;
          break;
        case 119:
          prime = 130;
          break;
        case 120:
          prime = 14;
          break;
        case 121:
          prime = 63;
          break;
        case 122:
          prime = 116;
          break;
        case 123:
          prime = 242;
          break;
        case 124:
          prime = 20;
          break;
        case 125:
          prime = 154;
          break;
        case 126:
          prime = 67;
          break;
        case 127:
          prime = 79;
          break;
        case 128:
          prime = 179;
          break;
        case 129:
          prime = 34;
          break;
        case 130:
          prime = 246;
          break;
        case 131:
          prime = 193;
          break;
        case 132:
          prime = 137;
          break;
        case 133:
          prime = 168;
          break;
        case 134:
          prime = 216;
          break;
        case 135:
          prime = 162;
          break;
        case 136:
          prime = 37;
          break;
        case 137:
          prime = 80;
          break;
        case 138:
          prime = 157;
          break;
        case 139:
          prime = 47;
          break;
        case 140:
          prime = 81;
          break;
        case 141:
          prime = 13;
          break;
        case 142:
          prime = 111;
          break;
        case 143:
          prime = 145;
          break;
        case 144:
          prime = 178;
          break;
        case 145:
          prime = 107;
          break;
        case 146:
          prime = 234;
          break;
        case 147:
          prime = 183;
          break;
        case 148:
          prime = 167;
          break;
        case 149:
          prime = 72;
          break;
        case 150:
          prime = 228;
          break;
        case 151:
          prime = 36;
          break;
        case 152:
          prime = 171;
          break;
        case 153:
          prime = 69;
          break;
        case 154:
          prime = 191;
          break;
        case 155:
          prime = 110;
          break;
        case 156:
          prime = 140;
          break;
        case 157:
          prime = 156;
          break;
        case 158:
          prime = 189;
          break;
        case 159:
          prime = 105;
          break;
        case 160:
          prime = 65;
          break;
        case 161:
          prime = 250;
          break;
        case 162:
          prime = 23;
          break;
        case 163:
          prime = 1;
          break;
        case 164:
          prime = 166;
          break;
        case 165:
          prime = 93;
          break;
        case 166:
          prime = 95;
          break;
        case 167:
          prime = 211;
          break;
        case 168:
          prime = 33;
          break;
        case 169:
          prime = 143;
          break;
        case 170:
          prime = 74;
          break;
        case 171:
          prime = 100;
          break;
        case 172:
          prime = 61;
          break;
        case 173:
          prime = 66;
          break;
        case 174:
          prime = 19;
          break;
        case 175:
          prime = 29;
          break;
        case 176:
          prime = 71;
          break;
        case 177:
          prime = 49;
          break;
        case 178:
          prime = 17;
          break;
        case 179:
          prime = 39;
          break;
        case 180:
          prime = 229;
          break;
        case 181:
          prime = 214;
          break;
        case 182:
          prime = 103;
          break;
        case 183:
          prime = 190;
          break;
        case 184:
          prime = 219;
          break;
        case 185:
          prime = 186;
          break;
        case 186:
          prime = 207;
          break;
        case 187:
          prime = 128;
          break;
        case 188:
          prime = 104;
          break;
        case 189:
          prime = 209;
          break;
        case 190:
          prime = 180;
          break;
        case 191:
          prime = 118;
          break;
        case 192:
          prime = 194;
          break;
        case 193:
          prime = 159;
          break;
        case 194:
          prime = 21;
          break;
        case 195:
          prime = 197;
          break;
        case 196:
          prime = 112;
          break;
        case 197:
          prime = 210;
          break;
        case 198:
          prime = 46;
          break;
        case 199:
          prime = 68;
          break;
        case 200:
          prime = 218;
          break;
        case 201:
          prime = 43;
          break;
        case 202:
          prime = 205;
          break;
        case 203:
          prime = 101;
          break;
        case 204:
          prime = 244;
          break;
        case 205:
          prime = 131;
          break;
        case 206:
          prime = 55;
          break;
        case 207:
          prime = 3;
          break;
        case 208:
          prime = 48;
          break;
        case 209:
          prime = 60;
          break;
        case 210:
          prime = 106;
          break;
        case 211:
          prime = 123;
          break;
        case 212:
          prime = 109;
          break;
        case 213:
          prime = 92;
          break;
        case 214:
          prime = 64;
          break;
        case 215:
          prime = 158;
          break;
        case 216:
          prime = 233;
          break;
        case 217:
          prime = 249;
          break;
        case 218:
          prime = 245;
          break;
        case 219:
          prime = 87;
          break;
        case 220:
          prime = 82;
          break;
        case 221:
          prime = 222;
          break;
        case 222:
          prime = 251;
          break;
        case 223:
          prime = 212;
          break;
        case 224:
          prime = 86;
          break;
        case 225:
          prime = 75;
          break;
        case 226:
          prime = 77;
          break;
        case 227:
          prime = 201;
          break;
        case 228:
          prime = 199;
          break;
        case 229:
          prime = 138;
          break;
        case 230:
          prime = 30;
          break;
        case 231:
          prime = 142;
          break;
        case 232:
          prime = 16;
          break;
        case 233:
          prime = 31;
          break;
        case 234:
          prime = 25;
          break;
        case 235:
          prime = 182;
          break;
        case 236:
          prime = 203;
          break;
        case 237:
          prime = 134;
          break;
        case 238:
          prime = 188;
          break;
        case 239:
          prime = 184;
          break;
        case 240:
          prime = 146;
          break;
        case 241:
          prime = 70;
          break;
        case 242:
          prime = 176;
          break;
        case 243:
          prime = 231;
          break;
        case 244:
          prime = 192;
          break;
        case 245:
          prime = 174;
          break;
        case 246:
          prime = 122;
          break;
        case 247:
          prime = 206;
          break;
        case 248:
          prime = 215;
          break;
        case 249:
          prime = 32;
          break;
        case 250:
          prime = 136;
          break;
        case 251:
          prime = 85;
          break;
        case 252:
          prime = 97;
          break;
        case 253:
          prime = 230;
          break;
        case 254:
          prime = 50;
          break;
        default:
          prime = 172;
          break;
      }
      // The low byte and the second byte of salt XOR key each have the constant subtracted,
      // wrapping negatives into 0 to 255; e.g. a low byte of 10 with constant 57 gives -47, then
      // 209.
      int mixed = salt ^ key;
      int keyLo = (mixed & 0xff) - prime;
      if (keyLo < 0) {
        keyLo += 256;
      }
      int keyHi = ((mixed & 0xffff) >>> 8) - prime;
      if (keyHi < 0) {
        keyHi += 256;
      }
      // Even positions use the low-byte key and odd positions the high-byte key. After each
      // character its key is rotated right by 3 within 8 bits and XORed with the freshly decoded
      // character. Each output therefore depends on every earlier character of the same parity;
      // e.g. key 9 with a decoded 0 becomes 33.
      for (int i = 0; i < chars.length; i++) {
        if (i % 2 == 0) {
          chars[i] = (char) (chars[i] ^ keyLo);
          keyLo = ((keyLo >>> 3 | keyLo << 5) ^ chars[i]) & 0xff;
        } else {
          chars[i] = (char) (chars[i] ^ keyHi);
          keyHi = ((keyHi >>> 3 | keyHi << 5) ^ chars[i]) & 0xff;
        }
      }
      // Interning makes repeated lookups of the same slot return the identical String instance.
      decodedStrings[index] = new String(chars).intern();
    }
    return decodedStrings[index];
  }

  /**
   * Parallel arrays indexed by the slot number from decodeString; the decoded array is filled
   * lazily.
   */
  private static final String[] encodedStrings;
  private static final String[] decodedStrings;

  // Splits the two length-prefixed blobs into chunks and unmasks each chunk.
  static {
    // Room for exactly 11 chunks across both passes; producing more would overflow this array.
    String[] strings = new String[11];
    int count = 0;
    String data = "";
    int dataLength = data.length();
    // The first chunk's length is fixed here. Every later chunk is preceded in the data by one
    // character holding its length.
    char chunkLength = 21;
    // Starting at -1 and incrementing before each read puts the first chunk at offset 0 and each
    // later chunk just past its length character.
    int offset = -1;
    int seed = 92;
    boolean lastBlob = false;
    while (true) {
      offset++;
      char[] chars = data.substring(offset, offset + chunkLength).toCharArray();
      int index = 0;
      do {
        int mask;
        // The mask repeats every 7 positions and is XORed with the pass seed before being applied;
        // e.g. position 8 uses mask 63, and with seed 92 the character is XORed with 99.
        switch (index % 7) {
        case 0:
          mask = 64;
          break;
        case 1:
          mask = 63;
          break;
        case 2:
          mask = 47;
          break;
        case 3:
          mask = 110;
          break;
        case 4:
          mask = 95;
          break;
        case 5:
          mask = 84;
          break;
        default:
          mask = 43;
          break;
        }
        chars[index] = (char) (chars[index] ^ (seed ^ mask));
        index++;
      } while (index < chars.length);
      // Chunks from both passes go into one array in reading order, so slot numbers continue
      // across passes.
      strings[count++] = new String(chars).intern();
      // After a chunk, offset points at the next length character if one remains; otherwise the
      // current pass is finished.
      offset += chunkLength;
      if (offset < dataLength) {
        chunkLength = data.charAt(offset);
        continue;
      }
      // The flag limits the loop to two passes: the first run out of data switches to the second
      // blob, the second ends the loop.
      if (lastBlob) {
        break;
      }
      // The second pass restarts with its own data, first-chunk length and seed; the rest of the
      // loop is unchanged.
      data = "";
      dataLength = data.length();
      chunkLength = 23;
      offset = -1;
      seed = 79;
      lastBlob = true;
    }
    encodedStrings = strings;
    // Same size as the chunk table, so every slot decodeString can address has a cache entry.
    decodedStrings = new String[11];
  }
}
