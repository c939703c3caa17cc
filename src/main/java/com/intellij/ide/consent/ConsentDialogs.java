/*
 * Shows the IDE's consent and session dialogs and builds the futures that drive them, with most
 * inner calls made through java.lang.reflect.Method objects picked by a pair of long constants and
 * a caller key. Public entry points either split a long key into a short, int and int triple or
 * XOR it with a constant. They then pass the pieces to a static helper whose parameter list has
 * the same shape, which rebuilds the long and goes on to create, configure and show a
 * DialogWrapper. Dialog setup runs through configureDialog, which titles the dialog with a message
 * key produced by decrypt from the table built in the static initializer. The asynchronous paths
 * hand work to the application executor or to the Swing event thread and return CompletableFuture
 * objects, and the reflective methods rethrow every failure unchecked through sneakyThrow.
 */
package com.intellij.ide.consent;

import com.intellij.ide.IdeBundle;
import com.intellij.ide.assets.ClientContext;
import com.intellij.ide.assets.ComponentResult;
import com.intellij.ide.assets.ComponentState;
import com.intellij.ide.assets.SessionHost;
import com.intellij.ide.consent2.BrowserHost;
import com.intellij.ide.gdpr.Consent;
import com.intellij.ide.gdpr.ConsentOptions;
import com.intellij.openapi.application.impl.ApplicationInfoImpl;
import com.intellij.openapi.ui.DialogWrapper;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.platform.ide.bootstrap.SplashManagerKt;
import com.intellij.ui.JBColor;
import com.intellij.util.concurrency.AppExecutorUtil;
import com.jetbrains.codeWithMe.model.f;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

import javax.swing.SwingUtilities;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

// Call targets are resolved reflectively from key pairs through f.d / f.c; f.a packs the arguments.
public final class ConsentDialogs {
  /**
   * Scrambled table filled once by the static initializer with 15 entries; an entry becomes
   * readable text only when decrypt processes it.
   */
  private static final String[] DECODED;
  /**
   * Per-slot memo for decrypt, the same length as DECODED so each table entry has exactly one
   * cache cell; a null cell means that slot has not been decoded yet.
   */
  private static final String[] DECODE_CACHE;

  // Decodes the string table: length-prefixed chunks of two blobs, each blob xored with its own key
  static {
    String[] table = new String[15];
    int count = 0;
    String blob = "";
    int blobLength = "".length();
    // The first chunk's length is the char literal 18; each later chunk's length is the char
    // stored just before that chunk, read when the previous chunk ends.
    char chunkLength = '\u0012';
    // Starts at -1 because the loop increments before reading, so the first chunk begins at index
    // 0 and every later increment steps over the length char.
    int offset = -1;
    int blobKey = 22;
    boolean secondBlob = false;
    while (true) {
      offset++;
      char[] chars = blob.substring(offset, offset + chunkLength).toCharArray();
      int pos = 0;
      do {
        int mask;
        // The mask repeats with period 7 over the positions of a chunk and is combined with the
        // blob key; with the first blob's key 22, position 0 uses 22 ^ 99 = 117 and position 8 (8
        // % 7 = 1) uses 22 ^ 14 = 24.
        switch (pos % 7) {
          case 0:
            mask = 99;
            break;
          case 1:
            mask = 14;
            break;
          case 2:
            mask = 46;
            break;
          case 3:
            mask = 15;
            break;
          case 4:
            mask = 14;
            break;
          case 5:
            mask = 48;
            break;
          default:
            mask = 110;
            break;
        }
        chars[pos] = (char) (chars[pos] ^ (blobKey ^ mask));
        pos++;
      } while (pos < chars.length);
      // Entries are stored in reading order across both blobs, so the second blob's chunks follow
      // the first blob's in the table; interning makes equal results share one instance.
      table[count++] = new String(chars).intern();
      // Moves past the chunk just decoded; if the current blob still has data, the char there is
      // the next chunk length, and the next pass's offset++ skips over it.
      if ((offset += chunkLength) < blobLength) {
        chunkLength = blob.charAt(offset);
        continue;
      }
      // The end of the second blob ends decoding; the end of the first blob falls through and
      // switches state instead.
      if (secondBlob) {
        break;
      }
      // Switches to the second blob with its own chunk length 20 and key 84, and resets offset so
      // the loop again starts at index 0.
      blob = "";
      blobLength = "".length();
      chunkLength = '\u0014';
      offset = -1;
      blobKey = 84;
      secondBlob = true;
    }
    DECODED = table;
    // Cache starts empty; decrypt fills a cell the first time its slot is requested.
    DECODE_CACHE = new String[15];
  }

  /**
   * Splits the XOR-derived key into its top 16 bits, its middle 32 bits and its low 16 bits and
   * passes them, with host, a value read through the key pair and versionName, in the order of
   * showDialogAndHideSplash's parameters. Example: a derived key of 0x0001000000020003 gives
   * keyHigh 1, keyMiddle 2 and keyLow 3.
   */
  public static void invokeSessionAction(SessionHost host, @NotNull @NlsSafe long key,
                                         @NotNull @NlsSafe String versionName) {
    try {
      long argumentKey = key ^ 0x6c2e7515a9ebL;
      int keyHigh = (int) (argumentKey >>> 48);
      // << 16 drops the top 16 bits and >>> 32 then keeps bits 16 to 47, which fit an int exactly;
      // the receiver puts them back with << 32 >>> 16.
      int keyMiddle = (int) (argumentKey << 16 >>> 32);
      int keyLow = (int) (argumentKey << 48 >>> 48);
      // The third argument is read with get(null) from the object the constant and key select, so
      // it is a static value rather than one taken from host.
      Object[] args = f.a((short) keyHigh, host, f.c(6809781545927340211L, key).get(null), keyMiddle, keyLow,
                          versionName);
      Method method = f.d(6809826793024381669L, key);
      try {
        // Invoked with a null receiver, so the selected Method is static.
        method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Looks up a consent with arguments shaped like findConsent's (short, int, int), then for a
   * positive key builds its dialog with arguments shaped like createConsentDialog's (long, String,
   * Consent), hides the splash and shows the dialog.
   */
  public static void showConsentDialog(@NotNull @NlsSafe String versionName, long key) {
    try {
      long argumentKey = key ^ 0x2498b96536a5L;
      int keyHigh = (int) (argumentKey >>> 48);
      int keyMiddle = (int) (argumentKey << 16 >>> 32);
      int keyLow = (int) (argumentKey << 48 >>> 48);
      // Derived from the original key rather than from argumentKey, so the lookup and the dialog
      // builder receive different keys from the same input.
      long dialogKey = key ^ 0x76e7beda0df0L;
      Object[] args = f.a((short) keyHigh, keyMiddle, keyLow);
      Method method = f.d(548648914866976018L, key);
      Consent consent;
      try {
        consent = (Consent) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object dialogObject = consent;
      // With a positive key a missing consent ends the call quietly: no dialog is built and the
      // splash is left as it was.
      if (key > 0L) {
        if (dialogObject == null) {
          return;
        }
        // The consent found above is passed on as is, together with the caller's versionName.
        Object[] dialogArgs = f.a(dialogKey, versionName, consent);
        Method dialogMethod = f.d(548691974430518242L, key);
        try {
          dialogObject = dialogMethod.invoke(null, dialogArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      DialogWrapper dialog = (DialogWrapper) dialogObject;
      // Hiding the splash right before show() keeps it up during the lookup and setup, and gets it
      // out of the way only when the dialog is about to appear.
      SplashManagerKt.hideSplash();
      dialog.show();
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * First obtains a value from a static reflective call, then passes the key parts, host, channel
   * and that value in the order of showDialogAndHideSplash's parameters, where the fetched value
   * lands in the versionName position.
   */
  public static void invokeStartupAction(long key, SessionHost host, Channel channel) {
    try {
      long argumentKey = key ^ 0x4993a9d73e31L;
      int keyHigh = (int) (argumentKey >>> 48);
      int keyMiddle = (int) (argumentKey << 16 >>> 32);
      int keyLow = (int) (argumentKey << 48 >>> 48);
      Object[] versionArgs = f.d();
      Method versionMethod = f.d(-3939101245221959788L, key);
      Object version;
      try {
        version = versionMethod.invoke(null, versionArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Same argument shape as invokeSessionAction uses, but channel comes from the caller instead
      // of being read through the key pair.
      Object[] args = f.a((short) keyHigh, host, channel, keyMiddle, keyLow, version);
      Method method = f.d(-3937420551225248449L, key);
      try {
        method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Rebuilds the long key from its three parts and builds the dialog with arguments shaped like
   * createDialog's (host, key, channel, versionName), then hides the splash and shows it. With
   * keyHigh 1, keyMiddle 2 and keyLow 3 the rebuild is 1 << 48 | 2 << 16 | 3 = 0x0001000000020003,
   * the inverse of the callers' split.
   */
  public static void showDialogAndHideSplash(short keyHigh, SessionHost host, @NotNull @NlsSafe Channel channel,
                                             int keyMiddle, int keyLow, @NotNull @NlsSafe String versionName) {
    try {
      // Widening to long sign-extends negative parts, but the shifts discard the extended bits, so
      // each part lands only in its own 16, 32 or 16 bits and negative parts round-trip correctly.
      long key = (long) keyHigh << 48 | (long) keyMiddle << 32 >>> 16 | (long) keyLow << 48 >>> 48;
      long dialogKey = key ^ 0x35ffe0145c09L;
      Object[] args = f.a(host, dialogKey, channel, versionName);
      Method method = f.d(-620254292562853607L, key);
      DialogWrapper dialog;
      try {
        dialog = (DialogWrapper) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The dialog is fully created before the splash goes away, so a failure during creation
      // leaves the splash showing.
      SplashManagerKt.hideSplash();
      dialog.show();
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Fetches a value through a static reflective call, then passes controller, a derived key, flag,
   * detail and that value in the order of showSettingsDialog's parameters, with the fetched value
   * in the versionName position.
   */
  public static void invokeNotification(ConsentController controller, boolean flag, @Nullable String detail,
                                        long key) {
    try {
      long settingsKey = key ^ 0x316a431d4f88L;
      Object[] versionArgs = f.d();
      Method versionMethod = f.d(4626753769624276724L, key);
      Object version;
      try {
        version = versionMethod.invoke(null, versionArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] args = f.a(controller, settingsKey, flag, detail, version);
      Method method = f.d(4628281290322137169L, key);
      try {
        method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Creates a dialog with arguments shaped like createWrappedDialog's (controller, channel,
   * versionName, key), then calls a method on the controller itself with the split controllerKey,
   * flag and detail, and only then shows the dialog, so the controller is set up before show()
   * runs.
   */
  public static void showSettingsDialog(ConsentController controller, long key, @Nullable boolean flag,
                                        @Nullable @NotNull @NlsSafe String detail,
                                        @NotNull @NlsSafe String versionName) {
    try {
      long dialogKey = key ^ 0x384fa4ecf3c8L;
      // A second key derived from the same input by a different constant; it is split into parts
      // for the controller call, while dialogKey goes whole to the dialog builder.
      long controllerKey = key ^ 0x37518706043cL;
      int keyHigh = (int) (controllerKey >>> 48);
      int keyMiddle = (int) (controllerKey << 16 >>> 32);
      int keyLow = (int) (controllerKey << 48 >>> 48);
      // The second argument sits in the channel position and is a static value read with get(null)
      // from the object the key pair selects.
      Object[] args = f.a(controller, f.c(1131444598367858152L, key).get(null), versionName, dialogKey);
      Method method = f.d(1130492440467291276L, key);
      DialogWrapper dialog;
      try {
        dialog = (DialogWrapper) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] controllerArgs = f.a((short) keyHigh, keyMiddle, flag, keyLow, detail);
      Method controllerMethod = f.d(1131493182843836381L, key);
      try {
        controllerMethod.invoke(controller, controllerArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      dialog.show();
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Calls a method on host with detail, context, a derived key and options to obtain a
   * ComponentResult, then passes a Supplier and the application executor service to a static call
   * whose CompletableFuture is returned. The supplier reads a ComponentState from that result only
   * when it runs, on whichever thread the static call uses.
   */
  public static CompletableFuture requestAsync(@Nullable String detail, SessionHost host, ClientContext context,
                                               long key, Map options) {
    try {
      Object[] args = f.a(detail, context, key ^ 0x40c8ab86f606L, options);
      Method method = f.d(1714099723317367390L, key);
      ComponentResult result;
      try {
        // Unlike the static calls elsewhere, this Method is invoked on host, so it is an instance
        // method of the host object.
        result = (ComponentResult) method.invoke(host, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] asyncArgs = f.a((Supplier<ComponentState>) () -> {
        try {
          // The lambda uses its own fixed key instead of the caller's, so this lookup is the same
          // whatever key was passed in.
          long lambdaKey = 85692232816095L;
          Object[] resultArgs = f.d();
          Method resultMethod = f.d(-3120174983739167090L, lambdaKey);
          Object state;
          try {
            state = resultMethod.invoke(result, resultArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          return (ComponentState) state;
        } catch (Throwable thrown) {
          throw sneakyThrow(thrown);
        }
      }, AppExecutorUtil.getAppExecutorService());
      Method asyncMethod = f.d(1491147845900921041L, key);
      try {
        return (CompletableFuture) asyncMethod.invoke(null, asyncArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Passes seven arguments in the order of invokeLaterAsync's parameters, with the flag true and a
   * null detail; chainCompletion sends the same shape with false and a detail taken from the
   * state.
   */
  public static CompletableFuture requestWithMap(SessionHost host, long key, @NotNull @NlsSafe ClientContext context,
                                                 @NotNull @NlsSafe String versionName, Map options) {
    try {
      long asyncKey = key ^ 0x35e426dbed05L;
      Object[] args = f.a(host, context, true, null, versionName, asyncKey, options);
      Method method = f.d(4906498883182258321L, key);
      try {
        return (CompletableFuture) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Returns a new, not yet completed future at once and schedules the work on the Swing event
   * dispatch thread with SwingUtilities.invokeLater. There it wraps host and context in a
   * ClientSessionProxyOld, registers on the session a ResultCallback that holds the future, and
   * then makes a static call with the session, flag, detail and versionName. This method does not
   * complete the future itself; it only hands it to the ResultCallback.
   */
  private static CompletableFuture invokeLaterAsync(SessionHost host, ClientContext context, boolean flag,
                                                    @Nullable String detail, @NotNull @NlsSafe String versionName,
                                                    long key, Map options) {
    try {
      CompletableFuture future = new CompletableFuture<>();
      SwingUtilities.invokeLater(() -> {
        try {
          // Fixed base key from which callbackKey, configureKey and showKey are all derived, so
          // the keys used on the event thread do not depend on the caller.
          long baseKey = 60054713272185L;
          long callbackKey = baseKey ^ 0x58976854dae9L;
          long configureKey = baseKey ^ 0x3d2f4a120ce4L;
          int keyHigh = (int) (configureKey >>> 48);
          int keyMiddle = (int) (configureKey << 16 >>> 32);
          int keyLow = (int) (configureKey << 48 >>> 48);
          long showKey = baseKey ^ 0xb962d0adcL;
          ClientSessionProxyOld session = new ClientSessionProxyOld(host, context);
          // The callback goes onto the session before the static call below runs, so the session
          // already holds it by then.
          Object[] callbackArgs = f.a(new ResultCallback(callbackKey, future), (short) keyHigh, keyMiddle, keyLow);
          Method callbackMethod = f.d(391398455520077649L, baseKey);
          try {
            callbackMethod.invoke(session, callbackArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // The session built above is the first argument, tying this call to the same session
          // that holds the callback.
          Object[] showArgs = f.a(session, showKey, flag, detail, versionName);
          Method showMethod = f.d(391465919526507781L, baseKey);
          try {
            showMethod.invoke(null, showArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable thrown) {
          throw sneakyThrow(thrown);
        }
      });
      return future;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Plain read of the version name from ApplicationInfoImpl's shadow instance.
   */
  @NlsSafe
  private static String getProductVersion() {
    return ApplicationInfoImpl.getShadowInstance().getVersionName();
  }

  /**
   * Decides from a ComponentState whether the flow counts as accepted. When FlowFlags.current() is
   * null, a null state, or a null returned by a lookup on the way, yields true; only once a
   * non-null String is in hand does it ask the state itself, with a derived key, for the Boolean
   * that becomes the answer.
   */
  private static boolean isConsentAccepted(ComponentState state, long key) {
    try {
      long checkKey = key ^ 0x5352033e82e6L;
      // The flags are only tested for null in this method; their contents are never read.
      String[] flags = FlowFlags.current();
      Object value = state;
      if (flags == null) {
        if (value == null) {
          return true;
        }
        Object[] args = f.d();
        Method method = f.d(2034983655992582536L, key);
        try {
          value = method.invoke(state, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // For a positive key the first lookup's result is checked again, fetched once more from
      // state, cast to BrowserHost and asked for the String; for a non-positive key the first
      // lookup's value is treated as the String directly.
      if (key > 0L) {
        if (flags == null) {
          if (value == null) {
            return true;
          }
          Object[] args = f.d();
          Method method = f.d(2034983655992582536L, key);
          try {
            value = method.invoke(state, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        BrowserHost browserHost = (BrowserHost) value;
        Object[] args = f.d();
        Method method = f.d(2285673918422362363L, key);
        try {
          value = method.invoke(browserHost, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // A null String counts as accepted, so the final query on the state runs only when text is
      // present.
      String text = (String) value;
      if (text == null) {
        return true;
      }
      // The only argument is checkKey, derived from the caller's key, and the call is made on the
      // state object.
      Object[] args = f.a(checkKey);
      Method method = f.d(2035049369656805055L, key);
      boolean accepted;
      try {
        accepted = (Boolean) method.invoke(state, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return accepted;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Rebuilds the key from its parts, takes the consent list for the EAP feedback condition from
   * ConsentOptions and returns its first element using iterator, hasNext and next invoked
   * reflectively. When hasNext reports false the result is null, which makes showConsentDialog
   * return without a dialog for a positive key; elements after the first are never read.
   */
  @Nullable
  static Consent findConsent(short keyHigh, int keyMiddle, int keyLow) {
    try {
      long key = (long) keyHigh << 48 | (long) keyMiddle << 32 >>> 16 | (long) keyLow << 48 >>> 48;
      String[] flags = FlowFlags.current();
      // getFirst takes the first component of what getConsents returns, and that component is
      // treated as the List of consents.
      List consents = (List) ConsentOptions.getInstance().getConsents(ConsentOptions.condEAPFeedbackConsent())
        .getFirst();
      Object[] iteratorArgs = f.d();
      Method iteratorMethod = f.d(3637148712509000154L, key);
      Iterator iterator;
      try {
        // The iterator comes from the list object itself, invoked on consents.
        iterator = (Iterator) iteratorMethod.invoke(consents, iteratorArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object current = iterator;
      Object[] hasNextArgs = flags;
      if (keyMiddle >= 0) {
        if (hasNextArgs != null) {
          return (Consent) current;
        }
        hasNextArgs = f.d();
      }
      Method hasNextMethod = f.d(3637478173883610590L, key);
      boolean hasNext;
      try {
        hasNext = (Boolean) hasNextMethod.invoke(current, hasNextArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (!hasNext) {
        return null;
      }
      Object[] nextArgs = f.d();
      // next() is invoked on the iterator obtained above, and its result is the consent returned.
      Method nextMethod = f.d(3636963741674496009L, key);
      try {
        current = nextMethod.invoke(iterator, nextArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return (Consent) current;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Wraps host and a context read with get(null) through the key pair in a new
   * ClientSessionProxyOld, then makes a static call with that session, channel, versionName and a
   * derived key and returns the DialogWrapper it yields.
   */
  private static DialogWrapper createDialog(SessionHost host, long key, @NotNull @NlsSafe Channel channel,
                                            @NotNull @NlsSafe String versionName) {
    try {
      long dialogKey = key ^ 0x7d0a33aa5718L;
      Object[] args = f.a(new ClientSessionProxyOld(host,
        (ClientContext) f.c(-6336030616873079677L, key).get(null)), channel, versionName, dialogKey);
      Method method = f.d(-6097850088051730340L, key);
      try {
        return (DialogWrapper) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Hands arguments shaped like configureDialog's (versionName, supplier, key) to a static call.
   * The Supplier defers building the Controller until the callee asks for it, so construction
   * happens inside that call; the Controller's key is a fixed XOR of two constants and does not
   * depend on the caller's key.
   */
  private static DialogWrapper createWrappedDialog(ConsentController controller, Channel channel,
                                                   @NotNull @NlsSafe String versionName, long key) {
    try {
      long configureKey = key ^ 0x53830bc380c6L;
      Object[] args = f.a(versionName,
        (Supplier<DialogWrapper>) () -> new Controller(controller, 0x732166187434L ^ 0x68316e81c4c1L, channel,
                                                       versionName), configureKey);
      Method method = f.d(-255199642198133429L, key);
      try {
        return (DialogWrapper) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Same pattern as createWrappedDialog: the Supplier captures versionName and consent and builds
   * a ConsentPrompt only when the static call asks for it, with a key fixed by two constants,
   * while configureKey is derived from the caller's key.
   */
  private static DialogWrapper createConsentDialog(@NotNull @NlsSafe long key, @NotNull @NlsSafe String versionName,
                                                   Consent consent) {
    try {
      long configureKey = key ^ 0xb3cf4a476d1L;
      Object[] args = f.a(versionName,
        (Supplier<DialogWrapper>) () -> new ConsentPrompt(0x38246fa23442L ^ 0x4a73563d73d8L, versionName, consent),
        configureKey);
      Method method = f.d(748162656864486236L, key);
      try {
        return (DialogWrapper) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Obtains the dialog from the supplier by a reflective call on it, then applies one fixed window
   * setup: size, background, no resizing, a title from a decrypted message key with versionName as
   * its parameter, and a window listener. The configured dialog is returned without being shown.
   */
  private static DialogWrapper configureDialog(@NotNull @NlsSafe String versionName, @NotNull Supplier supplier,
                                               long key) {
    try {
      String[] flags = FlowFlags.current();
      Object dialogObject = supplier;
      if (flags == null) {
        Object[] args = f.d();
        Method method = f.d(9163543095062622822L, key);
        try {
          dialogObject = method.invoke(supplier, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      DialogWrapper dialog = (DialogWrapper) dialogObject;
      // A fixed 600 by 500 size; with setResizable(false) below the user cannot change it.
      dialog.setSize(600, 500);
      // Both the content panel and the root pane get JBColor.background(), so the area outside the
      // content panel matches the theme too.
      dialog.getContentPanel().setBackground(JBColor.background());
      dialog.getRootPane().setBackground(JBColor.background());
      dialog.setResizable(false);
      // (int) key keeps the low 32 bits, and decrypt uses only the low 16 bits of its key and of
      // seed ^ key, so keys that differ only above bit 15 yield the same message key; versionName
      // fills the message's first parameter.
      dialog.setTitle(IdeBundle.message(decrypt(1428663000 + 338, -1428663000 - 11044, (int) key),
                                        new Object[]{versionName}));
      // The listener receives the dialog itself and is attached only after all setup is done.
      dialog.getWindow().addWindowListener(new DialogWindowListener(dialog));
      return dialog;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Asks the result for its state with 30000 and TimeUnit.MILLISECONDS, a 30-second bound, and
   * casts what comes back to ComponentState; any failure of that call is rethrown unchanged.
   */
  private static ComponentState awaitWithTimeout(ComponentResult result) {
    try {
      long key = 110084650217096L;
      Object[] args = f.a(30000L, TimeUnit.MILLISECONDS);
      Method method = f.d(-5772049924358795210L, key);
      Object state;
      try {
        state = method.invoke(result, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return (ComponentState) state;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Turns a ComponentState into the next stage. When FlowFlags.current() is null and a static
   * check shaped like isConsentAccepted(state, key) returns true, it reads a detail from the state
   * and starts another round with arguments shaped like invokeLaterAsync's, the flag now false.
   * Otherwise it returns the CompletableFuture of a static call given only the state.
   */
  private static CompletionStage chainCompletion(SessionHost host, ClientContext context, String versionName,
                                                 Map options, ComponentState state) {
    try {
      // Fixed base key; all lookups and both derived keys come from it rather than from any
      // parameter.
      long baseKey = 106162753621315L;
      long checkKey = baseKey ^ 0x4841a0c4d36bL;
      long asyncKey = baseKey ^ 0x681996606645L;
      String[] flags = FlowFlags.current();
      if (flags == null) {
        Object[] checkArgs = f.a(state, checkKey);
        Method checkMethod = f.d(-3506102231081841811L, baseKey);
        boolean accepted;
        try {
          accepted = (Boolean) checkMethod.invoke(null, checkArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (accepted) {
          Object[] detailArgs = f.d();
          Method detailMethod = f.d(-3506212709747084493L, baseKey);
          Object detail;
          try {
            detail = detailMethod.invoke(state, detailArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // Compared with requestWithMap the flag is false and detail is the value read from the
          // state instead of null.
          Object[] asyncArgs = f.a(host, context, false, detail, versionName, asyncKey, options);
          Method asyncMethod = f.d(-3506264237580852271L, baseKey);
          try {
            return (CompletableFuture) asyncMethod.invoke(null, asyncArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      }
      // Reached both when the flags are non-null and when the check returns false.
      Object[] args = f.a(state);
      Method method = f.d(-3508138836392349985L, baseKey);
      try {
        return (CompletableFuture) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  // Decrypts an entry of the string table once and caches it
  private static String decrypt(int index, int seed, int key) {
    // The slot is index ^ key ^ 0xffffd281 cut to 16 bits and must fall in 0 to 14, the size of
    // both tables; only the low 16 bits of index and key affect it.
    int slot = (index ^ key ^ 0xffffd281) & 0xffff;
    // Each slot is decoded once; later calls that map to the same slot get the cached string even
    // when their seed differs.
    if (DECODE_CACHE[slot] == null) {
      char[] chars = DECODED[slot].toCharArray();
      int shift;
      // The low byte of the entry's first char picks a shift from a fixed 256-way table; the &
      // 0xff keeps any char in range and the default case covers 255.
      switch (chars[0] & 0xff) {
        case 0:
          shift = 75;
          break;
        case 1:
          shift = 244;
          break;
        case 2:
          shift = 25;
          break;
        case 3:
          shift = 208;
          break;
        case 4:
          shift = 165;
          break;
        case 5:
          shift = 16;
          break;
        case 6:
          shift = 219;
          break;
        case 7:
          shift = 255;
          break;
        case 8:
          shift = 157;
          break;
        case 9:
          shift = 243;
          break;
        case 10:
          shift = 34;
          break;
        case 11:
          shift = 203;
          break;
        case 12:
          shift = 45;
          break;
        case 13:
          shift = 73;
          break;
        case 14:
          shift = 223;
          break;
        case 15:
          shift = 36;
          break;
        case 16:
          shift = 4;
          break;
        case 17:
          shift = 250;
          break;
        case 18:
          shift = 86;
          break;
        case 19:
          shift = 174;
          break;
        case 20:
          shift = 136;
          break;
        case 21:
          shift = 121;
          break;
        case 22:
          shift = 11;
          break;
        case 23:
          shift = 49;
          break;
        case 24:
          shift = 167;
          break;
        case 25:
          shift = 94;
          break;
        case 26:
          shift = 43;
          break;
        case 27:
          shift = 85;
          break;
        case 28:
          shift = 90;
          break;
        case 29:
          shift = 117;
          break;
        case 30:
          shift = 166;
          break;
        case 31:
          shift = 144;
          break;
        case 32:
          shift = 114;
          break;
        case 33:
          shift = 125;
          break;
        case 34:
          shift = 213;
          break;
        case 35:
          shift = 17;
          break;
        case 36:
          shift = 37;
          break;
        case 37:
          shift = 164;
          break;
        case 38:
          shift = 179;
          break;
        case 39:
          shift = 235;
          break;
        case 40:
          shift = 162;
          break;
        case 41:
          shift = 224;
          break;
        case 42:
          shift = 247;
          break;
        case 43:
          shift = 33;
          break;
        case 44:
          shift = 234;
          break;
        case 45:
          shift = 10;
          break;
        case 46:
          shift = 96;
          break;
        case 47:
          shift = 189;
          break;
        case 48:
          shift = 236;
          break;
        case 49:
          shift = 156;
          break;
        case 50:
          shift = 239;
          break;
        case 51:
          shift = 139;
          break;
        case 52:
          shift = 12;
          break;
        case 53:
          shift = 207;
          break;
        case 54:
          shift = 113;
          break;
        case 55:
          shift = 242;
          break;
        case 56:
          shift = 100;
          break;
        case 57:
          shift = 44;
          break;
        case 58:
          shift = 140;
          break;
        case 59:
          shift = 178;
          break;
        case 60:
          shift = 79;
          break;
        case 61:
          shift = 245;
          break;
        case 62:
          shift = 188;
          break;
        case 63:
          shift = 41;
          break;
        case 64:
          shift = 231;
          break;
        case 65:
          shift = 88;
          break;
        case 66:
          shift = 185;
          break;
        case 67:
          shift = 148;
          break;
        case 68:
          shift = 46;
          break;
        case 69:
          shift = 20;
          break;
        case 70:
          shift = 152;
          break;
        case 71:
          shift = 27;
          break;
        case 72:
          shift = 137;
          break;
        case 73:
          shift = 105;
          break;
        case 74:
          shift = 110;
          break;
        case 75:
          shift = 159;
          break;
        case 76:
          shift = 196;
          break;
        case 77:
          shift = 180;
          break;
        case 78:
          shift = 1;
          break;
        case 79:
          shift = 103;
          break;
        case 80:
          shift = 63;
          break;
        case 81:
          shift = 115;
          break;
        case 82:
          shift = 161;
          break;
        case 83:
          shift = 226;
          break;
        case 84:
          shift = 40;
          break;
        case 85:
          shift = 230;
          break;
        case 86:
          shift = 66;
          break;
        case 87:
          shift = 237;
          break;
        case 88:
          shift = 70;
          break;
        case 89:
          shift = 13;
          break;
        case 90:
          shift = 118;
          break;
        case 91:
          shift = 42;
          break;
        case 92:
          shift = 238;
          break;
        case 93:
          shift = 183;
          break;
        case 94:
          shift = 95;
          break;
        case 95:
          shift = 206;
          break;
        case 96:
          shift = 91;
          break;
        case 97:
          shift = 138;
          break;
        case 98:
          shift = 177;
          break;
        case 99:
          shift = 69;
          break;
        case 100:
          shift = 9;
          break;
        case 101:
          shift = 50;
          break;
        case 102:
          shift = 24;
          break;
        case 103:
          shift = 132;
          break;
        case 104:
          shift = 254;
          break;
        case 105:
          shift = 217;
          break;
        case 106:
          shift = 171;
          break;
        case 107:
          shift = 220;
          break;
        case 108:
          shift = 209;
          break;
        case 109:
          shift = 146;
          break;
        case 110:
          shift = 120;
          break;
        case 111:
          shift = 84;
          break;
        case 112:
          shift = 77;
          break;
        case 113:
          shift = 175;
          break;
        case 114:
          shift = 6;
          break;
        case 115:
          shift = 229;
          break;
        case 116:
          shift = 64;
          break;
        case 117:
          shift = 169;
          break;
        case 118:
          shift = 147;
          break;
        case 119:
          shift = 78;
          break;
        case 120:
          shift = 106;
          break;
        case 121:
          shift = 61;
          break;
        case 122:
          shift = 170;
          break;
        case 123:
          shift = 23;
          break;
        case 124:
          shift = 2;
          break;
        case 125:
          shift = 53;
          break;
        case 126:
          shift = 142;
          break;
        case 127:
          shift = 225;
          break;
        case 128:
          shift = 109;
          break;
        case 129:
          shift = 81;
          break;
        case 130:
          shift = 92;
          break;
        case 131:
          shift = 55;
          break;
        case 132:
          shift = 7;
          break;
        case 133:
          shift = 123;
          break;
        case 134:
          shift = 134;
          break;
        case 135:
          shift = 182;
          break;
        case 136:
          shift = 60;
          break;
        case 137:
          shift = 202;
          break;
        case 138:
          shift = 111;
          break;
        case 139:
          shift = 8;
          break;
        case 140:
          shift = 129;
          break;
        case 141:
          shift = 192;
          break;
        case 142:
          shift = 68;
          break;
        case 143:
          shift = 145;
          break;
        case 144:
          shift = 181;
          break;
        case 145:
          shift = 119;
          break;
        case 146:
          shift = 218;
          break;
        case 147:
          shift = 65;
          break;
        case 148:
          shift = 62;
          break;
        case 149:
          shift = 212;
          break;
        case 150:
          shift = 67;
          break;
        case 151:
          shift = 124;
          break;
        case 152:
          shift = 74;
          break;
        case 153:
          shift = 143;
          break;
        case 154:
          shift = 149;
          break;
        case 155:
          shift = 59;
          break;
        case 156:
          shift = 214;
          break;
        case 157:
          shift = 128;
          break;
        case 158:
          shift = 160;
          break;
        case 159:
          shift = 252;
          break;
        case 160:
          shift = 83;
          break;
        case 161:
          shift = 102;
          break;
        case 162:
          shift = 199;
          break;
        case 163:
          shift = 200;
          break;
        case 164:
          shift = 76;
          break;
        case 165:
          shift = 71;
          break;
        case 166:
          shift = 228;
          break;
        case 167:
          shift = 204;
          break;
        case 168:
          shift = 130;
          break;
        case 169:
          shift = 47;
          break;
        case 170:
          shift = 151;
          break;
        case 171:
          shift = 211;
          break;
        case 172:
          shift = 0;
          break;
        case 173:
          shift = 58;
          break;
        case 174:
          shift = 246;
          break;
        case 175:
          shift = 158;
          break;
        case 176:
          shift = 107;
          break;
        case 177:
          shift = 29;
          break;
        case 178:
          shift = 253;
          break;
        case 179:
          shift = 56;
          break;
        case 180:
          shift = 108;
          break;
        case 181:
          shift = 101;
          break;
        case 182:
          shift = 38;
          break;
        case 183:
          shift = 205;
          break;
        case 184:
          shift = 150;
          break;
        case 185:
          shift = 210;
          break;
        case 186:
          shift = 216;
          break;
        case 187:
          shift = 87;
          break;
        case 188:
          shift = 248;
          break;
        case 189:
          shift = 135;
          break;
        case 190:
          shift = 22;
          break;
        case 191:
          shift = 112;
          break;
        case 192:
          shift = 99;
          break;
        case 193:
          shift = 197;
          break;
        case 194:
          shift = 227;
          break;
        case 195:
          shift = 18;
          break;
        case 196:
          shift = 173;
          break;
        case 197:
          shift = 195;
          break;
        case 198:
          shift = 155;
          break;
        case 199:
          shift = 193;
          break;
        case 200:
          shift = 19;
          break;
        case 201:
          shift = 26;
          break;
        case 202:
          shift = 154;
          break;
        case 203:
          shift = 194;
          break;
        case 204:
          shift = 126;
          break;
        case 205:
          shift = 176;
          break;
        case 206:
          shift = 153;
          break;
        case 207:
          shift = 241;
          break;
        case 208:
          shift = 249;
          break;
        case 209:
          shift = 72;
          break;
        case 210:
          shift = 187;
          break;
        case 211:
          shift = 184;
          break;
        case 212:
          shift = 190;
          break;
        case 213:
          shift = 80;
          break;
        case 214:
          shift = 51;
          break;
        case 215:
          shift = 14;
          break;
        case 216:
          shift = 32;
          break;
        case 217:
          shift = 172;
          break;
        case 218:
          shift = 251;
          break;
        case 219:
          shift = 221;
          break;
        case 220:
          shift = 127;
          break;
        case 221:
          shift = 198;
          break;
        case 222:
          shift = 97;
          break;
        case 223:
          shift = 21;
          break;
        case 224:
          shift = 131;
          break;
        case 225:
          shift = 39;
          break;
        case 226:
          shift = 215;
          break;
        case 227:
          shift = 30;
          break;
        case 228:
          shift = 48;
          break;
        case 229:
          shift = 57;
          break;
        case 230:
          shift = 222;
          break;
        case 231:
          shift = 116;
          break;
        case 232:
          shift = 93;
          break;
        case 233:
          shift = 240;
          break;
        case 234:
          shift = 35;
          break;
        case 235:
          shift = 104;
          break;
        case 236:
          shift = 54;
          break;
        case 237:
          shift = 168;
          break;
        case 238:
          shift = 122;
          break;
        case 239:
          shift = 163;
          break;
        case 240:
          shift = 191;
          break;
        case 241:
          shift = 3;
          break;
        case 242:
          shift = 52;
          break;
        case 243:
          shift = 201;
          break;
        case 244:
          shift = 28;
          break;
        case 245:
          shift = 232;
          break;
        case 246:
          shift = 82;
          break;
        case 247:
          shift = 186;
          break;
        case 248:
          shift = 31;
          break;
        case 249:
          shift = 233;
          break;
        case 250:
          shift = 5;
          break;
        case 251:
          shift = 89;
          break;
        case 252:
          shift = 15;
          break;
        case 253:
          shift = 141;
          break;
        case 254:
          shift = 133;
          break;
        default:
          shift = 98;
          break;
      }
      // Only the low 16 bits of seed ^ key matter: the low byte seeds the even positions and the
      // next byte the odd ones, each minus the shift and wrapped into 0 to 255. Example: a low
      // byte of 16 with shift 32 gives 16 - 32 = -16, raised to 240.
      int mixed = seed ^ key;
      int evenKey = (mixed & 0xff) - shift;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xffff) >>> 8) - shift;
      if (oddKey < 0) {
        oddKey += 256;
      }
      // Two rolling keys alternate by position; after a char is decoded its key is rotated right
      // by 3 within 8 bits and XORed with the decoded char, so each char depends on the earlier
      // chars of the same parity. Example: key 1 rotates to (1 >>> 3 | 1 << 5) & 0xff = 32 before
      // that XOR.
      for (int pos = 0; pos < chars.length; pos++) {
        char c = chars[pos];
        if (pos % 2 == 0) {
          chars[pos] = (char) (c ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[pos]) & 0xff;
        } else {
          chars[pos] = (char) (c ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[pos]) & 0xff;
        }
      }
      // Interned and stored, so every later call for this slot returns this same instance.
      DECODE_CACHE[slot] = new String(chars).intern();
    }
    return DECODE_CACHE[slot];
  }

  // Rethrows any throwable without declaring it
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The cast to the type parameter is unchecked and erased, so nothing is checked at run time
    // and checked exceptions pass through undeclared; the RuntimeException return type lets
    // callers write throw sneakyThrow(e) so the compiler sees the path end, though the method
    // never returns normally.
    throw (T) thrown;
  }
}
