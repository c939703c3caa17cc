/*
 * Runs the application's exit flow. confirmAndExit gets a client context and a main consent
 * window, decides whether confirmation is needed, may build and query an exit prompt, may show a
 * message dialog, and in most paths ends with a respond call on the consent window. Nearly every
 * step is a reflective call: ReflectionUtil.resolve is asked for a Method using a constant id and
 * the caller's long key, and ReflectionUtil.pack builds the argument array, often holding values
 * XORed from that same key. Two facts pick the branches throughout: the sign of the key, and
 * whether NotificationHelper.getTokens returns null. User-visible text comes from decode, which
 * unpacks entries of a table that the static initializer fills once, and caches them.
 */
package com.intellij.ide.consent2;

import com.intellij.ide.consent.ClientContext;
import com.intellij.ide.consent.ClientRequest;
import com.intellij.ide.consent.ConsentItem;
import com.intellij.ide.consent.Services;
import com.intellij.openapi.application.ApplicationNamesInfo;
import com.intellij.openapi.ui.MessageDialogBuilder;
import com.intellij.time.DateQueries;
import com.intellij.util.ui.JBDimension;
import com.intellij.util.ui.JBUI;
import com.jetbrains.codeWithMe.model.ReflectionUtil;

import java.awt.Component;
import java.awt.Dimension;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.function.Consumer;
import java.util.function.Function;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NotNull;

/**
 * Helper for the exit confirmation dialogs.
 *
 * @deprecated scheduled for removal
 */
@Deprecated(forRemoval = true, since = "2024.3")
public class ExitDialogHelper implements ExitHandler {
  /**
   * Table entries as the static initializer leaves them, still masked; decode reads them by index
   * and never writes here.
   */
  private static final String[] decodedStrings;
  /**
   * Holds the decode result for each table slot. It has the same length as decodedStrings, and a
   * slot stays null until decode is first asked for that index.
   */
  private static final String[] cachedStrings;

  static {
    // Two passes over packed sources fill this nine-slot table in order, and count advances once
    // for every chunk decoded across both passes.
    String[] strings = new String[9];
    int count = 0;
    String packed = "";
    int packedLength = "".length();
    // The length of the first chunk is fixed here. Each later chunk's length is stored as the
    // single char just before that chunk in the source.
    char chunkLength = '\u0015';
    // Starts at -1 so that the increment at the top of the loop points at position 0 for the first
    // chunk. In later rounds the same increment steps past the length char.
    int offset = -1;
    int xorKey = 4;
    boolean lastBlock = false;
    while (true) {
      offset++;
      // Copies the current chunk so its chars can be unmasked in place before they become a
      // String.
      char[] chars = packed.substring(offset, offset + chunkLength).toCharArray();
      int pos = 0;
      do {
        int mask;
        // The mask repeats every seven positions, so position 8 uses the same mask as position 1.
        // It is then combined with the pass's xorKey, so the two passes unmask differently at the
        // same position.
        switch (pos % 7) {
          case 0:
            mask = 86;
            break;
          case 1:
            mask = 76;
            break;
          case 2:
            mask = 46;
            break;
          case 3:
            mask = 8;
            break;
          case 4:
            mask = 11;
            break;
          case 5:
            mask = 19;
            break;
          default:
            mask = 111;
            break;
        }
        chars[pos] = (char) (chars[pos] ^ (xorKey ^ mask));
        pos++;
      } while (pos < chars.length);
      // Interning makes equal entries share one instance, which matches decode's use of intern.
      strings[count++] = new String(chars).intern();
      // After a chunk, offset lands on the length char of the next chunk. That char is read as the
      // new chunkLength, and the loop repeats while data remains.
      if ((offset += chunkLength) < packedLength) {
        chunkLength = packed.charAt(offset);
        continue;
      }
      // The first exhausted source only switches to the second pass. The arrays are published only
      // after the second pass runs out, when lastBlock is already true.
      if (lastBlock) {
        decodedStrings = strings;
        // Sized to match the table so every index that decode can compute has a cache slot.
        cachedStrings = new String[9];
        break;
      }
      packed = "";
      packedLength = "".length();
      // The second pass has its own first-chunk length and XOR key, and its entries continue from
      // the count where the first pass stopped.
      chunkLength = '\u0013';
      offset = -1;
      xorKey = 124;
      lastBlock = true;
    }
  }

  // Calls are dispatched reflectively; the long values select the target method.
  @Override
  public void confirmAndExit(ActionHandler provider, long key) {
    // The order of steps matters. The context and the consent window are obtained first, because
    // every finishing path ends by calling respond on that window, and several branches also
    // depend on the tokens value read just below.
    try {
      // Each derived key is the caller's key XORed with its own constant and is passed to exactly
      // one kind of target. A different incoming key therefore changes every argument together.
      long contextKey = key ^ 0x54f9bd950713L;
      long dialogKey = key ^ 0x2448b37d509bL;
      long consentKey = key ^ 0x3adecc8de082L;
      long respondKey = key ^ 0x6e948f656913L;
      long fallbackKey = key ^ 0x73ca4c890ea0L;
      long exitDialogKey = key ^ 0x2232d1a3fd9bL;
      long initKey = key ^ 0x6dc9d4691f09L;
      long reasonKey = key ^ 0x71a8678822f9L;
      long providerKey = key ^ 0x467964361a85L;
      // Splits the 64-bit value into a top 16-bit part, a middle 32-bit part and a bottom 16-bit
      // part. For 0x0001000000020003 that gives 1, 2 and 3. showConfirmation rebuilds a long from
      // three such parts with the inverse shifts.
      int providerHigh = (int) (providerKey >>> 48);
      int providerMid = (int) (providerKey << 16 >>> 32);
      int providerLow = (int) (providerKey << 48 >>> 48);
      long selectionKey = key ^ 0x39092e142379L;
      long collectKey = key ^ 0x3133cbbed223L;
      long messageKey = key ^ 0x52fa7b76dd1L;
      int messageHigh = (int) (messageKey >>> 48);
      int messageMid = (int) (messageKey << 16 >>> 32);
      int messageLow = (int) (messageKey << 48 >>> 48);

      // A static target, invoked with a null receiver, supplies the client context from
      // contextKey.
      Object[] contextArgs = ReflectionUtil.pack(contextKey);
      Method contextMethod = ReflectionUtil.resolve(-4468678170257357356L, key);
      ClientContext context;
      try {
        // InvocationTargetException is unwrapped so callers see the exception thrown by the target
        // itself and not the reflection wrapper. The same pattern repeats after every invoke
        // below.
        context = (ClientContext) contextMethod.invoke(null, contextArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Read once, so every branch in this call sees the same null or non-null value even if a
      // later read would differ.
      ClientContext[] tokens = NotificationHelper.getTokens();
      // The consent window is built from the provider and dialogKey. It is the receiver of every
      // respond call that ends this method.
      Object[] dialogArgs = ReflectionUtil.pack(provider, dialogKey);
      Method dialogMethod = ReflectionUtil.resolve(-4371521072708764182L, key);
      ConsentDialog consentDialog;
      try {
        consentDialog = (ConsentDialog) dialogMethod.invoke(null, dialogArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // First set from a call on the context. When tokens are present, a true answer triggers
      // respond and an immediate return, so no exit prompt appears. A false answer is replaced by
      // a static fallback check. Without tokens, the context's answer stands.
      boolean confirmNeeded;
      try {
        Object[] consentArgs = ReflectionUtil.pack(consentKey);
        Method consentMethod = ReflectionUtil.resolve(-4539482522811399549L, key);
        try {
          confirmNeeded = (Boolean) consentMethod.invoke(context, consentArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (tokens != null) {
          if (confirmNeeded) {
            Object[] respondArgs = ReflectionUtil.pack(respondKey);
            Method respondMethod = ReflectionUtil.resolve(-4371477650064163316L, key);
            try {
              respondMethod.invoke(consentDialog, respondArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            return;
          }
          Object[] fallbackArgs = ReflectionUtil.pack(fallbackKey);
          Method fallbackMethod = ReflectionUtil.resolve(-4380618680106089194L, key);
          try {
            confirmNeeded = (Boolean) fallbackMethod.invoke(null, fallbackArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (IllegalStateException ex) {
        // unwrapState returns the same exception object, so this rethrows it unchanged. The same
        // applies to every catch of IllegalStateException in this class.
        throw unwrapState(ex);
      }

      // Holds the tokens value until the block after the prompt may replace it with the provider's
      // selection. It is then cast to ConsentItem.
      Object selected = tokens;
      if (confirmNeeded) {
        // The argument order (key, provider) matches createExitDialog's parameters.
        Object[] exitDialogArgs = ReflectionUtil.pack(exitDialogKey, provider);
        Method exitDialogMethod = ReflectionUtil.resolve(-4371428455412971726L, key);
        IconButton exitDialog;
        try {
          exitDialog = (IconButton) exitDialogMethod.invoke(null, exitDialogArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        int result;
        Object[] providerArgs;
        try {
          // The prompt is initialised through a call on itself before any result is read from it.
          Object[] initArgs = ReflectionUtil.pack(initKey);
          Method initMethod = ReflectionUtil.resolve(-4371351012709613433L, key);
          try {
            initMethod.invoke(exitDialog, initArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // The boolean reason check is stored as 1 or 0 so that the same int can later hold the
          // prompt's exit code.
          Object[] reasonArgs = ReflectionUtil.pack(reasonKey, provider);
          Method reasonMethod = ReflectionUtil.resolve(-4371808027117083678L, key);
          try {
            result = ((Boolean) reasonMethod.invoke(null, reasonArgs)) ? 1 : 0;
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // When tokens are present, a true reason check ends the method here without calling
          // respond.
          if (tokens != null && result != 0) {
            return;
          }
          // With tokens and a negative key, the tokens array itself becomes the argument array for
          // the provider lookup. Otherwise the prompt's exit code replaces the result when tokens
          // are present, and code 3 returns early. Without tokens, result stays 0 or 1, so the
          // check against 3 never returns.
          if (tokens != null && key < 0L) {
            providerArgs = tokens;
          } else {
            if (tokens != null) {
              result = exitDialog.getExitCode();
            }
            if (result == 3) {
              return;
            }
            // The three parts of providerKey are passed as (short, int, int), matching the split
            // above.
            providerArgs = ReflectionUtil.pack((short) providerHigh, providerMid, providerLow);
          }
        } catch (IllegalStateException ex) {
          throw unwrapState(ex);
        }
        Method providerMethod = ReflectionUtil.resolve(-4371742920463920356L, key);
        ConsentProvider consentProvider;
        try {
          // The consent provider is obtained from the exit prompt, so it reflects the prompt's
          // state after initialisation.
          consentProvider = (ConsentProvider) providerMethod.invoke(exitDialog, providerArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // Runs only for a non-negative key with tokens present. If a consent provider exists, the
        // provider's selection is wrapped, each ConsentItem is mapped to a ConsentReport by the
        // consent window, and each report then receives the consent provider. respond follows
        // whether or not the provider was null.
        if (key >= 0L && tokens != null) {
          try {
            if (consentProvider != null) {
              Object[] selectionArgs = ReflectionUtil.pack(selectionKey);
              Method selectionMethod = ReflectionUtil.resolve(-4426973044836033410L, key);
              Object selection;
              try {
                selection = selectionMethod.invoke(provider, selectionArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object[] wrapArgs = ReflectionUtil.pack(selection);
              Method wrapMethod = ReflectionUtil.resolve(-4404968440873931103L, key);
              Object wrapped;
              try {
                wrapped = wrapMethod.invoke(null, wrapArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              // The lambda uses its own fixed key instead of the method's key, so its target and
              // arguments do not depend on the caller. reportKey's three parts surround the item
              // in (short, int, item, int) order.
              Object[] mapArgs = ReflectionUtil.pack((Function<ConsentItem, ConsentReport>) item -> {
                try {
                  long lambdaKey = 98669470155384L;
                  long reportKey = lambdaKey ^ 0x55285371dc9L;
                  Object[] reportArgs = ReflectionUtil.pack((short) (int) (reportKey >>> 48),
                          (int) (reportKey << 16 >>> 32), item, (int) (reportKey << 48 >>> 48));
                  Method reportMethod = ReflectionUtil.resolve(118670779481518945L, lambdaKey);
                  try {
                    return (ConsentReport) reportMethod.invoke(consentDialog, reportArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                } catch (Throwable thrown) {
                  // Function and Consumer cannot declare checked exceptions, so rethrow lets any
                  // Throwable leave the lambda unwrapped. The same holds for every lambda in this
                  // class.
                  throw rethrow(thrown);
                }
              });
              Method mapMethod = ReflectionUtil.resolve(-4404876937050592421L, key);
              Object mapped;
              try {
                mapped = mapMethod.invoke(wrapped, mapArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object[] consumeArgs = ReflectionUtil.pack((Consumer<ConsentReport>) consentReport -> {
                try {
                  long lambdaKey = 99261181273560L;
                  // Each report is handed the consent provider captured from the enclosing scope,
                  // together with a key derived from the lambda's fixed key.
                  Object[] collectArgs = ReflectionUtil.pack(lambdaKey ^ 0x3340f1e38e45L, consentProvider);
                  Method collectMethod = ReflectionUtil.resolve(2739843034093085395L, lambdaKey);
                  try {
                    collectMethod.invoke(consentReport, collectArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                } catch (Throwable thrown) {
                  throw rethrow(thrown);
                }
              });
              Method consumeMethod = ReflectionUtil.resolve(-4404812909982077479L, key);
              try {
                consumeMethod.invoke(mapped, consumeArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            }
          } catch (IllegalStateException ex) {
            throw unwrapState(ex);
          }
          Object[] respondArgs = ReflectionUtil.pack(respondKey);
          Method respondMethod = ReflectionUtil.resolve(-4371477650064163316L, key);
          try {
            respondMethod.invoke(consentDialog, respondArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      }
      // Entered when no confirmation is needed or the key is non-negative. If confirmation was
      // needed and tokens are present, this is the path that already responded in the block above,
      // so it returns here instead of responding twice.
      if (!confirmNeeded || key >= 0L) {
        if (confirmNeeded && tokens != null) {
          return;
        }
        Object[] selectionArgs = ReflectionUtil.pack(selectionKey);
        Method selectionMethod = ReflectionUtil.resolve(-4426973044836033410L, key);
        try {
          // Replaces the tokens value in selected with the provider's current selection, which the
          // message step below uses.
          selected = selectionMethod.invoke(provider, selectionArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      ConsentItem consentItem = (ConsentItem) selected;

      // Without tokens, the message is shown exactly when the reason check is true. With tokens, a
      // true reason check suppresses it, and otherwise a static check on the selected item
      // decides.
      boolean showMessage;
      try {
        Object[] reasonArgs = ReflectionUtil.pack(reasonKey, provider);
        Method reasonMethod = ReflectionUtil.resolve(-4371808027117083678L, key);
        boolean reasonCollected;
        try {
          reasonCollected = (Boolean) reasonMethod.invoke(null, reasonArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (tokens == null) {
          showMessage = reasonCollected;
        } else if (reasonCollected) {
          showMessage = false;
        } else {
          Object[] collectArgs = ReflectionUtil.pack(consentItem, collectKey);
          Method collectMethod = ReflectionUtil.resolve(-4380014736820890705L, key);
          try {
            showMessage = (Boolean) collectMethod.invoke(null, collectArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (IllegalStateException ex) {
        throw unwrapState(ex);
      }
      // The message text comes from the provider for the selected item. The dialog receives
      // messageKey's three parts before the text.
      if (showMessage) {
        Object[] messageArgs = ReflectionUtil.pack(consentItem);
        Method messageMethod = ReflectionUtil.resolve(-4414844263196949115L, key);
        String message;
        try {
          message = (String) messageMethod.invoke(provider, messageArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        new ExitMessageDialog((short) messageHigh, messageMid, messageLow, message).show();
      }
      // Reached by every path that did not return earlier, so the consent window always gets this
      // final respond unless a branch above returned first.
      Object[] respondArgs = ReflectionUtil.pack(respondKey);
      Method respondMethod = ReflectionUtil.resolve(-4371477650064163316L, key);
      try {
        respondMethod.invoke(consentDialog, respondArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      // Turns any Throwable, checked ones included, into a throw that needs no throws clause on
      // this method.
      throw rethrow(thrown);
    }
  }

  /**
   * Answers by chaining four calls. An item from the provider is wrapped, and the wrapped value
   * then goes through three calls resolved from the same id, each taking a Function: item to
   * ClientRequest via the provider, request to DateQueries, and DateQueries to Boolean. A final
   * call receives Boolean false, and its result is returned.
   */
  private static boolean shouldConfirm(long key, ActionHandler provider) {
    try {
      Object[] itemArgs = ReflectionUtil.pack(key ^ 0x48a1499c0180L);
      Method itemMethod = ReflectionUtil.resolve(-2276205875421397369L, key);
      Object item;
      try {
        item = itemMethod.invoke(provider, itemArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] wrapArgs = ReflectionUtil.pack(item);
      Method wrapMethod = ReflectionUtil.resolve(-2294837847990006696L, key);
      Object wrapped;
      try {
        wrapped = wrapMethod.invoke(null, wrapArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] requestArgs = ReflectionUtil.pack((Function<ConsentItem, ClientRequest>) consentItem -> {
        try {
          long lambdaKey = 97639153759621L;
          Object[] args = ReflectionUtil.pack(lambdaKey ^ 0x7342f25a69a6L, consentItem);
          Method method = ReflectionUtil.resolve(8619612343714762220L, lambdaKey);
          try {
            return (ClientRequest) method.invoke(provider, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable thrown) {
          throw rethrow(thrown);
        }
      });
      // The same id is resolved again before each of the three steps, so one target is applied in
      // turn to each intermediate result.
      Method requestMethod = ReflectionUtil.resolve(-2294642920449259102L, key);
      Object requests;
      try {
        requests = requestMethod.invoke(wrapped, requestArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] queryArgs = ReflectionUtil.pack((Function<ClientRequest, DateQueries>) request -> {
        try {
          long lambdaKey = 124841038365540L;
          Object[] args = ReflectionUtil.pack(lambdaKey ^ 0x37602b938d34L);
          Method method = ReflectionUtil.resolve(-4458999414581651770L, lambdaKey);
          try {
            return (DateQueries) method.invoke(request, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable thrown) {
          throw rethrow(thrown);
        }
      });
      Method queryMethod = ReflectionUtil.resolve(-2294642920449259102L, key);
      Object queries;
      try {
        queries = queryMethod.invoke(requests, queryArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] checkArgs = ReflectionUtil.pack((Function<DateQueries, Boolean>) query -> {
        try {
          long lambdaKey = 57212056578108L;
          // queryKey's three parts are passed as (short, int, int) to the query's check.
          long queryKey = lambdaKey ^ 0x3a6007a110dbL;
          int high = (int) (queryKey >>> 48);
          int mid = (int) (queryKey << 16 >>> 32);
          int low = (int) (queryKey << 48 >>> 48);
          ClientContext[] tokens = NotificationHelper.getTokens();
          boolean result;
          try {
            Object[] args = ReflectionUtil.pack((short) high, mid, low);
            Method method = ReflectionUtil.resolve(2974374920983266442L, lambdaKey);
            try {
              result = (Boolean) method.invoke(query, args);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            // When tokens are present, the query's answer is inverted. For example, a query
            // answering true yields false.
            if (tokens != null) {
              result = !result;
            }
          } catch (IllegalStateException ex) {
            throw unwrapState(ex);
          }
          return result;
        } catch (Throwable thrown) {
          throw rethrow(thrown);
        }
      });
      Method checkMethod = ReflectionUtil.resolve(-2294642920449259102L, key);
      Object checks;
      try {
        checks = checkMethod.invoke(queries, checkArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // This call receives Boolean false. Its result is cast to Boolean, so a null result would
      // fail at unboxing.
      Object[] defaultArgs = ReflectionUtil.pack(Boolean.valueOf(false));
      Method defaultMethod = ReflectionUtil.resolve(-2205557849814186288L, key);
      Object result;
      try {
        result = defaultMethod.invoke(checks, defaultArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return (Boolean) result;
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Builds the exit prompt as a modal, fixed-size window. pack sets the natural size first, then
   * only the width is raised to at least 670, for example 500x300 becomes 670x300 while 800x300 is
   * unchanged. The 670 is not passed through JBUI.scale.
   */
  private static IconButton createExitDialog(long key, ActionHandler manager) {
    IconButton prompt = new IconButton(key ^ 0x75c286df1L, manager);
    prompt.pack();
    Dimension size = prompt.getSize();
    prompt.setSize(Math.max(size.width, 670), size.height);
    prompt.setModal(true);
    prompt.setResizable(false);
    return prompt;
  }

  @NotNull
  private static ConsentDialog createMainWindow(ActionHandler manager, long key) {
    // Builds the main consent window. For a negative key it is returned titled but not resized.
    // With tokens present it gets a size of at least the scaled 800x540 and a minimum size.
    // Otherwise the computed width is passed to a static target and no size is set on the window.
    try {
      long dialogKey = key ^ 0x243afa80e3b3L;
      int high = (int) (dialogKey >>> 48);
      int mid = (int) (dialogKey << 16 >>> 32);
      int low = (int) (dialogKey << 48 >>> 48);
      long titleKey = key ^ 0x3e07ae4233dL;
      // dialogKey's three parts are passed to the constructor around the manager, in (short,
      // manager, int, int) order.
      ConsentDialog mainWin = new ConsentDialog((short) high, manager, mid, low);
      mainWin.setModal(true);
      // The title is fetched through a static target from titleKey, a table entry chosen by decode
      // with the low 32 bits of the key, and an empty argument array.
      Object[] titleArgs = ReflectionUtil.pack(titleKey, decode(-1722128730 - -4711, 1722128730 + 1775, (int) key),
              new Object[0]);
      Method titleMethod = ReflectionUtil.resolve(-7965081715191071607L, key);
      String title;
      try {
        title = (String) titleMethod.invoke(null, titleArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      mainWin.setTitle(title);
      mainWin.pack();
      // Preferred size is read after pack. Each side is raised to its scaled minimum, so at scale
      // 1 a preferred size of 600x700 becomes 800x700.
      Dimension size = mainWin.getPreferredSize();
      ClientContext[] ctx = NotificationHelper.getTokens();
      size.width = Math.max(JBUI.scale(800), size.width);
      try {
        size.height = Math.max(JBUI.scale(540), size.height);
        if (key < 0L) {
          return mainWin;
        }
        if (ctx != null) {
          mainWin.setSize(size.width, size.height);
          // JBDimension applies UI scaling itself, so the raw 800 and 540 give the same minimum as
          // the JBUI.scale values above.
          mainWin.getWindow().setMinimumSize(new JBDimension(800, 540));
          return mainWin;
        }
      } catch (IllegalStateException ex) {
        throw unwrapState(ex);
      }
      // This path hands only the width to a static target and leaves the window at its packed
      // size.
      Object[] widthArgs = ReflectionUtil.pack(size.width);
      Method widthMethod = ReflectionUtil.resolve(-7797467645280719102L, key);
      try {
        widthMethod.invoke(null, widthArgs);
        return mainWin;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Nls
  @NotNull
  static String getLocalizedMessage(long key, ActionHandler provider) {
    // Fetches the message through a static target from messageKey and the provider. For a
    // non-negative key, a null message causes a static call with argument 1 before the same value
    // is returned.
    try {
      long messageKey = key ^ 0x3aa03a024d17L;
      try {
        Object[] messageArgs = ReflectionUtil.pack(messageKey, provider);
        Method messageMethod = ReflectionUtil.resolve(-6497092223228047372L, key);
        String message;
        try {
          message = (String) messageMethod.invoke(null, messageArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (key >= 0L && message == null) {
          Object[] reportArgs = ReflectionUtil.pack(1);
          Method reportMethod = ReflectionUtil.resolve(-6598714877086672729L, key);
          try {
            reportMethod.invoke(null, reportArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return message;
      } catch (IllegalStateException ex) {
        throw unwrapState(ex);
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Rebuilds the long key from the three parts split by callers. Masking the middle part with the
   * two shifts drops its sign extension, so parts 1, 2 and 3 give back 0x0001000000020003.
   */
  private static boolean showConfirmation(short keyHigh, int keyMid, Component window, int keyLow) {
    try {
      long key = (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48;
      long textKey = key ^ 0x294694905ddeL;
      // The product name is read here but is not used in anything this method builds.
      String applicationName = ApplicationNamesInfo.getInstance().getFullProductName();
      // All four texts come from the same static target with textKey, and they differ only in the
      // table entry decode picks: message, title, exit label and cancel label, in that order.
      Object[] messageArgs = ReflectionUtil.pack(textKey,
              decode(1999472850 + 32541, -1999472850 + -(char) -2899, (int) key), new Object[0]);
      Method messageMethod = ReflectionUtil.resolve(-1182913125651332502L, key);
      String message;
      try {
        message = (String) messageMethod.invoke(null, messageArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] titleArgs = ReflectionUtil.pack(textKey,
              decode(1999472850 + 32538, 1999472850 + (char) -31575, (int) key), new Object[]{});
      Method titleMethod = ReflectionUtil.resolve(-1182913125651332502L, key);
      String title;
      try {
        title = (String) titleMethod.invoke(null, titleArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] exitArgs = ReflectionUtil.pack(textKey,
              decode(1999472850 + 32539, 1999472850 + (char) -27489, (int) key), new Object[0]);
      Method exitMethod = ReflectionUtil.resolve(-1182913125651332502L, key);
      String exit;
      try {
        exit = (String) exitMethod.invoke(null, exitArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] cancelArgs = ReflectionUtil.pack(textKey,
              decode(1999472850 + 32536, 1999472850 + (char) -4766, (int) key), new Object[0]);
      Method cancelMethod = ReflectionUtil.resolve(-1182913125651332502L, key);
      String cancel;
      try {
        cancel = (String) cancelMethod.invoke(null, cancelArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Buttons are ordered cancel then exit, with window as parent and no project. The method
      // returns true only when the label of the button chosen equals the exit label, so closing
      // the dialog any other way gives false.
      return exit.equals(new MessageDialogBuilder.Message(title, message).buttons(new String[]{cancel, exit})
              .show(null, window));
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  static Services.ServiceRef getSettings(ActionHandler data, long key) {
    try {
      // Resolves the settings reference with a single static reflective call, passing the data
      // first and then the derived key.
      Object[] args = ReflectionUtil.pack(data, key ^ 0x23c955863458L);
      Method method = ReflectionUtil.resolve(-5185484047476569499L, key);
      try {
        return (Services.ServiceRef) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  static void closeAll(long key, ActionHandler data) {
    try {
      // Performs its work with one static reflective call, passing (data, derived key) and
      // discarding any result.
      Object[] args = ReflectionUtil.pack(data, key ^ 0x133937d70ea6L);
      Method method = ReflectionUtil.resolve(-7604910982516455602L, key);
      try {
        method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  static void disposeWindows(long key, ActionHandler manager) {
    try {
      // Performs its work with one static reflective call, passing (manager, derived key) and
      // discarding any result.
      Object[] args = ReflectionUtil.pack(manager, key ^ 0x4f20ac61a890L);
      Method method = ReflectionUtil.resolve(-9116308791957978493L, key);
      try {
        method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Never returns normally: it always ends by throwing IllegalStateException. It uses its own
   * fixed key, so which table entries it decodes does not depend on any caller's key.
   */
  private static void throwUnknownState(int result) {
    long key = 35288700651852L;
    ClientContext[] ctx = NotificationHelper.getTokens();
    String formatted;
    Object[] args;
    try {
      formatted = decode(-1249359240 - -5598, 1249359240 - 4328, (int) key);
      args = new Object[2];
      // args[1] is set only when tokens are present, and then differs between result 1 and every
      // other value. Without tokens it stays null when passed to String.format.
      args[0] = decode(-1249359240 - -5597, -1249359240 - 11009, (int) key);
      if (ctx != null) {
        switch (result) {
          case 1 -> args[1] = decode(-1249359240 - -5603, 1249359240 + 6928, (int) key);
          default -> args[1] = decode(-1249359240 - -5596, 1249359240 + 3252, (int) key);
        }
      }
    } catch (IllegalStateException ex) {
      throw unwrapState(ex);
    }
    String message = String.format(formatted, args);
    throw new IllegalStateException(message);
  }

  /**
   * Returns its argument unchanged. Callers throw the result, so the original exception and its
   * stack trace are preserved.
   */
  private static IllegalStateException unwrapState(IllegalStateException ex) {
    return ex;
  }

  /**
   * Returns the table entry selected by id and key, unmasking it on first use. The cache is keyed
   * only by index, so later calls for the same index return the stored string and never use their
   * seed.
   */
  private static String decode(int id, int seed, int key) {
    // Only the low 16 bits of the combined value form the index, so different (id, key) pairs that
    // agree in those bits reach the same slot.
    int index = (id ^ key ^ 0xffffe91f) & 0xffff;
    if (cachedStrings[index] == null) {
      char[] chars = decodedStrings[index].toCharArray();
      int shift;
      // The starting shift is looked up from the low byte of the entry's first char, through a
      // table with a case for each of the 256 byte values.
      switch (chars[0] & 0xff) {
        case 0:
          shift = 146;
          break;
        case 1:
          shift = 174;
          break;
        case 2:
          shift = 149;
          break;
        case 3:
          shift = 205;
          break;
        case 4:
          shift = 9;
          break;
        case 5:
          shift = 69;
          break;
        case 6:
          shift = 84;
          break;
        case 7:
          shift = 207;
          break;
        case 8:
          shift = 214;
          break;
        case 9:
          shift = 177;
          break;
        case 10:
          shift = 17;
          break;
        case 11:
          shift = 245;
          break;
        case 12:
          shift = 6;
          break;
        case 13:
          shift = 171;
          break;
        case 14:
          shift = 244;
          break;
        case 15:
          shift = 119;
          break;
        case 16:
          shift = 106;
          break;
        case 17:
          shift = 33;
          break;
        case 18:
          shift = 54;
          break;
        case 19:
          shift = 39;
          break;
        case 20:
          shift = 18;
          break;
        case 21:
          shift = 98;
          break;
        case 22:
          shift = 115;
          break;
        case 23:
          shift = 176;
          break;
        case 24:
          shift = 30;
          break;
        case 25:
          shift = 155;
          break;
        case 26:
          shift = 175;
          break;
        case 27:
          shift = 126;
          break;
        case 28:
          shift = 159;
          break;
        case 29:
          shift = 248;
          break;
        case 30:
          shift = 68;
          break;
        case 31:
          shift = 173;
          break;
        case 32:
          shift = 96;
          break;
        case 33:
          shift = 218;
          break;
        case 34:
          shift = 144;
          break;
        case 35:
          shift = 61;
          break;
        case 36:
          shift = 134;
          break;
        case 37:
          shift = 166;
          break;
        case 38:
          shift = 239;
          break;
        case 39:
          shift = 41;
          break;
        case 40:
          shift = 238;
          break;
        case 41:
          shift = 190;
          break;
        case 42:
          shift = 120;
          break;
        case 43:
          shift = 138;
          break;
        case 44:
          shift = 48;
          break;
        case 45:
          shift = 72;
          break;
        case 46:
          shift = 64;
          break;
        case 47:
          shift = 27;
          break;
        case 48:
          shift = 44;
          break;
        case 49:
          shift = 26;
          break;
        case 50:
          shift = 111;
          break;
        case 51:
          shift = 235;
          break;
        case 52:
          shift = 196;
          break;
        case 53:
          shift = 66;
          break;
        case 54:
          shift = 23;
          break;
        case 55:
          shift = 201;
          break;
        case 56:
          shift = 198;
          break;
        case 57:
          shift = 79;
          break;
        case 58:
          shift = 195;
          break;
        case 59:
          shift = 95;
          break;
        case 60:
          shift = 212;
          break;
        case 61:
          shift = 172;
          break;
        case 62:
          shift = 236;
          break;
        case 63:
          shift = 211;
          break;
        case 64:
          shift = 113;
          break;
        case 65:
          shift = 86;
          break;
        case 66:
          shift = 234;
          break;
        case 67:
          shift = 103;
          break;
        case 68:
          shift = 92;
          break;
        case 69:
          shift = 100;
          break;
        case 70:
          shift = 183;
          break;
        case 71:
          shift = 225;
          break;
        case 72:
          shift = 221;
          break;
        case 73:
          shift = 122;
          break;
        case 74:
          shift = 2;
          break;
        case 75:
          shift = 112;
          break;
        case 76:
          shift = 121;
          break;
        case 77:
          shift = 133;
          break;
        case 78:
          shift = 14;
          break;
        case 79:
          shift = 180;
          break;
        case 80:
          shift = 197;
          break;
        case 81:
          shift = 51;
          break;
        case 82:
          shift = 99;
          break;
        case 83:
          shift = 188;
          break;
        case 84:
          shift = 164;
          break;
        case 85:
          shift = 63;
          break;
        case 86:
          shift = 141;
          break;
        case 87:
          shift = 3;
          break;
        case 88:
          shift = 169;
          break;
        case 89:
          shift = 60;
          break;
        case 90:
          shift = 7;
          break;
        case 91:
          shift = 152;
          break;
        case 92:
          shift = 29;
          break;
        case 93:
          shift = 140;
          break;
        case 94:
          shift = 230;
          break;
        case 95:
          shift = 136;
          break;
        case 96:
          shift = 191;
          break;
        case 97:
          shift = 135;
          break;
        case 98:
          shift = 215;
          break;
        case 99:
          shift = 142;
          break;
        case 100:
          shift = 5;
          break;
        case 101:
          shift = 160;
          break;
        case 102:
          shift = 185;
          break;
        case 103:
          shift = 178;
          break;
        case 104:
          shift = 128;
          break;
        case 105:
          shift = 167;
          break;
        case 106:
          shift = 229;
          break;
        case 107:
          shift = 89;
          break;
        case 108:
          shift = 247;
          break;
        case 109:
          shift = 25;
          break;
        case 110:
          shift = 117;
          break;
        case 111:
          shift = 137;
          break;
        case 112:
          shift = 161;
          break;
        case 113:
          shift = 219;
          break;
        case 114:
          shift = 125;
          break;
        case 115:
          shift = 202;
          break;
        case 116:
          shift = 182;
          break;
        case 117:
          shift = 194;
          break;
        case 118:
          shift = 32;
          break;
        case 119:
          shift = 15;
          break;
        case 120:
          shift = 47;
          break;
        case 121:
          shift = 114;
          break;
        case 122:
          shift = 52;
          break;
        case 123:
          shift = 143;
          break;
        case 124:
          shift = 158;
          break;
        case 125:
          shift = 101;
          break;
        case 126:
          shift = 242;
          break;
        case 127:
          shift = 123;
          break;
        case 128:
          shift = 102;
          break;
        case 129:
          shift = 105;
          break;
        case 130:
          shift = 241;
          break;
        case 131:
          shift = 76;
          break;
        case 132:
          shift = 228;
          break;
        case 133:
          shift = 139;
          break;
        case 134:
          shift = 77;
          break;
        case 135:
          shift = 67;
          break;
        case 136:
          shift = 251;
          break;
        case 137:
          shift = 222;
          break;
        case 138:
          shift = 148;
          break;
        case 139:
          shift = 70;
          break;
        case 140:
          shift = 250;
          break;
        case 141:
          shift = 217;
          break;
        case 142:
          shift = 104;
          break;
        case 143:
          shift = 243;
          break;
        case 144:
          shift = 35;
          break;
        case 145:
          shift = 28;
          break;
        case 146:
          shift = 116;
          break;
        case 147:
          shift = 97;
          break;
        case 148:
          shift = 94;
          break;
        case 149:
          shift = 127;
          break;
        case 150:
          shift = 45;
          break;
        case 151:
          shift = 82;
          break;
        case 152:
          shift = 10;
          break;
        case 153:
          shift = 220;
          break;
        case 154:
          shift = 57;
          break;
        case 155:
          shift = 163;
          break;
        case 156:
          shift = 110;
          break;
        case 157:
          shift = 21;
          break;
        case 158:
          shift = 13;
          break;
        case 159:
          shift = 53;
          break;
        case 160:
          shift = 226;
          break;
        case 161:
          shift = 31;
          break;
        case 162:
          shift = 147;
          break;
        case 163:
          shift = 24;
          break;
        case 164:
          shift = 249;
          break;
        case 165:
          shift = 55;
          break;
        case 166:
          shift = 88;
          break;
        case 167:
          shift = 204;
          break;
        case 168:
          shift = 187;
          break;
        case 169:
          shift = 81;
          break;
        case 170:
          shift = 162;
          break;
        case 171:
          shift = 252;
          break;
        case 172:
          shift = 124;
          break;
        case 173:
          shift = 132;
          break;
        case 174:
          shift = 255;
          break;
        case 175:
          shift = 90;
          break;
        case 176:
          shift = 157;
          break;
        case 177:
          shift = 46;
          break;
        case 178:
          shift = 224;
          break;
        case 179:
          shift = 8;
          break;
        case 180:
          shift = 38;
          break;
        case 181:
          shift = 189;
          break;
        case 182:
          shift = 208;
          break;
        case 183:
          shift = 192;
          break;
        case 184:
          shift = 20;
          break;
        case 185:
          shift = 85;
          break;
        case 186:
          shift = 93;
          break;
        case 187:
          shift = 80;
          break;
        case 188:
          shift = 107;
          break;
        case 189:
          shift = 186;
          break;
        case 190:
          shift = 233;
          break;
        case 191:
          shift = 170;
          break;
        case 192:
          shift = 87;
          break;
        case 193:
          shift = 83;
          break;
        case 194:
          shift = 62;
          break;
        case 195:
          shift = 145;
          break;
        case 196:
          shift = 179;
          break;
        case 197:
          shift = 56;
          break;
        case 198:
          shift = 59;
          break;
        case 199:
          shift = 4;
          break;
        case 200:
          shift = 165;
          break;
        case 201:
          shift = 253;
          break;
        case 202:
          shift = 65;
          break;
        case 203:
          shift = 1;
          break;
        case 204:
          shift = 43;
          break;
        case 205:
          shift = 129;
          break;
        case 206:
          shift = 254;
          break;
        case 207:
          shift = 58;
          break;
        case 208:
          shift = 130;
          break;
        case 209:
          shift = 71;
          break;
        case 210:
          shift = 156;
          break;
        case 211:
          shift = 154;
          break;
        case 212:
          shift = 150;
          break;
        case 213:
          shift = 75;
          break;
        case 214:
          shift = 42;
          break;
        case 215:
          shift = 246;
          break;
        case 216:
          shift = 131;
          break;
        case 217:
          shift = 78;
          break;
        case 218:
          shift = 231;
          break;
        case 219:
          shift = 206;
          break;
        case 220:
          shift = 153;
          break;
        case 221:
          shift = 181;
          break;
        case 222:
          shift = 199;
          break;
        case 223:
          shift = 36;
          break;
        case 224:
          shift = 200;
          break;
        case 225:
          shift = 223;
          break;
        case 226:
          shift = 91;
          break;
        case 227:
          shift = 118;
          break;
        case 228:
          shift = 73;
          break;
        case 229:
          shift = 74;
          break;
        case 230:
          shift = 203;
          break;
        case 231:
          shift = 49;
          break;
        case 232:
          shift = 232;
          break;
        case 233:
          shift = 240;
          break;
        case 234:
          shift = 37;
          break;
        case 235:
          shift = 22;
          break;
        case 236:
          shift = 11;
          break;
        case 237:
          shift = 34;
          break;
        case 238:
          shift = 108;
          break;
        case 239:
          shift = 237;
          break;
        case 240:
          shift = 184;
          break;
        case 241:
          shift = 209;
          break;
        case 242:
          shift = 19;
          break;
        case 243:
          shift = 50;
          break;
        case 244:
          shift = 16;
          break;
        case 245:
          shift = 227;
          break;
        case 246:
          shift = 210;
          break;
        case 247:
          shift = 151;
          break;
        case 248:
          shift = 216;
          break;
        case 249:
          shift = 40;
          break;
        case 250:
          shift = 0;
          break;
        case 251:
          shift = 213;
          break;
        case 252:
          shift = 12;
          break;
        case 253:
          shift = 109;
          break;
        case 254:
          shift = 193;
          break;
        default:
          shift = 168;
          break;
      }
      // Two 8-bit lane keys come from seed XOR key: the low byte feeds even positions and the next
      // byte feeds odd positions, each reduced by shift and wrapped into 0..255. For example, a
      // low byte of 10 with shift 30 gives -20, which wraps to 236.
      int mixed = seed ^ key;
      int evenKey = (mixed & 0xff) - shift;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xffff) >>> 8) - shift;
      if (oddKey < 0) {
        oddKey += 256;
      }
      // Each lane key changes after every char of its lane. It is rotated right by 3 within 8 bits
      // and XORed with the char just produced, so key 1 becomes 32 before the XOR. Because of
      // this, an entry can only be unmasked from its first char onward.
      for (int pos = 0; pos < chars.length; pos++) {
        if (pos % 2 == 0) {
          chars[pos] = (char) (chars[pos] ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[pos]) & 0xff;
        } else {
          chars[pos] = (char) (chars[pos] ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[pos]) & 0xff;
        }
      }
      // Interned before caching, so equal text from different slots shares one String instance.
      cachedStrings[index] = new String(chars).intern();
    }
    return cachedStrings[index];
  }

  /**
   * At each call site T is inferred as an unchecked type, and the cast is erased at run time, so
   * the given Throwable, checked or not, is thrown as is. The RuntimeException return type only
   * lets callers write throw rethrow(x) to end a branch, since the method never returns.
   */
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
