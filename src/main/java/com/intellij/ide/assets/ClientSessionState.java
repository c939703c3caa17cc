/*
 * Holds one client session's state: a display name, the caller's key, a state panel, a descriptor,
 * an owner context, a key resolved from the outer BaseFeedbackSession, and a map of item holders.
 * The constructor fills a target from the outer session's entries, keying each ItemHolder by a
 * value computed from it. Most field reads and method calls are made through reflection:
 * ReflectionUtil resolves a member from a constant and the call's seed, invoke unwraps the
 * target's exception, and sneakyThrow rethrows it unchecked. Lookups first compare the requested
 * item with a key obtained from this object and only then fall back to stored holders.
 * scheduleStartup hands completeStartup to the application executor, and reportNullArgument builds
 * its messages from strings that decrypt unpacks from tables set up in the static block.
 */
package com.intellij.ide.assets;

import com.intellij.time.DateQueries;
import com.intellij.ide.assets.ClientRequest;
import com.intellij.ide.assets.Element2;
import com.intellij.ide.assets.LicenseItem;
import com.intellij.ide.assets.PluginContext;
import com.intellij.ide.consent2.AboutPanel;
import com.intellij.ide.assets.model.ActionHandler;
import com.intellij.ide.consent2.ProbeResult;
import com.intellij.openapi.application.impl.ApplicationInfoImpl;
import com.intellij.openapi.util.NlsContexts;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.platform.ide.bootstrap.StartupUtil;
import com.intellij.util.concurrency.AppExecutorUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.function.Predicate;

import kotlinx.coroutines.CompletableDeferred;

import org.jetbrains.annotations.NotNull;

import com.jetbrains.codeWithMe.model.ReflectionUtil;

/**
 * The outer session and the feedback id go to the KeyHandler constructor. The ActionHandler
 * methods take their seed either as one long or split into a short, an int and an int, and each
 * reflective member lookup in a method is keyed by that method's seed, so a wrong seed resolves a
 * different member.
 */
public class ClientSessionState extends KeyHandler implements ActionHandler {
  /**
   * Plain display text, stored as given; the constructor does not check it for null.
   */
  private final @NlsSafe String displayName;
  /**
   * The key passed in by the caller, kept apart from resolvedKey, which the constructor obtains
   * from the outer session instead.
   */
  private final LicenseItem key;
  /**
   * Checked before assignment: a null reaches reportNullArgument, which throws on every path, so a
   * constructed instance never holds null here.
   */
  private final @NotNull AboutPanel state;
  /**
   * Checked like state, with argument index 1 passed to reportNullArgument.
   */
  private final @NotNull ProbeResult descriptor;
  private final PluginContext owner;
  /**
   * Set once in the constructor, from the holder object that a reflective call on the outer
   * session returns, using a seed split into three parts.
   */
  private final LicenseItem resolvedKey;

  /**
   * Created with the instance, before the constructor body runs, so it already exists while the
   * constructor's reflective steps read fields of this object. As a HashMap it keeps one holder
   * per equal key, so a later put replaces an earlier holder.
   */
  private final Map<LicenseItem, ItemHolder> bindings =
    new HashMap<LicenseItem, ItemHolder>();

  /**
   * Package-visible reference to the enclosing session, assigned once the null checks on state and
   * descriptor have passed.
   */
  final BaseFeedbackSession outer;

  /**
   * Builds the session in a fixed order: sub-seeds are derived from seed, state and descriptor are
   * checked, the plain fields are stored, resolvedKey is fetched, and then every entry of the
   * outer session is iterated and stored in a target under a key computed per item. The order
   * matters because the loop reads a field of this object, which must already be assigned.
   */
  ClientSessionState(
            BaseFeedbackSession outer,
            long seed,
                     @NotNull String displayName,
                     @NotNull LicenseItem key,
                     @NotNull AboutPanel state,
                     @NlsContexts.DetailedDescription ProbeResult descriptor,
                     @NlsContexts.DetailedDescription PluginContext owner,
                     String feedbackId) {
    // The KeyHandler part is initialised before any check here runs, so it sees the outer session
    // even when a null argument later aborts construction.
    super(outer, feedbackId);
    // Each sub-seed is the constructor seed XOR a fixed constant, so one seed value determines
    // every member resolved below.
    long holderSeed = seed ^ 0x131d03e9134fL;
    long resolvePacked = seed ^ 0x452be3a14262L;
    // The 48-bit packed value is cut into a 16-bit high part, a 32-bit middle part and a 16-bit
    // low part. For example 0x0001_00000002_0003 gives high 1, mid 2 and low 3, and findKey
    // rebuilds the same value from those three parts.
    int resolveHigh = (int) (resolvePacked >>> 48);
    int resolveMid = (int) (resolvePacked << 16 >>> 32);
    int resolveLow = (int) (resolvePacked << 48 >>> 48);
    // A second split seed, used for the per-item key call inside the loop.
    long entryPacked = seed ^ 0x3852b43b4308L;
    int entryHigh = (int) (entryPacked >>> 48);
    int entryMid = (int) (entryPacked << 16 >>> 32);
    int entryLow = (int) (entryPacked << 48 >>> 48);
    // FlowState.get() is read once per call; whether it returns null selects between the two
    // control paths used throughout this class.
    int[] flags = FlowState.get();
    // Argument index 0 takes reportNullArgument's default branches, so a null state ends in an
    // IllegalArgumentException built from three message arguments.
    if (state == null) {
      reportNullArgument(0);
    }
    // Index 1 also takes the default exception type, but it has its own first message argument.
    if (descriptor == null) {
      reportNullArgument(1);
    }
    this.outer = outer;
    try {
      this.displayName = displayName;
      this.key = key;
      this.state = state;
      this.descriptor = descriptor;
      this.owner = owner;
      // The holder comes from a method on the outer session chosen by the constant and seed,
      // called with holderSeed as its only argument.
      Object holder = invoke(outer, ReflectionUtil.args(holderSeed),
          ReflectionUtil.method(4596799819938717841L, seed));
      // The high part is cast to short, so packed high values from 0x8000 upward arrive negative
      // on the receiving side.
      this.resolvedKey = (LicenseItem) invoke(holder, ReflectionUtil.args((short) resolveHigh, resolveMid, resolveLow),
          ReflectionUtil.method(4545255579058260723L, seed));
      // The collection to iterate is read straight from a field of the outer session, not from any
      // constructor parameter.
      Object entries = ReflectionUtil.field(4607226660602098492L, seed).get(outer);
      Iterator iterator = (Iterator) invoke(entries, ReflectionUtil.noArgs(),
          ReflectionUtil.method(4557531510815671452L, seed));
      // The loop ends only by return once hasNext reports false. When FlowState.get() returned
      // non-null, the loop condition fails after one pass, so at most one entry is stored.
      do {
        boolean hasNext = (Boolean) invoke(iterator, ReflectionUtil.noArgs(),
            ReflectionUtil.method(4556744077069957272L, seed));
        if (!hasNext) {
          return;
        }
        // Each element is cast to ItemHolder; an element of any other type ends construction with
        // a ClassCastException.
        ItemHolder item = (ItemHolder) invoke(iterator, ReflectionUtil.noArgs(),
            ReflectionUtil.method(4557417388755447119L, seed));
        // The target is read again from this object on every pass rather than being cached before
        // the loop.
        Object target = ReflectionUtil.field(4594138664334451727L, seed).get(this);
        // The stored key is computed from the item itself, with the second split seed, so items
        // that yield equal keys end up under the same key.
        Object itemKey = invoke(item, ReflectionUtil.args((short) entryHigh, entryMid, entryLow),
            ReflectionUtil.method(4611036897261031530L, seed));
        // Stores the pair in the target as key then item.
        invoke(target, ReflectionUtil.args(itemKey, item), ReflectionUtil.method(4557641636765459332L, seed));
      } while (flags == null);
    } catch (Throwable undeclared) {
      // Any throwable, checked ones included, leaves the constructor unchanged, without being
      // wrapped, even though none is declared.
      throw sneakyThrow(undeclared);
    }
  }

  @Override
  public LicenseItem findKey(short seedHigh, int seedMid, int seedLow) {
    try {
      // Reverses the constructor's split. The high part is a short, and shifting it left by 48
      // drops its sign extension; the middle part fills bits 16 to 47, and the low part is masked
      // to 16 bits. For example parts 1, 2 and 3 give 0x0001_00000002_0003.
      long seed = (long) seedHigh << 48 | (long) seedMid << 32 >>> 16 | (long) seedLow << 48 >>> 48;
      long ownerSeed = seed ^ 0x1029e828e372L;
      int[] flags = FlowState.get();
      LicenseItem found = (LicenseItem) ReflectionUtil.field(84524101713592006L, seed).get(this);
      if (flags != null || found != null) {
        return found;
      }
      return (LicenseItem) invoke(this, ReflectionUtil.args(ownerSeed), ReflectionUtil.method(83438325495955082L, seed));
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  @Override
  public @NotNull AboutPanel getState(long seed) {
    try {
      AboutPanel current = (AboutPanel) ReflectionUtil.field(-7291155801045639565L, seed).get(this);
      if (seed > 0L && current == null) {
        // A null target makes Method.invoke call a static method, so no instance is needed for
        // this report.
        invoke(null, ReflectionUtil.args(2), ReflectionUtil.method(-7289856780530590985L, seed));
      }
      return current;
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  @Override
  public @NotNull ProbeResult getDescriptor(short seedHigh, int seedMid, int seedLow) {
    try {
      long seed = (long) seedHigh << 48 | (long) seedMid << 32 >>> 16 | (long) seedLow << 48 >>> 48;
      ProbeResult current = (ProbeResult) ReflectionUtil.field(6829901871436406157L, seed).get(this);
      if (current == null) {
        invoke(null, ReflectionUtil.args(3), ReflectionUtil.method(6831227139710623471L, seed));
      }
      return current;
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  @Override
  public LicenseItem getOwner(long seed) {
    try {
      return (LicenseItem) ReflectionUtil.field(-2134980265814133550L, seed).get(this);
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  @Override
  public Collection collectValues(long seed) {
    try {
      Object source = ReflectionUtil.field(3566005712132172466L, seed).get(this);
      Object values = invoke(source, ReflectionUtil.noArgs(), ReflectionUtil.method(3564668452010606632L, seed));
      return (Collection) invoke(null, ReflectionUtil.args(values), ReflectionUtil.method(3564844147032258626L, seed));
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  @Override
  public ClientRequest lookupEntry(long seed, LicenseItem requested) {
    try {
      long currentSeed = seed ^ 0xe556a85ffd3L;
      long holderSeed = seed ^ 0x193025ec3105L;
      long elementSeed = seed ^ 0x7274da24d2e7L;
      long stateSeed = seed ^ 0x42662bc633f2L;
      long checkPacked = seed ^ 0x7656a31a0055L;
      int checkHigh = (int) (checkPacked >>> 48);
      int checkMid = (int) (checkPacked << 16 >>> 32);
      int checkLow = (int) (checkPacked << 48 >>> 48);
      long requestSeed = seed ^ 0x680ea07a17cbL;
      int[] flags = FlowState.get();
      Object entry;
      if (flags != null) {
        entry = requested;
      } else {
        LicenseItem current = (LicenseItem) invoke(this, ReflectionUtil.args(currentSeed),
            ReflectionUtil.method(2128356318329430571L, seed));
        // requested.equals runs before any lookup, so a null requested ends in a
        // NullPointerException here.
        if (requested.equals(current)) {
          Object holder = ReflectionUtil.field(2128558901477688840L, seed).get(this);
          // On a key match the holder's own request object is returned directly, and no new
          // ClientRequest is built.
          return (ClientRequest) invoke(holder, ReflectionUtil.args(holderSeed),
              ReflectionUtil.method(2126006036786823899L, seed));
        }
        Object entries = ReflectionUtil.field(2128974380784404037L, seed).get(this);
        entry = invoke(entries, ReflectionUtil.args(requested), ReflectionUtil.method(2107799789173138815L, seed));
      }
      // The entry found by the lookup call is cast to ItemHolder, so a stored value of another
      // type fails here.
      ItemHolder item = (ItemHolder) entry;
      if (item != null) {
        Element2 element = (Element2) invoke(item, ReflectionUtil.args(elementSeed),
            ReflectionUtil.method(2126186668405570645L, seed));
        Object itemState = invoke(item, ReflectionUtil.args(stateSeed), ReflectionUtil.method(2128442188877698826L, seed));
        // The check result comes from the holder's state object, not from the holder itself, and
        // uses a seed split into three parts.
        boolean checked = (Boolean) invoke(itemState, ReflectionUtil.args((short) checkHigh, checkMid, checkLow),
            ReflectionUtil.method(2128266283004433898L, seed));
        // The third argument is always true; only the element and the checked flag vary between
        // requests.
        return new ClientRequest(requested, element, true, checked, requestSeed);
      }
      return null;
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  @Override
  public boolean containsKey(short seedHigh, int seedMid, LicenseItem item, int seedLow) {
    try {
      long seed = (long) seedHigh << 48 | (long) seedMid << 32 >>> 16 | (long) seedLow << 48 >>> 48;
      long checkPacked = seed ^ 0x315d829316a8L;
      int checkHigh = (int) (checkPacked >>> 48);
      int checkMid = (int) (checkPacked << 16 >>> 32);
      int checkLow = (int) (checkPacked << 48 >>> 48);
      int[] flags = FlowState.get();
      Object entries = ReflectionUtil.field(8317833637128743072L, seed).get(this);
      ItemHolder holder = (ItemHolder) invoke(entries, ReflectionUtil.args(item),
          ReflectionUtil.method(8333114829755354010L, seed));
      Object value = holder;
      // seedHigh is a short, so a packed high part of 0x8000 or more makes it negative and changes
      // the path taken here.
      if (seedHigh >= 0) {
        if (flags == null && holder == null) {
          return false;
        }
        value = invoke(holder, ReflectionUtil.args((short) checkHigh, checkMid, checkLow),
            ReflectionUtil.method(8317173605238615018L, seed));
      }
      return (Boolean) value;
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  @Override
  public @NotNull Collection listEntries(LicenseItem item, long seed) {
    try {
      long currentSeed = seed ^ 0x33af59277b8cL;
      long valuesPacked = seed ^ 0x4bc66e570c39L;
      int valuesHigh = (int) (valuesPacked >>> 48);
      int valuesMid = (int) (valuesPacked << 16 >>> 32);
      int valuesLow = (int) (valuesPacked << 48 >>> 48);
      int[] flags = FlowState.get();
      Object source = item;
      if (flags == null) {
        LicenseItem current = (LicenseItem) invoke(this, ReflectionUtil.args(currentSeed),
            ReflectionUtil.method(-7361611664974059916L, seed));
        // Compares the item with the current key, so a null item fails here whenever
        // FlowState.get() is null.
        if (source.equals(current)) {
          Object holder = ReflectionUtil.field(-7361954989915225513L, seed).get(this);
          // The binding for the current key is read from a field of the holder object, not from
          // the per-key lookup.
          source = ReflectionUtil.field(-7352695790081985255L, seed).get(holder);
        } else {
          Object bindingsByKey = ReflectionUtil.field(-7362084594051628518L, seed).get(this);
          source = invoke(bindingsByKey, ReflectionUtil.args(item), ReflectionUtil.method(-7413112695363444448L, seed));
        }
      }
      ElementBinding binding = (ElementBinding) source;
      Object values = binding;
      Collection collection;
      // For a seed of zero or below, the binding object itself is cast to Collection and no values
      // call is made.
      if (seed <= 0L) {
        collection = (Collection) values;
      } else if (flags == null && values == null) {
        collection = (List) invoke(null, ReflectionUtil.noArgs(), ReflectionUtil.method(-7358983155181340137L, seed));
      } else {
        // The values call receives a seed split into three parts, taken from a different XOR
        // constant than the caller's seed.
        values = invoke(values, ReflectionUtil.args((short) valuesHigh, valuesMid, valuesLow),
            ReflectionUtil.method(-7353598929139905634L, seed));
        collection = (Collection) values;
      }
      // A non-negative seed with a null result calls a static method, resolved from the constant,
      // with 4; a negative seed returns the null unchecked.
      if (seed >= 0L && collection == null) {
        invoke(null, ReflectionUtil.args(4), ReflectionUtil.method(-7361402674547500555L, seed));
      }
      return collection;
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  @Override
  public ClientRequest lookupEntry(short seedHigh, int seedMid, LicenseItem item, int seedLow, Element2 element) {
    try {
      long seed = (long) seedHigh << 48 | (long) seedMid << 32 >>> 16 | (long) seedLow << 48 >>> 48;
      long currentSeed = seed ^ 0x71ecf4320987L;
      long readySeed = seed ^ 0x723b16abca7cL;
      long nameSeed = seed ^ 0x7bf320b5b95L;
      long validSeed = seed ^ 0x3c4f5c60248aL;
      long refreshPacked = seed ^ 0x3de472839bf0L;
      int refreshHigh = (int) (refreshPacked >>> 48);
      int refreshMid = (int) (refreshPacked << 16 >>> 32);
      int refreshLow = (int) (refreshPacked << 48 >>> 48);
      long holderRequestSeed = seed ^ 0x59a787a9de0L;
      long bindingKeySeed = seed ^ 0xfcded7cccc2L;
      long requestPacked = seed ^ 0x473d446ac9a9L;
      int requestHigh = (int) (requestPacked >>> 48);
      int requestMid = (int) (requestPacked << 16 >>> 32);
      int requestLow = (int) (requestPacked << 48 >>> 48);
      long acceptedSeed = seed ^ 0x60ad68fad053L;
      long historySeed = seed ^ 0x84739b551abL;
      long saveSeed = seed ^ 0x56f16951afd2L;
      long notifySeed = seed ^ 0x2ff9f8c3111dL;
      long delegateSeed = seed ^ 0x7fb99eb7f654L;
      int[] flags = FlowState.get();
      LicenseItem current = (LicenseItem) invoke(this, ReflectionUtil.args(currentSeed),
          ReflectionUtil.method(-1450986522176383873L, seed));
      // Computed once and reused by both the binding choice and the save decision below, so the
      // current key is fetched only once per call.
      boolean sameKey = item.equals(current);
      ElementBinding binding;
      if (sameKey) {
        // The session object behind this field is the owner of every ready, valid, request, notify
        // and refresh call below.
        Object sessionForBinding = ReflectionUtil.field(-1450626705170026404L, seed).get(this);
        binding = (ElementBinding) ReflectionUtil.field(-1441512103026211054L, seed).get(sessionForBinding);
      } else {
        Object bindingsByKey = ReflectionUtil.field(-1450197206568521711L, seed).get(this);
        binding = (ElementBinding) invoke(bindingsByKey, ReflectionUtil.args(item),
            ReflectionUtil.method(-1507554669214756053L, seed));
      }
      // every early exit of this block ends in the delegating lookup below
      fallback:
      {
        // A missing binding skips all work when the high part is non-negative and goes straight to
        // the delegating lookup.
        if (seedHigh >= 0 && binding == null) {
          break fallback;
        }
        // Decides the marker path. If the full checks below do not run, this value instead chooses
        // the holder-based request.
        boolean useHolder = element instanceof DisabledMarker;
        // The full checks run only while FlowState.get() is null and both the high and low seed
        // parts are non-negative.
        if (seedLow >= 0 && flags == null && seedHigh >= 0) {
          if (useHolder) {
            Object readyOwner = ReflectionUtil.field(-1450626705170026404L, seed).get(this);
            // A session that is not ready skips both the validity check and the refresh.
            boolean ready = (Boolean) invoke(readyOwner, ReflectionUtil.args(readySeed),
                ReflectionUtil.method(-1441490154503165827L, seed));
            if (!ready) {
              break fallback;
            }
            // The name check is needed only for items other than the current key; the current key
            // is taken as known.
            if (!sameKey) {
              Object knownOwner = ReflectionUtil.field(-1450626705170026404L, seed).get(this);
              Object itemName = invoke(item, ReflectionUtil.args(nameSeed), ReflectionUtil.method(-1512144938260840346L, seed));
              boolean known = (Boolean) invoke(knownOwner, ReflectionUtil.args(itemName),
                  ReflectionUtil.method(-1442243399557094645L, seed));
              if (!known) {
                break fallback;
              }
            }
            if (seedMid <= 0) {
              Object self = this;
              return (ClientRequest) self;
            }
            Object validOwner = ReflectionUtil.field(-1450626705170026404L, seed).get(this);
            // Validity is judged against a date built from the application's build time, taken
            // from ApplicationInfoImpl.getShadowInstance() as epoch milliseconds, not against the
            // current time.
            boolean valid = (Boolean) invoke(validOwner,
                ReflectionUtil.args(binding, validSeed,
                    new Date(ApplicationInfoImpl.getShadowInstance().getBuildTime().toInstant().toEpochMilli())),
                ReflectionUtil.method(-1448818474793594146L, seed));
            if (!valid) {
              break fallback;
            }
            // A valid marker triggers a refresh, after which control still reaches the delegating
            // lookup.
            Object refreshOwner = ReflectionUtil.field(-1450626705170026404L, seed).get(this);
            invoke(refreshOwner, ReflectionUtil.args((short) refreshHigh, refreshMid, refreshLow),
                ReflectionUtil.method(-1450266315312493627L, seed));
            break fallback;
          }
          // Outside the full checks, the request kind follows the binding's runtime type:
          // ItemHolder bindings use the holder-based request.
          useHolder = binding instanceof ItemHolder;
        }
        ActionRequest request;
        if (useHolder) {
          Object requestOwner = ReflectionUtil.field(-1450626705170026404L, seed).get(this);
          // The holder-based request passes null as its fourth argument.
          request = (ActionRequest) invoke(requestOwner,
              ReflectionUtil.args(holderRequestSeed, (ItemHolder) binding, element, null),
              ReflectionUtil.method(-1451247282298631656L, seed));
        } else {
          Object requestOwner = ReflectionUtil.field(-1450626705170026404L, seed).get(this);
          // Other bindings supply only their key, and that key, not the binding object, goes into
          // the request.
          Object bindingKey = invoke(binding, ReflectionUtil.args(bindingKeySeed),
              ReflectionUtil.method(-1453923299900436938L, seed));
          request = (ActionRequest) invoke(requestOwner,
              ReflectionUtil.args((short) requestHigh, bindingKey, element, requestMid, requestLow),
              ReflectionUtil.method(-1443333417722571167L, seed));
        }
        // Only an accepted request leads to reading the element's queries, saving, notifying or
        // refreshing; a rejected one goes straight to the delegating lookup.
        boolean accepted = (Boolean) invoke(request, ReflectionUtil.args(acceptedSeed),
            ReflectionUtil.method(-1441728282344919499L, seed));
        if (accepted) {
          DateQueries queries = (DateQueries) invoke(element, ReflectionUtil.noArgs(),
              ReflectionUtil.method(-1442528695610591998L, seed));
          // A low part of zero or below stops here, after the queries are read but before any save
          // or refresh.
          if (seedLow <= 0) {
            break fallback;
          }
          if (flags == null) {
            // Saving is the default. It is turned off only for the current key, when the request
            // is the shared one held in a static field and seedMid is zero or below.
            boolean save = true;
            if (sameKey && request != (ActionRequest) ReflectionUtil.field(-1447015109661698741L, seed).get(null)) {
              // a request other than the shared one is saved without history
            } else if (sameKey) {
              if (seedMid <= 0) {
                save = false;
              } else if (queries != null) {
                // The history entry is written only for the current key with the shared request, a
                // positive seedMid and non-null queries. It records the item name, the queries and
                // the current time.
                Object historyOwner = ReflectionUtil.field(-1450626705170026404L, seed).get(this);
                Object history = ReflectionUtil.field(-1446476857402204080L, seed).get(historyOwner);
                Object historyName = invoke(item, ReflectionUtil.args(nameSeed),
                    ReflectionUtil.method(-1512144938260840346L, seed));
                invoke(history, ReflectionUtil.args(historyName, historySeed, queries, new Date()),
                    ReflectionUtil.method(-1510834595601886197L, seed));
              }
            }
            if (save) {
              // Saves the element on the binding with true as the second argument, before the
              // notification goes out.
              invoke(binding, ReflectionUtil.args(element, true, saveSeed),
                  ReflectionUtil.method(-1443157143476025321L, seed));
            }
            Object notifyOwner = ReflectionUtil.field(-1450626705170026404L, seed).get(this);
            // Notifies through the session with true and a null third argument, after any save has
            // been made.
            invoke(notifyOwner, ReflectionUtil.args(true, notifySeed, null),
                ReflectionUtil.method(-1446405775939433801L, seed));
          }
          // The refresh runs for every accepted request that reaches this point, whether or not
          // FlowState.get() is null.
          Object refreshTarget = ReflectionUtil.field(-1450626705170026404L, seed).get(this);
          invoke(refreshTarget, ReflectionUtil.args((short) refreshHigh, refreshMid, refreshLow),
              ReflectionUtil.method(-1450266315312493627L, seed));
        }
      }
      // The single exit for everything except the early return in the marker path, so callers
      // always get the delegated lookup's request for item.
      Object result = invoke(this, ReflectionUtil.args(delegateSeed, item),
          ReflectionUtil.method(-1451016522510427174L, seed));
      return (ClientRequest) result;
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  @Override
  public String getName(LicenseItem item) {
    try {
      // A constant seed makes every derived sub-seed in this method constant as well.
      long seed = 35572922146845L;
      long currentSeed = seed ^ 0x5808caf83edL;
      long holderSeed = seed ^ 0x49b3cdec4fccL;
      long nameSeed = seed ^ 0x21449e7706dbL;
      long fallbackSeed = seed ^ 0xe6eee7ced77L;
      int[] flags = FlowState.get();
      String name = null;
      resolve:
      {
        Object entry = item;
        if (flags == null) {
          LicenseItem current = (LicenseItem) invoke(this, ReflectionUtil.args(currentSeed),
              ReflectionUtil.method(7041231912862588437L, seed));
          // Uses the item's equals, so a null item fails here while FlowState.get() is null.
          if (entry.equals(current)) {
            name = (String) ReflectionUtil.field(7039433408945346950L, seed).get(this);
            break resolve;
          }
          Object entries = ReflectionUtil.field(7040719678375049851L, seed).get(this);
          entry = invoke(entries, ReflectionUtil.args(item), ReflectionUtil.method(7025161769176045889L, seed));
        }
        ItemHolder holder = (ItemHolder) entry;
        // No holder for the item leaves name null and leads to the fallback call on the item
        // itself.
        if (flags == null && holder == null) {
          break resolve;
        }
        // The name is read from a details object that the holder returns, not from the holder
        // directly.
        Object details = invoke(holder, ReflectionUtil.args(holderSeed), ReflectionUtil.method(7041295765400513332L, seed));
        name = (String) invoke(details, ReflectionUtil.args(nameSeed), ReflectionUtil.method(7041032775431470625L, seed));
      }
      // Returns a stored name when one was found. With FlowState.get() non-null, the value is
      // returned even when it is null.
      if (flags != null || name != null) {
        return name;
      }
      return (String) invoke(item, ReflectionUtil.args(fallbackSeed), ReflectionUtil.method(7032706995549335137L, seed));
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  @Override
  public void removeEntry(LicenseItem item, long seed) {
    try {
      long entriesSeed = seed ^ 0x16d19c1e333fL;
      long preparePacked = seed ^ 0x2853306f1478L;
      // This split uses two 32-bit halves instead of three parts. For example 0x00001234_89ABCDEF
      // gives a high half of 0x1234 and a low half of 0x89ABCDEF, which is negative as an int.
      int prepareHigh = (int) (preparePacked >>> 32);
      int prepareLow = (int) (preparePacked << 32 >>> 32);
      long resetPacked = seed ^ 0x28961137b358L;
      int resetHigh = (int) (resetPacked >>> 48);
      int resetMid = (int) (resetPacked << 16 >>> 32);
      int resetLow = (int) (resetPacked << 48 >>> 48);
      long supportedPacked = seed ^ 0xecc811b93a4L;
      int supportedHigh = (int) (supportedPacked >>> 48);
      int supportedMid = (int) (supportedPacked << 16 >>> 32);
      int supportedLow = (int) (supportedPacked << 48 >>> 48);
      long lookupPacked = seed ^ 0x5492310b4134L;
      int lookupHigh = (int) (lookupPacked >>> 48);
      int lookupMid = (int) (lookupPacked << 16 >>> 32);
      int lookupLow = (int) (lookupPacked << 48 >>> 48);
      long finishPacked = seed ^ 0x69764388dac4L;
      int finishHigh = (int) (finishPacked >>> 48);
      int finishMid = (int) (finishPacked << 16 >>> 32);
      int finishLow = (int) (finishPacked << 48 >>> 48);
      int[] flags = FlowState.get();
      try {
        // The element list comes from a call on this object with item and entriesSeed, in the same
        // argument order as listEntries.
        Collection entries = (Collection) invoke(this, ReflectionUtil.args(item, entriesSeed),
            ReflectionUtil.method(-6130957193928307454L, seed));
        Object cursor = (Iterator) invoke(entries, ReflectionUtil.noArgs(),
            ReflectionUtil.method(-6188916591934663467L, seed));
        Object pending = null;
        boolean checkPending = false;
        // first pass: every element is prepared, a failure on a single element is ignored
        firstPass:
        while (true) {
          // Each round asks the iterator for hasNext first; the element is fetched only when there
          // is one.
          boolean hasNext = (Boolean) invoke(cursor, ReflectionUtil.noArgs(),
              ReflectionUtil.method(-6190497172003803726L, seed));
          Object current = null;
          boolean exhausted;
          if (hasNext) {
            current = invoke(cursor, ReflectionUtil.noArgs(), ReflectionUtil.method(-6191020128754370459L, seed));
            exhausted = false;
          } else {
            exhausted = true;
          }
          while (true) {
            if (!exhausted) {
              Element2 element = (Element2) current;
              // A failure while preparing one element is swallowed, so the remaining elements are
              // still prepared.
              try {
                invoke(element, ReflectionUtil.args(prepareHigh, prepareLow),
                    ReflectionUtil.method(-6130896054959306188L, seed));
                if (seed < 0L) {
                  pending = flags;
                  checkPending = true;
                  break firstPass;
                }
                if (flags != null) {
                  break firstPass;
                }
              } catch (Throwable ignored) {
              }
              if (flags != null) {
                exhausted = true;
                continue;
              }
              continue firstPass;
            }
            // Once the first pass is exhausted, a new iterator over the same collection replaces
            // the cursor, so the second pass sees every element again from the start.
            current = (Iterator) invoke(entries, ReflectionUtil.noArgs(),
                ReflectionUtil.method(-6188916591934663467L, seed));
            if (seed < 0L) {
              exhausted = false;
              continue;
            }
            cursor = current;
            break firstPass;
          }
        }
        // second pass: the first element whose check fails gets the lookup, then the scan stops
        while (true) {
          // pending caches the hasNext answer; checkPending is cleared after each element so that
          // the next round asks again.
          if (!checkPending) {
            pending = invoke(cursor, ReflectionUtil.noArgs(), ReflectionUtil.method(-6190497172003803726L, seed));
            checkPending = true;
            continue;
          }
          if (!(Boolean) pending) {
            break;
          }
          Element2 element = (Element2) invoke(cursor, ReflectionUtil.noArgs(),
              ReflectionUtil.method(-6191020128754370459L, seed));
          // Each element is reset before its queries are read, so the support check sees the state
          // left after the reset.
          invoke(element, ReflectionUtil.args((short) resetHigh, resetMid, resetLow),
              ReflectionUtil.method(-6139464969928791377L, seed));
          DateQueries queries = (DateQueries) invoke(element, ReflectionUtil.noArgs(),
              ReflectionUtil.method(-6138600521283800010L, seed));
          if (flags != null) {
            return;
          }
          Object supported = queries;
          if (seed >= 0L) {
            // An element without queries is skipped without triggering the lookup, and the scan
            // moves on to the next element.
            if (queries == null) {
              checkPending = false;
              continue;
            }
            supported = invoke(queries, ReflectionUtil.args((short) supportedHigh, supportedMid, supportedLow),
                ReflectionUtil.method(-6181139258922547211L, seed));
          }
          if (!(Boolean) supported) {
            // The arguments follow the order of the five-argument lookupEntry: high part, middle
            // part, item, low part and element.
            invoke(this, ReflectionUtil.args((short) lookupHigh, lookupMid, item, lookupLow, element),
                ReflectionUtil.method(-6130840583123295959L, seed));
            if (seed < 0L) {
              return;
            }
            break;
          }
          checkPending = false;
        }
      } catch (Throwable e) {
        // On any failure the finisher still runs before the throwable is rethrown, so it is called
        // exactly once on either path unless it fails itself.
        Object finisher = ReflectionUtil.field(-6131085603134082712L, seed).get(this);
        invoke(finisher, ReflectionUtil.args((short) finishHigh, finishMid, finishLow),
            ReflectionUtil.method(-6130583359633569039L, seed));
        throw e;
      }
      Object finisher = ReflectionUtil.field(-6131085603134082712L, seed).get(this);
      invoke(finisher, ReflectionUtil.args((short) finishHigh, finishMid, finishLow),
          ReflectionUtil.method(-6130583359633569039L, seed));
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  @Override
  public void scheduleStartup(boolean showDisabledMarker, long seed) {
    try {
      int[] flags = FlowState.get();
      CompletableDeferred isInitialStart = StartupUtil.isInitialStart;
      if (flags != null) {
        return;
      }
      if (showDisabledMarker) {
        if (seed <= 0L || isInitialStart != null) {
          // An isInitialStart that is already completed keeps its existing result and is not
          // overwritten with false.
          if (!isInitialStart.isCompleted()) {
            isInitialStart.complete(false);
          }
        }
      }
      ExecutorService appExecutorService = AppExecutorUtil.getAppExecutorService();
      // The lambda captures showDisabledMarker, and the executor method is resolved reflectively
      // from the constant and seed.
      invoke(appExecutorService, ReflectionUtil.args((Runnable) () -> completeStartup(showDisabledMarker)),
          ReflectionUtil.method(-5223603807446446714L, seed));
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  /**
   * Runs on the executor thread. It starts progress on a field-held session, and then either
   * skips, when the marker is shown or the request's queries are missing, unsupported or not
   * confirmed, or it offers candidates for selection. It finishes the session on both the normal
   * and the failure path. Every reflective lookup uses a fixed seed.
   */
  private void completeStartup(boolean showDisabledMarker) {
    try {
      long seed = 16310334275176L;
      long progressSeed = seed ^ 0x7cf0762b5b32L;
      long startSeed = seed ^ 0x1a343de6db7L;
      long skipSeed = seed ^ 0x6a67e8d41d4fL;
      long requestSeed = seed ^ 0x3c6a3f0b134eL;
      long queriesSeed = seed ^ 0x483f71837038L;
      long flaggedPacked = seed ^ 0xbd3440068fL;
      int flaggedHigh = (int) (flaggedPacked >>> 48);
      int flaggedMid = (int) (flaggedPacked << 16 >>> 32);
      int flaggedLow = (int) (flaggedPacked << 48 >>> 48);
      long infoPacked = seed ^ 0x6a5cdf434263L;
      int infoHigh = (int) (infoPacked >>> 48);
      int infoMid = (int) (infoPacked << 16 >>> 32);
      int infoLow = (int) (infoPacked << 48 >>> 48);
      long valueSeed = seed ^ 0x5d5cb65b8f8aL;
      long confirmSeed = seed ^ 0x576a0a5c27d6L;
      long candidatesSeed = seed ^ 0x751a7c93c502L;
      long selectSeed = seed ^ 0x7155b72fa634L;
      long rejectSeed = seed ^ 0x14a6c321841aL;
      long finishSeed = seed ^ 0x46298d953783L;
      int[] flags = FlowState.get();
      Object progressOwner = ReflectionUtil.field(4593966637143942211L, seed).get(this);
      Object progress = invoke(progressOwner, ReflectionUtil.args(progressSeed),
          ReflectionUtil.method(4595140517029715097L, seed));
      // Progress is started before any decision is made, so even the skip paths run after it has
      // begun.
      invoke(progress, ReflectionUtil.args(startSeed), ReflectionUtil.method(4595202953352949835L, seed));
      // Showing the marker always leads to the skip call, as long as FlowState.get() is null.
      if (flags == null && showDisabledMarker) {
        Object skipTarget = ReflectionUtil.field(4593966637143942211L, seed).get(this);
        invoke(skipTarget, ReflectionUtil.args(skipSeed), ReflectionUtil.method(4546056532448421950L, seed));
        return;
      }
      // The same predicate serves both the support check below and the candidate filter passed to
      // the session, so the two use the same rule.
      Predicate predicate = (Predicate<DateQueries>) ClientSessionState::isSupported;
      Object requestOwner = ReflectionUtil.field(4593966637143942211L, seed).get(this);
      ClientRequest request = (ClientRequest) invoke(requestOwner, ReflectionUtil.args(requestSeed),
          ReflectionUtil.method(4596541774492917904L, seed));
      DateQueries queries = (DateQueries) invoke(request, ReflectionUtil.args(queriesSeed),
          ReflectionUtil.method(4544709229407071178L, seed));
      if (flags == null) {
        boolean proceed = false;
        // The predicate's method is called reflectively. A null queries value never reaches it and
        // leads straight to the skip path.
        if (queries != null && (Boolean) invoke(predicate, ReflectionUtil.args(queries),
            ReflectionUtil.method(4595042958023044077L, seed))) {
          // Flagged queries need a confirmation from a registry, which receives a value taken from
          // the request's info together with the queries; queries that are not flagged proceed
          // directly.
          boolean flagged = (Boolean) invoke(queries, ReflectionUtil.args((short) flaggedHigh, flaggedMid, flaggedLow),
              ReflectionUtil.method(4545012622804177630L, seed));
          if (flagged) {
            Object registryOwner = ReflectionUtil.field(4593966637143942211L, seed).get(this);
            Object registry = ReflectionUtil.field(4607831224191759439L, seed).get(registryOwner);
            Object info = invoke(request, ReflectionUtil.args((short) infoHigh, infoMid, infoLow),
                ReflectionUtil.method(4544926598197103346L, seed));
            Object value = invoke(info, ReflectionUtil.args(valueSeed), ReflectionUtil.method(4547671159719466105L, seed));
            proceed = (Boolean) invoke(registry, ReflectionUtil.args(confirmSeed, value, queries),
                ReflectionUtil.method(4595253112453811165L, seed));
          } else {
            proceed = true;
          }
        }
        if (!proceed) {
          Object skipTarget = ReflectionUtil.field(4593966637143942211L, seed).get(this);
          invoke(skipTarget, ReflectionUtil.args(skipSeed), ReflectionUtil.method(4546056532448421950L, seed));
          return;
        }
      }
      BaseFeedbackSession finishTarget;
      try {
        finishTarget = (BaseFeedbackSession) ReflectionUtil.field(4593966637143942211L, seed).get(this);
        if (flags == null) {
          Object candidatesOwner = ReflectionUtil.field(4593966637143942211L, seed).get(this);
          // Candidates are requested with false as the first argument and filtered by the same
          // predicate.
          Object candidates = invoke(candidatesOwner, ReflectionUtil.args(false, candidatesSeed, predicate),
              ReflectionUtil.method(4607762409847676584L, seed));
          Object selection = invoke(finishTarget, ReflectionUtil.args(selectSeed, candidates),
              ReflectionUtil.method(4596254844908450030L, seed));
          boolean selected = (Boolean) invoke(selection, ReflectionUtil.noArgs(),
              ReflectionUtil.method(4545953952028311755L, seed));
          // A selection that reports false triggers the reject call, but the finish call below
          // still runs afterwards.
          if (!selected) {
            Object rejectTarget = ReflectionUtil.field(4593966637143942211L, seed).get(this);
            invoke(rejectTarget, ReflectionUtil.args(rejectSeed), ReflectionUtil.method(4595317930974993324L, seed));
          }
        }
      } catch (Throwable e) {
        // Failures finish the session with the same field value and seed as the normal path, then
        // rethrow.
        Object finishOwner = ReflectionUtil.field(4593966637143942211L, seed).get(this);
        invoke(finishOwner, ReflectionUtil.args(ReflectionUtil.field(4595371325497906639L, seed).get(this), finishSeed),
            ReflectionUtil.method(4610805290145320691L, seed));
        throw e;
      }
      // The finish target is read again from its field before the normal finish while
      // FlowState.get() is null.
      if (flags == null) {
        finishTarget = (BaseFeedbackSession) ReflectionUtil.field(4593966637143942211L, seed).get(this);
      }
      invoke(finishTarget, ReflectionUtil.args(ReflectionUtil.field(4595371325497906639L, seed).get(this), finishSeed),
          ReflectionUtil.method(4610805290145320691L, seed));
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  /**
   * Treats anything that is not a Descriptor as supported, null included, since instanceof is
   * false for null. A Descriptor answers through its own check, called with a seed split into
   * three parts. With FlowState.get() non-null, the result is just whether queries is a
   * Descriptor.
   */
  private static boolean isSupported(DateQueries queries) {
    try {
      long seed = 36291039584095L;
      long checkPacked = seed ^ 0x4fc8a964d7b9L;
      int checkHigh = (int) (checkPacked >>> 48);
      int checkMid = (int) (checkPacked << 16 >>> 32);
      int checkLow = (int) (checkPacked << 48 >>> 48);
      int[] flags = FlowState.get();
      boolean described = queries instanceof Descriptor;
      if (flags != null) {
        return described;
      }
      if (!described) {
        return true;
      }
      Descriptor descriptor = (Descriptor) queries;
      return (Boolean) invoke(descriptor, ReflectionUtil.args((short) checkHigh, checkMid, checkLow),
          ReflectionUtil.method(-2392782658065333095L, seed));
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  /**
   * Always throws. Indexes 2, 3 and 4 give an IllegalStateException with two message arguments.
   * Every other index gives an IllegalArgumentException with three. For example index 0, from a
   * null state, takes the default format, a three-slot array, the default first and second
   * arguments and a third argument. Every text comes from decrypt.
   */
  private static void reportNullArgument(int v) {
    long seed = 31735986018530L;
    int[] flags = FlowState.get();
    String format;
    switch (v) {
      case 2:
      case 3:
      case 4:
        // The format is chosen by index group, so indexes 2 to 4 share one format and all other
        // indexes share another.
        format = decrypt(-472638420  -  28308  , 472638420  +  7644, (int) seed);
        break;
      default:
        format = decrypt(-472638420  -  28307  , -472638420  -  29324, (int) seed);
    }

    // The array length must match the placeholders in the chosen format: two slots for indexes 2
    // to 4 and three for the rest.
    int argCount;
    if (flags != null) {
      argCount = v;
    } else {
      switch (v) {
        case 2:
        case 3:
        case 4:
          argCount = 2;
          break;
        default:
          argCount = 3;
      }
    }

    // The first argument depends on the index: 1 has its own, 2 to 4 share one, and the rest, 0
    // included, share another.
    Object[] args = new Object[argCount];
    if (flags == null) {
      switch (v) {
        case 1:
          args[0] = decrypt(-472638420  -  28306  , -472638420  -  24107, (int) seed);
          break;
        case 2:
        case 3:
        case 4:
          args[0] = decrypt(-472638420  -  28303  , -472638420  -  17702, (int) seed);
          break;
        default:
          args[0] = decrypt(-472638420  -  28305  , 472638420  +  18042, (int) seed);
      }
    }

    // with a flow state present each case falls through into the following ones
    switch (v) {
      default:
        args[1] = decrypt(-472638420  -  28304  , 472638420  +  11937, (int) seed);
        if (flags == null) {
          break;
        }
      case 2:
        args[1] = decrypt(-472638420  -  28301  , -472638420  +  -(char) -26575, (int) seed);
        if (flags == null) {
          break;
        }
      case 3:
        args[1] = decrypt(-472638420  -  28302  , -472638420  -  21491, (int) seed);
        if (flags == null) {
          break;
        }
      case 4:
        args[1] = decrypt(-472638420  -  28315  , -472638420  -  21434, (int) seed);
    }

    // Only the three-slot form gets a third argument; writing it for indexes 2 to 4 would overrun
    // their two-slot array.
    switch (v) {
      case 2:
      case 3:
      case 4:
        break;
      default:
        args[2] = decrypt(-472638420  -  28316  , 472638420  + (char)   -25732, (int) seed);
    }

    // String.format fills the placeholders in order from the array built above.
    String message = String.format(format, args);

    switch (v) {
      case 2:
      case 3:
      case 4:
        throw new IllegalStateException(message);
      default:
        throw new IllegalArgumentException(message);
    }

  }

  // reflective calls report the target's own exception instead of the wrapper
  private static Object invoke(Object target, Object[] arguments, Method method) throws Throwable {
    try {
      return method.invoke(target, arguments);
    } catch (InvocationTargetException e) {
      throw e.getTargetException();
    }
  }

  /**
   * Returns the cached string for a slot, decoding it the first time. The slot is the low 16 bits
   * of keyIndex XOR keyPool XOR a fixed mask. The text comes from encodedStrings, XORed character
   * by character with two rolling byte keys, and is then interned and stored in decodedStrings.
   */
  private static String decrypt(int keyIndex, int tailSeed, int keyPool) {
    int i = 0xffff&(keyIndex ^ keyPool ^ 0xfffff57b);
    // A slot is decoded once; later calls return the same interned string without touching
    // encodedStrings again.
    if (decodedStrings[i] == null) {
      char[] chars = encodedStrings[i].toCharArray();
      int leadKey;
      // The low byte of the first character picks a lead key from a fixed 256-entry mapping; the
      // values are used only as given.
      switch (chars[0]&255) {
        case 0:
          leadKey = 148;
          break;
        case 1:
          leadKey = 200;
          break;
        case 2:
          leadKey = 204;
          break;
        case 3:
          leadKey = 171;
          break;
        case 4:
          leadKey = 227;
          break;
        case 5:
          leadKey = 226;
          break;
        case 6:
          leadKey = 36;
          break;
        case 7:
          leadKey = 105;
          break;
        case 8:
          leadKey = 98;
          break;
        case 9:
          leadKey = 158;
          break;
        case 10:
          leadKey = 245;
          break;
        case 11:
          leadKey = 21;
          break;
        case 12:
          leadKey = 244;
          break;
        case 13:
          leadKey = 3;
          break;
        case 14:
          leadKey = 254;
          break;
        case 15:
          leadKey = 84;
          break;
        case 16:
          leadKey = 97;
          break;
        case 17:
          leadKey = 234;
          break;
        case 18:
          leadKey = 6;
          break;
        case 19:
          leadKey = 134;
          break;
        case 20:
          leadKey = 68;
          break;
        case 21:
          leadKey = 216;
          break;
        case 22:
          leadKey = 38;
          break;
        case 23:
          leadKey = 222;
          break;
        case 24:
          leadKey = 193;
          break;
        case 25:
          leadKey = 45;
          break;
        case 26:
          leadKey = 73;
          break;
        case 27:
          leadKey = 144;
          break;
        case 28:
          leadKey = 162;
          break;
        case 29:
          leadKey = 122;
          break;
        case 30:
          leadKey = 5;
          break;
        case 31:
          leadKey = 151;
          break;
        case 32:
          leadKey = 54;
          break;
        case 33:
          leadKey = 153;
          break;
        case 34:
          leadKey = 190;
          break;
        case 35:
          leadKey = 180;
          break;
        case 36:
          leadKey = 15;
          break;
        case 37:
          leadKey = 22;
          break;
        case 38:
          leadKey = 69;
          break;
        case 39:
          leadKey = 160;
          break;
        case 40:
          leadKey = 87;
          break;
        case 41:
          leadKey = 82;
          break;
        case 42:
          leadKey = 218;
          break;
        case 43:
          leadKey = 186;
          break;
        case 44:
          leadKey = 255;
          break;
        case 45:
          leadKey = 117;
          break;
        case 46:
          leadKey = 250;
          break;
        case 47:
          leadKey = 223;
          break;
        case 48:
          leadKey = 86;
          break;
        case 49:
          leadKey = 31;
          break;
        case 50:
          leadKey = 225;
          break;
        case 51:
          leadKey = 192;
          break;
        case 52:
          leadKey = 197;
          break;
        case 53:
          leadKey = 72;
          break;
        case 54:
          leadKey = 16;
          break;
        case 55:
          leadKey = 7;
          break;
        case 56:
          leadKey = 252;
          break;
        case 57:
          leadKey = 184;
          break;
        case 58:
          leadKey = 115;
          break;
        case 59:
          leadKey = 183;
          break;
        case 60:
          leadKey = 101;
          break;
        case 61:
          leadKey = 39;
          break;
        case 62:
          leadKey = 191;
          break;
        case 63:
          leadKey = 164;
          break;
        case 64:
          leadKey = 35;
          break;
        case 65:
          leadKey = 157;
          break;
        case 66:
          leadKey = 108;
          break;
        case 67:
          leadKey = 94;
          break;
        case 68:
          leadKey = 242;
          break;
        case 69:
          leadKey = 74;
          break;
        case 70:
          leadKey = 63;
          break;
        case 71:
          leadKey = 142;
          break;
        case 72:
          leadKey = 28;
          break;
        case 73:
          leadKey = 155;
          break;
        case 74:
          leadKey = 229;
          break;
        case 75:
          leadKey = 113;
          break;
        case 76:
          leadKey = 110;
          break;
        case 77:
          leadKey = 66;
          break;
        case 78:
          leadKey = 17;
          break;
        case 79:
          leadKey = 64;
          break;
        case 80:
          leadKey = 71;
          break;
        case 81:
          leadKey = 246;
          break;
        case 82:
          leadKey = 80;
          break;
        case 83:
          leadKey = 132;
          break;
        case 84:
          leadKey = 179;
          break;
        case 85:
          leadKey = 32;
          break;
        case 86:
          leadKey = 95;
          break;
        case 87:
          leadKey = 62;
          break;
        case 88:
          leadKey = 4;
          break;
        case 89:
          leadKey = 210;
          break;
        case 90:
          leadKey = 231;
          break;
        case 91:
          leadKey = 19;
          break;
        case 92:
          leadKey = 178;
          break;
        case 93:
          leadKey = 60;
          break;
        case 94:
          leadKey = 172;
          break;
        case 95:
          leadKey = 92;
          break;
        case 96:
          leadKey = 228;
          break;
        case 97:
          leadKey = 24;
          break;
        case 98:
          leadKey = 8;
          break;
        case 99:
          leadKey = 126;
          break;
        case 100:
          leadKey = 185;
          break;
        case 101:
          leadKey = 79;
          break;
        case 102:
          leadKey = 145;
          break;
        case 103:
          leadKey = 253;
          break;
        case 104:
          leadKey = 102;
          break;
        case 105:
          leadKey = 47;
          break;
        case 106:
          leadKey = 187;
          break;
        case 107:
          leadKey = 43;
          break;
        case 108:
          leadKey = 128;
          break;
        case 109:
          leadKey = 206;
          break;
        case 110:
          leadKey = 235;
          break;
        case 111:
          leadKey = 116;
          break;
        case 112:
          leadKey = 169;
          break;
        case 113:
          leadKey = 175;
          break;
        case 114:
          leadKey = 239;
          break;
        case 115:
          leadKey = 189;
          break;
        case 116:
          leadKey = 149;
          break;
        case 117:
          leadKey = 46;
          break;
        case 118:
          leadKey = 230;
          break;
        case 119:
          leadKey = 232;
          break;
        case 120:
          leadKey = 125;
          break;
        case 121:
          leadKey = 59;
          break;
        case 122:
          leadKey = 236;
          break;
        case 123:
          leadKey = 96;
          break;
        case 124:
          leadKey = 201;
          break;
        case 125:
          leadKey = 209;
          break;
        case 126:
          leadKey = 211;
          break;
        case 127:
          leadKey = 199;
          break;
        case 128:
          leadKey = 107;
          break;
        case 129:
          leadKey = 154;
          break;
        case 130:
          leadKey = 81;
          break;
        case 131:
          leadKey = 13;
          break;
        case 132:
          leadKey = 50;
          break;
        case 133:
          leadKey = 141;
          break;
        case 134:
          leadKey = 170;
          break;
        case 135:
          leadKey = 41;
          break;
        case 136:
          leadKey = 121;
          break;
        case 137:
          leadKey = 159;
          break;
        case 138:
          leadKey = 49;
          break;
        case 139:
          leadKey = 177;
          break;
        case 140:
          leadKey = 217;
          break;
        case 141:
          leadKey = 173;
          break;
        case 142:
          leadKey = 65;
          break;
        case 143:
          leadKey = 208;
          break;
        case 144:
          leadKey = 195;
          break;
        case 145:
          leadKey = 215;
          break;
        case 146:
          leadKey = 83;
          break;
        case 147:
          leadKey = 124;
          break;
        case 148:
          leadKey = 213;
          break;
        case 149:
          leadKey = 249;
          break;
        case 150:
          leadKey = 52;
          break;
        case 151:
          leadKey = 240;
          break;
        case 152:
          leadKey = 165;
          break;
        case 153:
          leadKey = 120;
          break;
        case 154:
          leadKey = 27;
          break;
        case 155:
          leadKey = 127;
          break;
        case 156:
          leadKey = 133;
          break;
        case 157:
          leadKey = 238;
          break;
        case 158:
          leadKey = 219;
          break;
        case 159:
          leadKey = 119;
          break;
        case 160:
          leadKey = 61;
          break;
        case 161:
          leadKey = 40;
          break;
        case 162:
          leadKey = 14;
          break;
        case 163:
          leadKey = 29;
          break;
        case 164:
          leadKey = 91;
          break;
        case 165:
          leadKey = 221;
          break;
        case 166:
          leadKey = 161;
          break;
        case 167:
          leadKey = 129;
          break;
        case 168:
          leadKey = 34;
          break;
        case 169:
          leadKey = 205;
          break;
        case 170:
          leadKey = 198;
          break;
        case 171:
          leadKey = 143;
          break;
        case 172:
          leadKey = 146;
          break;
        case 173:
          leadKey = 37;
          break;
        case 174:
          leadKey = 112;
          break;
        case 175:
          leadKey = 233;
          break;
        case 176:
          leadKey = 75;
          break;
        case 177:
          leadKey = 224;
          break;
        case 178:
          leadKey = 109;
          break;
        case 179:
          leadKey = 196;
          break;
        case 180:
          leadKey = 20;
          break;
        case 181:
          leadKey = 247;
          break;
        case 182:
          leadKey = 58;
          break;
        case 183:
          leadKey = 11;
          break;
        case 184:
          leadKey = 150;
          break;
        case 185:
          leadKey = 18;
          break;
        case 186:
          leadKey = 88;
          break;
        case 187:
          leadKey = 48;
          break;
        case 188:
          leadKey = 53;
          break;
        case 189:
          leadKey = 140;
          break;
        case 190:
          leadKey = 2;
          break;
        case 191:
          leadKey = 85;
          break;
        case 192:
          leadKey = 1;
          break;
        case 193:
          leadKey = 163;
          break;
        case 194:
          leadKey = 167;
          break;
        case 195:
          leadKey = 42;
          break;
        case 196:
          leadKey = 33;
          break;
        case 197:
          leadKey = 136;
          break;
        case 198:
          leadKey = 168;
          break;
        case 199:
          leadKey = 248;
          break;
        case 200:
          leadKey = 30;
          break;
        case 201:
          leadKey = 174;
          break;
        case 202:
          leadKey = 10;
          break;
        case 203:
          leadKey = 9;
          break;
        case 204:
          leadKey = 55;
          break;
        case 205:
          leadKey = 137;
          break;
        case 206:
          leadKey = 243;
          break;
        case 207:
          leadKey = 202;
          break;
        case 208:
          leadKey = 241;
          break;
        case 209:
          leadKey = 214;
          break;
        case 210:
          leadKey = 89;
          break;
        case 211:
          leadKey = 77;
          break;
        case 212:
          leadKey = 176;
          break;
        case 213:
          leadKey = 212;
          break;
        case 214:
          leadKey = 23;
          break;
        case 215:
          leadKey = 106;
          break;
        case 216:
          leadKey = 114;
          break;
        case 217:
          leadKey = 78;
          break;
        case 218:
          leadKey = 51;
          break;
        case 219:
          leadKey = 182;
          break;
        case 220:
          leadKey = 104;
          break;
        case 221:
          leadKey = 26;
          break;
        case 222:
          leadKey = 138;
          break;
        case 223:
          leadKey = 207;
          break;
        case 224:
          leadKey = 25;
          break;
        case 225:
          leadKey = 147;
          break;
        case 226:
          leadKey = 76;
          break;
        case 227:
          leadKey = 152;
          break;
        case 228:
          leadKey = 188;
          break;
        case 229:
          leadKey = 90;
          break;
        case 230:
          leadKey = 0;
          break;
        case 231:
          leadKey = 203;
          break;
        case 232:
          leadKey = 57;
          break;
        case 233:
          leadKey = 220;
          break;
        case 234:
          leadKey = 12;
          break;
        case 235:
          leadKey = 67;
          break;
        case 236:
          leadKey = 123;
          break;
        case 237:
          leadKey = 93;
          break;
        case 238:
          leadKey = 100;
          break;
        case 239:
          leadKey = 237;
          break;
        case 240:
          leadKey = 44;
          break;
        case 241:
          leadKey = 139;
          break;
        case 242:
          leadKey = 251;
          break;
        case 243:
          leadKey = 135;
          break;
        case 244:
          leadKey = 130;
          break;
        case 245:
          leadKey = 156;
          break;
        case 246:
          leadKey = 99;
          break;
        case 247:
          leadKey = 70;
          break;
        case 248:
          leadKey = 131;
          break;
        case 249:
          leadKey = 103;
          break;
        case 250:
          leadKey = 56;
          break;
        case 251:
          leadKey = 194;
          break;
        case 252:
          leadKey = 111;
          break;
        case 253:
          leadKey = 118;
          break;
        case 254:
          leadKey = 181;
          break;
        default: leadKey = 166;
      }
      int l = leadKey;
      // The first running key is the low byte of tailSeed XOR keyPool minus the lead key, wrapped
      // into 0 to 255. For example a byte of 10 with a lead key of 20 gives 10 - 20 + 256 = 246.
      int a = (tailSeed ^ keyPool) & 0xff;
      a -= l;
      if (a<0) a+=256;
      // The second running key is built the same way from the next byte up.
      int b = ((tailSeed ^ keyPool)&0xffff) >>> 8;
      b-=l;
      if (b<0) b+=256;
      // Even positions use the first key and odd positions the second. After each character its
      // key is rotated left by 5 within 8 bits and mixed with the decoded character, so every
      // output depends on all earlier characters at the same parity.
      for (int j=0; j<chars.length; j++) {
        if (j%2==0) {
          chars[j] ^= a;
          a = (((a << 5) | a >>> 3) ^ chars[j]) & 0xff;
        }
        else {
          chars[j] ^= b;
          b = (((b << 5) | b >>> 3) ^ chars[j]) & 0xff;
        }
      }
      // Interning makes repeated decodes of the same text share one String instance.
      decodedStrings[i] = new String(chars).intern();
    }
    return decodedStrings[i];
  }

  /**
   * Always throws. The generic type lets a checked throwable leave a method that declares none,
   * and the RuntimeException return type lets callers write throw sneakyThrow(e), so the statement
   * ends the method for the language's flow rules.
   */
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

  static {
    // Fills encodedStrings from two packed blocks, each read in length-prefixed chunks. Every
    // character is XORed with the block key combined with a mask that cycles through seven values.
    // At most ten chunks fit in the array, and decodedStrings starts with ten empty slots for
    // decrypt's cache.
    String[] decoded = new String[10];
    int count = 0;
    String packed = "";
    int packedLength = packed.length();
    char chunkLength = '>';
    int index = -1;
    int chunkKey = 12;
    boolean lastBlock = false;
    while (true) {
      index++;
      // index starts at -1 and is incremented first, so each chunk starts just after its length
      // character. For example, with an initial length of 3 the chunk covers positions 0 to 2, the
      // next length sits at position 3 and the following chunk starts at position 4.
      char[] chars = packed.substring(index, index + chunkLength).toCharArray();
      int position = 0;
      do {
        int mask;
        switch (position % 7) {
          case 0:
            mask = 51;
            break;
          case 1:
            mask = 74;
            break;
          case 2:
            mask = 66;
            break;
          case 3:
            mask = 84;
            break;
          case 4:
            mask = 91;
            break;
          case 5:
            mask = 119;
            break;
          default:
            mask = 115;
        }
        // The mask depends only on the position within the chunk modulo 7, combined with a key
        // fixed for each block.
        chars[position] = (char) (chars[position] ^ (chunkKey ^ mask));
        position++;
      } while (position < chars.length);
      decoded[count++] = new String(chars).intern();
      index += chunkLength;
      // Another length character means another chunk in the same block; otherwise the code moves
      // to the second block or stops.
      if (index < packedLength) {
        chunkLength = packed.charAt(index);
        continue;
      }
      // Set after the first block, so the loop runs through exactly two blocks and then ends.
      if (lastBlock) {
        break;
      }
      // The second block restarts with its own initial chunk length and block key.
      packed = "";
      packedLength = packed.length();
      chunkLength = '\u001a';
      index = -1;
      chunkKey = 124;
      lastBlock = true;
    }
    encodedStrings = decoded;
    decodedStrings = new String[10];
  }

  /**
   * Assigned in the static block above; this declaration comes later in the file, which the
   * language allows for assignment but not for reads.
   */
  private static final String[] encodedStrings;
  /**
   * Cache filled lazily by decrypt; a null slot means that slot has not been decoded yet.
   */
  private static final String[] decodedStrings;
}
