/*
 * Wraps a SessionListener delegate handed to the Channel superclass and, for each callback, first
 * makes a reflective call on an object returned by a static lookup and then invokes a method on a
 * SessionListener read back from this instance. The constructor clears a field, registers a
 * ButtonHandler with the endpoint, and subscribes two consumers on that stored listener: one
 * reacts to non-null ClientEvents and the other swaps in each new ItemDetail. Each method turns a
 * long key into extra arguments by XOR with constants and, for some of them, by splitting the
 * result into short, int and int parts. The static initializer and decryptString rebuild and cache
 * three strings that are used only to build the IllegalStateException message. Every exception
 * thrown in a reflective step leaves its method through sneakyThrow without being wrapped.
 */
package com.intellij.ide.remote.proxy2;

import com.intellij.ide.remote.ClientContext;
import com.intellij.ide.consent.RemoteEndpoint;
import com.intellij.ide.event.log.HandlerRef;
import com.intellij.ide.remote.proxy.Checkpoint;
import com.intellij.ide.remote.proxy.ClientEvent;
import com.intellij.ide.remote.proxy.ConsentSettings;
import com.intellij.ide.remote.proxy.ItemDetail;
import com.intellij.ide.remote.proxy.Marker;
import com.intellij.ide.remote.proxy.SessionListener;
import com.jetbrains.codeWithMe.model.f;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.CompletionStage;
import java.util.function.Consumer;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

// Fields and methods are resolved reflectively from encoded keys; each key is split
// into a short and two ints when it is passed on as lookup arguments.
class RemoteSessionProxy extends Channel<SessionListener> implements SessionListener {

  /**
   * Nullable ItemDetail slot of this proxy; the constructor and its consumers reach instance state
   * only through reflective lookups, not through this name.
   */
  @Nullable private ItemDetail listener;
  /**
   * Three encoded strings filled by the static initializer; decryptString indexes into this array.
   */
  private static final String[] encryptedStrings;
  /**
   * Lazy cache parallel to encryptedStrings: slot i stays null until decryptString first decodes
   * entry i, then holds the interned result.
   */
  private static final String[] decryptedStrings;

  // Per-string shift, selected by the low byte of the first encrypted character.
  private static final int[] DECRYPT_TABLE = {
      178, 89, 146, 248, 106, 244, 34, 126, 87, 214,
      75, 186, 19, 59, 168, 48, 219, 70, 237, 58,
      27, 15, 102, 51, 138, 78, 71, 183, 175, 134,
      96, 60, 223, 86, 187, 46, 64, 45, 26, 0,
      245, 119, 136, 252, 4, 199, 113, 53, 122, 139,
      115, 5, 116, 180, 203, 233, 159, 226, 61, 107,
      160, 81, 190, 167, 151, 208, 108, 123, 95, 88,
      197, 253, 200, 47, 148, 154, 227, 85, 99, 217,
      216, 100, 21, 177, 63, 52, 153, 141, 205, 104,
      238, 101, 157, 23, 171, 213, 112, 1, 220, 246,
      140, 6, 84, 72, 54, 56, 32, 169, 49, 231,
      236, 80, 91, 191, 39, 9, 18, 73, 62, 173,
      192, 243, 120, 55, 230, 188, 79, 149, 90, 234,
      239, 247, 228, 210, 143, 241, 161, 117, 93, 36,
      135, 202, 170, 13, 155, 7, 249, 221, 8, 232,
      181, 76, 41, 109, 31, 83, 211, 198, 33, 44,
      74, 179, 22, 194, 164, 132, 3, 128, 255, 103,
      137, 166, 11, 82, 77, 66, 144, 68, 92, 145,
      150, 254, 225, 111, 110, 174, 224, 196, 129, 130,
      69, 16, 12, 133, 147, 162, 182, 242, 124, 165,
      65, 218, 29, 250, 163, 38, 50, 215, 40, 20,
      42, 114, 251, 14, 158, 105, 57, 185, 98, 193,
      25, 152, 37, 125, 67, 176, 204, 127, 24, 184,
      94, 229, 35, 131, 30, 10, 17, 207, 235, 222,
      97, 206, 118, 142, 240, 121, 43, 212, 156, 209,
      189, 2, 28, 195, 201, 172
  };

  static {
    // Splits the packed text into chunks, decodes each chunk by a repeating XOR and stores the
    // results in order.
    String[] strings = new String[3];
    int count = 0;
    String packed = "";
    int packedLength = "".length();
    // The first chunk length comes from this char literal; each later length is read from the
    // packed text itself.
    int chunkLength = '*';
    // Starts at -1 because the loop pre-increments it, so the first chunk begins at 0 and each
    // later pass steps over the length character that sits before its chunk.
    int offset = -1;
    while (true) {
      offset++;
      char[] chars = packed.substring(offset, offset + chunkLength).toCharArray();
      int position = 0;
      do {
        int mask;
        // The mask cycles every seven characters by position, so positions 1 and 8 both use case
        // 1.
        switch (position % 7) {
          case 0:
            mask = 78;
            break;
          case 1:
            mask = 111;
            break;
          case 2:
            mask = 90;
            break;
          case 3:
            mask = 85;
            break;
          case 4:
            mask = 96;
            break;
          case 5:
            mask = 106;
            break;
          default:
            mask = 28;
            break;
        }
        // XOR with the same value twice restores a character, so one routine serves both
        // directions.
        chars[position] = (char) (chars[position] ^ (65 ^ mask));
        position++;
      } while (position < chars.length);
      // The array has exactly three slots, so the packed text must yield at most three chunks or
      // this store throws ArrayIndexOutOfBoundsException.
      strings[count++] = new String(chars).intern();
      // Stops once the next offset reaches the packed length; otherwise the character at that
      // offset becomes the next chunk's length.
      if ((offset += chunkLength) < packedLength) {
        chunkLength = packed.charAt(offset);
      } else {
        break;
      }
    }
    encryptedStrings = strings;
    // Decoded forms start empty and are filled on demand by decryptString.
    decryptedStrings = new String[3];
  }

  /**
   * The key feeds every reflective lookup here, and its sign also chooses the flag branch at the
   * end.
   */
  RemoteSessionProxy(long key, SessionListener delegate, RemoteEndpoint endpoint) {
    super(delegate);
    long handlerKey = key ^ 0x1a10e0b36e5L;
    // Splits the 64-bit value into bits 63-48, bits 47-16 and bits 15-0; for example
    // 0x0001000000020003 gives 1, 2 and 3.
    int handlerHigh = (int) (handlerKey >>> 48);
    int handlerMid = (int) (handlerKey << 16 >>> 32);
    int handlerLow = (int) (handlerKey << 48 >>> 48);
    // subscriptionKey is passed unchanged to both subscriptions below.
    long subscriptionKey = key ^ 0x2f4301d760e5L;
    try {
      // Called only for its effect here; the returned array is ignored.
      TextUtils.getFlags();
      // Clears a field of this instance before the handler and the subscriptions below are
      // registered.
      f.c(4168664667872156800L, key).set(this, null);
      try {
        // The ButtonHandler gets this proxy and the endpoint; the cast to short keeps only the low
        // 16 bits of handlerHigh.
        Object[] handlerArgs = f.a(new ButtonHandler(this, endpoint), (short) handlerHigh, handlerMid, handlerLow);
        Method registerHandler = f.d(4571077051488935248L, key);
        try {
          registerHandler.invoke(endpoint, handlerArgs);
        } catch (InvocationTargetException e) {
          // Unwraps the reflective wrapper so the callee's own exception reaches the outer catch
          // and is rethrown as-is by sneakyThrow.
          throw e.getTargetException();
        }
        // Reads the SessionListener stored on this instance; the second subscription reads it
        // again with the same lookup key.
        SessionListener eventTarget = (SessionListener) f.c(4172015340565570483L, key).get(this);
        Object[] eventArgs = f.a(f.c(4541834148755384752L, key).get(null), subscriptionKey, (Consumer<ClientEvent>) event -> {
          try {
            // A fixed key is used rather than the constructor's, so the derived arguments are the
            // same for every event.
            long eventKey = 64827151314810L;
            long serviceKey = eventKey ^ 0x706e6b2fd0c5L;
            int serviceHigh = (int) (serviceKey >>> 48);
            int serviceMid = (int) (serviceKey << 16 >>> 32);
            int serviceLow = (int) (serviceKey << 48 >>> 48);
            long notifyKey = eventKey ^ 0x168d111fbcc4L;
            int notifyHigh = (int) (notifyKey >>> 48);
            int notifyMid = (int) (notifyKey << 16 >>> 32);
            int notifyLow = (int) (notifyKey << 48 >>> 48);
            try {
              // Null events are ignored; the event object itself is never passed on, so only its
              // arrival triggers the lookup and call.
              if (event != null) {
                Object[] serviceArgs = f.a((short) serviceHigh, serviceMid, serviceLow);
                Method getService = f.d(7988479983216437168L, eventKey);
                Object service;
                try {
                  service = getService.invoke(null, serviceArgs);
                } catch (InvocationTargetException ex) {
                  throw ex.getTargetException();
                }
                Object[] notifyArgs = f.a((short) notifyHigh, notifyMid,
                    f.c(7846635127335253475L, eventKey).get(null), notifyLow);
                Method notifyMethod = f.d(7843411001859195825L, eventKey);
                try {
                  notifyMethod.invoke(service, notifyArgs);
                } catch (InvocationTargetException ex) {
                  throw ex.getTargetException();
                }
              }
            } catch (IllegalStateException ex) {
              // passThrough returns the same exception, which the outer Throwable catch then
              // rethrows unchanged.
              throw passThrough(ex);
            }
          } catch (Throwable t) {
            // sneakyThrow lets checked exceptions escape Consumer.accept, which declares none.
            throw sneakyThrow(t);
          }
        });
        // The subscribe method is resolved with the same id and key as the one used for the detail
        // subscription below.
        Method subscribeEvents = f.d(4548439112784368206L, key);
        try {
          subscribeEvents.invoke(eventTarget, eventArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        SessionListener detailTarget = (SessionListener) f.c(4172015340565570483L, key).get(this);
        // Second subscription: a different static value, the same subscriptionKey and an
        // ItemDetail consumer.
        Object[] detailArgs = f.a(f.c(4610091773388424984L, key).get(null), subscriptionKey, (Consumer<ItemDetail>) detail -> {
          try {
            long detailKey = 58306077380933L;
            long attachKey = detailKey ^ 0x62a37a4ee9dcL;
            // Reads the stored detail before overwriting it, so the static call gets the old value
            // first and the new one last; swapping these two lines would pass the new detail
            // twice.
            ItemDetail previous = (ItemDetail) f.c(-3033405820206763843L, detailKey).get(this);
            f.c(-3033405820206763843L, detailKey).set(this, detail);
            // Argument order is previous, attachKey, new detail, matching a static method taking
            // ItemDetail, long, ItemDetail.
            Object[] attachArgs = f.a(previous, attachKey, detail);
            Method attach = f.d(-3033188871131726750L, detailKey);
            try {
              attach.invoke(null, attachArgs);
            } catch (InvocationTargetException ex) {
              throw ex.getTargetException();
            }
          } catch (Throwable t) {
            throw sneakyThrow(t);
          }
        });
        Method subscribeDetails = f.d(4548439112784368206L, key);
        try {
          subscribeDetails.invoke(detailTarget, detailArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        int[] contextFlags = ClientContext.getFlags();
        // For key >= 0: flags already present returns early and leaves TextUtils untouched, while
        // null flags are replaced by a new three-element array; for key < 0 the value is passed on
        // as-is, even if null.
        if (key >= 0L) {
          if (contextFlags != null) {
            return;
          }
          contextFlags = new int[3];
        }
        TextUtils.setFlags(contextFlags);
      } catch (IllegalStateException e) {
        throw passThrough(e);
      }
    } catch (Throwable t) {
      // Everything thrown above, including checked exceptions unwrapped from reflective calls,
      // leaves the constructor undeclared.
      throw sneakyThrow(t);
    }
  }

  /**
   * Fixed order: fetch an object statically, call one of this instance's own methods with ownKey,
   * call the fetched object with callKey, a static value and that result, then forward to the
   * delegate.
   */
  @Override
  public void notifyStarted(long key) {
    try {
      long serviceKey = key ^ 0x126d2f43d83bL;
      int serviceHigh = (int) (serviceKey >>> 48);
      int serviceMid = (int) (serviceKey << 16 >>> 32);
      int serviceLow = (int) (serviceKey << 48 >>> 48);
      long ownKey = key ^ 0x5fc4389bac53L;
      long callKey = key ^ 0x55dbb03286a0L;
      // XOR with 0 leaves the key unchanged, so the delegate receives the caller's key.
      long delegateKey = key ^ 0L;
      Object[] serviceArgs = f.a((short) serviceHigh, serviceMid, serviceLow);
      Method getService = f.d(7359631911632973646L, key);
      Object service;
      try {
        service = getService.invoke(null, serviceArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Static value read once and passed as the middle argument of the call on the fetched
      // object.
      Object constant = f.c(7216252092753417594L, key).get(null);
      Object[] ownArgs = f.a(ownKey);
      Method ownMethod = f.d(7225281017632048334L, key);
      Object ownValue;
      try {
        // Invoked on this proxy itself; its result becomes the last argument of the next call.
        ownValue = ownMethod.invoke(this, ownArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] callArgs = f.a(callKey, constant, ownValue);
      Method call = f.d(7216175596169780254L, key);
      try {
        // If this call throws, the delegate below is not reached.
        call.invoke(service, callArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      SessionListener delegate = (SessionListener) f.c(7140926972302489935L, key).get(this);
      Object[] delegateArgs = f.a(delegateKey);
      Method delegateMethod = f.d(7217950656545640946L, key);
      try {
        delegateMethod.invoke(delegate, delegateArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Takes no key, so a fixed one drives the lookups; returns whatever the delegate method
   * produces, after the call on the fetched object.
   */
  @Override
  public CompletionStage<Void> requestCompletion() {
    try {
      long key = 103608317247041L;
      long serviceKey = key ^ 0x14a0e48d41feL;
      int serviceHigh = (int) (serviceKey >>> 48);
      int serviceMid = (int) (serviceKey << 16 >>> 32);
      int serviceLow = (int) (serviceKey << 48 >>> 48);
      long callKey = key ^ 0x32984f19749L;
      Object[] serviceArgs = f.a((short) serviceHigh, serviceMid, serviceLow);
      Method getService = f.d(-6846698612738421L, key);
      Object service;
      try {
        service = getService.invoke(null, serviceArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] callArgs = f.a(callKey);
      Method call = f.d(-152131188844794383L, key);
      try {
        call.invoke(service, callArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      SessionListener delegate = (SessionListener) f.c(-370229810349809526L, key).get(this);
      Object[] delegateArgs = f.d();
      Method delegateMethod = f.d(-369406424228312511L, key);
      try {
        // The raw cast is unchecked; a delegate result of another type fails with
        // ClassCastException here.
        return (CompletionStage) delegateMethod.invoke(delegate, delegateArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Same two-step shape as requestCompletion with its own fixed key, but the delegate's result is
   * discarded.
   */
  @Override
  public void dispose() {
    try {
      long key = 123879696224376L;
      long serviceKey = key ^ 0x3a3129356fc7L;
      int serviceHigh = (int) (serviceKey >>> 48);
      int serviceMid = (int) (serviceKey << 16 >>> 32);
      int serviceLow = (int) (serviceKey << 48 >>> 48);
      long callKey = key ^ 0x635be3c81289L;
      Object[] serviceArgs = f.a((short) serviceHigh, serviceMid, serviceLow);
      Method getService = f.d(-3324076095842182990L, key);
      Object service;
      try {
        service = getService.invoke(null, serviceArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] callArgs = f.a(callKey);
      Method call = f.d(-3105429056686138725L, key);
      try {
        call.invoke(service, callArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      SessionListener delegate = (SessionListener) f.c(-3105931905813524813L, key).get(this);
      Object[] delegateArgs = f.d();
      Method delegateMethod = f.d(-3105454854119556859L, key);
      try {
        delegateMethod.invoke(delegate, delegateArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Unlike dispose, callKey is split into short, int and int parts like the service key instead of
   * being passed as one long.
   */
  @Override
  public void close() {
    try {
      long key = 70684260630899L;
      long serviceKey = key ^ 0xad2a243beccL;
      int serviceHigh = (int) (serviceKey >>> 48);
      int serviceMid = (int) (serviceKey << 16 >>> 32);
      int serviceLow = (int) (serviceKey << 48 >>> 48);
      // Both derived keys come from the same fixed key, so their parts are identical on every
      // call.
      long callKey = key ^ 0x788de55a8232L;
      int callHigh = (int) (callKey >>> 48);
      int callMid = (int) (callKey << 16 >>> 32);
      int callLow = (int) (callKey << 48 >>> 48);
      Object[] serviceArgs = f.a((short) serviceHigh, serviceMid, serviceLow);
      Method getService = f.d(60150452318325177L, key);
      Object service;
      try {
        service = getService.invoke(null, serviceArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] callArgs = f.a((short) callHigh, callMid, callLow);
      Method call = f.d(426944165052256486L, key);
      try {
        call.invoke(service, callArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      SessionListener delegate = (SessionListener) f.c(427476379971887032L, key).get(this);
      Object[] delegateArgs = f.d();
      Method delegateMethod = f.d(426879018079757745L, key);
      try {
        delegateMethod.invoke(delegate, delegateArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Same order as dispose: the fetched object is called before the delegate, so a failure there
   * skips the delegate.
   */
  @Override
  public void reset() {
    try {
      long key = 5591612876071L;
      long serviceKey = key ^ 0x4f8e3265da98L;
      int serviceHigh = (int) (serviceKey >>> 48);
      int serviceMid = (int) (serviceKey << 16 >>> 32);
      int serviceLow = (int) (serviceKey << 48 >>> 48);
      long callKey = key ^ 0x3e0419202a2aL;
      Object[] serviceArgs = f.a((short) serviceHigh, serviceMid, serviceLow);
      Method getService = f.d(7242342183270165997L, key);
      Object service;
      try {
        service = getService.invoke(null, serviceArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] callArgs = f.a(callKey);
      Method call = f.d(7027625451683160205L, key);
      try {
        call.invoke(service, callArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      SessionListener delegate = (SessionListener) f.c(7042212392674950124L, key).get(this);
      Object[] delegateArgs = f.d();
      Method delegateMethod = f.d(7027686559655591176L, key);
      try {
        delegateMethod.invoke(delegate, delegateArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Only forwards the unchanged key to the delegate; unlike the other callbacks, no static lookup
   * or call comes first.
   */
  @Override
  public void forward(long key) {
    try {
      long delegateKey = key ^ 0L;
      SessionListener delegate = (SessionListener) f.c(-1312095449997445220L, key).get(this);
      Object[] delegateArgs = f.a(delegateKey);
      Method delegateMethod = f.d(-1532919285236706300L, key);
      try {
        delegateMethod.invoke(delegate, delegateArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Same two-step shape as dispose with its own fixed key and lookup ids.
   */
  @Override
  public void flush() {
    try {
      long key = 52841915023265L;
      long serviceKey = key ^ 0x7a94e3ee401eL;
      int serviceHigh = (int) (serviceKey >>> 48);
      int serviceMid = (int) (serviceKey << 16 >>> 32);
      int serviceLow = (int) (serviceKey << 48 >>> 48);
      long callKey = key ^ 0x5275e2eb08a8L;
      Object[] serviceArgs = f.a((short) serviceHigh, serviceMid, serviceLow);
      Method getService = f.d(-141930721434486933L, key);
      Object service;
      try {
        service = getService.invoke(null, serviceArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] callArgs = f.a(callKey);
      Method call = f.d(-359810975149368844L, key);
      try {
        call.invoke(service, callArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      SessionListener delegate = (SessionListener) f.c(-343184212327276182L, key).get(this);
      Object[] delegateArgs = f.d();
      Method delegateMethod = f.d(-359778746010786774L, key);
      try {
        delegateMethod.invoke(delegate, delegateArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Like notifyStarted, but no static value is read and the service call receives the own-method
   * result first and callKey second.
   */
  @Override
  public void pause(long key) {
    try {
      long serviceKey = key ^ 0x77c86b7e545fL;
      int serviceHigh = (int) (serviceKey >>> 48);
      int serviceMid = (int) (serviceKey << 16 >>> 32);
      int serviceLow = (int) (serviceKey << 48 >>> 48);
      long ownKey = key ^ 0x3a617ca62037L;
      long callKey = key ^ 0x7251f4392a0fL;
      long delegateKey = key ^ 0L;
      Object[] serviceArgs = f.a((short) serviceHigh, serviceMid, serviceLow);
      Method getService = f.d(-1565335541631769814L, key);
      Object service;
      try {
        service = getService.invoke(null, serviceArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] ownArgs = f.a(ownKey);
      // Resolved and invoked on this proxy with ownKey before the service call, whose arguments
      // depend on it.
      Method ownMethod = f.d(-1720023863843534678L, key);
      Object ownValue;
      try {
        ownValue = ownMethod.invoke(this, ownArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] callArgs = f.a(ownValue, callKey);
      Method call = f.d(-1206678925354118565L, key);
      try {
        call.invoke(service, callArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      SessionListener delegate = (SessionListener) f.c(-1189567563669572309L, key).get(this);
      Object[] delegateArgs = f.a(delegateKey);
      Method delegateMethod = f.d(-1638649376047516832L, key);
      try {
        delegateMethod.invoke(delegate, delegateArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Acts only when the static check over previous and current returns true; current is used only
   * in that check, while the handler is derived from previous alone.
   */
  private static void attachListener(@Nullable ItemDetail previous, @Nullable long key, @Nullable ItemDetail current) {
    try {
      long compatibleKey = key ^ 0x2efd7f5fd2f7L;
      long serviceKey = key ^ 0x1d3fdf358726L;
      int serviceHigh = (int) (serviceKey >>> 48);
      int serviceMid = (int) (serviceKey << 16 >>> 32);
      int serviceLow = (int) (serviceKey << 48 >>> 48);
      long handlerKey = key ^ 0x270085860710L;
      long callKey = key ^ 0x249212ec533bL;
      try {
        Object[] compatibleArgs = f.a(previous, current, compatibleKey);
        Method checkCompatible = f.d(4339254187197109577L, key);
        boolean compatible;
        try {
          // Unboxing the Boolean throws NullPointerException if the reflective call returns null.
          compatible = (Boolean) checkCompatible.invoke(null, compatibleArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (compatible) {
          Object[] serviceArgs = f.a((short) serviceHigh, serviceMid, serviceLow);
          Method getService = f.d(4125197658295201875L, key);
          Object service;
          try {
            service = getService.invoke(null, serviceArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] handlerArgs = f.a(previous, handlerKey);
          // Looks up a handler for the previous detail statically, then passes it with callKey to
          // the fetched object.
          Method getHandler = f.d(4339474163335715546L, key);
          Object handler;
          try {
            handler = getHandler.invoke(null, handlerArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] callArgs = f.a(handler, callKey);
          Method call = f.d(4339421028004622592L, key);
          try {
            call.invoke(service, callArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (IllegalStateException e) {
        throw passThrough(e);
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * With null flags the result is just whether first is a ConsentSettings; otherwise, for key >= 0
   * a null first gives false and the ConsentSettings test moves to second.
   */
  private static boolean isCompatible(@Nullable ItemDetail first, @Nullable ItemDetail second, long key) {
    int[] flags = TextUtils.getFlags();
    try {
      ItemDetail checked = first;
      if (key >= 0L && flags != null) {
        if (checked == null) {
          return false;
        }
        checked = second;
      }
      // instanceof is false for null, so a null checked value is never treated as ConsentSettings.
      boolean consent = checked instanceof ConsentSettings;
      if (flags == null) {
        return consent;
      }
      if (consent) {
        // Example: key 5, flags present, first a Marker and second a ConsentSettings gives true;
        // with a negative key the ConsentSettings test is made on first instead.
        return first instanceof Marker;
      }
      // Reached when the tested value is not ConsentSettings; a null second yields false.
      return second instanceof Checkpoint;
    } catch (IllegalStateException e) {
      throw passThrough(e);
    }
  }

  @NotNull
  private static HandlerRef findOrCreate(@Nullable ItemDetail detail, long key) {
    try {
      long lookupKey = key ^ 0x4b0b21f1d6b0L;
      int[] flags = TextUtils.getFlags();
      Object[] lookupArgs = f.a(detail, lookupKey);
      Method lookup = f.d(4263511554894438603L, key);
      HandlerRef found;
      try {
        found = (HandlerRef) lookup.invoke(null, lookupArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      HandlerRef result = found;
      try {
        if (flags != null) {
          // found and result are equal here, so this keeps the found value or substitutes the
          // static one.
          result = result != null ? found
              : (HandlerRef) f.c(4335154527111703696L, key).get(null);
        }
      } catch (IllegalStateException e) {
        throw passThrough(e);
      }
      try {
        // Only non-negative keys trigger the report, for example key 7 with a null result; the
        // report never replaces result, so null can still be returned.
        if (key >= 0L && result == null) {
          Object[] reportArgs = f.a(0);
          Method report = f.d(4263756157277460713L, key);
          try {
            report.invoke(null, reportArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return result;
      } catch (IllegalStateException e) {
        throw passThrough(e);
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Always throws; it never returns normally, and every string it uses is decoded with the same
   * seed.
   */
  private static void throwIllegalState(int index) {
    long seed = 136716429527348L;
    // The first decoded string is the format and the next two fill its placeholders.
    String message = String.format(decryptString(969393720 + 30914, -969393720 + -(char) -32248, (int) seed),
        decryptString(969393720 + 30915, 969393720 + (char) -27010, (int) seed),
        decryptString(969393720 + 30912, 969393720 + (char) -22595, (int) seed));
    throw new IllegalStateException(message);
  }

  /**
   * Returns its argument so call sites can write throw passThrough(e) and rethrow the very same
   * object.
   */
  private static IllegalStateException passThrough(IllegalStateException e) {
    return e;
  }

  private static String decryptString(int id, int salt, int seed) {
    // Only the low 16 bits of the mixed value pick the slot, so id and seed must land on 0, 1 or
    // 2, or the array access throws.
    int index = (id ^ seed ^ 0xffffb7ce) & 0xffff;
    // Each slot is decoded once; the cache ignores salt, so the first salt used for a slot decides
    // the text every later call gets.
    if (decryptedStrings[index] == null) {
      char[] chars = encryptedStrings[index].toCharArray();
      // The table entry is picked by the low byte of the first character before that character is
      // changed.
      int shift = DECRYPT_TABLE[chars[0] & 0xff];
      int mixed = salt ^ seed;
      // Even positions start from the low byte of salt ^ seed minus the shift, wrapped into 0-255;
      // for example 10 minus 20 gives -10, then 246.
      int evenKey = (mixed & 0xff) - shift;
      if (evenKey < 0) {
        evenKey += 256;
      }
      // Odd positions take bits 8-15 of salt ^ seed and wrap the same way.
      int oddKey = ((mixed & 0xffff) >>> 8) - shift;
      if (oddKey < 0) {
        oddKey += 256;
      }
      for (int position = 0; position < chars.length; position++) {
        if (position % 2 == 0) {
          chars[position] = (char) (chars[position] ^ evenKey);
          // Rotates the 8-bit key right by 3 and mixes in the just-decoded character, so each
          // character depends on all earlier ones of the same parity.
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[position]) & 0xff;
        } else {
          chars[position] = (char) (chars[position] ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[position]) & 0xff;
        }
      }
      decryptedStrings[index] = new String(chars).intern();
    }
    return decryptedStrings[index];
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The cast to T is erased at runtime, so the throwable is thrown unchanged; the
    // RuntimeException return type is never produced and only lets callers write throw
    // sneakyThrow(t).
    throw (T) thrown;
  }
}
