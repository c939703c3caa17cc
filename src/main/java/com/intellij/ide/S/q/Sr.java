/*
 * Provides static checks and helpers that mostly delegate to methods and fields reached by
 * reflection through com.jetbrains.codeWithMe.model.f, passing them keys derived from a 64-bit
 * long either by XOR with constants or by splitting it into 16-, 32- and 16-bit parts. Almost
 * every method first reads the array from j.S() and branches on whether it is null and on the sign
 * of the key, so the same call can return a result or its negation. String constants sit in a
 * 26-entry table built by the static initializer and are turned into text lazily by decrypt, which
 * caches each result per slot. On null arguments most methods invoke a reflected static method
 * with a small integer code, and S(int) maps such codes to an IllegalStateException or
 * IllegalArgumentException with a formatted message. Every Throwable, including the target of an
 * InvocationTargetException, is rethrown unchecked through sneakyThrow.
 */
package com.intellij.ide.S.q;

import com.intellij.ide.gdpr.localConsents.LocalConsentOptions;
import com.intellij.ide.gdpr.trace.TraceConsentManager;
import com.intellij.ide.plugins.IdeaPluginDescriptor;
import com.intellij.ide.plugins.PluginManager;
import com.intellij.openapi.application.Application;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.application.impl.ApplicationInfoImpl;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.platform.ide.bootstrap.StartupUtil;
import com.intellij.util.containers.ContainerUtil;

import java.awt.Frame;
import java.awt.Window;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;

import kotlinx.coroutines.CompletableDeferred;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.annotations.Unmodifiable;

public final class Sr {
  /**
   * Assigned exactly once, at the end of the static initializer, from the object returned by a
   * reflected static factory call.
   */
  @NotNull
  public static final com.intellij.ide.S.g S;
  /**
   * Holds the 26 packed entries in the order the static initializer produced them; decrypt reads
   * an entry by slot number and never writes to this array.
   */
  private static final String[] encryptedStrings;
  /**
   * Parallel cache to encryptedStrings, all null until decrypt fills a slot on first use; no
   * locking is used, so two threads may both fill the same slot.
   */
  private static final String[] decryptedStrings;

  static {
    // The whole initializer runs inside one try so that any Throwable goes through sneakyThrow; a
    // non-Error thrown from a static initializer reaches callers wrapped in
    // ExceptionInInitializerError.
    try {
      // The same key serves as the base for valueKey, as the id key passed to f.d, and, cast to
      // int, as the key argument of decrypt.
      long key = 27052952620408L;
      long valueKey = key ^ 0x26c225d72504L;
      // The size must match decryptedStrings and cover every slot decrypt can compute; count is
      // the index of the next free entry.
      String[] table = new String[26];
      int count = 0;
      // The table is packed in two segments: the first starts with a 4-char chunk and uses
      // xor key 103, the second starts with a 24-char chunk and uses xor key 102. Every
      // following chunk is preceded by a char holding its length.
      String packed = "";
      int packedLength = "".length();
      int chunkLength = 4;
      // Starting at -1 lets the increment at the top of each pass land on index 0 the first time
      // and step over the length character on every later pass.
      int position = -1;
      int xorKey = 103;
      boolean lastSegment = false;
      while (true) {
        position++;
        // The chunk is copied into a new char array so it can be transformed in place before
        // becoming a String.
        char[] chars = packed.substring(position, position + chunkLength).toCharArray();
        int index = 0;
        do {
          int mask;
          // The mask cycles with period 7 over the position inside the chunk and restarts at 0 for
          // every chunk; for index 8 the case is 8 % 7 = 1, giving mask 68.
          switch (index % 7) {
            case 0:
              mask = 32;
              break;
            case 1:
              mask = 68;
              break;
            case 2:
              mask = 104;
              break;
            case 3:
              mask = 112;
              break;
            case 4:
              mask = 25;
              break;
            case 5:
              mask = 110;
              break;
            default:
              mask = 2;
              break;
          }
          // Each character is XORed with xorKey ^ mask; with mask 68 this is 103 ^ 68 = 35 in the
          // first segment and 102 ^ 68 = 34 in the second.
          chars[index] = (char) (chars[index] ^ (xorKey ^ mask));
          index++;
        } while (index < chars.length);
        // Entries are interned and stored in the order they appear, and that order fixes the slot
        // numbers decrypt later looks up.
        table[count++] = new String(chars).intern();
        // After moving past the chunk, a remaining character is read as the length of the next
        // chunk; the increment at the top of the loop then skips that length character.
        if ((position += chunkLength) < packedLength) {
          chunkLength = packed.charAt(position);
          continue;
        }
        // Reaching the end of the second segment stops the loop; reaching the end of the first one
        // switches to the second segment's settings below.
        if (lastSegment) {
          break;
        }
        packed = "";
        packedLength = "".length();
        // The second segment restarts with its own first-chunk length, its own xor key and
        // position -1, and marks itself as the last.
        chunkLength = 24;
        position = -1;
        xorKey = 102;
        lastSegment = true;
      }
      // The finished table is published to the static finals before any decrypt call, because
      // decrypt reads both arrays.
      encryptedStrings = table;
      decryptedStrings = new String[26];
      Object[] arguments = com.jetbrains.codeWithMe.model.f.a(decrypt(1046331810 + 16274,
          1046331810 + (char) -17191, (int) key),
          decrypt(1046331810 + 16281, -1046331810 - 24993, (int) key), valueKey);
      // The Method is looked up by a numeric id together with the key and is invoked with a null
      // receiver, so it must be static.
      Method factory = com.jetbrains.codeWithMe.model.f.d(-8097454211402081994L, key);
      com.intellij.ide.S.g value;
      try {
        value = (com.intellij.ide.S.g) factory.invoke(null, arguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      S = value;
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Runs one step on the given context between a reflected opening call and a reflected closing
   * call. The closing call sits in a finally block, so it runs whether the comparison or the
   * handler returns or throws.
   */
  public static void S(N context, long key) {
    try {
      // The derived long is split into 16, 32 and 16 bits; for example 0x0001_0000_0002_0003 gives
      // keyHigh 1, keyMid 2 and keyLow 3, and the methods that take these parts rebuild the long
      // the same way.
      long packedKey = key ^ 0x6735be9405bcL;
      int keyHigh = (int) (packedKey >>> 48);
      int keyMid = (int) (packedKey << 16 >>> 32);
      int keyLow = (int) (packedKey << 48 >>> 48);
      // handlerKey and finishKey are fixed XOR offsets of the caller's key, so both change
      // whenever the key changes.
      long handlerKey = key ^ 0x317dbf307a8aL;
      long finishKey = key ^ 0x49e49569520cL;
      Object[] scopeArguments = com.jetbrains.codeWithMe.model.f.a((short) keyHigh, keyMid, keyLow);
      Method scopeLookup = com.jetbrains.codeWithMe.model.f.d(-4925284998558977335L, key);
      try {
        // The opening call's return value is ignored; only its side effect matters before the try
        // block starts.
        scopeLookup.invoke(null, scopeArguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      try {
        String expected = decrypt(-1793692950 - -(char) -13474, -1793692950 - -(char) -2682, (int) key);
        Object[] lookupArguments = com.jetbrains.codeWithMe.model.f.a(decrypt(-1793692950 - -(char) -13473,
            1793692950 - (char) -17587, (int) key));
        Method lookup = com.jetbrains.codeWithMe.model.f.d(-4915026409787827786L, key);
        String actual;
        try {
          actual = (String) lookup.invoke(null, lookupArguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // equalsIgnoreCase returns false for a null actual string, so a missing lookup result
        // selects an S4 instead of a W.
        Object handler = expected.equalsIgnoreCase(actual) ? new W() : new S4();
        Object[] handlerArguments = com.jetbrains.codeWithMe.model.f.a(context, handlerKey);
        Method handle = com.jetbrains.codeWithMe.model.f.d(-5127863086499132988L, key);
        try {
          // The chosen handler is the receiver of the reflected call, so the same method id must
          // resolve on both W and S4.
          handle.invoke(handler, handlerArguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      } finally {
        // The same static method is called again with the same three key parts, this time to
        // obtain the object the closing call runs on.
        Object[] finishScopeArguments = com.jetbrains.codeWithMe.model.f.a((short) keyHigh, keyMid, keyLow);
        Method finishScopeLookup = com.jetbrains.codeWithMe.model.f.d(-4925284998558977335L, key);
        Object scope;
        try {
          scope = finishScopeLookup.invoke(null, finishScopeArguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] finishArguments = com.jetbrains.codeWithMe.model.f.a(finishKey);
        Method finish = com.jetbrains.codeWithMe.model.f.d(-4925616918427780300L, key);
        try {
          // An exception thrown here replaces any exception that was already leaving the try
          // block, as always with a throwing finally block.
          finish.invoke(scope, finishArguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Answers whether some window returned by Window.getWindows() is a visible Frame; when j.S()
   * returns null the loop stops at once and the result is false even if frames are visible.
   */
  public static boolean q(short keyHigh, int keyMid, int keyLow) {
    // Rebuilds a long from its three parts; for keyHigh 1, keyMid 2 and keyLow 3 the value is 1 <<
    // 48 | 2 << 16 | 3.
    long key = (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48;
    com.intellij.ide.S.c[] guard = j.S();
    Window[] windows = Window.getWindows();
    int index = 0;
    while (index < windows.length) {
      Window window = windows[index];
      if (guard == null) {
        break;
      }
      if (keyHigh >= 0) {
        // Only Frame instances count, so a visible Dialog or plain Window does not make the result
        // true.
        if (window instanceof Frame && window.isVisible()) {
          return true;
        }
        index++;
      }
    }
    return false;
  }

  /**
   * Reports the state of StartupUtil.isInitialStart, inverted unless j.S() returns null.
   */
  public static boolean V(long key) {
    com.intellij.ide.S.c[] guard = j.S();
    CompletableDeferred initialStart = StartupUtil.isInitialStart;
    // With a positive key, a non-null guard and no deferred value, the answer is false without
    // touching isInitialStart.
    if (key > 0L && guard != null && initialStart == null) {
      return false;
    }
    // isCompleted on a kotlinx Deferred is true once it has finished for any reason, including
    // failure or cancellation.
    boolean completed = initialStart.isCompleted();
    // With a null guard the completion state is returned as is; otherwise its negation is
    // returned.
    if (guard == null) {
      return completed;
    }
    return !completed;
  }

  /**
   * With a positive key, compares the given value against a static field read by reflection and
   * returns whether they are the very same object.
   */
  public static boolean q(@NotNull long key, @NotNull com.intellij.ide.S.g expected) {
    try {
      com.intellij.ide.S.c[] guard = j.S();
      Object current = guard;
      if (key > 0L) {
        // A null expected value with a non-null guard invokes the reflected method with code 0
        // before the comparison runs.
        if (guard != null && expected == null) {
          Object[] reportArguments = com.jetbrains.codeWithMe.model.f.a(0);
          Method report = com.jetbrains.codeWithMe.model.f.d(-7878096269757046742L, key);
          try {
            report.invoke(null, reportArguments);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        // f.c yields a Field here, and get(null) reads it as a static field.
        current = com.jetbrains.codeWithMe.model.f.c(-7879330556795086175L, key).get(null);
      }
      // The comparison is by reference, so an equal but distinct object gives false.
      return expected == (com.intellij.ide.S.g) current;
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Decides a match between value and context, first by a case-insensitive string comparison and,
   * if that fails with a non-null guard, by a reflected static matcher.
   */
  public static boolean q(@NotNull short keyHigh, @NotNull com.intellij.ide.S.g value, @NotNull N context,
                          int keyMid, int keyLow) {
    try {
      long key = (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48;
      long matchKey = key ^ 0x2e5ecdef1338L;
      com.intellij.ide.S.c[] guard = j.S();
      // A null value leads to code 1; the context check below leads to code 2, but only when
      // keyLow is non-negative.
      if (value == null) {
        Object[] reportArguments = com.jetbrains.codeWithMe.model.f.a(1);
        Method report = com.jetbrains.codeWithMe.model.f.d(-3379927660821978215L, key);
        try {
          report.invoke(null, reportArguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      if (keyLow >= 0 && context == null) {
        Object[] reportArguments = com.jetbrains.codeWithMe.model.f.a(2);
        Method report = com.jetbrains.codeWithMe.model.f.d(-3379927660821978215L, key);
        try {
          report.invoke(null, reportArguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // The expected string and the lookup argument come from neighbouring table entries, both
      // decoded with the same int key.
      String expected = decrypt(1524344100 + (char) -17824, 1524344100 + 27800, (int) key);
      Object[] lookupArguments = com.jetbrains.codeWithMe.model.f.a(decrypt(1524344100 + (char) -17823,
          1524344100 + (char) -16163, (int) key));
      Method lookup = com.jetbrains.codeWithMe.model.f.d(-3313485374018965384L, key);
      String actual;
      try {
        actual = (String) lookup.invoke(null, lookupArguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      boolean same = expected.equalsIgnoreCase(actual);
      // With a null guard only the string comparison decides; the matcher is never reached.
      if (guard == null) {
        return same;
      }
      if (same) {
        return true;
      }
      // The matcher gets the value, the context and matchKey, and its Boolean is unboxed as the
      // result.
      Object[] matchArguments = com.jetbrains.codeWithMe.model.f.a(value, context, matchKey);
      Method match = com.jetbrains.codeWithMe.model.f.d(-3342558594586866616L, key);
      try {
        return (Boolean) match.invoke(null, matchArguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Compares value against the one the context currently holds and, under a non-null guard and
   * positive key, adds a second reflected check; the outcome is negated whenever the guard is
   * non-null.
   */
  public static boolean S(@NotNull com.intellij.ide.S.g value, @NotNull N context, long key) {
    try {
      long currentKey = key ^ 0x553493002305L;
      long packedKey = key ^ 0x181516d0b233L;
      int keyHigh = (int) (packedKey >>> 48);
      int keyMid = (int) (packedKey << 16 >>> 32);
      int keyLow = (int) (packedKey << 48 >>> 48);
      com.intellij.ide.S.c[] guard = j.S();
      // Codes 3 and 4 mark a null value and, for positive keys only, a null context.
      if (value == null) {
        Object[] reportArguments = com.jetbrains.codeWithMe.model.f.a(3);
        Method report = com.jetbrains.codeWithMe.model.f.d(-4458497737844887391L, key);
        try {
          report.invoke(null, reportArguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      if (key > 0L && context == null) {
        Object[] reportArguments = com.jetbrains.codeWithMe.model.f.a(4);
        Method report = com.jetbrains.codeWithMe.model.f.d(-4458497737844887391L, key);
        try {
          report.invoke(null, reportArguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      Object[] currentArguments = com.jetbrains.codeWithMe.model.f.a(currentKey);
      Method currentLookup = com.jetbrains.codeWithMe.model.f.d(-4401046781089702910L, key);
      com.intellij.ide.S.g current;
      try {
        // The current value is read by an instance method on context, keyed with currentKey.
        current = (com.intellij.ide.S.g) currentLookup.invoke(context, currentArguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // equals returns false when current is null, so a missing current value counts as a
      // mismatch.
      boolean matches = value.equals(current);
      // Traced with a non-null guard and positive key: an equal value returns false at once;
      // otherwise the check's answer is negated, so the method returns true only when the check
      // also says false.
      if (key > 0L && guard != null) {
        if (matches) {
          return false;
        }
        // The check gets the split key parts around the value, in the order short, int, value,
        // int.
        Object[] checkArguments = com.jetbrains.codeWithMe.model.f.a((short) keyHigh, keyMid, value, keyLow);
        Method check = com.jetbrains.codeWithMe.model.f.d(-4454660669472676813L, key);
        try {
          matches = (Boolean) check.invoke(context, checkArguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // With a null guard the match result is returned unchanged; with a guard and a key of zero
      // or below it is the negated equals result.
      if (guard == null) {
        return matches;
      }
      return !matches;
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Fetches a request object for value from the context and returns a reflected Boolean query on
   * it.
   */
  public static boolean V(@NotNull com.intellij.ide.S.g value, @NotNull long key, @NotNull N context) {
    try {
      long requestKey = key ^ 0x8e48d650612L;
      long checkKey = key ^ 0x77c493e4ea54L;
      com.intellij.ide.S.c[] guard = j.S();
      // Code 5 marks a null value; code 6 marks a null context, checked only for non-negative keys
      // with a non-null guard.
      if (value == null) {
        Object[] reportArguments = com.jetbrains.codeWithMe.model.f.a(5);
        Method report = com.jetbrains.codeWithMe.model.f.d(1793673349688175205L, key);
        try {
          report.invoke(null, reportArguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      Object[] requestArguments = guard;
      if (key >= 0L) {
        if (guard != null && context == null) {
          Object[] reportArguments = com.jetbrains.codeWithMe.model.f.a(6);
          Method report = com.jetbrains.codeWithMe.model.f.d(1793673349688175205L, key);
          try {
            report.invoke(null, reportArguments);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        // For non-negative keys the request lookup receives requestKey and the value; for negative
        // keys the guard array itself is passed as the argument array.
        requestArguments = com.jetbrains.codeWithMe.model.f.a(requestKey, value);
      }
      Method requestLookup = com.jetbrains.codeWithMe.model.f.d(1741618053806793304L, key);
      com.intellij.ide.S.u request;
      try {
        request = (com.intellij.ide.S.u) requestLookup.invoke(context, requestArguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] checkArguments = guard;
      if (key >= 0L) {
        // A missing request under a non-null guard gives false instead of calling the query on
        // null.
        if (guard != null && request == null) {
          return false;
        }
        checkArguments = com.jetbrains.codeWithMe.model.f.a(checkKey);
      }
      Method check = com.jetbrains.codeWithMe.model.f.d(1995983405602380750L, key);
      try {
        // The query is an instance call on the request, keyed with checkKey for non-negative keys.
        return (Boolean) check.invoke(request, checkArguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Walks from context to value, request and details, and returns one of several static fields of
   * type N.B depending on which stage ends first. Each returned field is null-checked and, if
   * null, a reflected method gets the stage's own code from 8 to 17, except that code 17 is used
   * only for non-negative keys.
   */
  @NotNull
  static com.intellij.ide.S.N.B S_3(@NotNull N context, long key) {
    try {
      // Each stage has its own fixed XOR offset of the caller's key, so the nine derived keys
      // differ even for one input key.
      long valueKey = key ^ 0x376e88e26d5bL;
      long requestKey = key ^ 0x393be2679288L;
      long stateKey = key ^ 0x2cbb162512c1L;
      long detailsKey = key ^ 0x545e8903c0fbL;
      long firstCheckKey = key ^ 0x35907a39eee9L;
      long secondCheckKey = key ^ 0x3efdf564048eL;
      long thirdCheckKey = key ^ 0x414547148689L;
      long fourthCheckKey = key ^ 0x18dc214d785cL;
      long fifthCheckKey = key ^ 0x40b2fe6b0142L;
      com.intellij.ide.S.c[] guard = j.S();
      // A null context is passed on as code 7 only when the guard is non-null.
      if (guard != null && context == null) {
        Object[] reportArguments = com.jetbrains.codeWithMe.model.f.a(7);
        Method report = com.jetbrains.codeWithMe.model.f.d(-8323116414856773889L, key);
        try {
          report.invoke(null, reportArguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      Object[] valueArguments = com.jetbrains.codeWithMe.model.f.a(valueKey);
      Method valueLookup = com.jetbrains.codeWithMe.model.f.d(-8308519954502135204L, key);
      com.intellij.ide.S.g value;
      try {
        value = (com.intellij.ide.S.g) valueLookup.invoke(context, valueArguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object resolved = value;
      // The value and request stages run only for positive keys; for a key of zero or below the
      // raw value itself is cast to a request.
      if (key > 0L) {
        if (value == null) {
          // A missing value ends the walk with the same field that a missing request or missing
          // details also return.
          com.intellij.ide.S.N.B result = (com.intellij.ide.S.N.B) com.jetbrains.codeWithMe.model.f.c(
              -8322934832336050852L, key).get(null);
          if (result == null) {
            Object[] reportArguments = com.jetbrains.codeWithMe.model.f.a(8);
            Method report = com.jetbrains.codeWithMe.model.f.d(-8323116414856773889L, key);
            try {
              report.invoke(null, reportArguments);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          return result;
        }
        Object[] requestArguments = com.jetbrains.codeWithMe.model.f.a(requestKey, value);
        Method requestLookup = com.jetbrains.codeWithMe.model.f.d(-8308778769602234686L, key);
        try {
          resolved = requestLookup.invoke(context, requestArguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      com.intellij.ide.S.u request = (com.intellij.ide.S.u) resolved;
      // A null request under a non-null guard returns that shared field with code 9 instead of
      // code 8.
      if (key >= 0L && guard != null && request == null) {
        com.intellij.ide.S.N.B result = (com.intellij.ide.S.N.B) com.jetbrains.codeWithMe.model.f.c(
            -8322934832336050852L, key).get(null);
        if (result == null) {
          Object[] reportArguments = com.jetbrains.codeWithMe.model.f.a(9);
          Method report = com.jetbrains.codeWithMe.model.f.d(-8323116414856773889L, key);
          try {
            report.invoke(null, reportArguments);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return result;
      }
      Object[] detailsArguments = guard;
      if (key > 0L) {
        // A true state on the request short-circuits to its own field before any details are read.
        if (guard != null) {
          Object[] stateArguments = com.jetbrains.codeWithMe.model.f.a(stateKey);
          Method stateCheck = com.jetbrains.codeWithMe.model.f.d(-8129522656617961934L, key);
          boolean state;
          try {
            state = (Boolean) stateCheck.invoke(request, stateArguments);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          if (state) {
            com.intellij.ide.S.N.B result = (com.intellij.ide.S.N.B) com.jetbrains.codeWithMe.model.f.c(
                -8323452828225524676L, key).get(null);
            if (result == null) {
              Object[] reportArguments = com.jetbrains.codeWithMe.model.f.a(10);
              Method report = com.jetbrains.codeWithMe.model.f.d(-8323116414856773889L, key);
              try {
                report.invoke(null, reportArguments);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            }
            return result;
          }
        }
        // detailsKey is used only for positive keys; otherwise the guard array is the argument
        // array.
        detailsArguments = com.jetbrains.codeWithMe.model.f.a(detailsKey);
      }
      Method detailsLookup = com.jetbrains.codeWithMe.model.f.d(-8083661615917966583L, key);
      com.intellij.S.q.V details;
      try {
        details = (com.intellij.S.q.V) detailsLookup.invoke(request, detailsArguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] firstCheckArguments = guard;
      if (key >= 0L) {
        // Missing details reuse the shared field, reported with code 11 if it is null.
        if (guard != null && details == null) {
          com.intellij.ide.S.N.B result = (com.intellij.ide.S.N.B) com.jetbrains.codeWithMe.model.f.c(
              -8322934832336050852L, key).get(null);
          if (result == null) {
            Object[] reportArguments = com.jetbrains.codeWithMe.model.f.a(11);
            Method report = com.jetbrains.codeWithMe.model.f.d(-8323116414856773889L, key);
            try {
              report.invoke(null, reportArguments);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          return result;
        }
        firstCheckArguments = com.jetbrains.codeWithMe.model.f.a(firstCheckKey);
      }
      // The first check always runs; each later check runs only if every earlier one returned
      // false, so earlier checks take precedence.
      Method firstCheck = com.jetbrains.codeWithMe.model.f.d(-8306771257935509299L, key);
      boolean flagged;
      try {
        flagged = (Boolean) firstCheck.invoke(details, firstCheckArguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Example: if the first check is false and the second is true, the second stage returns its
      // field with code 13 as the fallback report, and the third to fifth checks never run.
      if (key > 0L && guard != null) {
        if (flagged) {
          com.intellij.ide.S.N.B result = (com.intellij.ide.S.N.B) com.jetbrains.codeWithMe.model.f.c(
              -8323408812271703004L, key).get(null);
          if (result == null) {
            Object[] reportArguments = com.jetbrains.codeWithMe.model.f.a(12);
            Method report = com.jetbrains.codeWithMe.model.f.d(-8323116414856773889L, key);
            try {
              report.invoke(null, reportArguments);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          return result;
        }
        Object[] checkArguments = com.jetbrains.codeWithMe.model.f.a(secondCheckKey);
        Method secondCheck = com.jetbrains.codeWithMe.model.f.d(-8306338501746215210L, key);
        try {
          flagged = (Boolean) secondCheck.invoke(details, checkArguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      if (key > 0L && guard != null) {
        if (flagged) {
          com.intellij.ide.S.N.B result = (com.intellij.ide.S.N.B) com.jetbrains.codeWithMe.model.f.c(
              -8323728631700445757L, key).get(null);
          if (result == null) {
            Object[] reportArguments = com.jetbrains.codeWithMe.model.f.a(13);
            Method report = com.jetbrains.codeWithMe.model.f.d(-8323116414856773889L, key);
            try {
              report.invoke(null, reportArguments);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          return result;
        }
        Object[] checkArguments = com.jetbrains.codeWithMe.model.f.a(thirdCheckKey);
        Method thirdCheck = com.jetbrains.codeWithMe.model.f.d(-8306852241520483954L, key);
        try {
          flagged = (Boolean) thirdCheck.invoke(details, checkArguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      if (key > 0L && guard != null) {
        if (flagged) {
          com.intellij.ide.S.N.B result = (com.intellij.ide.S.N.B) com.jetbrains.codeWithMe.model.f.c(
              -8323264678061348997L, key).get(null);
          if (result == null) {
            Object[] reportArguments = com.jetbrains.codeWithMe.model.f.a(14);
            Method report = com.jetbrains.codeWithMe.model.f.d(-8323116414856773889L, key);
            try {
              report.invoke(null, reportArguments);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          return result;
        }
        Object[] checkArguments = com.jetbrains.codeWithMe.model.f.a(fourthCheckKey);
        Method fourthCheck = com.jetbrains.codeWithMe.model.f.d(-8306267941308136164L, key);
        try {
          flagged = (Boolean) fourthCheck.invoke(details, checkArguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // This stage depends on the guard only, not on the sign of the key.
      if (guard != null) {
        // With a null guard every intermediate stage is skipped, so the first check's result
        // decides directly between the field at 611 and the default at 624.
        if (flagged) {
          com.intellij.ide.S.N.B result = (com.intellij.ide.S.N.B) com.jetbrains.codeWithMe.model.f.c(
              -8323665254587517501L, key).get(null);
          if (result == null) {
            Object[] reportArguments = com.jetbrains.codeWithMe.model.f.a(15);
            Method report = com.jetbrains.codeWithMe.model.f.d(-8323116414856773889L, key);
            try {
              report.invoke(null, reportArguments);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          return result;
        }
        Object[] checkArguments = com.jetbrains.codeWithMe.model.f.a(fifthCheckKey);
        Method fifthCheck = com.jetbrains.codeWithMe.model.f.d(-8306709453045144543L, key);
        try {
          flagged = (Boolean) fifthCheck.invoke(details, checkArguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // A true result from the last check that ran, or from the first check when the earlier
      // stages were skipped, selects this field.
      if (flagged) {
        com.intellij.ide.S.N.B result = (com.intellij.ide.S.N.B) com.jetbrains.codeWithMe.model.f.c(
            -8323615113598234628L, key).get(null);
        if (result == null) {
          Object[] reportArguments = com.jetbrains.codeWithMe.model.f.a(16);
          Method report = com.jetbrains.codeWithMe.model.f.d(-8323116414856773889L, key);
          try {
            report.invoke(null, reportArguments);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return result;
      }
      // Reached only when no check returned true; the field is the default outcome of the walk.
      com.intellij.ide.S.N.B result = (com.intellij.ide.S.N.B) com.jetbrains.codeWithMe.model.f.c(
          -8323299233461290082L, key).get(null);
      if (key >= 0L && result == null) {
        Object[] reportArguments = com.jetbrains.codeWithMe.model.f.a(17);
        Method report = com.jetbrains.codeWithMe.model.f.d(-8323116414856773889L, key);
        try {
          report.invoke(null, reportArguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      return result;
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Asks the application a reflected yes-or-no question and, under a non-null guard, turns an
   * active state into a count test.
   */
  public static boolean S(short keyHigh, int keyMid, int keyLow) {
    try {
      long key = (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48;
      long countKey = key ^ 0x4629d81ececL;
      com.intellij.ide.S.c[] guard = j.S();
      Application application = ApplicationManager.getApplication();
      // f.d() with no arguments supplies the argument array for the no-argument call on the
      // application.
      Object[] noArguments = com.jetbrains.codeWithMe.model.f.d();
      Method stateCheck = com.jetbrains.codeWithMe.model.f.d(71377076505361382L, key);
      boolean active;
      try {
        active = (Boolean) stateCheck.invoke(application, noArguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // With a null guard the application's answer is returned directly.
      if (guard == null) {
        return active;
      }
      // An inactive application already gives true without the count lookup.
      if (!active) {
        return true;
      }
      Object[] countArguments = com.jetbrains.codeWithMe.model.f.a(countKey);
      Method countLookup = com.jetbrains.codeWithMe.model.f.d(267781005366079627L, key);
      int count;
      try {
        count = (Integer) countLookup.invoke(null, countArguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Any non-zero count, negative included, gives true; zero gives false.
      return count != 0;
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Fetches a state object by a static reflected call and hands it, with the split key and the
   * value, to a reflected static check whose Boolean is the result.
   */
  public static boolean S(@NotNull com.intellij.ide.S.g value, long key) {
    try {
      long stateKey = key ^ 0x9c2602c63b7L;
      long packedKey = key ^ 0x69c73d831ccdL;
      int keyHigh = (int) (packedKey >>> 48);
      int keyMid = (int) (packedKey << 16 >>> 32);
      int keyLow = (int) (packedKey << 48 >>> 48);
      // Code 18 marks a null value before the state lookup runs.
      if (value == null) {
        Object[] reportArguments = com.jetbrains.codeWithMe.model.f.a(18);
        Method report = com.jetbrains.codeWithMe.model.f.d(-6415365662214843271L, key);
        try {
          report.invoke(null, reportArguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      Object[] stateArguments = com.jetbrains.codeWithMe.model.f.a(stateKey);
      Method stateLookup = com.jetbrains.codeWithMe.model.f.d(-6532385658454023824L, key);
      Object state;
      try {
        state = stateLookup.invoke(null, stateArguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The argument order is short, int, state, int, value, which matches the parameter order of
      // the five-argument S method below.
      Object[] checkArguments = com.jetbrains.codeWithMe.model.f.a((short) keyHigh, keyMid, state, keyLow, value);
      Method check = com.jetbrains.codeWithMe.model.f.d(-6439680794190761172L, key);
      try {
        return (Boolean) check.invoke(null, checkArguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Returns true only if the value's reflected check accepts it and, under a non-null guard, the
   * item exists and its own reflected check returns false.
   */
  public static boolean S(@Nullable short keyHigh, @NotNull int keyMid, @Nullable com.intellij.ide.S.c item, int keyLow,
                          @NotNull com.intellij.ide.S.g value) {
    try {
      long key = (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48;
      long valueKey = key ^ 0x6af0975c2e87L;
      long itemKey = key ^ 0xe222cb798ebL;
      com.intellij.ide.S.c[] guard = j.S();
      // Code 19 marks a null value, but only when the guard is non-null.
      if (guard != null && value == null) {
        Object[] reportArguments = com.jetbrains.codeWithMe.model.f.a(19);
        Method report = com.jetbrains.codeWithMe.model.f.d(-5029004365391656780L, key);
        try {
          report.invoke(null, reportArguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      Object[] valueArguments = com.jetbrains.codeWithMe.model.f.a(valueKey);
      Method valueCheck = com.jetbrains.codeWithMe.model.f.d(-5028180168727021753L, key);
      boolean accepted;
      try {
        accepted = (Boolean) valueCheck.invoke(value, valueArguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // With a null guard the value check alone decides and item is never used.
      if (guard == null) {
        return accepted;
      }
      if (!accepted) {
        return false;
      }
      Object[] itemArguments = guard;
      // A null item gives false for a non-negative keyMid; for a negative keyMid the item check
      // runs even on null, with the guard array as arguments.
      if (keyMid >= 0) {
        if (item == null) {
          return false;
        }
        itemArguments = com.jetbrains.codeWithMe.model.f.a(itemKey);
      }
      Method itemCheck = com.jetbrains.codeWithMe.model.f.d(-5086340451938469142L, key);
      boolean matched;
      try {
        matched = (Boolean) itemCheck.invoke(item, itemArguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The item check is negated: a true match rejects, a false match accepts.
      return !matched;
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Builds a display string from a name derived from the context; a blank name gives a fixed
   * message, a long name is cut to 24 characters plus a suffix, and a message template is then
   * formatted with it.
   */
  @Nls
  @NotNull
  static String S(@NotNull long key, @NotNull N context) {
    try {
      // nameKey keys the name lookup on the context; messageKey keys both reflected format calls.
      long nameKey = key ^ 0x545b01320950L;
      long messageKey = key ^ 0x4afae6bf598fL;
      com.intellij.ide.S.c[] guard = j.S();
      Object resolved = context;
      if (guard != null) {
        if (context == null) {
          Object[] reportArguments = com.jetbrains.codeWithMe.model.f.a(20);
          Method report = com.jetbrains.codeWithMe.model.f.d(-1696385352904910092L, key);
          try {
            report.invoke(null, reportArguments);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        // Under a non-null guard the name is derived in three reflected steps: read a raw value
        // from the context, wrap it, map it, then supply a fallback.
        Object[] nameArguments = com.jetbrains.codeWithMe.model.f.a(nameKey);
        Method nameLookup = com.jetbrains.codeWithMe.model.f.d(-1677214645020543401L, key);
        Object rawName;
        try {
          rawName = nameLookup.invoke(context, nameArguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] wrapArguments = com.jetbrains.codeWithMe.model.f.a(rawName);
        Method wrap = com.jetbrains.codeWithMe.model.f.d(-1659851510013426552L, key);
        Object wrapped;
        try {
          wrapped = wrap.invoke(null, wrapArguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // The mapping function turns each element into a string through a reflected call on the
        // context; it uses its own fixed key rather than one derived from the caller's key.
        Object[] mapArguments = com.jetbrains.codeWithMe.model.f.a((Function<com.intellij.ide.S.g, String>) element -> {
          try {
            long describeKey = 17770808487236L;
            Object[] describeArguments = com.jetbrains.codeWithMe.model.f.a(element);
            Method describe = com.jetbrains.codeWithMe.model.f.d(3420024814278764616L, describeKey);
            try {
              return (String) describe.invoke(context, describeArguments);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          } catch (Throwable t) {
            throw sneakyThrow(t);
          }
        });
        Method map = com.jetbrains.codeWithMe.model.f.d(-1659622016569851534L, key);
        Object mapped;
        try {
          mapped = map.invoke(wrapped, mapArguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // The fallback supplier reads the version name from
        // ApplicationInfoImpl.getShadowInstance(); it is only handed to withDefault here.
        Object[] defaultArguments = com.jetbrains.codeWithMe.model.f.a((Supplier<String>) () -> ApplicationInfoImpl.getShadowInstance()
            .getVersionName());
        Method withDefault = com.jetbrains.codeWithMe.model.f.d(-1696207343499766054L, key);
        try {
          resolved = withDefault.invoke(mapped, defaultArguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      String name = (String) resolved;
      // StringUtil.isEmptyOrSpaces is true for null, empty and whitespace-only strings, so all
      // three take the blank path.
      boolean blank = StringUtil.isEmptyOrSpaces(name);
      int selector = blank ? 1 : 0;
      if (guard != null) {
        if (blank) {
          // For a blank name under a non-null guard, a fixed message is returned raw for keys of
          // zero or below and formatted with no arguments for positive keys.
          String message = decrypt(84015870 - (char) -27633, 84015870 - (char) -23900, (int) key);
          if (key <= 0L) {
            return message;
          }
          Object[] formatArguments = com.jetbrains.codeWithMe.model.f.a(messageKey, message, new Object[0]);
          Method format = com.jetbrains.codeWithMe.model.f.d(-1458021155569351109L, key);
          try {
            message = (String) format.invoke(null, formatArguments);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // A null formatted message leads to code 21 before it is returned.
          if (message == null) {
            Object[] reportArguments = com.jetbrains.codeWithMe.model.f.a(21);
            Method report = com.jetbrains.codeWithMe.model.f.d(-1696385352904910092L, key);
            try {
              report.invoke(null, reportArguments);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          return message;
        }
        // A non-blank name is returned unchanged for keys of zero or below when the guard is
        // non-null.
        if (key <= 0L) {
          return name;
        }
        // selector is reused to hold the name length so the test below compares it against 25.
        selector = name.length();
      }
      int seed = 25;
      if (key >= 0L) {
        // A name of 30 characters becomes its first 24 characters followed by a decoded suffix; a
        // name of exactly 25 characters is kept whole.
        if (selector > seed) {
          name = name.substring(0, 24) + decrypt(84015870 - (char) -27632, -84015870 - -(char) -30034, (int) key);
        }
        // For non-negative keys selector and seed are replaced by fixed values that choose the
        // template decoded next.
        selector = 84015870 - (char) -27631;
        seed = -84015870 - -(char) -25553;
      }
      String message = decrypt(selector, seed, (int) key);
      if (key < 0L) {
        return message;
      }
      // With a null guard, code 1 is passed to the reflected method and the template is returned
      // without formatting.
      if (guard == null) {
        Object[] reportArguments = com.jetbrains.codeWithMe.model.f.a(1);
        Method report = com.jetbrains.codeWithMe.model.f.d(-1696385352904910092L, key);
        try {
          report.invoke(null, reportArguments);
          return message;
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // The template is formatted with messageKey and the possibly shortened name as its only
      // argument; a null result leads to code 22.
      Object[] formatArguments = com.jetbrains.codeWithMe.model.f.a(messageKey, message, new Object[]{name});
      Method format = com.jetbrains.codeWithMe.model.f.d(-1458021155569351109L, key);
      try {
        message = (String) format.invoke(null, formatArguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (message == null) {
        Object[] reportArguments = com.jetbrains.codeWithMe.model.f.a(22);
        Method report = com.jetbrains.codeWithMe.model.f.d(-1696385352904910092L, key);
        try {
          report.invoke(null, reportArguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      return message;
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Returns the installed plugin descriptors accepted by isDisabledProductPlugin, checked once for
   * null with code 23.
   */
  @NotNull
  public static @Unmodifiable List S_4(short keyHigh, int keyMid, int keyLow) {
    try {
      long key = (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48;
      // PluginManager.getPlugins() supplies every known descriptor, and ContainerUtil.filter keeps
      // those that pass the predicate.
      List<IdeaPluginDescriptor> plugins = ContainerUtil.filter(PluginManager.getPlugins(),
          descriptor -> isDisabledProductPlugin(descriptor));
      if (plugins == null) {
        Object[] reportArguments = com.jetbrains.codeWithMe.model.f.a(23);
        Method report = com.jetbrains.codeWithMe.model.f.d(1482605891442681362L, key);
        try {
          report.invoke(null, reportArguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      return plugins;
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Grants the local non-commercial trace data collection permission when the trace consent
   * manager says consent can be collected; it only ever sets the flag to true.
   */
  public static void S(long key) {
    com.intellij.ide.S.c[] guard = j.S();
    TraceConsentManager manager = TraceConsentManager.getInstance();
    // With a non-negative key and a non-null guard, a missing manager ends the call quietly.
    if (key >= 0L && guard != null && manager == null) {
      return;
    }
    if (manager.canCollectTraceConsent()) {
      LocalConsentOptions.INSTANCE.setTraceDataCollectionNonComPermission(true);
    }
  }

  /**
   * With a non-null guard, accepts only descriptors that are not enabled and have a product code;
   * with a null guard, any descriptor with a product code is accepted.
   */
  private static boolean isDisabledProductPlugin(IdeaPluginDescriptor descriptor) {
    long key = 89310982516762L;
    com.intellij.ide.S.c[] guard = j.S();
    if (guard != null && descriptor.isEnabled()) {
      return false;
    }
    return descriptor.getProductCode() != null;
  }

  /**
   * Builds a message for a numeric code and always throws; codes 8 to 17 and 21 to 23 give an
   * IllegalStateException with a two-argument pattern, all others an IllegalArgumentException with
   * a three-argument pattern.
   */
  private static void S(int violation) {
    long key = 14562946524494L;
    com.intellij.ide.S.c[] guard = j.S();
    String pattern;
    // The pattern choice uses the same grouping as the argument count and exception type below, so
    // the number of placeholders matches the array size.
    switch (violation) {
      case 8:
      case 9:
      case 10:
      case 11:
      case 12:
      case 13:
      case 14:
      case 15:
      case 16:
      case 17:
      case 21:
      case 22:
      case 23:
        pattern = decrypt(1287500610 + (char) -2611, -1287631680 - -(char) -7372, (int) key);
        break;
      default:
        pattern = decrypt(1287500610 + (char) -2614, -1287631680 - -(char) -4326, (int) key);
        break;
    }
    int size = violation;
    // Under a non-null guard, the array holds 2 entries for the state-error group and 3 for the
    // rest.
    if (guard != null) {
      switch (violation) {
        case 8:
        case 9:
        case 10:
        case 11:
        case 12:
        case 13:
        case 14:
        case 15:
        case 16:
        case 17:
        case 21:
        case 22:
        case 23:
          size = 2;
          break;
        default:
          size = 3;
          break;
      }
    }
    Object[] arguments = new Object[size];
    // arguments[0] groups codes as 2, 4, 6, 7 and 20; the state-error group; 18 and 19; and all
    // others, for example code 3.
    if (guard != null) {
      switch (violation) {
        case 2:
        case 4:
        case 6:
        case 7:
        case 20:
          arguments[0] = decrypt(1287500610 + (char) -2617, 1287500610 + (char) -10298, (int) key);
          break;
        case 8:
        case 9:
        case 10:
        case 11:
        case 12:
        case 13:
        case 14:
        case 15:
        case 16:
        case 17:
        case 21:
        case 22:
        case 23:
          arguments[0] = decrypt(1287500610 + (char) -2618, 1287631680 - (char) -13115, (int) key);
          break;
        case 18:
        case 19:
          arguments[0] = decrypt(1287500610 + (char) -2615, -1287631680 - -(char) -4494, (int) key);
          break;
        default:
          arguments[0] = decrypt(1287500610 + (char) -2612, 1287500610 + (char) -11130, (int) key);
          break;
      }
    }
    // Without a guard every following branch is applied as well.
    switch (violation) {
      // With a non-null guard each group writes arguments[1] once: codes 0 to 7 and 18 to 20 take
      // the default, 8 to 17 one entry, 21 and 22 another, and 23 its own.
      default:
        arguments[1] = decrypt(1287500610 + (char) -2616, -1287631680 - -(char) -6359, (int) key);
        if (guard != null) {
          break;
        }
      case 8:
      case 9:
      case 10:
      case 11:
      case 12:
      case 13:
      case 14:
      case 15:
      case 16:
      case 17:
        arguments[1] = decrypt(1287500610 + (char) -2605, 1287500610 + (char) -6561, (int) key);
        if (guard != null) {
          break;
        }
      case 21:
      case 22:
        arguments[1] = decrypt(1287500610 + (char) -2606, -1287500610 + -(char) -12965, (int) key);
        if (guard != null) {
          break;
        }
      case 23:
        arguments[1] = decrypt(1287500610 + (char) -2603, 1287500610 + (char) -2599, (int) key);
    }
    // arguments[2] is chosen per code pair: 1 and 2, 3 and 4, 5 and 6, 7, 18 and 19, 20, with 0
    // and any unlisted code taking the default.
    switch (violation) {
      default:
        arguments[2] = decrypt(1287500610 + (char) -2604, 1287631680 - (char) -13087, (int) key);
        if (guard != null) {
          break;
        }
      case 1:
      case 2:
        arguments[2] = decrypt(1287500610 + (char) -2609, 1287631680 - (char) -17629, (int) key);
        if (guard != null) {
          break;
        }
      case 3:
      case 4:
        arguments[2] = decrypt(1287500610 + (char) -2610, 1287631680 - (char) -16082, (int) key);
        if (guard != null) {
          break;
        }
      case 5:
      case 6:
        arguments[2] = decrypt(1287500610 + (char) -2607, 1287631680 - (char) -17085, (int) key);
        if (guard != null) {
          break;
        }
      case 7:
        arguments[2] = decrypt(1287500610 + (char) -2608, 1287631680 - (char) -4492, (int) key);
        if (guard != null) {
          break;
        }
      case 8:
      case 9:
      case 10:
      case 11:
      case 12:
      case 13:
      case 14:
      case 15:
      case 16:
      case 17:
      case 21:
      case 22:
      case 23:
        // The state-error group leaves arguments[2] unwritten under a guard, because its array has
        // only two slots and index 2 would throw ArrayIndexOutOfBoundsException.
        if (guard != null) {
          break;
        }
      case 18:
      case 19:
        arguments[2] = decrypt(1287500610 + (char) -2597, 1287500610 + (char) -8933, (int) key);
        if (guard != null) {
          break;
        }
      case 20:
        arguments[2] = decrypt(1287500610 + (char) -2598, 1287500610 + (char) -9797, (int) key);
    }
    // String.format ignores arguments beyond the pattern's placeholders, and a null entry prints
    // as the text null.
    String message = String.format(pattern, arguments);
    RuntimeException exception;
    // Example: code 12 under a guard gives a two-entry array, its own pattern and an
    // IllegalStateException; code 5 gives three entries and an IllegalArgumentException.
    switch (violation) {
      case 8:
      case 9:
      case 10:
      case 11:
      case 12:
      case 13:
      case 14:
      case 15:
      case 16:
      case 17:
      case 21:
      case 22:
      case 23:
        exception = new IllegalStateException(message);
        break;
      default:
        exception = new IllegalArgumentException(message);
        break;
    }
    throw exception;
  }

  // Decodes an entry of the string table on first use and caches it.
  private static String decrypt(int selector, int seed, int key) {
    // Only the low 16 bits count, and the slot must be below 26 or the array access throws; if
    // selector ^ key has low bits 0x8c4e, the slot is 0x8c4e ^ 0x8c4b = 5.
    int slot = (selector ^ key ^ 0xffff8c4b) & 0xffff;
    // Once a slot is filled, later calls return the cached text whatever seed they pass, so the
    // first call for a slot fixes its value.
    if (decryptedStrings[slot] == null) {
      char[] chars = encryptedStrings[slot].toCharArray();
      int offset;
      // The low byte of the entry's first character picks an offset from 0 to 255; that character
      // is transformed by the loop below like every other one.
      switch (chars[0] & 0xff) {
        case 0: offset = 114; break;
        case 1: offset = 184; break;
        case 2: offset = 199; break;
        case 3: offset = 180; break;
        case 4: offset = 249; break;
        case 5: offset = 97; break;
        case 6: offset = 213; break;
        case 7: offset = 217; break;
        case 8: offset = 235; break;
        case 9: offset = 22; break;
        case 10: offset = 207; break;
        case 11: offset = 0; break;
        case 12: offset = 252; break;
        case 13: offset = 133; break;
        case 14: offset = 86; break;
        case 15: offset = 77; break;
        case 16: offset = 11; break;
        case 17: offset = 93; break;
        case 18: offset = 76; break;
        case 19: offset = 36; break;
        case 20: offset = 201; break;
        case 21: offset = 4; break;
        case 22: offset = 50; break;
        case 23: offset = 218; break;
        case 24: offset = 98; break;
        case 25: offset = 18; break;
        case 26: offset = 27; break;
        case 27: offset = 100; break;
        case 28: offset = 156; break;
        case 29: offset = 104; break;
        case 30: offset = 153; break;
        case 31: offset = 44; break;
        case 32: offset = 15; break;
        case 33: offset = 87; break;
        case 34: offset = 250; break;
        case 35: offset = 197; break;
        case 36: offset = 163; break;
        case 37: offset = 254; break;
        case 38: offset = 140; break;
        case 39: offset = 162; break;
        case 40: offset = 58; break;
        case 41: offset = 118; break;
        case 42: offset = 62; break;
        case 43: offset = 131; break;
        case 44: offset = 111; break;
        case 45: offset = 78; break;
        case 46: offset = 106; break;
        case 47: offset = 56; break;
        case 48: offset = 35; break;
        case 49: offset = 208; break;
        case 50: offset = 28; break;
        case 51: offset = 48; break;
        case 52: offset = 89; break;
        case 53: offset = 189; break;
        case 54: offset = 251; break;
        case 55: offset = 105; break;
        case 56: offset = 25; break;
        case 57: offset = 53; break;
        case 58: offset = 54; break;
        case 59: offset = 138; break;
        case 60: offset = 115; break;
        case 61: offset = 179; break;
        case 62: offset = 7; break;
        case 63: offset = 68; break;
        case 64: offset = 202; break;
        case 65: offset = 243; break;
        case 66: offset = 161; break;
        case 67: offset = 229; break;
        case 68: offset = 96; break;
        case 69: offset = 182; break;
        case 70: offset = 152; break;
        case 71: offset = 26; break;
        case 72: offset = 232; break;
        case 73: offset = 137; break;
        case 74: offset = 154; break;
        case 75: offset = 30; break;
        case 76: offset = 174; break;
        case 77: offset = 110; break;
        case 78: offset = 183; break;
        case 79: offset = 1; break;
        case 80: offset = 198; break;
        case 81: offset = 200; break;
        case 82: offset = 234; break;
        case 83: offset = 13; break;
        case 84: offset = 220; break;
        case 85: offset = 12; break;
        case 86: offset = 69; break;
        case 87: offset = 126; break;
        case 88: offset = 2; break;
        case 89: offset = 40; break;
        case 90: offset = 61; break;
        case 91: offset = 88; break;
        case 92: offset = 73; break;
        case 93: offset = 149; break;
        case 94: offset = 65; break;
        case 95: offset = 187; break;
        case 96: offset = 70; break;
        case 97: offset = 248; break;
        case 98: offset = 236; break;
        case 99: offset = 175; break;
        case 100: offset = 155; break;
        case 101: offset = 60; break;
        case 102: offset = 125; break;
        case 103: offset = 255; break;
        case 104: offset = 231; break;
        case 105: offset = 5; break;
        case 106: offset = 51; break;
        case 107: offset = 130; break;
        case 108: offset = 83; break;
        case 109: offset = 148; break;
        case 110: offset = 85; break;
        case 111: offset = 190; break;
        case 112: offset = 102; break;
        case 113: offset = 164; break;
        case 114: offset = 103; break;
        case 115: offset = 42; break;
        case 116: offset = 43; break;
        case 117: offset = 90; break;
        case 118: offset = 127; break;
        case 119: offset = 41; break;
        case 120: offset = 59; break;
        case 121: offset = 3; break;
        case 122: offset = 143; break;
        case 123: offset = 20; break;
        case 124: offset = 10; break;
        case 125: offset = 222; break;
        case 126: offset = 191; break;
        case 127: offset = 242; break;
        case 128: offset = 63; break;
        case 129: offset = 166; break;
        case 130: offset = 64; break;
        case 131: offset = 139; break;
        case 132: offset = 37; break;
        case 133: offset = 109; break;
        case 134: offset = 160; break;
        case 135: offset = 245; break;
        case 136: offset = 46; break;
        case 137: offset = 14; break;
        case 138: offset = 29; break;
        case 139: offset = 79; break;
        case 140: offset = 129; break;
        case 141: offset = 16; break;
        case 142: offset = 108; break;
        case 143: offset = 150; break;
        case 144: offset = 169; break;
        case 145: offset = 144; break;
        case 146: offset = 205; break;
        case 147: offset = 47; break;
        case 148: offset = 147; break;
        case 149: offset = 186; break;
        case 150: offset = 107; break;
        case 151: offset = 82; break;
        case 152: offset = 241; break;
        case 153: offset = 75; break;
        case 154: offset = 23; break;
        case 155: offset = 124; break;
        case 156: offset = 244; break;
        case 157: offset = 71; break;
        case 158: offset = 39; break;
        case 159: offset = 67; break;
        case 160: offset = 158; break;
        case 161: offset = 181; break;
        case 162: offset = 212; break;
        case 163: offset = 172; break;
        case 164: offset = 193; break;
        case 165: offset = 216; break;
        case 166: offset = 24; break;
        case 167: offset = 240; break;
        case 168: offset = 151; break;
        case 169: offset = 209; break;
        case 170: offset = 19; break;
        case 171: offset = 146; break;
        case 172: offset = 66; break;
        case 173: offset = 33; break;
        case 174: offset = 196; break;
        case 175: offset = 177; break;
        case 176: offset = 57; break;
        case 177: offset = 227; break;
        case 178: offset = 52; break;
        case 179: offset = 195; break;
        case 180: offset = 219; break;
        case 181: offset = 188; break;
        case 182: offset = 92; break;
        case 183: offset = 81; break;
        case 184: offset = 135; break;
        case 185: offset = 239; break;
        case 186: offset = 157; break;
        case 187: offset = 122; break;
        case 188: offset = 253; break;
        case 189: offset = 120; break;
        case 190: offset = 121; break;
        case 191: offset = 171; break;
        case 192: offset = 112; break;
        case 193: offset = 170; break;
        case 194: offset = 221; break;
        case 195: offset = 55; break;
        case 196: offset = 233; break;
        case 197: offset = 141; break;
        case 198: offset = 204; break;
        case 199: offset = 38; break;
        case 200: offset = 211; break;
        case 201: offset = 228; break;
        case 202: offset = 230; break;
        case 203: offset = 194; break;
        case 204: offset = 192; break;
        case 205: offset = 95; break;
        case 206: offset = 6; break;
        case 207: offset = 173; break;
        case 208: offset = 159; break;
        case 209: offset = 238; break;
        case 210: offset = 136; break;
        case 211: offset = 223; break;
        case 212: offset = 9; break;
        case 213: offset = 132; break;
        case 214: offset = 176; break;
        case 215: offset = 72; break;
        case 216: offset = 101; break;
        case 217: offset = 206; break;
        case 218: offset = 113; break;
        case 219: offset = 247; break;
        case 220: offset = 214; break;
        case 221: offset = 226; break;
        case 222: offset = 45; break;
        case 223: offset = 167; break;
        case 224: offset = 21; break;
        case 225: offset = 119; break;
        case 226: offset = 134; break;
        case 227: offset = 117; break;
        case 228: offset = 123; break;
        case 229: offset = 145; break;
        case 230: offset = 185; break;
        case 231: offset = 178; break;
        case 232: offset = 91; break;
        case 233: offset = 49; break;
        case 234: offset = 210; break;
        case 235: offset = 246; break;
        case 236: offset = 8; break;
        case 237: offset = 203; break;
        case 238: offset = 168; break;
        case 239: offset = 80; break;
        case 240: offset = 128; break;
        case 241: offset = 165; break;
        case 242: offset = 116; break;
        case 243: offset = 31; break;
        case 244: offset = 99; break;
        case 245: offset = 224; break;
        case 246: offset = 94; break;
        case 247: offset = 237; break;
        case 248: offset = 225; break;
        case 249: offset = 17; break;
        case 250: offset = 32; break;
        case 251: offset = 142; break;
        case 252: offset = 34; break;
        case 253: offset = 215; break;
        case 254: offset = 84; break;
        default: offset = 74; break;
      }
      // The low byte of seed ^ key minus the offset, wrapped into 0 to 255, starts the
      // even-position stream; for a low byte of 5 and offset 114 this gives 5 - 114 + 256 = 147.
      int mixed = seed ^ key;
      int low = (mixed & 0xff) - offset;
      if (low < 0) {
        low += 256;
      }
      // Bits 8 to 15 of seed ^ key, minus the same offset and wrapped the same way, start the
      // odd-position stream.
      int high = ((mixed & 0xffff) >>> 8) - offset;
      if (high < 0) {
        high += 256;
      }
      // Even and odd positions use separate running bytes, so each stream depends only on the
      // characters at its own parity.
      for (int position = 0; position < chars.length; position++) {
        char current = chars[position];
        if (position % 2 == 0) {
          chars[position] = (char) (current ^ low);
          // The running byte is rotated right by 3 within 8 bits and XORed with the produced
          // character; from 10 the rotation gives 321, and with a produced character 0x20 the next
          // byte is (0x141 ^ 0x20) & 0xff = 97.
          low = ((low >>> 3 | low << 5) ^ chars[position]) & 0xff;
        } else {
          chars[position] = (char) (current ^ high);
          high = ((high >>> 3 | high << 5) ^ chars[position]) & 0xff;
        }
      }
      // The result is interned before it is cached, so repeated calls return the identical String
      // instance.
      decryptedStrings[slot] = new String(chars).intern();
    }
    return decryptedStrings[slot];
  }

  /**
   * Because T is inferred as an unchecked type at each call site, checked exceptions leave without
   * a throws clause; the RuntimeException return type only lets callers write throw
   * sneakyThrow(t), and the method never returns normally.
   */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
