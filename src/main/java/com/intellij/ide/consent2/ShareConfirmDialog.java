/*
 * Builds and runs a confirmation dialog on top of DialogWrapper. The constructor picks and sets
 * the title. The overridden factory methods build a center panel and a south panel holding a tool
 * panel, a status label and the right-side buttons. The OK, cancel and refresh paths each end in a
 * reflected call that takes an exit code and a 64-bit key split into short, int and int parts.
 * Nearly every step is a Method.invoke whose target ReflectionUtil resolves from a numeric id and
 * a long key; InvocationTargetException is unwrapped and sneakyThrow rethrows any throwable
 * unchecked. UI strings come from a 13-entry table built once by the static initializer and
 * decoded one slot at a time by decrypt.
 */
package com.intellij.ide.consent2;

import com.intellij.ide.base.ClientContext;
import com.intellij.ide.remote.proxy.LicenseController;
import com.intellij.ide.sharing.ui.Toolbar;
import com.intellij.ide.event.log.ChannelInfo;
import com.intellij.openapi.ui.DialogWrapper;
import com.intellij.ui.components.JBBox;
import com.jetbrains.codeWithMe.model.ReflectionUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Supplier;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.border.Border;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ShareConfirmDialog extends DialogWrapper {
  /**
   * License controller passed in by the constructor; no code in this class reads it by name, only
   * fields looked up through ReflectionUtil by id.
   */
  private final LicenseController session;
  /**
   * Handler passed to both constructors; the packing constructor also hands it to the
   * RemoteInvocationHandler it builds as the callback.
   */
  private final ActionHandler presenter;
  /**
   * Either the callback given to the main constructor or the RemoteInvocationHandler built by the
   * packing constructor.
   */
  private final Callback callback;
  /**
   * Encoded form of the 13 UI strings, filled by the static initializer; decrypt reads one entry
   * per slot.
   */
  private static final String[] encryptedStrings;
  /**
   * Cache parallel to encryptedStrings; a null entry means that slot has not been decoded yet, and
   * decrypt stores the interned result there.
   */
  private static final String[] decryptedStrings;

  // Builds the encrypted string table
  static {
    // Holds the decoded chunks in the order they are read; count is the next free index, so the
    // input must yield at most 13 chunks or the store throws ArrayIndexOutOfBoundsException.
    String[] strings = new String[13];
    int count = 0;
    String source = "";
    int sourceLength = ""
      .length();
    // Length of the first chunk; every later length is read from the char directly after the
    // previous chunk, so each source is a run of length-prefixed records.
    char chunkLength = '!';
    int offset = -1;
    // Each pass of this loop starts a chunk of the first source with key 4 and mode -1; the second
    // source is handled further in without returning here, using key 82 and mode 0.
    outer: while (true) {
      int xorKey = 4;
      // Steps past the length char, or from -1 to 0 on the first pass, so the chunk starts at its
      // first data char.
      offset++;
      String chunk = source.substring(offset, offset + chunkLength);
      int mode = -1;
      while (true) {
        int currentMode = mode;
        char[] chars = chunk.toCharArray();
        int charCount = chars.length;
        int position = 0;
        int limit = charCount;
        int chunkKey = xorKey;
        int checkEnd;
        // For a one-char chunk the single char is transformed before the first end test; longer
        // chunks run the end test before each char.
        if (charCount <= 1) {
          checkEnd = 0;
        } else {
          checkEnd = 1;
        }
        while (true) {
          if (checkEnd != 0) {
            // Once position reaches limit every char of the chunk has been decoded, and the switch
            // stores the string and decides where the next chunk comes from.
            if (limit <= position) {
              String decoded = new String(chars).intern();
              // Mode 0 marks the second source and mode -1 the first; the two branches differ only
              // in what they do when their source runs out.
              switch (currentMode) {
                case 0:
                  strings[count++] = decoded;
                  // Skips past the stored chunk; if data remains, the char at the new offset is
                  // the length of the following chunk.
                  if ((offset += chunkLength) < sourceLength) {
                    chunkLength = source.charAt(offset);
                    break;
                  }
                  // Second source exhausted: publishes the table, allocates the matching empty
                  // cache and ends the initializer.
                  encryptedStrings = strings;
                  decryptedStrings = new String[13];
                  break outer;
                default:
                  strings[count++] = decoded;
                  // Continuing the outer loop resets the key to 4 and the mode to -1 for the next
                  // chunk of the first source.
                  if ((offset += chunkLength) < sourceLength) {
                    chunkLength = source.charAt(offset);
                    continue outer;
                  }
                  // First source exhausted: switches to the second source with a first chunk
                  // length of 16 and offset -1, so the shared code after the switch lands on
                  // offset 0.
                  source = "";
                  sourceLength = ""
                    .length();
                  chunkLength = '\u0010';
                  offset = -1;
                  break;
              }
              // Both the mode 0 break and the source switch reach this point, so every chunk of
              // the second source is decoded with key 82.
              xorKey = 82;
              offset++;
              chunk = source.substring(offset, offset + chunkLength);
              mode = 0;
              break;
            }
            // Chunk not finished: clears the flag so the next iteration transforms the char at
            // position.
            checkEnd = 0;
            continue;
          }
          int stepKey = chunkKey;
          char[] target = chars;
          int index = position;
          while (true) {
            char[] output = target;
            int outputIndex = index;
            int mixKey = stepKey;
            char c = target[index];
            int salt;
            // The salt cycles through seven values by position, so char i is XORed with key ^
            // salt(i % 7); in the first source, position 8 gives 8 % 7 = 1, salt 81, and 4 ^ 81 =
            // 85.
            switch (position % 7) {
              case 0:
                salt = 109;
                break;
              case 1:
                salt = 81;
                break;
              case 2:
                salt = 124;
                break;
              case 3:
                salt = 66;
                break;
              case 4:
                salt = 112;
                break;
              case 5:
                salt = 31;
                break;
              default:
                salt = 69;
                break;
            }
            // XOR is its own inverse, so applying the same key and salt to an encoded char yields
            // the decoded char.
            output[outputIndex] = (char) (c ^ (mixKey ^ salt));
            position++;
            // With a non-zero key, one char is handled per step before control returns to the end
            // test; both keys used here, 4 and 82, are non-zero.
            if (chunkKey != 0) {
              checkEnd = 1;
              break;
            }
            stepKey = chunkKey;
            target = chars;
            index = chunkKey;
          }
        }
      }
    }
  }

  /**
   * Packs keyHigh into bits 48 to 63, keyMiddle into bits 16 to 47 and the low 16 bits of keyLow
   * into bits 0 to 15; keyHigh 1, keyMiddle 2 and keyLow 3 give 0x0001_0000_0002_0003. XOR with
   * one constant gives the main constructor's key, and XOR with another gives a key that is split
   * back into 16, 32 and 16-bit parts for the RemoteInvocationHandler used as the callback.
   */
  ShareConfirmDialog(short keyHigh, int keyMiddle, LicenseController session, int keyLow, ActionHandler presenter) {
    this(session, ((long) keyHigh << 48 | (long) keyMiddle << 32 >>> 16 | (long) keyLow << 48 >>> 48) ^ 0x579cf4e2486aL, presenter,
      new RemoteInvocationHandler(
        (short) (int) ((((long) keyHigh << 48 | (long) keyMiddle << 32 >>> 16 | (long) keyLow << 48 >>> 48) ^ 0x3e71a2fcb6bcL) >>> 48),
        (int) ((((long) keyHigh << 48 | (long) keyMiddle << 32 >>> 16 | (long) keyLow << 48 >>> 48) ^ 0x3e71a2fcb6bcL) << 16 >>> 32),
        presenter,
        (int) ((((long) keyHigh << 48 | (long) keyMiddle << 32 >>> 16 | (long) keyLow << 48 >>> 48) ^ 0x3e71a2fcb6bcL) << 48 >>> 48)));
  }

  /**
   * The key selects every reflected member used here and, XORed with two constants, yields the
   * argument keys for the provider call and the title call.
   */
  ShareConfirmDialog(LicenseController session, long key, ActionHandler presenter, Callback callback) {
    super(true);
    try {
      long providerKey = key ^ 0x22950750e7e1L;
      long titleKey = key ^ 0x51c4735c9354L;
      Object[] providerArguments = ReflectionUtil.args(providerKey);
      Method providerMethod = ReflectionUtil.method(2381954012669895974L, key);
      Object provider;
      try {
        // Static call, with a null receiver, that returns the provider object whose boolean check
        // picks the title.
        provider = providerMethod.invoke(null, providerArguments);
      } catch (InvocationTargetException e) {
        // Unwraps the reflective wrapper so the exception thrown by the invoked method itself
        // reaches the outer catch; every invoke in this class follows the same pattern.
        throw e.getTargetException();
      }
      Object[] checkArguments = ReflectionUtil.noArgs();
      Method checkMethod = ReflectionUtil.method(2457058338931829294L, key);
      boolean useFirstTitle;
      try {
        // The cast and unboxing mean a null or non-Boolean result fails here with an exception.
        useFirstTitle = (Boolean) checkMethod.invoke(provider, checkArguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      String title;
      // Both branches make the same reflected static call with titleKey, a decoded table entry and
      // an empty argument array; only the decrypt index and seed differ.
      if (useFirstTitle) {
        Object[] titleArguments = ReflectionUtil.args(titleKey,
          decrypt(1864208610 - 18717, 1864208610 - (char) -28983, (int) key), new Object[0]);
        Method titleMethod = ReflectionUtil.method(2386637620989594848L, key);
        try {
          title = (String) titleMethod.invoke(null, titleArguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      } else {
        Object[] titleArguments = ReflectionUtil.args(titleKey,
          decrypt(1864208610 - 18718, 1864208610 - 13249, (int) key), new Object[0]);
        Method titleMethod = ReflectionUtil.method(2386637620989594848L, key);
        try {
          title = (String) titleMethod.invoke(null, titleArguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // The fields are assigned before the reflected call on this below, so any code that call
      // reaches sees them set.
      this.setTitle(title);
      this.session = session;
      this.presenter = presenter;
      this.callback = callback;
      // Do not let the dialog be closed by the cancel action
      getCancelAction().setEnabled(false);
      // The no-arg reflected call on this runs last, after the title, the fields and the disabled
      // cancel action are in place.
      Object[] setupArguments = ReflectionUtil.noArgs();
      Method setupMethod = ReflectionUtil.method(2457236609915863365L, key);
      try {
        setupMethod.invoke(this, setupArguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      // Rethrows whatever escaped, checked or not, without wrapping it, although the constructor
      // declares no throws clause.
      throw sneakyThrow(thrown);
    }
  }

  @Override
  protected void init() {
    try {
      // Fixed key for this method; it selects the reflected members and, XORed with a constant,
      // gives the key passed along with the listener.
      long key = 16867099153281L;
      long listenerKey = key ^ 0x2a04fb604e1cL;
      // super.init() must run first because it creates the dialog buttons that getButton looks up
      // at the end.
      super.init();
      // Reads an instance field of this by id; the listener is registered on that object.
      Object target = ReflectionUtil.field(1288236018676484323L, key).get(this);
      Object[] arguments = ReflectionUtil.args(ReflectionUtil.field(1289290132905947089L, key)
        .get(null), listenerKey, (Consumer<Boolean>) this::updateOkButton);
      Method method = ReflectionUtil.method(1289797515552914615L, key);
      try {
        method.invoke(target, arguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The cancel action was disabled in the constructor and its button is hidden here, so the
      // button row shows no cancel button.
      getButton(getCancelAction()).setVisible(false);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public void show() {
    try {
      long key = 119775020766370L;
      // Passes an instance field of this and a derived key to a static call before super.show(),
      // so that call completes before the dialog is shown.
      Object[] arguments = ReflectionUtil.args(ReflectionUtil.field(-2972038990925442279L,
        key).get(this), key ^ 0x643428224e14L);
      Method method = ReflectionUtil.method(-2970235227771336708L, key);
      try {
        method.invoke(null, arguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      super.show();
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public boolean checkState(long key) {
    try {
      // Derives a key and splits it into 16, 32 and 16-bit parts, the layout the packing
      // constructor uses; a derived 0x0001_0000_0002_0003 splits into 1, 2 and 3.
      long stateKey = key ^ 0x349ec284ee52L;
      int stateHigh = (int) (stateKey >>> 48);
      int stateMiddle = (int) (stateKey << 16 >>> 32);
      int stateLow = (int) (stateKey << 48 >>> 48);
      Object target = ReflectionUtil.field(368889913456483357L, key).get(this);
      Object[] arguments = ReflectionUtil.args((short) stateHigh, stateMiddle, stateLow,
        ReflectionUtil.field(367692309469952815L, key).get(null));
      Method method = ReflectionUtil.method(368165500246307498L, key);
      Object result;
      try {
        result = method.invoke(target, arguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Unboxing a null result would throw NullPointerException, so the reflected method has to
      // return a non-null Boolean.
      return (Boolean) result;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  @Nullable
  protected Border createContentPaneBorder() {
    // Returning null leaves the content pane without DialogWrapper's default border;
    // createSouthPanel gives the button row its own border instead.
    return null;
  }


  @Override
  public void doCancelAction() {
    try {
      long key = 69444424298995L;
      long resultKey = key ^ 0x29a5b89e865aL;
      // Calls a method of this with exit code 1 (DialogWrapper's cancel exit code) and a derived
      // key split into short, int and int, the parameter shape of closeWithResult.
      Object[] arguments = ReflectionUtil.args(1, (short) (int) (resultKey >>> 48), (int) (resultKey << 16 >>> 32),
        (int) (resultKey << 48 >>> 48));
      Method method = ReflectionUtil.method(-893081992552148566L, key);
      try {
        method.invoke(this, arguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  protected void doOKAction() {
    try {
      long key = 12423810375395L;
      long resultKey = key ^ 0x1dc1d66ea94aL;
      // Same shape as doCancelAction but with exit code 0, DialogWrapper's OK exit code; the
      // closing work happens in the reflected method, and super.doOKAction is not called.
      Object[] arguments = ReflectionUtil.args(0, (short) (int) (resultKey >>> 48), (int) (resultKey << 16 >>> 32),
        (int) (resultKey << 48 >>> 48));
      Method method = ReflectionUtil.method(-2554923295081120070L, key);
      try {
        method.invoke(this, arguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  @NotNull
  protected JPanel createSouthPanel(@NotNull List<? extends JButton> leftSideButtons, @NotNull List<? extends JButton> rightSideButtons, boolean addHelpToLeftSide) {
    try {
      long key = 50993891293719L;
      long toolPanelKey = key ^ 0x73a06c9bf49eL;
      long statusKey = key ^ 0x5bbfa4aa3b0aL;
      // Read once up front; a null result makes the button loop below stop after its first button.
      ClientContext[] contexts = ContextRegistry.contexts();

      // Starts from DialogWrapper's standard panel; its contents are replaced further down unless
      // the loop ends early.
      JPanel panel = super.createSouthPanel(leftSideButtons, rightSideButtons, addHelpToLeftSide);

      JBBox box = JBBox.createHorizontalBox();

      // A reflected method of this, given a derived key, supplies the leftmost component of the
      // box, which is followed by a 20-pixel strut.
      Object[] toolPanelArguments = ReflectionUtil.args(toolPanelKey);
      Method toolPanelMethod = ReflectionUtil.method(-5155146738149370310L, key);
      JComponent toolPanel;
      try {
        toolPanel = (JComponent) toolPanelMethod.invoke(this, toolPanelArguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      box.add(toolPanel);
      box.add(Box.createHorizontalStrut(20));

      Object[] iteratorArguments = ReflectionUtil.noArgs();
      Method iteratorMethod = ReflectionUtil.method(-4953514281902817054L, key);
      Iterator iterator;
      try {
        // The iterator, hasNext and next are all called through reflection on rightSideButtons, so
        // the buttons enter the box in list order.
        iterator = (Iterator) iteratorMethod.invoke(rightSideButtons, iteratorArguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      while (true) {
        Object[] hasNextArguments = ReflectionUtil.noArgs();
        Method hasNextMethod = ReflectionUtil.method(-4953184047165326106L, key);
        boolean hasNext;
        try {
          hasNext = (Boolean) hasNextMethod.invoke(iterator, hasNextArguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (hasNext) {
          Object[] nextArguments = ReflectionUtil.noArgs();
          Method nextMethod = ReflectionUtil.method(-4953610794697856719L, key);
          Object next;
          try {
            next = nextMethod.invoke(iterator, nextArguments);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          JButton button = (JButton) next;
          box.add(button);
          // With no contexts, the loop stops after the first button and the method returns the
          // panel from super unchanged, so the box built here is dropped.
          if (contexts == null) {
            break;
          }
          continue;
        }

        // Reached only once the iterator is exhausted, including at once for an empty list: the
        // panel is emptied and refilled with a StatusLabel and the button box, each under a
        // decoded layout constraint.
        panel.removeAll();
        // The StatusLabel gets a LicenseController read from a field of this, together with a
        // derived key.
        panel.add(new StatusLabel((LicenseController) ReflectionUtil.field(-5154762424978382475L, key)
          .get(this), statusKey), decrypt(-255455430 - -(char) -12687, -255455430 - -(char) -29285, (int) key));
        // The index -255455430 - -(char) -12688 = -255402582 differs from the index above,
        // -255402581, only in bit 0, so the two constraints come from different slots.
        panel.add(box, decrypt(-255455430 - -(char) -12688, 255455430 - (char) -15465, (int) key));
        // The button row carries DialogWrapper's default border, because createContentPaneBorder
        // leaves the content pane without one.
        panel.setBorder(createDefaultBorder());
        break;
      }

      return panel;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  @Nullable
  protected JComponent createCenterPanel() {
    try {
      long key = 136397667099141L;
      // The whole center panel comes from one static reflected call given three instance fields of
      // this and a derived key; the cast means a result that is not a JPanel fails with
      // ClassCastException.
      Object[] arguments = ReflectionUtil.args(ReflectionUtil.field(-2277474991629289113L,
        key).get(this), ReflectionUtil.field(-2277094448004766274L, key).get(this),
        key ^ 0x242f313d504dL, ReflectionUtil.field(-2278034807603573922L, key).get(this));
      Method method = ReflectionUtil.method(-2278097860290767747L, key);
      try {
        return (JPanel) method.invoke(null, arguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  private JComponent createToolPanel(long key) {
    try {
      // Derives four keys from the caller's key; the source and timer keys are split into 16, 32
      // and 16-bit parts because their reflected targets take a short and two ints.
      long sourceKey = key ^ 0x52b7e772a7a4L;
      int sourceHigh = (int) (sourceKey >>> 48);
      int sourceMiddle = (int) (sourceKey << 16 >>> 32);
      int sourceLow = (int) (sourceKey << 48 >>> 48);
      long refresherKey = key ^ 0x6d9453f15609L;
      long toolbarKey = key ^ 0x41d8bd7b999dL;
      long timerKey = key ^ 0x1b5595948b1dL;
      int timerHigh = (int) (timerKey >>> 48);
      int timerMiddle = (int) (timerKey << 16 >>> 32);
      int timerLow = (int) (timerKey << 48 >>> 48);

      Object target = ReflectionUtil.field(5541935814800971243L, key).get(this);
      Object[] sourceArguments = ReflectionUtil.args((short) sourceHigh, sourceMiddle, sourceLow,
        ReflectionUtil.field(5543731578230656227L, key).get(null));
      Method sourceMethod = ReflectionUtil.method(5543256845407910748L, key);
      Object result;
      try {
        // Asks the object held in an instance field for the ActionSource, passing the split key
        // and the value of a static field.
        result = sourceMethod.invoke(target, sourceArguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      ActionSource source = (ActionSource) result;

      Object[] refresherArguments = ReflectionUtil.args(ReflectionUtil.field(5543691792320168985L,
        key).get(null), (Supplier<Runnable>) this::getRefreshTask, refresherKey);
      Method refresherMethod = ReflectionUtil.method(5543875479255835050L, key);
      try {
        refresherMethod.invoke(source, refresherArguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object[] toolbarArguments = ReflectionUtil.args(source, toolbarKey);
      Method toolbarMethod = ReflectionUtil.method(5543799451735212401L, key);
      Toolbar toolbar;
      try {
        // The Toolbar is built by a static call from the source, so the refresher above is
        // attached before the toolbar exists.
        toolbar = (Toolbar) toolbarMethod.invoke(null, toolbarArguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // this::notifySession is handed to the toolbar with the timer key parts; the toolbar is
      // returned only after this registration succeeds.
      Object[] timerArguments = ReflectionUtil.args((short) timerHigh, (Runnable) this::notifySession, timerMiddle, timerLow);
      Method timerMethod = ReflectionUtil.method(5543456262751661927L, key);
      try {
        timerMethod.invoke(toolbar, timerArguments);
        return toolbar;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  private void closeWithResult(int exitCode, short keyHigh, int keyMiddle, int keyLow) {
    try {
      // Rebuilds the 64-bit key from its three parts and derives the per-call keys. Breaking out
      // of reporting runs the report step and then the finish step; breaking out of finishing runs
      // only the finish step; breaking out of closing skips both. Every path except a refused
      // validation ends in close(exitCode).
      long key = (long) keyHigh << 48 | (long) keyMiddle << 32 >>> 16 | (long) keyLow << 48 >>> 48;
      long stateKey = key ^ 0x19fa098c9e84L;
      int stateHigh = (int) (stateKey >>> 48);
      int stateMiddle = (int) (stateKey << 16 >>> 32);
      int stateLow = (int) (stateKey << 48 >>> 48);
      long validationKey = key ^ 0x109b4e4875eL;
      long handlerKey = key ^ 0x6e3c15d1af06L;
      long reportKey = key ^ 0x2b5181505465L;
      long notifyKey = key ^ 0x3bd89fcd73efL;
      long finishKey = key ^ 0x2915acf45c21L;
      ClientContext[] contexts = ContextRegistry.contexts();

      closing: {
        finishing: {
          reporting: {
            // Without contexts, or when the state check below returns true, validation and the
            // handler logic are skipped and control falls through to the report, finish and close
            // steps.
            if (contexts == null) {
              break reporting;
            }
            Object state = ReflectionUtil.field(8487211684023512267L, key).get(this);
            Object[] stateArguments = ReflectionUtil.args((short) stateHigh, stateMiddle, stateLow,
              ReflectionUtil.field(8488268600980868089L, key).get(null));
            Method stateMethod = ReflectionUtil.method(8488671730103239292L, key);
            Object blocked;
            try {
              blocked = stateMethod.invoke(state, stateArguments);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            if ((Boolean) blocked) {
              break reporting;
            }

            Object[] validationArguments = ReflectionUtil.args(ReflectionUtil.field(8487675797228023826L,
              key).get(this), validationKey, getRootPane());
            Method validationMethod = ReflectionUtil.method(8488197816473778917L, key);
            boolean confirmed;
            try {
              confirmed = (Boolean) validationMethod.invoke(null, validationArguments);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            // A false validation result returns without closing, so the dialog stays open.
            if (!confirmed) {
              return;
            }

            ActionHandler handler = (ActionHandler) ReflectionUtil.field(8487675797228023826L, key)
              .get(this);
            // keyLow is tested as passed in, not as a derived part; a negative value skips the
            // handler check and goes straight to the keyMiddle test below.
            if (keyLow >= 0) {
              Object[] handlerArguments = ReflectionUtil.args(handlerKey);
              Method handlerMethod = ReflectionUtil.method(8487606346360472825L, key);
              boolean handled;
              try {
                handled = (Boolean) handlerMethod.invoke(handler, handlerArguments);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              // When the handler returns true, the report runs here; keyLow 0 then closes without
              // the finish step, and a positive keyLow runs the finish step first.
              if (handled) {
                Object reportHandler = ReflectionUtil.field(8487675797228023826L, key).get(this);
                Object reportSource = ReflectionUtil.field(8501660938564617362L, key).get(null);
                Object reportState = ReflectionUtil.field(8487211684023512267L, key).get(this);
                Object[] channelArguments = ReflectionUtil.args((short) stateHigh, stateMiddle, stateLow,
                  ReflectionUtil.field(8488343934790258014L, key).get(null));
                Method channelMethod = ReflectionUtil.method(8488671730103239292L, key);
                Object channel;
                try {
                  channel = channelMethod.invoke(reportState, channelArguments);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                Object[] reportArguments = ReflectionUtil.args(reportKey, reportHandler, reportSource,
                  (ChannelInfo) channel);
                Method reportMethod = ReflectionUtil.method(8488543624225805046L, key);
                try {
                  reportMethod.invoke(null, reportArguments);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                if (keyLow <= 0) {
                  break closing;
                }
                break finishing;
              }

              // When the handler returns false, a static notify call gets the handler, the notify
              // key and a static field value in place of the report.
              handler = (ActionHandler) ReflectionUtil.field(8487675797228023826L, key).get(this);
              Object[] notifyArguments = ReflectionUtil.args(handler, notifyKey,
                ReflectionUtil.field(8501660938564617362L, key).get(null));
              Method notifyMethod = ReflectionUtil.method(8488600238574705980L, key);
              try {
                notifyMethod.invoke(null, notifyArguments);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            }
            // Non-negative keyMiddle runs the finish step before closing; negative keyMiddle
            // closes without it.
            if (keyMiddle >= 0) {
              break finishing;
            }
            break closing;
          }

          // Report step reached by breaking out of reporting: gets a ChannelInfo from the state
          // object using the split state key and a static field, then passes it with the handler
          // and a static source to a static report call.
          Object reportHandler = ReflectionUtil.field(8487675797228023826L, key).get(this);
          Object reportSource = ReflectionUtil.field(8501660938564617362L, key).get(null);
          Object reportState = ReflectionUtil.field(8487211684023512267L, key).get(this);
          Object[] channelArguments = ReflectionUtil.args((short) stateHigh, stateMiddle, stateLow,
            ReflectionUtil.field(8488343934790258014L, key).get(null));
          Method channelMethod = ReflectionUtil.method(8488671730103239292L, key);
          Object channel;
          try {
            channel = channelMethod.invoke(reportState, channelArguments);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] reportArguments = ReflectionUtil.args(reportKey, reportHandler, reportSource, (ChannelInfo) channel);
          Method reportMethod = ReflectionUtil.method(8488543624225805046L, key);
          try {
            reportMethod.invoke(null, reportArguments);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }

        // Finish step: a static call with the handler field and finishKey, made before the dialog
        // closes.
        Object[] finishArguments = ReflectionUtil.args(ReflectionUtil.field(8487675797228023826L,
          key).get(this), finishKey);
        Method finishMethod = ReflectionUtil.method(8488506023962146354L, key);
        try {
          finishMethod.invoke(null, finishArguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      // Closes the dialog with the exit code the caller passed in.
      close(exitCode);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  private void notifySession() {
    try {
      // Three reflected calls in a row: a static call returns the notifier, another builds the
      // content from an instance field, and the notifier then receives a static field value, that
      // content and notifyKey. This method is registered with the toolbar as a Runnable in
      // createToolPanel.
      long key = 22760003427621L;
      long notifierKey = key ^ 0x5e28ed97e29aL;
      int notifierHigh = (int) (notifierKey >>> 48);
      int notifierMiddle = (int) (notifierKey << 16 >>> 32);
      int notifierLow = (int) (notifierKey << 48 >>> 48);
      long contentKey = key ^ 0x5976e817ddedL;
      long notifyKey = key ^ 0x49a8418c23fL;

      Object[] notifierArguments = ReflectionUtil.args((short) notifierHigh, notifierMiddle, notifierLow);
      Method notifierMethod = ReflectionUtil.method(6666425305639884271L, key);
      Object notifier;
      try {
        notifier = notifierMethod.invoke(null, notifierArguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object project = ReflectionUtil.field(6879237067276906014L, key).get(null);

      Object[] contentArguments = ReflectionUtil.args(contentKey,
        ReflectionUtil.field(6864787866422871623L, key).get(this));
      Method contentMethod = ReflectionUtil.method(6865345603638528976L, key);
      Object content;
      try {
        content = contentMethod.invoke(null, contentArguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object[] notifyArguments = ReflectionUtil.args(project, content, notifyKey);
      Method notifyMethod = ReflectionUtil.method(6865427072702571905L, key);
      try {
        notifyMethod.invoke(notifier, notifyArguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  private Runnable getRefreshTask() {
    // Supplies a Runnable bound to this dialog; createToolPanel registers this supplier with the
    // action source.
    return this::requestRefresh;
  }

  private void requestRefresh() {
    try {
      // Makes the same kind of exit-code call as doOKAction, with code 0 and its own derived key
      // split into short, int and int.
      long key = 70936655534271L;
      long resultKey = key ^ 0x56094884ef16L;
      Object[] arguments = ReflectionUtil.args(0, (short) (int) (resultKey >>> 48), (int) (resultKey << 16 >>> 32),
        (int) (resultKey << 48 >>> 48));
      Method method = ReflectionUtil.method(-7289255199464752922L, key);
      try {
        method.invoke(this, arguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  private void updateOkButton(Boolean checked) {
    try {
      // Chooses the OK button text. A true flag gives a fixed decoded message. A false flag asks
      // the handler whether the fixed text still applies, but only when contexts is non-null;
      // otherwise the text comes from a static call on the handler.
      long key = 124596710234436L;
      long checkKey = key ^ 0x9e089d581ebL;
      long messageKey = key ^ 0x4a2af2e6ea6bL;
      long textKey = key ^ 0xd01459b3e4L;
      ClientContext[] contexts = ContextRegistry.contexts();

      // Unboxing checked means a null flag throws NullPointerException here.
      boolean useFixedText = checked;
      if (contexts != null && !useFixedText) {
        ActionHandler handler = (ActionHandler) ReflectionUtil.field(6568271316803182335L, key).get(this);
        Object[] checkArguments = ReflectionUtil.args(checkKey);
        Method checkMethod = ReflectionUtil.method(6568340473389181460L, key);
        try {
          useFixedText = (Boolean) checkMethod.invoke(handler, checkArguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      String text;
      if (useFixedText) {
        Object[] messageArguments = ReflectionUtil.args(messageKey,
          decrypt(-290975400 + -(char) -11686, -290975400 + -(char) -2702, (int) key), new Object[0]);
        Method messageMethod = ReflectionUtil.method(6350094904874595807L, key);
        try {
          text = (String) messageMethod.invoke(null, messageArguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      } else {
        ActionHandler handler = (ActionHandler) ReflectionUtil.field(6568271316803182335L, key).get(this);
        Object[] textArguments = ReflectionUtil.args(textKey, handler);
        Method textMethod = ReflectionUtil.method(6568090470852980999L, key);
        try {
          text = (String) textMethod.invoke(null, textArguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      setOKButtonText(text);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  // Decrypts an entry of the string table once and caches it
  private static String decrypt(int index, int seed, int key) {
    // XORs index, key and a fixed constant and masks the result to 16 bits to choose the slot,
    // which has to fall inside the 13-entry tables.
    int slot = (index ^ key ^ 0x67be) & 0xffff;
    // Only the slot is checked, so a later call that reaches the same slot with a different seed
    // still gets the string decoded first.
    if (decryptedStrings[slot] == null) {
      char[] chars = encryptedStrings[slot].toCharArray();
      int shift;
      // The low byte of the first encoded char selects a base value from a fixed table; only that
      // byte matters, so entries whose first chars share a low byte use the same base.
      switch (chars[0] & 0xff) {
        case 0: shift = 196; break;
        case 1: shift = 25; break;
        case 2: shift = 255; break;
        case 3: shift = 182; break;
        case 4: shift = 113; break;
        case 5: shift = 6; break;
        case 6: shift = 48; break;
        case 7: shift = 114; break;
        case 8: shift = 29; break;
        case 9: shift = 167; break;
        case 10: shift = 146; break;
        case 11: shift = 124; break;
        case 12: shift = 69; break;
        case 13: shift = 179; break;
        case 14: shift = 27; break;
        case 15: shift = 160; break;
        case 16: shift = 97; break;
        case 17: shift = 149; break;
        case 18: shift = 170; break;
        case 19: shift = 80; break;
        case 20: shift = 105; break;
        case 21: shift = 9; break;
        case 22: shift = 74; break;
        case 23: shift = 125; break;
        case 24: shift = 188; break;
        case 25: shift = 199; break;
        case 26: shift = 109; break;
        case 27: shift = 51; break;
        case 28: shift = 219; break;
        case 29: shift = 91; break;
        case 30: shift = 42; break;
        case 31: shift = 33; break;
        case 32: shift = 180; break;
        case 33: shift = 12; break;
        case 34: shift = 5; break;
        case 35: shift = 127; break;
        case 36: shift = 171; break;
        case 37: shift = 131; break;
        case 38: shift = 52; break;
        case 39: shift = 208; break;
        case 40: shift = 17; break;
        case 41: shift = 18; break;
        case 42: shift = 49; break;
        case 43: shift = 75; break;
        case 44: shift = 169; break;
        case 45: shift = 168; break;
        case 46: shift = 192; break;
        case 47: shift = 251; break;
        case 48: shift = 81; break;
        case 49: shift = 191; break;
        case 50: shift = 235; break;
        case 51: shift = 116; break;
        case 52: shift = 207; break;
        case 53: shift = 177; break;
        case 54: shift = 102; break;
        case 55: shift = 248; break;
        case 56: shift = 174; break;
        case 57: shift = 200; break;
        case 58: shift = 158; break;
        case 59: shift = 22; break;
        case 60: shift = 78; break;
        case 61: shift = 108; break;
        case 62: shift = 95; break;
        case 63: shift = 214; break;
        case 64: shift = 154; break;
        case 65: shift = 128; break;
        case 66: shift = 216; break;
        case 67: shift = 34; break;
        case 68: shift = 96; break;
        case 69: shift = 249; break;
        case 70: shift = 139; break;
        case 71: shift = 19; break;
        case 72: shift = 50; break;
        case 73: shift = 31; break;
        case 74: shift = 145; break;
        case 75: shift = 115; break;
        case 76: shift = 162; break;
        case 77: shift = 11; break;
        case 78: shift = 152; break;
        case 79: shift = 1; break;
        case 80: shift = 21; break;
        case 81: shift = 38; break;
        case 82: shift = 155; break;
        case 83: shift = 220; break;
        case 84: shift = 141; break;
        case 85: shift = 165; break;
        case 86: shift = 28; break;
        case 87: shift = 4; break;
        case 88: shift = 211; break;
        case 89: shift = 57; break;
        case 90: shift = 65; break;
        case 91: shift = 56; break;
        case 92: shift = 47; break;
        case 93: shift = 13; break;
        case 94: shift = 112; break;
        case 95: shift = 137; break;
        case 96: shift = 150; break;
        case 97: shift = 185; break;
        case 98: shift = 53; break;
        case 99: shift = 247; break;
        case 100: shift = 8; break;
        case 101: shift = 26; break;
        case 102: shift = 228; break;
        case 103: shift = 106; break;
        case 104: shift = 202; break;
        case 105: shift = 62; break;
        case 106: shift = 250; break;
        case 107: shift = 176; break;
        case 108: shift = 186; break;
        case 109: shift = 76; break;
        case 110: shift = 230; break;
        case 111: shift = 68; break;
        case 112: shift = 178; break;
        case 113: shift = 54; break;
        case 114: shift = 130; break;
        case 115: shift = 252; break;
        case 116: shift = 63; break;
        case 117: shift = 36; break;
        case 118: shift = 45; break;
        case 119: shift = 236; break;
        case 120: shift = 234; break;
        case 121: shift = 166; break;
        case 122: shift = 135; break;
        case 123: shift = 117; break;
        case 124: shift = 164; break;
        case 125: shift = 254; break;
        case 126: shift = 2; break;
        case 127: shift = 126; break;
        case 128: shift = 246; break;
        case 129: shift = 39; break;
        case 130: shift = 123; break;
        case 131: shift = 104; break;
        case 132: shift = 37; break;
        case 133: shift = 184; break;
        case 134: shift = 83; break;
        case 135: shift = 187; break;
        case 136: shift = 183; break;
        case 137: shift = 198; break;
        case 138: shift = 16; break;
        case 139: shift = 120; break;
        case 140: shift = 153; break;
        case 141: shift = 173; break;
        case 142: shift = 77; break;
        case 143: shift = 232; break;
        case 144: shift = 99; break;
        case 145: shift = 122; break;
        case 146: shift = 66; break;
        case 147: shift = 60; break;
        case 148: shift = 244; break;
        case 149: shift = 151; break;
        case 150: shift = 40; break;
        case 151: shift = 138; break;
        case 152: shift = 213; break;
        case 153: shift = 205; break;
        case 154: shift = 0; break;
        case 155: shift = 94; break;
        case 156: shift = 70; break;
        case 157: shift = 163; break;
        case 158: shift = 103; break;
        case 159: shift = 67; break;
        case 160: shift = 222; break;
        case 161: shift = 157; break;
        case 162: shift = 10; break;
        case 163: shift = 84; break;
        case 164: shift = 73; break;
        case 165: shift = 194; break;
        case 166: shift = 35; break;
        case 167: shift = 43; break;
        case 168: shift = 89; break;
        case 169: shift = 181; break;
        case 170: shift = 226; break;
        case 171: shift = 61; break;
        case 172: shift = 23; break;
        case 173: shift = 59; break;
        case 174: shift = 241; break;
        case 175: shift = 107; break;
        case 176: shift = 195; break;
        case 177: shift = 253; break;
        case 178: shift = 64; break;
        case 179: shift = 3; break;
        case 180: shift = 136; break;
        case 181: shift = 237; break;
        case 182: shift = 223; break;
        case 183: shift = 209; break;
        case 184: shift = 87; break;
        case 185: shift = 190; break;
        case 186: shift = 93; break;
        case 187: shift = 58; break;
        case 188: shift = 24; break;
        case 189: shift = 231; break;
        case 190: shift = 225; break;
        case 191: shift = 143; break;
        case 192: shift = 144; break;
        case 193: shift = 132; break;
        case 194: shift = 229; break;
        case 195: shift = 218; break;
        case 196: shift = 161; break;
        case 197: shift = 189; break;
        case 198: shift = 147; break;
        case 199: shift = 238; break;
        case 200: shift = 15; break;
        case 201: shift = 98; break;
        case 202: shift = 243; break;
        case 203: shift = 156; break;
        case 204: shift = 85; break;
        case 205: shift = 20; break;
        case 206: shift = 41; break;
        case 207: shift = 55; break;
        case 208: shift = 44; break;
        case 209: shift = 79; break;
        case 210: shift = 111; break;
        case 211: shift = 227; break;
        case 212: shift = 88; break;
        case 213: shift = 172; break;
        case 214: shift = 245; break;
        case 215: shift = 233; break;
        case 216: shift = 204; break;
        case 217: shift = 92; break;
        case 218: shift = 240; break;
        case 219: shift = 119; break;
        case 220: shift = 193; break;
        case 221: shift = 133; break;
        case 222: shift = 239; break;
        case 223: shift = 175; break;
        case 224: shift = 72; break;
        case 225: shift = 100; break;
        case 226: shift = 101; break;
        case 227: shift = 14; break;
        case 228: shift = 82; break;
        case 229: shift = 217; break;
        case 230: shift = 46; break;
        case 231: shift = 118; break;
        case 232: shift = 142; break;
        case 233: shift = 32; break;
        case 234: shift = 203; break;
        case 235: shift = 224; break;
        case 236: shift = 201; break;
        case 237: shift = 7; break;
        case 238: shift = 121; break;
        case 239: shift = 159; break;
        case 240: shift = 215; break;
        case 241: shift = 148; break;
        case 242: shift = 221; break;
        case 243: shift = 86; break;
        case 244: shift = 210; break;
        case 245: shift = 90; break;
        case 246: shift = 242; break;
        case 247: shift = 30; break;
        case 248: shift = 197; break;
        case 249: shift = 140; break;
        case 250: shift = 212; break;
        case 251: shift = 206; break;
        case 252: shift = 110; break;
        case 253: shift = 134; break;
        case 254: shift = 129; break;
        default: shift = 71; break;
      }
      int base = shift;
      int mixed;
      // seed ^ key supplies two starting keys, its low byte for even positions and its second byte
      // for odd positions, each reduced by base modulo 256; a low byte of 10 with base 30 gives 10
      // - 30 + 256 = 236.
      int evenKey = ((mixed = seed ^ key) & 0xff) - base;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xffff) >>> 8) - base;
      if (oddKey < 0) {
        oddKey += 256;
      }
      // Even and odd positions each keep a running key, so every decoded char depends on all
      // earlier chars of the same parity.
      for (int i = 0; i < chars.length; i++) {
        int parity = i % 2;
        char c = chars[i];
        if (parity == 0) {
          chars[i] = (char) (c ^ evenKey);
          // (k >>> 3 | k << 5) & 0xff rotates the 8-bit key right by 3, so k = 0x01 becomes 0x20,
          // before the XOR with the char just decoded; the final mask drops any high bits of that
          // char.
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
        } else {
          chars[i] = (char) (c ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
        }
      }
      // Interning makes equal decoded strings share one instance across slots.
      decryptedStrings[slot] = new String(chars).intern();
    }
    return decryptedStrings[slot];
  }

  // Rethrows any throwable without declaring it
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // T appears only in the throws clause, so Java infers RuntimeException for it at each call
    // site, and the erased cast lets the original throwable propagate unchanged. The return type
    // lets callers write throw sneakyThrow(...), which satisfies the rule that every path must
    // return or throw.
    throw (T) thrown;
  }

}
