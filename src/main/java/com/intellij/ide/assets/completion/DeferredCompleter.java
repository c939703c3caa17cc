/*
 * Builds a Completer whose construction and start-up go through members found at runtime by
 * ReflectionUtil, using numeric ids plus a 64-bit key that key() packs from a short and two ints.
 * The constructor derives that key from its code, n and n2 arguments and passes it to the
 * superclass. It checks two required arguments, then stores two booleans returned by reflective
 * static calls on the string s. scheduleStart either hands off to the superclass start or obtains
 * a listener, asks it a Boolean question and otherwise hands this::runDeferred to a reflectively
 * chosen Application method. Text for error messages comes from a packed string table filled by
 * the static initializer and decrypted entry by entry in decodeString; every method funnels
 * failures through rethrow.
 */
package com.intellij.ide.assets.completion;

import com.intellij.ide.assets.Element2;
import com.intellij.ide.assets.LicenseItem;
import com.intellij.ide.assets.PluginContext;
import com.intellij.ide.consent2.AboutPanel;
import com.intellij.ide.consent2.ProbeResult;
import com.intellij.openapi.application.Application;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.util.NlsContexts;
import com.intellij.shared.functions.ThrowingSupplier;
import com.jetbrains.codeWithMe.model.ReflectionUtil;

import java.lang.reflect.InvocationTargetException;

import org.jetbrains.annotations.NotNull;

/**
 * Package-private and final; all of its behaviour beyond the superclass depends on reflective
 * members resolved from (id, key) pairs.
 */
final class DeferredCompleter extends Completer
{
    /**
     * Result of the first reflective static call made in the constructor with s and a key derived
     * from the constructor's code, n and n2; it is written once and nothing shown here reads it.
     */
    private final boolean remoteEnabled;
    /**
     * Result of the second reflective static call made in the constructor, which takes the same
     * string s but with a different derived key and with the argument order reversed.
     */
    private final boolean localEnabled;
    /**
     * The session given to the constructor, kept here as well as passed to the superclass
     * constructor.
     */
    final EapFeedbackSession eapSession;

           /**
            * Holds the seven entries produced by the static initializer, still in the per-entry
            * encoded form that decodeString expects.
            */
           private static final String[] encodedStrings;
           /**
            * Cache with the same seven slots as encodedStrings; a slot stays null until
            * decodeString first decrypts that index, and afterwards the stored interned string is
            * reused.
            */
           private static final String[] decodedStrings2;

    // Unpacks the encoded string table; entries are decrypted lazily by decodeString
    static {
        // Exactly seven slots; the loops below stop only when the second source is exhausted, so
        // the packed data must hold no more than seven chunks in total.
        String[] strings = new String[7];
        int index = 0;
        // First packed source, read as a sequence of chunks, each preceded by one char that gives
        // the length of the following chunk; the length of the very first chunk comes from step
        // instead.
        String source = "";
        int sourceLength = "".length();
        char step = ')';
        // Starts at -1 so that the pos++ below points at the first char of the first chunk; after
        // each chunk pos += step lands on the next length char, and the next pos++ skips it.
        int pos = -1;
        outer: while (true) {
            // Seed for the first source; it is XORed with the per-position mask for each char of a
            // chunk.
            int seed = 119;
            pos++;
            String chunk = source.substring(pos, pos + step);
            // Mode -1 marks chunks from the first source; the second source runs with mode 0, and
            // the switch below uses this to decide whether to move to the second source or to
            // publish the table.
            int mode = -1;
            while (true) {
                int modeCopy = mode;
                int modeCopy2 = mode;
                char[] chars = chunk.toCharArray();
                int charsLength = chars.length;
                int j = 0;
                int end = charsLength;
                char[] chars2 = chars;
                int seed2 = seed;
                int needsDecode;
                // A chunk of more than one char starts by checking whether it is finished, while a
                // shorter chunk starts by transforming its first char; after that both paths
                // alternate between the end check and the XOR of one char.
                if (charsLength <= 1) {
                    needsDecode = 0;
                } else {
                    needsDecode = 1;
                }
                while (true) {
                    if (needsDecode != 0) {
                        int end2 = end;
                        char[] chars3 = chars2;
                        int seed3 = seed2;
                        end = end2;
                        // Once j reaches the chunk length, every char has been XORed and the chunk
                        // is turned into an interned string.
                        if (end2 <= j) {
                            String decoded = new String(chars2).intern();
                            int endCopy = end;
                            // The default branch handles the first source: it stores the string
                            // and either continues with the next chunk or, when that source runs
                            // out, switches to the second source with a fixed first-chunk length.
                            // Case 0 stores the string and either reads the next length or
                            // publishes both arrays and ends the loop.
                            switch (modeCopy) {
                                case 0:
                                    strings[index++] = decoded;
                                    if ((pos += step) < sourceLength) {
                                        step = source.charAt(pos);
                                        break;
                                    }
                                    // Publishes the table only after the last chunk of the second
                                    // source has been stored; decodedStrings2 gets the same size,
                                    // seven, so indexes line up between the two arrays.
                                    encodedStrings = strings;
                                    decodedStrings2 = new String[7];
                                    break outer;
                                default:
                                    strings[index++] = decoded;
                                    if ((pos += step) < sourceLength) {
                                        step = source.charAt(pos);
                                        continue outer;
                                    }
                                    source = "";
                                    sourceLength = "".length();
                                    step = '\u0016';
                                    pos = -1;
                                    break;
                            }
                            // Both paths from the switch reach this point in mode 0, using the
                            // second source's seed 8 and cutting the next chunk at the current
                            // position.
                            seed = 8;
                            pos++;
                            chunk = source.substring(pos, pos + step);
                            mode = 0;
                            break;
                        }
                        needsDecode = 0;
                        continue;
                    }
                    int seed4 = seed2;
                    char[] chars4 = chars2;
                    int j2 = j;
                    while (true) {
                        char[] chars5 = chars4;
                        int j3 = j2;
                        int seed5 = seed4;
                        char ch = chars4[j2];
                        int mask;
                        // The mask cycles through seven values by position within the chunk, so j
                        // = 0 and j = 7 use the same mask, 72.
                        switch (j % 7) {
                            case 0:
                                mask = 72;
                                break;
                            case 1:
                                mask = 27;
                                break;
                            case 2:
                                mask = 113;
                                break;
                            case 3:
                                mask = 54;
                                break;
                            case 4:
                                mask = 102;
                                break;
                            case 5:
                                mask = 47;
                                break;
                            default:
                                mask = 104;
                                break;
                        }
                        // chars5 and chars2 are the same array, so the char is replaced in place
                        // with ch ^ (seed ^ mask); for example seed 119 at j = 1 gives ch ^ (119 ^
                        // 27) = ch ^ 108.
                        chars5[j3] = (char)(ch ^ (seed5 ^ mask));
                        j++;
                        // With a non-zero seed, which both sources use, each pass transforms
                        // exactly one char and then returns to the end check.
                        if (seed2 != 0) {
                            needsDecode = 1;
                            break;
                        }
                        seed4 = seed2;
                        chars4 = chars2;
                        j2 = seed2;
                    }
                }
            }
        }
    }

    /**
     * Besides its own arguments, the superclass receives a key derived from (code, n, n2). It also
     * receives s, or null when checkPropertyEnabled accepts s.
     */
    DeferredCompleter(final EapFeedbackSession eapSession, final short code, @NotNull final String text, @NotNull final LicenseItem text2, @NotNull final AboutPanel text3, @NlsContexts.DetailedDescription final int n, final int n2, final ProbeResult probeResult, @NlsContexts.DetailedDescription final PluginContext descriptor, final String s) {
        // key(code, n, n2) is computed inline because super(...) must be the first statement; the
        // same packed value is computed again below for the reflective calls.
        super(eapSession, key(code, n, n2) ^ 0x2BBD68BC2188L, text, text2, text3, probeResult, descriptor,
              checkPropertyEnabled(s, key(code, n, n2) ^ 0x377F1511B3CCL) ? null : s);
        // Each reflective call needs its own key, so the per-call keys n5 and n6 are made by
        // XORing this base key with a different constant.
        final long key = key(code, n, n2);
        final long n5 = key ^ 0x4B3C4857E059L;
        final long n6 = key ^ 0x85D297B040BL;
        // The null checks run after the superclass constructor has already been called with these
        // values; index 0 reports text3, and index 1 reports probeResult.
        if (text3 == null) {
            throwFormatError(0);
        }
        if (probeResult == null) {
            throwFormatError(1);
        }
        this.eapSession = eapSession;
        // Both flags are fetched through reflective static calls (a null target), with a method id
        // plus the base key selecting the member. The argument order differs between the two
        // calls: (s, n5) versus (n6, s).
        try {
            this.remoteEnabled = (boolean)ReflectionUtil.method(2096507378705501061L, key).invoke(null, ReflectionUtil.args(s, n5));
            this.localEnabled = (boolean)ReflectionUtil.method(2096583192552488405L, key).invoke(null, ReflectionUtil.args(n6, s));
        }
        catch (InvocationTargetException e) {
            throw rethrow(e.getTargetException());
        }
        catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Packs a 64-bit key. code fills bits 48 to 63, all 32 bits of n go into bits 16 to 47 (the
     * shift left by 32 and unsigned shift right by 16), and only the low 16 bits of n2 are kept,
     * in bits 0 to 15. Example: code 1, n 2, n2 3 gives 0x0001000000020003. scheduleStart and
     * runDeferred split keys back into the same three fields.
     */
    private static long key(final short code, final int n, final int n2) {
        return (long)code << 48 | (long)n << 32 >>> 16 | (long)n2 << 48 >>> 48;
    }

    /**
     * The long n acts as a key and also as a branch selector. Its sign and whether it is zero
     * decide which reflective steps run, and XORing it with constants gives the keys passed to
     * those steps.
     */
    @Override
    public void scheduleStart(final boolean b, final long n) {
        try {
            final long key = n ^ 0x216CD7DB78E9L;
            final long key2 = n ^ 0x236C7E349098L;
            final long key3 = n ^ 0x6B9CD72295F3L;
            // Splits key3 using the layout of key(): n2 is the top 16 bits, n3 the middle 32 bits
            // and n4 the low 16 bits. These three values later become the (short, ..., int, int)
            // arguments of the listener lookup.
            final int n2 = (int)(key3 >>> 48);
            final int n3 = (int)(key3 << 16 >>> 32);
            final int n4 = (int)(key3 << 48 >>> 48);
            final long key4 = n ^ 0x4C0CFBB28C09L;
            // XORing with 0 leaves n unchanged, so the superclass always receives the same key
            // this method was called with.
            final long key5 = n ^ 0L;
            final int[] state = RuntimeFlags.get();
            // When RuntimeFlags reports a state array, the method returns at once and neither the
            // superclass start nor the deferred task runs.
            if (state != null) {
                return;
            }
            // When b is true, the superclass start is called directly and all reflective checks
            // are skipped.
            if (b) {
                super.scheduleStart(b, key5);
                return;
            }
            // target starts as this and is replaced by a reflectively looked-up object only on the
            // n >= 0 path. It is then treated as an Element2.
            Object target = this;
            if (n >= 0L) {
                // With neither flag set the default start is used
                if (state == null && n > 0L && !ReflectionUtil.field(-5416179582581607690L, n).getBoolean(this)) {
                    if (n < 0L) {
                        return;
                    }
                    if (state != null || !ReflectionUtil.field(-5416218466721627052L, n).getBoolean(this)) {
                        super.scheduleStart(b, key5);
                        return;
                    }
                }
                // Follows a chain of two fields from this to a container, then asks the container
                // for the object selected by key. That object becomes target.
                final Object aboutPanelParams = ReflectionUtil.field(-5416579150062692911L, n).get(target);
                final Object container = ReflectionUtil.field(-5213878913465705656L, n).get(aboutPanelParams);
                target = ReflectionUtil.method(-5219697692736514469L, n).invoke(container, ReflectionUtil.args(key));
            }
            final Element2 element2 = (Element2)target;
            Object supplierValue = element2;
            ThrowingSupplier throwingSupplier = null;
            // For a positive n, a supplier is produced only when element2 is non-null; for n <= 0
            // the Element2 value itself is cast and used as the supplier.
            if (n <= 0L || element2 != null || state != null) {
                // On a positive n, the supplier is not the element itself but what a no-argument
                // reflective method returns when called on the element.
                if (n > 0L) {
                    supplierValue = ReflectionUtil.method(-5214825961411122856L, n).invoke(supplierValue, ReflectionUtil.noArgs());
                }
                throwingSupplier = (ThrowingSupplier)supplierValue;
            }
            DateQueries listener;
            // With a supplier, a listener is built from the container's runtime parameter,
            // element2 and the three values unpacked from key3. Without one, a static field
            // supplies the listener instead.
            if (throwingSupplier != null) {
                final Object aboutPanelParams = ReflectionUtil.field(-5416579150062692911L, n).get(this);
                // Reads the same two-field chain as aboutPanelParams a second time to reach the
                // container. It then asks the container for a value selected by key2.
                final Object value = ReflectionUtil.field(-5213878913465705656L, n).get(ReflectionUtil.field(-5416579150062692911L, n).get(this));
                final Object runtimeParam = ReflectionUtil.method(-5221768909374549396L, n).invoke(value, ReflectionUtil.args(key2));
                final Object[] arguments = ReflectionUtil.args((short)n2, runtimeParam, element2, n3, n4);
                listener = (DateQueries)ReflectionUtil.method(-5214584223759185349L, n).invoke(aboutPanelParams, arguments);
            }
            else {
                listener = (DateQueries)ReflectionUtil.field(-5214310573316170433L, n).get(null);
            }
            // started begins as the RuntimeFlags state, which is null at this point because a
            // non-null state returned earlier. For n >= 0 it is replaced by the listener's Boolean
            // answer for key4.
            Object started = state;
            if (n >= 0L) {
                if (started != null) {
                    return;
                }
                started = ReflectionUtil.method(-5212952416097783185L, n).invoke(listener, ReflectionUtil.args(key4));
            }
            // A true answer means the superclass start is used instead of queuing runDeferred.
            if ((Boolean)started) {
                super.scheduleStart(b, key5);
                return;
            }
            // Otherwise this::runDeferred is handed as a Runnable to a reflectively chosen method
            // of the IntelliJ Application, so the deferred work runs through that method and not
            // inside this call.
            final Application application = ApplicationManager.getApplication();
            ReflectionUtil.method(-5203439043483622827L, n).invoke(application, ReflectionUtil.args((Runnable)this::runDeferred));
        }
        catch (InvocationTargetException e) {
            throw rethrow(e.getTargetException());
        }
        catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Decides whether the constructor passes s to the superclass or null. It makes up to two
     * reflective static checks on the text, each with its own key derived from n.
     */
    private static boolean checkPropertyEnabled(final String text, final long n) {
        try {
            final long key = n ^ 0x7C435D465395L;
            final long key2 = n ^ 0x3F223C6AB7C7L;
            // A non-null state makes the first check's answer final, whether it is true or false.
            final int[] state = RuntimeFlags.get();
            boolean result = (Boolean)ReflectionUtil.method(-5848912416071763895L, n).invoke(null, ReflectionUtil.args(text, key));
            // Short-circuits: when the first check returns true, the second check is never made.
            // With a null state the overall result is therefore the OR of both checks.
            if (state != null || result) {
                return result;
            }
            // The second check passes the key first and the text second, the reverse of the first
            // call's order.
            result = (Boolean)ReflectionUtil.method(-5848847494796767719L, n).invoke(null, ReflectionUtil.args(key2, text));
            return result;
        }
        catch (InvocationTargetException e) {
            throw rethrow(e.getTargetException());
        }
        catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Calls a reflective static Boolean method with a decoded constant string and the given text.
     * The low 32 bits of n select the table entry and its decryption key in decodeString, and the
     * full n selects the method.
     */
    private static boolean isPropertySet(final String text, final long n) {
        try {
            // The text is the second argument; the decoded table string comes first.
            final Object[] arguments = ReflectionUtil.args(decodeString(1750570920 + (char) -25755, -1750570920 + -(char) -20515, (int) n), text);
            return (Boolean)ReflectionUtil.method(-140552886006356101L, n).invoke(null, arguments);
        }
        catch (InvocationTargetException e) {
            throw rethrow(e.getTargetException());
        }
        catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Same shape as isPropertySet, but with the key before the string in its signature, a
     * different table entry and a different method id.
     */
    private static boolean hasFlag(final long n, final String s) {
        try {
            final Object[] arguments = ReflectionUtil.args(decodeString(158594700 + (char) -7982, 158594700 + (char) -27325, (int) n), s);
            return (Boolean)ReflectionUtil.method(1900207350334325545L, n).invoke(null, arguments);
        }
        catch (InvocationTargetException e) {
            throw rethrow(e.getTargetException());
        }
        catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * The deferred task that scheduleStart queues. It takes no arguments, so every key it needs is
     * derived from the fixed seed below.
     */
    private void runDeferred() {
        try {
            // Fixed seed; every field and method lookup in this method, and the three derived
            // keys, depend on it.
            final long seed = 56863910720417L;
            final long key = seed ^ 0x1A426D240C09L;
            // Unpacks key into a short (top 16 bits), a 32-bit int (middle) and a 16-bit int
            // (low), using the layout of key(). The same is done for key2 just below.
            final int n = (int)(key >>> 48);
            final int n2 = (int)(key << 16 >>> 32);
            final int n3 = (int)(key << 48 >>> 48);
            final long key2 = seed ^ 0x2A47AA458EC0L;
            final int n4 = (int)(key2 >>> 48);
            final int n5 = (int)(key2 << 16 >>> 32);
            final int n6 = (int)(key2 << 48 >>> 48);
            final long key3 = seed ^ 0x6C1F07BD0B1AL;
            // Reads an owner object from a field of this. The owner is then asked, with the first
            // unpacked triple, for the object whose method is called last.
            final Object owner = ReflectionUtil.field(-1056029421229731747L, seed).get(this);
            final Object value = ReflectionUtil.method(-988367700173353873L, seed).invoke(owner, ReflectionUtil.args((short)n, n2, n3));
            // Reads the same field of this again and a field of that object, then asks it, with
            // the second triple, for the first argument of the final call.
            final Object source = ReflectionUtil.field(-997301161855918396L, seed).get(ReflectionUtil.field(-1056029421229731747L, seed).get(this));
            final Object argument = ReflectionUtil.method(-993708142077911646L, seed).invoke(source, ReflectionUtil.args((short)n4, n5, n6));
            // Final arguments: the looked-up object, a constant false, a boolean field of this and
            // key3. Their order must match the reflected method's parameters.
            final Object[] arguments = ReflectionUtil.args(argument, false, ReflectionUtil.field(-1055547517688495656L, seed).getBoolean(this), key3);
            ReflectionUtil.method(-997909990445508482L, seed).invoke(value, arguments);
        }
        catch (InvocationTargetException e) {
            throw rethrow(e.getTargetException());
        }
        catch (Throwable t) {
            throw rethrow(t);
        }
    }

    // Throws for a null required argument; n selects which parameter is reported
    private static void throwFormatError(final int n) {
        // Fixed key; its low 32 bits select every message entry through decodeString and give each
        // its decryption key.
        final long key = 27376585032542L;
        final int[] state = RuntimeFlags.get();
        final String format = decodeString(-463463520 + -(char) -29769, 463463520 + 8094, (int) key);
        final Object[] a = new Object[3];
        // When RuntimeFlags reports a state, a[0] stays null and is passed to String.format as a
        // null argument.
        if (state == null) {
            // Index 1 reports the probeResult argument; any other index, including 0 used for
            // text3, falls to the default entry.
            switch (n) {
                case 1: {
                    a[0] = decodeString(-463463520 + -(char) -29775, -463463520 - 24140, (int) key);
                    break;
                }
                default: {
                    a[0] = decodeString(-463463520 + -(char) -29768, -463463520 - 14526, (int) key);
                    break;
                }
            }
        }
        a[1] = decodeString(-463463520 + -(char) -29774, 463463520 + 14723, (int) key);
        a[2] = decodeString(-463463520 + -(char) -29773, 463463520 + 28100, (int) key);
        // Builds the message from the decoded format and the three arguments, then always throws;
        // the method never returns normally.
        throw new IllegalArgumentException(String.format(format, a));
    }

    // Decrypts a table entry on first use and caches the result
    private static String decodeString(final int seedA, final int seedB, final int keyIndex) {
        // XORs seedA with keyIndex and a constant and keeps the low 16 bits. Callers must supply
        // values that land within the seven-entry table.
        final int index = (seedA ^ keyIndex ^ 0xFFFFCCB5) & 0xFFFF;
        // Only the first request for an index decrypts; later calls return the cached interned
        // string straight away.
        if (DeferredCompleter.decodedStrings2[index] == null) {
            final char[] chars = DeferredCompleter.encodedStrings[index].toCharArray();
            // The table lookup below uses the first char of the stored entry while it is still
            // encoded. Its low byte selects one of 256 base values.
            final int firstChar = chars[0];
            int shift = 0;
            switch (firstChar & 0xFF) {
                case 0: {
                    shift = 75;
                    break;
                }
                case 1: {
                    shift = 247;
                    break;
                }
                case 2: {
                    shift = 32;
                    break;
                }
                case 3: {
                    shift = 86;
                    break;
                }
                case 4: {
                    shift = 77;
                    break;
                }
                case 5: {
                    shift = 159;
                    break;
                }
                case 6: {
                    shift = 168;
                    break;
                }
                case 7: {
                    shift = 189;
                    break;
                }
                case 8: {
                    shift = 160;
                    break;
                }
                case 9: {
                    shift = 216;
                    break;
                }
                case 10: {
                    shift = 120;
                    break;
                }
                case 11: {
                    shift = 95;
                    break;
                }
                case 12: {
                    shift = 165;
                    break;
                }
                case 13: {
                    shift = 64;
                    break;
                }
                case 14: {
                    shift = 239;
                    break;
                }
                case 15: {
                    shift = 167;
                    break;
                }
                case 16: {
                    shift = 151;
                    break;
                }
                case 17: {
                    shift = 148;
                    break;
                }
                case 18: {
                    shift = 37;
                    break;
                }
                case 19: {
                    shift = 84;
                    break;
                }
                case 20: {
                    shift = 119;
                    break;
                }
                case 21: {
                    shift = 88;
                    break;
                }
                case 22: {
                    shift = 208;
                    break;
                }
                case 23: {
                    shift = 82;
                    break;
                }
                case 24: {
                    shift = 31;
                    break;
                }
                case 25: {
                    shift = 245;
                    break;
                }
                case 26: {
                    shift = 140;
                    break;
                }
                case 27: {
                    shift = 72;
                    break;
                }
                case 28: {
                    shift = 139;
                    break;
                }
                case 29: {
                    shift = 28;
                    break;
                }
                case 30: {
                    shift = 34;
                    break;
                }
                case 31: {
                    shift = 218;
                    break;
                }
                case 32: {
                    shift = 207;
                    break;
                }
                case 33: {
                    shift = 203;
                    break;
                }
                case 34: {
                    shift = 122;
                    break;
                }
                case 35: {
                    shift = 71;
                    break;
                }
                case 36: {
                    shift = 108;
                    break;
                }
                case 37: {
                    shift = 253;
                    break;
                }
                case 38: {
                    shift = 90;
                    break;
                }
                case 39: {
                    shift = 60;
                    break;
                }
                case 40: {
                    shift = 114;
                    break;
                }
                case 41: {
                    shift = 43;
                    break;
                }
                case 42: {
                    shift = 13;
                    break;
                }
                case 43: {
                    shift = 83;
                    break;
                }
                case 44: {
                    shift = 171;
                    break;
                }
                case 45: {
                    shift = 226;
                    break;
                }
                case 46: {
                    shift = 131;
                    break;
                }
                case 47: {
                    shift = 196;
                    break;
                }
                case 48: {
                    shift = 74;
                    break;
                }
                case 49: {
                    shift = 54;
                    break;
                }
                case 50: {
                    shift = 221;
                    break;
                }
                case 51: {
                    shift = 195;
                    break;
                }
                case 52: {
                    shift = 48;
                    break;
                }
                case 53: {
                    shift = 174;
                    break;
                }
                case 54: {
                    shift = 231;
                    break;
                }
                case 55: {
                    shift = 209;
                    break;
                }
                case 56: {
                    shift = 81;
                    break;
                }
                case 57: {
                    shift = 162;
                    break;
                }
                case 58: {
                    shift = 20;
                    break;
                }
                case 59: {
                    shift = 87;
                    break;
                }
                case 60: {
                    shift = 190;
                    break;
                }
                case 61: {
                    shift = 127;
                    break;
                }
                case 62: {
                    shift = 10;
                    break;
                }
                case 63: {
                    shift = 96;
                    break;
                }
                case 64: {
                    shift = 8;
                    break;
                }
                case 65: {
                    shift = 12;
                    break;
                }
                case 66: {
                    shift = 5;
                    break;
                }
                case 67: {
                    shift = 115;
                    break;
                }
                case 68: {
                    shift = 200;
                    break;
                }
                case 69: {
                    shift = 246;
                    break;
                }
                case 70: {
                    shift = 97;
                    break;
                }
                case 71: {
                    shift = 242;
                    break;
                }
                case 72: {
                    shift = 33;
                    break;
                }
                case 73: {
                    shift = 222;
                    break;
                }
                case 74: {
                    shift = 170;
                    break;
                }
                case 75: {
                    shift = 58;
                    break;
                }
                case 76: {
                    shift = 69;
                    break;
                }
                case 77: {
                    shift = 7;
                    break;
                }
                case 78: {
                    shift = 220;
                    break;
                }
                case 79: {
                    shift = 224;
                    break;
                }
                case 80: {
                    shift = 129;
                    break;
                }
                case 81: {
                    shift = 136;
                    break;
                }
                case 82: {
                    shift = 49;
                    break;
                }
                case 83: {
                    shift = 149;
                    break;
                }
                case 84: {
                    shift = 53;
                    break;
                }
                case 85: {
                    shift = 4;
                    break;
                }
                case 86: {
                    shift = 110;
                    break;
                }
                case 87: {
                    shift = 26;
                    break;
                }
                case 88: {
                    shift = 163;
                    break;
                }
                case 89: {
                    shift = 70;
                    break;
                }
                case 90: {
                    shift = 94;
                    break;
                }
                case 91: {
                    shift = 143;
                    break;
                }
                case 92: {
                    shift = 184;
                    break;
                }
                case 93: {
                    shift = 211;
                    break;
                }
                case 94: {
                    shift = 164;
                    break;
                }
                case 95: {
                    shift = 23;
                    break;
                }
                case 96: {
                    shift = 150;
                    break;
                }
                case 97: {
                    shift = 156;
                    break;
                }
                case 98: {
                    shift = 102;
                    break;
                }
                case 99: {
                    shift = 138;
                    break;
                }
                case 100: {
                    shift = 217;
                    break;
                }
                case 101: {
                    shift = 57;
                    break;
                }
                case 102: {
                    shift = 55;
                    break;
                }
                case 103: {
                    shift = 152;
                    break;
                }
                case 104: {
                    shift = 251;
                    break;
                }
                case 105: {
                    shift = 45;
                    break;
                }
                case 106: {
                    shift = 243;
                    break;
                }
                case 107: {
                    shift = 107;
                    break;
                }
                case 108: {
                    shift = 2;
                    break;
                }
                case 109: {
                    shift = 111;
                    break;
                }
                case 110: {
                    shift = 206;
                    break;
                }
                case 111: {
                    shift = 51;
                    break;
                }
                case 112: {
                    shift = 46;
                    break;
                }
                case 113: {
                    shift = 123;
                    break;
                }
                case 114: {
                    shift = 249;
                    break;
                }
                case 115: {
                    shift = 67;
                    break;
                }
                case 116: {
                    shift = 35;
                    break;
                }
                case 117: {
                    shift = 52;
                    break;
                }
                case 118: {
                    shift = 178;
                    break;
                }
                case 119: {
                    shift = 204;
                    break;
                }
                case 120: {
                    shift = 3;
                    break;
                }
                case 121: {
                    shift = 232;
                    break;
                }
                case 122: {
                    shift = 128;
                    break;
                }
                case 123: {
                    shift = 238;
                    break;
                }
                case 124: {
                    shift = 44;
                    break;
                }
                case 125: {
                    shift = 137;
                    break;
                }
                case 126: {
                    shift = 1;
                    break;
                }
                case 127: {
                    shift = 133;
                    break;
                }
                case 128: {
                    shift = 132;
                    break;
                }
                case 129: {
                    shift = 153;
                    break;
                }
                case 130: {
                    shift = 17;
                    break;
                }
                case 131: {
                    shift = 19;
                    break;
                }
                case 132: {
                    shift = 126;
                    break;
                }
                case 133: {
                    shift = 59;
                    break;
                }
                case 134: {
                    shift = 241;
                    break;
                }
                case 135: {
                    shift = 205;
                    break;
                }
                case 136: {
                    shift = 38;
                    break;
                }
                case 137: {
                    shift = 21;
                    break;
                }
                case 138: {
                    shift = 40;
                    break;
                }
                case 139: {
                    shift = 177;
                    break;
                }
                case 140: {
                    shift = 100;
                    break;
                }
                case 141: {
                    shift = 225;
                    break;
                }
                case 142: {
                    shift = 179;
                    break;
                }
                case 143: {
                    shift = 255;
                    break;
                }
                case 144: {
                    shift = 176;
                    break;
                }
                case 145: {
                    shift = 142;
                    break;
                }
                case 146: {
                    shift = 56;
                    break;
                }
                case 147: {
                    shift = 106;
                    break;
                }
                case 148: {
                    shift = 227;
                    break;
                }
                case 149: {
                    shift = 80;
                    break;
                }
                case 150: {
                    shift = 117;
                    break;
                }
                case 151: {
                    shift = 135;
                    break;
                }
                case 152: {
                    shift = 188;
                    break;
                }
                case 153: {
                    shift = 124;
                    break;
                }
                case 154: {
                    shift = 134;
                    break;
                }
                case 155: {
                    shift = 214;
                    break;
                }
                case 156: {
                    shift = 215;
                    break;
                }
                case 157: {
                    shift = 112;
                    break;
                }
                case 158: {
                    shift = 157;
                    break;
                }
                case 159: {
                    shift = 175;
                    break;
                }
                case 160: {
                    shift = 228;
                    break;
                }
                case 161: {
                    shift = 101;
                    break;
                }
                case 162: {
                    shift = 254;
                    break;
                }
                case 163: {
                    shift = 105;
                    break;
                }
                case 164: {
                    shift = 141;
                    break;
                }
                case 165: {
                    shift = 18;
                    break;
                }
                case 166: {
                    shift = 230;
                    break;
                }
                case 167: {
                    shift = 186;
                    break;
                }
                case 168: {
                    shift = 185;
                    break;
                }
                case 169: {
                    shift = 73;
                    break;
                }
                case 170: {
                    shift = 11;
                    break;
                }
                case 171: {
                    shift = 76;
                    break;
                }
                case 172: {
                    shift = 85;
                    break;
                }
                case 173: {
                    shift = 39;
                    break;
                }
                case 174: {
                    shift = 233;
                    break;
                }
                case 175: {
                    shift = 210;
                    break;
                }
                case 176: {
                    shift = 29;
                    break;
                }
                case 177: {
                    shift = 169;
                    break;
                }
                case 178: {
                    shift = 250;
                    break;
                }
                case 179: {
                    shift = 154;
                    break;
                }
                case 180: {
                    shift = 197;
                    break;
                }
                case 181: {
                    shift = 235;
                    break;
                }
                case 182: {
                    shift = 116;
                    break;
                }
                case 183: {
                    shift = 166;
                    break;
                }
                case 184: {
                    shift = 212;
                    break;
                }
                case 185: {
                    shift = 0;
                    break;
                }
                case 186: {
                    shift = 98;
                    break;
                }
                case 187: {
                    shift = 198;
                    break;
                }
                case 188: {
                    shift = 248;
                    break;
                }
                case 189: {
                    shift = 213;
                    break;
                }
                case 190: {
                    shift = 236;
                    break;
                }
                case 191: {
                    shift = 187;
                    break;
                }
                case 192: {
                    shift = 147;
                    break;
                }
                case 193: {
                    shift = 68;
                    break;
                }
                case 194: {
                    shift = 145;
                    break;
                }
                case 195: {
                    shift = 181;
                    break;
                }
                case 196: {
                    shift = 24;
                    break;
                }
                case 197: {
                    shift = 50;
                    break;
                }
                case 198: {
                    shift = 144;
                    break;
                }
                case 199: {
                    shift = 183;
                    break;
                }
                case 200: {
                    shift = 47;
                    break;
                }
                case 201: {
                    shift = 194;
                    break;
                }
                case 202: {
                    shift = 25;
                    break;
                }
                case 203: {
                    shift = 109;
                    break;
                }
                case 204: {
                    shift = 113;
                    break;
                }
                case 205: {
                    shift = 61;
                    break;
                }
                case 206: {
                    shift = 172;
                    break;
                }
                case 207: {
                    shift = 30;
                    break;
                }
                case 208: {
                    shift = 121;
                    break;
                }
                case 209: {
                    shift = 63;
                    break;
                }
                case 210: {
                    shift = 41;
                    break;
                }
                case 211: {
                    shift = 158;
                    break;
                }
                case 212: {
                    shift = 91;
                    break;
                }
                case 213: {
                    shift = 9;
                    break;
                }
                case 214: {
                    shift = 244;
                    break;
                }
                case 215: {
                    shift = 155;
                    break;
                }
                case 216: {
                    shift = 14;
                    break;
                }
                case 217: {
                    shift = 89;
                    break;
                }
                case 218: {
                    shift = 65;
                    break;
                }
                case 219: {
                    shift = 193;
                    break;
                }
                case 220: {
                    shift = 192;
                    break;
                }
                case 221: {
                    shift = 146;
                    break;
                }
                case 222: {
                    shift = 103;
                    break;
                }
                case 223: {
                    shift = 229;
                    break;
                }
                case 224: {
                    shift = 42;
                    break;
                }
                case 225: {
                    shift = 99;
                    break;
                }
                case 226: {
                    shift = 201;
                    break;
                }
                case 227: {
                    shift = 16;
                    break;
                }
                case 228: {
                    shift = 202;
                    break;
                }
                case 229: {
                    shift = 79;
                    break;
                }
                case 230: {
                    shift = 199;
                    break;
                }
                case 231: {
                    shift = 191;
                    break;
                }
                case 232: {
                    shift = 234;
                    break;
                }
                case 233: {
                    shift = 237;
                    break;
                }
                case 234: {
                    shift = 180;
                    break;
                }
                case 235: {
                    shift = 223;
                    break;
                }
                case 236: {
                    shift = 15;
                    break;
                }
                case 237: {
                    shift = 92;
                    break;
                }
                case 238: {
                    shift = 66;
                    break;
                }
                case 239: {
                    shift = 27;
                    break;
                }
                case 240: {
                    shift = 125;
                    break;
                }
                case 241: {
                    shift = 6;
                    break;
                }
                case 242: {
                    shift = 104;
                    break;
                }
                case 243: {
                    shift = 182;
                    break;
                }
                case 244: {
                    shift = 93;
                    break;
                }
                case 245: {
                    shift = 36;
                    break;
                }
                case 246: {
                    shift = 173;
                    break;
                }
                case 247: {
                    shift = 130;
                    break;
                }
                case 248: {
                    shift = 161;
                    break;
                }
                case 249: {
                    shift = 22;
                    break;
                }
                case 250: {
                    shift = 62;
                    break;
                }
                case 251: {
                    shift = 219;
                    break;
                }
                case 252: {
                    shift = 118;
                    break;
                }
                case 253: {
                    shift = 252;
                    break;
                }
                case 254: {
                    shift = 240;
                    break;
                }
                default: {
                    shift = 78;
                    break;
                }
            }
            final int base = shift;
            // Both starting keys come from seedB ^ keyIndex: the low byte feeds evenKey and the
            // next byte feeds oddKey. The base is subtracted from each.
            final int lowByte = (seedB ^ keyIndex) & 0xFF;
            final int lowDiff = lowByte - base;
            int evenKey;
            // Keeps the key in 0 to 255. For example, a low byte of 5 with a base of 10 gives -5,
            // which becomes 251.
            if ((evenKey = lowDiff) < 0) {
                evenKey += 256;
            }
            final int highDiff = (((seedB ^ keyIndex) & 0xFFFF) >>> 8) - base;
            int oddKey;
            if ((oddKey = highDiff) < 0) {
                oddKey += 256;
            }
            // Even and odd positions use separate keys. Each key changes after every char it
            // decrypts, so a char's key depends on all earlier chars of the same parity.
            for (int pos = 0; pos < chars.length; ++pos) {
                if (pos % 2 == 0) {
                    final char[] array = chars;
                    final int evenIndex = pos;
                    array[evenIndex] ^= (char)evenKey;
                    // Rotates the 8-bit key right by 3 and mixes in the char just decrypted. For
                    // example, key 0x10 becomes 0x02 before the XOR. Since chars[pos] already
                    // holds the decrypted value, each key step depends on the decrypted text.
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[pos]) & 0xFF;
                }
                else {
                    final char[] array2 = chars;
                    final int oddIndex = pos;
                    array2[oddIndex] ^= (char)oddKey;
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[pos]) & 0xFF;
                }
            }
            // The decrypted array is interned and cached, so repeated requests for the same index
            // return the identical String instance.
            DeferredCompleter.decodedStrings2[index] = new String(chars).intern();
        }
        return DeferredCompleter.decodedStrings2[index];
    }

    /**
     * Throws any Throwable without declaring it. At the call sites T is inferred as
     * RuntimeException, so checked exceptions pass through undeclared.
     */
    private static <T extends Throwable> RuntimeException rethrow(final Throwable t) throws T {
        // The unchecked cast is not checked at runtime, so t is thrown as it is. The declared
        // return value is never produced, which is why callers write throw rethrow(...) to end the
        // path.
        throw (T) t;
    }
}
