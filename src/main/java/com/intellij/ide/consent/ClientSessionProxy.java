/*
 * Implements RemoteEndpoint as a proxy in which every public method reaches its real target
 * reflectively: a constant paired with a per-call long key selects a field or method from
 * ReflectionCache. Several methods take that key as a short, an int and an int, packed into the
 * high 16, middle 32 and low 16 bits, and XOR it with fixed constants to make the keys for their
 * arguments. Each reflective call unwraps InvocationTargetException so the callee's own exception
 * surfaces, and every method sends any Throwable through rethrow, so checked exceptions pass
 * without being declared. attach and sendEvent both open a remote component through an owner
 * object and store the result in a field of this; sendEvent waits on the application executor and
 * builds the component on the Swing event thread. A static initializer fills the strings table,
 * and decryptString decodes entries from it on demand for the message that throwFormattedError
 * formats.
 */
package com.intellij.ide.consent;

import com.intellij.ide.assets.ClientContext;
import com.intellij.ide.assets.ComponentRef;
import com.intellij.ide.assets.ComponentResult;
import com.intellij.ide.assets.SessionHost;
import com.intellij.ide.consent2.BrowserHost;
import com.intellij.util.concurrency.AppExecutorUtil;
import com.jetbrains.codeWithMe.model.ReflectionCache;
import com.jetbrains.hash.blake2b.ConfigItem;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import javax.swing.SwingUtilities;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

// Members are reached through ReflectionCache, which resolves fields and methods from numeric keys.
public final class ClientSessionProxy implements RemoteEndpoint {
    /**
     * Session host taken from the constructor; final, so it cannot be replaced after construction.
     */
    private final SessionHost session;
    /**
     * The only non-final instance field, so it is the only instance field here that can change
     * after construction; it starts as null.
     */
    private ComponentBase delegate;
    /**
     * Client context taken from the constructor and fixed for the life of the proxy.
     */
    private final ClientContext context;
    /**
     * Package-private and created empty by the constructor, so code in the same package can reach
     * this list directly.
     */
    final Collection<ClientItem> items;
    /**
     * Also package-private and created empty by the constructor, like items.
     */
    final Collection<Callback> listeners;
    /**
     * Encoded segments written once by the static initializer; decryptString reads an entry by
     * slot and never writes to this array.
     */
    private static final String[] strings;
    /**
     * Per-slot memo for decryptString: after the first call for a slot, later calls return the
     * stored interned string without decoding again. Its length is 4, the same as strings.
     */
    private static final String[] decodedCache;

    /**
     * Both lists are allocated before the injected values are stored. Neither argument is checked,
     * so a null session or context is kept as given.
     */
    public ClientSessionProxy(SessionHost session, ClientContext context) {
        this.items = new ArrayList<>();
        this.listeners = new ArrayList<>();
        this.session = session;
        this.context = context;
    }

    /**
     * Rebuilds the 64-bit key from its three parts, reads a target from a field of this, invokes a
     * resolved method on that target and returns the future it produces.
     */
    @Override
    @NotNull
    public CompletableFuture requestAsync(short keyHigh, int keyMid, int keyLow) {
        try {
            // Packs the parts so that keyHigh fills bits 48-63, keyMid bits 16-47 and the low 16
            // bits of keyLow bits 0-15. For example, keyHigh 1, keyMid 2 and keyLow 3 give
            // 0x0001_0000_0002_0003. Shifting keyMid left by 32 and then right by 16 drops its
            // sign extension, and the <<48 >>>48 on keyLow keeps only its low 16 bits.
            long key = (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48;
            // The argument key is the call key XORed with a fixed constant. Applying the same XOR
            // again gives back the call key, so each derived key is tied to exactly one call key.
            long requestKey = key ^ 0x630a8b16805fL;
            // Field.get(this) reads the instance field chosen by the key from this object. The
            // value read becomes the receiver of the call below.
            Object target = ReflectionCache.field(3276693770947284522L, key).get(this);
            Object[] requestArgs = ReflectionCache.args(requestKey);
            Method requestMethod = ReflectionCache.method(3271168371036653703L, key);
            CompletableFuture future;
            try {
                // The result is cast to CompletableFuture, so any other non-null return type fails
                // here with ClassCastException.
                future = (CompletableFuture) requestMethod.invoke(target, requestArgs);
            } catch (InvocationTargetException e) {
                // Throws the exception raised inside the invoked method rather than the reflection
                // wrapper, so callers see the callee's real failure.
                throw e.getTargetException();
            }
            // keyHigh fills the sign bit of key, so this test is the same as key >= 0. When the
            // future is null, a static method is called with the single argument 0. If that call
            // returns normally, the null future is still returned.
            if (keyHigh >= 0 && future == null) {
                Object[] errorArgs = ReflectionCache.args(0);
                Method errorMethod = ReflectionCache.method(3276498492590392083L, key);
                try {
                    // The receiver is null because the resolved method is static; Method.invoke
                    // ignores the receiver for static methods.
                    errorMethod.invoke(null, errorArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            return future;
        } catch (Throwable thrown) {
            // Every failure, including the unwrapped ones above, leaves the method through
            // rethrow.
            throw rethrow(thrown);
        }
    }

    /**
     * Prepares a component through this object, derives a name from the descriptor, opens a remote
     * component through an owner field, wraps the result in a SessionBinding stored on this, and
     * then wires and activates that binding. The order matters: the binding must be stored before
     * the later steps read it back.
     */
    @Override
    public void attach(long key, ConfigItem descriptor) {
        try {
            // Four argument keys come from the same call key through different XOR constants, one
            // each for the dispose, name, result and final attach steps.
            long disposeKey = key ^ 0x7304a0180f5cL;
            long nameKey = key ^ 0x68d5e6b53fd6L;
            long resultKey = key ^ 0x1c05f94bea65L;
            long attachKey = key ^ 0x496dd346b621L;
            // CardId.flags() decides several branches below. A null array and a non-null array
            // lead to different argument lists.
            String[] flags = CardId.flags();
            Object[] disposeArgs = ReflectionCache.args(disposeKey);
            Method disposeMethod = ReflectionCache.method(771738574312491289L, key);
            try {
                // The first step is a method of this object, invoked before any new component is
                // opened, so its effects come before the owner call further down.
                disposeMethod.invoke(this, disposeArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            String name;
            // The name stays null without touching the descriptor only when the key is positive,
            // flags is null and descriptor is null. With a non-positive key, or with non-null
            // flags, the descriptor method is still invoked.
            if (key > 0L && flags == null && descriptor == null) {
                name = null;
            } else {
                // With a positive key, the arguments are built from nameKey. Otherwise the flags
                // array itself is passed as the argument array, so its elements become the
                // individual arguments of the call.
                Object[] nameArgs = key > 0L ? ReflectionCache.args(nameKey) : flags;
                Method nameMethod = ReflectionCache.method(770131386508782825L, key);
                try {
                    name = (String) nameMethod.invoke(descriptor, nameArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            // The owner and the argument handed to it are both read from fields of this under the
            // same call key.
            Object owner = ReflectionCache.field(770791486498040289L, key).get(this);
            Object ownerArgument = ReflectionCache.field(770824442714344947L, key).get(this);
            Object[] staticArgs = ReflectionCache.noArgs();
            Method staticMethod = ReflectionCache.method(770732574563565292L, key);
            Object staticValue;
            try {
                // A static method with no arguments supplies the last value passed to the owner
                // call.
                staticValue = staticMethod.invoke(null, staticArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The owner receives the name, which may be null, the owner argument, resultKey and
            // the static value, in that order.
            Object[] openArgs = ReflectionCache.args(name, ownerArgument, resultKey, staticValue);
            Method openMethod = ReflectionCache.method(840739713154305597L, key);
            ComponentResult remoteResult;
            try {
                remoteResult = (ComponentResult) openMethod.invoke(owner, openArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The binding holds this proxy together with the remote result.
            SessionBinding sessionBinding = new SessionBinding(this, remoteResult);
            // The binding is stored in a field of this before any of the wiring calls below.
            ReflectionCache.field(770213563662687579L, key).set(this, sessionBinding);
            // Reads the binding back through the same field key instead of using the local
            // variable, so each step acts on the value the field currently holds.
            Object boundDelegate = ReflectionCache.field(770213563662687579L, key).get(this);
            Object firstTarget = ReflectionCache.field(771223793140199494L, key).get(boundDelegate);
            Object[] firstArgs = ReflectionCache.args(ReflectionCache.field(771702572103081820L,
                    key).get(this));
            Method firstMethod = ReflectionCache.method(770277072377331095L, key);
            try {
                // Hands a field of this to a sub-object of the binding. The second call below uses
                // the same method key on a different sub-object with a different field of this.
                firstMethod.invoke(firstTarget, firstArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object boundDelegate2 = ReflectionCache.field(770213563662687579L, key).get(this);
            Object secondTarget = ReflectionCache.field(771137117629570514L, key).get(boundDelegate2);
            Object[] secondArgs = ReflectionCache.args(ReflectionCache.field(771651308108685960L,
                    key).get(this));
            // Same resolved method as the first wiring call, applied to the second sub-object.
            Method secondMethod = ReflectionCache.method(770277072377331095L, key);
            try {
                secondMethod.invoke(secondTarget, secondArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object boundDelegate3 = ReflectionCache.field(770213563662687579L, key).get(this);
            Object[] attachArgs = ReflectionCache.args(attachKey);
            Method attachMethod = ReflectionCache.method(770346409146666189L, key);
            try {
                // The last step runs on the stored binding with attachKey, after both wiring calls
                // have returned.
                attachMethod.invoke(boundDelegate3, attachArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Runs a preparation step at once, then hands a task to the application executor that opens
     * and waits for a remote component. That task posts the construction of a ClientComponent to
     * the Swing event thread, which finally stores the component in a field of this. sendEvent
     * returns before that field is set.
     */
    @Override
    public void sendEvent(short keyHigh, @Nullable int keyMid, boolean flag, int keyLow, @Nullable String message) {
        try {
            // The key is packed the same way as in requestAsync, here from the first and fourth
            // parameters with keyMid in between.
            long key = (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48;
            Object[] prepareArgs = ReflectionCache.args(key ^ 0x41d691500f7bL);
            Method prepareMethod = ReflectionCache.method(761942826825337150L, key);
            try {
                // The preparation step runs on the calling thread, so its effects are in place
                // before the background task is submitted.
                prepareMethod.invoke(this, prepareArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The task goes to the shared application pool instead of a dedicated thread, so the
            // caller is not blocked while the remote component is awaited.
            ExecutorService appExecutorService = AppExecutorUtil.getAppExecutorService();
            // Waits for the remote component in the background, then builds it on the EDT.
            Object[] taskArgs = ReflectionCache.args((Runnable) () -> {
                try {
                    // The task uses its own fixed key instead of the caller's, so the lookups
                    // inside it do not depend on the arguments of sendEvent.
                    long taskKey = 128153902313661L;
                    long openKey = taskKey ^ 0x15fc67ef44b5L;
                    // Owner and owner argument are read from fields of this inside the task, so
                    // they are read when the task runs, not when sendEvent was called.
                    Object owner = ReflectionCache.field(-886890966270111518L, taskKey).get(this);
                    Object ownerArgument = ReflectionCache.field(-886713076386712336L, taskKey).get(this);
                    Object[] staticArgs = ReflectionCache.noArgs();
                    Method staticMethod = ReflectionCache.method(-886797179102623761L, taskKey);
                    Object staticValue;
                    try {
                        staticValue = staticMethod.invoke(null, staticArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    // The first argument is null here, while attach passes a name in its own owner
                    // call.
                    Object[] openArgs = ReflectionCache.args(null, ownerArgument, staticValue, openKey);
                    Method openMethod = ReflectionCache.method(-886729833207161004L, taskKey);
                    ComponentResult remoteResult;
                    try {
                        remoteResult = (ComponentResult) openMethod.invoke(owner, openArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    // The wait is bounded at 1000 milliseconds. If that call throws, the exception
                    // is unwrapped and ends the task before anything is posted to the event
                    // thread.
                    Object[] waitArgs = ReflectionCache.args(1000L, TimeUnit.MILLISECONDS);
                    Method waitMethod = ReflectionCache.method(-1022141477634159101L, taskKey);
                    Object waited;
                    try {
                        waited = waitMethod.invoke(remoteResult, waitArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    // A null result passes this cast, so the component constructor may receive a
                    // null reference.
                    ComponentRef componentRef = (ComponentRef) waited;
                    // Component construction and the calls on it run on the Swing event thread,
                    // and only after the wait above has returned.
                    SwingUtilities.invokeLater(() -> {
                        try {
                            long uiKey = 9315903354290L;
                            long constructorKey = uiKey ^ 0x70a2ff0a43d2L;
                            // Unpacks the derived key into the same three-part layout that the
                            // public methods accept: bits 48-63, bits 16-47 and bits 0-15. For
                            // example, 0x0001_0000_0002_0003 gives 1, 2 and 3.
                            int constructorHigh = (int) (constructorKey >>> 48);
                            int constructorMid = (int) (constructorKey << 16 >>> 32);
                            int constructorLow = (int) (constructorKey << 48 >>> 48);
                            long initKey = uiKey ^ 0x720267e38a2dL;
                            long showKey = uiKey ^ 0x5ce3f3066a6bL;
                            // Unpacks showKey the same way, for the final show call.
                            int showHigh = (int) (showKey >>> 48);
                            int showMid = (int) (showKey << 16 >>> 32);
                            int showLow = (int) (showKey << 48 >>> 48);
                            // The constructor receives the key parts spread across its parameters,
                            // together with this proxy, the awaited reference, and the flag and
                            // message captured from the sendEvent call.
                            ClientComponent component = new ClientComponent((short) constructorHigh, this, componentRef,
                                    flag, constructorMid, constructorLow, message);
                            Object firstTarget = ReflectionCache.field(3945105563416153162L, uiKey).get(component);
                            Object[] firstArgs = ReflectionCache.args(ReflectionCache.field(3943350113812915024L,
                                    uiKey).get(this));
                            Method firstMethod = ReflectionCache.method(3944213763322315163L, uiKey);
                            try {
                                // Passes a field of this to a sub-object of the new component. The
                                // next call repeats the same method key on another sub-object with
                                // another field.
                                firstMethod.invoke(firstTarget, firstArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            Object secondTarget = ReflectionCache.field(3945041607745135070L, uiKey).get(component);
                            Object[] secondArgs = ReflectionCache.args(ReflectionCache.field(3943270536190992004L,
                                    uiKey).get(this));
                            Method secondMethod = ReflectionCache.method(3944213763322315163L, uiKey);
                            try {
                                secondMethod.invoke(secondTarget, secondArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            Object[] initArgs = ReflectionCache.args(initKey);
                            Method initMethod = ReflectionCache.method(3944586530239937247L, uiKey);
                            try {
                                // The initialisation runs after both sub-objects have been given
                                // their fields, with its own derived key.
                                initMethod.invoke(component, initArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            // The show call gets the unpacked parts of showKey as a short and two
                            // ints, matching the layout built above.
                            Object[] showArgs = ReflectionCache.args((short) showHigh, showMid, showLow);
                            Method showMethod = ReflectionCache.method(3936772994892372035L, uiKey);
                            try {
                                showMethod.invoke(component, showArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            // The component is stored only after every earlier call has returned;
                            // if any of them throws, the field keeps its previous value.
                            ReflectionCache.field(3944135436991488343L, uiKey).set(this, component);
                        } catch (Throwable thrown) {
                            throw rethrow(thrown);
                        }
                    });
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            });
            Method submitMethod = ReflectionCache.method(602480093937644667L, key);
            try {
                // The task is handed to the executor through a resolved method of the executor
                // service, with the Runnable as its single argument.
                submitMethod.invoke(appExecutorService, taskArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Tears down the ComponentBase held in a field of this, if one exists. When flags is null it
     * first runs two steps on the component's sub-objects and may stop early if a check reports
     * that the work is already done; the final call on the component then uses an argument list
     * chosen by the sign of key.
     */
    private void disposeModel(long key) {
        try {
            long checkKey = key ^ 0x2f9e3ac68e74L;
            long disposeKey = key ^ 0x27371e3e4373L;
            // A null flags array enables the null check, the two preparation steps and the
            // early-exit check. A non-null array skips all three.
            String[] flags = CardId.flags();
            ComponentBase current = (ComponentBase) ReflectionCache.field(426762396239221255L, key).get(this);
            if (flags == null) {
                // With flags null and no current component, nothing is torn down and the method
                // returns at once.
                if (current == null) {
                    return;
                }
                // Each step reads the component field again instead of using current, so every
                // step sees the value the field holds at that moment.
                Object owner = ReflectionCache.field(426762396239221255L, key).get(this);
                Object firstTarget = ReflectionCache.field(427733046518316826L, key).get(owner);
                Object[] firstArgs = ReflectionCache.args(ReflectionCache.field(426100759934636032L,
                        key).get(this));
                Method firstMethod = ReflectionCache.method(427120957108897028L, key);
                try {
                    firstMethod.invoke(firstTarget, firstArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object owner2 = ReflectionCache.field(426762396239221255L, key).get(this);
                Object secondTarget = ReflectionCache.field(427791506543596174L, key).get(owner2);
                Object[] secondArgs = ReflectionCache.args(ReflectionCache.field(425880170076876244L,
                        key).get(this));
                Method secondMethod = ReflectionCache.method(427120957108897028L, key);
                try {
                    // Same method key as the first step, applied to the second sub-object with a
                    // different field of this.
                    secondMethod.invoke(secondTarget, secondArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // Refreshes current after the two steps, since they may have changed what the
                // field holds.
                current = (ComponentBase) ReflectionCache.field(426762396239221255L, key).get(this);
            }
            Object[] disposeArgs;
            // A negative key passes the flags array itself as the argument list and skips the
            // check.
            if (key < 0L) {
                disposeArgs = flags;
            } else {
                if (flags == null) {
                    Object[] checkArgs = ReflectionCache.args(checkKey);
                    Method checkMethod = ReflectionCache.method(427067622083594814L, key);
                    boolean alreadyDone;
                    try {
                        // The boolean result is unboxed. When it is true, the final call is
                        // skipped.
                        alreadyDone = (Boolean) checkMethod.invoke(current, checkArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    if (alreadyDone) {
                        return;
                    }
                    // current is read again after the check, for the same reason as above.
                    current = (ComponentBase) ReflectionCache.field(426762396239221255L, key).get(this);
                }
                // A non-negative key always ends with the argument list built from disposeKey,
                // whether or not the check ran.
                disposeArgs = ReflectionCache.args(disposeKey);
            }
            Method disposeMethod = ReflectionCache.method(427210268444230720L, key);
            try {
                // The final call goes to whatever current holds after the refreshes above.
                disposeMethod.invoke(current, disposeArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Calls a detach method on a field of this, then notifies each entry of a collection held in
     * another field. Each entry receives a state value computed separately for that entry.
     */
    @Override
    public void detach(long key) {
        try {
            long detachKey = key ^ 0x17b9dbc59327L;
            Object target = ReflectionCache.field(-4955876785543980950L, key).get(this);
            Object[] detachArgs = ReflectionCache.args(detachKey);
            Method detachMethod = ReflectionCache.method(-4975561343057262121L, key);
            try {
                // The detach call finishes before any notification, so every callback runs after
                // the target has been told to detach.
                detachMethod.invoke(target, detachArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            ((Collection) ReflectionCache.field(-4954252123117048105L, key).get(this))
                    .forEach((Consumer<Callback>) callback -> {
                // If one callback throws, forEach stops, so the entries after it are not notified.
                try {
                    // A fixed key is used here as well, so the lookups inside the loop do not
                    // depend on the detach key.
                    long callbackKey = 27354250877206L;
                    Object[] stateArgs = ReflectionCache.args(callbackKey ^ 0x409cad8eea67L);
                    Method stateMethod = ReflectionCache.method(1875333154630422951L, callbackKey);
                    Object state;
                    try {
                        // The state is computed again for each entry, so each callback gets a
                        // fresh value from a method of this rather than one shared result.
                        state = stateMethod.invoke(this, stateArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object[] notifyArgs = ReflectionCache.args(state);
                    Method notifyMethod = ReflectionCache.method(1875265027848449608L, callbackKey);
                    try {
                        notifyMethod.invoke(callback, notifyArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            });
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Chooses one of two static CardId values depending on whether a text read from this object's
     * state is null.
     */
    @Override
    public CardId getSession(long key) {
        try {
            long stateKey = key ^ 0x514f4de15545L;
            Object[] stateArgs = ReflectionCache.args(stateKey);
            Method stateMethod = ReflectionCache.method(-1117959365882657225L, key);
            Object state;
            try {
                state = stateMethod.invoke(this, stateArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] textArgs = ReflectionCache.noArgs();
            Method textMethod = ReflectionCache.method(-945429497524173406L, key);
            String text;
            try {
                // The state object's no-argument method supplies the text. Only whether it is null
                // matters below, not its content.
                text = (String) textMethod.invoke(state, textArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            if (text == null) {
                // Field.get(null) reads a static field. A null text selects this value.
                return (CardId) ReflectionCache.field(-1065750112733654590L, key).get(null);
            }
            // Any non-null text, including an empty one, selects the other static value.
            return (CardId) ReflectionCache.field(-1066137514147995001L, key).get(null);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Works like requestAsync, but takes the key whole and returns a BrowserHost read through a
     * field of this.
     */
    @Override
    @NotNull
    public BrowserHost get(long key) {
        try {
            long stateKey = key ^ 0x458441d87b5L;
            Object target = ReflectionCache.field(-6541376340151318933L, key).get(this);
            Object[] stateArgs = ReflectionCache.args(stateKey);
            Method stateMethod = ReflectionCache.method(-6366933294520056483L, key);
            BrowserHost browserHost;
            try {
                // A non-BrowserHost result fails this cast with ClassCastException.
                browserHost = (BrowserHost) stateMethod.invoke(target, stateArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // With a non-negative key and a null result, a static method is called with the
            // argument 1, where requestAsync uses 0. If that call returns, the null is still
            // returned despite the @NotNull annotation.
            if (key >= 0L && browserHost == null) {
                Object[] errorArgs = ReflectionCache.args(1);
                Method errorMethod = ReflectionCache.method(-6541182161345934510L, key);
                try {
                    errorMethod.invoke(null, errorArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            return browserHost;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Forwards the item, unchanged, as the single argument of a method on a field of this, the
     * field and method being chosen by the packed key.
     */
    @Override
    public void bind(ClientItem item, short keyHigh, int keyMid, int keyLow) {
        try {
            // Packed as in requestAsync. The item plays no part in choosing the target.
            long key = (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48;
            Object target = ReflectionCache.field(618765981866107051L, key).get(this);
            Object[] bindArgs = ReflectionCache.args(item);
            Method bindMethod = ReflectionCache.method(698995379272396934L, key);
            try {
                bindMethod.invoke(target, bindArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Mirrors bind with the item in the third position. The key is still packed from keyHigh,
     * keyMid and keyLow whatever the parameter order.
     */
    @Override
    public void unbind(short keyHigh, int keyMid, ClientItem clientItem, int keyLow) {
        try {
            // Same packing as the other three-part methods.
            long key = (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48;
            Object target = ReflectionCache.field(8539114888323980988L, key).get(this);
            Object[] unbindArgs = ReflectionCache.args(clientItem);
            Method unbindMethod = ReflectionCache.method(8616157975329554962L, key);
            try {
                unbindMethod.invoke(target, unbindArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Forwards the request as the single argument of a method on a field of this.
     */
    @Override
    public void dispatch(short keyHigh, int keyMid, int keyLow, ConsentRequest callback) {
        try {
            // Same packing as the other three-part methods. The callback plays no part in choosing
            // the target.
            long key = (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48;
            Object target = ReflectionCache.field(-4372758308343556423L, key).get(this);
            Object[] dispatchArgs = ReflectionCache.args(callback);
            Method dispatchMethod = ReflectionCache.method(-4434611709010478272L, key);
            try {
                dispatchMethod.invoke(target, dispatchArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Like dispatch, but the key arrives as one long instead of three parts.
     */
    @Override
    public void release(long key, ConsentRequest callback) {
        try {
            // The field and method are both chosen by the given key; the callback is passed
            // through unchanged.
            Object target = ReflectionCache.field(-3323789087221595082L, key).get(this);
            Object[] releaseArgs = ReflectionCache.args(callback);
            Method releaseMethod = ReflectionCache.method(-3401086917888088756L, key);
            try {
                releaseMethod.invoke(target, releaseArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Decodes the two packed string tables used by decryptString.
    static {
        // Four slots match the length of decodedCache. Each decoded segment takes the next slot
        // through count, so a fifth segment would run past the array.
        String[] decoded = new String[4];
        int count = 0;
        String packed = "";
        int packedLength = packed.length();
        // Length of the first segment of the first table. Each later segment's length is read from
        // the char just after the previous segment.
        int segmentLength = 42;
        // Starting at -1 lets the increment at the top of the loop put the first segment at index
        // 0.
        int position = -1;
        int xorKey = 66;
        boolean lastTable = false;
        while (true) {
            position++;
            // With length 42, the first segment covers 0-41. position then moves to 42, where
            // charAt gives the next length, and the increment moves the next start to 43, so each
            // length char is skipped.
            char[] chars = packed.substring(position, position + segmentLength).toCharArray();
            int index = 0;
            do {
                int mask;
                // The mask cycles through seven values by position within the segment, and each
                // char is XORed with the table key combined with its mask. For example, index 8
                // gives 8 % 7 = 1 and mask 24, so with key 66 that char is XORed with 66 ^ 24 =
                // 90.
                switch (index % 7) {
                    case 0:
                        mask = 126;
                        break;
                    case 1:
                        mask = 24;
                        break;
                    case 2:
                        mask = 111;
                        break;
                    case 3:
                        mask = 44;
                        break;
                    case 4:
                        mask = 13;
                        break;
                    case 5:
                        mask = 94;
                        break;
                    default:
                        mask = 3;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (xorKey ^ mask));
                index++;
            } while (index < chars.length);
            // Interning makes equal decoded text share one String instance.
            decoded[count++] = new String(chars).intern();
            position += segmentLength;
            // A remaining char after the segment means another segment follows, and its length is
            // that char's value.
            if (position < packedLength) {
                segmentLength = packed.charAt(position);
                continue;
            }
            // The flag is set only when switching to the second table, so the loop ends after that
            // table is used up.
            if (lastTable) {
                break;
            }
            // Resets the state for the second table, which has its own first-segment length of 27
            // and key 16. With key 16, index 8 XORs with 16 ^ 24 = 8. count is not reset, so its
            // segments follow those of the first table.
            packed = "";
            packedLength = packed.length();
            segmentLength = 27;
            position = -1;
            xorKey = 16;
            lastTable = true;
        }
        // The tables are published only after every segment has been decoded.
        strings = decoded;
        // The cache starts empty, and decryptString fills each slot the first time it is used.
        decodedCache = new String[4];
    }

    // Throws an IllegalStateException built from the encrypted message table.
    private static void throwFormattedError(int charCount) {
        // Casting to int keeps only the low 32 bits of this long before it is passed to
        // decryptString.
        long key = 11728264993143L;

        // A non-null flags array skips filling the second format argument.
        String[] flags = CardId.flags();

        // Each casted char literal becomes a value in 0..65535 before the int addition. The sum,
        // together with the key, picks a slot, and the second number sets the byte keys for
        // decoding.
        String message = decryptString(1290646290 + (char) -14154, -1290646290 - 23459, (int) key);
        Object[] args = new Object[2];
        args[0] = decryptString(1290646290 + (char) -14153, 1290646290 + (char) -24359, (int) key);
        // When flags is non-null, args[1] stays null and is passed to the formatter as it is.
        if (flags == null) {
            // A charCount of exactly 1 selects one entry; any other value, including 0 or a
            // negative number, selects the other.
            if (charCount == 1) {
                args[1] = decryptString(1290646290 + (char) -14151, -1290646290 + -(char) -24833, (int) key);
            } else {
                args[1] = decryptString(1290646290 + (char) -14152, 1290646290 + (char) -32337, (int) key);
            }
        }
        // The first decoded string serves as the format pattern and the array supplies its
        // arguments in order.
        String formattedMessage = String.format(message, args);
        // The method never returns normally: it ends by throwing this exception.
        throw new IllegalStateException(formattedMessage);
    }

    /**
     * Decodes the entry of strings selected by the seeds and stores it in decodedCache, so each
     * slot is decoded once. seed2 and straySymbol set two byte keys that alternate over even and
     * odd positions.
     */
    private static String decryptString(final int seed1, final int seed2, final int straySymbol) {
        int seed = seed1;
        // Only the low 16 bits of the combined value are kept. The result must fall in 0..3 to
        // index both tables.
        int slot = ((seed ^ straySymbol ^ 0xffffe2bf) & 0xffff);
        // There is no locking. Two threads may decode the same slot at once, but both store the
        // same interned result.
        if (decodedCache[slot] == null) {
            // toCharArray gives a private copy, so decoding never changes the stored table. The
            // entry must be non-empty, because its first char is read next.
            char[] arr1 = strings[slot].toCharArray();
            int pool = 0;
            // The low byte of the first char selects a value from a fixed table of 256 entries.
            // Values 0-254 have explicit cases, and 255 takes the default branch.
            switch (arr1[pool] & 0xff) {
                case 0: {
                    pool = 49;
                    break;
                }
                case 1: {
                    pool = 102;
                    break;
                }
                case 2: {
                    pool = 218;
                    break;
                }
                case 3: {
                    pool = 130;
                    break;
                }
                case 4: {
                    pool = 71;
                    break;
                }
                case 5: {
                    pool = 17;
                    break;
                }
                case 6: {
                    pool = 247;
                    break;
                }
                case 7: {
                    pool = 160;
                    break;
                }
                case 8: {
                    pool = 197;
                    break;
                }
                case 9: {
                    pool = 84;
                    break;
                }
                case 10: {
                    pool = 255;
                    break;
                }
                case 11: {
                    pool = 59;
                    break;
                }
                case 12: {
                    pool = 121;
                    break;
                }
                case 13: {
                    pool = 184;
                    break;
                }
                case 14: {
                    pool = 190;
                    break;
                }
                case 15: {
                    pool = 118;
                    break;
                }
                case 16: {
                    pool = 40;
                    break;
                }
                case 17: {
                    pool = 110;
                    break;
                }
                case 18: {
                    pool = 92;
                    break;
                }
                case 19: {
                    pool = 236;
                    break;
                }
                case 20: {
                    pool = 162;
                    break;
                }
                case 21: {
                    pool = 144;
                    break;
                }
                case 22: {
                    pool = 171;
                    break;
                }
                case 23: {
                    pool = 19;
                    break;
                }
                case 24: {
                    pool = 212;
                    break;
                }
                case 25: {
                    pool = 0;
                    break;
                }
                case 26: {
                    pool = 103;
                    break;
                }
                case 27: {
                    pool = 37;
                    break;
                }
                case 28: {
                    pool = 203;
                    break;
                }
                case 29: {
                    pool = 30;
                    break;
                }
                case 30: {
                    pool = 152;
                    break;
                }
                case 31: {
                    pool = 142;
                    break;
                }
                case 32: {
                    pool = 141;
                    break;
                }
                case 33: {
                    pool = 88;
                    break;
                }
                case 34: {
                    pool = 159;
                    break;
                }
                case 35: {
                    pool = 33;
                    break;
                }
                case 36: {
                    pool = 54;
                    break;
                }
                case 37: {
                    pool = 217;
                    break;
                }
                case 38: {
                    pool = 136;
                    break;
                }
                case 39: {
                    pool = 240;
                    break;
                }
                case 40: {
                    pool = 231;
                    break;
                }
                case 41: {
                    pool = 20;
                    break;
                }
                case 42: {
                    pool = 89;
                    break;
                }
                case 43: {
                    pool = 4;
                    break;
                }
                case 44: {
                    pool = 109;
                    break;
                }
                case 45: {
                    pool = 14;
                    break;
                }
                case 46: {
                    pool = 239;
                    break;
                }
                case 47: {
                    pool = 91;
                    break;
                }
                case 48: {
                    pool = 153;
                    break;
                }
                case 49: {
                    pool = 68;
                    break;
                }
                case 50: {
                    pool = 90;
                    break;
                }
                case 51: {
                    pool = 55;
                    break;
                }
                case 52: {
                    pool = 63;
                    break;
                }
                case 53: {
                    pool = 81;
                    break;
                }
                case 54: {
                    pool = 77;
                    break;
                }
                case 55: {
                    pool = 181;
                    break;
                }
                case 56: {
                    pool = 161;
                    break;
                }
                case 57: {
                    pool = 129;
                    break;
                }
                case 58: {
                    pool = 221;
                    break;
                }
                case 59: {
                    pool = 126;
                    break;
                }
                case 60: {
                    pool = 29;
                    break;
                }
                case 61: {
                    pool = 94;
                    break;
                }
                case 62: {
                    pool = 12;
                    break;
                }
                case 63: {
                    pool = 113;
                    break;
                }
                case 64: {
                    pool = 173;
                    break;
                }
                case 65: {
                    pool = 229;
                    break;
                }
                case 66: {
                    pool = 108;
                    break;
                }
                case 67: {
                    pool = 205;
                    break;
                }
                case 68: {
                    pool = 143;
                    break;
                }
                case 69: {
                    pool = 56;
                    break;
                }
                case 70: {
                    pool = 67;
                    break;
                }
                case 71: {
                    pool = 176;
                    break;
                }
                case 72: {
                    pool = 115;
                    break;
                }
                case 73: {
                    pool = 228;
                    break;
                }
                case 74: {
                    pool = 70;
                    break;
                }
                case 75: {
                    pool = 46;
                    break;
                }
                case 76: {
                    pool = 95;
                    break;
                }
                case 77: {
                    pool = 87;
                    break;
                }
                case 78: {
                    pool = 189;
                    break;
                }
                case 79: {
                    pool = 223;
                    break;
                }
                case 80: {
                    pool = 230;
                    break;
                }
                case 81: {
                    pool = 45;
                    break;
                }
                case 82: {
                    pool = 131;
                    break;
                }
                case 83: {
                    pool = 48;
                    break;
                }
                case 84: {
                    pool = 122;
                    break;
                }
                case 85: {
                    pool = 97;
                    break;
                }
                case 86: {
                    pool = 53;
                    break;
                }
                case 87: {
                    pool = 196;
                    break;
                }
                case 88: {
                    pool = 172;
                    break;
                }
                case 89: {
                    pool = 22;
                    break;
                }
                case 90: {
                    pool = 85;
                    break;
                }
                case 91: {
                    pool = 96;
                    break;
                }
                case 92: {
                    pool = 78;
                    break;
                }
                case 93: {
                    pool = 112;
                    break;
                }
                case 94: {
                    pool = 116;
                    break;
                }
                case 95: {
                    pool = 105;
                    break;
                }
                case 96: {
                    pool = 134;
                    break;
                }
                case 97: {
                    pool = 214;
                    break;
                }
                case 98: {
                    pool = 80;
                    break;
                }
                case 99: {
                    pool = 18;
                    break;
                }
                case 100: {
                    pool = 165;
                    break;
                }
                case 101: {
                    pool = 66;
                    break;
                }
                case 102: {
                    pool = 222;
                    break;
                }
                case 103: {
                    pool = 245;
                    break;
                }
                case 104: {
                    pool = 123;
                    break;
                }
                case 105: {
                    pool = 157;
                    break;
                }
                case 106: {
                    pool = 107;
                    break;
                }
                case 107: {
                    pool = 249;
                    break;
                }
                case 108: {
                    pool = 188;
                    break;
                }
                case 109: {
                    pool = 206;
                    break;
                }
                case 110: {
                    pool = 74;
                    break;
                }
                case 111: {
                    pool = 174;
                    break;
                }
                case 112: {
                    pool = 38;
                    break;
                }
                case 113: {
                    pool = 8;
                    break;
                }
                case 114: {
                    pool = 127;
                    break;
                }
                case 115: {
                    pool = 243;
                    break;
                }
                case 116: {
                    pool = 253;
                    break;
                }
                case 117: {
                    pool = 24;
                    break;
                }
                case 118: {
                    pool = 241;
                    break;
                }
                case 119: {
                    pool = 47;
                    break;
                }
                case 120: {
                    pool = 99;
                    break;
                }
                case 121: {
                    pool = 39;
                    break;
                }
                case 122: {
                    pool = 98;
                    break;
                }
                case 123: {
                    pool = 204;
                    break;
                }
                case 124: {
                    pool = 119;
                    break;
                }
                case 125: {
                    pool = 155;
                    break;
                }
                case 126: {
                    pool = 104;
                    break;
                }
                case 127: {
                    pool = 183;
                    break;
                }
                case 128: {
                    pool = 156;
                    break;
                }
                case 129: {
                    pool = 149;
                    break;
                }
                case 130: {
                    pool = 213;
                    break;
                }
                case 131: {
                    pool = 140;
                    break;
                }
                case 132: {
                    pool = 10;
                    break;
                }
                case 133: {
                    pool = 139;
                    break;
                }
                case 134: {
                    pool = 147;
                    break;
                }
                case 135: {
                    pool = 179;
                    break;
                }
                case 136: {
                    pool = 13;
                    break;
                }
                case 137: {
                    pool = 151;
                    break;
                }
                case 138: {
                    pool = 58;
                    break;
                }
                case 139: {
                    pool = 235;
                    break;
                }
                case 140: {
                    pool = 86;
                    break;
                }
                case 141: {
                    pool = 208;
                    break;
                }
                case 142: {
                    pool = 111;
                    break;
                }
                case 143: {
                    pool = 93;
                    break;
                }
                case 144: {
                    pool = 185;
                    break;
                }
                case 145: {
                    pool = 43;
                    break;
                }
                case 146: {
                    pool = 5;
                    break;
                }
                case 147: {
                    pool = 128;
                    break;
                }
                case 148: {
                    pool = 26;
                    break;
                }
                case 149: {
                    pool = 234;
                    break;
                }
                case 150: {
                    pool = 215;
                    break;
                }
                case 151: {
                    pool = 79;
                    break;
                }
                case 152: {
                    pool = 132;
                    break;
                }
                case 153: {
                    pool = 170;
                    break;
                }
                case 154: {
                    pool = 2;
                    break;
                }
                case 155: {
                    pool = 154;
                    break;
                }
                case 156: {
                    pool = 225;
                    break;
                }
                case 157: {
                    pool = 3;
                    break;
                }
                case 158: {
                    pool = 21;
                    break;
                }
                case 159: {
                    pool = 51;
                    break;
                }
                case 160: {
                    pool = 7;
                    break;
                }
                case 161: {
                    pool = 125;
                    break;
                }
                case 162: {
                    pool = 224;
                    break;
                }
                case 163: {
                    pool = 9;
                    break;
                }
                case 164: {
                    pool = 186;
                    break;
                }
                case 165: {
                    pool = 36;
                    break;
                }
                case 166: {
                    pool = 238;
                    break;
                }
                case 167: {
                    pool = 237;
                    break;
                }
                case 168: {
                    pool = 101;
                    break;
                }
                case 169: {
                    pool = 31;
                    break;
                }
                case 170: {
                    pool = 248;
                    break;
                }
                case 171: {
                    pool = 124;
                    break;
                }
                case 172: {
                    pool = 34;
                    break;
                }
                case 173: {
                    pool = 1;
                    break;
                }
                case 174: {
                    pool = 191;
                    break;
                }
                case 175: {
                    pool = 244;
                    break;
                }
                case 176: {
                    pool = 168;
                    break;
                }
                case 177: {
                    pool = 16;
                    break;
                }
                case 178: {
                    pool = 15;
                    break;
                }
                case 179: {
                    pool = 25;
                    break;
                }
                case 180: {
                    pool = 169;
                    break;
                }
                case 181: {
                    pool = 163;
                    break;
                }
                case 182: {
                    pool = 251;
                    break;
                }
                case 183: {
                    pool = 69;
                    break;
                }
                case 184: {
                    pool = 177;
                    break;
                }
                case 185: {
                    pool = 211;
                    break;
                }
                case 186: {
                    pool = 207;
                    break;
                }
                case 187: {
                    pool = 137;
                    break;
                }
                case 188: {
                    pool = 73;
                    break;
                }
                case 189: {
                    pool = 199;
                    break;
                }
                case 190: {
                    pool = 202;
                    break;
                }
                case 191: {
                    pool = 187;
                    break;
                }
                case 192: {
                    pool = 216;
                    break;
                }
                case 193: {
                    pool = 146;
                    break;
                }
                case 194: {
                    pool = 41;
                    break;
                }
                case 195: {
                    pool = 75;
                    break;
                }
                case 196: {
                    pool = 65;
                    break;
                }
                case 197: {
                    pool = 226;
                    break;
                }
                case 198: {
                    pool = 106;
                    break;
                }
                case 199: {
                    pool = 120;
                    break;
                }
                case 200: {
                    pool = 42;
                    break;
                }
                case 201: {
                    pool = 117;
                    break;
                }
                case 202: {
                    pool = 148;
                    break;
                }
                case 203: {
                    pool = 193;
                    break;
                }
                case 204: {
                    pool = 11;
                    break;
                }
                case 205: {
                    pool = 60;
                    break;
                }
                case 206: {
                    pool = 76;
                    break;
                }
                case 207: {
                    pool = 64;
                    break;
                }
                case 208: {
                    pool = 167;
                    break;
                }
                case 209: {
                    pool = 252;
                    break;
                }
                case 210: {
                    pool = 201;
                    break;
                }
                case 211: {
                    pool = 182;
                    break;
                }
                case 212: {
                    pool = 210;
                    break;
                }
                case 213: {
                    pool = 35;
                    break;
                }
                case 214: {
                    pool = 209;
                    break;
                }
                case 215: {
                    pool = 198;
                    break;
                }
                case 216: {
                    pool = 195;
                    break;
                }
                case 217: {
                    pool = 178;
                    break;
                }
                case 218: {
                    pool = 133;
                    break;
                }
                case 219: {
                    pool = 135;
                    break;
                }
                case 220: {
                    pool = 242;
                    break;
                }
                case 221: {
                    pool = 233;
                    break;
                }
                case 222: {
                    pool = 220;
                    break;
                }
                case 223: {
                    pool = 72;
                    break;
                }
                case 224: {
                    pool = 180;
                    break;
                }
                case 225: {
                    pool = 145;
                    break;
                }
                case 226: {
                    pool = 27;
                    break;
                }
                case 227: {
                    pool = 254;
                    break;
                }
                case 228: {
                    pool = 50;
                    break;
                }
                case 229: {
                    pool = 200;
                    break;
                }
                case 230: {
                    pool = 150;
                    break;
                }
                case 231: {
                    pool = 158;
                    break;
                }
                case 232: {
                    pool = 192;
                    break;
                }
                case 233: {
                    pool = 219;
                    break;
                }
                case 234: {
                    pool = 52;
                    break;
                }
                case 235: {
                    pool = 28;
                    break;
                }
                case 236: {
                    pool = 166;
                    break;
                }
                case 237: {
                    pool = 138;
                    break;
                }
                case 238: {
                    pool = 232;
                    break;
                }
                case 239: {
                    pool = 44;
                    break;
                }
                case 240: {
                    pool = 194;
                    break;
                }
                case 241: {
                    pool = 6;
                    break;
                }
                case 242: {
                    pool = 82;
                    break;
                }
                case 243: {
                    pool = 250;
                    break;
                }
                case 244: {
                    pool = 175;
                    break;
                }
                case 245: {
                    pool = 23;
                    break;
                }
                case 246: {
                    pool = 32;
                    break;
                }
                case 247: {
                    pool = 164;
                    break;
                }
                case 248: {
                    pool = 57;
                    break;
                }
                case 249: {
                    pool = 83;
                    break;
                }
                case 250: {
                    pool = 100;
                    break;
                }
                case 251: {
                    pool = 62;
                    break;
                }
                case 252: {
                    pool = 61;
                    break;
                }
                case 253: {
                    pool = 114;
                    break;
                }
                case 254: {
                    pool = 246;
                    break;
                }
                default: {
                    pool = 227;
                    break;
                }
            }
            // The chosen value is subtracted from both byte keys below.
            final int pIndex = pool;
            int stage1 = (seed2 ^ straySymbol) & 0xff;
            // Both operands are in 0..255, so adding 256 once wraps a negative difference back
            // into range. For example, stage1 5 and pool 10 give -5 + 256 = 251.
            int k1 = (stage1 - pIndex < 0) ? (stage1 - pIndex + 256) : (stage1 - pIndex);
            int stage2 = (seed2 ^ straySymbol) & 0xffff;
            // Shifting right by 8 takes the second byte of the low 16 bits. For example, 0x1234
            // gives 0x12 = 18, and with pool 20 that gives -2, which wraps to 254.
            stage2 = (stage2 >>> 8) - pIndex;
            int k2 = (stage2 < 0) ? (stage2 + 256) : stage2;
            int k3 = 0;
            while (k3 < arr1.length) {
                // Even positions use k1 and odd positions use k2, starting with the first char, so
                // the two keys alternate across the string.
                if (k3 % 2 == 0) {
                    arr1[k3] ^= (char) k1;
                    // The key rotates right by 3 within 8 bits and is then mixed with the char
                    // just decoded. Later chars therefore depend on earlier output, and only the
                    // low byte of that char affects the key.
                    k1 = ((k1 >>> 3 | k1 << 5) ^ arr1[k3]) & 0xff;
                }
                else {
                    arr1[k3] ^= (char) k2;
                    // Same key update as for even positions, applied to k2.
                    k2 = ((k2 >>> 3 | k2 << 5) ^ arr1[k3]) & 0xff;
                }
                ++k3;
            }
            // The decoded chars are interned and cached under the slot.
            decodedCache[slot] = new String(arr1).intern();
        }
        // After the first call for a slot, this cached instance is returned.
        return decodedCache[slot];
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so it never fails, and the original Throwable,
        // checked or not, is thrown unchanged. Callers write throw rethrow(x) so the compiler
        // treats the path as ending; a RuntimeException is never actually returned.
        throw (T) thrown;
    }
}
