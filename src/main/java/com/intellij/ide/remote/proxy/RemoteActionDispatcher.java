/*
 * Builds a proxy model that, on construction, uses reflective calls to register an operation and a
 * license item on itself and to bind a text function taken from the supplied handler. Its static
 * helpers turn an action id into a Runnable that performs that action against the focused
 * project's data context, and they query or close the focused dialog. Reflective targets are found
 * through ReflectionUtil from a numeric id paired with the caller's key. Text comes from an
 * encoded string table, which the static initializer unpacks and getString decodes lazily into a
 * cache. Each method passes any Throwable on unchanged, without wrapping, through rethrow.
 */
package com.intellij.ide.remote.proxy;

import com.intellij.ide.DataManager;
import com.intellij.ide.remote.LicenseItem;
import com.intellij.ide.consent2.ComponentFactory;
import com.intellij.ide.remote.consent.ItemHandler;
import com.intellij.ide.consent2.ShareConfirmDialog;
import com.intellij.openapi.actionSystem.ActionManager;
import com.intellij.openapi.actionSystem.ActionUiKind;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.CommonDataKeys;
import com.intellij.openapi.actionSystem.DataContext;
import com.intellij.openapi.actionSystem.ex.ActionUtil;
import com.intellij.openapi.actionSystem.impl.SimpleDataContext;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.project.ProjectManager;
import com.intellij.openapi.ui.DialogWrapper;
import com.intellij.openapi.wm.WindowManager;
import com.intellij.util.PlatformUtils;

import java.awt.Window;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.function.Function;

import com.jetbrains.codeWithMe.model.ReflectionUtil;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Every reflective call in this class unwraps InvocationTargetException, so callers see the
 * exception the target threw rather than the reflection wrapper.
 */
class RemoteActionDispatcher extends RemoteModelProxy implements RemoteActionHost {
  /**
   * Assigned at the end of the static initializer, after the string table has been built.
   */
  private static final Logger LOG;

  /**
   * Each reflective step derives its own sub-key from key by XOR, so one key value drives the
   * factory lookup, the superclass key and every call made below.
   */
  RemoteActionDispatcher(@NotNull LicenseItem item, @NotNull long key, @NotNull ItemHandler handler) {
    // lookupFactory is static because no instance method can run before super() completes.
    super(lookupFactory(key), key ^ 0x4205f1018bd0L);
    long runnableKey = key ^ 0x564729a50b4dL;
    long textKey = key ^ 0xf40593b8853L;
    // packedKey is split into three parts that are passed as separate arguments and rejoined
    // elsewhere: keyHigh holds bits 48–63, keyMiddle bits 16–47 and keyLow bits 0–15. For example,
    // 0x0001_00000002_0003 splits into 1, 2 and 3.
    long packedKey = key ^ 0x6d3dd53b8658L;
    int keyHigh = (int) (packedKey >>> 48);
    int keyMiddle = (int) (packedKey << 16 >>> 32);
    int keyLow = (int) (packedKey << 48 >>> 48);
    long bindKey = key ^ 0x605d0e66abc8L;
    // throwFormattedError always throws, so a null item is reported as case 0 and a null handler
    // as case 1, and construction stops before any reflective work.
    if (item == null) throwFormattedError(0);
    if (handler == null) throwFormattedError(1);

    try {
      // The announce Runnable comes from a static reflective call. Later steps depend on whether
      // it is null.
      Object[] runnableArgs = ReflectionUtil.packArgs(runnableKey,
                                                      getString(-1165605510 - 29227, 1165605510 + (char) -23818, (int) key));
      Method runnableMethod = ReflectionUtil.findMethod(4076775285296460766L, key);
      Runnable announce;
      try {
        announce = (Runnable) runnableMethod.invoke(null, runnableArgs);
      }
      catch (InvocationTargetException e) {
        // Passing the target exception on unchanged keeps the real cause visible to the outer
        // catch.
        throw e.getTargetException();
      }

      ActionHandler announceHandler;
      // The handler is built only when an announce Runnable exists, so the handler array holds
      // either one element or none.
      if (announce != null) {
        Object[] textArgs = ReflectionUtil.packArgs(textKey, getString(-1165605510 - 29228, 1165605510 + 24864, (int) key),
                                                    new Object[0]);
        Method textMethod = ReflectionUtil.findMethod(4186189043103176679L, key);
        String text;
        try {
          text = (String) textMethod.invoke(null, textArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // Inside this lambda the reflective call runs before announce.run(). If that call throws,
        // announce never runs, and the throwable is passed on unchecked because the lambda cannot
        // declare checked exceptions.
        announceHandler = new ActionHandler(text, (source) -> {
          try {
            long lambdaKey = 122117892285276L;
            Object[] closeArgs = ReflectionUtil.packArgs(lambdaKey ^ 0x2773cb669ccL);
            Method closeMethod = ReflectionUtil.findMethod(2354605320971633963L, lambdaKey);
            try {
              closeMethod.invoke(null, closeArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            announce.run();
          }
          catch (Throwable t) {
            throw rethrow(t);
          }
        });
      }
      else {
        announceHandler = null;
      }

      // An empty array is used instead of null, so the Operation always receives an array.
      ActionHandler[] handlers = announceHandler != null ? new ActionHandler[]{announceHandler}
                                                         : new ActionHandler[0];

      // The title uses the same method id as the handler text above, but a different string
      // selects a different result.
      Object[] titleArgs = ReflectionUtil.packArgs(textKey, getString(-1165605510 - 29229, -1165605510 - 25659, (int) key),
                                                   new Object[0]);
      Method titleMethod = ReflectionUtil.findMethod(4186189043103176679L, key);
      String title;
      try {
        title = (String) titleMethod.invoke(null, titleArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // The Operation is built from the title and whatever handlers were collected, possibly none.
      Operation noop = new Operation(title, false, handlers);

      Object[] operationArgs = ReflectionUtil.packArgs(ReflectionUtil.findField(4110870287700521532L, key).get(null), noop,
                                                       (short) keyHigh, keyMiddle, keyLow);
      Method operationMethod = ReflectionUtil.findMethod(4128816002840586790L, key);
      try {
        operationMethod.invoke(this, operationArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object[] itemArgs = ReflectionUtil.packArgs(ReflectionUtil.findField(4108980526586883742L, key).get(null), item,
                                                  (short) keyHigh, keyMiddle, keyLow);
      Method itemMethod = ReflectionUtil.findMethod(4128816002840586790L, key);
      try {
        itemMethod.invoke(this, itemArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // target and itemProperty are read here so they can be passed to the bind call below.
      // itemProperty comes from the same field used when the item was registered.
      Object target = ReflectionUtil.findField(4172006025572246568L, key).get(null);
      Object itemProperty = ReflectionUtil.findField(4108980526586883742L, key).get(null);

      // The handler goes to a static reflective method before the binding is made.
      Object[] handlerArgs = ReflectionUtil.packArgs(handler);
      Method handlerMethod = ReflectionUtil.findMethod(4178458443005042036L, key);
      try {
        handlerMethod.invoke(null, handlerArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // The bound function delegates to handler.getText for each LicenseItem, so text is computed
      // when the binding asks for it, not once here.
      Object[] bindArgs = ReflectionUtil.packArgs(bindKey, target, itemProperty,
                                                  (Function<LicenseItem, String>) (x) -> handler.getText(x));
      Method bindMethod = ReflectionUtil.findMethod(4174818322362208205L, key);
      try {
        bindMethod.invoke(this, bindArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable t) {
      // Any failure, checked or not, leaves the constructor as the original throwable.
      throw rethrow(t);
    }
  }

  // Reads the factory handed to the superclass; static so that it can run inside the super() call.
  private static ComponentFactory lookupFactory(long key) {
    try {
      return (ComponentFactory) ReflectionUtil.findField(4176005454931552078L, key).get(null);
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Returns null when Flags.current() is non-null and the focused dialog is not a
   * ShareConfirmDialog. Otherwise it asks that dialog through a reflective call and returns the
   * Boolean result.
   */
  private static @Nullable Boolean isDialogEnabled(long key) {
    try {
      long derivedKey = key ^ 0x22b2e25b15c4L;
      int[] flags = Flags.current();
      DialogWrapper active = DialogWrapper.findInstanceFromFocus();

      // When flags is null this guard is skipped and the focused dialog is cast without a type
      // check.
      if (flags != null && !(active instanceof ShareConfirmDialog)) return null;

      ShareConfirmDialog dialog = (ShareConfirmDialog) active;
      Object[] args = ReflectionUtil.packArgs(derivedKey);
      Method method = ReflectionUtil.findMethod(1248891868459728463L, key);
      boolean enabled;
      try {
        // The reflective result is unboxed into a primitive before it is returned boxed again.
        enabled = (Boolean) method.invoke(dialog, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return enabled;
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * The reflective check runs first. Only an explicit Boolean.FALSE stops the close, so a null
   * result lets it proceed.
   */
  private static void closeFocusedDialog(long key) {
    try {
      long derivedKey = key ^ 0x743caed1582bL;
      int[] flags = Flags.current();

      Object[] args = ReflectionUtil.packArgs(derivedKey);
      Method method = ReflectionUtil.findMethod(5287318752265911890L, key);
      Boolean enabled;
      try {
        enabled = (Boolean) method.invoke(null, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Boolean.FALSE.equals is used so that a null result does not throw on unboxing.
      if (Boolean.FALSE.equals(enabled)) return;

      DialogWrapper active = DialogWrapper.findInstanceFromFocus();

      // When flags is non-null and no dialog has focus, the method returns without closing
      // anything.
      if (flags != null && active == null) return;

      // The dialog is closed with the OK exit code, as if the user had confirmed it.
      active.close(DialogWrapper.OK_EXIT_CODE, true);
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Resolves actionId to a Runnable through a static reflective call. Exceptions from that call
   * are logged and give null, while Errors propagate through rethrow.
   */
  private static @Nullable Runnable resolveRunnable(@NotNull long key, @NotNull String actionId) {
    try {
      long derivedKey = key ^ 0x436e18da283L;
      int[] flags = Flags.current();

      // A null actionId, with flags present, triggers a reflective call with argument 2 before
      // resolution is attempted.
      if (flags != null && actionId == null) {
        Object[] args = ReflectionUtil.packArgs(2);
        Method method = ReflectionUtil.findMethod(3729282294673629622L, key);
        try {
          method.invoke(null, args);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      // The inner catch covers Exception only, including one unwrapped from
      // InvocationTargetException, so such failures are logged instead of thrown.
      try {
        Object[] args = ReflectionUtil.packArgs(actionId, derivedKey);
        Method method = ReflectionUtil.findMethod(3729412610926269573L, key);
        try {
          return (Runnable) method.invoke(null, args);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      catch (Exception e) {
        ((Logger) ReflectionUtil.findField(3729100793801087384L, key).get(null)).error(e);
      }

      return null;
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Returns a Runnable that will perform the named action later, or null at any failed check: no
   * application, client mode, a FALSE from the reflective check, an unknown action, no data
   * context, or a disabled or hidden presentation.
   */
  private static @Nullable Runnable createActionRunnable(@NotNull String actionId, long key) {
    try {
      long derivedKey = key ^ 0x7f11d6a28009L;
      long packedKey = key ^ 0x1646f7664e43L;
      int keyHigh = (int) (packedKey >>> 48);
      int keyMiddle = (int) (packedKey << 16 >>> 32);
      int keyLow = (int) (packedKey << 48 >>> 48);
      int[] flags = Flags.current();

      // A null actionId triggers a reflective call with argument 3. This mirrors the argument 2
      // used in resolveRunnable.
      if (actionId == null) {
        Object[] args = ReflectionUtil.packArgs(3);
        Method method = ReflectionUtil.findMethod(-7979791074465856715L, key);
        try {
          method.invoke(null, args);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // With a non-negative key and no Application instance, the method returns before
      // ActionManager is touched.
      if (key >= 0L && ApplicationManager.getApplication() == null) return null;

      // skip starts from PlatformUtils.isJetBrainsClient(). With a positive key and flags present,
      // a client always returns null here. Otherwise the reflective check sets skip only when it
      // returns Boolean.FALSE.
      boolean skip = PlatformUtils.isJetBrainsClient();
      if (key > 0L && flags != null) {
        if (skip) return null;
        Object[] args = ReflectionUtil.packArgs(derivedKey);
        Method method = ReflectionUtil.findMethod(-7979710821747792272L, key);
        Boolean enabled;
        try {
          enabled = (Boolean) method.invoke(null, args);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        skip = Boolean.FALSE.equals(enabled);
      }

      if (skip) return null;

      // Returns null from ActionManager when no action is registered under the id. The
      // non-negative-key branch below turns that into a null result.
      AnAction action = ActionManager.getInstance().getAction(actionId);

      Object context = action;
      if (key >= 0L) {
        if (action == null) return null;
        // The three key parts passed here have the same short/int/int shape that
        // getFocusedProjectContext takes.
        Object[] args = ReflectionUtil.packArgs((short) keyHigh, keyMiddle, keyLow);
        Method method = ReflectionUtil.findMethod(-7979553619382895392L, key);
        try {
          context = method.invoke(null, args);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      DataContext ctx = (DataContext) context;

      // A null context ends the attempt, because the event below needs a DataContext.
      if (ctx == null) return null;

      // The place string comes from getString, and ActionUiKind.NONE marks the event as not tied
      // to any visible UI.
      AnActionEvent event = AnActionEvent.createEvent(
        action, ctx, null, getString(1923976530 - 4816, 1923976530 - 8719, (int) key),
        ActionUiKind.NONE, null);

      // updateAction refreshes the presentation, but only for a positive key with flags present.
      // The check on the next line reads the presentation when the key is non-positive or flags
      // are present.
      if (key > 0L && flags != null) ActionUtil.updateAction(action, event);
      if ((key <= 0L || flags != null) && !event.getPresentation().isEnabledAndVisible()) return null;

      // Action and event are captured now, so the Runnable performs the action with the context
      // resolved at this moment, not at run time.
      final AnAction actionToRun = action;
      final AnActionEvent eventToRun = event;

      return () -> ActionUtil.performAction(actionToRun, eventToRun);
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  private static @Nullable DataContext getFocusedProjectContext(short keyHigh, int keyMiddle, int keyLow) {
    try {
      // Rejoins the three parts split in the constructor. keyHigh << 48 restores bits 48–63,
      // keyMiddle << 32 >>> 16 places it at bits 16–47, and keyLow << 48 >>> 48 keeps only the low
      // 16 bits. Sign extension of the short or int is shifted out, so 1, 2 and 3 rebuild
      // 0x0001_00000002_0003.
      long key = ((long) keyHigh << 48 | (long) keyMiddle << 32 >>> 16 | (long) keyLow << 48 >>> 48);
      int[] flags = Flags.current();
      Window window = WindowManager.getInstance().getMostRecentFocusedWindow();

      Object found = window;
      if (flags != null) {
        // With flags present, the project is read from the data context of the most recently
        // focused window. Without a window, the result is null.
        found = window != null ? CommonDataKeys.PROJECT.getData(DataManager.getInstance().getDataContext(window)) : null;
      }
      Project project = (Project) found;

      // When no project was found, the first open project is used. With no open projects the
      // result is null.
      if (keyLow >= 0 && flags != null && project == null) {
        Project[] list = ProjectManager.getInstance().getOpenProjects();

        if (list.length == 0) return null;

        project = list[0];
      }

      // A disposed project gives null instead of a context built on it.
      if (flags != null && project.isDisposed()) return null;

      return SimpleDataContext.getProjectContext(project);
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Always ends by throwing IllegalArgumentException. index picks the first and third format
   * arguments: args[0] has one case for 1, a shared case for 2 and 3, and a default. args[2] has
   * cases for 2 and 3 and a default. args[1] is the same for every index.
   */
  private static void throwFormattedError(int index) {
    long key = 43329738377424L;
    int[] flags = Flags.current();
    String format = getString(-2108260950 + -(char) -25405, 2108260950 + (char) -2956, (int) key);
    Object[] args = new Object[3];
    // When flags is null, args[0] and args[2] stay null and are passed to String.format as null.
    if (flags != null) {
      switch (index) {
      case 1:
        args[0] = getString(-2108260950 + -(char) -25403, -2108260950 + -(char) -25555, (int) key);
        break;
      case 2:
      case 3:
        args[0] = getString(-2108260950 + -(char) -25402, 2108260950 + (char) -18261, (int) key);
        break;
      default:
        args[0] = getString(-2108260950 + -(char) -25404, 2108260950 + (char) -19749, (int) key);
        break;
      }
    }
    args[1] = getString(-2108260950 + -(char) -25409, 2108260950 + (char) -20220, (int) key);
    if (flags != null) {
      switch (index) {
      case 2:
        args[2] = getString(-2108260950 + -(char) -25407, -2108260950 + -(char) -1824, (int) key);
        break;
      case 3:
        args[2] = getString(-2108260950 + -(char) -25406, -2108260950 + -(char) -11505, (int) key);
        break;
      default:
        args[2] = getString(-2108260950 + -(char) -25408, 2108260950 + (char) -623, (int) key);
        break;
      }
    }
    String message = String.format(format, args);
    throw new IllegalArgumentException(message);
  }

  // Decodes the string at the slot derived from index and key once, then serves it from the cache.
  private static String getString(int index, int seed, int key) {
    // slot mixes index, key and a constant and keeps the low 16 bits. It must land inside the
    // 12-entry strings and cache2 arrays.
    int slot = (index ^ key ^ 0xFFFFE833) & 0xFFFF;
    // A null cache entry means the slot has not been decoded yet. Later calls return the cached,
    // interned String.
    if (cache2[slot] == null) {
      char[] chars = strings[slot].toCharArray();
      int offset;
      // The low byte of the first encoded char selects a base offset from this 256-way table. The
      // default case covers the value 255.
      switch (chars[0] & 0xFF) {
      case 0:
        offset = 230;
        break;
      case 1:
        offset = 27;
        break;
      case 2:
        offset = 193;
        break;
      case 3:
        offset = 175;
        break;
      case 4:
        offset = 186;
        break;
      case 5:
        offset = 31;
        break;
      case 6:
        offset = 170;
        break;
      case 7:
        offset = 86;
        break;
      case 8:
        offset = 116;
        break;
      case 9:
        offset = 160;
        break;
      case 10:
        offset = 2;
        break;
      case 11:
        offset = 32;
        break;
      case 12:
        offset = 144;
        break;
      case 13:
        offset = 228;
        break;
      case 14:
        offset = 184;
        break;
      case 15:
        offset = 136;
        break;
      case 16:
        offset = 180;
        break;
      case 17:
        offset = 106;
        break;
      case 18:
        offset = 231;
        break;
      case 19:
        offset = 11;
        break;
      case 20:
        offset = 189;
        break;
      case 21:
        offset = 210;
        break;
      case 22:
        offset = 89;
        break;
      case 23:
        offset = 24;
        break;
      case 24:
        offset = 209;
        break;
      case 25:
        offset = 34;
        break;
      case 26:
        offset = 60;
        break;
      case 27:
        offset = 107;
        break;
      case 28:
        offset = 150;
        break;
      case 29:
        offset = 49;
        break;
      case 30:
        offset = 101;
        break;
      case 31:
        offset = 155;
        break;
      case 32:
        offset = 21;
        break;
      case 33:
        offset = 243;
        break;
      case 34:
        offset = 85;
        break;
      case 35:
        offset = 28;
        break;
      case 36:
        offset = 114;
        break;
      case 37:
        offset = 30;
        break;
      case 38:
        offset = 141;
        break;
      case 39:
        offset = 135;
        break;
      case 40:
        offset = 123;
        break;
      case 41:
        offset = 29;
        break;
      case 42:
        offset = 166;
        break;
      case 43:
        offset = 26;
        break;
      case 44:
        offset = 181;
        break;
      case 45:
        offset = 6;
        break;
      case 46:
        offset = 145;
        break;
      case 47:
        offset = 234;
        break;
      case 48:
        offset = 73;
        break;
      case 49:
        offset = 143;
        break;
      case 50:
        offset = 54;
        break;
      case 51:
        offset = 8;
        break;
      case 52:
        offset = 237;
        break;
      case 53:
        offset = 178;
        break;
      case 54:
        offset = 213;
        break;
      case 55:
        offset = 179;
        break;
      case 56:
        offset = 20;
        break;
      case 57:
        offset = 50;
        break;
      case 58:
        offset = 95;
        break;
      case 59:
        offset = 134;
        break;
      case 60:
        offset = 198;
        break;
      case 61:
        offset = 69;
        break;
      case 62:
        offset = 221;
        break;
      case 63:
        offset = 252;
        break;
      case 64:
        offset = 104;
        break;
      case 65:
        offset = 201;
        break;
      case 66:
        offset = 25;
        break;
      case 67:
        offset = 76;
        break;
      case 68:
        offset = 82;
        break;
      case 69:
        offset = 188;
        break;
      case 70:
        offset = 53;
        break;
      case 71:
        offset = 84;
        break;
      case 72:
        offset = 125;
        break;
      case 73:
        offset = 36;
        break;
      case 74:
        offset = 146;
        break;
      case 75:
        offset = 15;
        break;
      case 76:
        offset = 94;
        break;
      case 77:
        offset = 199;
        break;
      case 78:
        offset = 17;
        break;
      case 79:
        offset = 229;
        break;
      case 80:
        offset = 61;
        break;
      case 81:
        offset = 43;
        break;
      case 82:
        offset = 223;
        break;
      case 83:
        offset = 245;
        break;
      case 84:
        offset = 224;
        break;
      case 85:
        offset = 165;
        break;
      case 86:
        offset = 233;
        break;
      case 87:
        offset = 208;
        break;
      case 88:
        offset = 152;
        break;
      case 89:
        offset = 156;
        break;
      case 90:
        offset = 117;
        break;
      case 91:
        offset = 39;
        break;
      case 92:
        offset = 227;
        break;
      case 93:
        offset = 161;
        break;
      case 94:
        offset = 133;
        break;
      case 95:
        offset = 118;
        break;
      case 96:
        offset = 51;
        break;
      case 97:
        offset = 239;
        break;
      case 98:
        offset = 142;
        break;
      case 99:
        offset = 42;
        break;
      case 100:
        offset = 59;
        break;
      case 101:
        offset = 13;
        break;
      case 102:
        offset = 196;
        break;
      case 103:
        offset = 207;
        break;
      case 104:
        offset = 37;
        break;
      case 105:
        offset = 153;
        break;
      case 106:
        offset = 62;
        break;
      case 107:
        offset = 148;
        break;
      case 108:
        offset = 109;
        break;
      case 109:
        offset = 3;
        break;
      case 110:
        offset = 119;
        break;
      case 111:
        offset = 46;
        break;
      case 112:
        offset = 45;
        break;
      case 113:
        offset = 249;
        break;
      case 114:
        offset = 183;
        break;
      case 115:
        offset = 205;
        break;
      case 116:
        offset = 191;
        break;
      case 117:
        offset = 137;
        break;
      case 118:
        offset = 129;
        break;
      case 119:
        offset = 177;
        break;
      case 120:
        offset = 77;
        break;
      case 121:
        offset = 7;
        break;
      case 122:
        offset = 70;
        break;
      case 123:
        offset = 130;
        break;
      case 124:
        offset = 242;
        break;
      case 125:
        offset = 65;
        break;
      case 126:
        offset = 74;
        break;
      case 127:
        offset = 79;
        break;
      case 128:
        offset = 103;
        break;
      case 129:
        offset = 255;
        break;
      case 130:
        offset = 87;
        break;
      case 131:
        offset = 97;
        break;
      case 132:
        offset = 164;
        break;
      case 133:
        offset = 93;
        break;
      case 134:
        offset = 218;
        break;
      case 135:
        offset = 154;
        break;
      case 136:
        offset = 173;
        break;
      case 137:
        offset = 64;
        break;
      case 138:
        offset = 91;
        break;
      case 139:
        offset = 18;
        break;
      case 140:
        offset = 121;
        break;
      case 141:
        offset = 226;
        break;
      case 142:
        offset = 5;
        break;
      case 143:
        offset = 172;
        break;
      case 144:
        offset = 167;
        break;
      case 145:
        offset = 168;
        break;
      case 146:
        offset = 169;
        break;
      case 147:
        offset = 206;
        break;
      case 148:
        offset = 67;
        break;
      case 149:
        offset = 96;
        break;
      case 150:
        offset = 149;
        break;
      case 151:
        offset = 244;
        break;
      case 152:
        offset = 204;
        break;
      case 153:
        offset = 75;
        break;
      case 154:
        offset = 232;
        break;
      case 155:
        offset = 202;
        break;
      case 156:
        offset = 19;
        break;
      case 157:
        offset = 112;
        break;
      case 158:
        offset = 194;
        break;
      case 159:
        offset = 163;
        break;
      case 160:
        offset = 33;
        break;
      case 161:
        offset = 182;
        break;
      case 162:
        offset = 217;
        break;
      case 163:
        offset = 72;
        break;
      case 164:
        offset = 139;
        break;
      case 165:
        offset = 241;
        break;
      case 166:
        offset = 115;
        break;
      case 167:
        offset = 140;
        break;
      case 168:
        offset = 220;
        break;
      case 169:
        offset = 195;
        break;
      case 170:
        offset = 105;
        break;
      case 171:
        offset = 108;
        break;
      case 172:
        offset = 58;
        break;
      case 173:
        offset = 66;
        break;
      case 174:
        offset = 12;
        break;
      case 175:
        offset = 99;
        break;
      case 176:
        offset = 126;
        break;
      case 177:
        offset = 185;
        break;
      case 178:
        offset = 247;
        break;
      case 179:
        offset = 190;
        break;
      case 180:
        offset = 127;
        break;
      case 181:
        offset = 162;
        break;
      case 182:
        offset = 23;
        break;
      case 183:
        offset = 159;
        break;
      case 184:
        offset = 56;
        break;
      case 185:
        offset = 35;
        break;
      case 186:
        offset = 192;
        break;
      case 187:
        offset = 98;
        break;
      case 188:
        offset = 44;
        break;
      case 189:
        offset = 216;
        break;
      case 190:
        offset = 211;
        break;
      case 191:
        offset = 92;
        break;
      case 192:
        offset = 22;
        break;
      case 193:
        offset = 215;
        break;
      case 194:
        offset = 57;
        break;
      case 195:
        offset = 48;
        break;
      case 196:
        offset = 0;
        break;
      case 197:
        offset = 38;
        break;
      case 198:
        offset = 71;
        break;
      case 199:
        offset = 240;
        break;
      case 200:
        offset = 80;
        break;
      case 201:
        offset = 158;
        break;
      case 202:
        offset = 222;
        break;
      case 203:
        offset = 113;
        break;
      case 204:
        offset = 253;
        break;
      case 205:
        offset = 41;
        break;
      case 206:
        offset = 120;
        break;
      case 207:
        offset = 68;
        break;
      case 208:
        offset = 248;
        break;
      case 209:
        offset = 157;
        break;
      case 210:
        offset = 124;
        break;
      case 211:
        offset = 90;
        break;
      case 212:
        offset = 187;
        break;
      case 213:
        offset = 88;
        break;
      case 214:
        offset = 55;
        break;
      case 215:
        offset = 9;
        break;
      case 216:
        offset = 83;
        break;
      case 217:
        offset = 78;
        break;
      case 218:
        offset = 40;
        break;
      case 219:
        offset = 122;
        break;
      case 220:
        offset = 47;
        break;
      case 221:
        offset = 52;
        break;
      case 222:
        offset = 238;
        break;
      case 223:
        offset = 174;
        break;
      case 224:
        offset = 214;
        break;
      case 225:
        offset = 147;
        break;
      case 226:
        offset = 151;
        break;
      case 227:
        offset = 219;
        break;
      case 228:
        offset = 197;
        break;
      case 229:
        offset = 132;
        break;
      case 230:
        offset = 176;
        break;
      case 231:
        offset = 246;
        break;
      case 232:
        offset = 63;
        break;
      case 233:
        offset = 212;
        break;
      case 234:
        offset = 235;
        break;
      case 235:
        offset = 81;
        break;
      case 236:
        offset = 225;
        break;
      case 237:
        offset = 4;
        break;
      case 238:
        offset = 128;
        break;
      case 239:
        offset = 203;
        break;
      case 240:
        offset = 14;
        break;
      case 241:
        offset = 16;
        break;
      case 242:
        offset = 131;
        break;
      case 243:
        offset = 200;
        break;
      case 244:
        offset = 1;
        break;
      case 245:
        offset = 171;
        break;
      case 246:
        offset = 254;
        break;
      case 247:
        offset = 10;
        break;
      case 248:
        offset = 102;
        break;
      case 249:
        offset = 100;
        break;
      case 250:
        offset = 251;
        break;
      case 251:
        offset = 138;
        break;
      case 252:
        offset = 110;
        break;
      case 253:
        offset = 111;
        break;
      case 254:
        offset = 250;
        break;
      default:
        offset = 236;
      }
      int base = offset;
      int evenKey;
      // seed ^ key supplies two stream bytes, each reduced by the offset modulo 256: bits 8–15 for
      // odd positions and bits 0–7 for even positions. For example, 0x1234 with offset 0x10 gives
      // oddKey 0x02 and evenKey 0x24.
      int oddKey = evenKey = seed ^ key;
      oddKey = ((oddKey & 0xFFFF) >>> 8) - base & 0xFF;
      evenKey = (evenKey & 0xFF) - base & 0xFF;
      // Even and odd positions use separate running keys. Each key is rotated right by 3 within a
      // byte and XORed with the char just decoded, so every char depends on the earlier chars of
      // the same parity and must be decoded in order.
      for (int i = 0; i < chars.length; ++i) {
        if (i % 2 == 0) {
          chars[i] = (char) (chars[i] ^ evenKey);
          // For evenKey 0x24 the rotation gives 0x84, which is then XORed with the decoded char.
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xFF;
          continue;
        }
        chars[i] = (char) (chars[i] ^ oddKey);
        oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xFF;
      }
      // The decoded text is interned before caching, so every caller receives the same String
      // instance.
      cache2[slot] = new String(chars).intern();
    }
    return cache2[slot];
  }

  /**
   * Casting to the erased type parameter lets a checked Throwable escape without wrapping. The
   * RuntimeException return type only lets callers write throw rethrow(t), and the method never
   * returns normally.
   */
  private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
    throw (T) t;
  }

  /**
   * strings holds the encoded entries produced by the static initializer. cache2 holds the decoded
   * text at the same slots.
   */
  private static final String[] strings;
  private static final String[] cache2;

  // Unpacks the string table: two encoded blocks of length-prefixed chunks, each block with its own mask.
  static {
    // Twelve entries are filled across the two blocks, matching the size of cache2.
    String[] decoded = new String[12];
    int count = 0;
    String data = "";
    int length = ""
      .length();
    char chunkLength = '\u001a';
    // position starts at -1 so the first ++position reaches index 0. The first chunk's length
    // comes from chunkLength, not from the data.
    int position = -1;
    int mask = 120;
    boolean secondBlock = false;
    while (true) {
      char[] chars = data.substring(++position, position + chunkLength).toCharArray();
      int index = 0;
      do {
        int salt;
        // The salt cycles through seven values by position within the chunk. Each char is XORed
        // with mask ^ salt, so index 0 of the first block uses 120 ^ 107 = 19 and index 0 of the
        // second uses 77 ^ 107 = 38.
        switch (index % 7) {
        case 0:
          salt = 107;
          break;
        case 1:
          salt = 77;
          break;
        case 2:
          salt = 25;
          break;
        case 3:
          salt = 22;
          break;
        case 4:
          salt = 78;
          break;
        case 5:
          salt = 57;
          break;
        default:
          salt = 100;
          break;
        }
        chars[index] = (char) (chars[index] ^ (mask ^ salt));
        index++;
      } while (index < chars.length);
      decoded[count++] = new String(chars).intern();
      // After a chunk, position points at the char holding the next chunk's length. The ++position
      // at the top of the loop then skips over that length char.
      if ((position += chunkLength) < length) {
        chunkLength = data.charAt(position);
        continue;
      }
      // The first time a block runs out, the loop switches to the second block with its own start
      // length and mask. Exhausting the second block ends the loop.
      if (secondBlock) {
        break;
      }
      data = "";
      length = ""
        .length();
      chunkLength = '\u0015';
      position = -1;
      mask = 77;
      secondBlock = true;
    }
    strings = decoded;
    // The cache starts empty and is filled slot by slot on first use in getString.
    cache2 = new String[12];
    LOG = Logger.getInstance(RemoteActionDispatcher.class);
  }
}
