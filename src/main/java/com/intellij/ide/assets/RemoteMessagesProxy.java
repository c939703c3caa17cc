/*
 * Implements FeedbackSessionHandle by forwarding each call to another handler chosen for the given
 * LicenseItem. Every lookup and forwarded call goes through Method and Field objects that
 * ReflectionUtil resolves from a numeric id and the caller's key. Most operations first search the
 * requests reachable from this object's fields, comparing the item with each request's item
 * references or primary item and falling back to a handler read from a field; the default-text
 * operations read their delegate from a field directly. A 64-bit key travels with every call,
 * either as one long or split into a short and two ints, and is XORed with a per-method constant
 * before each lookup. Some String operations pass an error index to a static method resolved by id
 * when a result is null; throwFormattedError, which takes such an index, always throws, with
 * message text from a table unpacked in the static initializer and decoded on first use.
 */
package com.intellij.ide.assets;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;

import com.intellij.ide.licensing.FeedbackSessionHandle;
import com.intellij.ide.licensing.ItemReference;
import com.intellij.ide.licensing.LicenseItem;
import com.intellij.ide.licensing.MessageContent;
import com.intellij.ide.consent2.Describer;
import com.intellij.ide.consent2.ErrorDialogHandler;
import com.intellij.time.DateQueries;
import com.jetbrains.codeWithMe.model.ReflectionUtil;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

// Resolves the handler for an item and forwards each call to it reflectively.
class RemoteMessagesProxy implements FeedbackSessionHandle {
  final ErrorDialogHandler defaultMessages;
  final ReflectiveRemoteService service;

  /**
   * Stores both references as passed, without null checks or copies; the lookups below read this
   * object's state only through fields that ReflectionUtil resolves by id.
   */
  RemoteMessagesProxy(ReflectiveRemoteService service, ErrorDialogHandler defaultHandler) {
    this.service = service;
    defaultMessages = defaultHandler;
  }

  /**
   * Resolves a delegate for the item with a first reflective call on this object, then invokes the
   * build operation on that delegate with the caller's arguments and key, returning the
   * MessageContent it produces.
   */
  @Override
  public MessageContent buildMessage(LicenseItem item, boolean matchAnyItem, boolean option, long key) {
    try {
      // Derives the lookup key by XORing with this method's own constant, then splits it into its
      // top 16 bits, middle 32 bits and low 16 bits; a lookupKey of 0x0001000000020003 gives high
      // 1, mid 2 and low 3, and locateDelegate rebuilds the same long from those parts.
      long lookupKey = key ^ 0xc26dd20261cL;
      int lookupHigh = (int) (lookupKey >>> 48);
      int lookupMid = (int) (lookupKey << 16 >>> 32);
      int lookupLow = (int) (lookupKey << 48 >>> 48);
      // XOR with zero leaves the key unchanged, so the forwarded call receives exactly the
      // caller's key.
      long callKey = key ^ 0L;
      // The five values follow locateDelegate's parameter order (item, short, int, boolean, int);
      // a high part of 0x8000 or more turns negative in the short cast but loses no bits, since
      // the rebuild shifts it left by 48.
      Object[] locateArgs = ReflectionUtil.args(item, (short) lookupHigh, lookupMid, matchAnyItem, lookupLow);
      // Each call resolves its Method anew from a numeric id and the caller's key; nothing in this
      // class keeps the result between calls.
      Method locate = ReflectionUtil.method(4284004845570348611L, key);
      Object delegate;
      try {
        // The resolved method runs with this object as receiver, so it sees this instance's
        // fields; its return value, typed Object here, becomes the receiver of the second call.
        delegate = locate.invoke(this, locateArgs);
      } catch (InvocationTargetException e) {
        // Unwraps the reflection wrapper so the caller sees the exception the target actually
        // threw rather than InvocationTargetException; every reflective call below does the same.
        throw e.getTargetException();
      }
      // The forwarded call gets the original item, both flags and the unchanged key, in the order
      // this interface method declares them.
      Object[] callArgs = ReflectionUtil.args(item, matchAnyItem, option, callKey);
      Method call = ReflectionUtil.method(4255146704317269246L, key);
      try {
        // A delegate result that is not a MessageContent fails this cast with ClassCastException,
        // which the outer catch passes on like any other throwable.
        return (MessageContent) call.invoke(delegate, callArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable throwable) {
      // rethrow never returns normally; the throw keyword only satisfies the compiler, and checked
      // exceptions leave this method even though none are declared.
      throw RemoteMessagesProxy.rethrow(throwable);
    }
  }

  /**
   * Same two-step path as buildMessage, with its own XOR constant; the forwarded arguments put the
   * key before the option flag, matching this method's own parameter order.
   */
  @Override
  public boolean shouldShowMessage(LicenseItem item, boolean matchAnyItem, long key, boolean option) {
    try {
      long lookupKey = key ^ 0x152e66d969aeL;
      int lookupHigh = (int) (lookupKey >>> 48);
      int lookupMid = (int) (lookupKey << 16 >>> 32);
      int lookupLow = (int) (lookupKey << 48 >>> 48);
      long callKey = key ^ 0L;
      Object[] locateArgs = ReflectionUtil.args(item, (short) lookupHigh, lookupMid, matchAnyItem, lookupLow);
      Method locate = ReflectionUtil.method(8413232890715609585L, key);
      Object delegate;
      try {
        delegate = locate.invoke(this, locateArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] callArgs = ReflectionUtil.args(item, matchAnyItem, callKey, option);
      Method call = ReflectionUtil.method(8405372382871377985L, key);
      try {
        // The Boolean is unboxed on return, so a delegate returning null causes a
        // NullPointerException, which leaves through the outer catch.
        return (Boolean) call.invoke(delegate, callArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable throwable) {
      throw RemoteMessagesProxy.rethrow(throwable);
    }
  }

  /**
   * Void form of the locate-then-forward path: the delegate's return value is discarded and the
   * method returns once the forwarded call completes.
   */
  @Override
  public void showMessage(LicenseItem item, boolean matchAnyItem, boolean option, long key) {
    try {
      long lookupKey = key ^ 0x8157709e435L;
      int lookupHigh = (int) (lookupKey >>> 48);
      int lookupMid = (int) (lookupKey << 16 >>> 32);
      int lookupLow = (int) (lookupKey << 48 >>> 48);
      long callKey = key ^ 0L;
      Object[] locateArgs = ReflectionUtil.args(item, (short) lookupHigh, lookupMid, matchAnyItem, lookupLow);
      Method locate = ReflectionUtil.method(-478837836969405334L, key);
      Object delegate;
      try {
        delegate = locate.invoke(this, locateArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] callArgs = ReflectionUtil.args(item, matchAnyItem, option, callKey);
      Method call = ReflectionUtil.method(-487274718729890972L, key);
      try {
        call.invoke(delegate, callArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable throwable) {
      throw RemoteMessagesProxy.rethrow(throwable);
    }
  }

  /**
   * Uses the shorter find path: the item and an XORed long go to a lookup taking findDelegate's
   * (item, long) shape, and the delegate then receives the item and the unchanged key.
   */
  @Override
  public void clearMessage(LicenseItem item, long key) {
    try {
      // Unlike the locate path, this lookup key is not split; it travels as one long.
      long findKey = key ^ 0x1d640cd2fa96L;
      long callKey = key ^ 0L;
      Object[] findArgs = ReflectionUtil.args(item, findKey);
      Method find = ReflectionUtil.method(1328838599139041615L, key);
      Object delegate;
      try {
        delegate = find.invoke(this, findArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] callArgs = ReflectionUtil.args(item, callKey);
      Method call = ReflectionUtil.method(1301404526544925098L, key);
      try {
        call.invoke(delegate, callArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable throwable) {
      throw RemoteMessagesProxy.rethrow(throwable);
    }
  }

  /**
   * Receives the key split with the short first, rebuilds the long, and forwards to the delegate
   * from the single-key lookup, keeping the same split layout and parameter order for the
   * forwarded call.
   */
  @Override
  public void reportError(short keyHigh, LicenseItem item, RemoteStorageException error, int keyMid, int keyLow) {
    try {
      // keyHigh fills bits 48 to 63, keyMid lands in bits 16 to 47 after its sign extension is
      // shifted out, and keyLow adds only its low 16 bits; keyHigh 1, keyMid 2 and keyLow 3 give
      // 0x0001000000020003.
      long key = (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48;
      long findKey = key ^ 0x2d3004e0784fL;
      long callKey = key ^ 0L;
      // Because callKey equals key, these parts repeat the inputs, except that keyLow keeps only
      // its low 16 bits, so a keyLow of -1 is forwarded as 65535.
      int callHigh = (int) (callKey >>> 48);
      int callMid = (int) (callKey << 16 >>> 32);
      int callLow = (int) (callKey << 48 >>> 48);
      Object[] findArgs = ReflectionUtil.args(item, findKey);
      Method find = ReflectionUtil.method(-8022656968031198314L, key);
      Object delegate;
      try {
        delegate = find.invoke(this, findArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] callArgs = ReflectionUtil.args((short) callHigh, item, error, callMid, callLow);
      Method call = ReflectionUtil.method(-8029648649316163832L, key);
      try {
        call.invoke(delegate, callArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable throwable) {
      throw RemoteMessagesProxy.rethrow(throwable);
    }
  }

  /**
   * Same rebuild-and-forward path as reportError; the delegate's List is returned through a
   * raw-type cast, so element types are not checked here.
   */
  @Override
  public List listEntries(LicenseItem item, DateQueries queries, short keyHigh, int keyMid, int keyLow) {
    try {
      long key = (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48;
      long findKey = key ^ 0x51f163bff25eL;
      long callKey = key ^ 0L;
      int callHigh = (int) (callKey >>> 48);
      int callMid = (int) (callKey << 16 >>> 32);
      int callLow = (int) (callKey << 48 >>> 48);
      Object[] findArgs = ReflectionUtil.args(item, findKey);
      Method find = ReflectionUtil.method(1925490322833385863L, key);
      Object delegate;
      try {
        delegate = find.invoke(this, findArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] callArgs = ReflectionUtil.args(item, queries, (short) callHigh, callMid, callLow);
      Method call = ReflectionUtil.method(1944045343455645085L, key);
      try {
        return (List) call.invoke(delegate, callArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable throwable) {
      throw RemoteMessagesProxy.rethrow(throwable);
    }
  }

  /**
   * Forwards the title request with the option flag placed between the split key parts, mirroring
   * this method's own parameter order.
   */
  @Override
  public String getTitle(LicenseItem item, short keyHigh, boolean option, int keyMid, int keyLow) {
    try {
      long key = (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48;
      long findKey = key ^ 0x2532f4c77be1L;
      long callKey = key ^ 0L;
      int callHigh = (int) (callKey >>> 48);
      int callMid = (int) (callKey << 16 >>> 32);
      int callLow = (int) (callKey << 48 >>> 48);
      Object[] findArgs = ReflectionUtil.args(item, findKey);
      Method find = ReflectionUtil.method(-7852091935486959560L, key);
      Object delegate;
      try {
        delegate = find.invoke(this, findArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] callArgs = ReflectionUtil.args(item, (short) callHigh, option, callMid, callLow);
      Method call = ReflectionUtil.method(-7820122676721544297L, key);
      try {
        return (String) call.invoke(delegate, callArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable throwable) {
      throw RemoteMessagesProxy.rethrow(throwable);
    }
  }

  /**
   * Locate-then-forward path like buildMessage, but the forwarded call carries only the item,
   * matchAnyItem and the key, with no option flag.
   */
  @Override
  public String getShortDescription(LicenseItem item, boolean matchAnyItem, long key) {
    try {
      long lookupKey = key ^ 0x1328b42707a9L;
      int lookupHigh = (int) (lookupKey >>> 48);
      int lookupMid = (int) (lookupKey << 16 >>> 32);
      int lookupLow = (int) (lookupKey << 48 >>> 48);
      long callKey = key ^ 0L;
      Object[] locateArgs = ReflectionUtil.args(item, (short) lookupHigh, lookupMid, matchAnyItem, lookupLow);
      Method locate = ReflectionUtil.method(1929450199974082550L, key);
      Object delegate;
      try {
        delegate = locate.invoke(this, locateArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] callArgs = ReflectionUtil.args(item, matchAnyItem, callKey);
      Method call = ReflectionUtil.method(1918647261487873207L, key);
      try {
        return (String) call.invoke(delegate, callArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable throwable) {
      throw RemoteMessagesProxy.rethrow(throwable);
    }
  }

  /**
   * Same shape as getShortDescription; only the XOR constant and the ids of the resolved methods
   * differ.
   */
  @Override
  public String getDescription(LicenseItem item, boolean matchAnyItem, long key) {
    try {
      long lookupKey = key ^ 0x4d5bd2e6b3d4L;
      int lookupHigh = (int) (lookupKey >>> 48);
      int lookupMid = (int) (lookupKey << 16 >>> 32);
      int lookupLow = (int) (lookupKey << 48 >>> 48);
      long callKey = key ^ 0L;
      Object[] locateArgs = ReflectionUtil.args(item, (short) lookupHigh, lookupMid, matchAnyItem, lookupLow);
      Method locate = ReflectionUtil.method(-5855921102252719221L, key);
      Object delegate;
      try {
        delegate = locate.invoke(this, locateArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] callArgs = ReflectionUtil.args(item, matchAnyItem, callKey);
      Method call = ReflectionUtil.method(-5856909616070069528L, key);
      try {
        return (String) call.invoke(delegate, callArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable throwable) {
      throw RemoteMessagesProxy.rethrow(throwable);
    }
  }

  /**
   * Skips the item search: the delegate is whatever a reflectively resolved field of this instance
   * holds, so the item does not influence which handler answers.
   */
  @Override
  public String getDefaultDescription(LicenseItem item, boolean option, long key) {
    try {
      long callKey = key ^ 0L;
      // Field.get reads the field's current value on every call rather than keeping it.
      Object delegate = ReflectionUtil.field(5629035145242535931L, key).get(this);
      Object[] callArgs = ReflectionUtil.args(item, option, callKey);
      Method call = ReflectionUtil.method(5628594363613805775L, key);
      try {
        return (String) call.invoke(delegate, callArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable throwable) {
      throw RemoteMessagesProxy.rethrow(throwable);
    }
  }

  /**
   * Default-title variant: the key arrives split with the short first, and the handler read from a
   * field gets the item and option flag between the re-split parts.
   */
  @Override
  public String getDefaultTitle(short keyHigh, LicenseItem item, boolean option, int keyMid, int keyLow) {
    try {
      long key = (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48;
      long callKey = key ^ 0L;
      int callHigh = (int) (callKey >>> 48);
      int callMid = (int) (callKey << 16 >>> 32);
      int callLow = (int) (callKey << 48 >>> 48);
      Object delegate = ReflectionUtil.field(5300022798258069608L, key).get(this);
      Object[] callArgs = ReflectionUtil.args((short) callHigh, item, option, callMid, callLow);
      Method call = ReflectionUtil.method(5300654524017298593L, key);
      try {
        return (String) call.invoke(delegate, callArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable throwable) {
      throw RemoteMessagesProxy.rethrow(throwable);
    }
  }

  /**
   * Takes no item; the describer comes from the handler in a reflectively read field, called with
   * the key re-split into the same three parts.
   */
  @Override
  public Describer getDescriber(short keyHigh, int keyMid, int keyLow) {
    try {
      long key = (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48;
      long callKey = key ^ 0L;
      int callHigh = (int) (callKey >>> 48);
      int callMid = (int) (callKey << 16 >>> 32);
      int callLow = (int) (callKey << 48 >>> 48);
      Object delegate = ReflectionUtil.field(-647272084398514463L, key).get(this);
      Object[] callArgs = ReflectionUtil.args((short) callHigh, callMid, callLow);
      Method call = ReflectionUtil.method(-648164797841564206L, key);
      try {
        return (Describer) call.invoke(delegate, callArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable throwable) {
      throw RemoteMessagesProxy.rethrow(throwable);
    }
  }

  /**
   * Finds the delegate with the single-key lookup and forwards the item with the split key; a null
   * label then hands error index 0 to a static method resolved by id, but only while keyLow is
   * positive.
   */
  @Override
  @NotNull
  public String getLabel(@Nullable short keyHigh, @Nullable LicenseItem item, int keyMid, int keyLow) {
    try {
      long key = (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48;
      long findKey = key ^ 0x4c59973c5b0aL;
      long callKey = key ^ 0L;
      int callHigh = (int) (callKey >>> 48);
      int callMid = (int) (callKey << 16 >>> 32);
      int callLow = (int) (callKey << 48 >>> 48);
      try {
        Object[] findArgs = ReflectionUtil.args(item, findKey);
        Method find = ReflectionUtil.method(-5481819077638094637L, key);
        Object delegate;
        try {
          delegate = find.invoke(this, findArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] callArgs = ReflectionUtil.args((short) callHigh, item, callMid, callLow);
        Method call = ReflectionUtil.method(-5481125888014493433L, key);
        String result;
        try {
          result = (String) call.invoke(delegate, callArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // The check runs only for a positive keyLow; for keyLow of 0 or below, a null result goes
        // back to the caller.
        if (keyLow > 0 && result == null) {
          // The method is invoked without a receiver, as a static one; its single int argument
          // matches throwFormattedError(int), for which any index other than 3 ends in
          // IllegalStateException.
          Object[] errorArgs = ReflectionUtil.args(0);
          Method error = ReflectionUtil.method(-5480944670333166275L, key);
          try {
            error.invoke(null, errorArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return result;
      } catch (IllegalStateException e) {
        // passThrough returns its argument, so this rethrows the same IllegalStateException, which
        // the outer catch then passes on unchanged.
        throw passThrough(e);
      }
    } catch (Throwable throwable) {
      throw RemoteMessagesProxy.rethrow(throwable);
    }
  }

  /**
   * Same lookup, forward and null-check sequence as getLabel, with the key kept as one long and
   * placed before the item in the forwarded call; the check runs for any key of zero or more and
   * uses error index 1.
   */
  @Override
  @NotNull
  public String getStatusText(@Nullable long key, @Nullable LicenseItem item) {
    try {
      long findKey = key ^ 0x6b2fc818fbc8L;
      long callKey = key ^ 0L;
      try {
        Object[] findArgs = ReflectionUtil.args(item, findKey);
        Method find = ReflectionUtil.method(1382198135795261457L, key);
        Object delegate;
        try {
          delegate = find.invoke(this, findArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] callArgs = ReflectionUtil.args(callKey, item);
        Method call = ReflectionUtil.method(1381919508707203669L, key);
        String result;
        try {
          result = (String) call.invoke(delegate, callArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (key >= 0L && result == null) {
          Object[] errorArgs = ReflectionUtil.args(1);
          Method error = ReflectionUtil.method(1382009883869330943L, key);
          try {
            error.invoke(null, errorArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return result;
      } catch (IllegalStateException e) {
        throw passThrough(e);
      }
    } catch (Throwable throwable) {
      throw RemoteMessagesProxy.rethrow(throwable);
    }
  }

  /**
   * Action-text form of the same sequence; the item comes first in both the lookup and the
   * forwarded call, and a null result for a non-negative key uses error index 2.
   */
  @Override
  @NotNull
  public String getActionText(@Nullable LicenseItem item, long key) {
    try {
      long findKey = key ^ 0x7ba5e7cf80f5L;
      long callKey = key ^ 0L;
      try {
        Object[] findArgs = ReflectionUtil.args(item, findKey);
        Method find = ReflectionUtil.method(7499510890385890092L, key);
        Object delegate;
        try {
          delegate = find.invoke(this, findArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] callArgs = ReflectionUtil.args(item, callKey);
        Method call = ReflectionUtil.method(7498906856115955197L, key);
        String result;
        try {
          result = (String) call.invoke(delegate, callArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (key >= 0L && result == null) {
          Object[] errorArgs = ReflectionUtil.args(2);
          Method error = ReflectionUtil.method(7498759602646501058L, key);
          try {
            error.invoke(null, errorArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return result;
      } catch (IllegalStateException e) {
        throw passThrough(e);
      }
    } catch (Throwable throwable) {
      throw RemoteMessagesProxy.rethrow(throwable);
    }
  }

  /**
   * Control flags choose the path: when ClientRequest.controlFlags() is non-null the text comes
   * back unchanged with no lookup; otherwise a null text is rejected first, then the delegate
   * found for the item formats it.
   */
  @Override
  @NotNull
  public String formatText(@Nullable LicenseItem item, @NotNull long key, @NotNull String text) {
    try {
      long findKey = key ^ 0x58e2300140acL;
      long callKey = key ^ 0L;
      int[] flags = ClientRequest.controlFlags();
      try {
        String result = text;
        if (flags == null) {
          // Error index 3 is the case throwFormattedError reports with IllegalArgumentException;
          // that exception skips the inner IllegalStateException handler and leaves through the
          // outer catch.
          if (result == null) {
            Object[] errorArgs = ReflectionUtil.args(3);
            Method error = ReflectionUtil.method(-6320290360853166437L, key);
            try {
              error.invoke(null, errorArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          Object[] findArgs = ReflectionUtil.args(item, findKey);
          Method find = ReflectionUtil.method(-6320030029173417099L, key);
          Object delegate;
          try {
            delegate = find.invoke(this, findArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] callArgs = ReflectionUtil.args(item, callKey, text);
          Method call = ReflectionUtil.method(-6320760400316945587L, key);
          try {
            result = (String) call.invoke(delegate, callArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        // Runs on both paths: for a positive key, a null result, including a null text passed
        // through when flags are set, hands error index 4 to the static method; keys of zero or
        // below return the null.
        if (key > 0L && result == null) {
          Object[] errorArgs = ReflectionUtil.args(4);
          Method error = ReflectionUtil.method(-6320290360853166437L, key);
          try {
            error.invoke(null, errorArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return result;
      } catch (IllegalStateException e) {
        throw passThrough(e);
      }
    } catch (Throwable throwable) {
      throw RemoteMessagesProxy.rethrow(throwable);
    }
  }

  /**
   * Default-text formatting: the handler comes from a reflectively read field instead of an item
   * search, and a null result for a positive key hands error index 5 to the static method.
   */
  @Override
  @NotNull
  public String formatDefaultText(long key, String text) {
    try {
      long callKey = key ^ 0L;
      try {
        Object delegate = ReflectionUtil.field(8680987547342918044L, key).get(this);
        Object[] callArgs = ReflectionUtil.args(callKey, text);
        Method call = ReflectionUtil.method(8681940168613329920L, key);
        String result;
        try {
          result = (String) call.invoke(delegate, callArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (key > 0L && result == null) {
          Object[] errorArgs = ReflectionUtil.args(5);
          Method error = ReflectionUtil.method(8681424055091615400L, key);
          try {
            error.invoke(null, errorArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return result;
      } catch (IllegalStateException e) {
        throw passThrough(e);
      }
    } catch (Throwable throwable) {
      throw RemoteMessagesProxy.rethrow(throwable);
    }
  }

  /**
   * Two-pass lookup in locateDelegate's argument order: a first search with matchAnyItem false,
   * and, when that yields the same handler that a reflectively read field holds, a second search
   * with matchAnyItem true.
   */
  private FeedbackSessionHandle findDelegate(LicenseItem item, long key) {
    try {
      // Splits the XORed key into the three parts the search takes; the retry reuses the same
      // parts unchanged.
      long lookupKey = key ^ 0x640fc011f589L;
      int lookupHigh = (int) (lookupKey >>> 48);
      int lookupMid = (int) (lookupKey << 16 >>> 32);
      int lookupLow = (int) (lookupKey << 48 >>> 48);
      int[] flags = ClientRequest.controlFlags();
      Object[] locateArgs = ReflectionUtil.args(item, (short) lookupHigh, lookupMid, false, lookupLow);
      Method locate = ReflectionUtil.method(-1664432333359151658L, key);
      FeedbackSessionHandle located;
      try {
        located = (FeedbackSessionHandle) locate.invoke(this, locateArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      try {
        Object defaults = flags;
        // For a positive key, non-null control flags return the first result at once; without
        // flags, the comparison value becomes the handler read from a field, and a different first
        // result is returned while an identical one falls through to the retry.
        if (key > 0L) {
          if (defaults != null) {
            return located;
          }
          defaults = ReflectionUtil.field(-1664638040259804925L, key).get(this);
        }
        // Identity comparison, not equals: only the very same handler instance counts as a default
        // result.
        if (located != (ErrorDialogHandler) defaults) {
          return located;
        }
      } catch (IllegalStateException e) {
        throw passThrough(e);
      }
      // Only the default handler was found; search again over all items of each request.
      Object[] retryArgs = ReflectionUtil.args(item, (short) lookupHigh, lookupMid, true, lookupLow);
      Method retry = ReflectionUtil.method(-1664432333359151658L, key);
      try {
        return (FeedbackSessionHandle) retry.invoke(this, retryArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable throwable) {
      throw RemoteMessagesProxy.rethrow(throwable);
    }
  }

  /**
   * Searches the requests reachable from this object for one that refers to the item and returns
   * that request's handler; a null item, or running out of requests while keyLow is non-negative,
   * yields the handler read from a field and cast to ErrorDialogHandler.
   */
  private FeedbackSessionHandle locateDelegate(LicenseItem item, short keyHigh, int keyMid, boolean matchAnyItem, int keyLow) {
    try {
      // Rebuilds the long key, then derives four more by XOR: one for the reference-list call, one
      // split for each item accessor, one split for the handler accessor and one for the
      // primary-item call.
      long key = (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48;
      long itemsKey = key ^ 0x5bf85712a3f0L;
      long itemKey = key ^ 0x33348d6b6085L;
      int itemHigh = (int) (itemKey >>> 48);
      int itemMid = (int) (itemKey << 16 >>> 32);
      int itemLow = (int) (itemKey << 48 >>> 48);
      long handlerKey = key ^ 0x7e481d90e326L;
      int handlerHigh = (int) (handlerKey >>> 48);
      int handlerMid = (int) (handlerKey << 16 >>> 32);
      int handlerLow = (int) (handlerKey << 48 >>> 48);
      long primaryKey = key ^ 0x65026d2331a8L;
      // Read once per search; it decides whether items are compared at all and whether an
      // unmatched request leads to the default handler.
      int[] flags = ClientRequest.controlFlags();
      try {
        // Returning here keeps a null item away from the equals calls below.
        if (item == null) {
          return (ErrorDialogHandler) ReflectionUtil.field(2121020096991704202L, key).get(this);
        }
      } catch (IllegalStateException e) {
        throw passThrough(e);
      }
      // Two reflective field reads lead from this object to an owner object and then to a storage
      // object on that owner; the search walks the values of that storage.
      Object owner = ReflectionUtil.field(2120984221911064848L, key).get(this);
      Object storage = ReflectionUtil.field(2112786740607973193L, key).get(owner);
      Object[] valuesArgs = ReflectionUtil.noArgs();
      Method values = ReflectionUtil.method(2112912411673182162L, key);
      Object requestValues;
      try {
        // A no-argument method on the storage yields an object whose own no-argument method
        // supplies the Iterator walked below.
        requestValues = values.invoke(storage, valuesArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] iteratorArgs = ReflectionUtil.noArgs();
      Method iteratorMethod = ReflectionUtil.method(2148738463602909976L, key);
      Iterator requests;
      try {
        requests = (Iterator) iteratorMethod.invoke(requestValues, iteratorArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Outer loop over requests: each pass asks for another element and fetches it through
      // methods resolved by id, or marks the default handler as next once none remain.
      nextRequest:
      while (true) {
        Object[] hasNextArgs = ReflectionUtil.noArgs();
        Method hasNext = ReflectionUtil.method(2151516136973572735L, key);
        boolean hasMore;
        try {
          hasMore = (Boolean) hasNext.invoke(requests, hasNextArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object candidate = null;
        boolean useDefault;
        if (hasMore) {
          Object[] nextArgs = ReflectionUtil.noArgs();
          Method next = ReflectionUtil.method(2150544582796824488L, key);
          try {
            candidate = next.invoke(requests, nextArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          useDefault = false;
        } else {
          useDefault = true;
        }
        while (true) {
          if (useDefault) {
            candidate = (ErrorDialogHandler) ReflectionUtil.field(2121020096991704202L, key).get(this);
            // With keyLow of zero or more, exhausting the requests ends the search with the
            // default handler.
            if (keyLow >= 0) {
              return (FeedbackSessionHandle) candidate;
            }
            useDefault = false;
            continue;
          }
          ClientRequest request = (ClientRequest) candidate;
          // matched starts as matchAnyItem: true selects comparison against every item reference
          // of the request, false selects its primary item only.
          boolean matched = matchAnyItem;
          compare:
          while (true) {
            // Items are compared only for a positive keyMid and no control flags; otherwise
            // matched keeps its matchAnyItem value, and true accepts the current request without
            // comparing.
            if (keyMid > 0 && flags == null) {
              if (matched) {
                // Compare against every item reference of the request.
                Object[] itemsArgs = ReflectionUtil.args(itemsKey);
                Method items = ReflectionUtil.method(2094160889346445647L, key);
                Iterable references;
                try {
                  references = (Iterable) items.invoke(request, itemsArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                Iterator referenceIterator = references.iterator();
                while (true) {
                  Object[] moreArgs = ReflectionUtil.noArgs();
                  Method moreMethod = ReflectionUtil.method(2151516136973572735L, key);
                  boolean more;
                  try {
                    more = (Boolean) moreMethod.invoke(referenceIterator, moreArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  if (!more) {
                    // Running out of references leaves the compare loop without the primary-item
                    // check, so a request with no matching reference is passed over.
                    break compare;
                  }
                  Object[] nextArgs = ReflectionUtil.noArgs();
                  Method next = ReflectionUtil.method(2150544582796824488L, key);
                  Object value;
                  try {
                    value = next.invoke(referenceIterator, nextArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  ItemReference reference = (ItemReference) value;
                  Object[] itemArgs = ReflectionUtil.args((short) itemHigh, itemMid, itemLow);
                  Method itemMethod = ReflectionUtil.method(2158503784172185620L, key);
                  LicenseItem other;
                  try {
                    other = (LicenseItem) itemMethod.invoke(reference, itemArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  // A match is decided by item.equals on the item the accessor returns for this
                  // reference, called with the split item key.
                  matched = item.equals(other);
                  if (keyLow <= 0) {
                    continue compare;
                  }
                  // With a positive keyLow, the first matching reference ends the search with its
                  // request's handler.
                  if (matched) {
                    Object[] handlerArgs = ReflectionUtil.args((short) handlerHigh, handlerMid, handlerLow);
                    Method handler = ReflectionUtil.method(2092534262178189229L, key);
                    try {
                      return (FeedbackSessionHandle) handler.invoke(request, handlerArgs);
                    } catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                  }
                }
              }
              // Compare against the primary item of the request.
              Object[] primaryArgs = ReflectionUtil.args(primaryKey);
              Method primaryMethod = ReflectionUtil.method(2093656103931741021L, key);
              Object primary;
              try {
                primary = primaryMethod.invoke(request, primaryArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object[] itemArgs = ReflectionUtil.args((short) itemHigh, itemMid, itemLow);
              Method itemMethod = ReflectionUtil.method(2158503784172185620L, key);
              LicenseItem other;
              try {
                other = (LicenseItem) itemMethod.invoke(primary, itemArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              // Primary-item match also uses equals, against the item the same accessor returns
              // for the primary object.
              matched = item.equals(other);
            }
            // A match, or a true matchAnyItem when comparison was skipped, returns the request's
            // handler, fetched through an accessor that takes the split handler key.
            if (matched) {
              Object[] handlerArgs = ReflectionUtil.args((short) handlerHigh, handlerMid, handlerLow);
              Method handler = ReflectionUtil.method(2092534262178189229L, key);
              try {
                return (FeedbackSessionHandle) handler.invoke(request, handlerArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            }
            break;
          }
          // Without a match, non-null control flags switch to the default handler instead of
          // trying more requests; otherwise the outer loop moves to the next request.
          if (flags != null) {
            useDefault = true;
            continue;
          }
          continue nextRequest;
        }
      }
    } catch (Throwable throwable) {
      throw RemoteMessagesProxy.rethrow(throwable);
    }
  }

  /**
   * Builds a message with String.format from strings fetched through decodeString and throws it,
   * so it never returns normally: index 3 throws IllegalArgumentException, any other index
   * IllegalStateException.
   */
  private static void throwFormattedError(int ERRORS_FORMAT_IDX) {
    // Truncated to int and passed as the id of every decodeString call, so all strings here share
    // one id.
    long $keys = 57654005116558L;
    int[] flags = ClientRequest.controlFlags();
    String $fmt;
    // The format string has two variants: one for index 3, one for every other index.
    switch (ERRORS_FORMAT_IDX) {
      case 3:
        $fmt = decodeString(-1635884670 - -9367, 1635884670 - 31055, (int) $keys);
        break;
      default:
        $fmt = decodeString(-1635884670 - -9366, 1635884670 - 13642, (int) $keys);
    }
    // Without control flags the array holds three slots for index 3 and two otherwise, matching
    // the args[2] write below, which in that case happens only for index 3.
    int size;
    if (flags != null) {
      size = ERRORS_FORMAT_IDX;
    } else if (ERRORS_FORMAT_IDX == 3) {
      size = 3;
    } else {
      size = 2;
    }
    Object[] args = new Object[size];
    // args[0] follows the same index-3 split as the format string.
    if (flags == null) {
      switch (ERRORS_FORMAT_IDX) {
        case 3:
          args[0] = decodeString(-1635884670 - -9369, -1635884670 - -(char) -31152, (int) $keys);
          break;
        default:
          args[0] = decodeString(-1635884670 - -9368, -1635884670 - -(char) -30986, (int) $keys);
      }
    }
    // With control flags set, each case also runs the ones after it.
    switch (ERRORS_FORMAT_IDX) {
      // Without control flags each case breaks after one write, so indices 1 to 5 each pick their
      // own args[1] string, and 0 or any other value takes the default one.
      default:
        args[1] = decodeString(-1635884670 - -9370, -1635884670 - -16329, (int) $keys);
        if (flags == null) {
          break;
        }
      case 1:
        args[1] = decodeString(-1635884670 - -9371, -1635884670 - -20806, (int) $keys);
        if (flags == null) {
          break;
        }
      case 2:
        args[1] = decodeString(-1635884670 - -9372, -1635884670 - -25744, (int) $keys);
        if (flags == null) {
          break;
        }
      case 3:
        args[1] = decodeString(-1635884670 - -9373, -1635884670 - -22346, (int) $keys);
        if (flags == null) {
          break;
        }
      case 4:
        args[1] = decodeString(-1635884670 - -9358, 1635884670 - (char) -28934, (int) $keys);
        if (flags == null) {
          break;
        }
      case 5:
        args[1] = decodeString(-1635884670 - -9359, 1635884670 - (char) -28971, (int) $keys);
    }
    if (ERRORS_FORMAT_IDX == 3 || flags != null) {
      args[2] = decodeString(-1635884670 - -9360, -1635884670 - -23581, (int) $keys);
    }
    // String.format fills the decoded format's placeholders from args in order; the resulting text
    // becomes the exception message.
    String $errmsg = String.format($fmt, args);
    switch (ERRORS_FORMAT_IDX) {
      case 3:
        throw new IllegalArgumentException($errmsg);
      default:
        throw new IllegalStateException($errmsg);
    }
  }

  /**
   * Returns the exception it receives unchanged, so throw passThrough(e) rethrows the same
   * instance with its original stack trace.
   */
  private static IllegalStateException passThrough(IllegalStateException e) {
    return e;
  }

  /**
   * Returns the decoded string for one table slot, decoding on first request and caching in
   * DECRYPTED_STRINGS; key and id select the slot, while group and id together set the two rolling
   * XOR keys.
   */
  private static String decodeString(int key, int group, int id) {
    // The slot is the low 16 bits of key ^ id ^ 0x2896; only 0 to 10 address the 11-entry tables,
    // and any other value raises ArrayIndexOutOfBoundsException.
    int index = (key ^ id ^ 0x2896) & 0xffff;
    // A cached slot is returned without decoding again; the check is not synchronized, so two
    // threads may both decode a slot and store equal interned strings.
    if (DECRYPTED_STRINGS[index] == null) {
      char[] chars = ENCRYPTED_STRINGS[index].toCharArray();
      int seed;
      // The first character selects the seed of both rolling keys.
      switch (chars[0] & 0xff) {
        case 0: seed = 220; break;
        case 1: seed = 17; break;
        case 2: seed = 241; break;
        case 3: seed = 96; break;
        case 4: seed = 79; break;
        case 5: seed = 245; break;
        case 6: seed = 161; break;
        case 7: seed = 49; break;
        case 8: seed = 128; break;
        case 9: seed = 90; break;
        case 10: seed = 0; break;
        case 11: seed = 140; break;
        case 12: seed = 42; break;
        case 13: seed = 223; break;
        case 14: seed = 103; break;
        case 15: seed = 48; break;
        case 16: seed = 255; break;
        case 17: seed = 25; break;
        case 18: seed = 33; break;
        case 19: seed = 102; break;
        case 20: seed = 1; break;
        case 21: seed = 106; break;
        case 22: seed = 132; break;
        case 23: seed = 237; break;
        case 24: seed = 168; break;
        case 25: seed = 200; break;
        case 26: seed = 246; break;
        case 27: seed = 64; break;
        case 28: seed = 173; break;
        case 29: seed = 81; break;
        case 30: seed = 16; break;
        case 31: seed = 125; break;
        case 32: seed = 121; break;
        case 33: seed = 8; break;
        case 34: seed = 26; break;
        case 35: seed = 137; break;
        case 36: seed = 50; break;
        case 37: seed = 252; break;
        case 38: seed = 76; break;
        case 39: seed = 178; break;
        case 40: seed = 54; break;
        case 41: seed = 232; break;
        case 42: seed = 209; break;
        case 43: seed = 22; break;
        case 44: seed = 10; break;
        case 45: seed = 112; break;
        case 46: seed = 32; break;
        case 47: seed = 152; break;
        case 48: seed = 59; break;
        case 49: seed = 73; break;
        case 50: seed = 34; break;
        case 51: seed = 203; break;
        case 52: seed = 110; break;
        case 53: seed = 249; break;
        case 54: seed = 157; break;
        case 55: seed = 143; break;
        case 56: seed = 198; break;
        case 57: seed = 97; break;
        case 58: seed = 153; break;
        case 59: seed = 193; break;
        case 60: seed = 19; break;
        case 61: seed = 194; break;
        case 62: seed = 214; break;
        case 63: seed = 248; break;
        case 64: seed = 231; break;
        case 65: seed = 234; break;
        case 66: seed = 41; break;
        case 67: seed = 47; break;
        case 68: seed = 115; break;
        case 69: seed = 236; break;
        case 70: seed = 38; break;
        case 71: seed = 67; break;
        case 72: seed = 6; break;
        case 73: seed = 151; break;
        case 74: seed = 235; break;
        case 75: seed = 94; break;
        case 76: seed = 244; break;
        case 77: seed = 165; break;
        case 78: seed = 45; break;
        case 79: seed = 197; break;
        case 80: seed = 217; break;
        case 81: seed = 4; break;
        case 82: seed = 222; break;
        case 83: seed = 199; break;
        case 84: seed = 114; break;
        case 85: seed = 127; break;
        case 86: seed = 87; break;
        case 87: seed = 28; break;
        case 88: seed = 63; break;
        case 89: seed = 60; break;
        case 90: seed = 253; break;
        case 91: seed = 126; break;
        case 92: seed = 101; break;
        case 93: seed = 216; break;
        case 94: seed = 46; break;
        case 95: seed = 224; break;
        case 96: seed = 12; break;
        case 97: seed = 104; break;
        case 98: seed = 175; break;
        case 99: seed = 146; break;
        case 100: seed = 240; break;
        case 101: seed = 169; break;
        case 102: seed = 23; break;
        case 103: seed = 176; break;
        case 104: seed = 218; break;
        case 105: seed = 70; break;
        case 106: seed = 238; break;
        case 107: seed = 221; break;
        case 108: seed = 36; break;
        case 109: seed = 108; break;
        case 110: seed = 62; break;
        case 111: seed = 78; break;
        case 112: seed = 250; break;
        case 113: seed = 144; break;
        case 114: seed = 43; break;
        case 115: seed = 56; break;
        case 116: seed = 39; break;
        case 117: seed = 113; break;
        case 118: seed = 162; break;
        case 119: seed = 123; break;
        case 120: seed = 119; break;
        case 121: seed = 138; break;
        case 122: seed = 95; break;
        case 123: seed = 195; break;
        case 124: seed = 239; break;
        case 125: seed = 171; break;
        case 126: seed = 177; break;
        case 127: seed = 89; break;
        case 128: seed = 184; break;
        case 129: seed = 147; break;
        case 130: seed = 227; break;
        case 131: seed = 251; break;
        case 132: seed = 51; break;
        case 133: seed = 83; break;
        case 134: seed = 163; break;
        case 135: seed = 148; break;
        case 136: seed = 142; break;
        case 137: seed = 170; break;
        case 138: seed = 174; break;
        case 139: seed = 230; break;
        case 140: seed = 188; break;
        case 141: seed = 225; break;
        case 142: seed = 154; break;
        case 143: seed = 75; break;
        case 144: seed = 158; break;
        case 145: seed = 71; break;
        case 146: seed = 135; break;
        case 147: seed = 149; break;
        case 148: seed = 192; break;
        case 149: seed = 92; break;
        case 150: seed = 13; break;
        case 151: seed = 133; break;
        case 152: seed = 40; break;
        case 153: seed = 35; break;
        case 154: seed = 100; break;
        case 155: seed = 72; break;
        case 156: seed = 159; break;
        case 157: seed = 5; break;
        case 158: seed = 2; break;
        case 159: seed = 219; break;
        case 160: seed = 65; break;
        case 161: seed = 130; break;
        case 162: seed = 99; break;
        case 163: seed = 122; break;
        case 164: seed = 117; break;
        case 165: seed = 201; break;
        case 166: seed = 134; break;
        case 167: seed = 98; break;
        case 168: seed = 164; break;
        case 169: seed = 44; break;
        case 170: seed = 68; break;
        case 171: seed = 226; break;
        case 172: seed = 181; break;
        case 173: seed = 242; break;
        case 174: seed = 233; break;
        case 175: seed = 179; break;
        case 176: seed = 21; break;
        case 177: seed = 207; break;
        case 178: seed = 11; break;
        case 179: seed = 57; break;
        case 180: seed = 155; break;
        case 181: seed = 210; break;
        case 182: seed = 77; break;
        case 183: seed = 160; break;
        case 184: seed = 52; break;
        case 185: seed = 24; break;
        case 186: seed = 189; break;
        case 187: seed = 166; break;
        case 188: seed = 202; break;
        case 189: seed = 183; break;
        case 190: seed = 18; break;
        case 191: seed = 182; break;
        case 192: seed = 14; break;
        case 193: seed = 7; break;
        case 194: seed = 247; break;
        case 195: seed = 58; break;
        case 196: seed = 124; break;
        case 197: seed = 105; break;
        case 198: seed = 31; break;
        case 199: seed = 196; break;
        case 200: seed = 180; break;
        case 201: seed = 80; break;
        case 202: seed = 205; break;
        case 203: seed = 120; break;
        case 204: seed = 88; break;
        case 205: seed = 53; break;
        case 206: seed = 107; break;
        case 207: seed = 150; break;
        case 208: seed = 254; break;
        case 209: seed = 74; break;
        case 210: seed = 190; break;
        case 211: seed = 215; break;
        case 212: seed = 69; break;
        case 213: seed = 9; break;
        case 214: seed = 15; break;
        case 215: seed = 208; break;
        case 216: seed = 141; break;
        case 217: seed = 116; break;
        case 218: seed = 3; break;
        case 219: seed = 156; break;
        case 220: seed = 109; break;
        case 221: seed = 29; break;
        case 222: seed = 191; break;
        case 223: seed = 187; break;
        case 224: seed = 91; break;
        case 225: seed = 20; break;
        case 226: seed = 167; break;
        case 227: seed = 185; break;
        case 228: seed = 86; break;
        case 229: seed = 206; break;
        case 230: seed = 211; break;
        case 231: seed = 145; break;
        case 232: seed = 82; break;
        case 233: seed = 204; break;
        case 234: seed = 37; break;
        case 235: seed = 66; break;
        case 236: seed = 55; break;
        case 237: seed = 27; break;
        case 238: seed = 228; break;
        case 239: seed = 139; break;
        case 240: seed = 118; break;
        case 241: seed = 243; break;
        case 242: seed = 93; break;
        case 243: seed = 131; break;
        case 244: seed = 84; break;
        case 245: seed = 172; break;
        case 246: seed = 30; break;
        case 247: seed = 129; break;
        case 248: seed = 229; break;
        case 249: seed = 111; break;
        case 250: seed = 212; break;
        case 251: seed = 186; break;
        case 252: seed = 85; break;
        case 253: seed = 136; break;
        case 254: seed = 213; break;
        // Each low-byte value from 0 to 254 has its own case, so this default serves only 255.
        default: seed = 61; break;
      }
      // Even positions are keyed by the low byte of group ^ id and odd positions by its second
      // byte, each reduced by the seed modulo 256; a low byte of 16 with seed 220 gives 16 - 220 =
      // -204, corrected to 52.
      int mask = group ^ id;
      int evenKey = (mask & 0xff) - seed;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mask & 0xffff) >>> 8) - seed;
      if (oddKey < 0) {
        oddKey += 256;
      }
      // Decoding starts at position 0, so the character that chose the seed is itself XORed with
      // evenKey and stays in the result.
      for (int i = 0; i < chars.length; i++) {
        if (i % 2 == 0) {
          chars[i] = (char) (chars[i] ^ evenKey);
          // After each character the key is rotated right by 3 within 8 bits and XORed with the
          // decoded character, so each output depends on all earlier ones of the same parity; key
          // 52 (00110100) rotates to 134 (10000110) before that XOR.
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
        } else {
          chars[i] = (char) (chars[i] ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
        }
      }
      // Interning makes equal decoded strings share one instance across the program.
      DECRYPTED_STRINGS[index] = new String(chars).intern();
    }
    return DECRYPTED_STRINGS[index];
  }

  /**
   * The cast to T is erased at runtime, so any Throwable, checked or not, is thrown as is; the
   * RuntimeException return type lets callers write throw rethrow(t) where the compiler needs a
   * statement that exits.
   */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

  /**
   * Filled by the static initializer, one unpacked segment per slot, and read only by
   * decodeString.
   */
  private static final String[] ENCRYPTED_STRINGS;
  /**
   * Decode cache parallel to ENCRYPTED_STRINGS; a null slot means that entry has not been decoded
   * yet.
   */
  private static final String[] DECRYPTED_STRINGS;

  // Unpacks two length-prefixed string tables; each segment is masked with its table's key.
  static {
    // Both tables fill this one 11-slot array; count keeps rising across tables, so the second
    // table's segments follow the first's.
    String[] segments = new String[11];
    int count = 0;
    String packed = "";
    int packedLength = ""
        .length();
    // The first segment's length is set here (42 for the first table, 20 for the second); later
    // lengths are read from the packed text itself.
    int segmentLength = '*';
    // Starts at -1 because the loop increments before reading, which puts the first segment at
    // offset 0 and each later one just past its length character.
    int position = -1;
    int segmentKey = 31;
    boolean lastTable = false;
    while (true) {
      position++;
      // Takes the next segmentLength characters; for any segment after the first, position has
      // just moved past the length character.
      char[] chars = packed.substring(position, position + segmentLength).toCharArray();
      int index = 0;
      do {
        int mask;
        // The mask cycles through seven values by position within the segment, so position 7
        // reuses position 0's mask.
        switch (index % 7) {
          case 0:
            mask = 118;
            break;
          case 1:
            mask = 12;
            break;
          case 2:
            mask = 66;
            break;
          case 3:
            mask = 79;
            break;
          case 4:
            mask = 97;
            break;
          case 5:
            mask = 28;
            break;
          default:
            mask = 84;
            break;
        }
        // Each character is XORed with segmentKey ^ mask; in the first table position 0 uses 31 ^
        // 118 = 105, and in the second 104 ^ 118 = 30.
        chars[index] = (char) (chars[index] ^ (segmentKey ^ mask));
        index++;
      } while (index < chars.length);
      segments[count++] = new String(chars).intern();
      // Moves to the character after the segment; while that is still inside the packed text, it
      // holds the next segment's length.
      position += segmentLength;
      if (position < packedLength) {
        segmentLength = packed.charAt(position);
        continue;
      }
      // The end of the first table switches to the second, with its own key and first length; the
      // end of the second ends the loop.
      if (lastTable) {
        break;
      }
      packed = "";
      packedLength = ""
          .length();
      segmentLength = '\u0014';
      position = -1;
      segmentKey = 104;
      lastTable = true;
    }
    ENCRYPTED_STRINGS = segments;
    // The cache starts empty at the same size as the segment array, so decodeString fills slots
    // only on demand.
    DECRYPTED_STRINGS = new String[11];
  }
}
