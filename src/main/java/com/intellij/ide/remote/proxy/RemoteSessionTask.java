/*
 * Builds a panel that sets up a remote session gateway and fills a set of external-link and state
 * slots. The constructor asks a GatewayFactory for a RemoteGateway and then runs a setup call on
 * the finished object. The setup call places up to three ExternalLink values and two boolean
 * entries in slots. refresh() picks an item list, updates a view's visibility and a status slot,
 * then starts a load under a lock and registers a handler that writes the result or error into
 * slots. Every member access goes through ReflectionUtil, found by a numeric id plus a long key,
 * and literal text comes from decodeString.
 */
package com.intellij.ide.remote.proxy;

import com.intellij.icons.AllIcons;
import com.intellij.ide.remote.ClientContext;
import com.intellij.ide.remote.LicenseItem;
import com.intellij.ide.consent.RemoteEndpoint;
import com.intellij.ide.consent2.ActionHandler;
import com.intellij.ide.consent2.ComponentFactory;
import com.intellij.ide.consent2.Describer;
import com.intellij.ide.remote.proxy.GatewayFactory;
import com.intellij.ide.consent2.RemoteGateway;
import com.intellij.shared.model.SessionResult;
import com.jetbrains.codeWithMe.model.ReflectionUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.Function;

import javax.swing.Icon;

import org.jetbrains.annotations.NotNull;

/**
 * Panel built on ActionPanel that also carries the Marker type; all its state is the three final
 * fields plus the two static string tables below.
 */
final class RemoteSessionTask extends ActionPanel implements Marker {
    /**
     * Executor handed in by the caller and kept for the panel's lifetime; it is assigned before
     * any reflective call so it is set even if gateway creation throws.
     */
    private final @NotNull Executor executor;
    /**
     * Gateway produced once in the constructor by a reflective call on the GatewayFactory; being
     * final, it cannot be swapped for a later session.
     */
    private final @NotNull RemoteGateway session;
    /**
     * Caller-supplied consumer of a Boolean, stored as given; every constructor path that
     * completes sets it before the setup call runs.
     */
    private final @NotNull Consumer<Boolean> callback;
    /**
     * Table of packed entries filled once by the static initializer; decodeString reads an entry
     * from here the first time that index is asked for.
     */
    private static final String[] encodedStrings;
    /**
     * Lazy cache parallel to encodedStrings, one slot per index; a null slot means that entry has
     * not been decoded yet.
     */
    private static final String[] decodedStrings;

    // Unpacks the string table that decodeString works on.
    static {
        // Holds at most 16 entries, so the two data segments together must yield no more than 16
        // chunks or count would run past the array.
        String[] decoded = new String[16];
        int count = 0;
        String data = "";
        int dataLength = "".length();
        // A char literal used as an int, so the first chunk length is the code point of '2', which
        // is 50; later lengths are read from the data itself.
        int chunkLength = '2';
        int position = -1;
        // Per-segment XOR base; the first segment uses 114 and the second switches to 107, so the
        // same salt gives a different mask in each segment.
        int key = 114;
        boolean lastSegment = false;
        while (true) {
            position++;
            // position starts at -1 and is bumped first, so each chunk begins one past the length
            // character that preceded it.
            char[] chars = data.substring(position, position + chunkLength).toCharArray();
            int index = 0;
            do {
                int salt;
                // The salt repeats every 7 characters, so the mask depends on both the segment key
                // and the index modulo 7; for example index 8 gives 8 % 7 = 1, salt 2, mask 114 ^
                // 2 = 112 in the first segment.
                switch (index % 7) {
                    case 0:
                        salt = 10;
                        break;
                    case 1:
                        salt = 2;
                        break;
                    case 2:
                        salt = 59;
                        break;
                    case 3:
                        salt = 97;
                        break;
                    case 4:
                        salt = 102;
                        break;
                    case 5:
                        salt = 117;
                        break;
                    default:
                        salt = 23;
                        break;
                }
                // XOR with the same mask is its own inverse, so this one step both packs and
                // unpacks a character.
                chars[index] = (char) (chars[index] ^ (key ^ salt));
                index++;
            } while (index < chars.length);
            // Interning means equal entries share one String instance across the table.
            decoded[count++] = new String(chars).intern();
            position += chunkLength;
            if (position < dataLength) {
                // After each chunk the next character holds the length of the following chunk;
                // this read is what lets chunks vary in size inside one segment.
                chunkLength = data.charAt(position);
                continue;
            }
            // The first time data runs out the loop switches to the second segment; the second
            // time, this flag ends the loop.
            if (lastSegment) {
                break;
            }
            data = "";
            dataLength = "".length();
            chunkLength = '\u0018';
            position = -1;
            key = 107;
            lastSegment = true;
        }
        // The unpacked entries are still encoded; decodeString applies a second, per-call decoding
        // before use.
        encodedStrings = decoded;
        // Starts the cache empty; it has the same length as the table so an index valid for one is
        // valid for the other.
        decodedStrings = new String[16];
    }

    /**
     * Takes a long key that is never stored; it is mixed with constants to produce every derived
     * key the constructor passes on, so the same key must be used for the lookups to match.
     */
    RemoteSessionTask(long key,
                      @NotNull final ClientContext clientContext,
                      @NotNull final LicenseItem serviceInformation,
                      @NotNull final ActionHandler store,
                      @NotNull final RemoteEndpoint remoteClient,
                      @NotNull final Executor executor,
                      @NotNull final GatewayFactory server,
                      @NotNull final Consumer<Boolean> callback,
                      @NotNull final ComponentFactory componentFactory) {

        // The superclass receives key XORed with a fixed constant instead of the raw key; changing
        // either side changes what the superclass gets.
        super(clientContext, serviceInformation, store, key ^ 0x67bd976c3982L, remoteClient, componentFactory);

        try {
            this.executor = executor;

            // Packs the endpoint, handler, license item and a derived key into the argument array
            // for the factory call, in the order the looked-up method expects.
            Object[] createArgs = ReflectionUtil.args(remoteClient, store, serviceInformation, key ^ 0x37a9ca3e1cdbL);
            // The method is found from a numeric id together with the key; a different key
            // resolves differently, so the key passed in must match the one these ids were built
            // for.
            Method create = ReflectionUtil.method(-4570594646733512311L, key);
            RemoteGateway gateway;
            try {
                // Invoked on the GatewayFactory instance, and the result is cast to RemoteGateway;
                // a different return type would fail here with ClassCastException.
                gateway = (RemoteGateway) create.invoke(server, createArgs);
            } catch (InvocationTargetException e) {
                // Reflection wraps anything the target throws; unwrapping it lets the real
                // exception reach callers rather than the reflection wrapper.
                throw e.getTargetException();
            }
            // Assigned only after creation succeeds, so a failing factory call leaves the
            // constructor by exception and no half-built panel escapes.
            this.session = gateway;

            this.callback = callback;

            // The setup call gets its own derived key, not the constructor's key, so the method on
            // the other end works with that value.
            Object[] initArgs = ReflectionUtil.args(key ^ 0x18ea8cce705fL);
            Method init = ReflectionUtil.method(-4536975132518996065L, key);
            try {
                // Runs on this only after executor, session and callback are set, so the invoked
                // method can read all three final fields.
                init.invoke(this, initArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            // Rethrows any Throwable, checked or not, without wrapping, so callers see the
            // original type even though the constructor declares no checked exceptions.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Fills link and flag slots on this panel, in a fixed order: first link, a false flag, second
     * link, another false flag, a cleared slot, then an optional flag switch and a third link.
     */
    private void initLinks(long key) {
        try {
            // Each purpose gets its own derived key: messageKey for text lookups, linkKey for
            // ExternalLink, putKey and infoKey split into parts, checkKey for the gate call.
            long messageKey = key ^ 0x1f10c2250193L;
            long linkKey = key ^ 0x6f95e0cda11L;
            long putKey = key ^ 0x7d6d4e250f98L;
            // Splits the 64-bit key into three parts: the top 16 bits, the middle 32 bits and the
            // low 16 bits; for 0x0001_2345_6789_ABCD that gives 0x0001, 0x23456789 and 0xABCD,
            // which are later passed as short, int, int.
            int putHigh = (int) (putKey >>> 48);
            int putMiddle = (int) (putKey << 16 >>> 32);
            int putLow = (int) (putKey << 48 >>> 48);
            long infoKey = key ^ 0x5b7025ab2edbL;
            int infoHigh = (int) (infoKey >>> 48);
            int infoMiddle = (int) (infoKey << 16 >>> 32);
            int infoLow = (int) (infoKey << 48 >>> 48);
            long checkKey = key ^ 0x68a80fa7f905L;

            // A static field read with get(null) serves as the slot identifier for the first link.
            Object firstSlot = ReflectionUtil.field(-5666761671801528111L, key).get(null);
            // The text lookup takes the message key, a decoded string and an empty Object[] as
            // trailing arguments, matching a static method with a varargs parameter.
            Object[] args = ReflectionUtil.args(messageKey,
                    decodeString(563863140 - (char) -11086, -563863140 - -(char) -23426, (int) key), new Object[0]);
            Method method = ReflectionUtil.method(-5487560753037533657L, key);
            String firstText;
            try {
                firstText = (String) method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The first link's URL is a second decoded string rather than one read from the
            // describer, unlike the second and third links.
            args = ReflectionUtil.args(firstSlot,
                    new ExternalLink(linkKey, firstText, AllIcons.Ide.External_link_arrow,
                            decodeString(563863140 - (char) -11087, 563863140 - (char) -22606, (int) key)),
                    (short) putHigh, putMiddle, putLow);
            method = ReflectionUtil.method(-5725042594021612570L, key);
            try {
                method.invoke(this, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            // Read once here and kept for the gate below; the same call is made again inside the
            // refresh callback instead of being shared.
            int[] flags = Flags.state();
            // Writes a false value into another slot with the same put-key parts used for the
            // links, so every put here shares one call shape.
            args = ReflectionUtil.args(ReflectionUtil.field(-5666707844793128557L, key).get(null),
                    Boolean.valueOf(false), (short) putHigh, putMiddle, putLow);
            method = ReflectionUtil.method(-5725042594021612570L, key);
            try {
                method.invoke(this, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            // Reads an instance field of this panel; its value is the receiver for the describer
            // lookup that follows.
            Object info = ReflectionUtil.field(-5706927442618885650L, key).get(this);
            args = ReflectionUtil.args((short) infoHigh, infoMiddle, infoLow);
            method = ReflectionUtil.method(-5668845292618645360L, key);
            Object description;
            try {
                description = method.invoke(info, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The describer result goes through a static call, then a call taking a
            // Describer-to-String function, then a call taking an empty-string argument, giving
            // the URL for the second link.
            args = ReflectionUtil.args(description);
            method = ReflectionUtil.method(-5698372724987306860L, key);
            Object optional;
            try {
                optional = method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Only the primary URL is taken here; the third link later runs the same chain with
            // getSecondaryUrl.
            args = ReflectionUtil.args((Function<Describer, String>) Describer::getPrimaryUrl);
            method = ReflectionUtil.method(-5698316336846497426L, key);
            Object mapped;
            try {
                mapped = method.invoke(optional, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            args = ReflectionUtil.args("");
            method = ReflectionUtil.method(-5645260198656076260L, key);
            Object primaryUrl;
            try {
                primaryUrl = method.invoke(mapped, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            String secondUrl = (String) primaryUrl;

            // The second link reuses linkKey and the same icon as the first; only its slot, text
            // and URL differ.
            Object secondSlot = ReflectionUtil.field(-5668809883283550445L, key).get(null);
            args = ReflectionUtil.args(messageKey,
                    decodeString(563863140 - (char) -11084, 563863140 - (char) -21099, (int) key), new Object[0]);
            method = ReflectionUtil.method(-5487560753037533657L, key);
            String secondText;
            try {
                secondText = (String) method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            args = ReflectionUtil.args(secondSlot,
                    new ExternalLink(linkKey, secondText, AllIcons.Ide.External_link_arrow, secondUrl),
                    (short) putHigh, putMiddle, putLow);
            method = ReflectionUtil.method(-5725042594021612570L, key);
            try {
                method.invoke(this, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            // The slot set to false here is the same slot the gate below may later set to true.
            args = ReflectionUtil.args(ReflectionUtil.field(-5668714702238528539L, key).get(null),
                    Boolean.valueOf(false), (short) putHigh, putMiddle, putLow);
            method = ReflectionUtil.method(-5725042594021612570L, key);
            try {
                method.invoke(this, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            // Puts null into the slot that the third link later fills, so it is reset even when
            // the method returns early at the gate.
            args = ReflectionUtil.args(ReflectionUtil.field(-5668672689964428456L, key).get(null),
                    null, (short) putHigh, putMiddle, putLow);
            method = ReflectionUtil.method(-5725042594021612570L, key);
            try {
                method.invoke(this, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            // When the check passes the flag is switched on; when it fails no third link is added.
            updateLinks:
            {
                Object value = flags;
                // With a non-negative key the gate result comes from a reflective check; if flags
                // is null the break jumps past the flag update, but the third link is still added.
                if (key >= 0L) {
                    if (value == null) {
                        break updateLinks;
                    }
                    // The check is a static call that receives only checkKey, and its result is
                    // cast to Boolean below.
                    args = ReflectionUtil.args(checkKey);
                    method = ReflectionUtil.method(-5695449415918859649L, key);
                    try {
                        value = method.invoke(null, args);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                // A false check ends the method here, so the flag stays false and the third-link
                // slot keeps the null set above.
                if (!(Boolean) value) {
                    return;
                }
                // Overwrites the false value written earlier in the same slot, using the same
                // put-key parts.
                args = ReflectionUtil.args(ReflectionUtil.field(-5668714702238528539L, key).get(null),
                        Boolean.valueOf(true), (short) putHigh, putMiddle, putLow);
                method = ReflectionUtil.method(-5725042594021612570L, key);
                try {
                    method.invoke(this, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }

            // Slot identifier read again from the same field id used for the null reset, so this
            // put fills the slot cleared above.
            Object thirdSlot = ReflectionUtil.field(-5668672689964428456L, key).get(null);
            args = ReflectionUtil.args(messageKey,
                    decodeString(563863140 - (char) -11085, -563863140 - -(char) -26907, (int) key), new Object[0]);
            method = ReflectionUtil.method(-5487560753037533657L, key);
            String thirdText;
            try {
                thirdText = (String) method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Icon icon = AllIcons.Ide.External_link_arrow;
            Object secondInfo = ReflectionUtil.field(-5706927442618885650L, key).get(this);
            args = ReflectionUtil.args((short) infoHigh, infoMiddle, infoLow);
            method = ReflectionUtil.method(-5668845292618645360L, key);
            Object secondDescription;
            try {
                secondDescription = method.invoke(secondInfo, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            args = ReflectionUtil.args(secondDescription);
            method = ReflectionUtil.method(-5698372724987306860L, key);
            Object secondOptional;
            try {
                secondOptional = method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Same chain as for the second link, but it maps the describer through
            // getSecondaryUrl.
            args = ReflectionUtil.args((Function<Describer, String>) Describer::getSecondaryUrl);
            method = ReflectionUtil.method(-5698316336846497426L, key);
            Object secondMapped;
            try {
                secondMapped = method.invoke(secondOptional, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            args = ReflectionUtil.args("");
            method = ReflectionUtil.method(-5645260198656076260L, key);
            Object thirdUrl;
            try {
                thirdUrl = method.invoke(secondMapped, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The icon was fetched before the URL chain and is reused here; the link carries
            // linkKey like the other two.
            args = ReflectionUtil.args(thirdSlot, new ExternalLink(linkKey, thirdText, icon, (String) thirdUrl),
                    (short) putHigh, putMiddle, putLow);
            method = ReflectionUtil.method(-5725042594021612570L, key);
            try {
                method.invoke(this, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Takes no key, so it uses its own fixed key; the derived check, put and load parts are cut
     * with the same high, middle and low split as initLinks.
     */
    @Override
    public void refresh() {
        try {
            // Every id lookup in this method pairs with this constant; changing it changes what
            // each lookup resolves to.
            long key = 138541438822787L;
            long checkKey = key ^ 0x7177ca1080aeL;
            int checkHigh = (int) (checkKey >>> 48);
            int checkMiddle = (int) (checkKey << 16 >>> 32);
            int checkLow = (int) (checkKey << 48 >>> 48);
            long putKey = key ^ 0x2706217ed4a7L;
            int putHigh = (int) (putKey >>> 48);
            int putMiddle = (int) (putKey << 16 >>> 32);
            int putLow = (int) (putKey << 48 >>> 48);
            long loadKey = key ^ 0x65d096b1cb5dL;
            int loadHigh = (int) (loadKey >>> 48);
            int loadMiddle = (int) (loadKey << 16 >>> 32);
            int loadLow = (int) (loadKey << 48 >>> 48);

            // Declared outside the labeled block so both branches can assign items before it is
            // used after the block.
            Object[] args;
            Method method;
            List<?> items;
            chooseItems:
            {
                // Asks a predicate on this, passing the check-key parts and a static field value;
                // its Boolean result picks where the item list comes from.
                args = ReflectionUtil.args((short) checkHigh, checkMiddle, checkLow,
                        ReflectionUtil.field(7666416664278495916L, key).get(null));
                method = ReflectionUtil.method(7767586115996890313L, key);
                Object enabled;
                try {
                    enabled = method.invoke(this, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // When enabled, items come from a static call taking a decoded string; otherwise
                // they come from a no-argument static call.
                if ((Boolean) enabled) {
                    args = ReflectionUtil.args(decodeString(1321316670 - (char) -8523,
                            -1321185600 + -(char) -8488, (int) key));
                    method = ReflectionUtil.method(7766079042029424431L, key);
                    try {
                        items = (List<?>) method.invoke(null, args);
                        // Leaving the labeled block skips the fallback call, so exactly one source
                        // fills items.
                        break chooseItems;
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                // Fallback source used only when the predicate returned false.
                args = ReflectionUtil.noArgs();
                method = ReflectionUtil.method(7503220980072958952L, key);
                try {
                    items = (List<?>) method.invoke(null, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }

            // Reads a view object from an instance field; its visibility is set from a second call
            // of the same predicate with a different static argument.
            Object view = ReflectionUtil.field(7668024870810324461L, key).get(this);
            args = ReflectionUtil.args((short) checkHigh, checkMiddle, checkLow,
                    ReflectionUtil.field(7668491519641391322L, key).get(null));
            method = ReflectionUtil.method(7767586115996890313L, key);
            Object visible;
            try {
                visible = method.invoke(this, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The Boolean is unboxed into the argument, so a null result from the predicate would
            // fail with NullPointerException.
            args = ReflectionUtil.args((Boolean) visible);
            method = ReflectionUtil.method(7563575173844341469L, key);
            try {
                method.invoke(view, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            // Fills a status slot from a no-argument static call before the load starts, so the
            // slot already holds a value while loading runs.
            Object statusSlot = ReflectionUtil.field(7776788781617141457L, key).get(null);
            args = ReflectionUtil.noArgs();
            method = ReflectionUtil.method(7781044925604673213L, key);
            Object status;
            try {
                status = method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Uses putKey's parts, the same shape of put used by initLinks.
            args = ReflectionUtil.args(statusSlot, status, (short) putHigh, putMiddle, putLow);
            method = ReflectionUtil.method(7760769219163568345L, key);
            try {
                method.invoke(this, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            // Locks on an ActionHandler read from a field of this panel, so starting the load and
            // registering its completion handler happen inside one critical section on that
            // object.
            synchronized ((ActionHandler) ReflectionUtil.field(7778756493957792465L, key).get(this)) {
                Object loader = ReflectionUtil.field(7667996200899032345L, key).get(this);
                args = ReflectionUtil.args((short) loadHigh, loadMiddle, loadLow, items);
                method = ReflectionUtil.method(7668190032407483985L, key);
                Object future;
                try {
                    // The load call gets the load-key parts and the chosen items; its return value
                    // is the receiver the completion handler is registered on.
                    future = method.invoke(loader, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // The handler receives a SessionResult and a Throwable; inside the lambda, this
                // still refers to the panel, so its puts land on the same object.
                args = ReflectionUtil.args((BiConsumer<SessionResult, Throwable>) (result, error) -> {
                    try {
                        // The lambda has its own fixed key, independent of refresh's, and derives
                        // reset, state, set, clear and error keys from it.
                        long callbackKey = 1129562932761L;
                        long resetKey = callbackKey ^ 0x737d2081b047L;
                        long stateKey = callbackKey ^ 0x2231faa7f3e5L;
                        long setKey = callbackKey ^ 0x58006f733b3dL;
                        int setHigh = (int) (setKey >>> 48);
                        int setMiddle = (int) (setKey << 16 >>> 32);
                        int setLow = (int) (setKey << 48 >>> 48);
                        long clearKey = callbackKey ^ 0xf43f3aec8d2L;
                        int clearHigh = (int) (clearKey >>> 48);
                        int clearMiddle = (int) (clearKey << 16 >>> 32);
                        int clearLow = (int) (clearKey << 48 >>> 48);
                        long errorKey = callbackKey ^ 0x21537bfb3fadL;
                        // Read again at completion time; a null value skips the success branch and
                        // goes straight to the error write.
                        int[] callbackFlags = Flags.state();
                        Object[] callArgs;
                        Method callMethod;
                        // The success steps run only when flags is non-null and error is null: a
                        // reset call, a state call, storing the converted result, clearing the
                        // error slot, then setting a flag.
                        if (callbackFlags != null) {
                            if (error == null) {
                                // A static call with only the reset key, made before any slot is
                                // touched.
                                callArgs = ReflectionUtil.args(resetKey);
                                callMethod = ReflectionUtil.method(-8794669924849202876L, callbackKey);
                                try {
                                    callMethod.invoke(null, callArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                // Passes the state key and a static field value to a method on
                                // this panel.
                                callArgs = ReflectionUtil.args(stateKey,
                                        ReflectionUtil.field(-8906611695345188271L, callbackKey).get(null));
                                callMethod = ReflectionUtil.method(-8907073798201129841L, callbackKey);
                                try {
                                    callMethod.invoke(this, callArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                // The result is passed through a static conversion before being
                                // stored, so the slot holds the converted value, not the raw
                                // SessionResult.
                                Object resultSlot = ReflectionUtil.field(-8901704172684592821L, callbackKey).get(null);
                                callArgs = ReflectionUtil.args(result);
                                callMethod = ReflectionUtil.method(-8905836041090122603L, callbackKey);
                                Object converted;
                                try {
                                    converted = callMethod.invoke(null, callArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                callArgs = ReflectionUtil.args(resultSlot, converted, (short) setHigh, setMiddle, setLow);
                                callMethod = ReflectionUtil.method(-8923401647811831997L, callbackKey);
                                try {
                                    callMethod.invoke(this, callArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                // Clears the error slot with null; this put takes the clear-key
                                // parts in a different order, with the null between the short part
                                // and the two ints.
                                callArgs = ReflectionUtil.args(
                                        ReflectionUtil.field(-8904129569023315350L, callbackKey).get(null),
                                        (short) clearHigh, null, clearMiddle, clearLow);
                                callMethod = ReflectionUtil.method(-8907498964815062644L, callbackKey);
                                try {
                                    callMethod.invoke(this, callArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                // Sets a flag slot to true only after the result and error slots
                                // are written.
                                callArgs = ReflectionUtil.args(
                                        ReflectionUtil.field(-8906228596346672015L, callbackKey).get(null),
                                        Boolean.valueOf(true), (short) setHigh, setMiddle, setLow);
                                callMethod = ReflectionUtil.method(-8923401647811831997L, callbackKey);
                                try {
                                    callMethod.invoke(this, callArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                // Ends the success path, so the error write below is not reached
                                // after a success.
                                if (callbackFlags != null) {
                                    return;
                                }
                            }
                            // Reached when error is non-null and flags is non-null; the result
                            // slot gets the conversion of null, then control falls through to the
                            // error write.
                            Object resultSlot = ReflectionUtil.field(-8901704172684592821L, callbackKey).get(null);
                            callArgs = ReflectionUtil.args(null);
                            callMethod = ReflectionUtil.method(-8905836041090122603L, callbackKey);
                            Object converted;
                            try {
                                converted = callMethod.invoke(null, callArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            callArgs = ReflectionUtil.args(resultSlot, converted, (short) setHigh, setMiddle, setLow);
                            callMethod = ReflectionUtil.method(-8923401647811831997L, callbackKey);
                            try {
                                callMethod.invoke(this, callArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                        }
                        // Reached with a non-null error, or whenever flags is null; the error slot
                        // gets a message built from the error key and the Throwable.
                        Object errorSlot = ReflectionUtil.field(-8904129569023315350L, callbackKey).get(null);
                        // The Throwable is passed as given, so when flags is null it may be null
                        // here.
                        callArgs = ReflectionUtil.args(errorKey, error);
                        callMethod = ReflectionUtil.method(-8907018688430258880L, callbackKey);
                        Object message;
                        try {
                            message = callMethod.invoke(null, callArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        callArgs = ReflectionUtil.args(errorSlot, message, (short) setHigh, setMiddle, setLow);
                        callMethod = ReflectionUtil.method(-8923401647811831997L, callbackKey);
                        try {
                            callMethod.invoke(this, callArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    } catch (Throwable thrown) {
                        throw sneakyThrow(thrown);
                    }
                }, ReflectionUtil.field(7668098250374267511L, key).get(this));
                // Registers the handler on the load result with the lambda and a value from
                // another field of this panel; this call is made while the lock above is still
                // held.
                method = ReflectionUtil.method(7780647879746223382L, key);
                try {
                    method.invoke(future, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
        } catch (Throwable thrown) {
            // Rethrows anything from the body or reflection without wrapping, since refresh
            // declares no checked exceptions.
            throw sneakyThrow(thrown);
        }
    }

    // Decodes an entry of the string table once and caches the result.
    private static String decodeString(int encodedVal, int obfConst, int seed) {
        // The table index comes from the first and third arguments only; masking keeps it within
        // 16 bits, but it must also fall below 16 to fit the two arrays.
        int index = (encodedVal ^ seed ^ 0xffffbb0e) & 0xffff;
        // Decodes an entry only on first use; later calls return the cached, interned String.
        if (RemoteSessionTask.decodedStrings[index] == null) {
            char[] chars = RemoteSessionTask.encodedStrings[index].toCharArray();
            // The low byte of the first character picks a fixed seed from a 256-entry table; the
            // default covers 255, the one byte value with no case.
            int keySeed = switch (chars[0] & 255) {
                case 0 -> 182;
                case 1 -> 70;
                case 2 -> 112;
                case 3 -> 73;
                case 4 -> 173;
                case 5 -> 101;
                case 6 -> 161;
                case 7 -> 149;
                case 8 -> 28;
                case 9 -> 86;
                case 10 -> 105;
                case 11 -> 97;
                case 12 -> 77;
                case 13 -> 147;
                case 14 -> 34;
                case 15 -> 229;
                case 16 -> 170;
                case 17 -> 183;
                case 18 -> 166;
                case 19 -> 111;
                case 20 -> 95;
                case 21 -> 240;
                case 22 -> 217;
                case 23 -> 24;
                case 24 -> 175;
                case 25 -> 178;
                case 26 -> 117;
                case 27 -> 2;
                case 28 -> 141;
                case 29 -> 99;
                case 30 -> 39;
                case 31 -> 238;
                case 32 -> 17;
                case 33 -> 123;
                case 34 -> 7;
                case 35 -> 225;
                case 36 -> 124;
                case 37 -> 199;
                case 38 -> 235;
                case 39 -> 146;
                case 40 -> 252;
                case 41 -> 213;
                case 42 -> 26;
                case 43 -> 248;
                case 44 -> 66;
                case 45 -> 92;
                case 46 -> 85;
                case 47 -> 89;
                case 48 -> 153;
                case 49 -> 222;
                case 50 -> 107;
                case 51 -> 116;
                case 52 -> 44;
                case 53 -> 165;
                case 54 -> 206;
                case 55 -> 236;
                case 56 -> 52;
                case 57 -> 142;
                case 58 -> 233;
                case 59 -> 90;
                case 60 -> 134;
                case 61 -> 41;
                case 62 -> 78;
                case 63 -> 67;
                case 64 -> 190;
                case 65 -> 88;
                case 66 -> 122;
                case 67 -> 16;
                case 68 -> 205;
                case 69 -> 129;
                case 70 -> 21;
                case 71 -> 38;
                case 72 -> 188;
                case 73 -> 68;
                case 74 -> 192;
                case 75 -> 120;
                case 76 -> 219;
                case 77 -> 212;
                case 78 -> 242;
                case 79 -> 214;
                case 80 -> 8;
                case 81 -> 254;
                case 82 -> 243;
                case 83 -> 64;
                case 84 -> 140;
                case 85 -> 201;
                case 86 -> 137;
                case 87 -> 156;
                case 88 -> 221;
                case 89 -> 237;
                case 90 -> 136;
                case 91 -> 227;
                case 92 -> 96;
                case 93 -> 49;
                case 94 -> 54;
                case 95 -> 203;
                case 96 -> 106;
                case 97 -> 187;
                case 98 -> 45;
                case 99 -> 100;
                case 100 -> 246;
                case 101 -> 6;
                case 102 -> 152;
                case 103 -> 231;
                case 104 -> 15;
                case 105 -> 198;
                case 106 -> 12;
                case 107 -> 180;
                case 108 -> 30;
                case 109 -> 223;
                case 110 -> 84;
                case 111 -> 130;
                case 112 -> 220;
                case 113 -> 79;
                case 114 -> 51;
                case 115 -> 60;
                case 116 -> 75;
                case 117 -> 150;
                case 118 -> 138;
                case 119 -> 239;
                case 120 -> 63;
                case 121 -> 145;
                case 122 -> 255;
                case 123 -> 169;
                case 124 -> 11;
                case 125 -> 25;
                case 126 -> 241;
                case 127 -> 159;
                case 128 -> 215;
                case 129 -> 210;
                case 130 -> 224;
                case 131 -> 139;
                case 132 -> 22;
                case 133 -> 104;
                case 134 -> 245;
                case 135 -> 253;
                case 136 -> 71;
                case 137 -> 195;
                case 138 -> 226;
                case 139 -> 3;
                case 140 -> 184;
                case 141 -> 31;
                case 142 -> 59;
                case 143 -> 131;
                case 144 -> 133;
                case 145 -> 80;
                case 146 -> 82;
                case 147 -> 211;
                case 148 -> 94;
                case 149 -> 177;
                case 150 -> 118;
                case 151 -> 115;
                case 152 -> 185;
                case 153 -> 74;
                case 154 -> 209;
                case 155 -> 27;
                case 156 -> 196;
                case 157 -> 197;
                case 158 -> 189;
                case 159 -> 191;
                case 160 -> 125;
                case 161 -> 61;
                case 162 -> 83;
                case 163 -> 110;
                case 164 -> 53;
                case 165 -> 36;
                case 166 -> 232;
                case 167 -> 154;
                case 168 -> 42;
                case 169 -> 1;
                case 170 -> 230;
                case 171 -> 35;
                case 172 -> 98;
                case 173 -> 218;
                case 174 -> 50;
                case 175 -> 186;
                case 176 -> 194;
                case 177 -> 251;
                case 178 -> 9;
                case 179 -> 29;
                case 180 -> 109;
                case 181 -> 208;
                case 182 -> 23;
                case 183 -> 202;
                case 184 -> 58;
                case 185 -> 48;
                case 186 -> 128;
                case 187 -> 4;
                case 188 -> 108;
                case 189 -> 162;
                case 190 -> 160;
                case 191 -> 247;
                case 192 -> 65;
                case 193 -> 46;
                case 194 -> 171;
                case 195 -> 249;
                case 196 -> 91;
                case 197 -> 62;
                case 198 -> 57;
                case 199 -> 163;
                case 200 -> 56;
                case 201 -> 5;
                case 202 -> 250;
                case 203 -> 0;
                case 204 -> 144;
                case 205 -> 102;
                case 206 -> 127;
                case 207 -> 143;
                case 208 -> 33;
                case 209 -> 18;
                case 210 -> 20;
                case 211 -> 47;
                case 212 -> 135;
                case 213 -> 103;
                case 214 -> 81;
                case 215 -> 121;
                case 216 -> 10;
                case 217 -> 207;
                case 218 -> 132;
                case 219 -> 179;
                case 220 -> 32;
                case 221 -> 40;
                case 222 -> 37;
                case 223 -> 114;
                case 224 -> 155;
                case 225 -> 158;
                case 226 -> 113;
                case 227 -> 200;
                case 228 -> 181;
                case 229 -> 157;
                case 230 -> 234;
                case 231 -> 55;
                case 232 -> 151;
                case 233 -> 228;
                case 234 -> 167;
                case 235 -> 244;
                case 236 -> 14;
                case 237 -> 172;
                case 238 -> 69;
                case 239 -> 43;
                case 240 -> 216;
                case 241 -> 76;
                case 242 -> 193;
                case 243 -> 87;
                case 244 -> 168;
                case 245 -> 72;
                case 246 -> 164;
                case 247 -> 174;
                case 248 -> 19;
                case 249 -> 126;
                case 250 -> 148;
                case 251 -> 93;
                case 252 -> 176;
                case 253 -> 119;
                case 254 -> 13;
                default -> 204;
            };
            // The second and third arguments are XORed, and their low two bytes become the
            // starting keys for even and odd positions.
            int mixed = obfConst ^ seed;
            // Subtracts the seed and wraps into 0..255; with a low byte of 10 and seed 182, 10 -
            // 182 = -172, plus 256 gives 84.
            int key1 = (mixed & 255) - keySeed;
            if (key1 < 0) {
                key1 += 256;
            }
            // Same wrap for the second byte; shifting the masked value right by 8 isolates bits 8
            // to 15.
            int key2 = ((mixed & 65535) >>> 8) - keySeed;
            if (key2 < 0) {
                key2 += 256;
            }
            // Even and odd positions use separate rolling keys, so each key only advances on its
            // own positions.
            for (int i = 0; i < chars.length; i++) {
                if (i % 2 == 0) {
                    chars[i] = (char) (chars[i] ^ key1);
                    // After decoding, the key is rotated right by 3 within 8 bits and XORed with
                    // the decoded char; for key 1 and char 0x41, (1 >>> 3 | 1 << 5) = 32, 32 ^ 65
                    // = 97.
                    key1 = ((key1 >>> 3 | key1 << 5) ^ chars[i]) & 255;
                } else {
                    chars[i] = (char) (chars[i] ^ key2);
                    key2 = ((key2 >>> 3 | key2 << 5) ^ chars[i]) & 255;
                }
            }
            // Cached per index, so any later call with the same index gets this String, whatever
            // its second and third arguments are.
            RemoteSessionTask.decodedStrings[index] = new String(chars).intern();
        }
        return RemoteSessionTask.decodedStrings[index];
    }

    /**
     * Lets a checked Throwable leave a method that declares none: at each call site T is inferred
     * as RuntimeException, so the compiler asks for no throws clause.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure turns the cast into a no-op at run time, so the original object is thrown
        // unchanged; the RuntimeException return type only lets callers write throw
        // sneakyThrow(...) so the compiler sees the path ends.
        throw (T) thrown;
    }
}
