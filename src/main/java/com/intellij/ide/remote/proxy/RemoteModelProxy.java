/*
 * Keeps, per flag, the last published value and a list of consumers, and builds derived
 * subscriptions on top of them. Publishing wraps the value in a ResourceKeys holder and stores it.
 * It then checks the value against the previous one and passes it to the consumers registered for
 * that flag. Subscribing adds a consumer and, for a non-negative id, hands it the stored value at
 * once. Pairing, mapping and combining attach consumers that read the other flag's stored value,
 * then pass on a Pair or publish a computed value to a target flag. The overridden methods reach
 * their fields and calls through ReflectionUtil lookups keyed by 64-bit numbers, and they rethrow
 * the invoked code's own throwables unchecked.
 */
package com.intellij.ide.remote.proxy;

import com.intellij.ide.remote.Token;
import com.intellij.ide.consent2.ComponentFactory;
import com.intellij.openapi.util.Pair;
import com.jetbrains.codeWithMe.model.ReflectionUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;

import org.jetbrains.annotations.NotNull;

/**
 * Each instance owns its factory and two flag-keyed HashMaps; the token array and both string
 * tables are static and shared by all instances.
 */
public class RemoteModelProxy implements DocumentChangeHandler {

  /**
   * Set once in the constructor, after the null check, and never reassigned.
   */
  private final @NotNull ComponentFactory factory;

  /**
   * Maps a flag to its consumers; the Consumer<?> element type lets one map hold listeners for
   * flags of any value type.
   */
  private final Map<Flags<?>, List<Consumer<?>>> listeners = new HashMap<>();

  // last value published per flag
  private final Map<Flags<?>, ResourceKeys<?>> values = new HashMap<>();

  /**
   * Static and mutable through setTokens; the initializer sets it to a fresh three-element array
   * before decoding starts, and getTokens hands out that same array, not a copy.
   */
  private static Token[] tokens;
  /**
   * Decoded table entries, still encrypted, seven slots; decryptString reads entry i only while
   * stringCache[i] is still empty.
   */
  private static final String[] encryptedStrings;
  /**
   * Plain-text results per index, filled lazily by decryptString; it has the same length as
   * encryptedStrings, so one index addresses both.
   */
  private static final String[] stringCache;

  // decodes the string table in two parts, each made of length-prefixed chunks
  static {
    String[] decoded = new String[7];
    int count = 0;
    String data = "";
    int dataLength = "".length();
    // The first chunk's length comes from this char constant; each later length is read from the
    // data char that follows the chunk just decoded.
    int chunkLength = '>';
    setTokens(new Token[3]);
    // Starting key for the first part; the second part switches to its own key and first length
    // further down.
    int key = 2;
    boolean lastPart = false;
    int pos = -1;
    while (true) {
      // pos starts at -1 and is advanced past the length char before slicing, so each chunk begins
      // right after the char that gave its length.
      pos++;
      char[] chars = data.substring(pos, pos + chunkLength).toCharArray();
      int j = 0;
      do {
        int mask;
        // Each char is XORed with key ^ mask, with the mask cycling through seven values by
        // position, so position 7 reuses the mask of position 0.
        switch (j % 7) {
          case 0: mask = 127; break;
          case 1: mask = 33; break;
          case 2: mask = 23; break;
          case 3: mask = 41; break;
          case 4: mask = 49; break;
          case 5: mask = 109; break;
          default: mask = 51; break;
        }
        chars[j] = (char) (chars[j] ^ (key ^ mask));
        j++;
      } while (j < chars.length);
      // Interning lets equal decoded strings share one instance; count grows by one per chunk
      // across both parts and must stay within the array's seven slots.
      decoded[count++] = new String(chars).intern();
      pos += chunkLength;
      // More data after this chunk means the char at pos gives the next chunk's length; otherwise
      // the current part is finished.
      if (pos < dataLength) {
        chunkLength = data.charAt(pos);
        continue;
      }
      // lastPart is false only while the first part is being read, so the loop ends once the
      // second part runs out.
      if (lastPart) {
        break;
      }
      lastPart = true;
      data = "";
      dataLength = "".length();
      chunkLength = '\t';
      key = 72;
      pos = -1;
    }
    encryptedStrings = decoded;
    // Starts with all slots null; decryptString fills a slot the first time that index is
    // requested.
    stringCache = new String[7];
  }

  /**
   * A null factory goes to throwError with code 0, which never returns normally, so the field
   * assignment runs only for non-null input.
   */
  public RemoteModelProxy(@NotNull ComponentFactory componentFactory, long lifetime) {
    if (componentFactory == null) {
      throwError(0);
    }

    this.factory = componentFactory;
  }

  @Override
  public @NotNull ComponentFactory session(short expectedIntersectionLength, int rdDispatcher, int rdRecorder) {
    try {
      // the three parts make up the lookup key for the reflective calls
      long key = (long) expectedIntersectionLength << 48 | (long) rdDispatcher << 32 >>> 16 | (long) rdRecorder << 48 >>> 48;
      try {
        ComponentFactory result = (ComponentFactory) ReflectionUtil.field(-9063529478675204489L, key).get(this);
        if (result == null) {
          Object[] args = ReflectionUtil.args(1);
          Method method = ReflectionUtil.method(-9063612848153205073L, key);
          try {
            // invoke with a null target calls the resolved method as a static method; its return
            // value is discarded.
            method.invoke(null, args);
          } catch (InvocationTargetException e) {
            // Unwrapping InvocationTargetException rethrows the invoked method's own exception, so
            // callers see the same throwable a direct call would give; every reflective call below
            // follows this pattern.
            throw e.getTargetException();
          }
        }
        return result;
      } catch (IllegalArgumentException e) {
        // passThrough returns the same object, so the IllegalArgumentException leaves unchanged,
        // and the outer catch rethrows it as is as well.
        throw passThrough(e);
      }
    } catch (Throwable t) {
      // rethrow throws its argument unchecked, so checked throwables from reflective calls leave
      // this method without wrapping, although the signature declares none.
      throw rethrow(t);
    }
  }

  /**
   * Fetches the flag's consumer list from one reflectively read map and adds the consumer to it,
   * then reads the flag's holder from a second map; the returned handle removes the same consumer
   * from the same list object fetched here.
   */
  @Override
  public EmptyBox addListener(Flags flags, long entityId, Consumer consumer) {
    try {
      Object listenerMap = ReflectionUtil.field(6813901677653969764L, entityId).get(this);
      // The function ignores its flag argument and builds a CopyOnWriteArrayList, whose iterators
      // work on a snapshot, so a list made through it tolerates adds and removes while it is being
      // iterated.
      Object[] lookupArgs = ReflectionUtil.args(flags, (Function<Flags, List>) flag -> new CopyOnWriteArrayList<>());
      Method lookup = ReflectionUtil.method(6813621313358441325L, entityId);
      Object found;
      try {
        found = lookup.invoke(listenerMap, lookupArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The removal handle below captures this list, so removal targets this exact object even if
      // the map later holds a different one.
      List list = (List) found;
      Object[] addArgs = ReflectionUtil.args(consumer);
      Method add = ReflectionUtil.method(6643561586108961612L, entityId);
      try {
        add.invoke(list, addArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object valueMap = ReflectionUtil.field(6813396056467794192L, entityId).get(this);
      Object[] valueArgs = ReflectionUtil.args(flags);
      Method get = ReflectionUtil.method(6700905866064012481L, entityId);
      Object current;
      try {
        current = get.invoke(valueMap, valueArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      ResourceKeys holder = (ResourceKeys) current;
      try {
        // hand the current value to the new listener right away
        if (entityId >= 0L && holder != null) {
          // The holder's inner field is read reflectively and passed as the only argument; a
          // negative entityId or a null holder skips this, and the consumer then first hears of
          // the flag on a later publication.
          Object[] acceptArgs = ReflectionUtil.args(ReflectionUtil.field(6813476412174941920L, entityId).get(holder));
          Method accept = ReflectionUtil.method(6695002027906279107L, entityId);
          try {
            accept.invoke(consumer, acceptArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (IllegalArgumentException e) {
        throw passThrough(e);
      }
      return () -> {
        try {
          // The removal call uses its own fixed key instead of entityId, so it resolves the same
          // way whatever id the subscription used.
          long removeKey = 98997294215956L;
          Object[] removeArgs = ReflectionUtil.args(consumer);
          Method remove = ReflectionUtil.method(3539631496263530466L, removeKey);
          try {
            remove.invoke(list, removeArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable t) {
          throw rethrow(t);
        }
      };
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Delivers both flags' values together as a Pair whose first element is always flag1's value and
   * whose second is flag2's, whichever flag fired; the other side is read fresh at each event.
   */
  @Override
  public EmptyBox bindPair(Flags flag1, long entityId, Flags flag2, Consumer listener) {
    try {
      // Both inner subscriptions get this derived id instead of entityId itself.
      long listenerKey = entityId ^ 0x3c5c33906ae2L;
      Consumer firstListener = value -> {
        try {
          long key = 84442044834611L;
          // The fixed key is XORed with a constant and split back into a short, a 32-bit middle
          // and a 16-bit low part, the reverse of the packing in session; a key of
          // 0x0001000000020003 splits into 1, 2 and 3.
          long readKey = key ^ 0x43bbc939ca1eL;
          // The argument order short, int, int, Flags matches getValue's parameter list.
          Object[] readArgs = ReflectionUtil.args((short) (int) (readKey >>> 48),
                  (int) (readKey << 16 >>> 32), (int) (readKey << 48 >>> 48), flag2);
          Method read = ReflectionUtil.method(2412856994272214649L, key);
          Object other;
          try {
            other = read.invoke(this, readArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // value comes from flag1 here, so it goes first in the Pair.
          Object[] acceptArgs = ReflectionUtil.args(new Pair(value, other));
          Method accept = ReflectionUtil.method(2469948693338249325L, key);
          try {
            accept.invoke(listener, acceptArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable t) {
          throw rethrow(t);
        }
      };
      Consumer secondListener = value -> {
        try {
          long key = 58480630839743L;
          long readKey = key ^ 0x3a476e15d092L;
          Object[] readArgs = ReflectionUtil.args((short) (int) (readKey >>> 48),
                  (int) (readKey << 16 >>> 32), (int) (readKey << 48 >>> 48), flag1);
          Method read = ReflectionUtil.method(4319032700561614069L, key);
          Object other;
          try {
            other = read.invoke(this, readArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // Here value comes from flag2, so the read flag1 value goes first, keeping the Pair's
          // order fixed.
          Object[] acceptArgs = ReflectionUtil.args(new Pair(other, value));
          Method accept = ReflectionUtil.method(4092501836126339809L, key);
          try {
            accept.invoke(listener, acceptArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable t) {
          throw rethrow(t);
        }
      };
      // The arguments have addListener's shape (flag, id, consumer); both subscriptions resolve
      // the same method and differ only in flag and consumer.
      Object[] firstArgs = ReflectionUtil.args(flag1, listenerKey, firstListener);
      Method subscribeFirst = ReflectionUtil.method(3834780991230631612L, entityId);
      EmptyBox first;
      try {
        first = (EmptyBox) subscribeFirst.invoke(this, firstArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] secondArgs = ReflectionUtil.args(flag2, listenerKey, secondListener);
      Method subscribeSecond = ReflectionUtil.method(3834780991230631612L, entityId);
      EmptyBox second;
      try {
        second = (EmptyBox) subscribeSecond.invoke(this, secondArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Disposing calls the same no-argument method on both handles, first then second; if the
      // first call throws, the second handle is not disposed.
      return () -> {
        try {
          long disposeKey = 47788896453903L;
          Object[] disposeFirstArgs = ReflectionUtil.noArgs();
          Method disposeFirst = ReflectionUtil.method(-8783682598852130457L, disposeKey);
          try {
            disposeFirst.invoke(first, disposeFirstArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] disposeSecondArgs = ReflectionUtil.noArgs();
          Method disposeSecond = ReflectionUtil.method(-8783682598852130457L, disposeKey);
          try {
            disposeSecond.invoke(second, disposeSecondArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable t) {
          throw rethrow(t);
        }
      };
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Stores the new holder first, then notifies the flag's consumers unless the comparison reports
   * the old value unchanged; because the store comes before the comparison, the value is replaced
   * even when nobody is notified.
   */
  @Override
  public void notifyListeners(Flags flag, Object v, short expectedIntersectionLength, int rdDispatcher, int rdRecorder) {
    try {
      long key = (long) expectedIntersectionLength << 48 | (long) rdDispatcher << 32 >>> 16 | (long) rdRecorder << 48 >>> 48;
      int[] guard = Flags.current();
      Object valueMap = ReflectionUtil.field(-4740188381678761559L, key).get(this);
      // A fresh holder wraps v, so even a null v yields a non-null holder, which lets addListener
      // tell a stored null from a flag with no holder.
      Object[] putArgs = ReflectionUtil.args(flag, new ResourceKeys(v));
      Method put = ReflectionUtil.method(-4867680569281814327L, key);
      Object replaced;
      try {
        replaced = put.invoke(valueMap, putArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      ResourceKeys previous = (ResourceKeys) replaced;
      Object target;
      try {
        // The labeled block lets the early exits leave with target set and still reach the forEach
        // below; only the unchanged case returns without notifying.
        found: {
          target = previous;
          if (guard == null) {
            break found;
          }
          // With no previous holder the comparison is skipped and the consumers are notified.
          if (previous != null) {
            target = ReflectionUtil.field(-4740275106567856551L, key).get(previous);
            if (guard == null) {
              break found;
            }
            // skip the notification when the stored value did not change
            Object[] compareArgs = ReflectionUtil.args(target, v);
            Method compare = ReflectionUtil.method(-4859173166267161113L, key);
            boolean unchanged;
            try {
              // The comparison is a static call on the old inner value and v; a true result ends
              // the method with the new holder already stored.
              unchanged = (Boolean) compare.invoke(null, compareArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            if (unchanged) {
              return;
            }
          }
          // The consumer list is fetched with the flag and a fallback object from a static
          // no-argument call; whatever comes back is iterated as a List.
          Object listenerMap = ReflectionUtil.field(-4740413351734727715L, key).get(this);
          Object[] fallbackArgs = ReflectionUtil.noArgs();
          Method fallbackMethod = ReflectionUtil.method(-4861656978813935793L, key);
          Object fallback;
          try {
            fallback = fallbackMethod.invoke(null, fallbackArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] lookupArgs = ReflectionUtil.args(flag, fallback);
          Method lookup = ReflectionUtil.method(-4740047720486714751L, key);
          try {
            target = lookup.invoke(listenerMap, lookupArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (IllegalArgumentException e) {
        throw passThrough(e);
      }
      ((List) target).forEach((Consumer<Consumer>) consumer -> {
        try {
          long acceptKey = 566427860934L;
          Object[] acceptArgs = ReflectionUtil.args(v);
          Method accept = ReflectionUtil.method(4517753706530260120L, acceptKey);
          try {
            accept.invoke(consumer, acceptArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable t) {
          throw rethrow(t);
        }
      });
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Reads the flag's holder, then passes it through a static wrap call, a map by ResourceKeys::get
   * and a final call with a null argument, so callers get the inner value rather than the
   * ResourceKeys holder.
   */
  @Override
  public Object getValue(short expectedIntersectionLength, int rdDispatcher, int rdRecorder, Flags flags) {
    try {
      long key = (long) expectedIntersectionLength << 48 | (long) rdDispatcher << 32 >>> 16 | (long) rdRecorder << 48 >>> 48;
      Object valueMap = ReflectionUtil.field(-1567778537950880352L, key).get(this);
      Object[] lookupArgs = ReflectionUtil.args(flags);
      Method lookup = ReflectionUtil.method(-1707343347591933839L, key);
      Object holder;
      try {
        holder = lookup.invoke(valueMap, lookupArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The holder is passed on without a null check, so the wrap call receives null when the
      // lookup found nothing.
      Object[] wrapArgs = ReflectionUtil.args((ResourceKeys) holder);
      Method wrap = ReflectionUtil.method(-1478734089936697595L, key);
      Object wrapped;
      try {
        wrapped = wrap.invoke(null, wrapArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] mapArgs = ReflectionUtil.args((Function<ResourceKeys<Object>, Object>) ResourceKeys::get);
      Method map = ReflectionUtil.method(-1478684366610709761L, key);
      Object mapped;
      try {
        mapped = map.invoke(wrapped, mapArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // args(null) passes one null argument to the final call on the mapped object, and that
      // call's result is returned.
      Object[] unwrapArgs = ReflectionUtil.args(null);
      Method unwrap = ReflectionUtil.method(-1569175857908462195L, key);
      try {
        return unwrap.invoke(mapped, unwrapArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Subscribes to source under a derived id and, for each source value, publishes func's result on
   * target; the returned handle is the source subscription itself, so disposing it stops the
   * mapping.
   */
  @Override
  public EmptyBox mapSubscription(long entityId, Flags target, Flags source, Function func) {
    try {
      Object[] subscribeArgs = ReflectionUtil.args(source, entityId ^ 0x71359d08cd29L, (Consumer<Object>) value -> {
        try {
          long key = 25289897966490L;
          // The write key is unpacked into a short and two ints because the publishing call takes
          // them after target and the mapped value.
          long writeKey = key ^ 0x4e06d323c6beL;
          int writeHigh = (int) (writeKey >>> 48);
          int writeMiddle = (int) (writeKey << 16 >>> 32);
          int writeLow = (int) (writeKey << 48 >>> 48);
          Object[] applyArgs = ReflectionUtil.args(value);
          Method apply = ReflectionUtil.method(8802771920362698400L, key);
          Object mapped;
          try {
            mapped = apply.invoke(func, applyArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // The arguments follow notifyListeners' parameter order: flag, value, then the three key
          // parts.
          Object[] notifyArgs = ReflectionUtil.args(target, mapped, (short) writeHigh, writeMiddle, writeLow);
          Method notify = ReflectionUtil.method(8766999379721235136L, key);
          try {
            notify.invoke(this, notifyArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable t) {
          throw rethrow(t);
        }
      });
      Method subscribe = ReflectionUtil.method(-7855212782312982153L, entityId);
      try {
        return (EmptyBox) subscribe.invoke(this, subscribeArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Recomputes target from both sources whenever either fires; each listener reads the other
   * source's current value and applies func with source1's value first and source2's second.
   */
  @Override
  public EmptyBox combineSubscriptions(Flags target, short scopeTime, int maximumRetry, Flags source1, Flags source2, BiFunction func, int partitionNumber) {
    try {
      // The parts come from scopeTime, maximumRetry and then the last parameter, partitionNumber,
      // not in parameter order; partitionNumber contributes only its low 16 bits.
      long key = (long) scopeTime << 48 | (long) maximumRetry << 32 >>> 16 | (long) partitionNumber << 48 >>> 48;
      // Both inner subscriptions share this derived id.
      long listenerKey = key ^ 0x25fd79ae5ccaL;
      Consumer firstListener = value -> {
        try {
          long innerKey = 64910005581876L;
          long readKey = innerKey ^ 0x347e72fcd119L;
          int readHigh = (int) (readKey >>> 48);
          int readMiddle = (int) (readKey << 16 >>> 32);
          int readLow = (int) (readKey << 48 >>> 48);
          long writeKey = innerKey ^ 0x620f99928510L;
          int writeHigh = (int) (writeKey >>> 48);
          int writeMiddle = (int) (writeKey << 16 >>> 32);
          int writeLow = (int) (writeKey << 48 >>> 48);
          Object[] readArgs = ReflectionUtil.args((short) readHigh, readMiddle, readLow, source2);
          Method read = ReflectionUtil.method(4214040365766567294L, innerKey);
          Object other;
          try {
            other = read.invoke(this, readArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // value is source1's here, so it becomes func's first argument.
          Object[] applyArgs = ReflectionUtil.args(value, other);
          Method apply = ReflectionUtil.method(4260490465261246410L, innerKey);
          Object combined;
          try {
            combined = apply.invoke(func, applyArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] notifyArgs = ReflectionUtil.args(target, combined, (short) writeHigh, writeMiddle, writeLow);
          Method notify = ReflectionUtil.method(4180624087668484462L, innerKey);
          try {
            notify.invoke(this, notifyArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable t) {
          throw rethrow(t);
        }
      };
      Consumer secondListener = value -> {
        try {
          long innerKey = 14808361564822L;
          long readKey = innerKey ^ 0x200ac0e93bbL;
          int readHigh = (int) (readKey >>> 48);
          int readMiddle = (int) (readKey << 16 >>> 32);
          int readLow = (int) (readKey << 48 >>> 48);
          long writeKey = innerKey ^ 0x54714760c7b2L;
          int writeHigh = (int) (writeKey >>> 48);
          int writeMiddle = (int) (writeKey << 16 >>> 32);
          int writeLow = (int) (writeKey << 48 >>> 48);
          Object[] readArgs = ReflectionUtil.args((short) readHigh, readMiddle, readLow, source1);
          Method read = ReflectionUtil.method(8708115721187370972L, innerKey);
          Object other;
          try {
            other = read.invoke(this, readArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // value is source2's here, so the read source1 value goes first, keeping func's argument
          // order fixed.
          Object[] applyArgs = ReflectionUtil.args(other, value);
          Method apply = ReflectionUtil.method(8755696963127055720L, innerKey);
          Object combined;
          try {
            combined = apply.invoke(func, applyArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] notifyArgs = ReflectionUtil.args(target, combined, (short) writeHigh, writeMiddle, writeLow);
          Method notify = ReflectionUtil.method(8693839591508650956L, innerKey);
          try {
            notify.invoke(this, notifyArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable t) {
          throw rethrow(t);
        }
      };
      // source1 is subscribed before source2, and disposal below follows the same order.
      Object[] firstArgs = ReflectionUtil.args(source1, listenerKey, firstListener);
      Method subscribeFirst = ReflectionUtil.method(225172693874829460L, key);
      EmptyBox first;
      try {
        first = (EmptyBox) subscribeFirst.invoke(this, firstArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] secondArgs = ReflectionUtil.args(source2, listenerKey, secondListener);
      Method subscribeSecond = ReflectionUtil.method(225172693874829460L, key);
      EmptyBox second;
      try {
        second = (EmptyBox) subscribeSecond.invoke(this, secondArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return () -> {
        // Disposes source1's handle and then source2's; an exception from the first call leaves
        // the second subscription active.
        try {
          long disposeKey = 24132817500748L;
          Object[] disposeFirstArgs = ReflectionUtil.noArgs();
          Method disposeFirst = ReflectionUtil.method(-5090992056070654428L, disposeKey);
          try {
            disposeFirst.invoke(first, disposeFirstArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] disposeSecondArgs = ReflectionUtil.noArgs();
          Method disposeSecond = ReflectionUtil.method(-5090992056070654428L, disposeKey);
          try {
            disposeSecond.invoke(second, disposeSecondArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable t) {
          throw rethrow(t);
        }
      };
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  // builds and throws the error for a violated @NotNull contract
  private static void throwError(int code) {
    // salt is narrowed to int when passed on, so only its low 32 bits take part in decryptString's
    // index and key arithmetic.
    long salt = 39340684779228L;
    int[] guard = Flags.current();
    String format;
    // Code 1 selects one format and any other code selects another; each id and key is computed as
    // a difference from one shared constant.
    if (code == 1) {
      format = decryptString(1215674250 - 25287, 1215674250 - 15968, (int) salt);
    } else {
      format = decryptString(1215674250 - 25288, 1215674250 - (char) -18660, (int) salt);
    }
    int size;
    // The array size depends on guard: with guard present, code 1 gets two slots and other codes
    // three; without it, the size equals code.
    if (guard == null) {
      size = code;
    } else if (code == 1) {
      size = 2;
    } else {
      size = 3;
    }
    Object[] args = new Object[size];
    if (guard != null) {
      if (code == 1) {
        args[0] = decryptString(1215674250 - 25289, 1215674250 - 15890, (int) salt);
      } else {
        args[0] = decryptString(1215674250 - 25290, -1215674250 - -15888, (int) salt);
      }
    }
    if (code != 1) {
      args[1] = decryptString(1215674250 - 25284, -1215674250 - -(char) -22570, (int) salt);
    }
    // For code 1, or when guard is null, slot 1 is set here, overwriting what the previous step
    // may have stored.
    if (code == 1 || guard == null) {
      args[1] = decryptString(1215674250 - 25283, 1215674250 - 29037, (int) salt);
    }
    if (code != 1) {
      args[2] = decryptString(1215674250 - 25286, -1215674250 - -(char) -18692, (int) salt);
    }
    String message = String.format(format, args);
    RuntimeException error;
    // Code 1 becomes an IllegalStateException and every other code an IllegalArgumentException.
    if (code == 1) {
      error = new IllegalStateException(message);
    } else {
      error = new IllegalArgumentException(message);
    }
    throw error;
  }

  /**
   * Replaces the shared array for all instances; the static initializer calls it once with a
   * three-element array.
   */
  public static void setTokens(Token[] value) {
    tokens = value;
  }

  public static Token[] getTokens() {
    return tokens;
  }

  /**
   * Returns its argument unchanged, so throw passThrough(e) rethrows the very same object with its
   * original stack trace.
   */
  private static IllegalArgumentException passThrough(IllegalArgumentException e) {
    return e;
  }

  /**
   * The unchecked cast to T is erased at run time, so the original throwable is thrown as is,
   * checked or not; the RuntimeException return type only lets callers write throw rethrow(t), so
   * the compiler treats that path as ending.
   */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

  // lazily decrypts and caches one entry of the string table
  private static String decryptString(int id, int key, int salt) {
    // id, salt and a fixed mask are XORed and cut to 16 bits; callers must land in 0 to 6, because
    // both tables hold seven entries and any other index throws ArrayIndexOutOfBoundsException.
    int index = (id ^ salt ^ 0xffffca1e) & 0xffff;
    // Check-then-store without locking: two threads may both decrypt one entry, but the output
    // depends only on the stored data and the key, so both store the same interned string.
    if (stringCache[index] == null) {
      char[] chars = encryptedStrings[index].toCharArray();
      int shift;
      // The first char's low byte selects a shift from a 256-way switch; the default covers 255,
      // the only byte value without its own case.
      switch (chars[0] & 0xff) {
        case 0: shift = 116; break;
        case 1: shift = 146; break;
        case 2: shift = 37; break;
        case 3: shift = 137; break;
        case 4: shift = 89; break;
        case 5: shift = 133; break;
        case 6: shift = 208; break;
        case 7: shift = 35; break;
        case 8: shift = 184; break;
        case 9: shift = 167; break;
        case 10: shift = 143; break;
        case 11: shift = 244; break;
        case 12: shift = 197; break;
        case 13: shift = 77; break;
        case 14: shift = 40; break;
        case 15: shift = 98; break;
        case 16: shift = 168; break;
        case 17: shift = 158; break;
        case 18: shift = 212; break;
        case 19: shift = 127; break;
        case 20: shift = 2; break;
        case 21: shift = 33; break;
        case 22: shift = 36; break;
        case 23: shift = 64; break;
        case 24: shift = 73; break;
        case 25: shift = 130; break;
        case 26: shift = 224; break;
        case 27: shift = 100; break;
        case 28: shift = 70; break;
        case 29: shift = 236; break;
        case 30: shift = 174; break;
        case 31: shift = 46; break;
        case 32: shift = 157; break;
        case 33: shift = 209; break;
        case 34: shift = 134; break;
        case 35: shift = 141; break;
        case 36: shift = 237; break;
        case 37: shift = 156; break;
        case 38: shift = 42; break;
        case 39: shift = 10; break;
        case 40: shift = 162; break;
        case 41: shift = 192; break;
        case 42: shift = 28; break;
        case 43: shift = 235; break;
        case 44: shift = 90; break;
        case 45: shift = 238; break;
        case 46: shift = 20; break;
        case 47: shift = 150; break;
        case 48: shift = 229; break;
        case 49: shift = 215; break;
        case 50: shift = 246; break;
        case 51: shift = 5; break;
        case 52: shift = 104; break;
        case 53: shift = 140; break;
        case 54: shift = 124; break;
        case 55: shift = 60; break;
        case 56: shift = 75; break;
        case 57: shift = 26; break;
        case 58: shift = 225; break;
        case 59: shift = 0; break;
        case 60: shift = 39; break;
        case 61: shift = 132; break;
        case 62: shift = 178; break;
        case 63: shift = 154; break;
        case 64: shift = 253; break;
        case 65: shift = 231; break;
        case 66: shift = 62; break;
        case 67: shift = 198; break;
        case 68: shift = 228; break;
        case 69: shift = 159; break;
        case 70: shift = 76; break;
        case 71: shift = 112; break;
        case 72: shift = 119; break;
        case 73: shift = 115; break;
        case 74: shift = 52; break;
        case 75: shift = 16; break;
        case 76: shift = 11; break;
        case 77: shift = 166; break;
        case 78: shift = 83; break;
        case 79: shift = 250; break;
        case 80: shift = 138; break;
        case 81: shift = 122; break;
        case 82: shift = 25; break;
        case 83: shift = 101; break;
        case 84: shift = 165; break;
        case 85: shift = 190; break;
        case 86: shift = 54; break;
        case 87: shift = 241; break;
        case 88: shift = 222; break;
        case 89: shift = 217; break;
        case 90: shift = 74; break;
        case 91: shift = 67; break;
        case 92: shift = 113; break;
        case 93: shift = 17; break;
        case 94: shift = 255; break;
        case 95: shift = 114; break;
        case 96: shift = 30; break;
        case 97: shift = 87; break;
        case 98: shift = 50; break;
        case 99: shift = 123; break;
        case 100: shift = 38; break;
        case 101: shift = 188; break;
        case 102: shift = 58; break;
        case 103: shift = 15; break;
        case 104: shift = 57; break;
        case 105: shift = 142; break;
        case 106: shift = 220; break;
        case 107: shift = 24; break;
        case 108: shift = 249; break;
        case 109: shift = 189; break;
        case 110: shift = 44; break;
        case 111: shift = 108; break;
        case 112: shift = 194; break;
        case 113: shift = 145; break;
        case 114: shift = 78; break;
        case 115: shift = 248; break;
        case 116: shift = 72; break;
        case 117: shift = 47; break;
        case 118: shift = 179; break;
        case 119: shift = 211; break;
        case 120: shift = 49; break;
        case 121: shift = 18; break;
        case 122: shift = 110; break;
        case 123: shift = 234; break;
        case 124: shift = 34; break;
        case 125: shift = 240; break;
        case 126: shift = 210; break;
        case 127: shift = 61; break;
        case 128: shift = 29; break;
        case 129: shift = 105; break;
        case 130: shift = 68; break;
        case 131: shift = 187; break;
        case 132: shift = 227; break;
        case 133: shift = 102; break;
        case 134: shift = 177; break;
        case 135: shift = 216; break;
        case 136: shift = 151; break;
        case 137: shift = 239; break;
        case 138: shift = 155; break;
        case 139: shift = 53; break;
        case 140: shift = 200; break;
        case 141: shift = 152; break;
        case 142: shift = 71; break;
        case 143: shift = 88; break;
        case 144: shift = 160; break;
        case 145: shift = 183; break;
        case 146: shift = 193; break;
        case 147: shift = 126; break;
        case 148: shift = 172; break;
        case 149: shift = 149; break;
        case 150: shift = 147; break;
        case 151: shift = 153; break;
        case 152: shift = 191; break;
        case 153: shift = 195; break;
        case 154: shift = 93; break;
        case 155: shift = 139; break;
        case 156: shift = 205; break;
        case 157: shift = 23; break;
        case 158: shift = 233; break;
        case 159: shift = 223; break;
        case 160: shift = 207; break;
        case 161: shift = 252; break;
        case 162: shift = 21; break;
        case 163: shift = 213; break;
        case 164: shift = 219; break;
        case 165: shift = 3; break;
        case 166: shift = 43; break;
        case 167: shift = 176; break;
        case 168: shift = 92; break;
        case 169: shift = 254; break;
        case 170: shift = 185; break;
        case 171: shift = 169; break;
        case 172: shift = 121; break;
        case 173: shift = 14; break;
        case 174: shift = 148; break;
        case 175: shift = 109; break;
        case 176: shift = 95; break;
        case 177: shift = 182; break;
        case 178: shift = 247; break;
        case 179: shift = 9; break;
        case 180: shift = 201; break;
        case 181: shift = 175; break;
        case 182: shift = 107; break;
        case 183: shift = 199; break;
        case 184: shift = 69; break;
        case 185: shift = 242; break;
        case 186: shift = 245; break;
        case 187: shift = 80; break;
        case 188: shift = 131; break;
        case 189: shift = 161; break;
        case 190: shift = 144; break;
        case 191: shift = 51; break;
        case 192: shift = 204; break;
        case 193: shift = 82; break;
        case 194: shift = 181; break;
        case 195: shift = 1; break;
        case 196: shift = 27; break;
        case 197: shift = 232; break;
        case 198: shift = 66; break;
        case 199: shift = 32; break;
        case 200: shift = 251; break;
        case 201: shift = 118; break;
        case 202: shift = 63; break;
        case 203: shift = 41; break;
        case 204: shift = 117; break;
        case 205: shift = 214; break;
        case 206: shift = 203; break;
        case 207: shift = 136; break;
        case 208: shift = 4; break;
        case 209: shift = 129; break;
        case 210: shift = 59; break;
        case 211: shift = 103; break;
        case 212: shift = 196; break;
        case 213: shift = 170; break;
        case 214: shift = 221; break;
        case 215: shift = 135; break;
        case 216: shift = 48; break;
        case 217: shift = 65; break;
        case 218: shift = 111; break;
        case 219: shift = 171; break;
        case 220: shift = 226; break;
        case 221: shift = 206; break;
        case 222: shift = 7; break;
        case 223: shift = 81; break;
        case 224: shift = 96; break;
        case 225: shift = 99; break;
        case 226: shift = 94; break;
        case 227: shift = 230; break;
        case 228: shift = 19; break;
        case 229: shift = 6; break;
        case 230: shift = 31; break;
        case 231: shift = 56; break;
        case 232: shift = 173; break;
        case 233: shift = 243; break;
        case 234: shift = 8; break;
        case 235: shift = 45; break;
        case 236: shift = 12; break;
        case 237: shift = 97; break;
        case 238: shift = 84; break;
        case 239: shift = 164; break;
        case 240: shift = 85; break;
        case 241: shift = 125; break;
        case 242: shift = 120; break;
        case 243: shift = 128; break;
        case 244: shift = 86; break;
        case 245: shift = 163; break;
        case 246: shift = 202; break;
        case 247: shift = 106; break;
        case 248: shift = 186; break;
        case 249: shift = 13; break;
        case 250: shift = 218; break;
        case 251: shift = 91; break;
        case 252: shift = 180; break;
        case 253: shift = 55; break;
        case 254: shift = 22; break;
        default: shift = 79; break;
      }
      // The low byte of key ^ salt starts the even-position key and the second byte starts the odd
      // one, each reduced by shift modulo 256; a low byte of 10 with shift 30 gives -20, corrected
      // to 236.
      int mask = key ^ salt;
      int evenKey = (mask & 0xff) - shift;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mask & 0xffff) >>> 8) - shift;
      if (oddKey < 0) {
        oddKey += 256;
      }
      // After each char, its key is rotated right by three bits within a byte and XORed with the
      // char just decoded, so every output char depends on all earlier ones at the same parity;
      // evenKey 16 and a decoded char 65 give 2 ^ 65 = 67.
      for (int j = 0; j < chars.length; j++) {
        if (j % 2 == 0) {
          chars[j] = (char) (chars[j] ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[j]) & 0xff;
        } else {
          chars[j] = (char) (chars[j] ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[j]) & 0xff;
        }
      }
      // Interned, so repeated lookups of one index, and equal strings elsewhere, share a single
      // instance.
      stringCache[index] = new String(chars).intern();
    }
    return stringCache[index];
  }
}
