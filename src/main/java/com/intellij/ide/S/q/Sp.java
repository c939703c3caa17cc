/*
 * Runs a group of handler-backed operations asynchronously and returns each result as a
 * CompletableFuture. Each public method derives working keys from its key argument by XOR with
 * fixed constants, and reads the array from j.S(). When that array is non-null and a handler it
 * needs is null, it logs an error and returns the future from a static reflective call given a new
 * Si. Otherwise it packs its steps into a ThrowableComputable and passes it, with a derived key,
 * to a Method from f.d invoked on this instance. The private S(ThrowableComputable, long) accepts
 * exactly that pair and runs it on an executor. Every reflective call goes through invoke, and
 * every caught throwable leaves through sneakyThrow.
 */
package com.intellij.ide.S.q;

import com.intellij.ide.BrowserUtil;
import com.intellij.ide.S.V._3;
import com.intellij.ide.S.V._E;
import com.intellij.ide.S.V._O;
import com.intellij.ide.S.V._Q;
import com.intellij.ide.S.V._b;
import com.intellij.ide.S.V._k;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.util.ThrowableComputable;
import com.intellij.util.concurrency.AppExecutorUtil;
import com.intellij.util.containers.ContainerUtil;
import com.jetbrains.codeWithMe.model.f;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * All instance state is final and set once in the constructor. Four fields are checked non-null
 * before they are assigned, and the four handler fields may stay null when the lookup finds no
 * handler of their type.
 */
public class Sp {
    /**
     * This static Logger is assigned last in the static initializer, after both string tables
     * exist, so it is not yet set while the tables are being built.
     */
    private static final Logger D;
    @NotNull
    private final ExecutorService V;
    @NotNull
    private final com.intellij.ide.S.S.M B;
    @NotNull
    private final N f_2;
    @NotNull
    private final com.intellij.ide.S.g N;
    @Nullable
    private final _b S;
    @Nullable
    private final _O g;
    @Nullable
    private final _k J;
    @Nullable
    private final _3 q;
    /**
     * Packed table of 18 strings filled by the static initializer. After that, decode only reads
     * it, one slot at a time.
     */
    private static final String[] ENCODED_STRINGS;
    /**
     * Cache with the same 18 slots as ENCODED_STRINGS. A slot stays null until decode first
     * handles it and then keeps the interned result for every later call.
     */
    private static final String[] DECODED_STRINGS;

    // Builds the encoded string table in two passes over the packed data.
    static {
        // The array is fixed at 18 entries, so the two passes together may produce at most 18
        // chunks or the store at count throws ArrayIndexOutOfBoundsException.
        String[] decoded = new String[18];
        int count = 0;
        String data = "";
        int dataLength = ""
                .length();
        // The chunk length is a char used as a number. After the first chunk, each length is read
        // from the data character that directly follows the previous chunk.
        char chunkLength = '0';
        // Starts at -1 so the increment at the top of the loop lands on index 0 for the first
        // chunk. On later rounds the same increment steps past the length character just read.
        int position = -1;
        int key = 127;
        boolean secondPass = false;
        // Each round turns one chunk into one table entry. The loop switches to the second data
        // string when the first is used up, and stops when the second is used up.
        while (true) {
            position++;
            char[] chars = data.substring(position, position + chunkLength).toCharArray();
            int index = 0;
            do {
                int mask;
                // The mask cycles through seven values by position modulo 7, so characters 0, 7
                // and 14 of a chunk share a mask.
                switch (index % 7) {
                    case 0:
                        mask = 48;
                        break;
                    case 1:
                        mask = 125;
                        break;
                    case 2:
                        mask = 56;
                        break;
                    case 3:
                        mask = 68;
                        break;
                    case 4:
                        mask = 123;
                        break;
                    case 5:
                        mask = 38;
                        break;
                    default:
                        mask = 25;
                        break;
                }
                // Each character is XORed with key XOR mask. With the first pass key 127 and mask
                // 48 at index 0, that is 127 ^ 48 = 79.
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            } while (index < chars.length);
            // Interning lets equal strings built here share one instance with any other interned
            // copy.
            decoded[count++] = new String(chars).intern();
            position += chunkLength;
            // Another length character exists only while position is still inside the data. At the
            // end, the branch below decides between switching strings and stopping.
            if (position < dataLength) {
                chunkLength = data.charAt(position);
                continue;
            }
            // Only the end of the second string stops the loop. The end of the first falls through
            // to the reset that starts the second pass.
            if (secondPass) {
                break;
            }
            data = "";
            dataLength = ""
                    .length();
            // The second pass starts with a fixed first chunk of 16 characters and key 24 instead
            // of 127. Position goes back to -1 for the same reason as in the first pass.
            chunkLength = '\u0010';
            position = -1;
            key = 24;
            secondPass = true;
        }
        // The static field is assigned only after both passes, so it never refers to a partly
        // filled table.
        ENCODED_STRINGS = decoded;
        DECODED_STRINGS = new String[18];
        // Logger.getInstance keys the logger by this class, so its messages carry this class's
        // name.
        D = Logger.getInstance(Sp.class);
    }

    /**
     * A null connection, registry or settings makes S(int) throw with index 0, 1 or 2, which
     * selects the parameter the message names. The executor is then fetched, and the registry is
     * asked for the handler collection that fills the four nullable fields.
     */
    public Sp(@NotNull com.intellij.ide.S.S.M connection, @NotNull N registry, @NotNull long key,
              @NotNull com.intellij.ide.S.g settings) {
        try {
            // The lookup key is the caller's key XOR a fixed constant, so one key always gives the
            // same lookup key.
            long lookupKey = key ^ 0x2ad207c0d1d3L;
            if (connection == null) {
                S(0);
            }
            if (registry == null) {
                S(1);
            }
            if (settings == null) {
                S(2);
            }
            V = AppExecutorUtil.getAppExecutorService();
            B = connection;
            this.f_2 = registry;
            N = settings;
            // The lookup arguments pair settings with the derived key. The Method from f.d is
            // invoked on the registry, and its result must be a Collection or the cast throws
            // ClassCastException.
            Object[] lookupArgs = f.a(settings, lookupKey);
            Method lookup = f.d(5442192335098405892L, key);
            Collection handlers = (Collection) invoke(lookup, registry, lookupArgs);
            // ContainerUtil.find keeps only the first matching element. A second handler of the
            // same type is ignored, as is any handler of none of the four types.
            g = (_O) ContainerUtil.find(handlers, handler -> handler instanceof _O);
            S = (_b) ContainerUtil.find(handlers, handler -> handler instanceof _b);
            J = (_k) ContainerUtil.find(handlers, handler -> handler instanceof _k);
            q = (_3) ContainerUtil.find(handlers, handler -> handler instanceof _3);
        } catch (Throwable t) {
            // Any throwable, checked ones included, leaves the constructor unchanged through
            // sneakyThrow.
            throw sneakyThrow(t);
        }
    }

    /**
     * The key is rebuilt from three parts before any checks run. Rejection comes first when the
     * acceptance check on items fails, then when the state differs from an expected value.
     * Otherwise the method submits work that sends a _Q request and yields a V.
     */
    public CompletableFuture q(short keyHigh, int keyMiddle, int keyLow, List items) {
        try {
            // The key is packed as 16 bits of keyHigh, then the 32 bits of keyMiddle, then the low
            // 16 bits of keyLow. For example, 1, 2 and 3 give 0x0001000000020003.
            long key = (long) keyHigh << 48 | (long) keyMiddle << 32 >>> 16 | (long) keyLow << 48 >>> 48;
            // Each working key is the packed key XOR its own constant, so one call gets several
            // distinct keys from the same three arguments.
            long messageKey = key ^ 0x20ab3bcf11f1L;
            long stateKey = key ^ 0x43ac626851afL;
            long sessionKey = key ^ 0x12e32f8904eaL;
            long partsKey = key ^ 0x48335c4e0159L;
            // The unpacking reverses the packing above: partsKey 0x0001000000020003 yields
            // partHigh 1, partMiddle 2 and partLow 3. partHigh is later cast to short, so 65535
            // travels as -1.
            int partHigh = (int) (partsKey >>> 48);
            int partMiddle = (int) (partsKey << 16 >>> 32);
            int partLow = (int) (partsKey << 48 >>> 48);
            long submitKey = key ^ 0x682ec81c48dbL;
            com.intellij.ide.S.c[] flags = j.S();
            // When j.S() returns null, no check runs and control goes straight to the Si result at
            // the end of the method.
            if (flags != null) {
                Object handler = (_b) f.c(-6886615383591520865L, key).get(this);
                // With keyMiddle zero or more and no _b value, the error is logged, the else
                // branch is skipped, and control falls through to the Si result below.
                if (keyMiddle >= 0 && handler == null) {
                    ((Logger) f.c(-6887634232522251287L, key).get(null))
                            .error(new IllegalStateException(decode(-663607410 + -(char) -12743,
                                    663607410 + (char) -10431, (int) key)));
                } else {
                    Object accepted = handler;
                    // The acceptance check runs only for a non-negative keyMiddle. Its argument
                    // comes from decode, and the Method is invoked on the caller's items list.
                    if (keyMiddle >= 0) {
                        Object[] checkArgs = f.a(decode(-663607410 + -(char) -12742,
                                -663607410 + -(char) -18156, (int) key));
                        Method check = f.d(-6857621478549946278L, key);
                        accepted = invoke(check, items, checkArgs);
                    }
                    // The accepted value must be a Boolean. A null would throw
                    // NullPointerException when it is unboxed here.
                    boolean isAccepted = (Boolean) accepted;
                    // On rejection, a static call given messageKey and a decoded string builds the
                    // message. The returned future comes from another static call given an
                    // IllegalStateException with that message, and nothing is submitted.
                    if (!isAccepted) {
                        Object[] messageArgs = f.a(messageKey,
                                decode(-663607410 + -(char) -12745, 663738480 - (char) -2481, (int) key), new Object[0]);
                        String message = (String) invoke(f.d(-6648866478496379323L, key), null, messageArgs);
                        Object[] failedArgs = f.a(new IllegalStateException(message));
                        return (CompletableFuture) invoke(f.d(-6895792027232419661L, key), null, failedArgs);
                    }
                    Object stateOwner = f.c(-6886997575462657133L, key).get(this);
                    Object[] stateArgs = f.a(stateKey);
                    com.intellij.ide.S.S.p state =
                            (com.intellij.ide.S.S.p) invoke(f.d(-6876474797665029382L, key), stateOwner, stateArgs);
                    // The state is compared by reference with a value read statically through f.c.
                    // A different but equal instance still takes the rejection path.
                    if (state != (com.intellij.ide.S.S.p) f.c(-6873880373565721816L, key).get(null)) {
                        Object[] messageArgs = f.a(messageKey,
                                decode(-663607410 + -(char) -12744, -663607410 + -(char) -309, (int) key), new Object[0]);
                        String message = (String) invoke(f.d(-6648866478496379323L, key), null, messageArgs);
                        Object[] failedArgs = f.a(new IllegalStateException(message));
                        return (CompletableFuture) invoke(f.d(-6895792027232419661L, key), null, failedArgs);
                    }
                    Object sessionOwner = f.c(-6886997575462657133L, key).get(this);
                    Object[] sessionArgs = f.a(sessionKey);
                    // The session is fetched only after both checks pass. It is then combined with
                    // the unpacked parts, a static S7 value and the caller's items into one _Q
                    // request.
                    SZ session = (SZ) invoke(f.d(-6849458225785857502L, key), sessionOwner, sessionArgs);
                    _Q request = new _Q(session, (short) partHigh, partMiddle,
                            (com.intellij.ide.S.V.S7) f.c(-6876656699424170797L, key).get(null), items, partLow);
                    // The computable runs only when the submitted work executes. It first sends
                    // the request through a sender value, then reads the result from this
                    // instance, so the send always precedes the result call.
                    Object[] submitArgs = f.a((ThrowableComputable) () -> {
                        // The lambda derives its keys from its own fixed base, so they do not
                        // change with the caller's key.
                        long base = 89559762694561L;
                        long sendKey = base ^ 0xb968b8eb85aL;
                        long resultKey = base ^ 0x4e912085cb2bL;
                        Object sender = f.c(8291858569218795232L, base).get(this);
                        Object[] sendArgs = f.a(request, sendKey);
                        invoke(f.d(8084020727070062924L, base), sender, sendArgs);
                        Object[] resultArgs = f.a(f.c(8291858569218795232L, base).get(this), resultKey);
                        return (com.intellij.S.q.V) invoke(f.d(8291693181231924135L, base), this, resultArgs);
                    }, submitKey);
                    Method submit = f.d(-6886857327502451168L, key);
                    // The computable and submitKey go to a Method invoked on this instance, and
                    // the future it returns is the one the caller receives.
                    return (CompletableFuture) invoke(submit, this, submitArgs);
                }
            }
            // This is the shared fallback, reached when j.S() is null or when the handler check
            // failed. It returns the future from a static call given a new Si.
            Object[] unavailableArgs = f.a(new Si());
            Method unavailable = f.d(-6895792027232419661L, key);
            return (CompletableFuture) invoke(unavailable, null, unavailableArgs);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Unlike q(short, int, int, List), a null j.S() does not block this method. The handler check
     * applies only when the array is non-null, and otherwise the computable is always submitted.
     */
    public CompletableFuture q(long key) {
        try {
            long submitKey = key ^ 0x36c559501e14L;
            com.intellij.ide.S.c[] flags = j.S();
            // The _O value is read fresh through f.c on every call, so a handler missing at
            // construction stays missing for every call.
            if (flags != null && (_O) f.c(-674878517470320480L, key).get(this) == null) {
                ((Logger) f.c(-674014079882578650L, key).get(null))
                        .error(new IllegalStateException(decode(1228781250 - (char) -22748, -1228781250 - -30520,
                                (int) key)));
                Object[] unavailableArgs = f.a(new Si());
                Method unavailable = f.d(-683870650131343748L, key);
                return (CompletableFuture) invoke(unavailable, null, unavailableArgs);
            }
            // The steps run in a fixed order: read a value from the source, apply it to the owner,
            // capture the result, and only then run the finish call. The returned result is
            // therefore taken before the finish step.
            Object[] submitArgs = f.a((ThrowableComputable) () -> {
                long base = 24148039454821L;
                long partsKey = base ^ 0x1a2e48e1de35L;
                // The three parts come from a fixed base, so they are identical on every call of
                // this method.
                int partHigh = (int) (partsKey >>> 48);
                int partMiddle = (int) (partsKey << 16 >>> 32);
                int partLow = (int) (partsKey << 48 >>> 48);
                long applyKey = base ^ 0x4fe516e36abdL;
                long resultKey = base ^ 0xa130602eaefL;
                long finishKey = base ^ 0x5e32f90d73cdL;
                // owner and source are two reads of the same f.c value taken back to back. The
                // result and finish steps read that value again instead of reusing these locals.
                Object owner = f.c(5968968654152338644L, base).get(this);
                Object source = f.c(5968968654152338644L, base).get(this);
                Object[] sourceArgs = f.a((short) partHigh, partMiddle, partLow);
                Object value = invoke(f.d(5902498047883098396L, base), source, sourceArgs);
                Object[] applyArgs = f.a(applyKey, value);
                invoke(f.d(5902026410116302928L, base), owner, applyArgs);
                Object[] resultArgs = f.a(f.c(5968968654152338644L, base).get(this), resultKey);
                com.intellij.S.q.V result =
                        (com.intellij.S.q.V) invoke(f.d(5969036999047029347L, base), this, resultArgs);
                Object[] finishArgs = f.a(f.c(5968968654152338644L, base).get(this), finishKey);
                invoke(f.d(5967825520596217328L, base), this, finishArgs);
                return result;
            }, submitKey);
            Method submit = f.d(-674509339890300689L, key);
            return (CompletableFuture) invoke(submit, this, submitArgs);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Chains four reflective steps, each invoked on the previous step's output. The first is a
     * start value made from handler, and the second maps an _O to a V through a no-argument
     * Method. The third keeps only enabled _E entries, and the last opens a built URL in the
     * browser.
     */
    private void S(_O handler, long key) {
        try {
            Object[] handlerArgs = f.a(handler);
            Object present = invoke(f.d(2449746669770820992L, key), null, handlerArgs);
            // Each lambda wraps its body in its own try, because Function, Predicate and Consumer
            // cannot declare checked exceptions. sneakyThrow still lets those exceptions escape
            // unchanged.
            Object[] mapArgs = f.a((Function<_O, com.intellij.S.q.V>) provider -> {
                try {
                    long base = 89894964512526L;
                    Object[] noArgs = f.d();
                    Method method = f.d(5080864680269654661L, base);
                    return (com.intellij.S.q.V) invoke(method, provider, noArgs);
                } catch (Throwable t) {
                    throw sneakyThrow(t);
                }
            });
            Object mapped = invoke(f.d(2449937121017596026L, key), present, mapArgs);
            Object[] filterArgs = f.a((Predicate<com.intellij.S.q.V>) entry -> {
                try {
                    long base = 93921439315693L;
                    long settingKey = base ^ 0x5aeb9cce3771L;
                    long valueKey = base ^ 0x277a140c7c1fL;
                    com.intellij.ide.S.c[] flags = j.S();
                    // With j.S() non-null, any entry that is not an _E is rejected before the cast
                    // below.
                    if (flags != null && !(entry instanceof _E)) {
                        return false;
                    }
                    _E enabledEntry = (_E) entry;
                    Object[] settingArgs = f.a(settingKey);
                    // The enabled test reads a setting from the entry with settingKey, then asks
                    // that setting for a value given a fresh com.intellij.ide.S.V.Sp and valueKey.
                    Object setting = invoke(f.d(-605993259728684550L, base), enabledEntry, settingArgs);
                    Object[] valueArgs = f.a(new com.intellij.ide.S.V.Sp(), valueKey);
                    Object value = invoke(f.d(-605783969781317974L, base), setting, valueArgs);
                    // Boolean.TRUE.equals makes a null or non-Boolean value count as not enabled
                    // instead of throwing.
                    return Boolean.TRUE.equals(value);
                } catch (Throwable t) {
                    throw sneakyThrow(t);
                }
            });
            Object filtered = invoke(f.d(2445565129481161205L, key), mapped, filterArgs);
            Object[] actionArgs = f.a((Consumer<com.intellij.S.q.V>) entry -> {
                try {
                    long base = 48404904209058L;
                    // Every parts key here is split the same way as in the public methods: high 16
                    // bits, middle 32 bits and low 16 bits.
                    long lookupParts = base ^ 0x3d8805148d95L;
                    int lookupHigh = (int) (lookupParts >>> 48);
                    int lookupMiddle = (int) (lookupParts << 16 >>> 32);
                    int lookupLow = (int) (lookupParts << 48 >>> 48);
                    long numberKey = base ^ 0x41d91a9c11f2L;
                    long textKey = base ^ 0x7f8f18eb5b40L;
                    long factoryKey = base ^ 0x642c4d532d38L;
                    long firstParts = base ^ 0x5f3e108150aL;
                    int firstHigh = (int) (firstParts >>> 48);
                    int firstMiddle = (int) (firstParts << 16 >>> 32);
                    int firstLow = (int) (firstParts << 48 >>> 48);
                    long secondParts = base ^ 0x764666591c47L;
                    int secondHigh = (int) (secondParts >>> 48);
                    int secondMiddle = (int) (secondParts << 16 >>> 32);
                    int secondLow = (int) (secondParts << 48 >>> 48);
                    long buildKey = base ^ 0x6a6ec1314aa3L;
                    com.intellij.ide.S.c[] flags = j.S();
                    Object[] lookupArgs = f.a((short) lookupHigh, lookupMiddle, lookupLow);
                    // The found value is looked up on the handler parameter of the enclosing
                    // method, not on a field, so the Consumer depends on the handler passed in.
                    Object found = invoke(f.d(-1661104874015118664L, base), handler, lookupArgs);
                    Object[] numberArgs = f.a(numberKey);
                    int number = (Integer) invoke(f.d(-1511259776040915841L, base), found, numberArgs);
                    // The integer read from the found value becomes decimal text before it reaches
                    // the URL builder; for example, 42 becomes "42".
                    String numberText = Integer.toString(number);
                    Object settings = f.c(-1723040059082539758L, base).get(this);
                    Object[] textArgs = f.a(textKey);
                    String text = (String) invoke(f.d(-1452780313302351693L, base), settings, textArgs);
                    Object[] factoryArgs = f.a(factoryKey);
                    // The URL comes from a chain of calls: a static factory call, two calls each
                    // fed fixed three-part arguments, and a final call given buildKey, the
                    // settings text, the number text and null. The final call must return a
                    // String.
                    Object builder = invoke(f.d(-1452656944299724801L, base), null, factoryArgs);
                    Object[] firstArgs = f.a((short) firstHigh, firstMiddle, firstLow);
                    Object first = invoke(f.d(-1502417317769774719L, base), builder, firstArgs);
                    Object[] secondArgs = f.a((short) secondHigh, secondMiddle, secondLow);
                    Object second = invoke(f.d(-1686444071682198240L, base), first, secondArgs);
                    Object[] urlArgs = f.a(buildKey, text, numberText, null);
                    String url = (String) invoke(f.d(-1661035568588679843L, base), second, urlArgs);
                    // With j.S() non-null, a null URL skips the browser. Otherwise
                    // BrowserUtil.browse opens the URL in the system browser.
                    if (flags != null && url == null) {
                        return;
                    }
                    BrowserUtil.browse(url);
                } catch (Throwable t) {
                    throw sneakyThrow(t);
                }
            });
            Method action = f.d(2449855846976540408L, key);
            // The Consumer goes to a Method invoked on the filtered value, which is the last of
            // the four chained steps.
            invoke(action, filtered, actionArgs);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * The packing is the same as in q(short, int, int, List), but keyLow is the last argument.
     * This method has no acceptance or state checks: with j.S() non-null and a _b value present,
     * it builds and submits the request directly.
     */
    public CompletableFuture S(short keyHigh, int keyMiddle, List items, int keyLow) {
        try {
            long key = (long) keyHigh << 48 | (long) keyMiddle << 32 >>> 16 | (long) keyLow << 48 >>> 48;
            long sessionKey = key ^ 0x17cf9af1f3d1L;
            long partsKey = key ^ 0x4d1fe936f662L;
            int partHigh = (int) (partsKey >>> 48);
            int partMiddle = (int) (partsKey << 16 >>> 32);
            int partLow = (int) (partsKey << 48 >>> 48);
            long submitKey = key ^ 0x6d027d64bfe0L;
            com.intellij.ide.S.c[] flags = j.S();
            // A null j.S() skips both the handler check and the submission, so the method returns
            // the Si-based future.
            if (flags != null) {
                if ((_b) f.c(6293453817211093668L, key).get(this) == null) {
                    ((Logger) f.c(6291862951754732754L, key).get(null))
                            .error(new IllegalStateException(decode(1829343990 + 7028, -1829343990 - 2952, (int) key)));
                } else {
                    Object sessionOwner = f.c(6293636568266216616L, key).get(this);
                    Object[] sessionArgs = f.a(sessionKey);
                    SZ session = (SZ) invoke(f.d(6326100778860735769L, key), sessionOwner, sessionArgs);
                    // The _Q request takes the unpacked parts, a static S7 value and the caller's
                    // items, in the same order as in q(short, int, int, List).
                    _Q request = new _Q(session, (short) partHigh, partMiddle,
                            (com.intellij.ide.S.V.S7) f.c(6086050125794553404L, key).get(null),
                            items, partLow);
                    // As in the sibling method, the send call runs before the result is read from
                    // this instance. Both use keys derived from a fixed base.
                    Object[] submitArgs = f.a((ThrowableComputable) () -> {
                        long base = 87297316681230L;
                        long sendKey = base ^ 0x1587b7d53ff5L;
                        long resultKey = base ^ 0x50801cde4c84L;
                        Object sender = f.c(-811343378354855601L, base).get(this);
                        Object[] sendArgs = f.a(request, sendKey);
                        invoke(f.d(-603719758449443101L, base), sender, sendArgs);
                        Object[] resultArgs = f.a(f.c(-811343378354855601L, base).get(this), resultKey);
                        return (com.intellij.S.q.V) invoke(f.d(-811460380189522936L, base), this, resultArgs);
                    }, submitKey);
                    Method submit = f.d(6293765717885151515L, key);
                    return (CompletableFuture) invoke(submit, this, submitArgs);
                }
            }
            Object[] unavailableArgs = f.a(new Si());
            Method unavailable = f.d(6302291264015415176L, key);
            return (CompletableFuture) invoke(unavailable, null, unavailableArgs);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * A null state first triggers a static reflective call with index 3. Only a strictly positive
     * key checks the _b value and builds the computable, which applies the caller's state with
     * fixed parts and reads back a G.
     */
    public CompletableFuture S(@NotNull long key, @NotNull com.intellij.ide.S.V.G state) {
        try {
            long submitKey = key ^ 0x160a02e159d4L;
            com.intellij.ide.S.c[] flags = j.S();
            if (state == null) {
                Object[] reportArgs = f.a(3);
                Method report = f.d(-5664374130623950614L, key);
                invoke(report, null, reportArgs);
            }
            Object[] args = flags;
            // For a key of zero or less, the handler check and the computable are both skipped,
            // and submit receives the args value set just above.
            if (key > 0L) {
                if (flags != null && (_b) f.c(-5664774137412557680L, key).get(this) == null) {
                    ((Logger) f.c(-5664038438596381978L, key).get(null))
                            .error(new IllegalStateException(decode(311160180 + 23274, -311160180 + -(char) -29994,
                                    (int) key)));
                    Object[] unavailableArgs = f.a(new Si());
                    Method unavailable = f.d(-5673893918187826756L, key);
                    return (CompletableFuture) invoke(unavailable, null, unavailableArgs);
                }
                args = f.a((ThrowableComputable) () -> {
                    long base = 61670608239314L;
                    long partsKey = base ^ 0x7ba5cf83ca0bL;
                    int partHigh = (int) (partsKey >>> 48);
                    int partMiddle = (int) (partsKey << 16 >>> 32);
                    int partLow = (int) (partsKey << 48 >>> 48);
                    long resultKey = base ^ 0x27f3afe0c058L;
                    Object owner = f.c(8674478297217084819L, base).get(this);
                    // The caller's state is applied together with three fixed parts. The G
                    // returned is read afterwards from this instance with resultKey.
                    Object[] applyArgs = f.a((short) partHigh, partMiddle, partLow, state);
                    invoke(f.d(8871367036530621098L, base), owner, applyArgs);
                    Object[] resultArgs = f.a(f.c(8674478297217084819L, base).get(this), resultKey);
                    Object result = invoke(f.d(8674331347147196628L, base), this, resultArgs);
                    return (com.intellij.ide.S.V.G) result;
                }, submitKey);
            }
            Method submit = f.d(-5664532605784649937L, key);
            return (CompletableFuture) invoke(submit, this, args);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * A null text first triggers the static call with index 4. Here a key of zero or more takes
     * the checked path, unlike the strictly positive test in S(long, G).
     */
    public CompletableFuture S(@NotNull String text, long key) {
        try {
            long submitKey = key ^ 0x3d71db31918aL;
            com.intellij.ide.S.c[] flags = j.S();
            if (text == null) {
                Object[] reportArgs = f.a(4);
                Method report = f.d(8735350255856359604L, key);
                invoke(report, null, reportArgs);
            }
            Object[] args = flags;
            if (key >= 0L) {
                if (flags != null && (_O) f.c(8735947695551817534L, key).get(this) == null) {
                    ((Logger) f.c(8735681968321936056L, key).get(null))
                            .error(new IllegalStateException(decode(-883149660 - -19292, 883149660 - 31604, (int) key)));
                    Object[] unavailableArgs = f.a(new Si());
                    Method unavailable = f.d(8726969959625431522L, key);
                    return (CompletableFuture) invoke(unavailable, null, unavailableArgs);
                }
                args = f.a((ThrowableComputable) () -> {
                    long base = 6010925942514L;
                    long trimKey = base ^ 0x5f64f6a83c2aL;
                    long settingKey = base ^ 0xaf7d1d3c76eL;
                    long valueKey = base ^ 0x776659118c00L;
                    long checkKey = base ^ 0x76896889ecf7L;
                    long resultKey = base ^ 0x1a92e649bc78L;
                    Object owner = f.c(306554683705154115L, base).get(this);
                    // The text is trimmed before it reaches the owner, so leading and trailing
                    // whitespace is never passed on.
                    Object[] trimArgs = f.a(trimKey, text.trim());
                    invoke(f.d(540191428756610759L, base), owner, trimArgs);
                    com.intellij.ide.S.c[] innerFlags = j.S();
                    com.intellij.ide.S.r failure = null;
                    // The label lets the enabled case leave the try early with break check. That
                    // skips the assignment at the end, so failure stays null.
                    check:
                    try {
                        Object current = f.c(306554683705154115L, base).get(this);
                        Object[] noArgs = f.d();
                        com.intellij.S.q.V entry =
                                (com.intellij.S.q.V) invoke(f.d(540026459255434105L, base), current, noArgs);
                        Object outcome = entry;
                        // With j.S() null the enabled test and the verification are both skipped,
                        // and outcome stays the entry itself.
                        if (innerFlags != null) {
                            // An _E entry whose setting value is Boolean.TRUE needs no
                            // verification.
                            if (entry instanceof _E) {
                                Object[] settingArgs = f.a(settingKey);
                                Object setting = invoke(f.d(542758844087585253L, base), entry, settingArgs);
                                Object[] valueArgs = f.a(new com.intellij.ide.S.V.Sp(), valueKey);
                                Object value = invoke(f.d(542827431075188405L, base), setting, valueArgs);
                                if (Boolean.TRUE.equals(value)) {
                                    break check;
                                }
                            }
                            // The inner computable returns an S.r error as its value instead of
                            // throwing it, so the outer code can keep it as data and throw it
                            // later. Other exceptions propagate out of the inner computable.
                            Object[] checkArgs = f.a((ThrowableComputable) () -> {
                                long innerBase = 70192964409406L;
                                long verifyKey = innerBase ^ 0x737b491f09e3L;
                                try {
                                    Object verifier = f.c(-7310147601316920177L, innerBase).get(this);
                                    Object[] verifyArgs = f.a(verifyKey);
                                    invoke(f.d(-7310496870333335806L, innerBase), verifier, verifyArgs);
                                    return null;
                                } catch (com.intellij.ide.S.r error) {
                                    return error;
                                }
                            }, checkKey);
                            // The check computable and checkKey go to a Method on this instance.
                            // The object it returns is then waited on through a second call with a
                            // 5000 millisecond limit, and a timeout or other failure lands in the
                            // catch below.
                            Object pending = invoke(f.d(306501064217999884L, base), this, checkArgs);
                            Object[] timeoutArgs = f.a(5000L, TimeUnit.MILLISECONDS);
                            outcome = invoke(f.d(306395099474146314L, base), pending, timeoutArgs);
                        }
                        // The cast is inside the try, so an outcome that is not an S.r is caught
                        // below and leaves failure null.
                        failure = (com.intellij.ide.S.r) outcome;
                    } catch (Throwable ignored) {
                        // a check that cannot finish reports no failure
                    }
                    // When there is no failure and j.S() is non-null, the result is read from this
                    // instance. In every other case, the stored failure is thrown out of the
                    // computable.
                    if (innerFlags != null && failure == null) {
                        Object[] resultArgs = f.a(f.c(306554683705154115L, base).get(this), resultKey);
                        return (com.intellij.S.q.V) invoke(f.d(306621939816330484L, base), this, resultArgs);
                    }
                    throw failure;
                }, submitKey);
            }
            Method submit = f.d(8736317938283726705L, key);
            return (CompletableFuture) invoke(submit, this, args);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Saves a G state, sends a _Q request and reads back a List, then always restores the saved
     * state. An S.m thrown during the request is answered with a list from a static call instead
     * of an error.
     */
    public CompletableFuture S(long key) {
        try {
            long submitKey = key ^ 0x5f259f019843L;
            com.intellij.ide.S.c[] flags = j.S();
            if (flags != null && (_b) f.c(8139663418909304071L, key).get(this) == null) {
                ((Logger) f.c(8138569826842784625L, key).get(null))
                        .error(new IllegalStateException(decode(-1888718700 - -6453, 1888718700 - 18763, (int) key)));
                Object[] unavailableArgs = f.a(new Si());
                Method unavailable = f.d(8130420802455244843L, key);
                return (CompletableFuture) invoke(unavailable, null, unavailableArgs);
            }
            Object[] submitArgs = f.a((ThrowableComputable) () -> {
                long base = 57428087184355L;
                long stateKey = base ^ 0x74acb035694dL;
                long sessionKey = base ^ 0x3d080cbb3dd7L;
                long requestKey = base ^ 0xb52b1f7d9f3L;
                long sendKey = base ^ 0x6ed9cee55218L;
                long listKey = base ^ 0x2227b5d93a6bL;
                long restoreParts = base ^ 0x7788058d2b3aL;
                int restoreHigh = (int) (restoreParts >>> 48);
                int restoreMiddle = (int) (restoreParts << 16 >>> 32);
                int restoreLow = (int) (restoreParts << 48 >>> 48);
                Object owner = f.c(-7399136971127567198L, base).get(this);
                Object[] stateArgs = f.a(stateKey);
                // The state is read before anything is sent, so the finally block can restore it
                // with fixed restore parts however the request ends.
                com.intellij.ide.S.V.G state =
                        (com.intellij.ide.S.V.G) invoke(f.d(-7317644101987734571L, base), owner, stateArgs);
                List result;
                try {
                    try {
                        Object sender = f.c(-7399136971127567198L, base).get(this);
                        Object sessionOwner = f.c(-7399036116652762450L, base).get(this);
                        Object[] sessionArgs = f.a(sessionKey);
                        SZ session = (SZ) invoke(f.d(-7364236534098549985L, base), sessionOwner, sessionArgs);
                        // This _Q constructor takes only the session and requestKey, unlike the
                        // six-argument form used by the request-sending methods above.
                        Object[] sendArgs = f.a(new _Q(session, requestKey), sendKey);
                        invoke(f.d(-7317694865275612402L, base), sender, sendArgs);
                        Object listOwner = f.c(-7399136971127567198L, base).get(this);
                        Object[] listArgs = f.a(listKey);
                        result = (List) invoke(f.d(-7365169572607426334L, base), listOwner, listArgs);
                    } catch (com.intellij.ide.S.m missing) {
                        Object[] noArgs = f.d();
                        result = (List) invoke(f.d(-7331717798264948344L, base), null, noArgs);
                    }
                } finally {
                    // the previous state is put back whatever the request did
                    Object restoreOwner = f.c(-7399136971127567198L, base).get(this);
                    Object[] restoreArgs = f.a((short) restoreHigh, restoreMiddle, restoreLow, state);
                    invoke(f.d(-7337382503419044965L, base), restoreOwner, restoreArgs);
                }
                return result;
            }, submitKey);
            Method submit = f.d(8139342310060478136L, key);
            return (CompletableFuture) invoke(submit, this, submitArgs);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Starts an operation on an owner, then sends an S1 message carrying text and a response
     * Consumer, and returns an l result. A failure usually resets the owner with fixed parts. The
     * exception is an S.U failure while j.S() is non-null, which resets only when its flag is true
     * or its message is null.
     */
    public CompletableFuture S(@NotNull String text, @Nullable Runnable callback, long key) {
        try {
            long submitKey = key ^ 0x520c5c4a17fbL;
            com.intellij.ide.S.c[] flags = j.S();
            if (text == null) {
                Object[] reportArgs = f.a(5);
                Method report = f.d(-50843912581669179L, key);
                invoke(report, null, reportArgs);
            }
            Object[] args = flags;
            // Only a strictly positive key builds the computable. For zero or a negative key,
            // submit receives the args value set above.
            if (key > 0L) {
                if (flags != null && (_k) f.c(-50936697665147105L, key).get(this) == null) {
                    ((Logger) f.c(-51211905978155831L, key).get(null))
                            .error(new IllegalStateException(decode(1277670360 - (char) -21145, -1277670360 - -32113,
                                    (int) key)));
                    Object[] unavailableArgs = f.a(new Si());
                    Method unavailable = f.d(-41372915848896621L, key);
                    return (CompletableFuture) invoke(unavailable, null, unavailableArgs);
                }
                args = f.a((ThrowableComputable) () -> {
                    long base = 34501189101535L;
                    long startKey = base ^ 0x641f608f06b3L;
                    long partsKey = base ^ 0x32e1e5cf5495L;
                    int partHigh = (int) (partsKey >>> 48);
                    int partMiddle = (int) (partsKey << 16 >>> 32);
                    int partLow = (int) (partsKey << 48 >>> 48);
                    long sendKey = base ^ 0x5364f8470564L;
                    long resultKey = base ^ 0x858e4c5d55L;
                    long flagKey = base ^ 0x40d9f428149fL;
                    long messageKey = base ^ 0x752b4fc200ecL;
                    long resetParts = base ^ 0x3752c0dcffc4L;
                    int resetHigh = (int) (resetParts >>> 48);
                    int resetMiddle = (int) (resetParts << 16 >>> 32);
                    int resetLow = (int) (resetParts << 48 >>> 48);
                    com.intellij.ide.S.c[] innerFlags = j.S();
                    try {
                        Object owner = f.c(-1915657369134222018L, base).get(this);
                        Object[] startArgs = f.a(startKey);
                        invoke(f.d(-1871796656501970296L, base), owner, startArgs);
                        Object sender = f.c(-1915657369134222018L, base).get(this);
                        Object[] sendArgs = f.a(new com.intellij.ide.S.V.S1((short) partHigh, partMiddle, partLow,
                                text, (Consumer<com.intellij.ide.S.V.S3>) response -> {
                            com.intellij.ide.S.c[] responseFlags = j.S();
                            if (response == null) {
                                return;
                            }
                            if (responseFlags != null && callback == null) {
                                return;
                            }
                            callback.run();
                        }), sendKey);
                        invoke(f.d(-1862802994577894959L, base), sender, sendArgs);
                        Object[] resultArgs = f.a(f.c(-1915657369134222018L, base).get(this), resultKey);
                        Object result = invoke(f.d(-1915071006346439207L, base), this, resultArgs);
                        return (com.intellij.ide.S.V.l) result;
                    } catch (com.intellij.ide.S.U failure) {
                        if (innerFlags != null) {
                            Object[] flagArgs = f.a(flagKey);
                            // reset becomes true when the flag call returns true, or failing that,
                            // when the message is null. For example, flag false with message "x"
                            // leaves the owner without a reset.
                            boolean reset = (Boolean) invoke(f.d(-1903966367903657411L, base), failure, flagArgs);
                            if (!reset) {
                                Object[] messageArgs = f.a(messageKey);
                                String message = (String) invoke(f.d(-1904396937188743610L, base), failure, messageArgs);
                                // A null message counts as a reason to reset, the same as a true
                                // flag.
                                reset = message == null;
                            }
                            if (reset) {
                                Object resetOwner = f.c(-1915657369134222018L, base).get(this);
                                Object[] resetArgs = f.a((short) resetHigh, resetMiddle, resetLow);
                                invoke(f.d(-1904353300766337723L, base), resetOwner, resetArgs);
                            }
                        }
                        throw failure;
                    } catch (Throwable error) {
                        // Every throwable other than S.U gets the reset call before it leaves the
                        // computable, whatever j.S() returns.
                        Object resetOwner = f.c(-1915657369134222018L, base).get(this);
                        Object[] resetArgs = f.a((short) resetHigh, resetMiddle, resetLow);
                        invoke(f.d(-1904353300766337723L, base), resetOwner, resetArgs);
                        throw error;
                    }
                }, submitKey);
            }
            Method submit = f.d(-50439420620455680L, key);
            return (CompletableFuture) invoke(submit, this, args);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * After the _3 check, this method submits a computable with a single step: it reads a V from
     * this instance, given an f.c value and a key derived inline from a fixed base.
     */
    public CompletableFuture V(long key) {
        try {
            long submitKey = key ^ 0x2d73570efd6aL;
            com.intellij.ide.S.c[] flags = j.S();
            if (flags != null && (_3) f.c(1574816209976581456L, key).get(this) == null) {
                ((Logger) f.c(1574976146748102232L, key).get(null))
                        .error(new IllegalStateException(decode(1197717660 + 13381, -1197717660 - 6350, (int) key)));
                Object[] unavailableArgs = f.a(new Si());
                Method unavailable = f.d(1584278549173761282L, key);
                return (CompletableFuture) invoke(unavailable, null, unavailableArgs);
            }
            Object[] submitArgs = f.a((ThrowableComputable) () -> {
                long base = 36998861649271L;
                Object[] resultArgs = f.a(f.c(8629637768147058504L, base).get(this), base ^ 0x3e431953cffdL);
                Method result = f.d(8630150150587516785L, base);
                return (com.intellij.S.q.V) invoke(result, this, resultArgs);
            }, submitKey);
            Method submit = f.d(1575612129195142033L, key);
            return (CompletableFuture) invoke(submit, this, submitArgs);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Runs handler through an owner together with fixed parts and a second f.c value, reads back a
     * u result, and returns the V obtained from it. With a key of zero or more and j.S() non-null,
     * a null u returns null without the final reflective call.
     */
    @Nullable
    private com.intellij.S.q.V S(com.intellij.ide.S.B handler, long key) throws Exception {
        try {
            long partsKey = key ^ 0x4bd36eac50fdL;
            int partHigh = (int) (partsKey >>> 48);
            int partMiddle = (int) (partsKey << 16 >>> 32);
            int partLow = (int) (partsKey << 48 >>> 48);
            long resultKey = key ^ 0x346af01ba6a9L;
            long valueKey = key ^ 0x590f9b7ff4daL;
            com.intellij.ide.S.c[] flags = j.S();
            Object owner = f.c(-5170586064962056635L, key).get(this);
            // The runner receives the parts in the order high, middle, an f.c value, low and then
            // handler, so the low part follows the extra value.
            Object[] runArgs = f.a((short) partHigh, partMiddle,
                    f.c(-5170488814697599686L, key).get(this), partLow, handler);
            invoke(f.d(-4952741836149112579L, key), owner, runArgs);
            Object resultOwner = f.c(-5170586064962056635L, key).get(this);
            // The result call is given resultKey and the same second f.c value read again, not a
            // cached local.
            Object[] resultArgs = f.a(resultKey, f.c(-5170488814697599686L, key).get(this));
            com.intellij.ide.S.u result =
                    (com.intellij.ide.S.u) invoke(f.d(-5147538602087873821L, key), resultOwner, resultArgs);
            Object[] valueArgs = flags;
            if (key >= 0L) {
                if (flags != null && result == null) {
                    return null;
                }
                valueArgs = f.a(valueKey);
            }
            Method value = f.d(-4904387249631400152L, key);
            return (com.intellij.S.q.V) invoke(value, result, valueArgs);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // Runs the computation on the executor and completes the returned future with its outcome.
    private CompletableFuture S(ThrowableComputable computable, long key) {
        try {
            // The future is created here and returned at once, before the task runs. Callers get
            // an incomplete future and must not assume the work has already happened.
            CompletableFuture future = new CompletableFuture<>();
            // The executor is read through f.c, and the Runnable is handed to a Method from f.d
            // invoked on that executor object.
            Object executor = f.c(-1677880093271088445L, key).get(this);
            Object[] taskArgs = f.a((Runnable) () -> {
                try {
                    long base = 119137927210276L;
                    long cancelKey = base ^ 0x9db8dfa1d11L;
                    try {
                        // The value from compute, null included, is passed to a Method invoked on
                        // the future.
                        Object[] resultArgs = f.a(computable.compute());
                        invoke(f.d(-6597154453514387228L, base), future, resultArgs);
                    } catch (com.intellij.ide.S.b cancelled) {
                        Object owner = f.c(-6370887324958956439L, base).get(this);
                        Object[] cancelArgs = f.a(cancelKey);
                        invoke(f.d(-6379682577433736005L, base), owner, cancelArgs);
                        Object[] errorArgs = f.a(cancelled);
                        invoke(f.d(-6371148196166687586L, base), future, errorArgs);
                    } catch (Throwable error) {
                        Object[] errorArgs = f.a(error);
                        invoke(f.d(-6371148196166687586L, base), future, errorArgs);
                    }
                } catch (Throwable t) {
                    // Only failures of the reflective calls themselves reach this outer catch and
                    // leave the Runnable.
                    throw sneakyThrow(t);
                }
            });
            Method execute = f.d(-1459163743592753177L, key);
            invoke(execute, executor, taskArgs);
            return future;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // Throws for a null argument; the index selects the parameter that is reported.
    private static void S(int index) {
        // This method always ends by throwing. The message is String.format applied to a decoded
        // format and three arguments chosen by index.
        try {
            long key = 38726620562788L;
            com.intellij.ide.S.c[] flags = j.S();
            String format = decode(1099546230 + 115, -1099546230 - 8580, (int) key);
            Object[] formatArgs = new Object[3];
            // When j.S() is null, the first and third format arguments stay null and only the
            // middle one is filled.
            if (flags != null) {
                // Indexes 1 to 5 each select their own entry. Index 0 and any other value fall to
                // the default.
                switch (index) {
                    case 1:
                        formatArgs[0] = decode(1099546230 + 113, -1099546230 - 13602, (int) key);
                        break;
                    case 2:
                        formatArgs[0] = decode(1099546230 + 112, 1099546230 + 13040, (int) key);
                        break;
                    case 3:
                        formatArgs[0] = decode(1099546230 + 111, -1099546230 - -3367, (int) key);
                        break;
                    case 4:
                        formatArgs[0] = decode(1099546230 + 110, -1099546230 - -722, (int) key);
                        break;
                    case 5:
                        formatArgs[0] = decode(1099546230 + 109, 1099546230 + 9254, (int) key);
                        break;
                    default:
                        formatArgs[0] = decode(1099546230 + 114, -1099546230 - -8201, (int) key);
                        break;
                }
            }
            // The middle argument is the same for every index.
            formatArgs[1] = decode(1099546230 + 108, 1099546230 - 9275, (int) key);
            if (flags != null) {
                // Here only indexes 3, 4 and 5 have their own entry, while 0, 1, 2 and all others
                // share the default.
                switch (index) {
                    case 3:
                        formatArgs[2] = decode(1099546230 + 106, -1099546230 - 13847, (int) key);
                        break;
                    case 4:
                        formatArgs[2] = decode(1099546230 + 137, 1099546230 + 13100, (int) key);
                        break;
                    case 5:
                        formatArgs[2] = decode(1099546230 + 136, 1099546230 - 4004, (int) key);
                        break;
                    default:
                        formatArgs[2] = decode(1099546230 + 107, -1099546230 - 4004, (int) key);
                        break;
                }
            }
            String message = String.format(format, formatArgs);
            // The catch below catches this throw and rethrows it unchanged through sneakyThrow, so
            // callers receive the IllegalArgumentException itself.
            throw new IllegalArgumentException(message);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // Decodes the table entry selected by the arguments once and caches it.
    private static String decode(int slotKey, int cipherKey, int salt) {
        // The slot is the low 16 bits of slotKey XOR salt XOR a constant. It must land between 0
        // and 17, or the table access throws ArrayIndexOutOfBoundsException.
        int slot = (slotKey ^ salt ^ 0xfffffb8b) & 0xffff;
        // A slot is decoded only on first use. Later calls for that slot return the cached string,
        // whatever cipherKey and salt they pass.
        if (DECODED_STRINGS[slot] == null) {
            char[] chars = ENCODED_STRINGS[slot].toCharArray();
            int seed;
            // The low byte of the first encoded character selects one of 256 seeds. The cases
            // cover 0 to 254, so the default branch is taken only for 255.
            switch (chars[0] & 0xff) {
                case 0: seed = 228; break;
                case 1: seed = 88; break;
                case 2: seed = 71; break;
                case 3: seed = 189; break;
                case 4: seed = 142; break;
                case 5: seed = 120; break;
                case 6: seed = 244; break;
                case 7: seed = 75; break;
                case 8: seed = 78; break;
                case 9: seed = 249; break;
                case 10: seed = 238; break;
                case 11: seed = 195; break;
                case 12: seed = 219; break;
                case 13: seed = 129; break;
                case 14: seed = 138; break;
                case 15: seed = 198; break;
                case 16: seed = 96; break;
                case 17: seed = 144; break;
                case 18: seed = 14; break;
                case 19: seed = 36; break;
                case 20: seed = 119; break;
                case 21: seed = 72; break;
                case 22: seed = 224; break;
                case 23: seed = 64; break;
                case 24: seed = 108; break;
                case 25: seed = 76; break;
                case 26: seed = 31; break;
                case 27: seed = 126; break;
                case 28: seed = 166; break;
                case 29: seed = 213; break;
                case 30: seed = 241; break;
                case 31: seed = 229; break;
                case 32: seed = 11; break;
                case 33: seed = 181; break;
                case 34: seed = 188; break;
                case 35: seed = 246; break;
                case 36: seed = 24; break;
                case 37: seed = 158; break;
                case 38: seed = 223; break;
                case 39: seed = 154; break;
                case 40: seed = 91; break;
                case 41: seed = 130; break;
                case 42: seed = 56; break;
                case 43: seed = 147; break;
                case 44: seed = 178; break;
                case 45: seed = 4; break;
                case 46: seed = 174; break;
                case 47: seed = 251; break;
                case 48: seed = 117; break;
                case 49: seed = 201; break;
                case 50: seed = 58; break;
                case 51: seed = 163; break;
                case 52: seed = 113; break;
                case 53: seed = 149; break;
                case 54: seed = 143; break;
                case 55: seed = 240; break;
                case 56: seed = 6; break;
                case 57: seed = 105; break;
                case 58: seed = 37; break;
                case 59: seed = 197; break;
                case 60: seed = 15; break;
                case 61: seed = 34; break;
                case 62: seed = 52; break;
                case 63: seed = 131; break;
                case 64: seed = 81; break;
                case 65: seed = 5; break;
                case 66: seed = 59; break;
                case 67: seed = 102; break;
                case 68: seed = 18; break;
                case 69: seed = 49; break;
                case 70: seed = 167; break;
                case 71: seed = 118; break;
                case 72: seed = 86; break;
                case 73: seed = 210; break;
                case 74: seed = 136; break;
                case 75: seed = 44; break;
                case 76: seed = 190; break;
                case 77: seed = 47; break;
                case 78: seed = 32; break;
                case 79: seed = 60; break;
                case 80: seed = 206; break;
                case 81: seed = 125; break;
                case 82: seed = 253; break;
                case 83: seed = 185; break;
                case 84: seed = 79; break;
                case 85: seed = 156; break;
                case 86: seed = 115; break;
                case 87: seed = 19; break;
                case 88: seed = 194; break;
                case 89: seed = 82; break;
                case 90: seed = 93; break;
                case 91: seed = 232; break;
                case 92: seed = 124; break;
                case 93: seed = 186; break;
                case 94: seed = 100; break;
                case 95: seed = 171; break;
                case 96: seed = 16; break;
                case 97: seed = 211; break;
                case 98: seed = 175; break;
                case 99: seed = 236; break;
                case 100: seed = 187; break;
                case 101: seed = 146; break;
                case 102: seed = 90; break;
                case 103: seed = 17; break;
                case 104: seed = 8; break;
                case 105: seed = 2; break;
                case 106: seed = 43; break;
                case 107: seed = 84; break;
                case 108: seed = 68; break;
                case 109: seed = 140; break;
                case 110: seed = 9; break;
                case 111: seed = 39; break;
                case 112: seed = 216; break;
                case 113: seed = 200; break;
                case 114: seed = 107; break;
                case 115: seed = 66; break;
                case 116: seed = 97; break;
                case 117: seed = 54; break;
                case 118: seed = 114; break;
                case 119: seed = 132; break;
                case 120: seed = 62; break;
                case 121: seed = 38; break;
                case 122: seed = 233; break;
                case 123: seed = 169; break;
                case 124: seed = 205; break;
                case 125: seed = 208; break;
                case 126: seed = 218; break;
                case 127: seed = 23; break;
                case 128: seed = 172; break;
                case 129: seed = 145; break;
                case 130: seed = 155; break;
                case 131: seed = 215; break;
                case 132: seed = 157; break;
                case 133: seed = 184; break;
                case 134: seed = 112; break;
                case 135: seed = 67; break;
                case 136: seed = 53; break;
                case 137: seed = 50; break;
                case 138: seed = 226; break;
                case 139: seed = 139; break;
                case 140: seed = 33; break;
                case 141: seed = 234; break;
                case 142: seed = 42; break;
                case 143: seed = 150; break;
                case 144: seed = 121; break;
                case 145: seed = 41; break;
                case 146: seed = 74; break;
                case 147: seed = 161; break;
                case 148: seed = 248; break;
                case 149: seed = 111; break;
                case 150: seed = 243; break;
                case 151: seed = 193; break;
                case 152: seed = 152; break;
                case 153: seed = 13; break;
                case 154: seed = 122; break;
                case 155: seed = 255; break;
                case 156: seed = 134; break;
                case 157: seed = 227; break;
                case 158: seed = 45; break;
                case 159: seed = 170; break;
                case 160: seed = 25; break;
                case 161: seed = 151; break;
                case 162: seed = 141; break;
                case 163: seed = 168; break;
                case 164: seed = 51; break;
                case 165: seed = 73; break;
                case 166: seed = 180; break;
                case 167: seed = 173; break;
                case 168: seed = 83; break;
                case 169: seed = 85; break;
                case 170: seed = 89; break;
                case 171: seed = 160; break;
                case 172: seed = 101; break;
                case 173: seed = 30; break;
                case 174: seed = 27; break;
                case 175: seed = 95; break;
                case 176: seed = 204; break;
                case 177: seed = 99; break;
                case 178: seed = 21; break;
                case 179: seed = 110; break;
                case 180: seed = 29; break;
                case 181: seed = 98; break;
                case 182: seed = 220; break;
                case 183: seed = 3; break;
                case 184: seed = 48; break;
                case 185: seed = 221; break;
                case 186: seed = 22; break;
                case 187: seed = 254; break;
                case 188: seed = 1; break;
                case 189: seed = 164; break;
                case 190: seed = 247; break;
                case 191: seed = 137; break;
                case 192: seed = 10; break;
                case 193: seed = 123; break;
                case 194: seed = 61; break;
                case 195: seed = 202; break;
                case 196: seed = 0; break;
                case 197: seed = 212; break;
                case 198: seed = 153; break;
                case 199: seed = 242; break;
                case 200: seed = 176; break;
                case 201: seed = 40; break;
                case 202: seed = 57; break;
                case 203: seed = 116; break;
                case 204: seed = 239; break;
                case 205: seed = 87; break;
                case 206: seed = 35; break;
                case 207: seed = 133; break;
                case 208: seed = 209; break;
                case 209: seed = 196; break;
                case 210: seed = 203; break;
                case 211: seed = 26; break;
                case 212: seed = 179; break;
                case 213: seed = 191; break;
                case 214: seed = 135; break;
                case 215: seed = 165; break;
                case 216: seed = 214; break;
                case 217: seed = 69; break;
                case 218: seed = 28; break;
                case 219: seed = 94; break;
                case 220: seed = 252; break;
                case 221: seed = 237; break;
                case 222: seed = 12; break;
                case 223: seed = 192; break;
                case 224: seed = 225; break;
                case 225: seed = 231; break;
                case 226: seed = 199; break;
                case 227: seed = 245; break;
                case 228: seed = 222; break;
                case 229: seed = 92; break;
                case 230: seed = 128; break;
                case 231: seed = 103; break;
                case 232: seed = 7; break;
                case 233: seed = 235; break;
                case 234: seed = 217; break;
                case 235: seed = 162; break;
                case 236: seed = 148; break;
                case 237: seed = 230; break;
                case 238: seed = 250; break;
                case 239: seed = 183; break;
                case 240: seed = 20; break;
                case 241: seed = 127; break;
                case 242: seed = 70; break;
                case 243: seed = 159; break;
                case 244: seed = 80; break;
                case 245: seed = 182; break;
                case 246: seed = 177; break;
                case 247: seed = 63; break;
                case 248: seed = 109; break;
                case 249: seed = 77; break;
                case 250: seed = 65; break;
                case 251: seed = 46; break;
                case 252: seed = 106; break;
                case 253: seed = 207; break;
                case 254: seed = 55; break;
                default: seed = 104; break;
            }
            int mixed;
            // evenKey is the low byte of cipherKey XOR salt minus the seed, brought into 0 to 255.
            // For example, low byte 10 with seed 228 gives 10 - 228 = -218, and adding 256 gives
            // 38.
            int evenKey = ((mixed = cipherKey ^ salt) & 0xff) - seed;
            if (evenKey < 0) {
                evenKey += 256;
            }
            // oddKey uses the second byte of the same mixed value; for example, mixed 0x1234 gives
            // 0x12 = 18 before the seed is subtracted and the result wrapped.
            int oddKey = ((mixed & 0xffff) >>> 8) - seed;
            if (oddKey < 0) {
                oddKey += 256;
            }
            // Characters at even and odd positions use separate running keys, so each key depends
            // only on characters of its own parity. The first character is transformed too, even
            // though it chose the seed.
            for (int index = 0; index < chars.length; index++) {
                char current = chars[index];
                if (index % 2 == 0) {
                    chars[index] = (char) (current ^ evenKey);
                    // After each character, the key is rotated right by 3 within 8 bits and XORed
                    // with the transformed character. For example, key 1 rotates to 32 (1 << 5),
                    // and with transformed character 65 it becomes 32 ^ 65 = 97.
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[index]) & 0xff;
                } else {
                    chars[index] = (char) (current ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[index]) & 0xff;
                }
            }
            // The result is interned before it is stored, so every later lookup of the slot
            // returns that same instance.
            DECODED_STRINGS[slot] = new String(chars).intern();
        }
        return DECODED_STRINGS[slot];
    }

    // Calls a reflectively resolved method and rethrows what the call itself threw.
    private static Object invoke(Method method, Object target, Object[] args) throws Throwable {
        try {
            // Method.invoke wraps whatever the target throws in InvocationTargetException.
            // Unwrapping it here lets the callers' catch clauses for specific types, such as S.m,
            // S.U, S.r and S.b, see the original exception.
            return method.invoke(target, args);
        } catch (InvocationTargetException e) {
            throw e.getTargetException();
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the throwable leaves unchanged whatever its type. The
        // RuntimeException return type only lets callers write throw sneakyThrow(t), and the
        // method never returns normally.
        throw (T) thrown;
    }
}
