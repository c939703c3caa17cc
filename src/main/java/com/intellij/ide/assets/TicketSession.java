/*
 * Runs one client session against a ticket server: obtainTicket requests a ticket and turns the
 * reply into a Descriptor or a typed exception, prolongTicket renews an existing Descriptor and
 * maps the reply to a ProlongStatus, releaseTicket returns one, and ping reports whether the
 * server answered with the expected code. Nearly every step looks up a method or field through
 * ReflectionUtil using a numeric id plus a long key, and invokes it with arguments made by XORing
 * that key with constants. Each InvocationTargetException is unwrapped so the callee's own
 * exception surfaces, and sneakyThrow lets checked exceptions leave methods that do not declare
 * them. Message text comes from a 24-entry string table that the static initializer unpacks and
 * decode deciphers lazily. Config.flags() is read at the start of most methods, and whether it
 * returns null picks between branches, so the paths traced below assume it returns null unless
 * stated.
 */
package com.intellij.ide.assets;

import com.intellij.ide.agreement.Channel;
import com.intellij.ide.licensing.Context;
import com.intellij.ide.licensing.RemoteLicenseSource;
import com.intellij.ide.licensing.ServerInfo;
import com.intellij.ide.licensing.StatusException;
import com.intellij.ide.licensing.Subscriber;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.time.DateQueries;
import com.intellij.util.io.NetUtils;
import com.jetbrains.codeWithMe.model.ReflectionUtil;
import com.jetbrains.floating.client.LicenseServerException;
import com.jetbrains.floating.client.MessageArgument;
import com.jetbrains.floating.client.ResponseHolder;
import com.jetbrains.floating.client.ServerLookupException;
import com.jetbrains.ls.responses.AbstractFloatingResponse;
import com.jetbrains.ls.responses.ObtainTicketResponse;
import com.jetbrains.ls.responses.PingResponse;
import com.jetbrains.ls.responses.ProlongTicketResponse;
import com.jetbrains.ls.responses.ReleaseTicketResponse;
import com.jetbrains.ls.responses.ResponseCode;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.UnknownHostException;
import java.util.function.Consumer;

import org.jetbrains.annotations.NotNull;

/**
 * Extends AbstractSession, whose constructor gets a session name and a derived key, and implements
 * Subscriber, whose callbacks are the two reportStatus overloads and registerHandler. Every method
 * body wraps its work in a catch of Throwable that hands the exception to sneakyThrow, so a
 * checked exception from a reflective call reaches the caller unchanged even where the signature
 * does not list it.
 */
public final class TicketSession extends AbstractSession implements Subscriber {

  /**
   * Set once in the constructor from the int that the static method looked up with parseKey
   * returns, after it is given the value read from the context. Being final, it cannot change
   * after construction.
   */
  private final int priority;
  /**
   * Set once in the constructor to the DataStore returned by a method invoked on the context. The
   * constructor never leaves it null through its own code, but a null return from that method
   * would be stored as is.
   */
  private final DataStore delegate;
  /**
   * Filled once by the static initializer with the 24-slot array of ciphered chunks. decode reads
   * it by slot index and never writes to it.
   */
  private static final String[] encodedStrings;
  /**
   * A 24-slot cache that runs alongside encodedStrings. Each slot stays null until decode first
   * deciphers that slot, and afterwards holds the interned result.
   */
  private static final String[] decodedStrings;

  // Unpacks the encoded string table.
  static {
    // Both packed tables write their chunks into this one array, and count keeps rising across
    // them. The array therefore holds at most 24 chunks in total, and a 25th would throw
    // ArrayIndexOutOfBoundsException during class initialization.
    String[] strings = new String[24];
    int count = 0;
    String packed = "";
    int length = "".length();
    // Gives the length of the first chunk. Each later chunk length is read from packed as the char
    // that sits right after the previous chunk, which is why position moves forward by chunkLength
    // and then by one more before the next substring is taken.
    char chunkLength = '\u0018';
    int position = -1;
    unpack:
    while (true) {
      // The first table is unpacked with salt 2 and the second with salt 44 (set further down).
      // The salt is XORed into every char together with the cycling pad chosen below.
      int salt = 2;
      position++;
      // Takes the chunkLength chars that follow the length char. The outer loop starts at position
      // -1 so that the increment just above lands on index 0 for the first chunk.
      String chunk = packed.substring(position, position + chunkLength);
      int phase = -1;
      while (true) {
        int currentPhase = phase;
        char[] chars = chunk.toCharArray();
        int charCount = chars.length;
        int cursor = 0;
        int limit = charCount;
        char[] buffer = chars;
        int currentSalt = salt;
        int state;
        // A chunk of one char goes straight to the XOR step. Longer chunks start at the
        // end-of-chunk check, and the two steps then alternate one char at a time until cursor
        // reaches limit.
        if (charCount <= 1) {
          state = 0;
        } else {
          state = 1;
        }
        while (true) {
          if (state != 0) {
            int remaining = limit;
            limit = remaining;
            // Once cursor has passed the last char, the whole chunk is deciphered in place. It is
            // interned and stored, and phase then decides whether more chunks follow or the table
            // is complete.
            if (remaining <= cursor) {
              String decoded = new String(buffer).intern();
              // Phase -1 (the default case) covers the first table and phase 0 the second. In the
              // default case, remaining input loops back through continue unpack with salt 2. When
              // input runs out, packed, length, chunkLength 22 and position -1 are reset so that
              // the lines after the switch start the second table with salt 44 and phase 0.
              switch (currentPhase) {
                case 0:
                  strings[count++] = decoded;
                  if ((position += chunkLength) < length) {
                    chunkLength = packed.charAt(position);
                    break;
                  }
                  // This is the only place where both static arrays are published, which happens
                  // once the second table is used up. The decode cache is created empty here with
                  // the same 24 slots.
                  encodedStrings = strings;
                  decodedStrings = new String[24];
                  break unpack;
                default:
                  strings[count++] = decoded;
                  if ((position += chunkLength) < length) {
                    chunkLength = packed.charAt(position);
                    continue unpack;
                  }
                  packed = "";
                  length = "".length();
                  chunkLength = '\u0016';
                  position = -1;
                  break;
              }
              salt = 44;
              position++;
              chunk = packed.substring(position, position + chunkLength);
              phase = 0;
              break;
            }
            state = 0;
            continue;
          }
          // The XOR step changes one char: it is XORed with salt ^ pad, where pad cycles through
          // seven values chosen by cursor % 7. For example, at cursor 9 the remainder is 2, so pad
          // is 123, and with salt 44 the char is XORed with 44 ^ 123 = 87.
          int mix = currentSalt;
          char[] target = buffer;
          int slot = cursor;
          while (true) {
            char[] output = target;
            int outputSlot = slot;
            int outputMix = mix;
            char current = target[slot];
            int pad;
            switch (cursor % 7) {
              case 0:
                pad = 24;
                break;
              case 1:
                pad = 93;
                break;
              case 2:
                pad = 123;
                break;
              case 3:
                pad = 54;
                break;
              case 4:
                pad = 13;
                break;
              case 5:
                pad = 1;
                break;
              default:
                pad = 17;
                break;
            }
            output[outputSlot] = (char) (current ^ (outputMix ^ pad));
            cursor++;
            // Neither salt used here is zero, so each pass XORs exactly one char, sets state to 1,
            // and goes back to the end-of-chunk check. The reassignments below run only when the
            // salt is zero.
            if (currentSalt != 0) {
              state = 1;
              break;
            }
            mix = currentSalt;
            target = buffer;
            slot = currentSalt;
          }
        }
      }
    }
  }

  /**
   * Builds the session in a fixed order: superclass setup, then priority, then delegate, then
   * registration with the channel id. Each later step uses a different key derived from key, so
   * the order matters only in that a failure stops the steps after it.
   */
  public TicketSession(@NotNull long key, @NotNull Context context, Config config) {
    // The session name comes from the context using one key XOR, and a second XOR of key goes to
    // the superclass. Both are computed from the same constructor argument.
    super(context, context.getSessionName(key ^ 0x1e5e38c9c520L), key ^ 0x32188edf31f5L, config);
    long readKey = key ^ 0x663ef0eb6362L;
    long parseKey = key ^ 0x5534462c1e59L;
    long storeKey = key ^ 0x5b75eb83a7ccL;
    long registerKey = key ^ 0x10ac0478863dL;
    try {
      // The pattern repeats throughout the class: build the argument array, resolve the method by
      // its numeric id together with key, and invoke it. The target exception of any
      // InvocationTargetException is rethrown, so callers see the callee's real exception and not
      // the reflection wrapper.
      Object[] arguments = ReflectionUtil.args(readKey);
      Method method = ReflectionUtil.method(4586915255951388818L, key);
      Object value;
      try {
        value = method.invoke(context, arguments);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      Object[] parseArguments = ReflectionUtil.args(value, parseKey);
      Method parseMethod = ReflectionUtil.method(4596217687999143335L, key);
      int parsed;
      try {
        // The static method is invoked with a null receiver and its result is unboxed from
        // Integer. A null return would therefore throw NullPointerException here, and that
        // exception reaches the caller through sneakyThrow.
        parsed = (Integer) parseMethod.invoke(null, parseArguments);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      priority = parsed;
      Object[] storeArguments = ReflectionUtil.args(storeKey);
      Method storeMethod = ReflectionUtil.method(4381655739490853148L, key);
      DataStore store;
      try {
        // The context method's result is cast to DataStore before it is assigned to the final
        // field, so a result of another type fails with ClassCastException and the object is never
        // built.
        store = (DataStore) storeMethod.invoke(context, storeArguments);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      delegate = store;
      // Registers this session under the id of the Channel singleton, cast to String, through a
      // static method. The return inside the try ends the constructor right after registration
      // succeeds.
      Object[] registerArguments = ReflectionUtil.args((String) Channel.getInstance().getId(), registerKey);
      Method registerMethod = ReflectionUtil.method(4202567346454146000L, key);
      try {
        registerMethod.invoke(null, registerArguments);
        return;
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  @Override
  protected String lookupName(long priority) {
    try {
      Object[] arguments = ReflectionUtil.args(priority ^ 0x49909880dae2L);
      Method method = ReflectionUtil.method(-3074646801202315661L, priority);
      try {
        return (String) method.invoke(null, arguments);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  /**
   * Resolves a name through a fallback chain. First, a value read from this session is formatted.
   * If the result is null, a static default is used. If that is also null, a value fetched from
   * the object in a field of this instance is formatted with the same static method as the first
   * step.
   */
  public String resolveName(long priority) {
    try {
      long formatKey = priority ^ 0xf0cf6e49b02L;
      long defaultKey = priority ^ 0x281cfc31e3c5L;
      long storeKey = priority ^ 0x189c113e9ad7L;
      // Read once per call, and its null-ness steers the labelled blocks below. With null flags
      // and a positive priority, a non-null first name returns at once.
      int[] flags = Config.flags();
      Object[] arguments = ReflectionUtil.noArgs();
      Method method = ReflectionUtil.method(-2165566391498411919L, priority);
      Object value;
      try {
        value = method.invoke(this, arguments);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      Object[] formatArguments = ReflectionUtil.args(value, formatKey);
      Method formatMethod = ReflectionUtil.method(-2004218511069132904L, priority);
      String name;
      int[] currentFlags;
      try {
        name = (String) formatMethod.invoke(null, formatArguments);
        currentFlags = flags;
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      String result;
      int[] resultFlags;
      IllegalArgumentException failure;
      checked:
      {
        fallback:
        {
          missing:
          {
            IllegalArgumentException error;
            try {
              result = name;
              resultFlags = currentFlags;
              // A priority of zero or below skips the first null test but still reaches the shared
              // test further down, so it ends in the same return-or-fallback choice.
              if (priority <= 0L) {
                break checked;
              }
              if (resultFlags != null) {
                break fallback;
              }
              if (result == null) {
                break missing;
              }
            } catch (IllegalArgumentException ex) {
              try {
                throw passThrough(ex);
              } catch (IllegalArgumentException inner) {
                error = inner;
                throw passThrough(error);
              }
            }
            try {
              return name;
            } catch (IllegalArgumentException ex) {
              error = ex;
            }
            throw passThrough(error);
          }
          // Reached only when the formatted name is null: the static default, called with
          // defaultKey, replaces it, and the result is tested again at the shared check.
          Object[] defaultArguments = ReflectionUtil.args(defaultKey);
          Method defaultMethod = ReflectionUtil.method(-2104410615625351783L, priority);
          try {
            name = (String) defaultMethod.invoke(null, defaultArguments);
            result = name;
          } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
        }
        try {
          resultFlags = currentFlags;
        } catch (IllegalArgumentException ex) {
          failure = ex;
          throw passThrough(failure);
        }
      }
      try {
        // With non-null flags, result is returned even if it is null. With null flags, a non-null
        // name is returned and a null one falls through to the store lookup.
        if (resultFlags != null) {
          return result;
        }
        if (result != null) {
          return name;
        }
      } catch (IllegalArgumentException ex) {
        failure = ex;
        throw passThrough(failure);
      }
      // The last fallback reads an object from a field of this instance, asks it for a value using
      // storeKey, and formats that value. The formatting method has the same id and key as the
      // first step, so both names are formatted the same way.
      Object store = ReflectionUtil.field(-2007598900736916186L, priority).get(this);
      Object[] storeArguments = ReflectionUtil.args(storeKey);
      Method storeMethod = ReflectionUtil.method(-2007506698058427053L, priority);
      Object stored;
      try {
        stored = storeMethod.invoke(store, storeArguments);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      Object[] storedFormatArguments = ReflectionUtil.args(stored, formatKey);
      Method storedFormatMethod = ReflectionUtil.method(-2004218511069132904L, priority);
      try {
        result = (String) storedFormatMethod.invoke(null, storedFormatArguments);
        return result;
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  @Override
  public void reportStatus(short e, int warn, int sessionId) {
    try {
      // Puts the three parameters back together into one long: e in bits 48 to 63, warn in bits 16
      // to 47, and the low 16 bits of sessionId in bits 0 to 15. For example, e = 1, warn = 2 and
      // sessionId = 3 give 0x0001000000020003.
      long key = (long) e << 48 | (long) warn << 32 >>> 16 | (long) sessionId << 48 >>> 48;
      long idKey = key ^ 0x110539b81bd9L;
      long lookupKey = key ^ 0x51c3b5c38b23L;
      // Splits a derived key into the short, int and short parts that the reflective targets
      // expect, undoing the packing above. For 0x0001000000020003 this gives high 1 (bits 48 to
      // 63), middle 2 (bits 16 to 47) and low 3 (bits 0 to 15).
      int lookupHigh = (int) (lookupKey >>> 48);
      int lookupMiddle = (int) (lookupKey << 16 >>> 32);
      int lookupLow = (int) (lookupKey << 48 >>> 48);
      long fallbackKey = key ^ 0x2185d4b762cbL;
      long enabledKey = key ^ 0x75089a1ae336L;
      long stateKey = key ^ 0xe3f36973810L;
      long detailsKey = key ^ 0xfad1d0570b9L;
      int detailsHigh = (int) (detailsKey >>> 48);
      int detailsMiddle = (int) (detailsKey << 16 >>> 32);
      int detailsLow = (int) (detailsKey << 48 >>> 48);
      long refreshKey = key ^ 0x5cbda2d28e3fL;
      int refreshHigh = (int) (refreshKey >>> 48);
      int refreshMiddle = (int) (refreshKey << 16 >>> 32);
      int refreshLow = (int) (refreshKey << 48 >>> 48);
      long notifyKey = key ^ 0x6b812ef3a8c2L;
      int notifyHigh = (int) (notifyKey >>> 48);
      int notifyMiddle = (int) (notifyKey << 16 >>> 32);
      int notifyLow = (int) (notifyKey << 48 >>> 48);
      int[] flags = Config.flags();
      // Resolves an id through a static method, then looks up a Descriptor for it through a second
      // static method that takes the id and the split lookupKey.
      Object[] arguments = ReflectionUtil.args(idKey);
      Method method = ReflectionUtil.method(1934182412831360389L, key);
      Object id;
      try {
        id = method.invoke(null, arguments);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      Object[] lookupArguments = ReflectionUtil.args(id, (short) lookupHigh, lookupMiddle, lookupLow);
      Method lookupMethod = ReflectionUtil.method(1956924466686505912L, key);
      Descriptor descriptor;
      int[] currentFlags;
      try {
        descriptor = (Descriptor) lookupMethod.invoke(null, lookupArguments);
        currentFlags = flags;
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      Descriptor found;
      resolved:
      {
        lookedUp:
        {
          try {
            if (false) {
              throw (StatusException) null;
            }
            found = descriptor;
            // With non-null flags, the looked-up descriptor is used as it is, even if null. With
            // null flags, a non-null descriptor skips the fallback.
            if (currentFlags != null) {
              break resolved;
            }
            if (found != null) {
              break lookedUp;
            }
          } catch (StatusException ex) {
            throw passThrough(ex);
          }
          // When the lookup gives null, the method is invoked on an object read from a field of
          // this instance. Its result replaces descriptor, so the notifications below use the
          // fallback value as well.
          Object store = ReflectionUtil.field(2035532982451010874L, key).get(this);
          Object[] fallbackArguments = ReflectionUtil.args(fallbackKey);
          Method fallbackMethod = ReflectionUtil.method(2035590003040152911L, key);
          try {
            descriptor = (Descriptor) fallbackMethod.invoke(store, fallbackArguments);
          } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
        }
        found = descriptor;
      }
      // If neither lookup finds a descriptor, the method returns without notifying anyone.
      if (found == null) {
        return;
      }
      Object[] enabledArguments = ReflectionUtil.args(enabledKey);
      Method enabledMethod = ReflectionUtil.method(1837534275255348442L, key);
      boolean enabled;
      try {
        // A static boolean check decides the path. When it is false, control skips to the final
        // block, which notifies with the unchanged descriptor. When it is true, the refresh logic
        // below runs first.
        enabled = (Boolean) enabledMethod.invoke(null, enabledArguments);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      StatusException failure;
      if (enabled) {
        try {
          Descriptor refreshed;
          prolonged:
          {
            TicketSession session;
            Object details;
            withDetails:
            {
              needsDetails:
              {
                checkState:
                {
                  StatusException error;
                  try {
                    session = this;
                    details = currentFlags;
                    // A negative warn skips both the readiness check and the details call. The
                    // refresh then gets currentFlags in place of details, which is null on the
                    // usual path.
                    if (warn < 0) {
                      break withDetails;
                    }
                    if (details != null) {
                      break needsDetails;
                    }
                    try {
                      // Asks the object in another field of this instance whether it is ready. If
                      // it is, the found descriptor is passed on to the notification with no
                      // refresh call.
                      Object state = ReflectionUtil.field(1869141572637037125L, key).get(session);
                      Object[] stateArguments = ReflectionUtil.args(stateKey);
                      Method stateMethod = ReflectionUtil.method(1842729070788434449L, key);
                      boolean ready;
                      try {
                        ready = (Boolean) stateMethod.invoke(state, stateArguments);
                      } catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                      }
                      if (ready) {
                        refreshed = descriptor;
                        break prolonged;
                      }
                      break checkState;
                    } catch (StatusException ex) {
                      error = ex;
                    }
                  } catch (StatusException ex) {
                    try {
                      throw passThrough(ex);
                    } catch (StatusException inner) {
                      error = inner;
                    }
                  }
                  throw passThrough(error);
                }
                session = this;
              }
              // Reached when the readiness check fails, or at once when flags are non-null:
              // details are taken from the descriptor itself using the split detailsKey.
              Descriptor target = descriptor;
              Object[] detailsArguments = ReflectionUtil.args((short) detailsHigh, detailsMiddle, detailsLow);
              Method detailsMethod = ReflectionUtil.method(1866933533616575916L, key);
              try {
                details = detailsMethod.invoke(target, detailsArguments);
              } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
              }
            }
            // The refresh is invoked on this session with the details and a trailing null, and the
            // Descriptor it returns is the one the notification receives.
            Object[] refreshArguments = ReflectionUtil.args((short) refreshHigh, details, refreshMiddle, refreshLow, null);
            Method refreshMethod = ReflectionUtil.method(1868397978580901234L, key);
            TicketSession receiver = session;
            try {
              refreshed = (Descriptor) refreshMethod.invoke(receiver, refreshArguments);
            } catch (InvocationTargetException ex) {
              throw ex.getTargetException();
            }
          }
          Descriptor updated = refreshed;
          // The notification goes to this session with the split notifyKey parts and the refreshed
          // or reused descriptor, and the return inside the try ends the method on success.
          Object[] notifyArguments = ReflectionUtil.args((short) notifyHigh, notifyMiddle, notifyLow, updated);
          Method notifyMethod = ReflectionUtil.method(1855399391675603344L, key);
          try {
            notifyMethod.invoke(this, notifyArguments);
            return;
          } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
        } catch (StatusException ex) {
          // If a StatusException is thrown anywhere in the refresh path, the notification still
          // goes out with the descriptor as found. With null flags the method then returns and
          // does not propagate the exception.
          try {
            Object[] notifyArguments = ReflectionUtil.args((short) notifyHigh, notifyMiddle, notifyLow, descriptor);
            Method notifyMethod = ReflectionUtil.method(1855399391675603344L, key);
            try {
              notifyMethod.invoke(this, notifyArguments);
            } catch (InvocationTargetException inner) {
              throw inner.getTargetException();
            }
            if (e < 0 || currentFlags == null) {
              return;
            }
          } catch (StatusException inner) {
            failure = inner;
            throw passThrough(failure);
          }
        }
      }
      // This path runs when the enabled check is false, and also when flags are non-null after a
      // StatusException. It notifies with the descriptor, and a StatusException thrown by that
      // notification is rethrown.
      try {
        Object[] notifyArguments = ReflectionUtil.args((short) notifyHigh, notifyMiddle, notifyLow, descriptor);
        Method notifyMethod = ReflectionUtil.method(1855399391675603344L, key);
        try {
          notifyMethod.invoke(this, notifyArguments);
          return;
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
      } catch (StatusException ex) {
        failure = ex;
      }
      throw passThrough(failure);
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  @Override
  public void reportStatus(int buffer, int literal) {
    try {
      // Packs buffer into the high 32 bits and literal into the low 32 bits. The shift pair masks
      // literal, so buffer = 1 and literal = -1 give 0x00000001FFFFFFFF, not a sign-extended
      // value.
      long key = (long) buffer << 32 | (long) literal << 32 >>> 32;
      long nameKey = key ^ 0xf683c5dd799L;
      int nameHigh = (int) (nameKey >>> 48);
      int nameMiddle = (int) (nameKey << 16 >>> 32);
      int nameLow = (int) (nameKey << 48 >>> 48);
      long valueKey = key ^ 0x71d48a75932aL;
      int valueHigh = (int) (valueKey >>> 48);
      int valueMiddle = (int) (valueKey << 16 >>> 32);
      int valueLow = (int) (valueKey << 48 >>> 48);
      long updateKey = key ^ 0x39bd340a9701L;
      long resetKey = key ^ 0x30a0d2531a02L;
      int resetHigh = (int) (resetKey >>> 48);
      int resetMiddle = (int) (resetKey << 16 >>> 32);
      int resetLow = (int) (resetKey << 48 >>> 48);
      long clearKey = key ^ 0x6b440fab0fe2L;
      int clearHigh = (int) (clearKey >>> 48);
      int clearMiddle = (int) (clearKey << 16 >>> 32);
      int clearLow = (int) (clearKey << 48 >>> 48);
      long releaseKey = key ^ 0x681ec0e5e446L;
      int releaseHigh = (int) (releaseKey >>> 48);
      int releaseMiddle = (int) (releaseKey << 16 >>> 32);
      int releaseLow = (int) (releaseKey << 48 >>> 48);
      long listenerKey = key ^ 0x5ad2f31fda61L;
      long publishKey = key ^ 0x4ae9dbbd2987L;
      int publishHigh = (int) (publishKey >>> 48);
      int publishMiddle = (int) (publishKey << 16 >>> 32);
      int publishLow = (int) (publishKey << 48 >>> 48);
      Object[] arguments = ReflectionUtil.noArgs();
      Method method = ReflectionUtil.method(-4697706259793105075L, key);
      Descriptor current;
      try {
        // Reads the session's current Descriptor through a no-argument method on this. name and
        // value both start as null, and they are only set when this descriptor is present.
        current = (Descriptor) method.invoke(this, arguments);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      Descriptor descriptor = current;
      int[] flags = Config.flags();
      String name = null;
      String value = null;
      int[] currentFlags = flags;
      read:
      {
        Object target;
        InvocationTargetException failure;
        named:
        {
          try {
            target = descriptor;
            if (buffer < 0) {
              break named;
            }
            // With null flags and no current descriptor, name and value stay null. Control goes
            // straight to the update steps, which therefore receive nulls.
            if (currentFlags == null) {
              if (target == null) {
                break read;
              }
              target = descriptor;
            }
          } catch (IllegalArgumentException ex) {
            throw passThrough(ex);
          }
          // The name and the value are read from the descriptor using the split nameKey and
          // valueKey parts. Each one is cast to String, so a result of another type throws
          // ClassCastException.
          Object[] nameArguments = ReflectionUtil.args((short) nameHigh, nameMiddle, nameLow);
          Method nameMethod = ReflectionUtil.method(-4699313876433128820L, key);
          Object receiver = target;
          try {
            target = nameMethod.invoke(receiver, nameArguments);
          } catch (InvocationTargetException ex) {
            failure = ex;
            throw failure.getTargetException();
          }
        }
        String resolvedName;
        try {
          if (false) {
            throw (InvocationTargetException) null;
          }
          resolvedName = (String) target;
        } catch (InvocationTargetException ex) {
          failure = ex;
          throw failure.getTargetException();
        }
        name = resolvedName;
        Object[] valueArguments = ReflectionUtil.args((short) valueHigh, valueMiddle, valueLow);
        Method valueMethod = ReflectionUtil.method(-4699246889830970583L, key);
        try {
          value = (String) valueMethod.invoke(descriptor, valueArguments);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
      }
      Object listener;
      publish:
      {
        released:
        {
          IllegalArgumentException error;
          try {
            // Three calls on this run in this order on every path that reaches here: an update
            // with name, value and updateKey, a reset, and a clear with a trailing null. They run
            // whether or not a descriptor was found.
            Object[] updateArguments = ReflectionUtil.args(name, value, updateKey);
            Method updateMethod = ReflectionUtil.method(-4966590003611093764L, key);
            try {
              updateMethod.invoke(this, updateArguments);
            } catch (InvocationTargetException ex) {
              throw ex.getTargetException();
            }
            Object[] resetArguments = ReflectionUtil.args((short) resetHigh, resetMiddle, resetLow);
            Method resetMethod = ReflectionUtil.method(-4695329834256000248L, key);
            try {
              resetMethod.invoke(this, resetArguments);
            } catch (InvocationTargetException ex) {
              throw ex.getTargetException();
            }
            Object[] clearArguments = ReflectionUtil.args((short) clearHigh, clearMiddle, clearLow, null);
            Method clearMethod = ReflectionUtil.method(-4710849667673063760L, key);
            try {
              clearMethod.invoke(this, clearArguments);
            } catch (InvocationTargetException ex) {
              throw ex.getTargetException();
            }
            listener = currentFlags;
            if (literal < 0) {
              break publish;
            }
            if (listener != null) {
              break released;
            }
            // With null flags and a non-negative literal, a null name ends the method here, so
            // nothing is released and nothing is published when no descriptor existed.
            if (name == null) {
              return;
            }
          } catch (IllegalArgumentException ex) {
            try {
              throw passThrough(ex);
            } catch (IllegalArgumentException inner) {
              error = inner;
              throw passThrough(error);
            }
          }
          try {
            // The release call runs on the object held in one field of this instance. After it
            // returns, the listener is fetched from the object in a second field using
            // listenerKey.
            Object store = ReflectionUtil.field(-4963060577039689190L, key).get(this);
            Object[] releaseArguments = ReflectionUtil.args((short) releaseHigh, releaseMiddle, releaseLow);
            Method releaseMethod = ReflectionUtil.method(-4757143055373676585L, key);
            try {
              releaseMethod.invoke(store, releaseArguments);
              break released;
            } catch (InvocationTargetException ex) {
              throw ex.getTargetException();
            }
          } catch (IllegalArgumentException ex) {
            error = ex;
          }
          throw passThrough(error);
        }
        Object store = ReflectionUtil.field(-4697106396864662171L, key).get(this);
        Object[] listenerArguments = ReflectionUtil.args(listenerKey);
        Method listenerMethod = ReflectionUtil.method(-4713560345825042998L, key);
        try {
          listener = listenerMethod.invoke(store, listenerArguments);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
      }
      // Publishes the resolved name, together with the split publishKey parts, to the listener
      // obtained above.
      Object[] publishArguments = ReflectionUtil.args((short) publishHigh, publishMiddle, publishLow, name);
      Method publishMethod = ReflectionUtil.method(-4966551462539268583L, key);
      Object receiver = listener;
      try {
        publishMethod.invoke(receiver, publishArguments);
        return;
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  @Override
  public void registerHandler(long e, DateQueries handler) throws RemoteStorageException {
    try {
      long registerKey = e ^ 0x216bf8a5d6f8L;
      int registerHigh = (int) (registerKey >>> 48);
      int registerMiddle = (int) (registerKey << 16 >>> 32);
      int registerLow = (int) (registerKey << 48 >>> 48);
      Object store = ReflectionUtil.field(-3208387650527579524L, e).get(this);
      Object[] arguments = ReflectionUtil.args((short) registerHigh, handler, registerMiddle, registerLow);
      Method method = ReflectionUtil.method(-3054205950818840237L, e);
      try {
        method.invoke(store, arguments);
        return;
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  @Override
  @NotNull
  protected ProlongStatus prolongTicket(Descriptor service, long serviceType) {
    try {
      long idKey = serviceType ^ 0x654c84907cb1L;
      int idHigh = (int) (idKey >>> 48);
      int idMiddle = (int) (idKey << 16 >>> 32);
      int idLow = (int) (idKey << 48 >>> 48);
      long traceKey = serviceType ^ 0x790d2e048120L;
      long validKey = serviceType ^ 0x2c1ab5b61cf5L;
      int validHigh = (int) (validKey >>> 48);
      int validMiddle = (int) (validKey << 16 >>> 32);
      int validLow = (int) (validKey << 48 >>> 48);
      long callbackKey = serviceType ^ 0x30763a09e76dL;
      long clientKey = serviceType ^ 0x30f64bd27149L;
      long requestKey = serviceType ^ 0xc327cbd34cL;
      long titleKey = serviceType ^ 0x5c3b549d1e38L;
      long notifyKey = serviceType ^ 0x75118077d952L;
      long updateKey = serviceType ^ 0x3861e8068394L;
      long displayKey = serviceType ^ 0x1bf032b83802L;
      int displayHigh = (int) (displayKey >>> 48);
      int displayMiddle = (int) (displayKey << 16 >>> 32);
      int displayLow = (int) (displayKey << 48 >>> 48);
      int[] flags = Config.flags();
      Object[] arguments = ReflectionUtil.args((short) idHigh, idMiddle, idLow);
      Method method = ReflectionUtil.method(1576476240702740900L, serviceType);
      String ticketId;
      int[] currentFlags;
      try {
        // The ticket id read from the service is used for the trace call, the callback, the
        // request and, on unexpected failure, the log message.
        ticketId = (String) method.invoke(service, arguments);
        currentFlags = flags;
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      ProlongStatus invalid;
      invalidResult:
      {
        ProlongStatus retried;
        retriedResult:
        {
          ProlongStatus coded;
          codedResult:
          {
            ProlongStatus prolonged;
            try {
              Object[] traceArguments = ReflectionUtil.args(traceKey, ticketId);
              Method traceMethod = ReflectionUtil.method(1584494536578487703L, serviceType);
              try {
                traceMethod.invoke(null, traceArguments);
              } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
              }
              Object[] validArguments = ReflectionUtil.args((short) validHigh, validMiddle, validLow);
              Method validMethod = ReflectionUtil.method(1551282313417969621L, serviceType);
              boolean valid;
              try {
                // An invalid service returns at once with the status in the static field read
                // here, and no request is sent.
                valid = (Boolean) validMethod.invoke(service, validArguments);
              } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
              }
              if (!valid) {
                invalid = (ProlongStatus) ReflectionUtil.field(1648214210547508518L, serviceType).get(null);
                break invalidResult;
              }
              Object[] checkArguments = ReflectionUtil.noArgs();
              Method checkMethod = ReflectionUtil.method(1166485578457766274L, serviceType);
              ResponseCheck check;
              try {
                // A ResponseCheck is built by a static no-argument method and handed to the
                // request. The same instance is asked again later to decide whether a failed reply
                // warrants a retry.
                check = (ResponseCheck) checkMethod.invoke(null, checkArguments);
              } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
              }
              ResponseCheck responseCheck = check;
              // Wraps this session, the ticket id, the service and a derived key. After the
              // request, a boolean field of this callback is read to decide whether to consult the
              // ResponseCheck.
              TicketCallback callback = new TicketCallback(this, ticketId, service, callbackKey);
              Object store = ReflectionUtil.field(1583275556762754637L, serviceType).get(this);
              Object[] clientArguments = ReflectionUtil.args(clientKey);
              Method clientMethod = ReflectionUtil.method(1566826001822299874L, serviceType);
              Object client;
              try {
                client = clientMethod.invoke(store, clientArguments);
              } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
              }
              // Sends the request through the client taken from the object in a field of this
              // instance. The result is cast to ProlongTicketResponse, so a reply of another type
              // throws ClassCastException.
              Object[] requestArguments = ReflectionUtil.args(ticketId, callback, requestKey, responseCheck);
              Method requestMethod = ReflectionUtil.method(1166672641864531770L, serviceType);
              Object result;
              try {
                result = requestMethod.invoke(client, requestArguments);
              } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
              }
              ProlongTicketResponse response = (ProlongTicketResponse) result;
              Object source;
              InvocationTargetException failure;
              messageRead:
              {
                messageNeeded:
                {
                  notSuccess:
                  {
                    notRetried:
                    {
                      boolean retry;
                      retryChecked:
                      {
                        LicenseServerException error;
                        checkFailed:
                        {
                          LicenseServerException innerError;
                          callbackFailed:
                          {
                            LicenseServerException outerError;
                            try {
                              source = response;
                              if (serviceType <= 0L) {
                                break messageRead;
                              }
                              if (currentFlags != null) {
                                break messageNeeded;
                              }
                              try {
                                // A response code that differs from the code in this static field
                                // starts the retry or coded handling. A matching code takes the
                                // success branch.
                                if (((ProlongTicketResponse) source).getResponseCode()
                                    != (ResponseCode) ReflectionUtil.field(1533882222093813501L, serviceType).get(null)) {
                                  try {
                                    // The callback's boolean field is read after the request has
                                    // returned. When it is false, the ResponseCheck is not
                                    // consulted and control goes to the coded-status mapping.
                                    retry = ReflectionUtil.field(1166586571782054460L, serviceType).getBoolean(callback);
                                    if (currentFlags == null) {
                                      try {
                                        if (retry) {
                                          Object[] retryArguments = ReflectionUtil.args(response, null);
                                          Method retryMethod = ReflectionUtil.method(1548152713491044742L, serviceType);
                                          try {
                                            // The ResponseCheck judges the response with a null
                                            // error argument. A true result returns the retry
                                            // status, and a false result falls through to the
                                            // coded-status mapping.
                                            retry = (Boolean) retryMethod.invoke(responseCheck, retryArguments);
                                            break retryChecked;
                                          } catch (InvocationTargetException ex) {
                                            throw ex.getTargetException();
                                          }
                                        }
                                        break notRetried;
                                      } catch (LicenseServerException ex) {
                                        error = ex;
                                        break checkFailed;
                                      }
                                    }
                                    break retryChecked;
                                  } catch (LicenseServerException ex) {
                                    innerError = ex;
                                    break callbackFailed;
                                  }
                                }
                                break notSuccess;
                              } catch (LicenseServerException ex) {
                                outerError = ex;
                              }
                            } catch (LicenseServerException ex) {
                              try {
                                throw passThrough(ex);
                              } catch (LicenseServerException inner) {
                                outerError = inner;
                              }
                            }
                            try {
                              throw passThrough(outerError);
                            } catch (LicenseServerException ex) {
                              innerError = ex;
                            }
                          }
                          try {
                            throw passThrough(innerError);
                          } catch (LicenseServerException ex) {
                            error = ex;
                          }
                        }
                        throw passThrough(error);
                      }
                      if (retry) {
                        retried = (ProlongStatus) ReflectionUtil.field(1647858813964529216L, serviceType).get(null);
                        break retriedResult;
                      }
                    }
                    Object responseCode;
                    codeResolved:
                    {
                      try {
                        if (false) {
                          throw (LicenseServerException) null;
                        }
                        // One specific response code maps to the status in the same static field
                        // as the retry result. Every other code maps to the status in the same
                        // static field as the invalid-service result.
                        responseCode = response.getResponseCode();
                        if (serviceType <= 0L) {
                          break codeResolved;
                        }
                        if (responseCode
                            == (ResponseCode) ReflectionUtil.field(1644428592250966121L, serviceType).get(null)) {
                          coded = (ProlongStatus) ReflectionUtil.field(1647858813964529216L, serviceType).get(null);
                          break codedResult;
                        }
                      } catch (LicenseServerException ex) {
                        throw passThrough(ex);
                      }
                      responseCode = ReflectionUtil.field(1648214210547508518L, serviceType).get(null);
                    }
                    coded = (ProlongStatus) responseCode;
                    break codedResult;
                  }
                  source = response;
                }
                // On success, the reply's message is read. A null message becomes an empty string
                // before a static notification gets a title built from the response, notifyKey,
                // the text and an empty MessageArgument array.
                Object[] messageArguments = ReflectionUtil.noArgs();
                Method messageMethod = ReflectionUtil.method(1562524741848687948L, serviceType);
                Object receiver = source;
                try {
                  source = messageMethod.invoke(receiver, messageArguments);
                } catch (InvocationTargetException ex) {
                  failure = ex;
                  throw failure.getTargetException();
                }
              }
              String message;
              try {
                if (false) {
                  throw (InvocationTargetException) null;
                }
                message = (String) source;
              } catch (InvocationTargetException ex) {
                failure = ex;
                throw failure.getTargetException();
              }
              String title;
              String text;
              try {
                Object[] titleArguments = ReflectionUtil.args(response, titleKey);
                Method titleMethod = ReflectionUtil.method(1562705610792010057L, serviceType);
                try {
                  title = (String) titleMethod.invoke(null, titleArguments);
                } catch (InvocationTargetException ex) {
                  throw ex.getTargetException();
                }
                text = message;
                if (currentFlags == null) {
                  text = text == null ? "" : message;
                }
              } catch (LicenseServerException ex) {
                throw passThrough(ex);
              }
              Object[] notifyArguments = ReflectionUtil.args(title, notifyKey, text, new MessageArgument[]{});
              Method notifyMethod = ReflectionUtil.method(1562602466598912628L, serviceType);
              try {
                notifyMethod.invoke(null, notifyArguments);
              } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
              }
              Object[] ticketArguments = ReflectionUtil.noArgs();
              Method ticketMethod = ReflectionUtil.method(1168508976174298275L, serviceType);
              Object ticket;
              try {
                // The ticket from the reply is stored back into the service. The registry's
                // listeners are then told the service has changed, and only after that is the
                // success status returned.
                ticket = ticketMethod.invoke(response, ticketArguments);
              } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
              }
              Object[] updateArguments = ReflectionUtil.args(ticket, updateKey);
              Method updateMethod = ReflectionUtil.method(1168418981676560833L, serviceType);
              try {
                updateMethod.invoke(service, updateArguments);
              } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
              }
              Object registry = ReflectionUtil.field(1583019089614000087L, serviceType).get(this);
              Object[] listenersArguments = ReflectionUtil.noArgs();
              Method listenersMethod = ReflectionUtil.method(1584730075661092263L, serviceType);
              Object listeners;
              try {
                listeners = listenersMethod.invoke(registry, listenersArguments);
              } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
              }
              Object[] changedArguments = ReflectionUtil.args(service);
              Method changedMethod = ReflectionUtil.method(1584969213016164278L, serviceType);
              try {
                changedMethod.invoke(listeners, changedArguments);
              } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
              }
              prolonged = (ProlongStatus) ReflectionUtil.field(1647762701830309899L, serviceType).get(null);
            } catch (LicenseServerException | CheckException e) {
              try {
                ProlongStatus status = (ProlongStatus) ReflectionUtil.field(1647973161338210903L, serviceType).get(null);
                if (serviceType >= 0L && status == null) {
                  Object[] nullArguments = ReflectionUtil.args(5);
                  Method nullMethod = ReflectionUtil.method(1166529724300485832L, serviceType);
                  try {
                    nullMethod.invoke(null, nullArguments);
                  } catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                  }
                }
                return status;
              } catch (LicenseServerException ex) {
                throw passThrough(ex);
              }
            } catch (Throwable e) {
              // The log line is built in this order: a decoded prefix, the service's display name,
              // a decoded separator, the ticket id, another decoded separator, and the exception's
              // class name. A further decoded separator and the exception message are appended
              // only when the message is non-null.
              StringBuilder builder = new StringBuilder();
              StringBuilder prefix = builder.append(decode(1235859030 - (char) -470,
                  1235727960 + (char) -3697, (int) serviceType));
              Object[] displayArguments = ReflectionUtil.args((short) displayHigh, displayMiddle, displayLow);
              Method displayMethod = ReflectionUtil.method(1576402794465304577L, serviceType);
              String displayName;
              try {
                displayName = (String) displayMethod.invoke(service, displayArguments);
              } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
              }
              prefix.append(displayName)
                  .append(decode(1235859030 - (char) -471, -1235859030 - -(char) -4305, (int) serviceType))
                  .append(ticketId).append(decode(1235859030 - (char) -472, 1235859030 - (char) -6912, (int) serviceType));
              builder.append(e.getClass().getName());
              String message = e.getMessage();
              Object status;
              LicenseServerException failure;
              statusResolved:
              {
                logged:
                {
                  Object logger;
                  loggerResolved:
                  {
                    messageAppended:
                    {
                      LicenseServerException error;
                      try {
                        if (false) {
                          throw (LicenseServerException) null;
                        }
                        status = currentFlags;
                        if (serviceType <= 0L) {
                          break statusResolved;
                        }
                        if (status != null) {
                          break logged;
                        }
                        logger = message;
                        if (serviceType < 0L) {
                          break loggerResolved;
                        }
                        if (logger == null) {
                          break messageAppended;
                        }
                      } catch (LicenseServerException ex) {
                        try {
                          throw passThrough(ex);
                        } catch (LicenseServerException inner) {
                          error = inner;
                          throw passThrough(error);
                        }
                      }
                      try {
                        if (false) {
                          throw (LicenseServerException) null;
                        }
                        builder.append(decode(1235859030 - (char) -473, 1235859030 - (char) -1620,
                            (int) serviceType)).append(message);
                        break messageAppended;
                      } catch (LicenseServerException ex) {
                        error = ex;
                      }
                      throw passThrough(error);
                    }
                    // The logger comes from a static field read at log time. It is used whether or
                    // not a message was appended.
                    logger = ReflectionUtil.field(1576883287727121882L, serviceType).get(null);
                  }
                  ((Logger) logger).info(builder.toString());
                }
                try {
                  if (false) {
                    throw (LicenseServerException) null;
                  }
                  status = ReflectionUtil.field(1647858813964529216L, serviceType).get(null);
                } catch (LicenseServerException ex) {
                  failure = ex;
                  throw passThrough(failure);
                }
              }
              try {
                ProlongStatus result = (ProlongStatus) status;
                if (serviceType > 0L && result == null) {
                  Object[] nullArguments = ReflectionUtil.args(6);
                  Method nullMethod = ReflectionUtil.method(1166529724300485832L, serviceType);
                  try {
                    nullMethod.invoke(null, nullArguments);
                  } catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                  }
                }
                return result;
              } catch (LicenseServerException ex) {
                failure = ex;
              }
              throw passThrough(failure);
            }
            if (serviceType >= 0L && prolonged == null) {
              Object[] nullArguments = ReflectionUtil.args(4);
              Method nullMethod = ReflectionUtil.method(1166529724300485832L, serviceType);
              try {
                nullMethod.invoke(null, nullArguments);
              } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
              }
            }
            return prolonged;
          }
          try {
            if (serviceType >= 0L && coded == null) {
              Object[] nullArguments = ReflectionUtil.args(3);
              Method nullMethod = ReflectionUtil.method(1166529724300485832L, serviceType);
              try {
                nullMethod.invoke(null, nullArguments);
              } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
              }
            }
            return coded;
          } catch (LicenseServerException ex) {
            throw passThrough(ex);
          }
        }
        if (serviceType > 0L && retried == null) {
          Object[] nullArguments = ReflectionUtil.args(2);
          Method nullMethod = ReflectionUtil.method(1166529724300485832L, serviceType);
          try {
            nullMethod.invoke(null, nullArguments);
          } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
        }
        return retried;
      }
      if (serviceType >= 0L && invalid == null) {
        Object[] nullArguments = ReflectionUtil.args(1);
        Method nullMethod = ReflectionUtil.method(1166529724300485832L, serviceType);
        try {
          nullMethod.invoke(null, nullArguments);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
      }
      return invalid;
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  @Override
  protected boolean releaseTicket(String methodId, String cert, long timeout) {
    try {
      long clientKey = timeout ^ 0x636fc7154d60L;
      long requestKey = timeout ^ 0x535aab0cef65L;
      int[] flags = Config.flags();
      Throwable failure;
      failed:
      {
        rejected:
        {
          Object value;
          try {
            value = methodId;
            // With null flags, a null methodId returns false at once, and value then switches to
            // cert so that the following checks test the certificate.
            if (flags == null) {
              if (value == null) {
                break rejected;
              }
              value = cert;
            }
          } catch (Throwable e) {
            throw passThrough(e);
          }
          Throwable error;
          rethrown:
          {
            int[] currentFlags;
            checked:
            {
              try {
                currentFlags = flags;
                if (timeout < 0L) {
                  break checked;
                }
                // A null cert also returns false. The timeout < 0 branch skips only this null
                // test, so the emptiness test below still runs on cert.
                if (currentFlags == null) {
                  if (value == null) {
                    break rejected;
                  }
                  value = cert;
                }
              } catch (Throwable e) {
                throw passThrough(e);
              }
              try {
                currentFlags = flags;
              } catch (Throwable e) {
                error = e;
                break rethrown;
              }
            }
            Throwable cause;
            logged:
            {
              requested:
              {
                try {
                  if (currentFlags != null) {
                    break requested;
                  }
                  try {
                    // An empty cert returns false, so a request is sent only when methodId is
                    // non-null and cert is non-empty.
                    if (((String) value).isEmpty()) {
                      break rejected;
                    }
                  } catch (Throwable e) {
                    failure = e;
                    break failed;
                  }
                } catch (Throwable e) {
                  error = e;
                  break rethrown;
                }
                try {
                  Object store = ReflectionUtil.field(3013399784789647972L, timeout).get(this);
                  Object[] arguments = ReflectionUtil.args(clientKey);
                  Method method = ReflectionUtil.method(2996908521153465035L, timeout);
                  Object client;
                  try {
                    client = method.invoke(store, arguments);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  // The supplier builds the release request each time the client asks for one. It
                  // ignores repeated, uses a fixed seed for its own key derivation, reads a user
                  // object from this session, and passes methodId, cert, that user and the given
                  // map to a static method that returns a ReleaseTicketResponse.
                  ResponseSupplier supplier = (map, repeated) -> {
                    long seed = 18206806963868L;
                    long userKey = seed ^ 0x24147df01f7cL;
                    int userHigh = (int) (userKey >>> 48);
                    int userMiddle = (int) (userKey << 16 >>> 32);
                    int userLow = (int) (userKey << 48 >>> 48);
                    long releaseKey = seed ^ 0x6dbc2d2aede9L;
                    Object[] userArguments = ReflectionUtil.args((short) userHigh, userMiddle, userLow);
                    Method userMethod = ReflectionUtil.method(-619975912582245703L, seed);
                    Object user;
                    try {
                      user = userMethod.invoke(this, userArguments);
                    } catch (InvocationTargetException ex) {
                      throw ex.getTargetException();
                    }
                    Object[] releaseArguments = ReflectionUtil.args(methodId, cert, user, releaseKey, map);
                    Method releaseMethod = ReflectionUtil.method(-957612043388893509L, seed);
                    try {
                      return (ReleaseTicketResponse) releaseMethod.invoke(null, releaseArguments);
                    } catch (InvocationTargetException ex) {
                      throw ex.getTargetException();
                    }
                  };
                  // The literal 1000L goes to a static method whose result is the request's last
                  // argument. The request itself runs on the client taken from a field of this
                  // instance.
                  Object[] timeoutArguments = ReflectionUtil.args(1000L);
                  Method timeoutMethod = ReflectionUtil.method(3178926927560725366L, timeout);
                  Object requestTimeout;
                  try {
                    requestTimeout = timeoutMethod.invoke(null, timeoutArguments);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  Object[] requestArguments = ReflectionUtil.args(methodId, supplier, requestKey, requestTimeout);
                  Method requestMethod = ReflectionUtil.method(3177721712544793363L, timeout);
                  try {
                    value = (Object) requestMethod.invoke(client, requestArguments);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                } catch (Throwable e) {
                  // Any throwable from getting the client, building the request or sending it
                  // lands here. It is logged below, and the method returns false without
                  // propagating it.
                  cause = e;
                  break logged;
                }
              }
              try {
                ReleaseTicketResponse response = (ReleaseTicketResponse) value;
                try {
                  // Compares the reply code by identity (==) with the code from a static field, so
                  // true means exactly that code instance.
                  return response.getResponseCode()
                      == (ResponseCode) ReflectionUtil.field(2981420716885768916L, timeout).get(null);
                } catch (Throwable e) {
                  throw passThrough(e);
                }
              } catch (Throwable e) {
                cause = e;
              }
            }
            // The info line joins decoded text with cert, methodId and the failure's message, in
            // that order. A null message is written out as the text null by string concatenation.
            Logger logger = (Logger) ReflectionUtil.field(3011612270326094323L, timeout).get(null);
            String message = cause.getMessage();
            logger.info(decode(-982500720 + -(char) -18801, 982500720 + (char) -22204, (int) timeout) + cert
                + decode(-982500720 + -(char) -18800, -982500720 + -(char) -21722, (int) timeout) + methodId
                + decode(-982500720 + -(char) -18806, -982500720 + -(char) -17907, (int) timeout) + message);
            return false;
          }
          try {
            throw passThrough(error);
          } catch (Throwable e) {
            failure = e;
            break failed;
          }
        }
        try {
          return false;
        } catch (Throwable e) {
          failure = e;
        }
      }
      throw passThrough(failure);
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  /**
   * Returns true only when the ping reply code equals the code in a static field. Every throwable,
   * including ones rethrown by passThrough in the inner catch, reaches the outer catch and yields
   * false, so this method never throws.
   */
  public boolean ping(String services, long savedChannel) {
    long traceKey = savedChannel ^ 0x75f17c9469bdL;
    long clientKey = savedChannel ^ 0x3c0a194299d4L;
    long requestKey = savedChannel ^ 0xc3f755b3bd1L;
    try {
      try {
        Object[] arguments = ReflectionUtil.args(traceKey, services);
        Method method = ReflectionUtil.method(-189065841137009398L, savedChannel);
        try {
          method.invoke(null, arguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object store = ReflectionUtil.field(-187497215445961008L, savedChannel).get(this);
        Object[] clientArguments = ReflectionUtil.args(clientKey);
        Method clientMethod = ReflectionUtil.method(-206190255145591169L, savedChannel);
        Object client;
        try {
          client = clientMethod.invoke(store, clientArguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // Builds the ping request each time the client asks for one. It reads a user object from
        // this session and calls a static method with pingKey, services, that user and the given
        // map. The repeated flag is ignored.
        ResponseSupplier supplier = (map, repeated) -> {
          long seed = 118236013272805L;
          long userKey = seed ^ 0x5f139020f705L;
          int userHigh = (int) (userKey >>> 48);
          int userMiddle = (int) (userKey << 16 >>> 32);
          int userLow = (int) (userKey << 48 >>> 48);
          long pingKey = seed ^ 0x5e2ca3e1de3dL;
          Object[] userArguments = ReflectionUtil.args((short) userHigh, userMiddle, userLow);
          Method userMethod = ReflectionUtil.method(2241697736349743808L, seed);
          Object user;
          try {
            user = userMethod.invoke(this, userArguments);
          } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
          Object[] pingArguments = ReflectionUtil.args(pingKey, services, user, map);
          Method pingMethod = ReflectionUtil.method(1931179192347151372L, seed);
          try {
            return (PingResponse) pingMethod.invoke(null, pingArguments);
          } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
        };
        Object[] timeoutArguments = ReflectionUtil.args(1000L);
        Method timeoutMethod = ReflectionUtil.method(-528734975005456446L, savedChannel);
        Object timeout;
        try {
          timeout = timeoutMethod.invoke(null, timeoutArguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] requestArguments = ReflectionUtil.args(services, supplier, requestKey, timeout);
        Method requestMethod = ReflectionUtil.method(-527529828680689753L, savedChannel);
        Object response;
        try {
          response = requestMethod.invoke(client, requestArguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        return ((PingResponse) response).getResponseCode()
            == (ResponseCode) ReflectionUtil.field(-156362384533836192L, savedChannel).get(null);
      } catch (Throwable e) {
        throw passThrough(e);
      }
    } catch (Throwable e) {
      return false;
    }
  }

  @Override
  @NotNull
  protected Descriptor obtainTicket(short id, int port, String hostPort, Consumer sudResponse, int hostDistribution)
      throws LocalLicense, ExpiredLicense, ConnectionError, CloudLicense {
    try {
      // Packs id, port and the low 16 bits of hostDistribution into one key in the same layout as
      // the three-argument reportStatus. For example, id = 1, port = 2 and hostDistribution = 3
      // give 0x0001000000020003.
      long key = (long) id << 48 | (long) port << 32 >>> 16 | (long) hostDistribution << 48 >>> 48;
      long traceKey = key ^ 0x1caa00d24821L;
      long clientKey = key ^ 0x55516504b848L;
      long requestKey = key ^ 0x6564091d1a4dL;
      long titleKey = key ^ 0x399c7a4bd739L;
      long notifyKey = key ^ 0x10b6aea11053L;
      long createKey = key ^ 0x2d8b7ff7f6aL;
      long loginKey = key ^ 0xbfcdccd5ef0L;
      long detailKey = key ^ 0x732412d534a9L;
      long remarkKey = key ^ 0x38b2846fe333L;
      long dialogKey = key ^ 0x2a745bc72332L;
      long answerKey = key ^ 0x321a68f99ca2L;
      long fallbackKey = key ^ 0x2a0ca2b4553fL;
      long flagKey = key ^ 0x7c0fcf6eb3b8L;
      int flagHigh = (int) (flagKey >>> 48);
      int flagMiddle = (int) (flagKey << 16 >>> 32);
      int flagLow = (int) (flagKey << 48 >>> 48);
      long serverKey = key ^ 0xe815c9722baL;
      int serverHigh = (int) (serverKey >>> 48);
      int serverMiddle = (int) (serverKey << 16 >>> 32);
      int serverLow = (int) (serverKey << 48 >>> 48);
      long registryKey = key ^ 0x730d08a61298L;
      long addressKey = key ^ 0x63e1f520c635L;
      long replaceKey = key ^ 0x704195be168fL;
      int[] flags = Config.flags();
      Descriptor result;
      done:
      {
        try {
          Object[] arguments = ReflectionUtil.args(traceKey, hostPort);
          Method method = ReflectionUtil.method(-2523101258419004266L, key);
          try {
            method.invoke(null, arguments);
          } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
          Object store = ReflectionUtil.field(-2523835354881861812L, key).get(this);
          Object[] clientArguments = ReflectionUtil.args(clientKey);
          Method clientMethod = ReflectionUtil.method(-2540278313023143965L, key);
          Object client;
          try {
            client = clientMethod.invoke(store, clientArguments);
          } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
          // Sends the request with two lambdas: a supplier that builds the request body, and a
          // check that decides whether the reply is acceptable. The client returns a
          // ResponseHolder that is unpacked below.
          Object[] requestArguments = ReflectionUtil.args(hostPort, (ResponseSupplier<ResponseHolder>) (map, repeated) -> {
            // Each call reads an owner and an int count from this session, plus an int field of
            // this session. It passes them with hostPort, a false flag and the map to a static
            // method that returns an ObtainTicketResponse. The holder records whether the map was
            // non-null.
            long seed = 17484963017055L;
            long ownerKey = seed ^ 0x3b7c6eb098bfL;
            int ownerHigh = (int) (ownerKey >>> 48);
            int ownerMiddle = (int) (ownerKey << 16 >>> 32);
            int ownerLow = (int) (ownerKey << 48 >>> 48);
            long countKey = seed ^ 0x7760b8825762L;
            long obtainKey = seed ^ 0x668346bfcb0dL;
            ObtainTicketResponse ticketResponse;
            boolean hasMap;
            try {
              Object[] ownerArguments = ReflectionUtil.args((short) ownerHigh, ownerMiddle, ownerLow);
              Method ownerMethod = ReflectionUtil.method(8117307702742095226L, seed);
              Object owner;
              try {
                owner = ownerMethod.invoke(this, ownerArguments);
              } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
              }
              Object[] countArguments = ReflectionUtil.args(countKey);
              Method countMethod = ReflectionUtil.method(8464491048194990362L, seed);
              int count;
              try {
                count = (Integer) countMethod.invoke(this, countArguments);
              } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
              }
              Object[] obtainArguments = ReflectionUtil.args(hostPort, owner, obtainKey, count,
                  ReflectionUtil.field(8463978037480296226L, seed).getInt(this), false,
                  map);
              Method obtainMethod = ReflectionUtil.method(8464030963599228961L, seed);
              try {
                ticketResponse = (ObtainTicketResponse) obtainMethod.invoke(null, obtainArguments);
                hasMap = map != null;
              } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
              }
            } catch (Throwable ex) {
              throw passThrough(ex);
            }
            return new ResponseHolder<>(ticketResponse, hasMap);
          }, requestKey, (ResponseCheck<ResponseHolder>) (holder, failure) -> {
            try {
              long seed = 93052576750268L;
              int[] checkFlags = Config.flags();
              ResponseCheck check;
              AbstractFloatingResponse floating;
              extracted:
              {
                Object value;
                unwrapped:
                {
                  IllegalArgumentException rethrown;
                  try {
                    Object[] checkArguments = ReflectionUtil.noArgs();
                    Method checkMethod = ReflectionUtil.method(6818210171295635245L, seed);
                    try {
                      check = (ResponseCheck) checkMethod.invoke(null, checkArguments);
                    } catch (InvocationTargetException ex) {
                      throw ex.getTargetException();
                    }
                    value = holder;
                    if (checkFlags != null) {
                      break unwrapped;
                    }
                    if (value == null) {
                      floating = null;
                      break extracted;
                    }
                  } catch (IllegalArgumentException ex) {
                    try {
                      throw passThrough(ex);
                    } catch (IllegalArgumentException inner) {
                      rethrown = inner;
                      throw passThrough(rethrown);
                    }
                  }
                  try {
                    value = (Object) ReflectionUtil.field(6615090858574634586L, seed).get(holder);
                    break unwrapped;
                  } catch (IllegalArgumentException ex) {
                    rethrown = ex;
                  }
                  throw passThrough(rethrown);
                }
                floating = (AbstractFloatingResponse) value;
              }
              Object[] testArguments = ReflectionUtil.args(floating, failure);
              Method testMethod = ReflectionUtil.method(6616688086513325865L, seed);
              try {
                return (Boolean) testMethod.invoke(check, testArguments);
              } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
              }
            } catch (Throwable undeclared) {
              throw sneakyThrow(undeclared);
            }
          });
          Method requestMethod = ReflectionUtil.method(-2796243676222278085L, key);
          Object requestResult;
          try {
            requestResult = requestMethod.invoke(client, requestArguments);
          } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
          ResponseHolder ticketHolder = (ResponseHolder) requestResult;
          ObtainTicketResponse response = (ObtainTicketResponse) ReflectionUtil.field(-2565937142470551052L,
              key).get(ticketHolder);
          // Boolean.TRUE.equals turns a null or non-Boolean field value into false, so ticketFlag
          // is never null when it is passed to ExpiredLicense.
          boolean ticketFlag = Boolean.TRUE.equals(ReflectionUtil.field(-2566649566643185231L, key)
              .get(ticketHolder));
          failed:
          {
            Object source;
            InvocationTargetException readFailure;
            messageRead:
            {
              messageNeeded:
              {
                ResponseCode responseCode;
                ResponseCode code;
                codesRead:
                {
                  notSuccess:
                  {
                    try {
                      if (false) {
                        throw (LocalLicense) null;
                      }
                      // With null flags, a response code equal to the code in this static field
                      // takes the success branch. Any other code is checked against a second
                      // static code further down.
                      responseCode = response.getResponseCode();
                      code = (ResponseCode) ReflectionUtil.field(-2573784758154260484L, key).get(null);
                      if (flags != null) {
                        break codesRead;
                      }
                      if (responseCode != code) {
                        break notSuccess;
                      }
                    } catch (LocalLicense ex) {
                      throw passThrough(ex);
                    }
                    Object[] messageArguments = ReflectionUtil.noArgs();
                    Method messageMethod = ReflectionUtil.method(-2545001775804404659L, key);
                    String message;
                    try {
                      message = (String) messageMethod.invoke(response, messageArguments);
                    } catch (InvocationTargetException ex) {
                      throw ex.getTargetException();
                    }
                    String title;
                    String text;
                    try {
                      Object[] titleArguments = ReflectionUtil.args(response, titleKey);
                      Method titleMethod = ReflectionUtil.method(-2544887977749624760L, key);
                      try {
                        title = (String) titleMethod.invoke(null, titleArguments);
                      } catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                      }
                      // As in prolongTicket, a null message is turned into an empty string before
                      // the static notification. With non-null flags, a null message is passed on
                      // unchanged.
                      text = message;
                      if (flags == null) {
                        text = text == null ? "" : message;
                      }
                    } catch (LocalLicense ex) {
                      throw passThrough(ex);
                    }
                    Object[] notifyArguments = ReflectionUtil.args(title, notifyKey, text, new MessageArgument[]{});
                    Method notifyMethod = ReflectionUtil.method(-2545062597714916491L, key);
                    try {
                      notifyMethod.invoke(null, notifyArguments);
                    } catch (InvocationTargetException ex) {
                      throw ex.getTargetException();
                    }
                    Object[] ticketArguments = ReflectionUtil.noArgs();
                    Method ticketMethod = ReflectionUtil.method(-2794691288231662350L, key);
                    Object ticket;
                    try {
                      ticket = ticketMethod.invoke(response, ticketArguments);
                    } catch (InvocationTargetException ex) {
                      throw ex.getTargetException();
                    }
                    Object[] timeArguments = ReflectionUtil.noArgs();
                    Method timeMethod = ReflectionUtil.method(-2794564751046571942L, key);
                    long ticketTime;
                    try {
                      ticketTime = (Long) timeMethod.invoke(response, timeArguments);
                    } catch (InvocationTargetException ex) {
                      throw ex.getTargetException();
                    }
                    Object[] valueArguments = ReflectionUtil.noArgs();
                    Method valueMethod = ReflectionUtil.method(-2795040891668021854L, key);
                    Object ticketValue;
                    try {
                      ticketValue = valueMethod.invoke(response, valueArguments);
                    } catch (InvocationTargetException ex) {
                      throw ex.getTargetException();
                    }
                    Object[] detailArguments = ReflectionUtil.noArgs();
                    Method detailMethod = ReflectionUtil.method(-2794543573153568710L, key);
                    Object ticketDetail;
                    try {
                      ticketDetail = detailMethod.invoke(response, detailArguments);
                    } catch (InvocationTargetException ex) {
                      throw ex.getTargetException();
                    }
                    // Builds the Descriptor on this session from hostPort, the ticket, its time as
                    // a long, a value and a detail object, all read from the reply in this order.
                    // A null time would throw NullPointerException when it is unboxed.
                    Object[] createArguments = ReflectionUtil.args(hostPort, ticket, ticketTime, ticketValue, createKey, ticketDetail);
                    Method createMethod = ReflectionUtil.method(-2523024524389083164L, key);
                    Descriptor created;
                    try {
                      created = (Descriptor) createMethod.invoke(this, createArguments);
                    } catch (InvocationTargetException ex) {
                      throw ex.getTargetException();
                    }
                    result = created;
                    Object registry = ReflectionUtil.field(-2523873009747622186L, key)
                        .get(this);
                    Object[] listenersArguments = ReflectionUtil.noArgs();
                    Method listenersMethod = ReflectionUtil.method(-2522171661487272794L, key);
                    Object listeners;
                    try {
                      listeners = listenersMethod.invoke(registry, listenersArguments);
                    } catch (InvocationTargetException ex) {
                      throw ex.getTargetException();
                    }
                    // The registry's listeners learn about the new descriptor before the method
                    // returns it, and break done jumps to the final null check, which uses index
                    // 7.
                    Object[] changedArguments = ReflectionUtil.args(result);
                    Method changedMethod = ReflectionUtil.method(-2522133726178799945L, key);
                    try {
                      changedMethod.invoke(listeners, changedArguments);
                      break done;
                    } catch (InvocationTargetException ex) {
                      throw ex.getTargetException();
                    }
                  }
                  try {
                    if (false) {
                      throw (LocalLicense) null;
                    }
                    source = response;
                    if (port <= 0) {
                      break messageRead;
                    }
                    if (flags != null) {
                      break messageNeeded;
                    }
                    responseCode = ((ObtainTicketResponse) source).getResponseCode();
                    code = (ResponseCode) ReflectionUtil.field(-2546406190375743890L, key).get(null);
                  } catch (LocalLicense ex) {
                    throw passThrough(ex);
                  }
                }
                // With null flags and a positive port, a code that matches neither static code
                // ends in the LocalLicense thrown after this block.
                if (responseCode != code) {
                  break failed;
                }
                source = response;
              }
              // For the second code, the reply's license, user and server strings are read in this
              // order and then tested for presence.
              Object[] licenseArguments = ReflectionUtil.noArgs();
              Method licenseMethod = ReflectionUtil.method(-2795601873100572522L, key);
              Object receiver = source;
              try {
                source = licenseMethod.invoke(receiver, licenseArguments);
              } catch (InvocationTargetException ex) {
                readFailure = ex;
                throw readFailure.getTargetException();
              }
            }
            String licenseInfo;
            try {
              if (false) {
                throw (InvocationTargetException) null;
              }
              licenseInfo = (String) source;
            } catch (InvocationTargetException ex) {
              readFailure = ex;
              throw readFailure.getTargetException();
            }
            String license = licenseInfo;
            Object[] userArguments = ReflectionUtil.noArgs();
            Method userMethod = ReflectionUtil.method(-2795518574428532405L, key);
            String userInfo;
            try {
              userInfo = (String) userMethod.invoke(response, userArguments);
            } catch (InvocationTargetException ex) {
              throw ex.getTargetException();
            }
            String user = userInfo;
            Object[] serverArguments = ReflectionUtil.noArgs();
            Method serverMethod = ReflectionUtil.method(-2795424893808348016L, key);
            String server;
            try {
              server = (String) serverMethod.invoke(response, serverArguments);
            } catch (InvocationTargetException ex) {
              throw ex.getTargetException();
            }
            String present;
            checked:
            {
              int[] currentFlags;
              LocalLicense rethrown;
              verified:
              {
                try {
                  if (false) {
                    throw (LocalLicense) null;
                  }
                  present = license;
                  currentFlags = flags;
                  if (port < 0) {
                    break verified;
                  }
                  // With null flags and a non-negative port, a null license leads to LocalLicense.
                  // Otherwise present becomes the user string, which must also be non-null.
                  if (currentFlags == null) {
                    if (present == null) {
                      break failed;
                    }
                    present = user;
                  }
                } catch (LocalLicense ex) {
                  throw passThrough(ex);
                }
                try {
                  if (false) {
                    throw (LocalLicense) null;
                  }
                  // When hostDistribution is zero or less, the server string is not required: a
                  // non-null user alone leads to ExpiredLicense. Otherwise the server must also be
                  // non-null.
                  if (hostDistribution <= 0) {
                    break checked;
                  }
                  currentFlags = flags;
                } catch (LocalLicense ex) {
                  rethrown = ex;
                  throw passThrough(rethrown);
                }
              }
              try {
                if (false) {
                  throw (LocalLicense) null;
                }
                if (currentFlags != null) {
                  break checked;
                }
                if (present == null) {
                  break failed;
                }
                present = server;
                break checked;
              } catch (LocalLicense ex) {
                rethrown = ex;
              }
              throw passThrough(rethrown);
            }
            try {
              if (false) {
                throw (LocalLicense) null;
              }
              if (present != null) {
                // This ExpiredLicense is thrown inside the try, so the catch clause for
                // ExpiredLicense below handles it. It carries the reply message, license, server,
                // user and ticketFlag.
                throw new ExpiredLicense(response.getMessage(), license, server, user, ticketFlag);
              }
            } catch (LocalLicense ex) {
              throw passThrough(ex);
            }
          }
          // Reached when a presence check fails or the code is unexpected. The LocalLicense
          // carries only the reply's message.
          throw new LocalLicense(response.getMessage());
        } catch (LocalLicense licenseError) {
          // Every LocalLicense from the body is replaced by a new one with the same message, so
          // the original stack trace and cause are dropped.
          throw new LocalLicense(licenseError.getMessage());
        } catch (ExpiredLicense expired) {
          // Handles the ExpiredLicense by opening a dialog through the client. The dialog gets
          // hostPort, three values read from the exception, a true flag, the caller's sudResponse,
          // a static owner and an environment object, and its result is a RequestOutcome.
          Object store = ReflectionUtil.field(-2523835354881861812L, key).get(this);
          Object[] clientArguments = ReflectionUtil.args(clientKey);
          Method clientMethod = ReflectionUtil.method(-2540278313023143965L, key);
          Object client;
          try {
            client = clientMethod.invoke(store, clientArguments);
          } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
          Object[] loginArguments = ReflectionUtil.args(loginKey);
          Method loginMethod = ReflectionUtil.method(-2530027057874526883L, key);
          Object login;
          try {
            login = loginMethod.invoke(expired, loginArguments);
          } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
          Object[] detailArguments = ReflectionUtil.args(detailKey);
          Method detailMethod = ReflectionUtil.method(-2795349014333759023L, key);
          Object detail;
          try {
            detail = detailMethod.invoke(expired, detailArguments);
          } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
          Object[] remarkArguments = ReflectionUtil.args(remarkKey);
          Method remarkMethod = ReflectionUtil.method(-2795265001244518948L, key);
          Object remark;
          try {
            remark = remarkMethod.invoke(expired, remarkArguments);
          } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
          Object dialogOwner = ReflectionUtil.field(-2567001445769147105L, key).get(null);
          Object[] environmentArguments = ReflectionUtil.noArgs();
          Method environmentMethod = ReflectionUtil.method(-2441472908492133824L, key);
          Object environment;
          try {
            environment = environmentMethod.invoke(null, environmentArguments);
          } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
          Object[] dialogArguments = ReflectionUtil.args(hostPort, login, detail, remark, true, null, null, sudResponse, dialogOwner,
              environment, dialogKey);
          Method dialogMethod = ReflectionUtil.method(-2434978201803815010L, key);
          RequestOutcome outcome;
          try {
            outcome = (RequestOutcome) dialogMethod.invoke(client, dialogArguments);
          } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
          String answer;
          String answerText;
          answered:
          {
            Object current;
            InvocationTargetException fetchFailure;
            fetched:
            {
              fallback:
              {
                declined:
                {
                  try {
                    current = outcome;
                    // A negative id skips the confirmation test, and the answer is then taken from
                    // the fallback method on the outcome.
                    if (id < 0) {
                      break fetched;
                    }
                    if (flags != null) {
                      break fallback;
                    }
                    Object[] confirmedArguments = ReflectionUtil.noArgs();
                    Method confirmedMethod = ReflectionUtil.method(-2435612536925417512L, key);
                    Object receiver = current;
                    boolean confirmed;
                    try {
                      confirmed = (Boolean) confirmedMethod.invoke(receiver, confirmedArguments);
                    } catch (InvocationTargetException ex) {
                      throw ex.getTargetException();
                    }
                    // When the dialog is not confirmed, or a confirmed answer is null, the answer
                    // comes from the outcome's fallback method.
                    if (!confirmed) {
                      break declined;
                    }
                  } catch (LocalLicense ex) {
                    throw passThrough(ex);
                  }
                  Object[] answerArguments = ReflectionUtil.args(answerKey);
                  Method answerMethod = ReflectionUtil.method(-2436137527450910587L, key);
                  Object answerValue;
                  try {
                    answerValue = answerMethod.invoke(outcome, answerArguments);
                  } catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                  }
                  Object[] textArguments = ReflectionUtil.noArgs();
                  Method textMethod = ReflectionUtil.method(-2376165679513033886L, key);
                  try {
                    answer = (String) textMethod.invoke(answerValue, textArguments);
                  } catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                  }
                  LocalLicense rethrown;
                  try {
                    if (false) {
                      throw (LocalLicense) null;
                    }
                    answerText = answer;
                    if (port <= 0 || flags != null) {
                      break answered;
                    }
                    if (answerText == null) {
                      break declined;
                    }
                  } catch (LocalLicense ex) {
                    try {
                      throw passThrough(ex);
                    } catch (LocalLicense inner) {
                      rethrown = inner;
                      throw passThrough(rethrown);
                    }
                  }
                  try {
                    if (false) {
                      throw (LocalLicense) null;
                    }
                    // With a positive port, null flags and a non-null confirmed answer, the answer
                    // becomes the message of a ConnectionError. That error leaves the method,
                    // because exceptions thrown inside a catch clause are not caught by the other
                    // clauses of the same try.
                    throw new ConnectionError(answer);
                  } catch (LocalLicense ex) {
                    rethrown = ex;
                  }
                  throw passThrough(rethrown);
                }
                current = outcome;
              }
              Object[] fallbackArguments = ReflectionUtil.args(fallbackKey);
              Method fallbackMethod = ReflectionUtil.method(-2795198708923127933L, key);
              Object receiver = current;
              try {
                current = fallbackMethod.invoke(receiver, fallbackArguments);
              } catch (InvocationTargetException ex) {
                fetchFailure = ex;
                throw fetchFailure.getTargetException();
              }
            }
            try {
              if (false) {
                throw (InvocationTargetException) null;
              }
              answer = (String) current;
              answerText = answer;
              break answered;
            } catch (InvocationTargetException ex) {
              fetchFailure = ex;
            }
            throw fetchFailure.getTargetException();
          }
          try {
            // When a fallback answer is non-null, a new ExpiredLicense is thrown with the original
            // message, the answer, the remark, the detail and a boolean read from the old
            // exception. Thrown from inside a catch clause, it leaves the method instead of coming
            // back to this handler.
            if (answerText != null) {
              String message = expired.getMessage();
              String reply = answer;
              Object[] remarkTextArguments = ReflectionUtil.args(remarkKey);
              Method remarkTextMethod = ReflectionUtil.method(-2795265001244518948L, key);
              String remarkText;
              try {
                remarkText = (String) remarkTextMethod.invoke(expired, remarkTextArguments);
              } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
              }
              Object[] detailTextArguments = ReflectionUtil.args(detailKey);
              Method detailTextMethod = ReflectionUtil.method(-2795349014333759023L, key);
              String detailText;
              try {
                detailText = (String) detailTextMethod.invoke(expired, detailTextArguments);
              } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
              }
              Object[] flagArguments = ReflectionUtil.args((short) flagHigh, flagMiddle, flagLow);
              Method flagMethod = ReflectionUtil.method(-2529950914479080039L, key);
              boolean flag;
              try {
                flag = (Boolean) flagMethod.invoke(expired, flagArguments);
              } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
              }
              throw new ExpiredLicense(message, reply, remarkText, detailText, flag);
            }
          } catch (LocalLicense ex) {
            throw passThrough(ex);
          }
          // With no answer at all, the ExpiredLicense is turned into a ConnectionError that
          // carries its message.
          throw new ConnectionError(expired.getMessage());
        } catch (TicketException ticketError) {
          // A TicketException becomes a ConnectionError whose message is read from the exception
          // through a reflectively resolved no-argument method.
          Object[] arguments = ReflectionUtil.noArgs();
          Method method = ReflectionUtil.method(-2795146719276991708L, key);
          String message;
          try {
            message = (String) method.invoke(ticketError, arguments);
          } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
          throw new ConnectionError(message);
        } catch (ServerLookupException lookupError) {
          // A failed server lookup builds its ConnectionError message from the server info held in
          // the object in a field of this instance. A null address leads to a fixed decoded
          // message.
          int index = 1736284290 + (char) -10071;
          Object store = ReflectionUtil.field(-2523835354881861812L, key).get(this);
          Object[] serverArguments = ReflectionUtil.args((short) serverHigh, serverMiddle, serverLow);
          Method serverMethod = ReflectionUtil.method(-2551750870501896655L, key);
          ServerInfo server;
          try {
            server = (ServerInfo) serverMethod.invoke(store, serverArguments);
          } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
          ServerInfo info = server;
          // The returned string is discarded. The call only fills that slot of the decode cache.
          decode(index, -1736284290 + -(char) -27449, (int) key);
          String address;
          resolved:
          {
            ServerInfo candidate;
            Object source;
            located:
            {
              try {
                if (false) {
                  throw (LocalLicense) null;
                }
                candidate = info;
                source = flags;
                if (id < 0) {
                  break located;
                }
                if (source == null) {
                  if (candidate == null) {
                    address = null;
                    break resolved;
                  }
                  candidate = info;
                }
              } catch (LocalLicense ex) {
                throw passThrough(ex);
              }
              Object registry = ReflectionUtil.field(-2523873009747622186L, key).get(this);
              Object[] registryArguments = ReflectionUtil.args(registryKey);
              Method registryMethod = ReflectionUtil.method(-2564970382823700773L, key);
              try {
                source = registryMethod.invoke(registry, registryArguments);
              } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
              }
            }
            // The address is requested from the server info with the registry's result and a flag
            // that tells whether the object in the registry field is a RemoteLicenseSource.
            Object[] addressArguments = ReflectionUtil.args(source,
                ReflectionUtil.field(-2523873009747622186L, key).get(this) instanceof RemoteLicenseSource,
                addressKey);
            Method addressMethod = ReflectionUtil.method(-2552128781403653502L, key);
            ServerInfo receiver = candidate;
            try {
              address = (String) addressMethod.invoke(receiver, addressArguments);
            } catch (InvocationTargetException ex) {
              throw ex.getTargetException();
            }
          }
          String resolvedAddress = address;
          String message;
          built:
          {
            try {
              if (false) {
                throw (LocalLicense) null;
              }
              if (resolvedAddress == null) {
                message = decode(1736284290 + (char) -10072, 1736284290 + 30074, (int) key);
                break built;
              }
            } catch (LocalLicense ex) {
              throw passThrough(ex);
            }
            // A static method processes the address with a decoded suffix appended, a second
            // decoded string and replaceKey. Its result is then placed between two decoded strings
            // to form the message.
            Object[] replaceArguments = ReflectionUtil.args(resolvedAddress
                + decode(1736284290 + (char) -10077, 1736284290 + (char) -15737, (int) key),
                decode(1736284290 + (char) -10078, -1736284290 + -(char) -25690, (int) key), replaceKey);
            Method replaceMethod = ReflectionUtil.method(-2794733209750719974L, key);
            String replaced;
            try {
              replaced = (String) replaceMethod.invoke(null, replaceArguments);
            } catch (InvocationTargetException ex) {
              throw ex.getTargetException();
            }
            message = decode(1736284290 + (char) -10075, 1736284290 + (char) -22616, (int) key) + replaced
                + decode(1736284290 + (char) -10076, 1736284290 + 29504, (int) key);
          }
          throw new ConnectionError(message);
        } catch (LicenseServerException serverError) {
          // A server error becomes a CloudLicense. The message is kept when it is non-null, and
          // the no-argument constructor is used otherwise.
          String message = serverError.getMessage();
          CloudLicense error;
          created:
          {
            try {
              if (false) {
                throw (LocalLicense) null;
              }
              if (message != null) {
                error = new CloudLicense(message);
                break created;
              }
            } catch (LocalLicense ex) {
              throw passThrough(ex);
            }
            error = new CloudLicense();
          }
          throw error;
        } catch (IOException ioError) {
          // I/O failures carry a second message from
          // NetUtils.INSTANCE.getNetworkErrorSolutionMessage, computed before the reason text is
          // chosen.
          String networkErrorSolutionMessage = NetUtils.INSTANCE.getNetworkErrorSolutionMessage(ioError, false);
          String reason;
          described:
          {
            try {
              if (false) {
                throw (LocalLicense) null;
              }
              // An UnknownHostException is described as decoded text plus its message. Every other
              // IOException uses its toString, which includes the class name.
              if (ioError instanceof UnknownHostException) {
                String message = ioError.getMessage();
                reason = decode(1736284290 + (char) -10081, -1736284290 + -(char) -9900, (int) key) + message;
                break described;
              }
            } catch (LocalLicense ex) {
              throw passThrough(ex);
            }
            reason = ioError.toString();
          }
          // The message joins decoded text, hostPort and the reason. initCause keeps the
          // IOException as the cause, and the cast restores the ConnectionError type that
          // initCause drops.
          throw (ConnectionError) new ConnectionError(decode(1736284290 + (char) -10082, 1736284290 + (char) -10700, (int) key) + hostPort
              + decode(1736284290 + (char) -10079, -1736284290 + -(char) -30283, (int) key) + reason,
              networkErrorSolutionMessage).initCause(ioError);
        } catch (Throwable e) {
          // Any other throwable becomes a ConnectionError built from decoded text, hostPort and
          // the throwable's message, with its class name as the second argument.
          String message = e.getMessage();
          throw new ConnectionError(decode(1736284290 + (char) -10080, 1736284290 + (char) -29768, (int) key) + hostPort
              + decode(1736284290 + (char) -10068, 1736284290 + (char) -8919, (int) key) + message,
              e.getClass().getName());
        }
      }
      // Reached only on success through break done. With a non-negative hostDistribution, a null
      // result triggers the static null check with index 7 before the result is returned.
      if (hostDistribution >= 0 && result == null) {
        Object[] nullArguments = ReflectionUtil.args(7);
        Method nullMethod = ReflectionUtil.method(-2796386558699393591L, key);
        try {
          nullMethod.invoke(null, nullArguments);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
      }
      return result;
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  /**
   * Builds a ResponseCheck that, with null flags, accepts a response only when it is non-null, its
   * code differs from the code in a static field, and three String values read from it are all
   * non-null.
   */
  private static <R extends AbstractFloatingResponse> ResponseCheck<R> successPredicate() {
    return (response, error) -> {
      try {
        long seed = 64416321936037L;
        int[] flags = Config.flags();
        AbstractFloatingResponse current;
        try {
          current = response;
          // A null response is rejected at once, before any of its fields are read.
          if (flags == null) {
            if (current == null) {
              return false;
            }
            current = response;
          }
        } catch (IllegalArgumentException ex) {
          throw passThrough(ex);
        }
        coded:
        {
          IllegalArgumentException rethrown;
          try {
            if (flags != null) {
              break coded;
            }
            // A response carrying the code from this static field is rejected whatever its other
            // values are.
            if (current.getResponseCode()
                == (ResponseCode) ReflectionUtil.field(-7206030413299726261L, seed)
                .get(null)) {
              return false;
            }
          } catch (IllegalArgumentException ex) {
            try {
              throw passThrough(ex);
            } catch (IllegalArgumentException inner) {
              rethrown = inner;
              throw passThrough(rethrown);
            }
          }
          try {
            current = response;
            break coded;
          } catch (IllegalArgumentException ex) {
            rethrown = ex;
          }
          throw passThrough(rethrown);
        }
        String value;
        first:
        {
          IllegalArgumentException rethrown;
          try {
            Object[] arguments = ReflectionUtil.noArgs();
            Method method = ReflectionUtil.method(-7024741259926225119L, seed);
            AbstractFloatingResponse receiver = current;
            try {
              // Each of the three String reads must return non-null. The first two are tested here
              // and in the next block, and the third decides the final result.
              value = (String) method.invoke(receiver, arguments);
            } catch (InvocationTargetException ex) {
              throw ex.getTargetException();
            }
            if (flags != null) {
              break first;
            }
            if (value == null) {
              return false;
            }
          } catch (IllegalArgumentException ex) {
            try {
              throw passThrough(ex);
            } catch (IllegalArgumentException inner) {
              rethrown = inner;
              throw passThrough(rethrown);
            }
          }
          try {
            Object[] arguments = ReflectionUtil.noArgs();
            Method method = ReflectionUtil.method(-7024683821109668100L, seed);
            try {
              value = (String) method.invoke(response, arguments);
              break first;
            } catch (InvocationTargetException ex) {
              throw ex.getTargetException();
            }
          } catch (IllegalArgumentException ex) {
            rethrown = ex;
          }
          throw passThrough(rethrown);
        }
        second:
        {
          IllegalArgumentException rethrown;
          try {
            if (flags != null) {
              break second;
            }
            if (value == null) {
              return false;
            }
          } catch (IllegalArgumentException ex) {
            try {
              throw passThrough(ex);
            } catch (IllegalArgumentException inner) {
              rethrown = inner;
              throw passThrough(rethrown);
            }
          }
          try {
            Object[] arguments = ReflectionUtil.noArgs();
            Method method = ReflectionUtil.method(-7024566225846291673L, seed);
            try {
              value = (String) method.invoke(response, arguments);
              break second;
            } catch (InvocationTargetException ex) {
              throw ex.getTargetException();
            }
          } catch (IllegalArgumentException ex) {
            rethrown = ex;
          }
          throw passThrough(rethrown);
        }
        try {
          // True only when the third value is non-null. With non-null flags the earlier tests are
          // skipped, so this test alone decides the result.
          if (value != null) {
            return true;
          }
          return false;
        } catch (IllegalArgumentException ex) {
          throw passThrough(ex);
        }
      } catch (Throwable undeclared) {
        throw sneakyThrow(undeclared);
      }
    };
  }

  // Throws the exception for the given check index.
  private static void reportNull(int index) {
    try {
      long seed = 82645030328371L;
      int[] flags = Config.flags();
      String format;
      formatChosen:
      {
        try {
          // With null flags, indexes 1 to 7 choose one decoded format with two arguments and end
          // in an IllegalStateException. Any other index chooses a different format with three
          // arguments and ends in an IllegalArgumentException.
          switch (index) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
              break;
            default:
              format = decode(-1269544020 + -(char) -10352, -1269544020 + -(char) -2883, (int) seed);
              break formatChosen;
          }
        } catch (IllegalArgumentException ex) {
          throw passThrough(ex);
        }
        format = decode(-1269544020 + -(char) -10353, -1269544020 + -(char) -10260, (int) seed);
      }
      int size;
      sized:
      {
        IllegalArgumentException rethrown;
        try {
          // With non-null flags, the array size is the index itself and not 2 or 3, so a negative
          // index would throw NegativeArraySizeException when the array is created.
          size = index;
          if (flags != null) {
            break sized;
          }
          switch (size) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
              size = 2;
              break sized;
            default:
              break;
          }
        } catch (IllegalArgumentException ex) {
          try {
            throw passThrough(ex);
          } catch (IllegalArgumentException inner) {
            rethrown = inner;
            throw passThrough(rethrown);
          }
        }
        try {
          size = 3;
          break sized;
        } catch (IllegalArgumentException ex) {
          rethrown = ex;
        }
        throw passThrough(rethrown);
      }
      Object[] arguments;
      firstSet:
      {
        IllegalArgumentException rethrown;
        returnValue:
        {
          IllegalArgumentException error;
          failed:
          {
            try {
              // With non-null flags, the array is created and left empty. With null flags, slot 0
              // gets one of two decoded strings depending on whether the index is in 1 to 7.
              arguments = new Object[size];
              if (flags != null) {
                break firstSet;
              }
              switch (index) {
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                  break returnValue;
                default:
                  break;
              }
            } catch (IllegalArgumentException ex) {
              try {
                throw passThrough(ex);
              } catch (IllegalArgumentException inner) {
                error = inner;
                break failed;
              }
            }
            try {
              try {
                arguments[0] = decode(-1269544020 + -(char) -10354, -1269544020 + -(char) -3155, (int) seed);
                if (flags != null) {
                  break returnValue;
                }
                break firstSet;
              } catch (IllegalArgumentException ex) {
                error = ex;
              }
            } catch (IllegalArgumentException ex) {
              rethrown = ex;
              throw passThrough(rethrown);
            }
          }
          try {
            throw passThrough(error);
          } catch (IllegalArgumentException ex) {
            rethrown = ex;
            throw passThrough(rethrown);
          }
        }
        try {
          arguments[0] = decode(-1269544020 + -(char) -10355, 1269675090 - (char) -2066, (int) seed);
          break firstSet;
        } catch (IllegalArgumentException ex) {
          rethrown = ex;
        }
        throw passThrough(rethrown);
      }
      secondSet:
      {
        IllegalArgumentException rethrown;
        stateMessage:
        {
          IllegalArgumentException error;
          failed:
          {
            try {
              // Slot 1 gets one decoded string for indexes 1 to 6, a different one for index 7,
              // and a third for indexes outside 1 to 7, which also get a slot 2 entry below.
              switch (index) {
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                  break;
                case 7:
                  break stateMessage;
                default:
                  arguments[1] = decode(-1269544020 + -(char) -10348, -1269675090 - -(char) -5115, (int) seed);
                  if (flags != null) {
                    break;
                  }
                  break secondSet;
              }
            } catch (IllegalArgumentException ex) {
              try {
                throw passThrough(ex);
              } catch (IllegalArgumentException inner) {
                error = inner;
                break failed;
              }
            }
            try {
              try {
                arguments[1] = decode(-1269544020 + -(char) -10349, 1269675090 - (char) -15207, (int) seed);
                if (flags != null) {
                  break stateMessage;
                }
                break secondSet;
              } catch (IllegalArgumentException ex) {
                error = ex;
              }
            } catch (IllegalArgumentException ex) {
              rethrown = ex;
              throw passThrough(rethrown);
            }
          }
          try {
            throw passThrough(error);
          } catch (IllegalArgumentException ex) {
            rethrown = ex;
            throw passThrough(rethrown);
          }
        }
        try {
          arguments[1] = decode(-1269544020 + -(char) -10350, -1269675090 - -(char) -10611, (int) seed);
          break secondSet;
        } catch (IllegalArgumentException ex) {
          rethrown = ex;
        }
        throw passThrough(rethrown);
      }
      try {
        switch (index) {
          case 1:
          case 2:
          case 3:
          case 4:
          case 5:
          case 6:
          case 7:
            break;
          default:
            arguments[2] = decode(-1269544020 + -(char) -10351, 1269675090 - (char) -541, (int) seed);
            break;
        }
      } catch (IllegalArgumentException ex) {
        try {
          throw passThrough(ex);
        } catch (IllegalArgumentException inner) {
          throw passThrough(inner);
        }
      }
      RuntimeException failure;
      created:
      {
        String message;
        try {
          // String.format fills the chosen format with the array built above. The exception type
          // depends only on whether the index is in 1 to 7, and the exception is thrown on every
          // path.
          message = String.format(format, arguments);
          switch (index) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
              break;
            default:
              failure = new IllegalArgumentException(message);
              break created;
          }
        } catch (IllegalArgumentException ex) {
          throw passThrough(ex);
        }
        failure = new IllegalStateException(message);
      }
      throw failure;
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  // Returns the given throwable unchanged.
  private static Throwable passThrough(Throwable e) {
    return e;
  }

  // Decodes and caches an entry of the string table.
  private static String decode(int id, int mask, int salt) {
    // Maps the id and salt onto a slot of the 24-entry table. For example, if id ^ salt equals
    // 0xffffac3a, then XORing with 0xffffac3f and masking to 16 bits gives slot 5. A slot of 24 or
    // above throws ArrayIndexOutOfBoundsException.
    int slot = (id ^ salt ^ 0xffffac3f) & 0xffff;
    // The cache is keyed by slot only, so the first call for a slot fixes the text returned to
    // every later call for that slot, whatever mask and salt those calls pass.
    if (TicketSession.decodedStrings[slot] == null) {
      char[] chars = encodedStrings[slot].toCharArray();
      int offset;
      // The low byte of the stored string's first char picks an offset from a fixed 256-entry
      // mapping. That offset is subtracted from both starting key bytes below.
      switch (chars[0] & 0xff) {
        case 0: offset = 201; break;
        case 1: offset = 145; break;
        case 2: offset = 39; break;
        case 3: offset = 220; break;
        case 4: offset = 184; break;
        case 5: offset = 163; break;
        case 6: offset = 84; break;
        case 7: offset = 97; break;
        case 8: offset = 202; break;
        case 9: offset = 34; break;
        case 10: offset = 161; break;
        case 11: offset = 173; break;
        case 12: offset = 188; break;
        case 13: offset = 133; break;
        case 14: offset = 47; break;
        case 15: offset = 112; break;
        case 16: offset = 69; break;
        case 17: offset = 232; break;
        case 18: offset = 228; break;
        case 19: offset = 169; break;
        case 20: offset = 151; break;
        case 21: offset = 214; break;
        case 22: offset = 245; break;
        case 23: offset = 189; break;
        case 24: offset = 253; break;
        case 25: offset = 213; break;
        case 26: offset = 168; break;
        case 27: offset = 0; break;
        case 28: offset = 148; break;
        case 29: offset = 18; break;
        case 30: offset = 215; break;
        case 31: offset = 6; break;
        case 32: offset = 106; break;
        case 33: offset = 205; break;
        case 34: offset = 219; break;
        case 35: offset = 80; break;
        case 36: offset = 144; break;
        case 37: offset = 20; break;
        case 38: offset = 53; break;
        case 39: offset = 224; break;
        case 40: offset = 44; break;
        case 41: offset = 105; break;
        case 42: offset = 98; break;
        case 43: offset = 196; break;
        case 44: offset = 244; break;
        case 45: offset = 140; break;
        case 46: offset = 131; break;
        case 47: offset = 111; break;
        case 48: offset = 203; break;
        case 49: offset = 24; break;
        case 50: offset = 207; break;
        case 51: offset = 68; break;
        case 52: offset = 23; break;
        case 53: offset = 94; break;
        case 54: offset = 186; break;
        case 55: offset = 100; break;
        case 56: offset = 103; break;
        case 57: offset = 122; break;
        case 58: offset = 31; break;
        case 59: offset = 67; break;
        case 60: offset = 113; break;
        case 61: offset = 217; break;
        case 62: offset = 19; break;
        case 63: offset = 120; break;
        case 64: offset = 127; break;
        case 65: offset = 200; break;
        case 66: offset = 136; break;
        case 67: offset = 32; break;
        case 68: offset = 130; break;
        case 69: offset = 132; break;
        case 70: offset = 212; break;
        case 71: offset = 160; break;
        case 72: offset = 88; break;
        case 73: offset = 21; break;
        case 74: offset = 223; break;
        case 75: offset = 58; break;
        case 76: offset = 247; break;
        case 77: offset = 83; break;
        case 78: offset = 179; break;
        case 79: offset = 182; break;
        case 80: offset = 239; break;
        case 81: offset = 45; break;
        case 82: offset = 8; break;
        case 83: offset = 29; break;
        case 84: offset = 134; break;
        case 85: offset = 41; break;
        case 86: offset = 117; break;
        case 87: offset = 75; break;
        case 88: offset = 175; break;
        case 89: offset = 141; break;
        case 90: offset = 15; break;
        case 91: offset = 38; break;
        case 92: offset = 72; break;
        case 93: offset = 74; break;
        case 94: offset = 176; break;
        case 95: offset = 162; break;
        case 96: offset = 190; break;
        case 97: offset = 99; break;
        case 98: offset = 55; break;
        case 99: offset = 231; break;
        case 100: offset = 147; break;
        case 101: offset = 159; break;
        case 102: offset = 249; break;
        case 103: offset = 195; break;
        case 104: offset = 42; break;
        case 105: offset = 185; break;
        case 106: offset = 101; break;
        case 107: offset = 123; break;
        case 108: offset = 206; break;
        case 109: offset = 152; break;
        case 110: offset = 110; break;
        case 111: offset = 233; break;
        case 112: offset = 251; break;
        case 113: offset = 92; break;
        case 114: offset = 230; break;
        case 115: offset = 90; break;
        case 116: offset = 167; break;
        case 117: offset = 71; break;
        case 118: offset = 37; break;
        case 119: offset = 191; break;
        case 120: offset = 238; break;
        case 121: offset = 14; break;
        case 122: offset = 209; break;
        case 123: offset = 60; break;
        case 124: offset = 118; break;
        case 125: offset = 225; break;
        case 126: offset = 255; break;
        case 127: offset = 143; break;
        case 128: offset = 2; break;
        case 129: offset = 36; break;
        case 130: offset = 146; break;
        case 131: offset = 49; break;
        case 132: offset = 30; break;
        case 133: offset = 17; break;
        case 134: offset = 114; break;
        case 135: offset = 46; break;
        case 136: offset = 221; break;
        case 137: offset = 174; break;
        case 138: offset = 166; break;
        case 139: offset = 77; break;
        case 140: offset = 149; break;
        case 141: offset = 116; break;
        case 142: offset = 210; break;
        case 143: offset = 208; break;
        case 144: offset = 73; break;
        case 145: offset = 193; break;
        case 146: offset = 50; break;
        case 147: offset = 9; break;
        case 148: offset = 229; break;
        case 149: offset = 242; break;
        case 150: offset = 95; break;
        case 151: offset = 109; break;
        case 152: offset = 211; break;
        case 153: offset = 197; break;
        case 154: offset = 240; break;
        case 155: offset = 27; break;
        case 156: offset = 1; break;
        case 157: offset = 172; break;
        case 158: offset = 198; break;
        case 159: offset = 165; break;
        case 160: offset = 125; break;
        case 161: offset = 227; break;
        case 162: offset = 26; break;
        case 163: offset = 51; break;
        case 164: offset = 237; break;
        case 165: offset = 86; break;
        case 166: offset = 236; break;
        case 167: offset = 11; break;
        case 168: offset = 78; break;
        case 169: offset = 194; break;
        case 170: offset = 137; break;
        case 171: offset = 22; break;
        case 172: offset = 119; break;
        case 173: offset = 216; break;
        case 174: offset = 248; break;
        case 175: offset = 250; break;
        case 176: offset = 43; break;
        case 177: offset = 61; break;
        case 178: offset = 54; break;
        case 179: offset = 66; break;
        case 180: offset = 180; break;
        case 181: offset = 158; break;
        case 182: offset = 254; break;
        case 183: offset = 85; break;
        case 184: offset = 104; break;
        case 185: offset = 87; break;
        case 186: offset = 142; break;
        case 187: offset = 3; break;
        case 188: offset = 93; break;
        case 189: offset = 76; break;
        case 190: offset = 246; break;
        case 191: offset = 48; break;
        case 192: offset = 187; break;
        case 193: offset = 156; break;
        case 194: offset = 150; break;
        case 195: offset = 178; break;
        case 196: offset = 63; break;
        case 197: offset = 102; break;
        case 198: offset = 234; break;
        case 199: offset = 129; break;
        case 200: offset = 177; break;
        case 201: offset = 128; break;
        case 202: offset = 91; break;
        case 203: offset = 243; break;
        case 204: offset = 139; break;
        case 205: offset = 70; break;
        case 206: offset = 35; break;
        case 207: offset = 115; break;
        case 208: offset = 5; break;
        case 209: offset = 138; break;
        case 210: offset = 25; break;
        case 211: offset = 4; break;
        case 212: offset = 135; break;
        case 213: offset = 121; break;
        case 214: offset = 252; break;
        case 215: offset = 204; break;
        case 216: offset = 57; break;
        case 217: offset = 154; break;
        case 218: offset = 199; break;
        case 219: offset = 192; break;
        case 220: offset = 155; break;
        case 221: offset = 33; break;
        case 222: offset = 59; break;
        case 223: offset = 12; break;
        case 224: offset = 79; break;
        case 225: offset = 170; break;
        case 226: offset = 107; break;
        case 227: offset = 56; break;
        case 228: offset = 183; break;
        case 229: offset = 157; break;
        case 230: offset = 222; break;
        case 231: offset = 108; break;
        case 232: offset = 16; break;
        case 233: offset = 28; break;
        case 234: offset = 226; break;
        case 235: offset = 126; break;
        case 236: offset = 62; break;
        case 237: offset = 96; break;
        case 238: offset = 52; break;
        case 239: offset = 81; break;
        case 240: offset = 10; break;
        case 241: offset = 124; break;
        case 242: offset = 65; break;
        case 243: offset = 89; break;
        case 244: offset = 171; break;
        case 245: offset = 153; break;
        case 246: offset = 64; break;
        case 247: offset = 7; break;
        case 248: offset = 164; break;
        case 249: offset = 241; break;
        case 250: offset = 181; break;
        case 251: offset = 218; break;
        case 252: offset = 40; break;
        case 253: offset = 13; break;
        case 254: offset = 235; break;
        default: offset = 82; break;
      }
      int shift = offset;
      int combined;
      // The even-position key is the low byte of mask ^ salt minus the offset, wrapped into 0 to
      // 255. For example, a low byte of 16 with offset 201 gives -185, and adding 256 makes it 71.
      int evenKey = ((combined = mask ^ salt) & 0xff) - shift;
      if (evenKey < 0) {
        evenKey += 256;
      }
      // The odd-position key comes from the second byte of mask ^ salt in the same way, so chars
      // at even and odd positions are deciphered with separate rolling keys.
      int oddKey = ((combined & 0xffff) >>> 8) - shift;
      if (oddKey < 0) {
        oddKey += 256;
      }
      for (int index = 0; index < chars.length; index++) {
        int parity = index % 2;
        int position = index;
        char ch = chars[position];
        if (parity == 0) {
          chars[position] = (char) (ch ^ evenKey);
          // After each char is deciphered, its key is rotated right by 3 within 8 bits and XORed
          // with the deciphered char. For example, a key of 0x01 rotates to 0x20 before that XOR,
          // so every later char depends on all earlier ones.
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[index]) & 0xff;
        } else {
          chars[position] = (char) (ch ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[index]) & 0xff;
        }
      }
      // The result is interned before it is cached, so repeated calls for a slot return the same
      // String instance.
      TicketSession.decodedStrings[slot] = new String(chars).intern();
    }
    return TicketSession.decodedStrings[slot];
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // Type erasure turns the cast to T into a no-op at run time, so any throwable, checked or not,
    // is thrown unchecked. The declared RuntimeException return type lets callers write throw
    // sneakyThrow(x), but the method never returns normally.
    throw (T) thrown;
  }
}
