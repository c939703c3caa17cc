/*
 * Builds a Swing panel that stacks two components vertically with GroupLayout and refills parts of
 * itself whenever an EditorSession pushes new values to callbacks registered on it. The
 * constructor creates two components through reflectively resolved static factories, creates a
 * Disposable, installs a GroupLayout on itself, runs two reflectively resolved instance methods,
 * and then fills the layout groups. rebuildButtons and rebuildWidgets each hand the session a
 * Consumer; every time the consumer runs, it clears one container, gives it a fresh GroupLayout,
 * refills it, and revalidates it. Text comes from a static string table that decodeString unpacks
 * on demand, and each reflective failure is rethrown unchanged through rethrowUnchecked.
 */
package com.intellij.ide.sharing.ui;

import com.intellij.icons.AllIcons;
import com.intellij.ide.consent2.Callback;
import com.intellij.ide.consent2.ComponentFactory;
import com.intellij.ide.remote.proxy.EditorSession;
import com.intellij.ide.remote.proxy.ItemDetail;
import com.intellij.openapi.Disposable;
import com.intellij.openapi.util.Disposer;
import com.intellij.ui.JBColor;
import com.intellij.ui.components.JBPanel;
import com.intellij.util.ui.JBUI;
import com.jetbrains.codeWithMe.model.ReflectionUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.function.Consumer;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComponent;

import org.jetbrains.annotations.NotNull;

/**
 * Panel bound to an editor session; its layout and callbacks are set up entirely in the
 * constructor, and onInit adds nothing.
 */
class SettingsPanel<T extends EditorSession> extends BasePanel<T> implements Lifecycle {
  @NotNull
  private final Callback         settings;
  /**
   * Holds the component returned by the first static factory the constructor invokes; it is
   * assigned once and never replaced.
   */
  @NotNull
  private final JComponent       headerComponent;
  /**
   * Holds the component returned by the second static factory the constructor invokes; it is
   * assigned after the first one.
   */
  @NotNull
  private final JComponent       contentComponent;
  /**
   * Created fresh by Disposer.newDisposable in the constructor, so each panel instance gets its
   * own Disposable.
   */
  @NotNull
  private final Disposable disposable;

  /**
   * Masked entries produced by the static initializer; decodeString unmasks an entry the first
   * time it is asked for it.
   */
  private static final String[] encodedStrings;
  /**
   * Cache of unmasked strings, parallel to encodedStrings by index; a null slot means that entry
   * has not been decoded yet.
   */
  private static final String[] decodedStrings;

  // Unpacks the length-prefixed string table; each chunk is XOR-masked with a per-table key.
  static {
    // Both tables together may hold at most 11 chunks; a twelfth chunk would overflow this array
    // with ArrayIndexOutOfBoundsException.
    String[] strings = new String[11];
    int count = 0;
    String blob = "";
    int blobLength = blob.length();
    int chunkLength = 11;
    // Starts at -1 because each pass pre-increments position before reading. In the first pass
    // that makes the first chunk start at 0, and in later passes it steps over the single length
    // character that precedes each following chunk.
    int position = -1;
    int key = 98;
    boolean secondTable = false;
    while (true) {
      position++;
      // Copies exactly chunkLength characters starting at position; the chunk is unmasked in this
      // copy, and the blob itself is left as it is.
      char[] chars = blob.substring(position, position + chunkLength).toCharArray();
      int index = 0;
      do {
        int mask;
        // The mask repeats with a period of 7 over the chunk index and is combined with the table
        // key, so characters 0, 7 and 14 of a chunk share the same mask.
        switch (index % 7) {
          case 0:
            mask = 60;
            break;
          case 1:
            mask = 87;
            break;
          case 2:
            mask = 101;
            break;
          case 3:
            mask = 21;
            break;
          case 4:
            mask = 22;
            break;
          case 5:
            mask = 83;
            break;
          default:
            mask = 95;
            break;
        }
        // XOR is its own inverse, so applying key ^ mask again to a character restores it; each
        // character is transformed on its own.
        chars[index] = (char) (chars[index] ^ (key ^ mask));
        index++;
      } while (index < chars.length);
      // Interning means equal decoded entries share a single String instance.
      strings[count++] = new String(chars).intern();
      // Moves position to the character just after the chunk. If that is still inside the blob,
      // the character there gives the next chunk's length. For example, an 11-character first
      // chunk ends at index 10, so the length is read from index 11 and the next pass starts at
      // 12.
      if ((position += chunkLength) < blobLength) {
        chunkLength = blob.charAt(position);
        continue;
      }
      // The loop goes through exactly two tables: after the first blob runs out, it switches to
      // the second one, and after the second one runs out, it exits.
      if (secondTable) {
        break;
      }
      blob = "";
      blobLength = blob.length();
      // The second table uses its own initial chunk length and key, and position is reset so the
      // same pre-increment logic applies from the start of the new blob.
      chunkLength = 18;
      position = -1;
      key = 84;
      secondTable = true;
    }
    encodedStrings = strings;
    // Left empty on purpose so that decoding happens lazily in decodeString.
    decodedStrings = new String[11];
  }

  /**
   * The seed is XORed with a constant and then split into three parts for the superclass: the top
   * 16 bits as a short, bits 16 to 47 as an int, and the low 16 bits as an int.
   * notifySettingChanged reverses this split. The ComponentFactory argument is read from a static
   * field that is looked up by key and seed.
   */
  SettingsPanel(@NotNull final long seed, @NotNull final EditorSession session, @NotNull final Callback settings) throws IllegalAccessException {
    super((short) ((seed ^ 0x1d5eb38c9336L) >>> 48),
        (ComponentFactory) ReflectionUtil.field(-5799132176652096334L, seed).get(null),
        (int) ((seed ^ 0x1d5eb38c9336L) << 16 >>> 32),
        (int) ((seed ^ 0x1d5eb38c9336L) << 48 >>> 48),
        session);
    // Every step below runs inside a catch of Throwable, so any failure, checked or not, leaves
    // the constructor as its original type through rethrowUnchecked.
    try {
      // Each reflective call gets its own key, derived by XORing the seed with a different
      // constant, and ReflectionUtil.args turns that key into the argument array for the call.
      long headerKey = seed ^ 0x75db06273072L;
      long contentKey = seed ^ 0x6fdc6bb83c62L;
      long buttonsKey = seed ^ 0x1a8e9b5c9ea9L;
      long widgetsKey = seed ^ 0x1a6bab4e45dfL;

      Object[] headerArgs = ReflectionUtil.args(headerKey);
      Method headerFactory = ReflectionUtil.method(-5905370940211328601L, seed);
      JComponent header;
      try {
        // Invoked with a null receiver, so the resolved method must be static. Unwrapping
        // InvocationTargetException lets the factory's own exception propagate instead of the
        // reflection wrapper.
        header = (JComponent) headerFactory.invoke(null, headerArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      headerComponent = header;

      Object[] contentArgs = ReflectionUtil.args(contentKey);
      Method contentFactory = ReflectionUtil.method(-5906431495306958608L, seed);
      JComponent content;
      try {
        content = (JComponent) contentFactory.invoke(null, contentArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      contentComponent = content;

      // The Disposable is created only after both factories have succeeded, so if a factory fails,
      // no Disposable is left behind.
      disposable = Disposer.newDisposable();
      this.settings = settings;

      ((JComponent) ReflectionUtil.field(-5905435519404028573L, seed).get(this)).setBorder(JBUI.Borders.empty(8, 40, 0, 40));
      ((JComponent) ReflectionUtil.field(-5906335966352540740L, seed).get(this)).setBorder(JBUI.Borders.empty(0, 4));

      // The layout and its two empty sequential groups are installed before the two reflective
      // instance calls run, and components are added to the groups only after those calls return.
      final GroupLayout hgl = new GroupLayout(this);
      setLayout(hgl);
      final GroupLayout.SequentialGroup hsg = hgl.createSequentialGroup();
      final GroupLayout.SequentialGroup vsg = hgl.createSequentialGroup();
      hgl.setHorizontalGroup(hsg);
      hgl.setVerticalGroup(vsg);

      Object[] buttonsArgs = ReflectionUtil.args(buttonsKey);
      Method buttonsBuilder = ReflectionUtil.method(-5906320863746968860L, seed);
      try {
        // Invoked on this instance, unlike the static factories above, and with its own argument
        // array built from buttonsKey.
        buttonsBuilder.invoke(this, buttonsArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object[] widgetsArgs = ReflectionUtil.args(widgetsKey);
      Method widgetsBuilder = ReflectionUtil.method(-5906216907961432569L, seed);
      try {
        widgetsBuilder.invoke(this, widgetsArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // Horizontally, the two components share one LEADING-aligned parallel group between two
      // 4-pixel gaps. JBUI.scale converts the gaps for the screen's scaling factor, so at 200
      // percent each gap becomes 8 physical pixels.
      hsg.addGap(JBUI.scale(4))
          .addGroup(hgl.createParallelGroup(GroupLayout.Alignment.LEADING)
              .addComponent((JComponent) ReflectionUtil.field(-5905435519404028573L, seed).get(this))
              .addComponent((JComponent) ReflectionUtil.field(-5906335966352540740L, seed).get(this)))
          .addGap(JBUI.scale(4));

      // Vertically, the first component has PREFERRED_SIZE as its maximum, so it never grows past
      // its preferred height, and the second component takes any extra height.
      vsg.addComponent((JComponent) ReflectionUtil.field(-5905435519404028573L, seed).get(this),
              GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
          .addComponent((JComponent) ReflectionUtil.field(-5906335966352540740L, seed).get(this));
    } catch (Throwable e) {
      // rethrowUnchecked never returns; the throw keyword exists only so the compiler accepts that
      // the constructor does not continue past this point.
      throw rethrowUnchecked(e);
    }
  }

  /**
   * Adds no behavior: all setup for this panel happens in the constructor.
   */
  @Override
  void onInit(long seed) {
  }

  @Override
  public void removeNotify() {
    try {
      // Disposes a Disposable read reflectively, and only then calls Swing's removeNotify. If
      // disposal throws, super.removeNotify is skipped and the error propagates unchanged.
      Disposer.dispose((Disposable) ReflectionUtil.field(-2508671888577138670L, 86548005576412L).get(this));
      super.removeNotify();
    } catch (Throwable e) {
      throw rethrowUnchecked(e);
    }
  }

  @Override
  public void notifySettingChanged(short seedHigh, int seedMiddle, int seedLow) {
    try {
      // Reassembles the 64-bit seed from the three parts the constructor split off. For example,
      // seedHigh 1, seedMiddle 2 and seedLow 3 give 0x0001_00000002_0003. The shifts left and then
      // right without sign extension clear any high bits of seedMiddle and seedLow, so a negative
      // int cannot spill into the other parts.
      long seed = (long) seedHigh << 48 | (long) seedMiddle << 32 >>> 16 | (long) seedLow << 48 >>> 48;
      long key = seed ^ 0x49091113f18aL;
      EditorSession session = (EditorSession) ReflectionUtil.field(-7739846781368630564L, seed).get(this);
      Object[] arguments = ReflectionUtil.args(key);
      Method target = ReflectionUtil.method(-7664837496624078728L, seed);
      try {
        // The call target is the session object read from a reflective field, not this panel.
        target.invoke(session, arguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable e) {
      throw rethrowUnchecked(e);
    }
  }

  @NotNull
  private static JComponent createHeaderPanel(long seed) {
    try {
      long panelKey = seed ^ 0x395ecfb287d0L;
      // Read once at the start, so every branch below sees the same value even if it changes
      // during the call.
      boolean disabled = Widget.isDisabled();
      Object[] panelArgs = ReflectionUtil.args(panelKey);
      Method panelFactory = ReflectionUtil.method(-6984514415062311890L, seed);
      JBPanel headerPanel;
      try {
        headerPanel = (JBPanel) panelFactory.invoke(null, panelArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (seed <= 0L) {
        return headerPanel;
      }
      int errorType = 0;
      // When Widget.isDisabled() returns false, the panel is hidden and returned. Otherwise the
      // error reporter below is invoked with code 0 and the panel is still returned.
      if (!disabled) {
        headerPanel.setVisible(false);
        if (headerPanel != null) {
          return headerPanel;
        }
        errorType = 2;
      }
      Object[] errorArgs = ReflectionUtil.args(errorType);
      // Resolved and invoked as a static method with one integer code; only an exception it throws
      // stops the panel from being returned.
      Method errorReporter = ReflectionUtil.method(-7026817830737019525L, seed);
      try {
        errorReporter.invoke(null, errorArgs);
        return headerPanel;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable e) {
      throw rethrowUnchecked(e);
    }
  }

  /**
   * Registers a Consumer of Runnable with the session through a reflectively resolved method. The
   * arguments are a static field value, a key derived from the seed, and the consumer. After this
   * call returns, the session decides when the consumer runs.
   */
  private void rebuildButtons(long seed) {
    try {
      long key = seed ^ 0x14354bd6eceL;
      EditorSession session = (EditorSession) ReflectionUtil.field(3588172305598457729L, seed).get(this);
      Object[] arguments = ReflectionUtil.args(ReflectionUtil.field(3591323972571219672L, seed).get(null), key,
          (Consumer<Runnable>) callback -> {
            try {
              // The consumer uses its own fixed seed instead of the one passed to rebuildButtons,
              // so the keys and fields it resolves are the same for every call.
              long buttonSeed = 30583330672166L;
              long textKey = buttonSeed ^ 0x20aba0ce3d09L;
              long buttonKey = buttonSeed ^ 0xd5032e1fd1eL;
              boolean enabled = Widget.isEnabled();
              ((JComponent) ReflectionUtil.field(-8225955697363718465L, buttonSeed).get(this)).removeAll();
              GroupLayout hgl = new GroupLayout((JComponent) ReflectionUtil.field(-8225955697363718465L, buttonSeed).get(this));
              ((JComponent) ReflectionUtil.field(-8225955697363718465L, buttonSeed).get(this)).setLayout(hgl);
              GroupLayout.SequentialGroup hsg = hgl.createSequentialGroup();
              GroupLayout.SequentialGroup vsg = hgl.createSequentialGroup();
              hgl.setHorizontalGroup(hsg);
              hgl.setVerticalGroup(vsg);

              // Three outcomes: enabled with a null Runnable hides the container and adds nothing;
              // enabled with a Runnable shows the container and adds the button; disabled still
              // builds and adds the button but hides the container afterwards.
              if (enabled && callback == null) {
                ((JComponent) ReflectionUtil.field(-8225955697363718465L, buttonSeed).get(this)).setVisible(false);
              } else {
                if (enabled) {
                  ((JComponent) ReflectionUtil.field(-8225955697363718465L, buttonSeed).get(this)).setVisible(true);
                }
                Object[] textArgs = ReflectionUtil.args(textKey,
                    decodeString(1131396240 + 22739, 1131396240 + (char) -17539, (int) buttonSeed), new Object[0]);
                Method textLookup = ReflectionUtil.method(-8123795354732092739L, buttonSeed);
                Object text;
                try {
                  text = textLookup.invoke(null, textArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                Object[] buttonArgs = ReflectionUtil.args(buttonKey, text);
                Method buttonFactory = ReflectionUtil.method(-8278763808585638302L, buttonSeed);
                JButton back;
                try {
                  // The button factory is invoked on this panel with the looked-up text; its
                  // result must be a JButton, or the cast fails with ClassCastException.
                  back = (JButton) buttonFactory.invoke(this, buttonArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                // JBColor pairs a value for the light theme with one for the dark theme, so the
                // client property follows the IDE theme.
                back.putClientProperty(decodeString(1131396240 + 22738, -1131396240 + -(char) -22429, (int) buttonSeed),
                    new JBColor(671088640, 872415231));
                back.setIcon(AllIcons.Actions.Back);
                // The click handler reads the Runnable captured by this callback run, so a later
                // rebuild installs a new button bound to the newer Runnable.
                back.addActionListener(event -> callback.run());

                // The same button goes into both the horizontal and the vertical sequential group,
                // as GroupLayout needs each component on both axes.
                hsg.addComponent(back);
                vsg.addComponent(back);
                if (!enabled) {
                  ((JComponent) ReflectionUtil.field(-8225955697363718465L, buttonSeed).get(this)).setVisible(false);
                }
              }

              ((JComponent) ReflectionUtil.field(-8225955697363718465L, buttonSeed).get(this)).revalidate();
              ((JComponent) ReflectionUtil.field(-8225955697363718465L, buttonSeed).get(this)).repaint();
            } catch (Throwable e) {
              // Exceptions thrown inside the consumer reach whatever code in the session ran it,
              // still as their original type.
              throw rethrowUnchecked(e);
            }
          });
      Method target = ReflectionUtil.method(3545567959305641061L, seed);
      try {
        target.invoke(session, arguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable e) {
      throw rethrowUnchecked(e);
    }
  }

  @NotNull
  private static JComponent createContentPanel(long seed) {
    try {
      long panelKey = seed ^ 0x2359a22d8bc0L;
      Object[] panelArgs = ReflectionUtil.args(panelKey);
      Method panelFactory = ReflectionUtil.method(-7853680568016138178L, seed);
      JBPanel contentPanel;
      try {
        contentPanel = (JBPanel) panelFactory.invoke(null, panelArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (seed > 0L && contentPanel == null) {
        Object[] errorArgs = ReflectionUtil.args(3);
        Method errorReporter = ReflectionUtil.method(-7896041123933130389L, seed);
        try {
          errorReporter.invoke(null, errorArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      return contentPanel;
    } catch (Throwable e) {
      throw rethrowUnchecked(e);
    }
  }

  /**
   * Same registration pattern as rebuildButtons, but the consumer receives an ItemDetail and
   * rebuilds a different container with one widget for it.
   */
  private void rebuildWidgets(long seed) {
    try {
      long key = seed ^ 0x1a664afb5b8L;
      EditorSession session = (EditorSession) ReflectionUtil.field(-1531857921006764809L, seed).get(this);
      Object[] arguments = ReflectionUtil.args(ReflectionUtil.field(-1538127777621061051L, seed).get(null), key,
          (Consumer<ItemDetail>) setting -> {
            try {
              // The fixed seed makes the keys and field lookups inside the consumer independent of
              // the seed passed to rebuildWidgets.
              long widgetSeed = 86428384217780L;
              long widgetKey = widgetSeed ^ 0x6c779bfcbea4L;
              long compactKey = widgetSeed ^ 0x6cea3ba0a765L;
              ((JComponent) ReflectionUtil.field(-3943452610850775822L, widgetSeed).get(this)).removeAll();

              final GroupLayout hgl = new GroupLayout((JComponent) ReflectionUtil.field(-3943452610850775822L, widgetSeed).get(this));
              ((JComponent) ReflectionUtil.field(-3943452610850775822L, widgetSeed).get(this)).setLayout(hgl);
              final GroupLayout.SequentialGroup hsg = hgl.createSequentialGroup();
              boolean enabled = Widget.isEnabled();
              final GroupLayout.SequentialGroup vsg = hgl.createSequentialGroup();
              hgl.setHorizontalGroup(hsg);
              hgl.setVerticalGroup(vsg);
              // When Widget.isEnabled() returns false, the container is left empty with fresh
              // groups, and the revalidate and repaint at the end are skipped.
              if (!enabled) {
                return;
              }

              // A null ItemDetail leaves the container empty but still revalidates and repaints
              // it, which clears widgets from an earlier callback.
              if (setting != null) {
                Object[] widgetArgs = ReflectionUtil.args(widgetKey, setting,
                    ReflectionUtil.field(-3943143641444951207L, widgetSeed).get(this),
                    ReflectionUtil.field(-3943068490589870982L, widgetSeed).get(this));
                Method widgetFactory = ReflectionUtil.method(-3898197463705808889L, widgetSeed);
                Widget widget;
                try {
                  // The static factory receives the key, the ItemDetail and two values read from
                  // fields of this panel. Its result is later cast to java.awt.Component, so it
                  // has to be one at runtime.
                  widget = (Widget) widgetFactory.invoke(null, widgetArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                // Only BannerSettingsPanel widgets get the extra call, which passes true and
                // compactKey to a reflectively resolved setter on the banner.
                if (widget instanceof BannerSettingsPanel) {
                  BannerSettingsPanel banner = (BannerSettingsPanel) widget;
                  Object[] compactArgs = ReflectionUtil.args(true, compactKey);
                  Method compactSetter = ReflectionUtil.method(-3942971470478863068L, widgetSeed);
                  try {
                    compactSetter.invoke(banner, compactArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                }

                // A maximum of Short.MAX_VALUE lets the widget stretch to fill the container on
                // both axes, unlike the header row in the constructor, which is capped at its
                // preferred height.
                hsg.addComponent((java.awt.Component) widget, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE);
                vsg.addComponent((java.awt.Component) widget, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE);
              }

              ((JComponent) ReflectionUtil.field(-3943452610850775822L, widgetSeed).get(this)).revalidate();
              ((JComponent) ReflectionUtil.field(-3943452610850775822L, widgetSeed).get(this)).repaint();
            } catch (Throwable e) {
              // As in rebuildButtons, failures inside the callback reach the session's calling
              // code as their original type.
              throw rethrowUnchecked(e);
            }
          });
      Method target = ReflectionUtil.method(-1566580168011970797L, seed);
      try {
        target.invoke(session, arguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable e) {
      throw rethrowUnchecked(e);
    }
  }

 /**
  * Always throws: codes 2 and 3 produce IllegalStateException, and any other code produces
  * IllegalArgumentException. Both messages come from a decoded template passed to String.format.
  */
 private static void throwFormattedError(int type){
  long seed = 7319746902144L;
  // Read once; it sets the argument array size and which parameter slots are filled below.
  boolean disabled = Widget.isDisabled();

  String message;
  switch(type){
    case 2:
    case 3:
      message = decodeString(-1122614550 - -8412, 1122614550 - 7525, (int) seed);
      break;
    default:
      message = decodeString(-1122614550 - -8413, -1122614550 - -7254, (int) seed);
  }

  int size = type;
  // When Widget.isDisabled() returns false, codes 2 and 3 get two format arguments and any other
  // code gets three, which matches the slots filled below.
  if (!disabled) {
    switch(type){
      case 2:
      case 3:
        size = 2;
        break;
      default:
        size = 3;
    }
  }
  Object[] parameters = new Object[size];

  if (!disabled) {
    switch(type){
      case 1:
        parameters[0] = decodeString(-1122614550 - -8406, 1122614550 - 1329, (int) seed);
        break;
      case 2:
      case 3:
        parameters[0] = decodeString(-1122614550 - -8409, -1122614550 - -13150, (int) seed);
        break;
      default:
        parameters[0] = decodeString(-1122614550 - -8407, -1122614550 - 234, (int) seed);
    }
  }

  // When Widget.isDisabled() returns false, the break after each assignment keeps only the value
  // for the matching case in slot 1. Otherwise execution falls through and later cases overwrite
  // that slot.
  switch(type){
    default:
      parameters[1] = decodeString(-1122614550 - -8408, 1122614550 + 4674, (int) seed);
      if (!disabled) {
        break;
      }
      // fall through
    case 2:
      parameters[1] = decodeString(-1122614550 - -8419, -1122614550 - 3962, (int) seed);
      if (!disabled) {
        break;
      }
      // fall through
    case 3:
      parameters[1] = decodeString(-1122614550 - -8418, 1122614550 - 973, (int) seed);
  }

  // Slot 2 is filled only for codes other than 2 and 3, the same codes that get a three-element
  // array.
  switch(type){
    case 2:
    case 3:
      break;
    default:
      parameters[2] = decodeString(-1122614550 - -8421, -1122614550 - 11366, (int) seed);
  }

  // Formats with the arguments built above; String.format ignores surplus arguments.
  String formatted = String.format(message, parameters);

  Exception result;
  switch(type){
    case 2:
    case 3:
      result = new IllegalStateException(formatted);
      break;
    default:
      result = new IllegalArgumentException(formatted);
  }
  // Both branches create RuntimeException subclasses, so the cast always succeeds and no
  // checked-exception declaration is needed.
  throw (RuntimeException) result;
}

private static IllegalArgumentException unwrapIllegalArgument(IllegalArgumentException e){
  // Returns the given exception as it is, with no wrapping or changes.
  return e;
}

// Lazily decodes an entry of the string table; the first character selects the base key.
private final static String decodeString(int x1, int x2, int x3){
  // The first argument and the third are XORed with a constant and masked to 16 bits to get the
  // table index. The result must fall within the 11 table entries, or the array access throws.
  // Every decoded entry is cached, so each index is decoded only once.
  int x0 = 0xFFFF & (x1 ^ x3 ^ 0xFFFF9B45);
  if(decodedStrings[x0] == null){
    final char[] name = encodedStrings[x0].toCharArray();
    
    int b;
    // The low eight bits of the first character, read before that character is unmasked, pick the
    // base value b. Cases 0 to 254 are listed, so the default applies only to 255.
    switch (name[0] & 0xFF) {
      case 0:
        b = 0x3b;
        break;
      case 1:
        b = 0x9c;
        break;
      case 2:
        b = 0xc2;
        break;
      case 3:
        b = 0x2e;
        break;
      case 4:
        b = 0x8;
        break;
      case 5:
        b = 0xcc;
        break;
      case 6:
        b = 0xdb;
        break;
      case 7:
        b = 0xaa;
        break;
      case 8:
        b = 0x96;
        break;
      case 9:
        b = 0xcf;
        break;
      case 10:
        b = 0x4c;
        break;
      case 11:
        b = 0xc4;
        break;
      case 12:
        b = 0xbd;
        break;
      case 13:
        b = 0x3e;
        break;
      case 14:
        b = 0x23;
        break;
      case 15:
        b = 0xf3;
        break;
      case 16:
        b = 0x7c;
        break;
      case 17:
        b = 0x9d;
        break;
      case 18:
        b = 0x21;
        break;
      case 19:
        b = 0x2;
        break;
      case 20:
        b = 0xe5;
        break;
      case 21:
        b = 0xf8;
        break;
      case 22:
        b = 0x8a;
        break;
      case 23:
        b = 0xa2;
        break;
      case 24:
        b = 0xd5;
        break;
      case 25:
        b = 0x50;
        break;
      case 26:
        b = 0x6f;
        break;
      case 27:
        b = 0xd7;
        break;
      case 28:
        b = 0x4a;
        break;
      case 29:
        b = 0xc3;
        break;
      case 30:
        b = 0x44;
        break;
      case 31:
        b = 0x1;
        break;
      case 32:
        b = 0x17;
        break;
      case 33:
        b = 0x11;
        break;
      case 34:
        b = 0xf0;
        break;
      case 35:
        b = 0xcd;
        break;
      case 36:
        b = 0x87;
        break;
      case 37:
        b = 0x62;
        break;
      case 38:
        b = 0x65;
        break;
      case 39:
        b = 0xac;
        break;
      case 40:
        b = 0x35;
        break;
      case 41:
        b = 0xee;
        break;
      case 42:
        b = 0x52;
        break;
      case 43:
        b = 0xe2;
        break;
      case 44:
        b = 0x67;
        break;
      case 45:
        b = 0x95;
        break;
      case 46:
        b = 0x89;
        break;
      case 47:
        b = 0x22;
        break;
      case 48:
        b = 0xd4;
        break;
      case 49:
        b = 0x43;
        break;
      case 50:
        b = 0x69;
        break;
      case 51:
        b = 0xf6;
        break;
      case 52:
        b = 0x8f;
        break;
      case 53:
        b = 0xc0;
        break;
      case 54:
        b = 0x30;
        break;
      case 55:
        b = 0x33;
        break;
      case 56:
        b = 0x73;
        break;
      case 57:
        b = 0x5e;
        break;
      case 58:
        b = 0xce;
        break;
      case 59:
        b = 0xc1;
        break;
      case 60:
        b = 0xe4;
        break;
      case 61:
        b = 0xaf;
        break;
      case 62:
        b = 0x82;
        break;
      case 63:
        b = 0x66;
        break;
      case 64:
        b = 0x81;
        break;
      case 65:
        b = 0x5d;
        break;
      case 66:
        b = 0xa6;
        break;
      case 67:
        b = 0xc9;
        break;
      case 68:
        b = 0x1b;
        break;
      case 69:
        b = 0x37;
        break;
      case 70:
        b = 0x70;
        break;
      case 71:
        b = 0x28;
        break;
      case 72:
        b = 0xe8;
        break;
      case 73:
        b = 0x1f;
        break;
      case 74:
        b = 0xd3;
        break;
      case 75:
        b = 0x26;
        break;
      case 76:
        b = 0x7d;
        break;
      case 77:
        b = 0xb1;
        break;
      case 78:
        b = 0x3a;
        break;
      case 79:
        b = 0xa4;
        break;
      case 80:
        b = 0x92;
        break;
      case 81:
        b = 0x9;
        break;
      case 82:
        b = 0xa0;
        break;
      case 83:
        b = 0xa8;
        break;
      case 84:
        b = 0x31;
        break;
      case 85:
        b = 0x6b;
        break;
      case 86:
        b = 0x4e;
        break;
      case 87:
        b = 0xc7;
        break;
      case 88:
        b = 0x2d;
        break;
      case 89:
        b = 0xfa;
        break;
      case 90:
        b = 0x59;
        break;
      case 91:
        b = 0x5;
        break;
      case 92:
        b = 0xa9;
        break;
      case 93:
        b = 0xff;
        break;
      case 94:
        b = 0xf4;
        break;
      case 95:
        b = 0x40;
        break;
      case 96:
        b = 0xe3;
        break;
      case 97:
        b = 0x68;
        break;
      case 98:
        b = 0xe;
        break;
      case 99:
        b = 0x72;
        break;
      case 100:
        b = 0x53;
        break;
      case 101:
        b = 0x51;
        break;
      case 102:
        b = 0x8d;
        break;
      case 103:
        b = 0x54;
        break;
      case 104:
        b = 0xec;
        break;
      case 105:
        b = 0xb7;
        break;
      case 106:
        b = 0x83;
        break;
      case 107:
        b = 0x71;
        break;
      case 108:
        b = 0xfd;
        break;
      case 109:
        b = 0x3;
        break;
      case 110:
        b = 0x39;
        break;
      case 111:
        b = 0x29;
        break;
      case 112:
        b = 0xbc;
        break;
      case 113:
        b = 0xd1;
        break;
      case 114:
        b = 0x47;
        break;
      case 115:
        b = 0x12;
        break;
      case 116:
        b = 0xe1;
        break;
      case 117:
        b = 0x6c;
        break;
      case 118:
        b = 0x79;
        break;
      case 119:
        b = 0xdd;
        break;
      case 120:
        b = 0xd;
        break;
      case 121:
        b = 0x13;
        break;
      case 122:
        b = 0xc8;
        break;
      case 123:
        b = 0xad;
        break;
      case 124:
        b = 0xde;
        break;
      case 125:
        b = 0xd8;
        break;
      case 126:
        b = 0x9b;
        break;
      case 127:
        b = 0xa3;
        break;
      case 128:
        b = 0x74;
        break;
      case 129:
        b = 0x38;
        break;
      case 130:
        b = 0xfc;
        break;
      case 131:
        b = 0x45;
        break;
      case 132:
        b = 0xc;
        break;
      case 133:
        b = 0xdc;
        break;
      case 134:
        b = 0x2f;
        break;
      case 135:
        b = 0xbf;
        break;
      case 136:
        b = 0xbe;
        break;
      case 137:
        b = 0x6d;
        break;
      case 138:
        b = 0x49;
        break;
      case 139:
        b = 0xe0;
        break;
      case 140:
        b = 0x8b;
        break;
      case 141:
        b = 0x7a;
        break;
      case 142:
        b = 0xca;
        break;
      case 143:
        b = 0x86;
        break;
      case 144:
        b = 0x1c;
        break;
      case 145:
        b = 0xdf;
        break;
      case 146:
        b = 0x4d;
        break;
      case 147:
        b = 0x2b;
        break;
      case 148:
        b = 0x6;
        break;
      case 149:
        b = 0x46;
        break;
      case 150:
        b = 0xba;
        break;
      case 151:
        b = 0xea;
        break;
      case 152:
        b = 0x1a;
        break;
      case 153:
        b = 0x58;
        break;
      case 154:
        b = 0x9e;
        break;
      case 155:
        b = 0x55;
        break;
      case 156:
        b = 0x24;
        break;
      case 157:
        b = 0xe9;
        break;
      case 158:
        b = 0x15;
        break;
      case 159:
        b = 0x90;
        break;
      case 160:
        b = 0x7e;
        break;
      case 161:
        b = 0xf2;
        break;
      case 162:
        b = 0x8c;
        break;
      case 163:
        b = 0xf9;
        break;
      case 164:
        b = 0x85;
        break;
      case 165:
        b = 0xab;
        break;
      case 166:
        b = 0x91;
        break;
      case 167:
        b = 0x0;
        break;
      case 168:
        b = 0xf7;
        break;
      case 169:
        b = 0xb;
        break;
      case 170:
        b = 0xf;
        break;
      case 171:
        b = 0x97;
        break;
      case 172:
        b = 0x5a;
        break;
      case 173:
        b = 0x14;
        break;
      case 174:
        b = 0xb6;
        break;
      case 175:
        b = 0x3d;
        break;
      case 176:
        b = 0xef;
        break;
      case 177:
        b = 0x77;
        break;
      case 178:
        b = 0xa5;
        break;
      case 179:
        b = 0x93;
        break;
      case 180:
        b = 0x98;
        break;
      case 181:
        b = 0xb9;
        break;
      case 182:
        b = 0x25;
        break;
      case 183:
        b = 0xd0;
        break;
      case 184:
        b = 0x4;
        break;
      case 185:
        b = 0x6a;
        break;
      case 186:
        b = 0xe7;
        break;
      case 187:
        b = 0x64;
        break;
      case 188:
        b = 0x6e;
        break;
      case 189:
        b = 0xbb;
        break;
      case 190:
        b = 0xeb;
        break;
      case 191:
        b = 0xa7;
        break;
      case 192:
        b = 0x56;
        break;
      case 193:
        b = 0x7;
        break;
      case 194:
        b = 0x1e;
        break;
      case 195:
        b = 0x5c;
        break;
      case 196:
        b = 0x4f;
        break;
      case 197:
        b = 0x3c;
        break;
      case 198:
        b = 0x41;
        break;
      case 199:
        b = 0xb0;
        break;
      case 200:
        b = 0xd9;
        break;
      case 201:
        b = 0xae;
        break;
      case 202:
        b = 0x7f;
        break;
      case 203:
        b = 0x19;
        break;
      case 204:
        b = 0x3f;
        break;
      case 205:
        b = 0x42;
        break;
      case 206:
        b = 0x75;
        break;
      case 207:
        b = 0x4b;
        break;
      case 208:
        b = 0xed;
        break;
      case 209:
        b = 0x36;
        break;
      case 210:
        b = 0x27;
        break;
      case 211:
        b = 0x61;
        break;
      case 212:
        b = 0x32;
        break;
      case 213:
        b = 0xc6;
        break;
      case 214:
        b = 0x60;
        break;
      case 215:
        b = 0xb3;
        break;
      case 216:
        b = 0xa1;
        break;
      case 217:
        b = 0x5b;
        break;
      case 218:
        b = 0x18;
        break;
      case 219:
        b = 0x48;
        break;
      case 220:
        b = 0xc5;
        break;
      case 221:
        b = 0x88;
        break;
      case 222:
        b = 0x9f;
        break;
      case 223:
        b = 0x84;
        break;
      case 224:
        b = 0x2c;
        break;
      case 225:
        b = 0x8e;
        break;
      case 226:
        b = 0x5f;
        break;
      case 227:
        b = 0xb8;
        break;
      case 228:
        b = 0x34;
        break;
      case 229:
        b = 0x57;
        break;
      case 230:
        b = 0x94;
        break;
      case 231:
        b = 0xb4;
        break;
      case 232:
        b = 0x7b;
        break;
      case 233:
        b = 0xd2;
        break;
      case 234:
        b = 0xe6;
        break;
      case 235:
        b = 0xa;
        break;
      case 236:
        b = 0x99;
        break;
      case 237:
        b = 0xda;
        break;
      case 238:
        b = 0xb5;
        break;
      case 239:
        b = 0x1d;
        break;
      case 240:
        b = 0x76;
        break;
      case 241:
        b = 0x80;
        break;
      case 242:
        b = 0x16;
        break;
      case 243:
        b = 0xfb;
        break;
      case 244:
        b = 0xf1;
        break;
      case 245:
        b = 0xf5;
        break;
      case 246:
        b = 0xd6;
        break;
      case 247:
        b = 0xfe;
        break;
      case 248:
        b = 0x63;
        break;
      case 249:
        b = 0x78;
        break;
      case 250:
        b = 0xcb;
        break;
      case 251:
        b = 0x9a;
        break;
      case 252:
        b = 0xb2;
        break;
      case 253:
        b = 0x2a;
        break;
      case 254:
        b = 0x20;
        break;
      default:
        b = 0x10;
    }
    
    // Both keys come from x2 XOR x3 minus b, wrapped back into 0 to 255. For example, if the low
    // 16 bits of x2 XOR x3 are 0x1234 and b is 0x40, key1 is 0x34 - 0x40 = -12, which wraps to
    // 244. key2 is 0x12 - 0x40 = -46, which wraps to 210.
    int key1 = ((x2 ^ x3) & 0xFF) - b;
    if(key1 < 0) key1 += 0x100;
    
    int key2 = (((x2 ^ x3) & 0xFFFF) >>> 8) - b;
    if(key2 < 0) key2 += 0x100;
    
    // Even positions use key1 and odd positions use key2. After each character, its key is rotated
    // right by 3 bits within a byte and XORed with the character just produced. For example, key
    // 0x01 rotates to 0x20. Each key therefore depends on all earlier characters of its parity, so
    // decoding must go strictly from index 0 upward.
    for(int i = 0; i < name.length; i++){
      if(i % 2 == 0){
        name[i] = (char)(name[i] ^ key1);
        key1 = (0xFF & (((key1 >>> 3 )| (key1 << 5)) ^ name[i]));
      } else {
        name[i] = (char) (name[i] ^ key2);
        key2 = (0xFF & (((key2 >>> 3) | (key2 << 5)) ^ name[i]));
      }
    }
    // Interned and stored, so later calls for the same index return this exact instance without
    // decoding again.
    decodedStrings[x0] = new String(name).intern();
  }
  return decodedStrings[x0];
}

/**
 * At each call site T is inferred as RuntimeException, so the compiler needs no throws clause.
 * Because of erasure, the cast is not checked at runtime, and the original Throwable, checked or
 * not, is thrown unchanged. The method never returns normally; its return type exists only so
 * callers can write throw rethrowUnchecked(e).
 */
private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable e) throws T{
  throw (T) e;
}
}
