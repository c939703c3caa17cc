/*
 * Forwards ItemDetail calls to members looked up by reflection, so each call names its target
 * field and method only through long keys passed to ReflectionUtil. Most public methods rebuild a
 * 64-bit key from a short, an int and a 16-bit part, split it back into those three parts as call
 * arguments, read a target object from a field of this proxy and invoke the looked-up method on
 * it. wrapTarget and resolveComponent instead choose a statically held result from the runtime
 * type of a value or the ordinal of an enum. The static keys array, set when the class
 * initializes, gates several branches, and decode fills a cache of strings from a table built by
 * the static initializer. Failures leave through rethrow, with the cause of an
 * InvocationTargetException thrown in place of the wrapper.
 */
package com.intellij.ide.remote.proxy2;

import com.intellij.ide.event.log.ComponentRef;
import com.intellij.ide.event.log.HandlerRef;
import com.intellij.ide.consent2.ComponentFactory;
import com.intellij.ide.remote.proxy.ChatStep;
import com.intellij.ide.remote.proxy.Checkpoint;
import com.intellij.ide.remote.proxy.CloseHandler;
import com.intellij.ide.remote.proxy.CodeWithMeSession;
import com.intellij.ide.remote.proxy.ConsentSettings;
import com.intellij.ide.remote.proxy.EditorSession;
import com.intellij.ide.remote.proxy.InviteStep;
import com.intellij.ide.remote.proxy.ItemDetail;
import com.intellij.ide.remote.proxy.LicenseController;
import com.intellij.ide.remote.proxy.Marker;
import com.intellij.ide.remote.proxy.ProjectScope;
import com.intellij.ide.remote.proxy.RemoteResult;
import com.intellij.ide.remote.proxy.model.ScreenPanel;
import com.intellij.ide.remote.proxy.ServerSession;
import com.intellij.ide.remote.proxy.SurveyPanel;
import com.jetbrains.codeWithMe.model.ReflectionUtil;

import java.awt.AWTEvent;
import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Subclasses supply a model of type M, but none of the methods in this class reads model directly;
 * every overridden ItemDetail method routes to a reflectively found target.
 */
public abstract class ReflectiveProxy<M extends ItemDetail> implements ItemDetail {
  /**
   * Assigned once by the constructor and final afterwards; the constructor neither copies nor
   * checks it for null.
   */
  protected final M model;

  protected ReflectiveProxy(M model) { this.model = model;}

  /**
   * Reads the field that ReflectionUtil resolves for this key from this instance and casts it to
   * ItemDetail; a lookup failure, an access failure or a failed cast goes out through rethrow
   * unchanged.
   */
  public ItemDetail resolveModel(long key) {
    try {
      return (ItemDetail) ReflectionUtil.field(6657028995326297652L, key).get(this);
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Returns the AWT event being dispatched on the calling thread when it is an ActionEvent;
   * EventQueue.getCurrentEvent gives null when called off the event dispatch thread.
   */
  @Nullable
  protected ActionEvent currentActionEvent(long key) {
    int[] keys = getKeys();
    AWTEvent event = EventQueue.getCurrentEvent();
    // The keys check comes first, so the instanceof test decides the result only while keys is
    // non-null; a null event fails instanceof and yields null here.
    if (keys != null && !(event instanceof ActionEvent)) {
      return null;
    }
    return (ActionEvent) event;
  }

  /**
   * Invokes a reflectively chosen method that yields a ComponentFactory, passing the three key
   * parts back as separate arguments. The receiver is read from a field of this proxy. When
   * methodNumber is non-negative and the result is null, a static reporting method is invoked with
   * the argument 0, and the result is returned if that call returns normally.
   */
  @Override
  @NotNull
  public ComponentFactory invokeForResult(short methodNumber, int keyPart, int argcHash) {
    try {
      // packs the three parts back into one key
      long key = (long) methodNumber << 48 | (long) keyPart << 32 >>> 16 | (long) argcHash << 48 >>> 48;
      // XOR with zero leaves the key unchanged, so the split recovers the inputs: methodNumber 1,
      // keyPart 2, argcHash 3 give key 0x0001000000020003 and split back to 1, 2 and 3. Only the
      // low 16 bits of argcHash survive, so argcHash 0x10003 also comes back as 3.
      long mixed = key ^ 0L;
      int a0 = (int)(mixed >>> 48);
      int a1 = (int)(mixed << 16 >>> 32);
      int a2 = (int)(mixed << 48 >>> 48);
      try {
        // The receiver comes from this instance's field, so each proxy instance supplies its own
        // receiver for the same key.
        Object target = ReflectionUtil.field(-8809396650148585496L, key).get(this);
        Object[] args = ReflectionUtil.args((short)a0, a1, a2);
        Method method = ReflectionUtil.method(-9019041574785367407L, key);
        ComponentFactory result;
        try {
          result = (ComponentFactory)method.invoke(target, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // The null check applies only for a non-negative methodNumber, the sign of the packed
        // key's top 16 bits; a negative methodNumber returns null without any report.
        if (methodNumber >= 0 && result == null) {
          // Should be non-null
          Object[] reportArgs = ReflectionUtil.args(0);
          Method report = ReflectionUtil.method(-8801749428954750715L, key);
          try {
            report.invoke(null, reportArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return result;
      } catch (MatchException e) {
        // unwrap returns its argument, so the same MatchException is thrown again, and the outer
        // catch passes it through rethrow.
        throw unwrap(e);
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Maps the ComponentFactory returned by a reflective call on this proxy to one of two static
   * ComponentRef fields. The key is XORed with a fixed constant and split into three parts for
   * that call. The enum's ordinal indexes a static int table read by reflection, whose entry 1 or
   * 2 picks the field; any other entry raises MatchException.
   */
  @NotNull
  protected ComponentRef resolveComponent(long key) {
    try {
      long mixed = key ^ 0x3f1c83c9c8afL;
      int a0 = (int)(mixed >>> 48);
      int a1 = (int)(mixed << 16 >>> 32);
      int a2 = (int)(mixed << 48 >>> 48);

      ComponentRef ref;
      try {
        // The table is read from a static field, since get receives null; an ordinal beyond its
        // length throws ArrayIndexOutOfBoundsException, and a null factory fails at ordinal() with
        // NullPointerException, both leaving through rethrow.
        int[] kinds = (int[]) ReflectionUtil.field(5581806904969841672L, key).get(null);
        Object[] args = ReflectionUtil.args((short)a0, a1, a2);
        Method method = ReflectionUtil.method(5582050983438347180L, key);
        ComponentFactory factory;
        try {
          factory = (ComponentFactory)method.invoke(this, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // For example, if the returned constant has ordinal 3 and kinds[3] is 2, the second static
        // field supplies the reference.
        switch (kinds[factory.ordinal()]) {
          case 1 -> ref = (ComponentRef) ReflectionUtil.field(5345050668536019826L, key).get(null);
          case 2 -> ref = (ComponentRef) ReflectionUtil.field(5466967148294863543L, key).get(null);
          default -> throw new MatchException(null, null);
        }
      } catch (MatchException e) {
        throw unwrap(e);
      }
      try {
        // Only a positive key gets the null report, here with argument 1; a zero or negative key
        // returns a null reference unreported.
        if (key > 0L && ref == null) { // Should be non-null
          Object[] reportArgs = ReflectionUtil.args(1);
          Method report = ReflectionUtil.method(5581886951338699178L, key);
          try {
            report.invoke(null, reportArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return ref;
      } catch (MatchException e) {
        throw unwrap(e);
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Passes this proxy's field value and the key XORed with a fixed constant to a static method,
   * invoked with no receiver, and returns its HandlerRef, which may be null.
   */
  @Nullable
  public HandlerRef resolveHandler(long mid) {
    try {
      Object[] args = ReflectionUtil.args(ReflectionUtil.field(-3509723600581831396L, mid).get(this), mid ^ 0x3c9d6c9a22eeL);
      Method method = ReflectionUtil.method(-3497750182145403755L, mid);
      try {
        return (HandlerRef)method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Maps a value to a HandlerRef by testing its runtime type against a fixed sequence of types and
   * returning a static handler field for the first match. For EditorSession, LicenseController and
   * ServerSession the handler is computed instead: a method is invoked on the value itself with
   * the key's three parts and a static field, and that result is passed with the same key to a
   * static method whose HandlerRef is returned. A null value matches no type and yields null.
   */
  @Nullable
  protected static HandlerRef wrapTarget(@Nullable ItemDetail v, long key) {
    try {
      // The XORed key is split into the three parts passed to the computing method, while wrapKey,
      // equal to key because it is XORed with zero, goes to the static wrapping method.
      long mixed = key ^ 0x34d8d4110014L;
      int p0 = (int)(mixed >>> 48);
      int p1 = (int)(mixed << 16 >>> 32);
      int p2 = (int)(mixed << 48 >>> 48);
      long wrapKey = key ^ 0L;
      // Each block below runs only while keys is non-null and its sign test on key holds; a
      // skipped block leaves matches holding the earlier type's result, which is then handled by
      // the next block that runs.
      int[] keys = getKeys();
      // each step returns the handler of the type tested before it, then tests the next type
      boolean matches = v instanceof ScreenPanel;
      if (keys != null) {
        if (matches) {
          return (HandlerRef) ReflectionUtil.field(-1311577715992809342L, key).get(null);
        }
        matches = v instanceof ChatStep;
      }
      if (key >= 0L && keys != null) {
        if (matches) {
          return (HandlerRef) ReflectionUtil.field(-1512579358504705483L, key).get(null);
        }
        matches = v instanceof ProjectScope;
      }
      if (key >= 0L && keys != null) {
        if (matches) {
          return (HandlerRef) ReflectionUtil.field(-1512502850455168031L, key).get(null);
        }
        matches = v instanceof Marker;
      }
      // With keys set and a positive key every block runs: a Marker value fails the first three
      // tests, is detected at the Marker test and returns here the same static field as
      // ProjectScope.
      if (key > 0L && keys != null) {
        if (matches) {
          return (HandlerRef) ReflectionUtil.field(-1512502850455168031L, key).get(null);
        }
        matches = v instanceof ConsentSettings;
      }
      if (key > 0L && keys != null) {
        if (matches) {
          return (HandlerRef) ReflectionUtil.field(-1311667733202430732L, key).get(null);
        }
        matches = v instanceof CodeWithMeSession;
      }
      if (key >= 0L && keys != null) {
        if (matches) {
          return (HandlerRef) ReflectionUtil.field(-1512570207468888994L, key).get(null);
        }
        matches = v instanceof InviteStep;
      }
      if (key >= 0L && keys != null) {
        if (matches) {
          return (HandlerRef) ReflectionUtil.field(-1311532262454753768L, key).get(null);
        }
        matches = v instanceof SurveyPanel;
      }
      if (key >= 0L && keys != null) {
        if (matches) {
          return (HandlerRef) ReflectionUtil.field(-1541960493703710176L, key).get(null);
        }
        matches = v instanceof Checkpoint;
      }
      // Checkpoint shares the static handler field used for SurveyPanel.
      if (key > 0L && keys != null) {
        if (matches) {
          return (HandlerRef) ReflectionUtil.field(-1541960493703710176L, key).get(null);
        }
        matches = v instanceof EditorSession;
      }
      // An EditorSession match is handled by computing a handler from the value rather than
      // reading a fixed field.
      if (key > 0L && keys != null) {
        if (matches) {
          Object[] innerArgs = ReflectionUtil.args((short)p0, p1, p2,
                                                   ReflectionUtil.field(-1460459624410295463L, key).get(null));
          Method innerMethod = ReflectionUtil.method(-1486754312583783188L, key);
          Object inner;
          try {
            inner = innerMethod.invoke(v, innerArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // The cast throws ClassCastException if the computed object is not an ItemDetail, and
          // that exception leaves through rethrow.
          Object[] wrapArgs = ReflectionUtil.args((ItemDetail) inner, wrapKey);
          Method wrapMethod = ReflectionUtil.method(-1325392957226846597L, key);
          try {
            return (HandlerRef)wrapMethod.invoke(null, wrapArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        matches = v instanceof LicenseController;
      }
      // This block checks only keys, not the sign of key, so it runs for negative keys as well.
      if (keys != null) {
        if (matches) {
          Object[] innerArgs = ReflectionUtil.args((short)p0, p1, p2,
                                                   ReflectionUtil.field(-1584823032939286805L, key).get(null));
          Method innerMethod = ReflectionUtil.method(-1486754312583783188L, key);
          Object inner;
          try {
            inner = innerMethod.invoke(v, innerArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] wrapArgs = ReflectionUtil.args((ItemDetail) inner, wrapKey);
          Method wrapMethod = ReflectionUtil.method(-1325392957226846597L, key);
          try {
            return (HandlerRef)wrapMethod.invoke(null, wrapArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        // For a negative key, reaching here without a LicenseController match returns the value
        // itself; a non-null value that is not a HandlerRef throws ClassCastException at this
        // cast.
        if (key < 0L) {
          return (HandlerRef) (Object) v;
        }
        matches = v instanceof ServerSession;
      }
      // No type matched, which includes a null value, so the result is null.
      if (!matches) {
        return null;
      }
      // A ServerSession match uses the same computed path as the two above, with its own static
      // field as the last argument.
      Object[] innerArgs = ReflectionUtil.args((short)p0, p1, p2,
                                               ReflectionUtil.field(-1464627773178611988L, key).get(null));
      Method innerMethod = ReflectionUtil.method(-1486754312583783188L, key);
      Object inner;
      try {
        inner = innerMethod.invoke(v, innerArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] wrapArgs = ReflectionUtil.args((ItemDetail) inner, wrapKey);
      Method wrapMethod = ReflectionUtil.method(-1325392957226846597L, key);
      Object wrapped;
      try {
        wrapped = wrapMethod.invoke(null, wrapArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return (HandlerRef) wrapped;
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Rebuilds and splits the key as invokeForResult does, then invokes the resolved method on the
   * object held in this proxy's resolved field, with the wrapper and value ahead of the three
   * parts; nothing is returned.
   */
  @Override
  public void setRemoteValue(CloseHandler targetWrapper, Object value, short methodNumber, int keyPart, int argcHash) {
    try {
      long key = (long) methodNumber << 48 | (long) keyPart << 32 >>> 16 | (long) argcHash << 48 >>> 48;
      long mixed = key ^ 0L;
      int a0 = (int)(mixed >>> 48);
      int a1 = (int)(mixed << 16 >>> 32);
      int a2 = (int)(mixed << 48 >>> 48);

      Object target = ReflectionUtil.field(-5063828498550447121L, key).get(this);
      Object[] args = ReflectionUtil.args(targetWrapper, value, (short)a0, a1, a2);
      Method method = ReflectionUtil.method(-4662204025790061044L, key);
      try {
        method.invoke(target, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Uses the same key handling with the parts ahead of the wrapper, and returns whatever the
   * invoked method returns, null included, with no report step.
   */
  @Override
  public Object getRemoteValue(short methodNumber, int keyPart, int argcHash, CloseHandler targetWrapper) {
    try {
      long key = (long) methodNumber << 48 | (long) keyPart << 32 >>> 16 | (long) argcHash << 48 >>> 48;
      long mixed = key ^ 0L;
      int a0 = (int)(mixed >>> 48);
      int a1 = (int)(mixed << 16 >>> 32);
      int a2 = (int)(mixed << 48 >>> 48);

      Object target = ReflectionUtil.field(-1319276794640533530L, key).get(this);
      Object[] args = ReflectionUtil.args((short)a0, a1, a2, targetWrapper);
      Method method = ReflectionUtil.method(-1492441844842701576L, key);
      try {
        return method.invoke(target, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * The single long selects the field and the method and is also passed on whole, since XOR with
   * zero leaves it unchanged, followed by the two resolvers and the converter.
   */
  @Override
  public RemoteResult createRemote(long longLiteral1, CloseHandler stringToModelResolver, CloseHandler typeWrapperResolver, Function converter) {
    try {
      long mixed = longLiteral1 ^ 0L;
      Object target = ReflectionUtil.field(-7770495309586919809L, longLiteral1).get(this);
      Object[] args = ReflectionUtil.args(mixed, stringToModelResolver, typeWrapperResolver, converter);
      Method method = ReflectionUtil.method(-7759948011122733214L, longLiteral1);
      try {
        return (RemoteResult)method.invoke(target, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * The three parts are not passed together: methodNumber and keyPart follow mapper, and the
   * 16-bit argcHash part comes last, after functionWithModel.
   */
  @Override
  public RemoteResult createRemoteWithFunctions(CloseHandler mapper, short methodNumber, int keyPart, CloseHandler a1ToIdResolver, CloseHandler moduleResolver, BiFunction functionWithModel, int argcHash) {
    try {
      long key = (long) methodNumber << 48 | (long) keyPart << 32 >>> 16 | (long) argcHash << 48 >>> 48;
      long mixed = key ^ 0L;
      int a0 = (int)(mixed >>> 48);
      int a1 = (int)(mixed << 16 >>> 32);
      int a2 = (int)(mixed << 48 >>> 48);

      Object target = ReflectionUtil.field(417413540997832604L, key).get(this);
      Object[] args = ReflectionUtil.args(mapper, (short)a0, a1, a1ToIdResolver, moduleResolver, functionWithModel, a2);
      Method method = ReflectionUtil.method(408858600603459661L, key);
      try {
        return (RemoteResult)method.invoke(target, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * The long both selects the field and method and is passed unchanged between the resolver and
   * the consumer.
   */
  @Override
  public RemoteResult subscribe(CloseHandler stringToModelResolver, long longLiteral2, Consumer consumer) {
    try {
      long mixed = longLiteral2 ^ 0L;
      Object target = ReflectionUtil.field(6413361826594243414L, longLiteral2).get(this);
      Object[] args = ReflectionUtil.args(stringToModelResolver, mixed, consumer);
      Method method = ReflectionUtil.method(6915947952499733163L, longLiteral2);
      try {
        return (RemoteResult)method.invoke(target, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Works like subscribe, with the second resolver placed between the key and the consumer.
   */
  @Override
  public RemoteResult subscribeWith(CloseHandler stringToModelResolver, long longLiteral2, CloseHandler stringToClientModel, Consumer consumer) {
    try {
      long mixed = longLiteral2 ^ 0L;
      Object target = ReflectionUtil.field(3738808777359698356L, longLiteral2).get(this);
      Object[] args = ReflectionUtil.args(stringToModelResolver, mixed, stringToClientModel, consumer);
      Method method = ReflectionUtil.method(3883565732777600974L, longLiteral2);
      try {
        return (RemoteResult)method.invoke(target, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  // Fail-fast methods and utils
  private static void throwUnexpected(int line) {
    // Builds an IllegalStateException message with String.format from a decoded format string and
    // two decoded arguments; the second argument depends on whether line is 1, and while keys is
    // null it stays null, which String.format renders as "null".
    long keyUnexp = 101664702577097L;
    int[] keys = getKeys();
    // The first argument of each decode call picks the table entry, and the second, with keyUnexp
    // cut to its low 32 bits by the int cast, forms its character keys.
    String format = decode(-1468246140 + -(char)-21247, -1468246140 + -(char)-18395, (int)keyUnexp);
    Object[] formatArgs = new Object[2];
    formatArgs[0] = decode(-1468246140 + -(char)-21246, 1468246140 + (char)-21252, (int)keyUnexp);
    if (keys != null) {
      switch (line) {
        case 1 -> formatArgs[1] = decode(-1468246140 + -(char)-21244, -1468246140 + -(char)-26056, (int)keyUnexp);
        default -> formatArgs[1] = decode(-1468246140 + -(char)-21245, -1468246140 + -(char)-27844, (int)keyUnexp);
      }
    }
    String message = String.format(format, formatArgs);
    throw new IllegalStateException(message);
  }

  /**
   * Replaces the static key array read by every getKeys caller; passing null moves the keys !=
   * null branches above onto their other paths.
   */
  public static void setKeys(int[] keys) {
    ReflectiveProxy.keys = keys;
  }
  public static int[] getKeys() {
    return keys;
  }

  /**
   * Returns its argument unchanged, so throw unwrap(e) rethrows the same MatchException object.
   */
  private static MatchException unwrap(MatchException e) {
    return e;
  }

  /**
   * Returns the table entry at an index derived from hash1 and method, decoding it on first use
   * and caching the interned result, so later calls with the same index skip decoding. The index
   * is masked to 16 bits, but both tables hold four entries, so only inputs whose index falls in
   * 0..3 avoid ArrayIndexOutOfBoundsException.
   */
  private static String decode(int hash1, int hash2, int method) {
    int index = (hash1 ^ method ^ 0x134a) & 0xffff;
    if (decodedStrings[index] == null) {
      char[] chars = encodedStrings[index].toCharArray();
      int letter = 173;
      // The low byte of the first encoded character selects an offset from this switch; the value
      // 255 has no case and keeps the initial 173.
      switch (chars[0] & 0xff) {
        case 0 -> letter = 29;
        case 1 -> letter = 163;
        case 2 -> letter = 156;
        case 3 -> letter = 128;
        case 4 -> letter = 45;
        case 5 -> letter = 174;
        case 6 -> letter = 208;
        case 7 -> letter = 136;
        case 8 -> letter = 182;
        case 9 -> letter = 114;
        case 10 -> letter = 96;
        case 11 -> letter = 176;
        case 12 -> letter = 2;
        case 13 -> letter = 46;
        case 14 -> letter = 239;
        case 15 -> letter = 22;
        case 16 -> letter = 240;
        case 17 -> letter = 202;
        case 18 -> letter = 184;
        case 19 -> letter = 175;
        case 20 -> letter = 196;
        case 21 -> letter = 165;
        case 22 -> letter = 101;
        case 23 -> letter = 248;
        case 24 -> letter = 7;
        case 25 -> letter = 80;
        case 26 -> letter = 233;
        case 27 -> letter = 230;
        case 28 -> letter = 82;
        case 29 -> letter = 48;
        case 30 -> letter = 194;
        case 31 -> letter = 88;
        case 32 -> letter = 155;
        case 33 -> letter = 57;
        case 34 -> letter = 38;
        case 35 -> letter = 226;
        case 36 -> letter = 78;
        case 37 -> letter = 43;
        case 38 -> letter = 17;
        case 39 -> letter = 90;
        case 40 -> letter = 241;
        case 41 -> letter = 167;
        case 42 -> letter = 127;
        case 43 -> letter = 253;
        case 44 -> letter = 139;
        case 45 -> letter = 197;
        case 46 -> letter = 66;
        case 47 -> letter = 32;
        case 48 -> letter = 14;
        case 49 -> letter = 81;
        case 50 -> letter = 183;
        case 51 -> letter = 126;
        case 52 -> letter = 83;
        case 53 -> letter = 137;
        case 54 -> letter = 234;
        case 55 -> letter = 12;
        case 56 -> letter = 158;
        case 57 -> letter = 141;
        case 58 -> letter = 64;
        case 59 -> letter = 149;
        case 60 -> letter = 170;
        case 61 -> letter = 105;
        case 62 -> letter = 20;
        case 63 -> letter = 205;
        case 64 -> letter = 217;
        case 65 -> letter = 200;
        case 66 -> letter = 227;
        case 67 -> letter = 140;
        case 68 -> letter = 146;
        case 69 -> letter = 18;
        case 70 -> letter = 159;
        case 71 -> letter = 85;
        case 72 -> letter = 199;
        case 73 -> letter = 109;
        case 74 -> letter = 119;
        case 75 -> letter = 212;
        case 76 -> letter = 132;
        case 77 -> letter = 249;
        case 78 -> letter = 153;
        case 79 -> letter = 135;
        case 80 -> letter = 61;
        case 81 -> letter = 67;
        case 82 -> letter = 40;
        case 83 -> letter = 117;
        case 84 -> letter = 232;
        case 85 -> letter = 195;
        case 86 -> letter = 144;
        case 87 -> letter = 44;
        case 88 -> letter = 49;
        case 89 -> letter = 142;
        case 90 -> letter = 164;
        case 91 -> letter = 133;
        case 92 -> letter = 168;
        case 93 -> letter = 21;
        case 94 -> letter = 34;
        case 95 -> letter = 160;
        case 96 -> letter = 145;
        case 97 -> letter = 219;
        case 98 -> letter = 10;
        case 99 -> letter = 129;
        case 100 -> letter = 124;
        case 101 -> letter = 151;
        case 102 -> letter = 19;
        case 103 -> letter = 201;
        case 104 -> letter = 13;
        case 105 -> letter = 68;
        case 106 -> letter = 99;
        case 107 -> letter = 222;
        case 108 -> letter = 189;
        case 109 -> letter = 218;
        case 110 -> letter = 86;
        case 111 -> letter = 69;
        case 112 -> letter = 25;
        case 113 -> letter = 147;
        case 114 -> letter = 247;
        case 115 -> letter = 190;
        case 116 -> letter = 134;
        case 117 -> letter = 30;
        case 118 -> letter = 166;
        case 119 -> letter = 242;
        case 120 -> letter = 102;
        case 121 -> letter = 9;
        case 122 -> letter = 254;
        case 123 -> letter = 255;
        case 124 -> letter = 74;
        case 125 -> letter = 95;
        case 126 -> letter = 188;
        case 127 -> letter = 224;
        case 128 -> letter = 220;
        case 129 -> letter = 120;
        case 130 -> letter = 112;
        case 131 -> letter = 185;
        case 132 -> letter = 162;
        case 133 -> letter = 209;
        case 134 -> letter = 113;
        case 135 -> letter = 203;
        case 136 -> letter = 36;
        case 137 -> letter = 251;
        case 138 -> letter = 115;
        case 139 -> letter = 172;
        case 140 -> letter = 63;
        case 141 -> letter = 87;
        case 142 -> letter = 93;
        case 143 -> letter = 84;
        case 144 -> letter = 223;
        case 145 -> letter = 55;
        case 146 -> letter = 89;
        case 147 -> letter = 0;
        case 148 -> letter = 79;
        case 149 -> letter = 216;
        case 150 -> letter = 94;
        case 151 -> letter = 236;
        case 152 -> letter = 65;
        case 153 -> letter = 187;
        case 154 -> letter = 53;
        case 155 -> letter = 138;
        case 156 -> letter = 179;
        case 157 -> letter = 15;
        case 158 -> letter = 118;
        case 159 -> letter = 122;
        case 160 -> letter = 221;
        case 161 -> letter = 204;
        case 162 -> letter = 180;
        case 163 -> letter = 59;
        case 164 -> letter = 225;
        case 165 -> letter = 211;
        case 166 -> letter = 97;
        case 167 -> letter = 16;
        case 168 -> letter = 152;
        case 169 -> letter = 116;
        case 170 -> letter = 215;
        case 171 -> letter = 186;
        case 172 -> letter = 58;
        case 173 -> letter = 75;
        case 174 -> letter = 192;
        case 175 -> letter = 91;
        case 176 -> letter = 73;
        case 177 -> letter = 42;
        case 178 -> letter = 244;
        case 179 -> letter = 52;
        case 180 -> letter = 60;
        case 181 -> letter = 31;
        case 182 -> letter = 191;
        case 183 -> letter = 181;
        case 184 -> letter = 250;
        case 185 -> letter = 207;
        case 186 -> letter = 51;
        case 187 -> letter = 5;
        case 188 -> letter = 123;
        case 189 -> letter = 214;
        case 190 -> letter = 54;
        case 191 -> letter = 210;
        case 192 -> letter = 228;
        case 193 -> letter = 108;
        case 194 -> letter = 98;
        case 195 -> letter = 26;
        case 196 -> letter = 1;
        case 197 -> letter = 235;
        case 198 -> letter = 157;
        case 199 -> letter = 111;
        case 200 -> letter = 125;
        case 201 -> letter = 177;
        case 202 -> letter = 161;
        case 203 -> letter = 35;
        case 204 -> letter = 50;
        case 205 -> letter = 154;
        case 206 -> letter = 4;
        case 207 -> letter = 71;
        case 208 -> letter = 37;
        case 209 -> letter = 92;
        case 210 -> letter = 130;
        case 211 -> letter = 106;
        case 212 -> letter = 23;
        case 213 -> letter = 229;
        case 214 -> letter = 193;
        case 215 -> letter = 169;
        case 216 -> letter = 28;
        case 217 -> letter = 62;
        case 218 -> letter = 148;
        case 219 -> letter = 243;
        case 220 -> letter = 245;
        case 221 -> letter = 121;
        case 222 -> letter = 237;
        case 223 -> letter = 246;
        case 224 -> letter = 110;
        case 225 -> letter = 47;
        case 226 -> letter = 11;
        case 227 -> letter = 77;
        case 228 -> letter = 206;
        case 229 -> letter = 56;
        case 230 -> letter = 76;
        case 231 -> letter = 100;
        case 232 -> letter = 213;
        case 233 -> letter = 27;
        case 234 -> letter = 103;
        case 235 -> letter = 198;
        case 236 -> letter = 104;
        case 237 -> letter = 252;
        case 238 -> letter = 131;
        case 239 -> letter = 178;
        case 240 -> letter = 8;
        case 241 -> letter = 171;
        case 242 -> letter = 6;
        case 243 -> letter = 33;
        case 244 -> letter = 39;
        case 245 -> letter = 70;
        case 246 -> letter = 3;
        case 247 -> letter = 72;
        case 248 -> letter = 143;
        case 249 -> letter = 150;
        case 250 -> letter = 24;
        case 251 -> letter = 41;
        case 252 -> letter = 107;
        case 253 -> letter = 231;
        case 254 -> letter = 238;
      }
      // For example, if the low byte of hash is 16 and letter is 29, key1 is 16 - 29 = -13,
      // wrapped to 243; key2 does the same with the second byte of hash.
      int hash = method ^ hash2;
      int key1 = (hash & 0xff) - letter;
      if (key1 < 0) key1 += 0x100;
      int key2 = ((hash & 0xffff) >>> 8) - letter;
      if (key2 < 0) key2 += 0x100;
      // Even positions use key1 and odd positions key2; after each character its key rotates right
      // by three bits within one byte and is XORed with the decoded character's low byte, so each
      // output depends on the earlier ones of the same parity. The first character is decoded too,
      // although its encoded form also chose letter.
      for (int i = 0; i < chars.length; i++) {
        if ((i % 2) == 0) {
          chars[i] = (char)(chars[i] ^ key1);
          key1 = ((((key1 >>> 3) | (key1 << 5)) ^ chars[i]) & 0xff);
        } else {
          chars[i] = (char)(chars[i] ^ key2);
          key2 = ((((key2 >>> 3) | (key2 << 5)) ^ chars[i]) & 0xff);
        }
      }
      // Interning makes equal decoded strings share one instance.
      decodedStrings[index] = (new String(chars)).intern();
    }
    return decodedStrings[index];
  }

  /**
   * Throws any Throwable without declaring it: the unchecked cast to T is erased and T is inferred
   * as an unchecked type at each call, so checked exceptions escape unwrapped. The
   * RuntimeException return type only lets callers write throw rethrow(x); the method never
   * returns.
   */
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

  /**
   * Shared by all instances; the static initializer sets it to a one-element array, so it is
   * non-null unless setKeys is called with null.
   */
  private static int[] keys;

  /**
   * Parallel tables: encodedStrings holds the entries built below, and decodedStrings caches each
   * entry's decoded form at the same index, starting with every slot null.
   */
  private static final String[] encodedStrings, decodedStrings;
  // fills the encoded string table in two passes, each split into length-prefixed parts
  static {
    // Four slots, matching decodedStrings, so both passes together must produce at most four
    // parts.
    String[] encoded = new String[4];
    int count = 0;
    String s = "";
    int length = s.length();
    // keys is set before any part is built, so it is already non-null once class initialization
    // finishes.
    setKeys(new int[1]);
    // The first part's length comes from this char value rather than from the string; later
    // lengths are read from the character that follows each part.
    char partLength = '*';
    int i = -1;
    int mask = 56;
    boolean lastPass = false;
    while (true) {
      i++;
      char[] cs = s.substring(i, i + partLength).toCharArray();
      int j = 0;
      do {
        // Each character is XORed with mask combined with one of seven constants chosen by j % 7,
        // so positions 1 and 8, for example, use the same constant.
        cs[j] ^= mask ^ ((j % 7) == 0 ? 'W' : ((j % 7) == 1 ? 0x2 : ((j % 7) == 2 ? 0x8 : ((j % 7) == 3 ? (char)0x76 : ((j % 7) == 4 ? '/' : ((j % 7) == 5 ? 'v' : 'X'))))));
        j++;
      } while (j < cs.length);
      encoded[count++] = new String(cs).intern();
      // i moves to the character after the part, which holds the next length, and continue's i++
      // steps past it: with i at 0 and length 5 the part is characters 0 to 4, the length is read
      // at 5 and the next part starts at 6.
      if ((i += partLength) < length) {
        partLength = s.charAt(i);
        continue;
      }
      if (lastPass) {
        break;
      }
      // The second pass restarts with its own string, first length and mask, and lastPass ends the
      // loop once that string is used up.
      s = "";
      length = s.length();
      partLength = '\t';
      i = -1;
      mask = 41;
      lastPass = true;
    }
    encodedStrings = encoded;
    // Sized like the encoded table so indices match; decode fills each slot on its first request.
    decodedStrings = new String[4];
  }
}
