/*
 * Builds a Swing step panel for a ChatStep: a loading decorator wraps a GroupLayout panel with a
 * label, a text field, two component rows and a separator, and the buttons are created by factory
 * methods found through ReflectionUtil. Almost every member access and call goes through
 * ReflectionUtil.field or ReflectionUtil.method with a numeric id and a long key, and the real
 * exception is unwrapped from InvocationTargetException before it is rethrown. The constructor
 * registers a document listener, two button actions and two subscriptions on the step. Those
 * callbacks update boolean fields of the panel and then call the button and loading refresh
 * methods, which read the same fields to enable controls and show or hide the loading overlay.
 * Text-setting helpers guard themselves with a flag that is cleared on both normal and failing
 * exit.
 */
package com.intellij.ide.sharing.ui;

import com.intellij.ide.sharing.ClientContext;
import com.intellij.ide.consent2.ComponentFactory;
import com.intellij.ide.sharing.ui.InputValidator;
import com.intellij.ide.remote.proxy.CardEvent;
import com.intellij.ide.remote.proxy.ChatStep;
import com.intellij.openapi.Disposable;
import com.intellij.openapi.ui.LoadingDecorator;
import com.intellij.openapi.util.Pair;
import com.intellij.ui.components.JBPanel;
import com.intellij.ui.components.JBTextField;
import com.intellij.util.ui.JBUI;
import com.intellij.util.ui.StatusText;
import com.jetbrains.codeWithMe.model.ReflectionUtil;

import java.awt.Component;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JSeparator;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Panel for one ChatStep. Each helper takes a long key that is combined with constants to derive
 * further keys and to pick reflected members. Because fields are usually reached through
 * ReflectionUtil and not by name, a field's name tells a maintainer little about which helper
 * reads or writes it.
 */
class CollaborationPanel extends StepPanel<ChatStep> {
    /**
     * Validator instance created together with the panel and never reassigned. It is not
     * referenced by name in this file, so any use of it goes through a reflected field lookup.
     */
    @NotNull
    private final InputValidator model = new InputValidator();
    /**
     * Set once in the constructor from the button the reflected start-button factory returns.
     */
    @NotNull
    private final JButton startButton;
    @Nullable
    private final JButton cancelButton;
    /**
     * Connect and stop buttons come from the same reflected factory and differ only in the text
     * passed to it.
     */
    @NotNull
    private final JButton connectButton;
    @NotNull
    private final JButton stopButton;
    /**
     * Created with 30 columns in the constructor. Its empty-text placeholder, its label link and
     * its document listener are all set up there.
     */
    @NotNull
    private final JBTextField urlField;
    @NotNull
    private final JButton helpButton;
    /**
     * Holds the wrapper that owns the content panel. updateLoading starts and stops its overlay
     * through a reflected lookup of a LoadingDecorator field.
     */
    @NotNull
    private final LoadingDecorator loadingDecorator;
    /**
     * None of these boolean state flags is referenced by name in this file. The listeners and
     * helpers read and write boolean fields only through ReflectionUtil.field(...).getBoolean and
     * setBoolean.
     */
    private boolean connected;
    private boolean updating;
    private boolean editable;
    private boolean loaded;
    private boolean pending;
    private boolean started;
    private boolean locked;
    /**
     * Table of raw entries filled by the static initializer. decodeString reads one entry, turns
     * it into text and keeps the result in decodedStrings.
     */
    private static final String[] encryptedStrings;
    /**
     * Lazily filled cache with the same 16 slots as the raw table. A null slot means the entry has
     * not been decoded yet, and decodeString fills it on first use.
     */
    private static final String[] decodedStrings;

    // Splits the packed data into chunks and removes the first encoding layer of each entry.
    static {
        // Fixed capacity of 16. The loop stores one entry per chunk through count++, so more than
        // 16 chunks would overflow this array.
        String[] strings = new String[16];
        int count = 0;
        String data = "";
        int dataLength = "".length();
        // The first chunk length is fixed at 24. After that, the char that follows each chunk in
        // the data gives the length of the next chunk.
        char chunkLength = '\u0018';
        int offset = -1;
        outer:
        while (true) {
            // The first pass XORs with seed 126. The second pass, entered through stage 0, resets
            // the seed to 37 at the bottom of the inner loop.
            int seed = 126;
            offset++;
            String chunk = data.substring(offset, offset + chunkLength);
            int stage = -1;
            while (true) {
                char[] chars = chunk.toCharArray();
                int position = 0;
                do {
                    int mask;
                    // The mask repeats every 7 positions. For example, positions 0 and 7 both use
                    // mask 58 and position 3 uses 119, so each char is XORed with seed ^ mask for
                    // its position.
                    switch (position % 7) {
                        case 0:
                            mask = 58;
                            break;
                        case 1:
                            mask = 84;
                            break;
                        case 2:
                            mask = 73;
                            break;
                        case 3:
                            mask = 119;
                            break;
                        case 4:
                            mask = 11;
                            break;
                        case 5:
                            mask = 37;
                            break;
                        default:
                            mask = 96;
                            break;
                    }
                    // The XOR is done in place on the char copy, so the string in data is never
                    // changed.
                    chars[position] = (char) (chars[position] ^ (seed ^ mask));
                    position++;
                } while (position < chars.length);
                // Interning makes equal entries share one String instance.
                String decoded = new String(chars).intern();
                strings[count++] = decoded;
                // Stage 0 marks the second data block. When its offset passes the end, both tables
                // are published and the outer loop ends.
                if (stage == 0) {
                    if ((offset += chunkLength) < dataLength) {
                        chunkLength = data.charAt(offset);
                    } else {
                        encryptedStrings = strings;
                        decodedStrings = new String[16];
                        break outer;
                    }
                } else {
                    // While chunks remain in the first block, the loop reads the next length and
                    // restarts at outer, keeping seed 126.
                    if ((offset += chunkLength) < dataLength) {
                        chunkLength = data.charAt(offset);
                        continue outer;
                    }
                    // When the first block runs out, the reader switches to the second block:
                    // offset is reset to -1 and the length is reset to 24, so the next increment
                    // starts reading at 0.
                    data = "";
                    dataLength = "".length();
                    chunkLength = '\u0018';
                    offset = -1;
                }
                // The second block uses seed 37. Stage 0 then sends the end-of-data branch above
                // to the exit path and not back into this reset.
                seed = 37;
                offset++;
                chunk = data.substring(offset, offset + chunkLength);
                stage = 0;
            }
        }
    }

    /**
     * Builds the component tree in a fixed order. First the content panel and the loading
     * decorator, then the text lookups, field and buttons, then the layout groups, and last the
     * listeners and step subscriptions. Final fields must all be assigned before the early return
     * near the end, and the order above ensures that. Every checked exception from a reflected
     * call leaves the constructor through sneakyThrow, undeclared.
     */
    CollaborationPanel(@NotNull ComponentFactory componentFactory, @NotNull ChatStep step, @NotNull long key,
            @NotNull Disposable disposable) {
        // The base class receives a key derived from the one passed in, not the raw key.
        super(step, key ^ 0x58925cb8bb2eL);
        // Each derived key is the constructor key XORed with its own constant, so one input key
        // yields a separate key for each reflected call below.
        long panelKey = key ^ 0x3d245e204f1aL;
        // Splits a 64-bit key into the top 16 bits, the middle 32 bits and the low 16 bits. For
        // example, 0x0001_00000002_0003 gives 1, 2 and 3. dispatchToCore puts the three parts back
        // together the same way.
        int panelKeyHigh = (int) (panelKey >>> 48);
        int panelKeyMid = (int) (panelKey << 16 >>> 32);
        int panelKeyLow = (int) (panelKey << 48 >>> 48);
        long textKey = key ^ 0x653a40e2fb4cL;
        long fieldKey = key ^ 0x62973d2ed701L;
        long startKey = key ^ 0x41a1ea082cdfL;
        long cancelKey = key ^ 0x8641196701L;
        long buttonKey = key ^ 0x48c1d2cd3b5bL;
        long helpKey = key ^ 0x35675b61dc29L;
        int helpKeyHigh = (int) (helpKey >>> 48);
        int helpKeyMid = (int) (helpKey << 16 >>> 32);
        int helpKeyLow = (int) (helpKey << 48 >>> 48);
        long rowKey = key ^ 0x65173b4539c0L;
        long bindKey = key ^ 0x77f7c84ddd58L;
        int bindKeyHigh = (int) (bindKey >>> 48);
        int bindKeyMid = (int) (bindKey << 16 >>> 32);
        int bindKeyLow = (int) (bindKey << 48 >>> 48);
        long stateKey = key ^ 0x7b128ab715feL;
        long pairKey = key ^ 0x474eb9277f1cL;
        // Read once here and used only at the end of the constructor to size the checkpoint array:
        // 1 on the primary path, 0 otherwise.
        int flow = StepPanel.isPrimaryPath() ? 1 : 0;
        try {
            // The split parts of panelKey are passed as a short and two ints, together with the
            // layout that the created panel starts with.
            Object[] panelArgs = ReflectionUtil.args(new GridBagLayout(), (short) panelKeyHigh, panelKeyMid, panelKeyLow);
            Method panelFactory = ReflectionUtil.method(5403071238132659691L, key);
            JBPanel panel;
            // Reflection wraps any exception thrown by the callee in InvocationTargetException.
            // Rethrowing getTargetException passes the callee's own exception up, and every
            // reflected call in this file repeats this pattern.
            try {
                panel = (JBPanel) panelFactory.invoke(null, panelArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // A 1x1 GridLayout makes the decorator's component, the only child added, fill the
            // whole panel.
            setLayout(new GridLayout(1, 1));
            // 300 is the decorator's start delay in milliseconds. The disposable ties the
            // decorator's lifetime to the caller's parent.
            loadingDecorator = new LoadingDecorator(panel, disposable, 300);
            // The decorator is fetched back from this instance through a reflected field and cast.
            // If the id resolved to a field of another type, the cast would fail with
            // ClassCastException.
            LoadingDecorator decorator = (LoadingDecorator) ReflectionUtil.field(5448688822049855055L, key).get(this);
            // Text lookups pass textKey, a string from decodeString and an empty varargs array,
            // and invoke a static method with a null receiver. The same lookup id is reused below
            // for the label, placeholder, start, connect and stop texts.
            Object[] loadingTextArgs = ReflectionUtil.args(textKey,
                    decodeString(1554228060 - (char) -30699, 1554228060 - 14655, (int) key), new Object[0]);
            Method loadingTextLookup = ReflectionUtil.method(5262243663644550392L, key);
            String loadingText;
            try {
                loadingText = (String) loadingTextLookup.invoke(null, loadingTextArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The loading text must be set before the decorator is first shown, or its overlay
            // would appear without a message.
            decorator.setLoadingText(loadingText);
            // Only the decorator's component is added to this panel. The content panel reaches the
            // screen through that wrapper.
            add(((LoadingDecorator) ReflectionUtil.field(5448688822049855055L, key).get(this)).getComponent());
            // The GroupLayout replaces the GridBagLayout the panel was created with. The two
            // sequential groups are installed at once and filled in further down.
            GroupLayout layout = new GroupLayout(panel);
            panel.setLayout(layout);
            GroupLayout.SequentialGroup horizontalGroup = layout.createSequentialGroup();
            GroupLayout.SequentialGroup verticalGroup = layout.createSequentialGroup();
            layout.setHorizontalGroup(horizontalGroup);
            layout.setVerticalGroup(verticalGroup);
            Object[] labelTextArgs = ReflectionUtil.args(textKey,
                    decodeString(1554228060 - (char) -30698, 1554228060 - 15700, (int) key), new Object[0]);
            Method labelTextLookup = ReflectionUtil.method(5262243663644550392L, key);
            String labelText;
            try {
                labelText = (String) labelTextLookup.invoke(null, labelTextArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The label text comes from the same reflected lookup. setLabelFor further down links
            // the label to the field for mnemonics and accessibility.
            JLabel label = new JLabel(labelText);
            // The field must be assigned before the reflected field lookups below read it from
            // this instance.
            urlField = new JBTextField(30);
            // A static setup method receives the field value read back from this instance,
            // together with fieldKey.
            Object[] fieldArgs = ReflectionUtil.args(fieldKey,
                    ReflectionUtil.field(5448348548461005656L, key).get(this));
            Method fieldSetup = ReflectionUtil.method(5404117678947626630L, key);
            try {
                fieldSetup.invoke(null, fieldArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The placeholder is drawn by the field's StatusText only while the field is empty. It
            // does not change the field's document.
            StatusText emptyText = ((JBTextField) ReflectionUtil.field(5448348548461005656L, key).get(this))
                    .getEmptyText();
            Object[] placeholderArgs = ReflectionUtil.args(textKey,
                    decodeString(1554228060 - (char) -30697, -1554228060 - -15491, (int) key), new Object[0]);
            Method placeholderLookup = ReflectionUtil.method(5262243663644550392L, key);
            String placeholder;
            try {
                placeholder = (String) placeholderLookup.invoke(null, placeholderArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            emptyText.setText(placeholder);
            label.setLabelFor((JBTextField) ReflectionUtil.field(5448348548461005656L, key).get(this));
            Object[] startTextArgs = ReflectionUtil.args(textKey,
                    decodeString(1554228060 - (char) -30696, 1554228060 - (char) -32619, (int) key), new Object[0]);
            Method startTextLookup = ReflectionUtil.method(5262243663644550392L, key);
            Object startText;
            try {
                startText = startTextLookup.invoke(null, startTextArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // A static method receives the step before any button is created.
            Object[] stepArgs = ReflectionUtil.args(step);
            Method stepSetup = ReflectionUtil.method(5396358723014061675L, key);
            try {
                stepSetup.invoke(null, stepArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The start action calls step.start() directly and not through reflection. The factory
            // is invoked on this instance, so it may read panel state.
            Object[] startButtonArgs = ReflectionUtil.args(startText, (Runnable) () -> step.start(), startKey);
            Method startButtonFactory = ReflectionUtil.method(5432263091809204145L, key);
            JButton createdStartButton;
            try {
                createdStartButton = (JButton) startButtonFactory.invoke(this, startButtonArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Assigning the final field here is what allows the reflected field read on the next
            // line to return a non-null button.
            startButton = createdStartButton;
            ((JButton) ReflectionUtil.field(5448285164396884499L, key).get(this)).setEnabled(false);
            // The cancel factory is given only a key, not text, and its result may be null.
            Object[] cancelButtonArgs = ReflectionUtil.args(cancelKey);
            Method cancelButtonFactory = ReflectionUtil.method(5375294098595823732L, key);
            JButton createdCancelButton;
            try {
                createdCancelButton = (JButton) cancelButtonFactory.invoke(this, cancelButtonArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            cancelButton = createdCancelButton;
            Object[] connectTextArgs = ReflectionUtil.args(textKey,
                    decodeString(1554228060 - (char) -30695, -1554228060 - -10961, (int) key), new Object[0]);
            Method connectTextLookup = ReflectionUtil.method(5262243663644550392L, key);
            Object connectText;
            try {
                connectText = connectTextLookup.invoke(null, connectTextArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The connect and stop buttons use the same factory id and buttonKey. The only
            // difference between them is the text argument.
            Object[] connectButtonArgs = ReflectionUtil.args(buttonKey, connectText);
            Method connectButtonFactory = ReflectionUtil.method(5430964826275338279L, key);
            JButton createdConnectButton;
            try {
                createdConnectButton = (JButton) connectButtonFactory.invoke(this, connectButtonArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            connectButton = createdConnectButton;
            Object[] stopTextArgs = ReflectionUtil.args(textKey,
                    decodeString(1554228060 - (char) -30694, 1554228060 - (char) -30517, (int) key), new Object[0]);
            Method stopTextLookup = ReflectionUtil.method(5262243663644550392L, key);
            Object stopText;
            try {
                stopText = stopTextLookup.invoke(null, stopTextArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Stop uses the same factory as connect. The reflected field read after this
            // assignment disables a button before any state update has run.
            Object[] stopButtonArgs = ReflectionUtil.args(buttonKey, stopText);
            Method stopButtonFactory = ReflectionUtil.method(5430964826275338279L, key);
            JButton createdStopButton;
            try {
                createdStopButton = (JButton) stopButtonFactory.invoke(this, stopButtonArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            stopButton = createdStopButton;
            ((JButton) ReflectionUtil.field(5448448546432574516L, key).get(this)).setEnabled(false);
            // The help button's factory takes the split parts of helpKey as a short and two ints
            // and is called statically.
            Object[] helpButtonArgs = ReflectionUtil.args((short) helpKeyHigh, helpKeyMid, helpKeyLow);
            Method helpButtonFactory = ReflectionUtil.method(5448432040389728782L, key);
            JButton createdHelpButton;
            try {
                createdHelpButton = (JButton) helpButtonFactory.invoke(null, helpButtonArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            helpButton = createdHelpButton;
            // Both rows are built by the same static factory with an empty JComponent array, so
            // each call creates a separate component that starts with no children.
            Object[] topRowArgs = ReflectionUtil.args(rowKey, new JComponent[]{});
            Method topRowFactory = ReflectionUtil.method(5387586167905526373L, key);
            JComponent topRow;
            try {
                topRow = (JComponent) topRowFactory.invoke(null, topRowArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Orientation 0 is SwingConstants.HORIZONTAL. The colour comes from the current theme
            // and follows theme changes only when re-read.
            JSeparator separator = new JSeparator(0);
            // The separator is styled with the theme colour the platform uses for this kind of
            // divider.
            separator.setForeground(JBUI.CurrentTheme.LicenseDialog.LicenseServer.getSeparatorColor());
            Object[] bottomRowArgs = ReflectionUtil.args(rowKey, new JComponent[]{});
            Method bottomRowFactory = ReflectionUtil.method(5387586167905526373L, key);
            JComponent bottomRow;
            try {
                bottomRow = (JComponent) bottomRowFactory.invoke(null, bottomRowArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Horizontally, the label comes first, then a scaled 4-pixel gap, then one
            // leading-aligned column holding the field, both rows and the separator. This column
            // starts every row at the field's left edge.
            horizontalGroup.addComponent(label).addGap(JBUI.scale(4))
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent((JBTextField) ReflectionUtil.field(5448348548461005656L, key).get(this))
                    .addComponent(topRow).addComponent(separator).addComponent(bottomRow));
            // Vertically, the label and field share a baseline, followed by the top row, the
            // separator and the bottom row with scaled 8-pixel gaps between them. In the size
            // arguments, -1 is DEFAULT_SIZE for minimum and preferred and -2 is PREFERRED_SIZE for
            // maximum, so no row grows taller than it needs.
            verticalGroup.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(label, -1, -1, -2)
                    .addComponent((JBTextField) ReflectionUtil.field(5448348548461005656L, key).get(this), -1, -1, -2))
                    .addGap(JBUI.scale(8)).addComponent(topRow, -1, -1, -2)
                    .addGap(JBUI.scale(8)).addComponent(separator, -1, -1, -2).addGap(JBUI.scale(8))
                    .addComponent(bottomRow, -1, -1, -2);
            // Axis 0 is SwingConstants.HORIZONTAL. The two rows and the separator are forced to
            // the same width, namely the widest of the three.
            layout.linkSize(0, new Component[]{topRow, separator, bottomRow});
            // A bind method on this instance receives the field and the split parts of bindKey.
            Object[] bindArgs = ReflectionUtil.args(ReflectionUtil.field(5448348548461005656L, key).get(this),
                    (short) bindKeyHigh, bindKeyMid, bindKeyLow);
            Method bindMethod = ReflectionUtil.method(5376337576583557184L, key);
            try {
                bindMethod.invoke(this, bindArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            ((JBTextField) ReflectionUtil.field(5448348548461005656L, key).get(this)).getDocument()
                    .addDocumentListener(new UrlFieldListener(this));
            ((JButton) ReflectionUtil.field(5504299743406860009L, key).get(this)).addActionListener(event -> {
                // Listener interfaces declare no checked exceptions, so each callback catches
                // Throwable and rethrows it through sneakyThrow. Checked exceptions from the
                // reflected call then reach the event thread unchanged.
                try {
                    long actionKey = 117157525658258L;
                    // Each callback carries its own literal key and derives its arguments from it,
                    // so it does not depend on the constructor's key parameter.
                    Object[] actionArgs = ReflectionUtil.args(actionKey ^ 0x165379b0f074L);
                    Method action = ReflectionUtil.method(2202754915519494485L, actionKey);
                    try {
                        action.invoke(step, actionArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                } catch (Throwable undeclared) {
                    throw sneakyThrow(undeclared);
                }
            });
            ((JButton) ReflectionUtil.field(5448448546432574516L, key).get(this)).addActionListener(event -> {
                // The second button action works like the first, but it invokes its reflected
                // method on this panel instead of on the step.
                try {
                    long actionKey = 7901231190003L;
                    Object[] actionArgs = ReflectionUtil.args(actionKey ^ 0x6dc187c220dfL);
                    Method action = ReflectionUtil.method(862393637265457749L, actionKey);
                    try {
                        action.invoke(this, actionArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                } catch (Throwable undeclared) {
                    throw sneakyThrow(undeclared);
                }
            });
            // The subscription arguments are a static value read with a null receiver, stateKey
            // and a Consumer of CardEvent. The subscribe call is made on the step.
            Object[] stateListenerArgs = ReflectionUtil.args(ReflectionUtil.field(5338598411572940209L, key).get(null),
                    stateKey, (Consumer<CardEvent>) event -> {
                try {
                    long eventKey = 67654678421732L;
                    long valueKey = eventKey ^ 0x12591dd3c743L;
                    long validateKey = eventKey ^ 0x15cbaff93539L;
                    long buttonsKey = eventKey ^ 0x639c486e8686L;
                    long applyKey = eventKey ^ 0x6eee2cf3f4faL;
                    // Events are ignored unless the primary path is active, so no validation and
                    // no button refresh take place in that case.
                    boolean active = StepPanel.isPrimaryPath();
                    if (!active) {
                        return;
                    }
                    // A null event or a null value from it is treated as an empty string, so the
                    // validator and the apply method below never receive null.
                    String value = "";
                    if (event != null) {
                        Object[] valueArgs = ReflectionUtil.args(valueKey);
                        Method valueGetter = ReflectionUtil.method(2491662612739736594L, eventKey);
                        String eventValue;
                        try {
                            eventValue = (String) valueGetter.invoke(event, valueArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        // Only a non-null value replaces the empty default.
                        if (eventValue != null) {
                            value = eventValue;
                        }
                    }
                    // The validator is read from this instance and its check is called
                    // reflectively. The result is unboxed from Boolean, so a null return would
                    // throw NullPointerException.
                    Object validator = ReflectionUtil.field(2658855926391535637L, eventKey).get(this);
                    Object[] validateArgs = ReflectionUtil.args(validateKey, value);
                    Method validate = ReflectionUtil.method(2658928895911235172L, eventKey);
                    boolean valid;
                    try {
                        valid = (Boolean) validate.invoke(validator, validateArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    // The validation result is stored in a boolean field before the button refresh
                    // runs, so that refresh sees the new value.
                    ReflectionUtil.field(2658754089473057359L, eventKey).setBoolean(this, valid);
                    // Buttons are refreshed first and the value is applied after that. The apply
                    // step therefore runs with controls that already reflect the validation
                    // result.
                    Object[] buttonsArgs = ReflectionUtil.args(buttonsKey);
                    Method buttonsUpdate = ReflectionUtil.method(2658674110408182204L, eventKey);
                    try {
                        buttonsUpdate.invoke(this, buttonsArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    // The apply method receives the same string that was validated.
                    Object[] applyArgs = ReflectionUtil.args(applyKey, value);
                    Method apply = ReflectionUtil.method(2659008237239516016L, eventKey);
                    try {
                        apply.invoke(this, applyArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                } catch (Throwable undeclared) {
                    throw sneakyThrow(undeclared);
                }
            });
            // Registration with the step happens only after every component and button field is
            // set, so an immediate callback finds the fields it reads already assigned.
            Method stateSubscribe = ReflectionUtil.method(5333415448700594005L, key);
            try {
                stateSubscribe.invoke(step, stateListenerArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The second subscription takes two static values, one of them the same static value
            // used by the first subscription, plus a Consumer of Pair whose two halves are cast to
            // CardEvent.
            Object[] pairListenerArgs = ReflectionUtil.args(ReflectionUtil.field(5335802869299050289L, key).get(null),
                    pairKey, ReflectionUtil.field(5338598411572940209L, key).get(null), (Consumer<Pair>) pair -> {
                try {
                    long pairEventKey = 58625041783089L;
                    long activeKey = pairEventKey ^ 0xd92312b1ac4L;
                    long buttonsKey = pairEventKey ^ 0x6ecd9437f7afL;
                    // For each half of the pair, the state check runs and its Boolean result is
                    // stored in its own field. A half that is skipped leaves false.
                    boolean active = StepPanel.isPrimaryPath();
                    CardEvent first = (CardEvent) pair.first;
                    CardEvent second = (CardEvent) pair.second;
                    boolean firstActive = false;
                    // On the primary path a null half is skipped and counts as false. For example,
                    // a pair (event, null) stores the event's result and false.
                    if (!active || first != null) {
                        Object[] checkArgs = ReflectionUtil.args(activeKey);
                        Method check = ReflectionUtil.method(6575478788845747234L, pairEventKey);
                        try {
                            firstActive = (Boolean) check.invoke(first, checkArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    }
                    // Both fields are written before the single button refresh at the end, so the
                    // refresh sees a consistent pair.
                    ReflectionUtil.field(6715448611965755805L, pairEventKey).setBoolean(this, firstActive);
                    boolean secondActive = false;
                    if (!active || second != null) {
                        Object[] checkArgs = ReflectionUtil.args(activeKey);
                        Method check = ReflectionUtil.method(6575478788845747234L, pairEventKey);
                        try {
                            secondActive = (Boolean) check.invoke(second, checkArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    }
                    ReflectionUtil.field(6715519996578587982L, pairEventKey).setBoolean(this, secondActive);
                    // One refresh covers both halves, instead of one refresh after each field
                    // write.
                    Object[] buttonsArgs = ReflectionUtil.args(buttonsKey);
                    Method buttonsUpdate = ReflectionUtil.method(6715977292770476612L, pairEventKey);
                    try {
                        buttonsUpdate.invoke(this, buttonsArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                } catch (Throwable undeclared) {
                    throw sneakyThrow(undeclared);
                }
            });
            // Subscribing after the first subscription means both callbacks are in place before
            // the constructor returns.
            Method pairSubscribe = ReflectionUtil.method(5402478126505777362L, key);
            try {
                pairSubscribe.invoke(step, pairListenerArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Starting from 1 or 0 recorded from the path check: a non-negative key on the primary
            // path returns without a checkpoint, a non-negative key on the other path checks in
            // with an array of one, and a negative key checks in with an array of 1 or 0 depending
            // on the path.
            int size = flow;
            if (key >= 0L) {
                if (size != 0) {
                    return;
                }
                size = 1;
            }
            ClientContext.checkpoint(new int[size]);
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Marks an operation as running, refreshes the buttons, starts the step's operation and
     * registers a callback that clears the mark and refreshes again. The flag is set before the
     * buttons are refreshed, so controls change state before the operation starts.
     */
    private void beginOperation(long key) {
        try {
            long buttonsKey = key ^ 0x3172012b81b2L;
            long operationKey = key ^ 0x15cf8c94099eL;
            // The running flag must be true before the button refresh, or the refresh would still
            // enable controls for a second start.
            ReflectionUtil.field(3109845026897613559L, key).setBoolean(this, true);
            Object[] buttonsArgs = ReflectionUtil.args(buttonsKey);
            Method buttonsUpdate = ReflectionUtil.method(3111616241269273689L, key);
            try {
                buttonsUpdate.invoke(this, buttonsArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The step is read from this instance, and the operation method called on it returns a
            // future-like object that the completion hook is then invoked on.
            ChatStep step = (ChatStep) ReflectionUtil.field(3293522544143383550L, key).get(this);
            Object[] operationArgs = ReflectionUtil.args(operationKey);
            Method operation = ReflectionUtil.method(3111863364985686527L, key);
            Object future;
            try {
                future = operation.invoke(step, operationArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The completion callback ignores both the result and the error. The flag is cleared
            // and the panel refreshed whether the operation succeeds or fails.
            Object[] completionArgs = ReflectionUtil.args((BiConsumer<Void, Throwable>) (result, error) -> {
                try {
                    long completionKey = 72575845353308L;
                    long refreshKey = completionKey ^ 0x199dc186e9c2L;
                    // The flag is cleared before the refresh so that the refresh reads the idle
                    // state.
                    ReflectionUtil.field(4852711596689078919L, completionKey).setBoolean(this, false);
                    Object[] refreshArgs = ReflectionUtil.args(refreshKey);
                    Method refreshMethod = ReflectionUtil.method(4854465416461655081L, completionKey);
                    try {
                        refreshMethod.invoke(this, refreshArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                } catch (Throwable undeclared) {
                    throw sneakyThrow(undeclared);
                }
            });
            // The hook is invoked on the returned object itself. If the operation method returned
            // null, this call would throw instead of registering the callback.
            Method completionHook = ReflectionUtil.method(3181176061417866018L, key);
            try {
                completionHook.invoke(future, completionArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Brings the decorator's overlay in line with the busy state. Busy is the OR of up to three
     * boolean fields. When the stored loading flag changes, the new value is stored and a
     * notification method runs, then the overlay is started or stopped.
     */
    private void updateLoading(long key) {
        try {
            long changedKey = key ^ 0x5887d8008fcL;
            boolean active = StepPanel.isPrimaryPath();
            // The second and third fields are read only on the primary path and only while busy is
            // still false, so the first true flag decides the result early.
            boolean busy = ReflectionUtil.field(-6152622826396576206L, key).getBoolean(this);
            if (active && !busy) {
                busy = ReflectionUtil.field(-6152692148670131487L, key).getBoolean(this);
                if (!busy) {
                    busy = ReflectionUtil.field(-6153514813326306491L, key).getBoolean(this);
                }
            }
            // The loading flag read here is what the comparison below uses to decide whether
            // anything changed.
            boolean loading = ReflectionUtil.field(-6153366640127225236L, key).getBoolean(this);
            // If the flag already matches, the method returns without touching the decorator. For
            // example, busy false and loading false means no call at all.
            if (key > 0L && active) {
                if (loading == busy) {
                    return;
                }
                ReflectionUtil.field(-6153366640127225236L, key).setBoolean(this, busy);
                Object[] changedArgs = ReflectionUtil.args(changedKey);
                Method onLoadingChanged = ReflectionUtil.method(-6151947807226411066L, key);
                try {
                    onLoadingChanged.invoke(this, changedArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                loading = busy;
            }
            // For example, with a positive key on the primary path, busy true and loading false:
            // the flag is stored as true, the notification runs, loading is started, loading
            // becomes true from active, and the method returns before stopLoading.
            if (key > 0L && loading) {
                ((LoadingDecorator) ReflectionUtil.field(-5953578108342587214L, key).get(this)).startLoading(false);
                // Setting loading to active means stopLoading runs only when the primary path is
                // inactive, after loading was started.
                loading = active;
            }
            // Whenever loading is still false here, the overlay is stopped. With a positive key on
            // the primary path and busy false, that covers both a true-to-false change and the
            // case where both were already false.
            if (loading) {
                return;
            }
            ((LoadingDecorator) ReflectionUtil.field(-5953578108342587214L, key).get(this)).stopLoading();
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Enables or disables each control from boolean fields. On the normal path most controls are
     * enabled when the busy-like field is false, and on the alternate path the raw field value is
     * used. The action and submit buttons also need a second field to be true.
     */
    private void updateButtons(long key) {
        try {
            // isAlternatePath flips the sense of every enable rule below. With inverted true, each
            // control takes its field value unchanged.
            boolean inverted = StepPanel.isAlternatePath();
            JButton actionButton = (JButton) ReflectionUtil.field(-6512994335989507054L, key).get(this);
            // With a positive key on the normal path, the button is enabled only when this field
            // is true and the busy-like field is false. For example, true and true gives disabled.
            boolean actionEnabled = ReflectionUtil.field(-6745361597016431415L, key).getBoolean(this);
            if (key <= 0L) {
                if (!inverted) {
                    actionEnabled = !actionEnabled;
                }
            } else if (!inverted && actionEnabled) {
                // A false first field short-circuits here and leaves the button disabled without
                // reading the second field.
                actionEnabled = !ReflectionUtil.field(-6744461306243687792L, key).getBoolean(this);
            }
            actionButton.setEnabled(actionEnabled);
            // Idle-state controls follow the plain rule: enabled when the busy-like field is
            // false.
            JButton idleButton = (JButton) ReflectionUtil.field(-6745773074503382808L, key).get(this);
            boolean idleEnabled = ReflectionUtil.field(-6744461306243687792L, key).getBoolean(this);
            if (!inverted) {
                idleEnabled = !idleEnabled;
            }
            idleButton.setEnabled(idleEnabled);
            // The input component defaults to this panel and is replaced by a field read only when
            // the key is positive. The cast below expects a text field.
            Object inputComponent = this;
            if (key > 0L) {
                // The null check allows for an optional button that may be absent. The button is
                // skipped, not touched, when the field holds null.
                if (!inverted && ReflectionUtil.field(-6745756175008576166L, key).get(this) != null) {
                    JButton optionalButton = (JButton) ReflectionUtil.field(-6745756175008576166L, key).get(this);
                    boolean optionalEnabled = ReflectionUtil.field(-6744461306243687792L, key).getBoolean(this);
                    if (!inverted) {
                        optionalEnabled = !optionalEnabled;
                    }
                    optionalButton.setEnabled(optionalEnabled);
                }
                // With a positive key, the text field is read from this instance so that it can be
                // enabled or disabled together with the buttons.
                inputComponent = ReflectionUtil.field(-6512930230396099239L, key).get(this);
            }
            JBTextField inputField = (JBTextField) inputComponent;
            boolean inputEnabled = ReflectionUtil.field(-6744461306243687792L, key).getBoolean(this);
            if (!inverted) {
                inputEnabled = !inputEnabled;
            }
            inputField.setEnabled(inputEnabled);
            // The submit button uses the same two-field rule as the action button at the top.
            JButton submitButton = (JButton) ReflectionUtil.field(-6512830404208784843L, key).get(this);
            boolean submitEnabled = ReflectionUtil.field(-6745361597016431415L, key).getBoolean(this);
            if (key <= 0L) {
                if (!inverted) {
                    submitEnabled = !submitEnabled;
                }
            } else if (!inverted && submitEnabled) {
                submitEnabled = !ReflectionUtil.field(-6744461306243687792L, key).getBoolean(this);
            }
            submitButton.setEnabled(submitEnabled);
            JButton visibleButton = (JButton) ReflectionUtil.field(-6745567629225773334L, key).get(this);
            boolean visibleEnabled = ReflectionUtil.field(-6744461306243687792L, key).getBoolean(this);
            if (!inverted) {
                visibleEnabled = !visibleEnabled;
            }
            // The last button follows the plain rule and is then forced visible, so a refresh
            // always shows it even after something else has hidden it.
            visibleButton.setEnabled(visibleEnabled);
            ((JButton) ReflectionUtil.field(-6745567629225773334L, key).get(this)).setVisible(true);
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Converts a text with a static method and passes the result, a static target value and the
     * split parts of a derived key to the step. A guard flag stops nested calls: it is set for the
     * duration and cleared on both normal and exceptional exit.
     */
    private void showStatus(@NotNull long key, @NotNull String text) {
        try {
            // statusKey is split into a short and two ints in the same way as in the constructor,
            // for the apply call further down.
            long statusKey = key ^ 0x6b28aea7f79L;
            int statusKeyHigh = (int) (statusKey >>> 48);
            int statusKeyMid = (int) (statusKey << 16 >>> 32);
            int statusKeyLow = (int) (statusKey << 48 >>> 48);
            boolean inverted = StepPanel.isAlternatePath();
            // guard flag keeps this update from running re-entrantly
            boolean guarded = ReflectionUtil.field(-4153334670345057158L, key).getBoolean(this);
            // On the normal path, a set guard returns at once, and a non-positive key clears the
            // guard and returns without applying anything.
            if (!inverted) {
                if (guarded) {
                    return;
                }
                // This branch resets the guard to false instead of leaving it as found, so a later
                // call with a positive key is not blocked.
                if (key <= 0L) {
                    ReflectionUtil.field(-4153334670345057158L, key).setBoolean(this, false);
                    return;
                }
                guarded = ReflectionUtil.field(-4153417015890769568L, key).getBoolean(this);
            }
            if (guarded) {
                return;
            }
            // The guard is set before the step call, so any nested call to this method during the
            // apply returns early.
            ReflectionUtil.field(-4153334670345057158L, key).setBoolean(this, true);
            // If conversion or the apply throws, the catch below clears the guard before
            // rethrowing. Otherwise a failed update would leave the flag set and every later call
            // would return at once.
            try {
                ChatStep step = (ChatStep) ReflectionUtil.field(-4556019840991242609L, key).get(this);
                Object target = ReflectionUtil.field(-4600282926858532977L, key).get(null);
                Object[] convertArgs = ReflectionUtil.args(text);
                Method convert = ReflectionUtil.method(-4599226367099602735L, key);
                Object converted;
                try {
                    converted = convert.invoke(null, convertArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // Arguments are the static target, the converted text and the three parts of
                // statusKey, and the method is invoked on the step.
                Object[] applyArgs = ReflectionUtil.args(target, converted, (short) statusKeyHigh, statusKeyMid,
                        statusKeyLow);
                Method apply = ReflectionUtil.method(-4596626482817050251L, key);
                try {
                    apply.invoke(step, applyArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            } catch (Throwable e) {
                // Clearing the guard here keeps it from staying true after a failure. The original
                // throwable is then rethrown unchanged.
                ReflectionUtil.field(-4153334670345057158L, key).setBoolean(this, false);
                throw e;
            }
            // On the normal path the guard is cleared after the apply has returned.
            ReflectionUtil.field(-4153334670345057158L, key).setBoolean(this, false);
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Sets the text field's content under a guard flag, so nested calls that happen while setText
     * runs return without writing. The flag is cleared on both normal and exceptional exit, as in
     * showStatus.
     */
    private void setFieldText(@NotNull long key, @NotNull String text) {
        try {
            boolean active = StepPanel.isPrimaryPath();
            // guard flag keeps this update from running re-entrantly
            boolean guarded = ReflectionUtil.field(-3450014699329970397L, key).getBoolean(this);
            if (active) {
                if (guarded) {
                    return;
                }
                // On the primary path a negative key sets the guard to true and returns, so later
                // calls on that path return early until something clears the flag.
                if (key < 0L) {
                    ReflectionUtil.field(-3450014699329970397L, key).setBoolean(this, true);
                    return;
                }
                guarded = ReflectionUtil.field(-3449923558664316359L, key).getBoolean(this);
            }
            if (guarded) {
                return;
            }
            // The guard is raised before setText, so a nested call to this method while the
            // document changes returns at once.
            ReflectionUtil.field(-3450014699329970397L, key).setBoolean(this, true);
            try {
                ((JBTextField) ReflectionUtil.field(-2890922815873411291L, key).get(this)).setText(text);
            } catch (Throwable e) {
                // Clearing the flag before rethrowing keeps a failed setText from blocking every
                // later update.
                ReflectionUtil.field(-3450014699329970397L, key).setBoolean(this, false);
                throw e;
            }
            // On success the flag is cleared only after setText has returned, which covers any
            // listener work done during that call.
            ReflectionUtil.field(-3450014699329970397L, key).setBoolean(this, false);
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * This panel's override does nothing, so a refresh request through the base class has no
     * effect here.
     */
    @Override
    void refresh(long key) {
    }

    /**
     * Rebuilds a long key from a short and two ints and invokes a method on the step with a key
     * derived from it. Callers pass the three parts produced by the high, middle and low split
     * used in the constructor.
     */
    void dispatchToCore(short high, int mid, int low) {
        try {
            // Reverses the constructor's split. For example, high 1, mid 2 and low 3 give
            // 0x0001_00000002_0003. The mid shift left by 32 and then right by 16 drops the sign
            // extension of the int, and the low shifts keep only the bottom 16 bits.
            long key = (long) high << 48 | (long) mid << 32 >>> 16 | (long) low << 48 >>> 48;
            // The step method receives dispatchKey, not the rebuilt key itself.
            long dispatchKey = key ^ 0x3bcf2ab99209L;
            ChatStep step = (ChatStep) ReflectionUtil.field(7429763430224130385L, key).get(this);
            Object[] dispatchArgs = ReflectionUtil.args(dispatchKey);
            Method dispatch = ReflectionUtil.method(7027604675467509629L, key);
            try {
                dispatch.invoke(step, dispatchArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    // Decodes one entry of the string table and caches the result.
    private static String decodeString(int encryptedIndex, int keyLengthNoise, int decryptionKey) {
        // The masked index must be below 16, because both tables have 16 slots. A larger value
        // would throw ArrayIndexOutOfBoundsException.
        int decodedIndex = (encryptedIndex ^ decryptionKey ^ 0x5324) & 0xffff;
        // Each slot is decoded at most once. Later calls with an argument that maps to the same
        // index return the cached string.
        if (decodedStrings[decodedIndex] == null) {
            // toCharArray gives a copy, so decoding in place leaves the raw table unchanged.
            char[] encryptedChars = encryptedStrings[decodedIndex].toCharArray();
            int rotatedKeyLength;
            // The low byte of the first raw char selects one value from a fixed 256-case table.
            // That value offsets both starting keys below.
            switch (encryptedChars[0] & 0xff) {
                case 0:
                    rotatedKeyLength = 123;
                    break;
                case 1:
                    rotatedKeyLength = 250;
                    break;
                case 2:
                    rotatedKeyLength = 2;
                    break;
                case 3:
                    rotatedKeyLength = 115;
                    break;
                case 4:
                    rotatedKeyLength = 157;
                    break;
                case 5:
                    rotatedKeyLength = 98;
                    break;
                case 6:
                    rotatedKeyLength = 146;
                    break;
                case 7:
                    rotatedKeyLength = 21;
                    break;
                case 8:
                    rotatedKeyLength = 222;
                    break;
                case 9:
                    rotatedKeyLength = 214;
                    break;
                case 10:
                    rotatedKeyLength = 201;
                    break;
                case 11:
                    rotatedKeyLength = 6;
                    break;
                case 12:
                    rotatedKeyLength = 175;
                    break;
                case 13:
                    rotatedKeyLength = 184;
                    break;
                case 14:
                    rotatedKeyLength = 121;
                    break;
                case 15:
                    rotatedKeyLength = 63;
                    break;
                case 16:
                    rotatedKeyLength = 181;
                    break;
                case 17:
                    rotatedKeyLength = 15;
                    break;
                case 18:
                    rotatedKeyLength = 137;
                    break;
                case 19:
                    rotatedKeyLength = 213;
                    break;
                case 20:
                    rotatedKeyLength = 12;
                    break;
                case 21:
                    rotatedKeyLength = 57;
                    break;
                case 22:
                    rotatedKeyLength = 195;
                    break;
                case 23:
                    rotatedKeyLength = 113;
                    break;
                case 24:
                    rotatedKeyLength = 151;
                    break;
                case 25:
                    rotatedKeyLength = 104;
                    break;
                case 26:
                    rotatedKeyLength = 163;
                    break;
                case 27:
                    rotatedKeyLength = 219;
                    break;
                case 28:
                    rotatedKeyLength = 237;
                    break;
                case 29:
                    rotatedKeyLength = 116;
                    break;
                case 30:
                    rotatedKeyLength = 241;
                    break;
                case 31:
                    rotatedKeyLength = 249;
                    break;
                case 32:
                    rotatedKeyLength = 72;
                    break;
                case 33:
                    rotatedKeyLength = 75;
                    break;
                case 34:
                    rotatedKeyLength = 165;
                    break;
                case 35:
                    rotatedKeyLength = 233;
                    break;
                case 36:
                    rotatedKeyLength = 142;
                    break;
                case 37:
                    rotatedKeyLength = 1;
                    break;
                case 38:
                    rotatedKeyLength = 29;
                    break;
                case 39:
                    rotatedKeyLength = 46;
                    break;
                case 40:
                    rotatedKeyLength = 87;
                    break;
                case 41:
                    rotatedKeyLength = 140;
                    break;
                case 42:
                    rotatedKeyLength = 182;
                    break;
                case 43:
                    rotatedKeyLength = 68;
                    break;
                case 44:
                    rotatedKeyLength = 42;
                    break;
                case 45:
                    rotatedKeyLength = 132;
                    break;
                case 46:
                    rotatedKeyLength = 129;
                    break;
                case 47:
                    rotatedKeyLength = 225;
                    break;
                case 48:
                    rotatedKeyLength = 30;
                    break;
                case 49:
                    rotatedKeyLength = 210;
                    break;
                case 50:
                    rotatedKeyLength = 62;
                    break;
                case 51:
                    rotatedKeyLength = 65;
                    break;
                case 52:
                    rotatedKeyLength = 86;
                    break;
                case 53:
                    rotatedKeyLength = 200;
                    break;
                case 54:
                    rotatedKeyLength = 99;
                    break;
                case 55:
                    rotatedKeyLength = 80;
                    break;
                case 56:
                    rotatedKeyLength = 223;
                    break;
                case 57:
                    rotatedKeyLength = 191;
                    break;
                case 58:
                    rotatedKeyLength = 226;
                    break;
                case 59:
                    rotatedKeyLength = 55;
                    break;
                case 60:
                    rotatedKeyLength = 27;
                    break;
                case 61:
                    rotatedKeyLength = 190;
                    break;
                case 62:
                    rotatedKeyLength = 130;
                    break;
                case 63:
                    rotatedKeyLength = 25;
                    break;
                case 64:
                    rotatedKeyLength = 108;
                    break;
                case 65:
                    rotatedKeyLength = 168;
                    break;
                case 66:
                    rotatedKeyLength = 24;
                    break;
                case 67:
                    rotatedKeyLength = 28;
                    break;
                case 68:
                    rotatedKeyLength = 232;
                    break;
                case 69:
                    rotatedKeyLength = 160;
                    break;
                case 70:
                    rotatedKeyLength = 218;
                    break;
                case 71:
                    rotatedKeyLength = 238;
                    break;
                case 72:
                    rotatedKeyLength = 153;
                    break;
                case 73:
                    rotatedKeyLength = 34;
                    break;
                case 74:
                    rotatedKeyLength = 114;
                    break;
                case 75:
                    rotatedKeyLength = 205;
                    break;
                case 76:
                    rotatedKeyLength = 156;
                    break;
                case 77:
                    rotatedKeyLength = 16;
                    break;
                case 78:
                    rotatedKeyLength = 215;
                    break;
                case 79:
                    rotatedKeyLength = 23;
                    break;
                case 80:
                    rotatedKeyLength = 212;
                    break;
                case 81:
                    rotatedKeyLength = 178;
                    break;
                case 82:
                    rotatedKeyLength = 14;
                    break;
                case 83:
                    rotatedKeyLength = 56;
                    break;
                case 84:
                    rotatedKeyLength = 125;
                    break;
                case 85:
                    rotatedKeyLength = 93;
                    break;
                case 86:
                    rotatedKeyLength = 38;
                    break;
                case 87:
                    rotatedKeyLength = 155;
                    break;
                case 88:
                    rotatedKeyLength = 246;
                    break;
                case 89:
                    rotatedKeyLength = 167;
                    break;
                case 90:
                    rotatedKeyLength = 97;
                    break;
                case 91:
                    rotatedKeyLength = 18;
                    break;
                case 92:
                    rotatedKeyLength = 253;
                    break;
                case 93:
                    rotatedKeyLength = 202;
                    break;
                case 94:
                    rotatedKeyLength = 180;
                    break;
                case 95:
                    rotatedKeyLength = 49;
                    break;
                case 96:
                    rotatedKeyLength = 37;
                    break;
                case 97:
                    rotatedKeyLength = 118;
                    break;
                case 98:
                    rotatedKeyLength = 239;
                    break;
                case 99:
                    rotatedKeyLength = 135;
                    break;
                case 100:
                    rotatedKeyLength = 242;
                    break;
                case 101:
                    rotatedKeyLength = 79;
                    break;
                case 102:
                    rotatedKeyLength = 7;
                    break;
                case 103:
                    rotatedKeyLength = 67;
                    break;
                case 104:
                    rotatedKeyLength = 131;
                    break;
                case 105:
                    rotatedKeyLength = 209;
                    break;
                case 106:
                    rotatedKeyLength = 143;
                    break;
                case 107:
                    rotatedKeyLength = 227;
                    break;
                case 108:
                    rotatedKeyLength = 170;
                    break;
                case 109:
                    rotatedKeyLength = 193;
                    break;
                case 110:
                    rotatedKeyLength = 252;
                    break;
                case 111:
                    rotatedKeyLength = 192;
                    break;
                case 112:
                    rotatedKeyLength = 171;
                    break;
                case 113:
                    rotatedKeyLength = 187;
                    break;
                case 114:
                    rotatedKeyLength = 101;
                    break;
                case 115:
                    rotatedKeyLength = 78;
                    break;
                case 116:
                    rotatedKeyLength = 94;
                    break;
                case 117:
                    rotatedKeyLength = 50;
                    break;
                case 118:
                    rotatedKeyLength = 196;
                    break;
                case 119:
                    rotatedKeyLength = 138;
                    break;
                case 120:
                    rotatedKeyLength = 154;
                    break;
                case 121:
                    rotatedKeyLength = 231;
                    break;
                case 122:
                    rotatedKeyLength = 109;
                    break;
                case 123:
                    rotatedKeyLength = 40;
                    break;
                case 124:
                    rotatedKeyLength = 64;
                    break;
                case 125:
                    rotatedKeyLength = 45;
                    break;
                case 126:
                    rotatedKeyLength = 103;
                    break;
                case 127:
                    rotatedKeyLength = 5;
                    break;
                case 128:
                    rotatedKeyLength = 194;
                    break;
                case 129:
                    rotatedKeyLength = 52;
                    break;
                case 130:
                    rotatedKeyLength = 90;
                    break;
                case 131:
                    rotatedKeyLength = 247;
                    break;
                case 132:
                    rotatedKeyLength = 245;
                    break;
                case 133:
                    rotatedKeyLength = 3;
                    break;
                case 134:
                    rotatedKeyLength = 216;
                    break;
                case 135:
                    rotatedKeyLength = 133;
                    break;
                case 136:
                    rotatedKeyLength = 32;
                    break;
                case 137:
                    rotatedKeyLength = 150;
                    break;
                case 138:
                    rotatedKeyLength = 244;
                    break;
                case 139:
                    rotatedKeyLength = 234;
                    break;
                case 140:
                    rotatedKeyLength = 134;
                    break;
                case 141:
                    rotatedKeyLength = 176;
                    break;
                case 142:
                    rotatedKeyLength = 53;
                    break;
                case 143:
                    rotatedKeyLength = 71;
                    break;
                case 144:
                    rotatedKeyLength = 255;
                    break;
                case 145:
                    rotatedKeyLength = 189;
                    break;
                case 146:
                    rotatedKeyLength = 177;
                    break;
                case 147:
                    rotatedKeyLength = 236;
                    break;
                case 148:
                    rotatedKeyLength = 95;
                    break;
                case 149:
                    rotatedKeyLength = 31;
                    break;
                case 150:
                    rotatedKeyLength = 83;
                    break;
                case 151:
                    rotatedKeyLength = 248;
                    break;
                case 152:
                    rotatedKeyLength = 92;
                    break;
                case 153:
                    rotatedKeyLength = 73;
                    break;
                case 154:
                    rotatedKeyLength = 220;
                    break;
                case 155:
                    rotatedKeyLength = 100;
                    break;
                case 156:
                    rotatedKeyLength = 105;
                    break;
                case 157:
                    rotatedKeyLength = 208;
                    break;
                case 158:
                    rotatedKeyLength = 59;
                    break;
                case 159:
                    rotatedKeyLength = 186;
                    break;
                case 160:
                    rotatedKeyLength = 217;
                    break;
                case 161:
                    rotatedKeyLength = 183;
                    break;
                case 162:
                    rotatedKeyLength = 19;
                    break;
                case 163:
                    rotatedKeyLength = 199;
                    break;
                case 164:
                    rotatedKeyLength = 147;
                    break;
                case 165:
                    rotatedKeyLength = 91;
                    break;
                case 166:
                    rotatedKeyLength = 89;
                    break;
                case 167:
                    rotatedKeyLength = 141;
                    break;
                case 168:
                    rotatedKeyLength = 166;
                    break;
                case 169:
                    rotatedKeyLength = 127;
                    break;
                case 170:
                    rotatedKeyLength = 204;
                    break;
                case 171:
                    rotatedKeyLength = 107;
                    break;
                case 172:
                    rotatedKeyLength = 69;
                    break;
                case 173:
                    rotatedKeyLength = 8;
                    break;
                case 174:
                    rotatedKeyLength = 66;
                    break;
                case 175:
                    rotatedKeyLength = 76;
                    break;
                case 176:
                    rotatedKeyLength = 17;
                    break;
                case 177:
                    rotatedKeyLength = 198;
                    break;
                case 178:
                    rotatedKeyLength = 22;
                    break;
                case 179:
                    rotatedKeyLength = 240;
                    break;
                case 180:
                    rotatedKeyLength = 119;
                    break;
                case 181:
                    rotatedKeyLength = 35;
                    break;
                case 182:
                    rotatedKeyLength = 149;
                    break;
                case 183:
                    rotatedKeyLength = 206;
                    break;
                case 184:
                    rotatedKeyLength = 60;
                    break;
                case 185:
                    rotatedKeyLength = 174;
                    break;
                case 186:
                    rotatedKeyLength = 48;
                    break;
                case 187:
                    rotatedKeyLength = 51;
                    break;
                case 188:
                    rotatedKeyLength = 20;
                    break;
                case 189:
                    rotatedKeyLength = 77;
                    break;
                case 190:
                    rotatedKeyLength = 173;
                    break;
                case 191:
                    rotatedKeyLength = 145;
                    break;
                case 192:
                    rotatedKeyLength = 148;
                    break;
                case 193:
                    rotatedKeyLength = 41;
                    break;
                case 194:
                    rotatedKeyLength = 39;
                    break;
                case 195:
                    rotatedKeyLength = 110;
                    break;
                case 196:
                    rotatedKeyLength = 26;
                    break;
                case 197:
                    rotatedKeyLength = 4;
                    break;
                case 198:
                    rotatedKeyLength = 164;
                    break;
                case 199:
                    rotatedKeyLength = 158;
                    break;
                case 200:
                    rotatedKeyLength = 85;
                    break;
                case 201:
                    rotatedKeyLength = 9;
                    break;
                case 202:
                    rotatedKeyLength = 136;
                    break;
                case 203:
                    rotatedKeyLength = 44;
                    break;
                case 204:
                    rotatedKeyLength = 179;
                    break;
                case 205:
                    rotatedKeyLength = 221;
                    break;
                case 206:
                    rotatedKeyLength = 207;
                    break;
                case 207:
                    rotatedKeyLength = 169;
                    break;
                case 208:
                    rotatedKeyLength = 112;
                    break;
                case 209:
                    rotatedKeyLength = 74;
                    break;
                case 210:
                    rotatedKeyLength = 88;
                    break;
                case 211:
                    rotatedKeyLength = 159;
                    break;
                case 212:
                    rotatedKeyLength = 111;
                    break;
                case 213:
                    rotatedKeyLength = 54;
                    break;
                case 214:
                    rotatedKeyLength = 203;
                    break;
                case 215:
                    rotatedKeyLength = 13;
                    break;
                case 216:
                    rotatedKeyLength = 117;
                    break;
                case 217:
                    rotatedKeyLength = 82;
                    break;
                case 218:
                    rotatedKeyLength = 102;
                    break;
                case 219:
                    rotatedKeyLength = 61;
                    break;
                case 220:
                    rotatedKeyLength = 211;
                    break;
                case 221:
                    rotatedKeyLength = 33;
                    break;
                case 222:
                    rotatedKeyLength = 230;
                    break;
                case 223:
                    rotatedKeyLength = 251;
                    break;
                case 224:
                    rotatedKeyLength = 224;
                    break;
                case 225:
                    rotatedKeyLength = 188;
                    break;
                case 226:
                    rotatedKeyLength = 70;
                    break;
                case 227:
                    rotatedKeyLength = 243;
                    break;
                case 228:
                    rotatedKeyLength = 106;
                    break;
                case 229:
                    rotatedKeyLength = 0;
                    break;
                case 230:
                    rotatedKeyLength = 120;
                    break;
                case 231:
                    rotatedKeyLength = 172;
                    break;
                case 232:
                    rotatedKeyLength = 43;
                    break;
                case 233:
                    rotatedKeyLength = 254;
                    break;
                case 234:
                    rotatedKeyLength = 47;
                    break;
                case 235:
                    rotatedKeyLength = 161;
                    break;
                case 236:
                    rotatedKeyLength = 152;
                    break;
                case 237:
                    rotatedKeyLength = 235;
                    break;
                case 238:
                    rotatedKeyLength = 58;
                    break;
                case 239:
                    rotatedKeyLength = 122;
                    break;
                case 240:
                    rotatedKeyLength = 10;
                    break;
                case 241:
                    rotatedKeyLength = 162;
                    break;
                case 242:
                    rotatedKeyLength = 124;
                    break;
                case 243:
                    rotatedKeyLength = 128;
                    break;
                case 244:
                    rotatedKeyLength = 228;
                    break;
                case 245:
                    rotatedKeyLength = 139;
                    break;
                case 246:
                    rotatedKeyLength = 81;
                    break;
                case 247:
                    rotatedKeyLength = 84;
                    break;
                case 248:
                    rotatedKeyLength = 197;
                    break;
                case 249:
                    rotatedKeyLength = 36;
                    break;
                case 250:
                    rotatedKeyLength = 126;
                    break;
                case 251:
                    rotatedKeyLength = 185;
                    break;
                case 252:
                    rotatedKeyLength = 96;
                    break;
                case 253:
                    rotatedKeyLength = 229;
                    break;
                case 254:
                    rotatedKeyLength = 11;
                    break;
                default:
                    rotatedKeyLength = 144;
                    break;
            }
            // The second argument only matters here, through mixedKey. Its low and high bytes seed
            // the even and odd character streams.
            int mixedKey = keyLengthNoise ^ decryptionKey;
            // Subtraction is wrapped into 0 to 255. For example, a low byte of 5 and a table value
            // of 20 give -15, which becomes 241.
            int currentKey = (mixedKey & 0xff) - rotatedKeyLength;
            if (currentKey < 0) {
                currentKey += 256;
            }
            // The odd-position key uses bits 8 to 15 of mixedKey, wrapped into 0 to 255 in the
            // same way.
            int currentKey2 = ((mixedKey & 0xffff) >>> 8) - rotatedKeyLength;
            if (currentKey2 < 0) {
                currentKey2 += 256;
            }
            // Even and odd positions use separate running keys, so each char depends on the chars
            // before it in its own stream.
            for (int i = 0; i < encryptedChars.length; i++) {
                char encChar = encryptedChars[i];
                if (i % 2 == 0) {
                    encryptedChars[i] = (char) (encChar ^ currentKey);
                    // After each char the key is rotated right by 3 within 8 bits and XORed with
                    // the char just produced. For example, a key of 0x10 rotates to 0x02 before
                    // the XOR.
                    currentKey = ((currentKey >>> 3 | currentKey << 5) ^ encryptedChars[i]) & 0xff;
                } else {
                    encryptedChars[i] = (char) (encChar ^ currentKey2);
                    currentKey2 = ((currentKey2 >>> 3 | currentKey2 << 5) ^ encryptedChars[i]) & 0xff;
                }
            }
            // Interning makes equal decoded strings share one instance, and the cache keeps it for
            // later calls.
            decodedStrings[decodedIndex] = new String(encryptedChars).intern();
        }
        // A cached entry is returned without looking at the other arguments again, so only the
        // index-forming arguments matter after the first call.
        return decodedStrings[decodedIndex];
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so any Throwable, checked or not, is thrown as it
        // is. The RuntimeException return type lets callers write throw sneakyThrow(x), which the
        // compiler accepts as a statement that always ends the method.
        throw (T) thrown;
    }
}
