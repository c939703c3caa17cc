/*
 * Listens for dynamic plugin load and unload events and passes the affected plugin id through a
 * chain of reflective calls, each resolved from a long constant plus a running key. Each event
 * handler turns the plugin id into a result with a static call. It then invokes an instance method
 * with that result and a key split into short, int and int pieces, which matches the parameters of
 * syncPlugins. Later steps read fields of this instance, use Config.controlFlags() to choose a
 * branch, and may pass snapshotPlugins as a Runnable to a static call. Each step rethrows failures
 * unchecked through sneakyThrow.
 */
package com.intellij.ide.assets;

import com.intellij.ide.plugins.DynamicPluginListener;
import com.intellij.ide.plugins.IdeaPluginDescriptor;
import com.intellij.openapi.extensions.PluginId;
import com.jetbrains.codeWithMe.model.f;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import org.jetbrains.annotations.NotNull;

// Fields and methods are reached through reflective lookups keyed by encoded longs.
public class PluginStateForwarder implements DynamicPluginListener {
  /**
   * Package-private and final, and assigned once in the constructor before any reflective call.
   */
  final Config config;
  /**
   * Both flags start false, and neither is referenced by name anywhere else in this class.
   */
  private final AtomicBoolean ready = new AtomicBoolean(false);
  private final AtomicBoolean busy = new AtomicBoolean(false);
  private final Set<PluginId> loadedPluginIds;

  protected PluginStateForwarder(Config config, long key) {
    try {
      this.config = config;
      // Wraps a new empty HashSet as the only argument; the static call's result, cast to Set,
      // becomes loadedPluginIds.
      Object[] args = f.a(new HashSet());
      Method method = f.d(-9110146582614438353L, key);
      Set ids;
      try {
        ids = (Set) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        // Unwrapping returns the callee's own exception rather than the reflection wrapper, and
        // every reflective call below repeats this.
        throw e.getTargetException();
      }
      loadedPluginIds = ids;
    } catch (Throwable undeclared) {
      // The constructor declares no checked exceptions, so any Throwable leaves unwrapped through
      // sneakyThrow.
      throw sneakyThrow(undeclared);
    }
  }

  @Override
  public void pluginLoaded(@NotNull IdeaPluginDescriptor descriptor) {
    try {
      long key = 57780631351888L;
      long syncKey = key ^ 0x500182689755L;
      // Splits the derived key into a 16-bit high part, a 32-bit middle part (bits 47..16) and a
      // 16-bit low part; for 0x0001000000020003 these are 1, 2 and 3.
      int syncHigh = (int) (syncKey >>> 48);
      int syncMiddle = (int) (syncKey << 16 >>> 32);
      int syncLow = (int) (syncKey << 48 >>> 48);
      // The plugin id is the only value taken from the descriptor.
      Object[] args = f.a(descriptor.getPluginId());
      Method method = f.d(-5741417833303662890L, key);
      Object ids;
      try {
        ids = method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The short cast keeps the low 16 bits of syncHigh, which already fit, and syncPlugins
      // rebuilds the full long from the three pieces.
      Object[] syncArgs = f.a((short) syncHigh, ids, syncMiddle, syncLow);
      Method sync = f.d(-5721890765664537524L, key);
      try {
        sync.invoke(this, syncArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  @Override
  public void pluginUnloaded(@NotNull IdeaPluginDescriptor descriptor, boolean flag) {
    try {
      long key = 115941052411038L;
      long syncKey = key ^ 0xdfe3957499bL;
      int syncHigh = (int) (syncKey >>> 48);
      int syncMiddle = (int) (syncKey << 16 >>> 32);
      int syncLow = (int) (syncKey << 48 >>> 48);
      Object[] args = f.a(descriptor.getPluginId());
      Method method = f.d(7970314820801544216L, key);
      Object ids;
      try {
        ids = method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] syncArgs = f.a((short) syncHigh, ids, syncMiddle, syncLow);
      Method sync = f.d(7951561807335123586L, key);
      try {
        sync.invoke(this, syncArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  void syncPlugins(short keyHigh, Set ids, int keyMiddle, int keyLow) {
    try {
      // Reverses the split. keyHigh<<48 puts the short's 16 bits on top, keyMiddle<<32>>>16 drops
      // its sign extension and places it in bits 47..16, and keyLow<<48>>>48 keeps its low 16
      // bits; 1, 2 and 3 give back 0x0001000000020003.
      long key = (long) keyHigh << 48 | (long) keyMiddle << 32 >>> 16 | (long) keyLow << 48 >>> 48;
      long hostKey = key ^ 0x17a669a594ceL;
      // Reads a field of this instance and calls a method on it with ids, expecting a Long;
      // unboxing throws NullPointerException if the call returns null.
      Object target = f.c(2868071948215552245L, key).get(this);
      Object[] args = f.a(ids);
      Method method = f.d(2867872919535154333L, key);
      long value;
      try {
        value = (Long) method.invoke(target, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Passes the same ids, the long just obtained and a key derived by XOR to another instance
      // method.
      Object[] hostArgs = f.a(ids, value, hostKey);
      Method sync = f.d(2812476453700349041L, key);
      try {
        sync.invoke(this, hostArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  void syncWithHost(Set ids, long value, long key) {
    try {
      long scheduleKey = key ^ 0x3a400a2b3c4cL;
      // A null array selects the branch with an early exit and a second check. A non-null array
      // skips both and acts on the first result alone.
      int[] flags = Config.controlFlags();
      boolean result;
      Object target = f.c(-5544567465805773784L, key).get(this);
      Object[] args = f.a(ids);
      Method method = f.d(-5544964805318722429L, key);
      try {
        result = (Boolean) method.invoke(target, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (flags == null) {
        if (!result) {
          // If the first check yields false, nothing is scheduled.
          return;
        }
        Object flag = f.c(-5545025436518501003L, key).get(this);
        // Calls a method on a field object with true, and its Boolean result replaces the first
        // one in deciding whether to schedule.
        Object[] flagArgs = f.a(true);
        Method flagMethod = f.d(-5719148115215710800L, key);
        try {
          result = (Boolean) flagMethod.invoke(flag, flagArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      if (!result) {
        // snapshotPlugins is passed as a Runnable, so it runs only if and when the static call
        // runs it; the value and a key derived by XOR go with it.
        Object[] scheduleArgs = f.a(value, (Runnable) this::snapshotPlugins, scheduleKey);
        Method schedule = f.d(-5481410467387830803L, key);
        try {
          schedule.invoke(null, scheduleArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  /**
   * Does its work under a flag that is set with true beforehand and reset with false afterwards,
   * on both normal and failing paths. The retry variable records whether the work was skipped, so
   * that a follow-up call can be made.
   */
  private void applyPluginSet(Set ids, long key) {
    try {
      // Derives three keys by XOR: one is split for the availability check, one is passed whole to
      // the apply call, and one is split for the follow-up call.
      long checkKey = key ^ 0x7a23248de955L;
      int checkHigh = (int) (checkKey >>> 48);
      int checkMiddle = (int) (checkKey << 16 >>> 32);
      int checkLow = (int) (checkKey << 48 >>> 48);
      long applyKey = key ^ 0x3a7e56b3e71L;
      long finishKey = key ^ 0x721c86040e82L;
      int finishHigh = (int) (finishKey >>> 48);
      int finishMiddle = (int) (finishKey << 16 >>> 32);
      int finishLow = (int) (finishKey << 48 >>> 48);
      int[] flags = Config.controlFlags();
      boolean empty;
      Object[] noArgs = f.d();
      Method isEmpty = f.d(3096613203177461028L, key);
      try {
        empty = (Boolean) isEmpty.invoke(ids, noArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // With null control flags an empty set returns at once; in the other case retry starts as
      // the emptiness result.
      if (flags == null) {
        if (empty) {
          return;
        }
        empty = false;
      }
      boolean retry = empty;
      try {
        Object busyFlag = f.c(2976723120128556582L, key).get(this);
        Object[] acquireArgs = f.a(true);
        Method acquire = f.d(3093379953993490428L, key);
        boolean alreadyBusy;
        try {
          alreadyBusy = (Boolean) acquire.invoke(busyFlag, acquireArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // With non-null flags, the Boolean from setting the flag is copied into retry and no other
        // work happens in this block.
        if (flags != null) {
          retry = alreadyBusy;
        } else if (alreadyBusy) {
          retry = true;
        } else {
          // skipRelease stays false unless key is negative, so the release below is skipped only
          // on that path.
          boolean skipRelease = false;
          try {
            Object[] checkArgs = f.a((short) checkHigh, checkMiddle, checkLow);
            Method check = f.d(2972571218645842023L, key);
            boolean available;
            try {
              available = (Boolean) check.invoke(null, checkArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            // If the static check fails, retry is set and the flag is still released below.
            if (!available) {
              retry = true;
            } else {
              Config owner = (Config) f.c(2976600220439316087L, key).get(this);
              // The sign of key picks the path. A positive key reads a state object from the owner
              // and applies the set only when that state matches a static constant. A negative key
              // only sets skipRelease, and zero does neither but still releases.
              if (key > 0L) {
                Object session = f.c(3048053018012799845L, key).get(owner);
                Object[] stateArgs = f.d();
                Method stateMethod = f.d(3092594778508094119L, key);
                Object state;
                try {
                  state = stateMethod.invoke(session, stateArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                // The comparison is by reference, so the state must be the same constant instance,
                // not just an equal one.
                if (state != (SessionState) f.c(3047974801100517280L, key).get(null)) {
                  retry = true;
                } else {
                  owner = (Config) f.c(2976600220439316087L, key).get(this);
                  Object[] applyArgs = f.a(ids, applyKey);
                  Method apply = f.d(2976763570625654152L, key);
                  try {
                    apply.invoke(owner, applyArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                }
              } else if (key < 0L) {
                skipRelease = true;
              }
            }
          } catch (Throwable e) {
            // On any failure inside the work, the flag is reset with false before rethrowing, so a
            // failed attempt does not leave it set.
            Object busyOnError = f.c(2976723120128556582L, key).get(this);
            Object[] releaseArgs = f.a(false);
            Method release = f.d(3028011393025099193L, key);
            try {
              release.invoke(busyOnError, releaseArgs);
            } catch (InvocationTargetException e1) {
              throw e1.getTargetException();
            }
            throw e;
          }
          if (!skipRelease) {
            Object busyDone = f.c(2976723120128556582L, key).get(this);
            Object[] releaseArgs = f.a(false);
            Method release = f.d(3028011393025099193L, key);
            try {
              release.invoke(busyDone, releaseArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
        }
      } catch (Throwable e) {
        // After a failure, a pending retry still triggers the follow-up call when key is zero or
        // positive, and then the original exception is rethrown.
        if (key >= 0L && retry) {
          Object[] finishArgs = f.a((short) finishHigh, ids, finishMiddle, finishLow);
          Method finish = f.d(2972622831060692379L, key);
          try {
            finish.invoke(this, finishArgs);
          } catch (InvocationTargetException e1) {
            throw e1.getTargetException();
          }
        }
        throw e;
      }
      // On the normal path the follow-up needs a strictly positive key, so with key zero a retry
      // is not followed up here.
      if (key > 0L && retry) {
        Object[] finishArgs = f.a((short) finishHigh, ids, finishMiddle, finishLow);
        Method finish = f.d(2972622831060692379L, key);
        try {
          finish.invoke(this, finishArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  private void snapshotPlugins()
  {
    try {
      long key = 27788882939738L;
      long applyKey = key ^ 0xfd6041224ddL;
      // Calls a method with false on a field object before taking the snapshot.
      Object flag = f.c(981070939804175332L, key).get(this);
      Object[] flagArgs = f.a(false);
      Method flagMethod = f.d(1069789112531870052L, key);
      try {
        flagMethod.invoke(flag, flagArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      HashSet snapshot;
      // The copy and the no-arg call that follows both run under the lock on the set itself, so
      // other code that synchronizes on that set cannot change it between them.
      synchronized ((Set) f.c(980895389094132409L, key).get(this))
      {
        snapshot = new HashSet<>((Set) f.c(980895389094132409L, key).get(this));
        Object pending = f.c(980895389094132409L, key).get(this);
        Object[] clearArgs = f.d();
        Method clear = f.d(978063818202498978L, key);
        try {
          clear.invoke(pending, clearArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // The copy is passed on rather than the shared set, so the call below runs outside the lock.
      Object[] applyArgs = f.a(snapshot, applyKey);
      Method apply = f.d(978131159775123771L, key);
      try {
        apply.invoke(this, applyArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  /**
   * The unchecked cast to T erases to Throwable, so the original exception is thrown unchanged
   * while the compiler treats it as unchecked. The RuntimeException return type only lets callers
   * write throw sneakyThrow(...), and the method never returns normally.
   */
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
