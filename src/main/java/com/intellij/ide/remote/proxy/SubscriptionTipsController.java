/*
 * Builds a panel of subscription tip options for one license owner and loads the chosen tips
 * through a remote gateway. The constructor reads owner and availability state from the handler,
 * creates the gateway, builds the tip list and registers each option, then pushes the initial
 * property values. loadSubscriptionTips fails at once while the workspace reports busy. Otherwise
 * it picks one of two gateway loads, depending on whether the workspace's card is a fixed CardId,
 * and a callback writes either the result or the error back into panel properties. Keys are often
 * passed split into a 16-bit high part, a 32-bit middle part and a 16-bit low part.
 */
package com.intellij.ide.remote.proxy;

import com.intellij.ide.consent.ClientContext;
import com.intellij.ide.consent.LicenseItem;
import com.intellij.ide.consent.CardId;
import com.intellij.ide.consent.RemoteEndpoint;
import com.intellij.ide.consent.state.LoadingPolicy;
import com.intellij.ide.consent.ui.ActionHandler;
import com.intellij.ide.consent2.ComponentFactory;
import com.intellij.ide.consent2.RemoteGateway;
import com.intellij.licensing.data.LoadResult;
import com.intellij.openapi.application.ex.ApplicationInfoEx;
import com.intellij.openapi.diagnostic.Logger;

import com.jetbrains.codeWithMe.model.ReflectionUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.Executor;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;

import org.jetbrains.annotations.NotNull;

// Members are reached through ReflectionUtil by encrypted ids; the long key values decrypt them.
public final class SubscriptionTipsController extends ActionPanel implements Dispatcher {
  /**
   * Assigned in the constructor before the tip list is built, so a read of application info during
   * that build sees the final value.
   */
  @NotNull
  private final ApplicationInfoEx appInfo;

  /**
   * Not final and given no value directly in the constructor, so this reference can change after
   * construction.
   */
  @NotNull
  private RemoteGateway presenter;

  /**
   * Compared with equals rather than ==, so a distinct but equal LicenseItem returned by the
   * handler still counts as a match.
   */
  private final boolean matchesOwner;
  /**
   * Fixed at construction from a handler query for this owner. The reflective result is unboxed,
   * so a null return would throw during construction instead of reading as false.
   */
  private final boolean available;
  /**
   * Assigned last among the final flags, after the tip list exists and its options are registered.
   * Like the availability flag, a null from the reflective call would fail on unboxing.
   */
  private final boolean subscriptionEnabled;

  /**
   * Maps a label to a Boolean. LinkedHashMap keeps insertion order when its entries are iterated.
   */
  private final Map<String, Boolean> flags = new LinkedHashMap<>();

  /**
   * Stored before the gateway and tip list are created, so reflective reads made during that later
   * setup find it set.
   */
  @NotNull
  private final Executor executor;

  /**
   * Built once in the constructor. The reference is final, but the list's concrete type depends on
   * which branch produced it: a new ArrayList or the result of a static factory call.
   */
  private final List<SettingOption> entries;

  /**
   * The order of steps matters. The owner flag, availability flag, executor and appInfo are set
   * before the tip list is produced. Options are registered only after the list exists. The
   * closing call with the state key runs once the three final booleans are assigned. An exception
   * from any reflective target is rethrown unchanged.
   */
  public SubscriptionTipsController(@NotNull ClientContext clientContext,
                                    @NotNull LicenseItem owner,
                                    @NotNull long sessionKey,
                                    @NotNull ActionHandler handler,
                                    @NotNull RemoteEndpoint endpoint,
                                    @NotNull Executor executor,
                                    @NotNull ApplicationInfoEx appInfo,
                                    @NotNull ComponentFactory componentFactory) {
    // The superclass gets its own key, the session key XORed with a fixed constant, rather than
    // the raw session key.
    super(clientContext, owner, handler, sessionKey ^ 0x255af0d162caL, endpoint, componentFactory);
    try {
      // Each per-call key is the session key XORed with a distinct constant, so one session key
      // yields a separate key for each reflective lookup below.
      long ownerKey = sessionKey ^ 0x5bbccedb7a5bL;
      long availabilityKey = sessionKey ^ 0x169d4b0beb6dL;
      // Splits the 64-bit key three ways. The high part is bits 48-63. The middle part is bits
      // 16-47, taken by shifting left 16 then unsigned right 32. The low part is bits 0-15, taken
      // by shifting left 48 then unsigned right 48. For 0x0001000000020003 this gives high 1,
      // middle 2 and low 3.
      int availabilityHigh = (int)(availabilityKey >>> 48);
      int availabilityMiddle = (int)(availabilityKey << 16 >>> 32);
      int availabilityLow = (int)(availabilityKey << 48 >>> 48);
      long gatewayKey = sessionKey ^ 0x42c1903cd004L;
      long tipsKey = sessionKey ^ 0x7a11cb023340L;
      long enabledKey = sessionKey ^ 0x20d690344a66L;
      int enabledHigh = (int)(enabledKey >>> 48);
      int enabledMiddle = (int)(enabledKey << 16 >>> 32);
      int enabledLow = (int)(enabledKey << 48 >>> 48);
      long stateKey = sessionKey ^ 0x6565a92b100dL;

      // Asks the handler which owner it holds. The cast to LicenseItem throws ClassCastException
      // if the call returns another type.
      LicenseItem handlerOwner = (LicenseItem)invoke(ReflectionUtil.method(-7227615713217821348L, sessionKey), handler,
                                                     ReflectionUtil.args(ownerKey));
      matchesOwner = owner.equals(handlerOwner);
      // The parts go in a mixed order with the owner between them: short high, middle, owner, low.
      // The target method's parameter types must match this order, or Method.invoke throws
      // IllegalArgumentException.
      available = (Boolean)invoke(ReflectionUtil.method(-7245215166810931859L, sessionKey), handler,
                                  ReflectionUtil.args((short)availabilityHigh, availabilityMiddle, owner, availabilityLow));

      this.executor = executor;
      // The gateway gets the same endpoint, handler and owner as this panel, plus its own derived
      // key.
      RemoteGateway gateway = new RemoteGateway(endpoint, handler, gatewayKey, owner);
      // Stored with Field.set on this instance, through a field found by id, rather than by a
      // direct assignment.
      ReflectionUtil.field(-7296817516950255628L, sessionKey).set(this, gateway);

      this.appInfo = appInfo;
      // Calls a method on this with (tipsKey, owner, handler), the same parameter shape as
      // collectTips. The raw List cast leaves element types unchecked until each option is used.
      entries = (List)invoke(ReflectionUtil.method(-7299209103278447468L, sessionKey), this,
                             ReflectionUtil.args(tipsKey, owner, handler));
      ((List)ReflectionUtil.field(-7296769235997162697L, sessionKey).get(this)).forEach((Consumer<SettingOption>)option -> {
        try {
          // Uses a fixed key of its own, not the session key, for the three lookups in this
          // lambda.
          long optionKey = 64942690443149L;
          Object target = ReflectionUtil.field(-7162873794220545091L, optionKey).get(this);
          Object component = invoke(ReflectionUtil.method(-7162790518446559449L, optionKey), option,
                                    ReflectionUtil.noArgs());
          // Passes each option's component to the target together with Boolean false. This is the
          // same (key, Boolean) call shape that setFlag uses with a caller-chosen value, so each
          // option is entered with false.
          invoke(ReflectionUtil.method(-6999750121586048416L, optionKey), target,
                 ReflectionUtil.args(component, Boolean.valueOf(false)));
        }
        catch (Throwable t) {
          // Consumer.accept cannot declare checked exceptions, so sneakyThrow rethrows whatever
          // the reflective calls raised without wrapping it.
          throw sneakyThrow(t);
        }
      });
      // A static call (null target) that takes the split enabled key with the owner and handler
      // placed between its parts. It runs only after the options have been registered.
      subscriptionEnabled = (Boolean)invoke(ReflectionUtil.method(-7235049349745560282L, sessionKey), null,
                                            ReflectionUtil.args((short)enabledHigh, owner, handler, enabledMiddle, enabledLow));
      // The last step calls a method on this that receives one long, the derived state key.
      // updateSubscriptionState has that signature, and all three final boolean fields are
      // assigned by this point.
      invoke(ReflectionUtil.method(-7299324990201385112L, sessionKey), this, ReflectionUtil.args(stateKey));
    }
    catch (Throwable t) {
      // Rethrows the original exception type, so a failed lookup or call aborts construction with
      // that exception rather than a wrapper.
      throw sneakyThrow(t);
    }
  }

  /**
   * Pushes three property values through the same setter id. Each call passes the property, its
   * value and the key parts (short high, middle, low), in that order.
   */
  private void updateSubscriptionState(long sessionKey) {
    try {
      long propertyKey = sessionKey ^ 0x42050c7d3482L;
      int propertyHigh = (int)(propertyKey >>> 48);
      int propertyMiddle = (int)(propertyKey << 16 >>> 32);
      int propertyLow = (int)(propertyKey << 48 >>> 48);

      // The property object comes from a static field (get with null). Its value comes from a
      // static converter applied to an instance field.
      Object urlProperty = ReflectionUtil.field(-8449306072936554889L, sessionKey).get(null);
      Object url = invoke(ReflectionUtil.method(-8422662354991091842L, sessionKey), null,
                          ReflectionUtil.args(ReflectionUtil.field(-8452748046888922310L, sessionKey).get(this)));
      invoke(ReflectionUtil.method(-8388324293233846020L, sessionKey), this,
             ReflectionUtil.args(urlProperty, url, (short)propertyHigh, propertyMiddle, propertyLow));

      // The value is 30 when the boolean field is true and null otherwise. A false field therefore
      // passes null rather than a number, and the setter must accept null.
      PropertyKey renewalProperty = (PropertyKey)ReflectionUtil.field(-8428631705074051145L, sessionKey).get(null);
      boolean renewalShown = ReflectionUtil.field(-8453234601489273785L, sessionKey).getBoolean(this);
      Integer renewalValue = renewalShown ? 30 : null;
      invoke(ReflectionUtil.method(-8388324293233846020L, sessionKey), this,
             ReflectionUtil.args(renewalProperty, renewalValue, (short)propertyHigh, propertyMiddle, propertyLow));

      PropertyKey purchaseProperty = (PropertyKey)ReflectionUtil.field(-8449200550443305806L, sessionKey).get(null);
      // True if either of two boolean fields is true. The first is the same field that chose 30 or
      // null above. Example: first false and second true gives a null value for the previous
      // property and true here.
      boolean purchaseShown = ReflectionUtil.field(-8453234601489273785L, sessionKey).getBoolean(this) ||
                              ReflectionUtil.field(-8453117700223454775L, sessionKey).getBoolean(this);
      // Boolean.valueOf boxes the flag because the reflective argument array holds objects.
      invoke(ReflectionUtil.method(-8388324293233846020L, sessionKey), this,
             ReflectionUtil.args(purchaseProperty, Boolean.valueOf(purchaseShown), (short)propertyHigh, propertyMiddle,
                                 propertyLow));
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Returns the future produced by calling a method on the load task with the result callback. The
   * handler lock is held only while the load is chosen, started and given its callback.
   */
  @Override
  public CompletionStage<Void> loadSubscriptionTips() {
    try {
      // The method takes no key parameter, so it starts from a fixed session key and derives every
      // other key below from it by XOR.
      long sessionKey = 60082509182316L;
      long workspaceKey = sessionKey ^ 0x39d277b21c41L;
      int workspaceHigh = (int)(workspaceKey >>> 48);
      int workspaceMiddle = (int)(workspaceKey << 16 >>> 32);
      int workspaceLow = (int)(workspaceKey << 48 >>> 48);
      long busyKey = sessionKey ^ 0xe66897cb699L;
      long propertyKey = sessionKey ^ 0x6fa39cdc4848L;
      int propertyHigh = (int)(propertyKey >>> 48);
      int propertyMiddle = (int)(propertyKey << 16 >>> 32);
      int propertyLow = (int)(propertyKey << 48 >>> 48);
      long cardKey = sessionKey ^ 0x1974045d12cbL;
      long matchingLoadKey = sessionKey ^ 0x739eba5f017dL;
      long tipsLoadKey = sessionKey ^ 0x28599e6ba089L;
      int tipsLoadHigh = (int)(tipsLoadKey >>> 48);
      int tipsLoadMiddle = (int)(tipsLoadKey << 16 >>> 32);
      int tipsLoadLow = (int)(tipsLoadKey << 48 >>> 48);

      // Obtains the workspace through a method on this that takes the split key and the value of a
      // static field.
      Workspace workspace = (Workspace)invoke(ReflectionUtil.method(-638584470380566490L, sessionKey), this,
                                              ReflectionUtil.args((short)workspaceHigh, workspaceMiddle, workspaceLow,
                                                                  ReflectionUtil.field(-643400352403973643L, sessionKey).get(null)));
      // The Boolean result is unboxed, so a null here would throw.
      boolean busy = (Boolean)invoke(ReflectionUtil.method(-640134664583671681L, sessionKey), workspace,
                                     ReflectionUtil.args(busyKey));
      // A busy workspace stops the load before any property is touched. The decoded message is
      // logged as an error and then thrown as IllegalStateException. The outer catch rethrows it
      // unchanged, so the caller gets an exception rather than a future.
      if (busy) {
        String message = decodeString(-211678050 - -15821, 211678050 - 17831, (int)sessionKey);
        ((Logger)ReflectionUtil.field(-685825555513639330L, sessionKey).get(null)).error(message);
        throw new IllegalStateException(message);
      }

      // Turns a map-like source into a list of names. It takes the entries, streams them, keeps
      // those whose Boolean accessor returns true and maps each kept entry to its String accessor,
      // then collects. With entries a=true, b=false, c=true the list holds a and c.
      Object flagSource = ReflectionUtil.field(-686427816159035044L, sessionKey).get(this);
      Object flagEntries = invoke(ReflectionUtil.method(-851034237395182605L, sessionKey), flagSource, ReflectionUtil.noArgs());
      Object flagStream = invoke(ReflectionUtil.method(-641439336883522821L, sessionKey), flagEntries, ReflectionUtil.noArgs());
      // The predicate unboxes the accessor's Boolean, so an entry holding null would throw inside
      // the stream.
      Object enabledStream = invoke(ReflectionUtil.method(-812267157029950547L, sessionKey), flagStream,
                                    ReflectionUtil.args((Predicate<Map.Entry>)entry -> {
                                      try {
                                        long entryKey = 137211613482142L;
                                        return (Boolean)invoke(ReflectionUtil.method(991465968705976722L, entryKey), entry,
                                                               ReflectionUtil.noArgs());
                                      }
                                      catch (Throwable t) {
                                        throw sneakyThrow(t);
                                      }
                                    }));
      Object nameStream = invoke(ReflectionUtil.method(-816330514146728805L, sessionKey), enabledStream,
                                 ReflectionUtil.args((Function<Map.Entry, String>)entry -> {
                                   try {
                                     long entryKey = 122476256340085L;
                                     return (String)invoke(ReflectionUtil.method(-6257424888712595175L, entryKey), entry,
                                                           ReflectionUtil.noArgs());
                                   }
                                   catch (Throwable t) {
                                     throw sneakyThrow(t);
                                   }
                                 }));
      // This list is used only on the non-matching path, where it goes to the gateway load between
      // the key parts.
      List customTips = (List)invoke(ReflectionUtil.method(-812098360593217152L, sessionKey), nameStream,
                                     ReflectionUtil.noArgs());

      // Writes the value from a static no-argument factory into a static property before the load
      // starts.
      Object loadingProperty = ReflectionUtil.field(-647396208151967170L, sessionKey).get(null);
      Object loadingValue = invoke(ReflectionUtil.method(-642717838764201390L, sessionKey), null, ReflectionUtil.noArgs());
      invoke(ReflectionUtil.method(-622478779131550666L, sessionKey), this,
             ReflectionUtil.args(loadingProperty, loadingValue, (short)propertyHigh, propertyMiddle, propertyLow));
      // The card is compared with == against a static CardId field, so identity decides, not
      // equals. The same boolean later picks the LoadingPolicy inside the callback.
      Object subscriptionCard = invoke(ReflectionUtil.method(-640598714444443238L, sessionKey), workspace,
                                       ReflectionUtil.args(cardKey));
      boolean matchesUserSubscription =
        subscriptionCard == (CardId)ReflectionUtil.field(-637013941191010337L, sessionKey).get(null);

      CompletableFuture tipLoading;
      // Choosing the load, starting it and attaching the callback happen while holding the monitor
      // of an ActionHandler read by id. Two concurrent calls that reach the same handler do not
      // interleave these steps.
      synchronized ((ActionHandler)ReflectionUtil.field(-640362766401757634L, sessionKey).get(this)) {
        CompletableFuture tipLoadingTask;
        // A matching card uses a load that takes only a derived key. The other load also receives
        // customTips, placed between the split key parts.
        if (matchesUserSubscription) {
          Object gateway = ReflectionUtil.field(-685893066407580877L, sessionKey).get(this);
          tipLoadingTask = (CompletableFuture)invoke(ReflectionUtil.method(-581156537193897767L, sessionKey), gateway,
                                                     ReflectionUtil.args(matchingLoadKey));
        }
        else {
          Object gateway = ReflectionUtil.field(-685893066407580877L, sessionKey).get(this);
          tipLoadingTask = (CompletableFuture)invoke(ReflectionUtil.method(-581208197453976240L, sessionKey), gateway,
                                                     ReflectionUtil.args((short)tipsLoadHigh, tipsLoadMiddle, customTips,
                                                                         tipsLoadLow));
        }
        // The callback receives the load result and a Throwable. A second value, read from an
        // instance field, travels in the same argument array.
        Object[] handleArgs = ReflectionUtil.args((BiFunction<LoadResult, Throwable, Void>)(result, error) -> {
          try {
            // Fixed key for the callback's own lookups, independent of the enclosing session key.
            long resultKey = 57130829911410L;
            long finishKey = resultKey ^ 0x10c2cb47e08eL;
            long valueKey = resultKey ^ 0x6af35e932856L;
            int valueHigh = (int)(valueKey >>> 48);
            int valueMiddle = (int)(valueKey << 16 >>> 32);
            int valueLow = (int)(valueKey << 48 >>> 48);
            long clearKey = resultKey ^ 0x3db0c24edbb9L;
            int clearHigh = (int)(clearKey >>> 48);
            int clearMiddle = (int)(clearKey << 16 >>> 32);
            int clearLow = (int)(clearKey << 48 >>> 48);
            long errorKey = resultKey ^ 0x13a04a1b2cc6L;

            // A null error marks success. The result is then converted and written, and the error
            // property is cleared.
            if (error == null) {
              LoadingPolicy policy;
              // Repeats the card test used to choose the load, so the policy corresponds to the
              // load that actually ran.
              if (matchesUserSubscription) {
                policy = (LoadingPolicy)ReflectionUtil.field(-7496506206663357037L, resultKey).get(null);
              }
              else {
                policy = (LoadingPolicy)ReflectionUtil.field(-7561991099435429574L, resultKey).get(null);
              }
              // Finishes loading with the chosen policy before the result property is written.
              invoke(ReflectionUtil.method(-7563648921169799196L, resultKey), this, ReflectionUtil.args(finishKey, policy));
              Object resultProperty = ReflectionUtil.field(-7557609975516386784L, resultKey).get(null);
              Object resultValue = invoke(ReflectionUtil.method(-7565150458259197954L, resultKey), null,
                                          ReflectionUtil.args(result));
              invoke(ReflectionUtil.method(-7547320998947044312L, resultKey), this,
                     ReflectionUtil.args(resultProperty, resultValue, (short)valueHigh, valueMiddle, valueLow));
              // Clears the same static property that the failure path fills with an error value,
              // passing null between the key parts. A success after an earlier failure therefore
              // leaves no stale error behind.
              invoke(ReflectionUtil.method(-7563507426475259161L, resultKey), this,
                     ReflectionUtil.args(ReflectionUtil.field(-7564605199299370751L, resultKey).get(null), (short)clearHigh,
                                         null, clearMiddle, clearLow));
              return null;
            }

            // On failure the result property is set to what the converter returns for null, then
            // the error property is set from the error. The finishing call with a LoadingPolicy is
            // skipped on this path.
            Object resultProperty = ReflectionUtil.field(-7557609975516386784L, resultKey).get(null);
            Object emptyValue = invoke(ReflectionUtil.method(-7565150458259197954L, resultKey), null,
                                       ReflectionUtil.args((Object)null));
            invoke(ReflectionUtil.method(-7547320998947044312L, resultKey), this,
                   ReflectionUtil.args(resultProperty, emptyValue, (short)valueHigh, valueMiddle, valueLow));

            Object errorProperty = ReflectionUtil.field(-7564605199299370751L, resultKey).get(null);
            Object errorValue = invoke(ReflectionUtil.method(-7563554495276689877L, resultKey), null,
                                       ReflectionUtil.args(errorKey, error));
            invoke(ReflectionUtil.method(-7547320998947044312L, resultKey), this,
                   ReflectionUtil.args(errorProperty, errorValue, (short)valueHigh, valueMiddle, valueLow));
            // Returns null because the callback's declared result type is Void.
            return null;
          }
          catch (Throwable t) {
            throw sneakyThrow(t);
          }
        }, ReflectionUtil.field(-685752473883009841L, sessionKey).get(this));
        tipLoading = (CompletableFuture)invoke(ReflectionUtil.method(-642816901959050343L, sessionKey), tipLoadingTask,
                                               handleArgs);
      }
      return tipLoading;
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Writes a flag through a method on a target read by id, passing the label and the boxed value.
   * The caller supplies the session key used for both lookups.
   */
  @Override
  public void setFlag(long sessionKey, String labelKey, boolean targetFlag) {
    try {
      Object target = ReflectionUtil.field(6128297779209003561L, sessionKey).get(this);
      invoke(ReflectionUtil.method(6291438767472053236L, sessionKey), target,
             ReflectionUtil.args(labelKey, Boolean.valueOf(targetFlag)));
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @Override
  public boolean isFlagSet(short protocolId, String type, int level, int sessionId) {
    try {
      // Reverses the three-way key split. protocolId fills bits 48-63. level << 32 >>> 16 places
      // the int's 32 bits at 16-47. sessionId << 48 >>> 48 keeps only its low 16 bits. For 1, 2, 3
      // this yields 0x0001000000020003. Negative inputs still land correctly because the shifts
      // discard the sign-extended bits.
      long sessionKey = (long)protocolId << 48 | (long)level << 32 >>> 16 | (long)sessionId << 48 >>> 48;
      Boolean expected = Boolean.TRUE;
      Object source = ReflectionUtil.field(8568163759699935693L, sessionKey).get(this);
      Object value = invoke(ReflectionUtil.method(8403188682235088033L, sessionKey), source, ReflectionUtil.args(type));
      // TRUE.equals returns false for null or any non-Boolean value, so a missing label reads as
      // unset instead of throwing.
      return expected.equals(value);
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Reads a boolean field by id with getBoolean, which avoids boxing. The caller supplies the key.
   */
  @Override
  public boolean isEnabled(long sessionKey) {
    try {
      return ReflectionUtil.field(-3550993145692798339L, sessionKey).getBoolean(this);
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * The list depends on two boolean fields and the application info. Both false gives the result
   * of a no-argument static method. First false and second true returns both tips through a
   * two-argument static method. First true with a null form id falls back to the no-argument list.
   * Otherwise a new ArrayList receives the demo tip when tips are available, then the custom tip.
   */
  @NotNull
  private List collectTips(@NotNull long sessionKey, @NotNull LicenseItem owner, @NotNull ActionHandler handler) {
    try {
      long tipKey = sessionKey ^ 0x3f0ce25419c4L;
      // Both tips are built before any branch runs, so the handler call and the formatting happen
      // even when the no-argument list is returned.
      String demoMode = decodeString(32112150 + 6103, 32112150 + 510, (int)sessionKey);
      String bannedTipFormat = decodeString(32112150 + 6104, 32112150 + 2819, (int)sessionKey);
      // One-element array of format arguments whose only element is the handler's string for this
      // owner.
      Object[] formatArgs = new Object[1];
      String purchaseInfoUrl = (String)invoke(ReflectionUtil.method(-6279906649420009497L, sessionKey), handler,
                                              ReflectionUtil.args(owner));
      formatArgs[0] = purchaseInfoUrl;
      // A static formatter that takes the derived tip key, a decoded format and the argument
      // array.
      String bannedTip = (String)invoke(ReflectionUtil.method(-6084534010914830736L, sessionKey), null,
                                        ReflectionUtil.args(tipKey, bannedTipFormat, formatArgs));
      SettingOption demoTip = new SettingOption(demoMode, bannedTip);
      String customMode = decodeString(32112150 + 6105, -32112150 - 21765, (int)sessionKey);
      String customTip = (String)invoke(ReflectionUtil.method(-6084534010914830736L, sessionKey), null,
                                        ReflectionUtil.args(tipKey, decodeString(32112150 + 6098, 32112150 + 3103, (int)sessionKey),
                                                            new Object[0]));
      SettingOption customTipEntity = new SettingOption(customMode, customTip);

      // Both boolean fields false means neither tip object is used.
      if (!ReflectionUtil.field(-6197783636677636342L, sessionKey).getBoolean(this) &&
          !ReflectionUtil.field(-6197690547714125180L, sessionKey).getBoolean(this)) {
        return (List)invoke(ReflectionUtil.method(-6104433800678537088L, sessionKey), null, ReflectionUtil.noArgs());
      }
      // Reached only with the first field false and the second true.
      if (!ReflectionUtil.field(-6197783636677636342L, sessionKey).getBoolean(this)) {
        return (List)invoke(ReflectionUtil.method(-6197247003139561818L, sessionKey), null,
                            ReflectionUtil.args(demoTip, customTipEntity));
      }

      // Reads the application info through a field lookup. A null subscription form id ends with
      // the no-argument list.
      Object subscriptionFormId =
        ((ApplicationInfoEx)ReflectionUtil.field(-6197521319728301473L, sessionKey).get(this)).getSubscriptionFormId();
      if (subscriptionFormId == null) {
        return (List)invoke(ReflectionUtil.method(-6104433800678537088L, sessionKey), null, ReflectionUtil.noArgs());
      }

      // In this branch, tips available gives [demoTip, customTipEntity] and tips unavailable gives
      // [customTipEntity]. The custom tip is appended last in both cases.
      ArrayList entityList = new ArrayList<>();
      boolean tipsAvailable =
        ((ApplicationInfoEx)ReflectionUtil.field(-6197521319728301473L, sessionKey).get(this)).areSubscriptionTipsAvailable();
      if (tipsAvailable) {
        invoke(ReflectionUtil.method(-6105599939936164806L, sessionKey), entityList, ReflectionUtil.args(demoTip));
      }
      ((Boolean)invoke(ReflectionUtil.method(-6105599939936164806L, sessionKey), entityList,
                       ReflectionUtil.args(customTipEntity))).booleanValue();
      return entityList;
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Unwraps InvocationTargetException so callers see the target's own exception rather than the
   * reflection wrapper. Other reflection failures, such as IllegalAccessException or
   * IllegalArgumentException, propagate as they are.
   */
  private static Object invoke(Method method, Object target, Object[] args) throws Throwable {
    try {
      return method.invoke(target, args);
    }
    catch (InvocationTargetException e) {
      throw e.getTargetException();
    }
  }

  /**
   * Returns the string for a slot, decoding and interning it on first use. The slot is chosen from
   * value and key alone, while salt affects only decoding, so whichever call fills a slot first
   * fixes its content for later calls.
   */
  private static String decodeString(final int value, final int salt, final int key) {
    // The low 16 bits of value ^ key ^ the mask must fall in 0..21, or the array access throws.
    final int tableIndex = (value ^ key ^ 0xffffbf07) & 0xffff;
    if (SubscriptionTipsController.stringCache[tableIndex] == null) {
      final char[] chars = SubscriptionTipsController.stringTable[tableIndex].toCharArray();
      int prefix = 0;
      // The low byte of the stored string's first char selects a fixed prefix, and the value 255
      // takes the default. The same prefix is subtracted from both running values below. The
      // stored string must be non-empty for chars[0] to exist.
      switch (chars[0] & 0xff) {
        case 0: {
          prefix = 182;
          break;
        }
        case 1: {
          prefix = 221;
          break;
        }
        case 2: {
          prefix = 23;
          break;
        }
        case 3: {
          prefix = 82;
          break;
        }
        case 4: {
          prefix = 136;
          break;
        }
        case 5: {
          prefix = 173;
          break;
        }
        case 6: {
          prefix = 117;
          break;
        }
        case 7: {
          prefix = 141;
          break;
        }
        case 8: {
          prefix = 169;
          break;
        }
        case 9: {
          prefix = 146;
          break;
        }
        case 10: {
          prefix = 137;
          break;
        }
        case 11: {
          prefix = 25;
          break;
        }
        case 12: {
          prefix = 152;
          break;
        }
        case 13: {
          prefix = 168;
          break;
        }
        case 14: {
          prefix = 192;
          break;
        }
        case 15: {
          prefix = 112;
          break;
        }
        case 16: {
          prefix = 248;
          break;
        }
        case 17: {
          prefix = 126;
          break;
        }
        case 18: {
          prefix = 134;
          break;
        }
        case 19: {
          prefix = 210;
          break;
        }
        case 20: {
          prefix = 75;
          break;
        }
        case 21: {
          prefix = 95;
          break;
        }
        case 22: {
          prefix = 140;
          break;
        }
        case 23: {
          prefix = 53;
          break;
        }
        case 24: {
          prefix = 211;
          break;
        }
        case 25: {
          prefix = 40;
          break;
        }
        case 26: {
          prefix = 14;
          break;
        }
        case 27: {
          prefix = 4;
          break;
        }
        case 28: {
          prefix = 24;
          break;
        }
        case 29: {
          prefix = 229;
          break;
        }
        case 30: {
          prefix = 32;
          break;
        }
        case 31: {
          prefix = 120;
          break;
        }
        case 32: {
          prefix = 188;
          break;
        }
        case 33: {
          prefix = 124;
          break;
        }
        case 34: {
          prefix = 67;
          break;
        }
        case 35: {
          prefix = 175;
          break;
        }
        case 36: {
          prefix = 178;
          break;
        }
        case 37: {
          prefix = 114;
          break;
        }
        case 38: {
          prefix = 131;
          break;
        }
        case 39: {
          prefix = 71;
          break;
        }
        case 40: {
          prefix = 51;
          break;
        }
        case 41: {
          prefix = 195;
          break;
        }
        case 42: {
          prefix = 111;
          break;
        }
        case 43: {
          prefix = 155;
          break;
        }
        case 44: {
          prefix = 45;
          break;
        }
        case 45: {
          prefix = 31;
          break;
        }
        case 46: {
          prefix = 66;
          break;
        }
        case 47: {
          prefix = 5;
          break;
        }
        case 48: {
          prefix = 29;
          break;
        }
        case 49: {
          prefix = 55;
          break;
        }
        case 50: {
          prefix = 180;
          break;
        }
        case 51: {
          prefix = 89;
          break;
        }
        case 52: {
          prefix = 216;
          break;
        }
        case 53: {
          prefix = 194;
          break;
        }
        case 54: {
          prefix = 103;
          break;
        }
        case 55: {
          prefix = 153;
          break;
        }
        case 56: {
          prefix = 44;
          break;
        }
        case 57: {
          prefix = 176;
          break;
        }
        case 58: {
          prefix = 154;
          break;
        }
        case 59: {
          prefix = 246;
          break;
        }
        case 60: {
          prefix = 115;
          break;
        }
        case 61: {
          prefix = 220;
          break;
        }
        case 62: {
          prefix = 164;
          break;
        }
        case 63: {
          prefix = 237;
          break;
        }
        case 64: {
          prefix = 2;
          break;
        }
        case 65: {
          prefix = 12;
          break;
        }
        case 66: {
          prefix = 6;
          break;
        }
        case 67: {
          prefix = 232;
          break;
        }
        case 68: {
          prefix = 17;
          break;
        }
        case 69: {
          prefix = 162;
          break;
        }
        case 70: {
          prefix = 77;
          break;
        }
        case 71: {
          prefix = 98;
          break;
        }
        case 72: {
          prefix = 245;
          break;
        }
        case 73: {
          prefix = 127;
          break;
        }
        case 74: {
          prefix = 78;
          break;
        }
        case 75: {
          prefix = 235;
          break;
        }
        case 76: {
          prefix = 163;
          break;
        }
        case 77: {
          prefix = 1;
          break;
        }
        case 78: {
          prefix = 86;
          break;
        }
        case 79: {
          prefix = 94;
          break;
        }
        case 80: {
          prefix = 217;
          break;
        }
        case 81: {
          prefix = 43;
          break;
        }
        case 82: {
          prefix = 219;
          break;
        }
        case 83: {
          prefix = 183;
          break;
        }
        case 84: {
          prefix = 214;
          break;
        }
        case 85: {
          prefix = 138;
          break;
        }
        case 86: {
          prefix = 46;
          break;
        }
        case 87: {
          prefix = 87;
          break;
        }
        case 88: {
          prefix = 198;
          break;
        }
        case 89: {
          prefix = 52;
          break;
        }
        case 90: {
          prefix = 185;
          break;
        }
        case 91: {
          prefix = 139;
          break;
        }
        case 92: {
          prefix = 227;
          break;
        }
        case 93: {
          prefix = 203;
          break;
        }
        case 94: {
          prefix = 116;
          break;
        }
        case 95: {
          prefix = 191;
          break;
        }
        case 96: {
          prefix = 190;
          break;
        }
        case 97: {
          prefix = 58;
          break;
        }
        case 98: {
          prefix = 83;
          break;
        }
        case 99: {
          prefix = 255;
          break;
        }
        case 100: {
          prefix = 96;
          break;
        }
        case 101: {
          prefix = 91;
          break;
        }
        case 102: {
          prefix = 27;
          break;
        }
        case 103: {
          prefix = 113;
          break;
        }
        case 104: {
          prefix = 189;
          break;
        }
        case 105: {
          prefix = 204;
          break;
        }
        case 106: {
          prefix = 97;
          break;
        }
        case 107: {
          prefix = 64;
          break;
        }
        case 108: {
          prefix = 84;
          break;
        }
        case 109: {
          prefix = 172;
          break;
        }
        case 110: {
          prefix = 209;
          break;
        }
        case 111: {
          prefix = 196;
          break;
        }
        case 112: {
          prefix = 187;
          break;
        }
        case 113: {
          prefix = 149;
          break;
        }
        case 114: {
          prefix = 68;
          break;
        }
        case 115: {
          prefix = 37;
          break;
        }
        case 116: {
          prefix = 80;
          break;
        }
        case 117: {
          prefix = 9;
          break;
        }
        case 118: {
          prefix = 165;
          break;
        }
        case 119: {
          prefix = 60;
          break;
        }
        case 120: {
          prefix = 28;
          break;
        }
        case 121: {
          prefix = 251;
          break;
        }
        case 122: {
          prefix = 160;
          break;
        }
        case 123: {
          prefix = 218;
          break;
        }
        case 124: {
          prefix = 171;
          break;
        }
        case 125: {
          prefix = 252;
          break;
        }
        case 126: {
          prefix = 234;
          break;
        }
        case 127: {
          prefix = 33;
          break;
        }
        case 128: {
          prefix = 201;
          break;
        }
        case 129: {
          prefix = 148;
          break;
        }
        case 130: {
          prefix = 16;
          break;
        }
        case 131: {
          prefix = 107;
          break;
        }
        case 132: {
          prefix = 186;
          break;
        }
        case 133: {
          prefix = 90;
          break;
        }
        case 134: {
          prefix = 106;
          break;
        }
        case 135: {
          prefix = 121;
          break;
        }
        case 136: {
          prefix = 3;
          break;
        }
        case 137: {
          prefix = 70;
          break;
        }
        case 138: {
          prefix = 145;
          break;
        }
        case 139: {
          prefix = 212;
          break;
        }
        case 140: {
          prefix = 228;
          break;
        }
        case 141: {
          prefix = 48;
          break;
        }
        case 142: {
          prefix = 74;
          break;
        }
        case 143: {
          prefix = 73;
          break;
        }
        case 144: {
          prefix = 133;
          break;
        }
        case 145: {
          prefix = 233;
          break;
        }
        case 146: {
          prefix = 142;
          break;
        }
        case 147: {
          prefix = 206;
          break;
        }
        case 148: {
          prefix = 36;
          break;
        }
        case 149: {
          prefix = 92;
          break;
        }
        case 150: {
          prefix = 161;
          break;
        }
        case 151: {
          prefix = 254;
          break;
        }
        case 152: {
          prefix = 13;
          break;
        }
        case 153: {
          prefix = 128;
          break;
        }
        case 154: {
          prefix = 10;
          break;
        }
        case 155: {
          prefix = 236;
          break;
        }
        case 156: {
          prefix = 202;
          break;
        }
        case 157: {
          prefix = 49;
          break;
        }
        case 158: {
          prefix = 81;
          break;
        }
        case 159: {
          prefix = 170;
          break;
        }
        case 160: {
          prefix = 8;
          break;
        }
        case 161: {
          prefix = 207;
          break;
        }
        case 162: {
          prefix = 79;
          break;
        }
        case 163: {
          prefix = 253;
          break;
        }
        case 164: {
          prefix = 19;
          break;
        }
        case 165: {
          prefix = 184;
          break;
        }
        case 166: {
          prefix = 105;
          break;
        }
        case 167: {
          prefix = 143;
          break;
        }
        case 168: {
          prefix = 249;
          break;
        }
        case 169: {
          prefix = 223;
          break;
        }
        case 170: {
          prefix = 122;
          break;
        }
        case 171: {
          prefix = 123;
          break;
        }
        case 172: {
          prefix = 119;
          break;
        }
        case 173: {
          prefix = 132;
          break;
        }
        case 174: {
          prefix = 11;
          break;
        }
        case 175: {
          prefix = 167;
          break;
        }
        case 176: {
          prefix = 241;
          break;
        }
        case 177: {
          prefix = 85;
          break;
        }
        case 178: {
          prefix = 41;
          break;
        }
        case 179: {
          prefix = 20;
          break;
        }
        case 180: {
          prefix = 225;
          break;
        }
        case 181: {
          prefix = 65;
          break;
        }
        case 182: {
          prefix = 144;
          break;
        }
        case 183: {
          prefix = 108;
          break;
        }
        case 184: {
          prefix = 244;
          break;
        }
        case 185: {
          prefix = 222;
          break;
        }
        case 186: {
          prefix = 99;
          break;
        }
        case 187: {
          prefix = 7;
          break;
        }
        case 188: {
          prefix = 30;
          break;
        }
        case 189: {
          prefix = 69;
          break;
        }
        case 190: {
          prefix = 63;
          break;
        }
        case 191: {
          prefix = 50;
          break;
        }
        case 192: {
          prefix = 101;
          break;
        }
        case 193: {
          prefix = 88;
          break;
        }
        case 194: {
          prefix = 179;
          break;
        }
        case 195: {
          prefix = 26;
          break;
        }
        case 196: {
          prefix = 22;
          break;
        }
        case 197: {
          prefix = 226;
          break;
        }
        case 198: {
          prefix = 238;
          break;
        }
        case 199: {
          prefix = 130;
          break;
        }
        case 200: {
          prefix = 240;
          break;
        }
        case 201: {
          prefix = 100;
          break;
        }
        case 202: {
          prefix = 54;
          break;
        }
        case 203: {
          prefix = 239;
          break;
        }
        case 204: {
          prefix = 118;
          break;
        }
        case 205: {
          prefix = 110;
          break;
        }
        case 206: {
          prefix = 0;
          break;
        }
        case 207: {
          prefix = 61;
          break;
        }
        case 208: {
          prefix = 242;
          break;
        }
        case 209: {
          prefix = 166;
          break;
        }
        case 210: {
          prefix = 76;
          break;
        }
        case 211: {
          prefix = 215;
          break;
        }
        case 212: {
          prefix = 59;
          break;
        }
        case 213: {
          prefix = 125;
          break;
        }
        case 214: {
          prefix = 72;
          break;
        }
        case 215: {
          prefix = 213;
          break;
        }
        case 216: {
          prefix = 205;
          break;
        }
        case 217: {
          prefix = 129;
          break;
        }
        case 218: {
          prefix = 174;
          break;
        }
        case 219: {
          prefix = 15;
          break;
        }
        case 220: {
          prefix = 250;
          break;
        }
        case 221: {
          prefix = 104;
          break;
        }
        case 222: {
          prefix = 62;
          break;
        }
        case 223: {
          prefix = 200;
          break;
        }
        case 224: {
          prefix = 42;
          break;
        }
        case 225: {
          prefix = 34;
          break;
        }
        case 226: {
          prefix = 47;
          break;
        }
        case 227: {
          prefix = 38;
          break;
        }
        case 228: {
          prefix = 109;
          break;
        }
        case 229: {
          prefix = 243;
          break;
        }
        case 230: {
          prefix = 156;
          break;
        }
        case 231: {
          prefix = 230;
          break;
        }
        case 232: {
          prefix = 247;
          break;
        }
        case 233: {
          prefix = 231;
          break;
        }
        case 234: {
          prefix = 21;
          break;
        }
        case 235: {
          prefix = 199;
          break;
        }
        case 236: {
          prefix = 151;
          break;
        }
        case 237: {
          prefix = 147;
          break;
        }
        case 238: {
          prefix = 135;
          break;
        }
        case 239: {
          prefix = 102;
          break;
        }
        case 240: {
          prefix = 224;
          break;
        }
        case 241: {
          prefix = 150;
          break;
        }
        case 242: {
          prefix = 57;
          break;
        }
        case 243: {
          prefix = 39;
          break;
        }
        case 244: {
          prefix = 158;
          break;
        }
        case 245: {
          prefix = 93;
          break;
        }
        case 246: {
          prefix = 197;
          break;
        }
        case 247: {
          prefix = 181;
          break;
        }
        case 248: {
          prefix = 157;
          break;
        }
        case 249: {
          prefix = 18;
          break;
        }
        case 250: {
          prefix = 159;
          break;
        }
        case 251: {
          prefix = 35;
          break;
        }
        case 252: {
          prefix = 193;
          break;
        }
        case 253: {
          prefix = 208;
          break;
        }
        case 254: {
          prefix = 177;
          break;
        }
        default: {
          prefix = 56;
          break;
        }
      }
      int offset;
      // Offset and stride start at the low byte and the second byte of salt ^ key, each minus the
      // prefix and wrapped into 0..255. Example: a low byte of 10 with prefix 182 gives 10 - 182 =
      // -172, and adding 256 gives 84.
      if (((offset = ((salt ^ key) & 0xff) - prefix) < 0)) {
        offset += 256;
      }
      int stride;
      if (((stride = (((salt ^ key) & 0xffff) >>> 8) - prefix) < 0)) {
        stride += 256;
      }
      // Even positions use the offset and odd positions use the stride, and the first char is
      // decoded too. After each char, its running value is rotated right by 3 within 8 bits and
      // XORed with the decoded char. Each later char's key therefore depends on the earlier chars
      // of the same parity.
      for (int i = 0; i < chars.length; ++i) {
        if ((i % 2 == 0)) {
          chars[i] ^= offset;
          // From an offset of 84, (84 >>> 3) | (84 << 5) is 10 | 2688, and masking to 8 bits gives
          // 138 before the XOR with the decoded char.
          offset = (((offset >>> 3) | (offset << 5)) ^ chars[i]) & 0xff;
        }
        else {
          chars[i] ^= stride;
          stride = (((stride >>> 3) | (stride << 5)) ^ chars[i]) & 0xff;
        }
      }
      // Interned so equal decoded strings share one instance. The cache write is not synchronized,
      // so racing first calls may each decode before one store is kept.
      SubscriptionTipsController.stringCache[tableIndex] = new String(chars).intern();
    }
    return SubscriptionTipsController.stringCache[tableIndex];
  }

  /**
   * At call sites T is inferred as RuntimeException, so the compiler treats the throw as
   * unchecked. The cast is erased at run time, so the original Throwable is thrown unchanged. The
   * return type lets callers write throw sneakyThrow(t), which marks that path as ending. The
   * method never returns normally.
   */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T)thrown;
  }

  /**
   * Encoded strings filled by the static initializer and read by slot in decodeString.
   */
  private static final String[] stringTable;
  /**
   * Decoded strings, empty until decodeString fills a slot. Its length matches the table's 22
   * slots.
   */
  private static final String[] stringCache;
  private static final Logger log;

  // Decrypts the two encoded blocks into the string table; each segment is prefixed by its length.
  static {
    // Room for 22 strings. The fill index rises by one for each segment across both blocks.
    final String[] strings = new String[22];
    int index = 0;
    String data = "";
    int dataLength = "".length();
    // The char '5' is used for its numeric value as the first segment's length.
    char segmentLength = '5';
    int pos = -1;
    int seed = 55;
    boolean lastBlock = false;
    while (true) {
      // Pre-increments pos to step past the length char, then takes segmentLength chars. The first
      // pass starts at 0 because pos begins at -1.
      final char[] chars = data.substring(++pos, pos + segmentLength).toCharArray();
      int j = 0;
      do {
        int mask;
        // The mask cycles through seven fixed values by j % 7 and is XORed with the block's seed.
        // The first block (seed 55) and the second (seed 60) therefore apply different masks.
        switch (j % 7) {
          case 0:
            mask = 89;
            break;
          case 1:
            mask = 41;
            break;
          case 2:
            mask = 116;
            break;
          case 3:
            mask = 11;
            break;
          case 4:
            mask = 102;
            break;
          case 5:
            mask = 29;
            break;
          default:
            mask = 3;
            break;
        }
        chars[j] = (char)(chars[j] ^ (seed ^ mask));
        j++;
      }
      while (j < chars.length);
      strings[index++] = new String(chars).intern();
      // When data remains after a segment, pos points at the next length char, and that char's
      // value becomes the next segment length.
      if ((pos += segmentLength) < dataLength) {
        segmentLength = data.charAt(pos);
        continue;
      }
      // Reaching the end of the second block stops the loop. Reaching the end of the first
      // switches to the second block with its own initial length and seed.
      if (lastBlock) {
        break;
      }
      data = "";
      dataLength = "".length();
      segmentLength = '\u0015';
      pos = -1;
      seed = 60;
      lastBlock = true;
    }
    // The tables are assigned after the loop ends. The cache starts with one empty slot per table
    // entry.
    stringTable = strings;
    stringCache = new String[22];
    // Created last in static initialization, after both string arrays are in place.
    log = Logger.getInstance(SubscriptionTipsController.class);
  }
}
