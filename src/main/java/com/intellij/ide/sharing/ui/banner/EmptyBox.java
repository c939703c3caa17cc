/*
 * Builds a banner panel for a SurveyPanel owner that can show a centered info block (application
 * icon, bold title, subtitle) above a column of action buttons and a footer button.
 * createContentPanel creates the outer panel, obtains two components through instance calls made
 * via ReflectionUtil, and stacks them in the middle of a GroupLayout. createInfoPanel and
 * createActionButtons each return a panel that registers a listener on the owner; each time that
 * listener runs, the panel clears itself and rebuilds its layout from the new title or action
 * list, or stays empty when FeatureFlags.isEnabled() returns true. Many calls go through Method
 * objects looked up by a numeric id and a long key, with InvocationTargetException unwrapped so
 * the callee's own exception propagates. Strings come from a table filled in the static
 * initializer and finished on first use by decryptString.
 */
package com.intellij.ide.sharing.ui.banner;

import com.intellij.ide.remote.proxy.ActionItem;
import com.intellij.ide.remote.proxy.SurveyPanel;
import com.intellij.ui.AppUIUtil;
import com.intellij.ui.components.JBPanel;
import com.intellij.ui.scale.ScaleContext;
import com.intellij.util.ui.JBFont;
import com.intellij.util.ui.JBUI;
import com.jetbrains.codeWithMe.model.ReflectionUtil;

import java.awt.Component;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletionStage;
import java.util.function.Consumer;
import java.util.function.Supplier;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.jetbrains.annotations.NotNull;

class EmptyBox extends BannerSettingsPanel<SurveyPanel> {
    /**
     * Filled by the static initializer; each entry is still encoded and becomes text only through
     * decryptString, which picks it by the masked index it computes.
     */
    private static final String[] encodedStrings;
    /**
     * Cache parallel to encodedStrings: a null slot means that entry has not been decoded yet, and
     * once filled the slot is returned unchanged on later calls.
     */
    private static final String[] decodedStrings;

    // Decodes the string table read by decryptString
    static {
        // Ten slots, filled in the order the chunks are read; count is the next free slot.
        String[] strings = new String[10];
        int count = 0;
        String blob = "";
        int blobLength = "".length();
        // Length of the first chunk of the first blob; each later chunk length is read from the
        // blob itself.
        char chunkLength = '\u0015';
        // Starts at -1 because the loop increments before reading, so the first chunk begins at
        // offset 0 and each later chunk begins just after its length character.
        int position = -1;
        // Per-blob key, combined with a position-dependent mask for each character.
        int key = 33;
        boolean secondBlob = false;
        while (true) {
            position++;
            char[] chars = blob.substring(position, position + chunkLength).toCharArray();
            int index = 0;
            do {
                int mask;
                // The mask cycles with period 7 over the character's position inside the chunk, so
                // characters 0 and 7 of a chunk use the same mask.
                switch (index % 7) {
                    case 0:
                        mask = 31;
                        break;
                    case 1:
                        mask = 6;
                        break;
                    case 2:
                        mask = 97;
                        break;
                    case 3:
                        mask = 66;
                        break;
                    case 4:
                        mask = 109;
                        break;
                    case 5:
                        mask = 35;
                        break;
                    default:
                        mask = 91;
                        break;
                }
                // Each character is XORed with key ^ mask; XOR is its own inverse, so applying the
                // same key and mask again would restore the input.
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            } while (index < chars.length);
            // Interning makes equal chunks share one String instance.
            strings[count++] = new String(chars).intern();
            // Steps past the chunk just decoded; if input remains, the character there gives the
            // next chunk's length and is then skipped by the position++ at the top of the loop.
            if ((position += chunkLength) < blobLength) {
                chunkLength = blob.charAt(position);
                continue;
            }
            // The end of the second blob ends decoding; the end of the first switches to the
            // second blob with its own start length and key.
            if (secondBlob) {
                break;
            }
            blob = "";
            blobLength = "".length();
            chunkLength = '\u0012';
            position = -1;
            key = 115;
            secondBlob = true;
        }
        encodedStrings = strings;
        // Same size as the encoded table, so each encoded slot has a matching cache slot.
        decodedStrings = new String[10];
    }

    /**
     * Java requires the super call first, so owner reaches the base class before the null check
     * runs; a null owner then leads to throwError(0). The base class receives the caller's key XOR
     * a fixed constant, not the raw argument.
     */
    EmptyBox(@NotNull SurveyPanel owner, long key) {
        super(owner, key ^ 0x25b0e77d63b9L);
        if (owner == null) {
            throwError(0);
        }
    }

    /**
     * Reports the separator as visible regardless of the panel's state.
     */
    @Override
    protected boolean isSeparatorVisible() {
        return true;
    }

    /**
     * The key arrives in three parts (16, 32 and 16 bits) and is reassembled into one long before
     * any lookup.
     */
    @Override
    @NotNull
    JPanel createContentPanel(short keyHigh, int keyMid, int keyLow) {
        try {
            // keyHigh fills bits 48 to 63, keyMid bits 16 to 47 and the low 16 bits of keyLow bits
            // 0 to 15; for example keyHigh 1, keyMid 2, keyLow 3 give 0x0001000000020003.
            long key = (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48;
            // Each call below gets its own key, derived by XOR with a fixed constant, so changing
            // one constant affects only that call.
            long panelKey = key ^ 0x6ffefdefa28aL;
            long infoKey = key ^ 0x26f13fb172fbL;
            long actionsKey = key ^ 0x53b1d20a724L;
            Object[] panelArgs = ReflectionUtil.args(panelKey);
            Method newPanel = ReflectionUtil.method(-5023673553304635020L, key);
            JBPanel contentPanel;
            try {
                // Static call (null receiver) returning the outer JBPanel; the wrapper is stripped
                // so the callee's exception propagates and then leaves through sneakyThrow.
                contentPanel = (JBPanel) newPanel.invoke(null, panelArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The layout is installed and its top-level groups set before any component is added
            // to those groups.
            GroupLayout layout = new GroupLayout(contentPanel);
            contentPanel.setLayout(layout);
            GroupLayout.SequentialGroup hGroup = layout.createSequentialGroup();
            GroupLayout.SequentialGroup vGroup = layout.createSequentialGroup();
            layout.setHorizontalGroup(hGroup);
            layout.setVerticalGroup(vGroup);
            Object[] infoArgs = ReflectionUtil.args(infoKey);
            Method createInfo = ReflectionUtil.method(-4930562637308698322L, key);
            JComponent infoPanel;
            try {
                // Instance call on this producing the upper component of the stack.
                infoPanel = (JComponent) createInfo.invoke(this, infoArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] actionArgs = ReflectionUtil.args(actionsKey);
            Method createActions = ReflectionUtil.method(-4930485867962272003L, key);
            JComponent actionPanel;
            try {
                // Instance call on this producing the lower component of the stack.
                actionPanel = (JComponent) createActions.invoke(this, actionArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            try {
                // Flexible gaps (minimum 0, preferred 0, maximum 32767) on both sides of a
                // centered parallel group push the two components into the horizontal middle.
                hGroup.addGap(0, 0, 32767).addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER).addComponent(infoPanel).addComponent(actionPanel)).addGap(0, 0, 32767);
                // GroupLayout needs each component in both the horizontal and the vertical group
                // or it fails when laying out; vertically the order is info, 40 scaled pixels,
                // actions, 14 scaled pixels, with flexible gaps above and below to center the
                // stack.
                vGroup.addGap(0, 0, 32767).addComponent(infoPanel).addGap(JBUI.scale(40)).addComponent(actionPanel).addGap(JBUI.scale(14)).addGap(0, 0, 32767);
                if (keyLow >= 0 && contentPanel == null) {
                    Object[] reportArgs = ReflectionUtil.args(1);
                    Method report = ReflectionUtil.method(-4930635439160571680L, key);
                    try {
                        report.invoke(null, reportArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                return contentPanel;
            } catch (IllegalArgumentException e) {
                // unwrapIllegalArgument returns its argument unchanged, so this rethrows the same
                // exception object.
                throw unwrapIllegalArgument(e);
            }
        } catch (Throwable thrown) {
            // Any failure, checked or not, leaves through sneakyThrow as the original throwable,
            // so the method needs no throws clause.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Returns 0 for every key.
     */
    @Override
    int getRowCount(long key) {
        return 0;
    }

    /**
     * Returns a panel that starts empty and is filled by a listener registered on the owner; what
     * it shows depends on the title each notification carries.
     */
    @NotNull
    private JComponent createInfoPanel(long key) {
        try {
            long panelKey = key ^ 0x490fc25ed071L;
            long listenerKey = key ^ 0x1e47c42a97b4L;
            Object[] panelArgs = ReflectionUtil.args(panelKey);
            Method newPanel = ReflectionUtil.method(-3984712103470445681L, key);
            JBPanel panel;
            try {
                panel = (JBPanel) newPanel.invoke(null, panelArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            try {
                // The owner is read from an instance field through ReflectionUtil rather than
                // taken as a parameter.
                SurveyPanel owner = (SurveyPanel) ReflectionUtil.field(-3985227483573068037L, key).get(this);
                // Listener arguments are a value read from a static field, a derived key and the
                // consumer that rebuilds the panel; the consumer captures panel, so each
                // notification edits the same instance this method returns.
                Object[] listenArgs = ReflectionUtil.args(ReflectionUtil.field(-3985406054627207811L, key).get(null), listenerKey, (Consumer<String>) title -> {
                    try {
                        // Fixed key inside the listener, independent of the key given to
                        // createInfoPanel, used for the string lookup and the subtitle call.
                        long stringKey = 18461906412028L;
                        long subtitleKey = stringKey ^ 0x2bb1631e12d3L;
                        boolean shouldHideSurvey = FeatureFlags.isEnabled();
                        // Removing all children and installing a fresh GroupLayout on each call
                        // keeps repeated notifications from stacking old components.
                        panel.removeAll();
                        GroupLayout layout = new GroupLayout(panel);
                        panel.setLayout(layout);
                        GroupLayout.ParallelGroup hGroup = layout.createParallelGroup(GroupLayout.Alignment.CENTER);
                        GroupLayout.SequentialGroup vGroup = layout.createSequentialGroup();
                        try {
                            layout.setHorizontalGroup(hGroup);
                            layout.setVerticalGroup(vGroup);
                            // With the flag on, the panel keeps no children and the listener
                            // returns before revalidate and repaint.
                            if (shouldHideSurvey) {
                                return;
                            }
                        } catch (IllegalArgumentException e) {
                            throw unwrapIllegalArgument(e);
                        }
                        // A null title leaves the panel empty, but it is still revalidated and
                        // repainted below.
                        if (title != null) {
                            // The icon is loaded at size 48 for the panel's own scale context, so
                            // it follows the display scaling where the panel is shown.
                            JLabel icon = new JLabel(AppUIUtil.loadApplicationIcon(ScaleContext.create(panel), 48));
                            JLabel header = new JLabel(title);
                            Object[] subtitleArgs = ReflectionUtil.args(subtitleKey,
                                    decryptString(2136965280 + 11447, 2136965280 + 19021, (int) stringKey), new Object[0]);
                            Method message = ReflectionUtil.method(-6874621477993738905L, stringKey);
                            String subtitle;
                            try {
                                // Static call returning the subtitle text shown under the header.
                                subtitle = (String) message.invoke(null, subtitleArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            JLabel subheader = new JLabel(subtitle);
                            // The header uses the regular font, enlarged with biggerOn(17.0f) and
                            // made bold.
                            header.setFont(JBFont.regular().biggerOn(17.0f).asBold());
                            hGroup.addComponent(icon).addComponent(header).addComponent(subheader);
                            // Vertical spacing is 8 above the icon, 14 between icon and header and
                            // 6 between header and subheader, each scaled by JBUI.scale.
                            vGroup.addGap(JBUI.scale(8)).addComponent(icon).addGap(JBUI.scale(14)).addComponent(header).addGap(JBUI.scale(6)).addComponent(subheader);
                        }
                        // revalidate recomputes the layout after the children changed and repaint
                        // redraws the result.
                        panel.revalidate();
                        panel.repaint();
                    } catch (Throwable thrown) {
                        throw sneakyThrow(thrown);
                    }
                });
                Method subscribe = ReflectionUtil.method(-4013133592782920417L, key);
                try {
                    // Registers the listener on the owner; the panel is returned empty and gets
                    // content only when the listener is called.
                    subscribe.invoke(owner, listenArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                if (key > 0L && panel == null) {
                    Object[] reportArgs = ReflectionUtil.args(2);
                    Method report = ReflectionUtil.method(-3933335996735636965L, key);
                    try {
                        report.invoke(null, reportArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                return panel;
            } catch (IllegalArgumentException e) {
                throw unwrapIllegalArgument(e);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Returns a panel whose buttons are rebuilt from each list of ActionItem objects the owner's
     * listener delivers, followed by a footer button.
     */
    @NotNull
    private JComponent createActionButtons(long key) {
        try {
            long panelKey = key ^ 0x6ac5e0cf05aeL;
            long listenerKey = key ^ 0x3d8de6bb426bL;
            Object[] panelArgs = ReflectionUtil.args(panelKey);
            Method newPanel = ReflectionUtil.method(2120164898878004816L, key);
            JBPanel panel;
            try {
                panel = (JBPanel) newPanel.invoke(null, panelArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            try {
                SurveyPanel owner = (SurveyPanel) ReflectionUtil.field(2120777050755238692L, key).get(this);
                Object[] listenArgs = ReflectionUtil.args(ReflectionUtil.field(2118668778655483631L, key).get(null), listenerKey, (Consumer<List>) actions -> {
                    try {
                        long stringKey = 102640783890823L;
                        long titleKey = stringKey ^ 0x78d13a7a8c58L;
                        long iconKey = stringKey ^ 0x65f7f9f24167L;
                        long buttonKey = stringKey ^ 0x308420ec7a7bL;
                        long styleKey = stringKey ^ 0x79db246f9d86L;
                        long colorKey = stringKey ^ 0x74ef7f980cbcL;
                        // Splits colorKey into 16-bit high, 32-bit middle and 16-bit low parts,
                        // the same layout createContentPanel reassembles; for example
                        // 0x0001000000020003 splits into 1, 2 and 3.
                        int colorKeyHigh = (int) (colorKey >>> 48);
                        int colorKeyMid = (int) (colorKey << 16 >>> 32);
                        int colorKeyLow = (int) (colorKey << 48 >>> 48);
                        long footerKey = stringKey ^ 0x1ea095dec5b2L;
                        boolean shouldHideSurvey = FeatureFlags.isEnabled();
                        // As in the info panel, the old buttons are removed and a new layout is
                        // installed so each notification starts from an empty panel.
                        panel.removeAll();
                        GroupLayout layout = new GroupLayout(panel);
                        panel.setLayout(layout);
                        GroupLayout.ParallelGroup hGroup = layout.createParallelGroup(GroupLayout.Alignment.CENTER);
                        GroupLayout.SequentialGroup vGroup = layout.createSequentialGroup();
                        boolean hidden = shouldHideSurvey;
                        layout.setHorizontalGroup(hGroup);
                        layout.setVerticalGroup(vGroup);
                        // Collects only the per-action buttons, not the footer, so only they get a
                        // linked width at the end.
                        ArrayList buttons = new ArrayList<>();
                        if (hidden) {
                            return;
                        }
                        if (actions != null) {
                            int index = 0;
                            // The size is read again on every pass, so the loop bound follows the
                            // list's current length.
                            while (true) {
                                Object[] sizeArgs = ReflectionUtil.noArgs();
                                Method size = ReflectionUtil.method(-7232469263649541690L, stringKey);
                                int count;
                                try {
                                    count = (Integer) size.invoke(actions, sizeArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                if (index >= count) {
                                    break;
                                }
                                Object[] getArgs = ReflectionUtil.args(index);
                                Method get = ReflectionUtil.method(-7232425254578930932L, stringKey);
                                Object item;
                                try {
                                    item = get.invoke(actions, getArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                // Each element is cast to ActionItem; an element of another type
                                // raises ClassCastException, which leaves through sneakyThrow.
                                ActionItem action = (ActionItem) item;
                                Object[] titleArgs = ReflectionUtil.args(titleKey);
                                Method getTitle = ReflectionUtil.method(-7293809081576793981L, stringKey);
                                String title;
                                try {
                                    title = (String) getTitle.invoke(action, titleArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                Object[] iconArgs = ReflectionUtil.args(iconKey);
                                Method getIcon = ReflectionUtil.method(-7293626411059875542L, stringKey);
                                String icon;
                                try {
                                    icon = (String) getIcon.invoke(action, iconArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                Object[] prepareArgs = ReflectionUtil.args(action);
                                Method prepare = ReflectionUtil.method(-7275647994618134641L, stringKey);
                                try {
                                    // Static call given the action before its button is created.
                                    prepare.invoke(null, prepareArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                Object[] buttonArgs = ReflectionUtil.args(title, buttonKey, icon,
                                        (Supplier<CompletionStage>) () -> action.perform());
                                Method createButton = ReflectionUtil.method(-7297656094610800156L, stringKey);
                                JButton actionButton;
                                try {
                                    // Instance call on this building the button from title, key,
                                    // icon and supplier.
                                    actionButton = (JButton) createButton.invoke(this, buttonArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                try {
                                    // the first action gets the highlighted style
                                    if (!hidden) {
                                        if (index == 0) {
                                            // Style and color calls run only for index 0; other
                                            // buttons keep the default look.
                                            Object[] styleArgs = ReflectionUtil.args(actionButton, styleKey);
                                            Method applyStyle = ReflectionUtil.method(-7268529462005838377L, stringKey);
                                            try {
                                                applyStyle.invoke(this, styleArgs);
                                            } catch (InvocationTargetException e) {
                                                throw e.getTargetException();
                                            }
                                            // The color key is passed in the split short, int, int
                                            // form built above.
                                            Object[] colorArgs = ReflectionUtil.args(actionButton, (short) colorKeyHigh, colorKeyMid, colorKeyLow);
                                            Method applyColor = ReflectionUtil.method(-7243875543055261276L, stringKey);
                                            try {
                                                applyColor.invoke(this, colorArgs);
                                            } catch (InvocationTargetException e) {
                                                throw e.getTargetException();
                                            }
                                        }
                                    }
                                    Object[] addArgs = ReflectionUtil.args(actionButton);
                                    Method add = ReflectionUtil.method(-7230940998625258218L, stringKey);
                                    try {
                                        // Adds the button to the list later used for linkSize.
                                        add.invoke(buttons, addArgs);
                                    } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                    }
                                    // Each button's preferred and maximum size are pinned to 286
                                    // by 46 scaled pixels; the minimum -1 is
                                    // GroupLayout.DEFAULT_SIZE, which takes the component's own
                                    // minimum.
                                    int maxWidth = JBUI.scale(286);
                                    int buttonHeight = JBUI.scale(46);
                                    try {
                                        hGroup.addComponent(actionButton, -1, maxWidth, maxWidth);
                                        vGroup.addComponent(actionButton, -1, buttonHeight, buttonHeight);
                                        if (!hidden) {
                                            Object[] countArgs = ReflectionUtil.noArgs();
                                            Method currentSize = ReflectionUtil.method(-7232469263649541690L, stringKey);
                                            int currentCount;
                                            try {
                                                currentCount = (Integer) currentSize.invoke(actions, countArgs);
                                            } catch (InvocationTargetException e) {
                                                throw e.getTargetException();
                                            }
                                            // A gap goes only between buttons: with three actions,
                                            // indexes 0 and 1 get a 6-pixel gap after them and
                                            // index 2 does not, giving two gaps.
                                            if (index < currentCount - 1) {
                                                vGroup.addGap(JBUI.scale(6));
                                            }
                                        }
                                        index++;
                                    } catch (IllegalArgumentException e2) {
                                        throw unwrapIllegalArgument(e2);
                                    }
                                } catch (IllegalArgumentException e3) {
                                    throw unwrapIllegalArgument(e3);
                                }
                            }
                            // After the buttons come a 24-pixel gap, the footer button and 8
                            // pixels at the bottom; all of this is skipped when actions is null.
                            vGroup.addGap(JBUI.scale(24));
                            Object[] footerArgs = ReflectionUtil.args(footerKey);
                            Method createFooter = ReflectionUtil.method(-7297083851236387973L, stringKey);
                            JButton footerButton;
                            try {
                                footerButton = (JButton) createFooter.invoke(null, footerArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            hGroup.addComponent(footerButton);
                            vGroup.addComponent(footerButton);
                            vGroup.addGap(JBUI.scale(8));
                        }
                        // A zero-length JButton array makes toArray return a JButton[] sized to
                        // the list, which then serves as the Component[] for linkSize.
                        Object[] toArrayArgs = ReflectionUtil.args(new JButton[0]);
                        Method toArray = ReflectionUtil.method(-7297443772121693338L, stringKey);
                        Object linked;
                        try {
                            linked = toArray.invoke(buttons, toArrayArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        // Axis 0 is SwingConstants.HORIZONTAL, so the linked buttons share one
                        // width, the largest preferred width among them; the footer is not in the
                        // list and keeps its own width.
                        layout.linkSize(0, (Component[]) linked);
                        panel.revalidate();
                        panel.repaint();
                    } catch (Throwable thrown) {
                        throw sneakyThrow(thrown);
                    }
                });
                Method subscribe = ReflectionUtil.method(2130589139252113600L, key);
                try {
                    // Registration works as in the info panel; the returned panel stays empty
                    // until the first notification.
                    subscribe.invoke(owner, listenArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                if (key >= 0L && panel == null) {
                    Object[] reportArgs = ReflectionUtil.args(3);
                    Method report = ReflectionUtil.method(2069078616532152260L, key);
                    try {
                        report.invoke(null, reportArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                return panel;
            } catch (IllegalArgumentException e) {
                throw unwrapIllegalArgument(e);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Builds the message for the given check and throws it
    private static void throwError(int code) {
        // Fixed key whose low 32 bits serve as the salt for each decryptString call below.
        long key = 9126623123859L;
        // The flag is read once, so every branch below sees the same value.
        boolean availableFeatureFlag = FeatureFlags.isAvailable();
        String errFormat;
        switch (code) {
            case 1:
            case 2:
            case 3:
                // Codes 1 to 3 share one format string and every other code uses another.
                errFormat = decryptString(-182318370 + -(char) -2652, 182318370 + (char) -4510, (int) key);
                break;
            default:
                errFormat = decryptString(-182318370 + -(char) -2651, 182318370 + (char) -24761, (int) key);
                break;
        }
        // With the flag set, codes 1 to 3 get a two-slot argument array and every other code gets
        // three, matching the result[2] that only the default case fills below.
        int resultLength = code;
        if (availableFeatureFlag) {
            switch (code) {
                case 1:
                case 2:
                case 3:
                    resultLength = 2;
                    break;
                default:
                    resultLength = 3;
                    break;
            }
        }
        Object[] result = new Object[resultLength];
        // The first argument depends only on whether the code is in the range 1 to 3.
        if (availableFeatureFlag) {
            switch (code) {
                case 1:
                case 2:
                case 3:
                    result[0] = decryptString(-182318370 + -(char) -2654, -182318370 + -(char) -29928, (int) key);
                    break;
                default:
                    result[0] = decryptString(-182318370 + -(char) -2653, 182318370 + (char) -12512, (int) key);
                    break;
            }
        }
        // without the flag each case runs on into the following ones
        switch (code) {
            // With the flag off, result[1] ends up holding the case 3 string for any code, since
            // every earlier case falls through to it.
            default:
                result[1] = decryptString(-182318370 + -(char) -2655, 182318370 + (char) -1951, (int) key);
                if (availableFeatureFlag) {
                    break;
                }
            case 1:
                result[1] = decryptString(-182318370 + -(char) -2656, -182318370 + -(char) -6175, (int) key);
                if (availableFeatureFlag) {
                    break;
                }
            case 2:
                result[1] = decryptString(-182318370 + -(char) -2657, 182318370 + (char) -29329, (int) key);
                if (availableFeatureFlag) {
                    break;
                }
            case 3:
                result[1] = decryptString(-182318370 + -(char) -2642, -182318370 + -(char) -20707, (int) key);
                break;
        }
        // A third argument is filled only for codes outside 1 to 3.
        switch (code) {
            case 1:
            case 2:
            case 3:
                break;
            default:
                result[2] = decryptString(-182318370 + -(char) -2643, -182318370 + -(char) -6052, (int) key);
                break;
        }
        // String.format fills the placeholders of errFormat from result in order.
        String errMsg = String.format(errFormat, result);
        // Codes 1 to 3 produce IllegalStateException and every other code
        // IllegalArgumentException; the constructor's null check passes code 0 and so gets
        // IllegalArgumentException.
        RuntimeException error = switch (code) {
            case 1:
            case 2:
            case 3:
                yield new IllegalStateException(errMsg);
            default:
                yield new IllegalArgumentException(errMsg);
        };
        throw error;
    }

    /**
     * Returns the exception it receives, so throw unwrapIllegalArgument(e) rethrows e itself.
     */
    private static IllegalArgumentException unwrapIllegalArgument(IllegalArgumentException e) {
        return e;
    }

    // Decrypts an entry of the string table once and caches it
    private static String decryptString(int id, int seed, int salt) {
        // The slot comes from id XOR salt XOR 0xcab, kept to its low 16 bits; the seed plays no
        // part in choosing the slot.
        int index = (id ^ salt ^ 0xcab) & 0xffff;
        // Decoding happens once per slot; later calls reaching the same slot return the cached
        // String whatever seed they pass.
        if (EmptyBox.decodedStrings[index] == null) {
            char[] chars = EmptyBox.encodedStrings[index].toCharArray();
            // The low byte of the first encoded character selects seedMask from a fixed table with
            // entries for 0 to 254 and a default.
            int seedMask = switch (chars[0] & 0xff) {
                case 0 -> 173;
                case 1 -> 107;
                case 2 -> 17;
                case 3 -> 227;
                case 4 -> 73;
                case 5 -> 210;
                case 6 -> 191;
                case 7 -> 117;
                case 8 -> 127;
                case 9 -> 188;
                case 10 -> 5;
                case 11 -> 85;
                case 12 -> 56;
                case 13 -> 190;
                case 14 -> 59;
                case 15 -> 184;
                case 16 -> 0;
                case 17 -> 41;
                case 18 -> 145;
                case 19 -> 10;
                case 20 -> 151;
                case 21 -> 89;
                case 22 -> 155;
                case 23 -> 230;
                case 24 -> 164;
                case 25 -> 243;
                case 26 -> 102;
                case 27 -> 26;
                case 28 -> 204;
                case 29 -> 86;
                case 30 -> 53;
                case 31 -> 37;
                case 32 -> 141;
                case 33 -> 32;
                case 34 -> 126;
                case 35 -> 80;
                case 36 -> 165;
                case 37 -> 223;
                case 38 -> 21;
                case 39 -> 68;
                case 40 -> 198;
                case 41 -> 176;
                case 42 -> 23;
                case 43 -> 168;
                case 44 -> 187;
                case 45 -> 157;
                case 46 -> 44;
                case 47 -> 245;
                case 48 -> 70;
                case 49 -> 172;
                case 50 -> 3;
                case 51 -> 19;
                case 52 -> 69;
                case 53 -> 163;
                case 54 -> 112;
                case 55 -> 98;
                case 56 -> 50;
                case 57 -> 177;
                case 58 -> 128;
                case 59 -> 251;
                case 60 -> 6;
                case 61 -> 247;
                case 62 -> 39;
                case 63 -> 121;
                case 64 -> 49;
                case 65 -> 178;
                case 66 -> 14;
                case 67 -> 88;
                case 68 -> 219;
                case 69 -> 11;
                case 70 -> 203;
                case 71 -> 253;
                case 72 -> 134;
                case 73 -> 12;
                case 74 -> 239;
                case 75 -> 76;
                case 76 -> 106;
                case 77 -> 236;
                case 78 -> 185;
                case 79 -> 54;
                case 80 -> 28;
                case 81 -> 77;
                case 82 -> 71;
                case 83 -> 142;
                case 84 -> 101;
                case 85 -> 137;
                case 86 -> 79;
                case 87 -> 103;
                case 88 -> 118;
                case 89 -> 47;
                case 90 -> 174;
                case 91 -> 91;
                case 92 -> 93;
                case 93 -> 100;
                case 94 -> 34;
                case 95 -> 18;
                case 96 -> 124;
                case 97 -> 29;
                case 98 -> 36;
                case 99 -> 180;
                case 100 -> 92;
                case 101 -> 160;
                case 102 -> 161;
                case 103 -> 1;
                case 104 -> 24;
                case 105 -> 27;
                case 106 -> 72;
                case 107 -> 83;
                case 108 -> 150;
                case 109 -> 130;
                case 110 -> 211;
                case 111 -> 235;
                case 112 -> 30;
                case 113 -> 81;
                case 114 -> 192;
                case 115 -> 147;
                case 116 -> 212;
                case 117 -> 2;
                case 118 -> 138;
                case 119 -> 238;
                case 120 -> 208;
                case 121 -> 133;
                case 122 -> 250;
                case 123 -> 225;
                case 124 -> 170;
                case 125 -> 115;
                case 126 -> 75;
                case 127 -> 167;
                case 128 -> 242;
                case 129 -> 156;
                case 130 -> 61;
                case 131 -> 240;
                case 132 -> 104;
                case 133 -> 182;
                case 134 -> 42;
                case 135 -> 224;
                case 136 -> 220;
                case 137 -> 233;
                case 138 -> 196;
                case 139 -> 96;
                case 140 -> 148;
                case 141 -> 213;
                case 142 -> 129;
                case 143 -> 207;
                case 144 -> 82;
                case 145 -> 108;
                case 146 -> 228;
                case 147 -> 99;
                case 148 -> 158;
                case 149 -> 171;
                case 150 -> 25;
                case 151 -> 45;
                case 152 -> 74;
                case 153 -> 8;
                case 154 -> 60;
                case 155 -> 181;
                case 156 -> 57;
                case 157 -> 38;
                case 158 -> 237;
                case 159 -> 216;
                case 160 -> 105;
                case 161 -> 78;
                case 162 -> 33;
                case 163 -> 193;
                case 164 -> 202;
                case 165 -> 255;
                case 166 -> 116;
                case 167 -> 254;
                case 168 -> 194;
                case 169 -> 35;
                case 170 -> 94;
                case 171 -> 218;
                case 172 -> 90;
                case 173 -> 113;
                case 174 -> 140;
                case 175 -> 249;
                case 176 -> 222;
                case 177 -> 20;
                case 178 -> 4;
                case 179 -> 136;
                case 180 -> 221;
                case 181 -> 166;
                case 182 -> 232;
                case 183 -> 206;
                case 184 -> 109;
                case 185 -> 97;
                case 186 -> 189;
                case 187 -> 125;
                case 188 -> 154;
                case 189 -> 55;
                case 190 -> 64;
                case 191 -> 48;
                case 192 -> 111;
                case 193 -> 110;
                case 194 -> 46;
                case 195 -> 132;
                case 196 -> 248;
                case 197 -> 252;
                case 198 -> 7;
                case 199 -> 244;
                case 200 -> 13;
                case 201 -> 119;
                case 202 -> 215;
                case 203 -> 144;
                case 204 -> 152;
                case 205 -> 162;
                case 206 -> 84;
                case 207 -> 143;
                case 208 -> 9;
                case 209 -> 175;
                case 210 -> 234;
                case 211 -> 87;
                case 212 -> 241;
                case 213 -> 183;
                case 214 -> 146;
                case 215 -> 51;
                case 216 -> 67;
                case 217 -> 159;
                case 218 -> 95;
                case 219 -> 153;
                case 220 -> 40;
                case 221 -> 199;
                case 222 -> 123;
                case 223 -> 131;
                case 224 -> 43;
                case 225 -> 186;
                case 226 -> 229;
                case 227 -> 217;
                case 228 -> 122;
                case 229 -> 179;
                case 230 -> 62;
                case 231 -> 209;
                case 232 -> 201;
                case 233 -> 200;
                case 234 -> 22;
                case 235 -> 231;
                case 236 -> 195;
                case 237 -> 16;
                case 238 -> 169;
                case 239 -> 65;
                case 240 -> 31;
                case 241 -> 205;
                case 242 -> 139;
                case 243 -> 66;
                case 244 -> 135;
                case 245 -> 226;
                case 246 -> 149;
                case 247 -> 15;
                case 248 -> 114;
                case 249 -> 214;
                case 250 -> 197;
                case 251 -> 246;
                case 252 -> 58;
                case 253 -> 120;
                case 254 -> 52;
                default -> 63;
            };
            // Both starting keys come from seed XOR salt minus seedMask, wrapped into 0 to 255;
            // for example a low byte of 64 with seedMask 100 gives 64 - 100 + 256 = 220.
            int resKey = seed ^ salt;
            int xorLo = (resKey & 0xff) - seedMask;
            if (xorLo < 0) {
                xorLo += 256;
            }
            // The high key uses bits 8 to 15 of resKey, reduced by the same seedMask and wrapped
            // the same way.
            int xorHi = ((resKey & 0xffff) >>> 8) - seedMask;
            if (xorHi < 0) {
                xorHi += 256;
            }
            // Even positions use xorLo and odd positions xorHi, so the two keys evolve
            // independently of each other.
            for (int position = 0; position < chars.length; position++) {
                if (position % 2 == 0) {
                    chars[position] = (char) (chars[position] ^ xorLo);
                    // After each character the key is rotated right by 3 within 8 bits and XORed
                    // with the decoded character, so it depends on the text decoded so far; for
                    // example 220 (11011100) rotates to 155 (10011011) before that XOR.
                    xorLo = ((xorLo >>> 3 | xorLo << 5) ^ chars[position]) & 0xff;
                } else {
                    chars[position] = (char) (chars[position] ^ xorHi);
                    xorHi = ((xorHi >>> 3 | xorHi << 5) ^ chars[position]) & 0xff;
                }
            }
            // The decoded text is interned and stored, so this slot is never decoded again.
            EmptyBox.decodedStrings[index] = new String(chars).intern();
        }
        return EmptyBox.decodedStrings[index];
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
