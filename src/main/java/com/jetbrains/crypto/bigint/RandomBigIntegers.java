/*
 * Produces random non-negative BigInteger values and word-wise results over pairs of big integers,
 * sending nearly every step through a Method or field that ReflectionUtil looks up from a numeric
 * identifier and a long key. The static initializer runs first: it unpacks an eight-entry string
 * table into encodedStrings and sets the shared constants and limit. decodeString later turns
 * slots of that table into exception messages and caches them, so both tables must exist before
 * its first call. findPrime makes reflective random draws until one passes two comparison calls,
 * against p and against factorRange, with a fallback draw. generatePrime and isProbablePrime check
 * N, may replace R through a call with N, convert both into int arrays under the same key parts,
 * and pass those arrays to further static calls. Branches depend on the signs of the key parts and
 * on ConsentRequest.state() or ConsentRequest.mode(), and every failure leaves unchecked through
 * rethrow.
 */
package com.jetbrains.crypto.bigint;

import com.intellij.ide.client.ClientContext;
import com.jetbrains.codeWithMe.model.ReflectionUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.security.SecureRandom;

/**
 * Utility class providing random number generation
 * and big-integer operations.
 */
public final class RandomBigIntegers {
    /**
     * paramZero, paramOne, paramTwo and paramThree are filled, in that order, by one reflective
     * static method resolved from id 7336670825380932976L and called with 0L, 1L, 2L and 3L. Each
     * result is cast to BigInteger in the initializer, so a different return type fails class
     * initialization before any method here can run.
     */
    public static final BigInteger paramZero;
    public static final BigInteger paramOne;
    public static final BigInteger paramTwo;
    private static final BigInteger paramThree;

    /**
     * Set by parsing text from decodeString with radix 16; if that text is not valid hexadecimal,
     * the BigInteger constructor throws NumberFormatException, which leaves the initializer
     * through rethrow and the class does not initialize.
     */
    private static final BigInteger hexModulus;

    /**
     * Unboxed from the Integer that a no-argument reflective call returns when it is invoked on
     * the object produced for 743L. A null result would throw NullPointerException during
     * initialization.
     */
    private static final int limit;

    /**
     * Encoded string table, filled by the static initializer.
     */
    private static final String[] encodedStrings;

    /**
     * Cache for storing decoded strings
     */
    private static final String[] decodedStrings;

    // Unpacks the string table, then resolves the constants through reflective calls.
    static {
        // Everything below runs inside one try, so any Throwable raised while unpacking or
        // resolving, including the target of an InvocationTargetException, reaches the final
        // catch. The JVM reports it as ExceptionInInitializerError unless it is an Error, and the
        // class then stays unusable.
        try {
            // key is passed to every ReflectionUtil.method call in the initializer and, cast to
            // int, to decodeString, where only its low 32 bits take part in choosing the slot and
            // masks.
            long key = 109797229422282L;
            // Eight slots, the same size as the decodeString cache allocated later; every stored
            // chunk must fit, because a ninth strings[count++] would throw
            // ArrayIndexOutOfBoundsException.
            String[] strings = new String[8];
            int count = 0;
            // packed holds the first table and packedLength its length. The first record's length
            // comes from the initial chunkLength, not from packed; each later record is preceded
            // by one character whose char value is its length.
            String packed = "";
            int packedLength = ""
                    .length();
            // A char used directly as a count: '#' is 35, so the first chunk spans 35 characters.
            char chunkLength = '#';
            // Starts at -1 because each pass increments offset before taking the substring, so the
            // first chunk begins at index 0; later offset rests on a length character and the
            // increment steps past it.
            int offset = -1;
            decoding:
            while (true) {
                // XOR base for every chunk of the first table; the second table uses 84, set
                // further down.
                int seed = 70;
                offset++;
                String chunk = packed.substring(offset, offset + chunkLength);
                // stage -1 marks the first table and 0 the second; currentStage copies it so the
                // switch below decides what follows a finished chunk.
                int stage = -1;
                while (true) {
                    int currentStage = stage;
                    // The chunk is changed in place in this array, one character per pass of the
                    // loop below, and only then turned into a String.
                    char[] chars = chunk.toCharArray();
                    int position = 0;
                    int end = chars.length;
                    int currentSeed = seed;
                    // For chunks longer than one character the end test runs before the first
                    // change; a one-character chunk is changed first and tested after. Either way
                    // each character of a chunk with one or more characters is changed exactly
                    // once.
                    boolean checkEnd = chars.length > 1;
                    while (true) {
                        if (checkEnd) {
                            // position counts changed characters; when it reaches the chunk length
                            // the chunk is complete.
                            if (end <= position) {
                                // Interned, so equal texts share one String instance.
                                String decodedValue = new String(chars).intern();
                                switch (currentStage) {
                                    // Second-table chunk: it is stored, then either the next
                                    // record of this table is read or, at the end of the table,
                                    // initialization goes on to the constants.
                                    case 0: {
                                        strings[count++] = decodedValue;
                                        // offset moves past the chunk onto the next length
                                        // character; offset < packedLength means another record
                                        // follows, and its length is read from that character.
                                        if ((offset += chunkLength) < packedLength) {
                                            chunkLength = packed.charAt(offset);
                                            // break leaves only the switch; control falls to the
                                            // setup after it, which keeps seed 84 and stage 0 for
                                            // the next second-table record.
                                            break;
                                        }
                                        // Both tables are now stored, so the array is published
                                        // here, before the decodeString call further down needs
                                        // it.
                                        encodedStrings = strings;
                                        // Cache with one entry per table slot; every entry starts
                                        // null, meaning not yet decoded.
                                        decodedStrings = new String[8];
                                        // The arguments are packed by ReflectionUtil.args and the
                                        // receiver passed to invoke is null, so the resolved
                                        // method is called as a static method.
                                        Object[] args = ReflectionUtil.args(0L);
                                        Method method = ReflectionUtil.method(7336670825380932976L, key);
                                        BigInteger zero;
                                        try {
                                            // A return type other than BigInteger makes this cast
                                            // throw ClassCastException, and initialization fails.
                                            zero = (BigInteger) method.invoke(null, args);
                                        } catch (InvocationTargetException e) {
                                            // Reflection wraps whatever the target method throws.
                                            // Rethrowing the target gives the outer catch, and
                                            // callers, the original exception type; every invoke
                                            // in this class follows the same pattern.
                                            throw e.getTargetException();
                                        }
                                        paramZero = zero;
                                        // The same id and key are resolved again, now with 1L; 2L
                                        // and 3L follow in the same way.
                                        args = ReflectionUtil.args(1L);
                                        method = ReflectionUtil.method(7336670825380932976L, key);
                                        BigInteger one;
                                        try {
                                            one = (BigInteger) method.invoke(null, args);
                                        } catch (InvocationTargetException e) {
                                            throw e.getTargetException();
                                        }
                                        paramOne = one;
                                        args = ReflectionUtil.args(2L);
                                        method = ReflectionUtil.method(7336670825380932976L, key);
                                        BigInteger two;
                                        try {
                                            two = (BigInteger) method.invoke(null, args);
                                        } catch (InvocationTargetException e) {
                                            throw e.getTargetException();
                                        }
                                        paramTwo = two;
                                        args = ReflectionUtil.args(3L);
                                        method = ReflectionUtil.method(7336670825380932976L, key);
                                        BigInteger three;
                                        try {
                                            three = (BigInteger) method.invoke(null, args);
                                        } catch (InvocationTargetException e) {
                                            throw e.getTargetException();
                                        }
                                        paramThree = three;
                                        // The first two arguments are int expressions;
                                        // decodeString combines the first with (int) key to choose
                                        // the slot and the second with the key to build the masks,
                                        // and the text it returns is parsed as base 16.
                                        hexModulus = new BigInteger(decodeString(-685496100 - -22688, -685496100 - -(char) -15607,
                                                (int) key), 16);
                                        // 743L goes to the same method as the constants, but its
                                        // result is kept as an Object and used as the receiver of
                                        // the next call rather than as a BigInteger.
                                        args = ReflectionUtil.args(743L);
                                        method = ReflectionUtil.method(7336670825380932976L, key);
                                        Object holder;
                                        try {
                                            holder = method.invoke(null, args);
                                        } catch (InvocationTargetException e) {
                                            throw e.getTargetException();
                                        }
                                        // noArgs supplies the argument list for a method without
                                        // parameters.
                                        args = ReflectionUtil.noArgs();
                                        method = ReflectionUtil.method(7323639673633504440L, key);
                                        int limitValue;
                                        try {
                                            limitValue = (Integer) method.invoke(holder, args);
                                        } catch (InvocationTargetException e) {
                                            throw e.getTargetException();
                                        }
                                        limit = limitValue;
                                        // Leaves the outer loop; this is the only normal exit,
                                        // reached once limit is assigned.
                                        break decoding;
                                    }
                                    // First-table chunk: it is stored the same way, then either
                                    // the next record of this table is read or packed switches to
                                    // the second table.
                                    default:
                                        strings[count++] = decodedValue;
                                        if ((offset += chunkLength) < packedLength) {
                                            chunkLength = packed.charAt(offset);
                                            // continue decoding restarts at the top, which sets
                                            // seed back to 70, so every first-table chunk uses
                                            // that seed.
                                            continue decoding;
                                        }
                                        // The second table replaces the first; offset goes back to
                                        // -1 and chunkLength takes the char value 28 for the first
                                        // record, mirroring the setup of the first table.
                                        packed = "";
                                        packedLength = ""
                                                .length();
                                        chunkLength = '\u001c';
                                        offset = -1;
                                        break;
                                }
                                // Reached after the switch of tables or after a second-table
                                // chunk: seed 84 and stage 0 then apply to every remaining chunk.
                                seed = 84;
                                offset++;
                                // offset was on a length character, or at -1 after the switch, so
                                // the increment lands on the chunk's first character.
                                chunk = packed.substring(offset, offset + chunkLength);
                                stage = 0;
                                // Leaves only the character loop; the enclosing loop rebuilds
                                // chars from the new chunk with the new seed and stage.
                                break;
                            }
                            // Not at the end yet: clearing the flag makes the next pass change the
                            // character at position.
                            checkEnd = false;
                            continue;
                        }
                        // Each character is XORed with the seed combined with a salt picked by
                        // position % 7, so the salt pattern repeats every seven characters;
                        // position 8, for example, uses the salt of case 1.
                        int mask = currentSeed;
                        int index = position;
                        while (true) {
                            char ch = chars[index];
                            int salt;
                            switch (position % 7) {
                                case 0:
                                    salt = 93;
                                    break;
                                case 1:
                                    salt = 48;
                                    break;
                                case 2:
                                    salt = 126;
                                    break;
                                case 3:
                                    salt = 49;
                                    break;
                                case 4:
                                    salt = 35;
                                    break;
                                case 5:
                                    salt = 99;
                                    break;
                                default:
                                    salt = 30;
                                    break;
                            }
                            chars[index] = (char) (ch ^ (mask ^ salt));
                            position++;
                            // Both seeds used here are non-zero, so this branch always runs: it
                            // sets checkEnd and returns to the end test after one character.
                            if (currentSeed != 0) {
                                checkEnd = true;
                                break;
                            }
                            mask = currentSeed;
                            index = currentSeed;
                        }
                    }
                }
            }
        } catch (Throwable thrown) {
            // The throw in front of rethrow tells the compiler this path ends; without it the
            // catch would complete normally and the static final fields would not be definitely
            // assigned.
            throw rethrow(thrown);
        }
    }

    /**
     * Draws a random value from {@code p} and {@code factorRange} through reflective calls.
     *
     * @param p The value the result is compared against
     * @param factorRange The upper value used for the search
     * @param key The call key
     * @param rng The random number generator to use
     * @return A random value, or {@code p} when no search is needed
     * @throws IllegalArgumentException If the arguments don't meet requirements
     */
    public static BigInteger findPrime(BigInteger p, BigInteger factorRange, long key, SecureRandom rng) {
        try {
            // searchKey equals key, since XOR with 0 changes nothing, and is used only by the
            // candidate call of the half-range path; randomKey is a separate derived key passed to
            // every random draw.
            long searchKey = key ^ 0L;
            long randomKey = key ^ 0x5c5d49849524L;
            // state and the sign of key steer the branches below; the comments follow the case key
            // > 0 and state == 0, where all input checks run.
            int state = ConsentRequest.state();
            Object[] args = ReflectionUtil.args(factorRange);
            // Called on p with factorRange; only the sign of the Integer it returns matters:
            // negative goes on, zero returns p, positive throws.
            Method method = ReflectionUtil.method(-2403066707863396574L, key);
            int comparison;
            try {
                comparison = (Integer) method.invoke(p, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            int current;
            int bound;
            // With a non-positive key or a non-zero state the comparison value itself becomes
            // current and p is not checked against factorRange.
            if (key <= 0L || state != 0) {
                current = comparison;
                bound = state;
            } else if (comparison < 0) {
                args = ReflectionUtil.noArgs();
                method = ReflectionUtil.method(-2402242984420096077L, key);
                try {
                    current = (Integer) method.invoke(p, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                bound = state;
            } else {
                // A zero comparison returns p unchanged without any draw; a positive one throws
                // IllegalArgumentException with a message from decodeString.
                if (comparison <= 0) {
                    return p;
                }
                throw new IllegalArgumentException(decodeString(2008123470 + (char) -19934,
                        -2008123470 + -(char) -30077, (int) key));
            }
            // bound still equals state at this point, so on the key > 0, state == 0 path this
            // block always runs and bound is recomputed from factorRange.
            if (key <= 0L || bound == 0) {
                if (key > 0L) {
                    args = ReflectionUtil.noArgs();
                    method = ReflectionUtil.method(-2402242984420096077L, key);
                    try {
                        bound = (Integer) method.invoke(factorRange, args);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                // Integer division sets the threshold: with bound 150 it is 75, so current 100
                // takes this direct candidate path and current 60 goes to the draw loop; an odd
                // bound 151 still gives 75.
                if (current > bound / 2) {
                    // A static field value read with get(null), passed together with a value
                    // derived from factorRange and p, searchKey and rng to a static candidate
                    // call.
                    Object constant = ReflectionUtil.field(-2791962178015501613L, key).get(null);
                    args = ReflectionUtil.args(p);
                    method = ReflectionUtil.method(-2792154650843494299L, key);
                    Object range;
                    try {
                        // Called on factorRange with p; the same two-operand call supplies the
                        // value for the fallback draw below.
                        range = method.invoke(factorRange, args);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    args = ReflectionUtil.args(constant, range, searchKey, rng);
                    method = ReflectionUtil.method(-2792064387269461773L, key);
                    Object candidate;
                    try {
                        candidate = method.invoke(null, args);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    args = ReflectionUtil.args(p);
                    // The candidate is combined with p by a final call whose BigInteger is
                    // returned; the fallback draw ends with this same call.
                    method = ReflectionUtil.method(-2402127467218578524L, key);
                    try {
                        return (BigInteger) method.invoke(candidate, args);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                // current is reset, so attempt below counts draws from zero.
                current = 0;
            }
            // attempt rises only when a draw is rejected, so reaching 1000 means 1000 rejected
            // draws in a row.
            int attempt = current;
            // Up to 1000 random draws, then a single fallback draw.
            search:
            while (true) {
                // value holds the bit count source for a normal draw and, in the fallback, the
                // result of the two-operand call on factorRange.
                Object value = null;
                boolean fallback;
                if (attempt < 1000) {
                    args = ReflectionUtil.noArgs();
                    method = ReflectionUtil.method(-2402242984420096077L, key);
                    try {
                        // The bit count is read from factorRange again on every attempt rather
                        // than reusing bound.
                        value = method.invoke(factorRange, args);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    fallback = false;
                } else {
                    fallback = true;
                }
                while (true) {
                    int bits;
                    chosen:
                    {
                        // fallback chooses the draw: a bit count from factorRange followed by
                        // acceptance tests, or one draw from the fallback value that is returned
                        // without testing.
                        if (!fallback) {
                            int bitCount = (Integer) value;
                            // Every draw calls a static method with randomKey, the bit count and
                            // rng and expects a BigInteger back.
                            args = ReflectionUtil.args(randomKey, bitCount, rng);
                            method = ReflectionUtil.method(-2791336864073377946L, key);
                            BigInteger randomValue;
                            try {
                                randomValue = (BigInteger) method.invoke(null, args);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            int flag = state;
                            // With key >= 0 and state == 0 the draw is tested: it is returned only
                            // when the comparison call against p gives a non-negative result and
                            // the one against factorRange gives a non-positive result.
                            if (key >= 0L) {
                                if (flag == 0) {
                                    args = ReflectionUtil.args(p);
                                    method = ReflectionUtil.method(-2403066707863396574L, key);
                                    try {
                                        bits = (Integer) method.invoke(randomValue, args);
                                    } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                    }
                                    if (state != 0) {
                                        break chosen;
                                    }
                                    if (bits >= 0) {
                                        if (state != 0) {
                                            return randomValue;
                                        }
                                        args = ReflectionUtil.args(factorRange);
                                        method = ReflectionUtil.method(-2403066707863396574L, key);
                                        int upper;
                                        try {
                                            upper = (Integer) method.invoke(randomValue, args);
                                        } catch (InvocationTargetException e) {
                                            throw e.getTargetException();
                                        }
                                        if (upper <= 0) {
                                            return randomValue;
                                        }
                                    }
                                    // A rejected draw is counted; flag is still 0, so the code
                                    // below continues search with the next attempt.
                                    attempt++;
                                }
                                flag = state;
                            }
                            if (flag != 0) {
                                fallback = true;
                                continue;
                            }
                            // Returns to the attempt check, where attempt 1000 switches to the
                            // fallback.
                            continue search;
                        }
                        // Fallback: the two-operand call on factorRange with p gives a value, and
                        // the no-argument Integer call on it minus one is the bit count of the
                        // last draw; a result of 10, for example, means a 9-bit draw.
                        args = ReflectionUtil.args(p);
                        method = ReflectionUtil.method(-2792154650843494299L, key);
                        try {
                            value = method.invoke(factorRange, args);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        if (key <= 0L) {
                            fallback = false;
                            continue;
                        }
                        args = ReflectionUtil.noArgs();
                        method = ReflectionUtil.method(-2402242984420096077L, key);
                        try {
                            bits = (Integer) method.invoke(value, args) - 1;
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    }
                    args = ReflectionUtil.args(randomKey, bits, rng);
                    method = ReflectionUtil.method(-2791336864073377946L, key);
                    Object result;
                    try {
                        result = method.invoke(null, args);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    args = ReflectionUtil.args(p);
                    method = ReflectionUtil.method(-2402127467218578524L, key);
                    try {
                        return (BigInteger) method.invoke(result, args);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
            }
        } catch (Throwable thrown) {
            // Unwrapped target exceptions and any other Throwable leave unchecked, keeping their
            // original type.
            throw rethrow(thrown);
        }
    }

    /**
     * Combines {@code N} and {@code R} word-wise through reflective calls.
     *
     * @param N The first operand
     * @param keyHigh The upper part of the call key
     * @param keyMid The middle part of the call key
     * @param R The second operand
     * @param keyLow The lower part of the call key
     * @return The combined value
     */
    public static BigInteger generatePrime(BigInteger N, short keyHigh, int keyMid, BigInteger R, int keyLow) {
        try {
            // other starts as R, may be replaced by a call on R with N, and is what gets converted
            // into the second array.
            Object other = R;
            // Reassembles the call key from its three parts.
            long key = (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48;
            // Derived keys are split the way key was built: bits 48 to 63, 16 to 47 and 0 to 15.
            // keyHigh 1, keyMid 2 and keyLow 3 give key 0x0001000000020003, and splitting that
            // value yields 1, 2 and 3 again. Only the low 16 bits of keyLow count, so 0x12345
            // contributes 0x2345.
            long arrayKey = key ^ 0x4020e02b9d8dL;
            int arrayKeyHigh = (int) (arrayKey >>> 48);
            int arrayKeyMid = (int) (arrayKey << 16 >>> 32);
            int arrayKeyLow = (int) (arrayKey << 48 >>> 48);
            // checkKey goes only to the check call and resultKey only to the final construction
            // call, each derived from key by its own XOR constant.
            long checkKey = key ^ 0x40e7bc0b2881L;
            int checkKeyHigh = (int) (checkKey >>> 48);
            int checkKeyMid = (int) (checkKey << 16 >>> 32);
            int checkKeyLow = (int) (checkKey << 48 >>> 48);
            long resultKey = key ^ 0x1977eb6dc429L;
            // mode and the signs of keyHigh, keyMid and keyLow steer the labelled blocks below;
            // the comments follow keyHigh >= 0, keyMid > 0 and mode != 0.
            int mode = ConsentRequest.mode();
            Object[] args;
            Method method;
            int size;
            done:
            {
                measured:
                {
                    Object adjusted;
                    replaced:
                    {
                        compared:
                        {
                            int flag;
                            checked:
                            {
                                lower:
                                {
                                    odd:
                                    {
                                        // A Boolean call on N with argument 0 is mapped to 1 or 0;
                                        // on the followed path a false result throws
                                        // IllegalArgumentException.
                                        args = ReflectionUtil.args(0);
                                        method = ReflectionUtil.method(-2824345524798087979L, key);
                                        try {
                                            size = ((Boolean) method.invoke(N, args)).booleanValue() ? 1 : 0;
                                        } catch (InvocationTargetException e) {
                                            throw e.getTargetException();
                                        }
                                        flag = mode;
                                        if (keyHigh < 0) {
                                            break checked;
                                        }
                                        if (flag == 0) {
                                            break lower;
                                        }
                                        if (size != 0) {
                                            break odd;
                                        }
                                        throw new IllegalArgumentException(decodeString(1585291650 + (char) -25960,
                                                1585291650 + (char) -10198, (int) key));
                                    }
                                    // break odd lands here: size becomes the Integer from a
                                    // no-argument call on N.
                                    args = ReflectionUtil.noArgs();
                                    method = ReflectionUtil.method(-2317737339338296114L, key);
                                    try {
                                        size = (Integer) method.invoke(N, args);
                                    } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                    }
                                }
                                if (keyMid < 0) {
                                    break compared;
                                }
                                flag = mode;
                            }
                            if (flag == 0) {
                                break compared;
                            }
                            // That Integer must be exactly 1; any other value throws
                            // ArithmeticException with a decoded message.
                            if (size != 1) {
                                throw new ArithmeticException(decodeString(1585291650 + (char) -25961,
                                        1585291650 + (char) -10040, (int) key));
                            }
                            adjusted = other;
                            if (keyMid >= 0) {
                                if (mode == 0) {
                                    break replaced;
                                }
                                // The same no-argument call is made on R, and its Integer becomes
                                // size.
                                args = ReflectionUtil.noArgs();
                                method = ReflectionUtil.method(-2317737339338296114L, key);
                                try {
                                    adjusted = method.invoke(adjusted, args);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                            }
                            size = (Integer) adjusted;
                        }
                        reduce:
                        {
                            // A negative result for R sends it straight to the replacement below;
                            // otherwise R is measured again with a different no-argument call, id
                            // -2827521021731716648L.
                            if (keyMid > 0) {
                                if (size < 0) {
                                    break reduce;
                                }
                                args = ReflectionUtil.noArgs();
                                method = ReflectionUtil.method(-2827521021731716648L, key);
                                try {
                                    size = (Integer) method.invoke(other, args);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                            }
                            if (mode == 0) {
                                break done;
                            }
                            // N measured the same way is the limit: R measuring 300 against N's
                            // 256 is replaced, while 200 leaves measured with R unchanged.
                            args = ReflectionUtil.noArgs();
                            method = ReflectionUtil.method(-2827521021731716648L, key);
                            int limitSize;
                            try {
                                limitSize = (Integer) method.invoke(N, args);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            if (size > limitSize) {
                                break reduce;
                            }
                            break measured;
                        }
                        // Replacement: a call on R with N gives the BigInteger that serves as
                        // other from here on.
                        args = ReflectionUtil.args(N);
                        method = ReflectionUtil.method(-2824501867324389795L, key);
                        try {
                            adjusted = (BigInteger) method.invoke(other, args);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    }
                    other = adjusted;
                }
                // Both ways into this line end with size set to N's measure, which becomes the
                // word count for both conversions.
                args = ReflectionUtil.noArgs();
                method = ReflectionUtil.method(-2827521021731716648L, key);
                try {
                    size = (Integer) method.invoke(N, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            // N and other are converted with the same count and the same array key parts, so both
            // arrays are built under identical settings.
            int count = size;
            args = ReflectionUtil.args(count, (short) arrayKeyHigh, N, arrayKeyMid, arrayKeyLow);
            method = ReflectionUtil.method(-2317702989525809310L, key);
            int[] first;
            try {
                first = (int[]) method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            args = ReflectionUtil.args(count, (short) arrayKeyHigh, other, arrayKeyMid, arrayKeyLow);
            method = ReflectionUtil.method(-2317702989525809310L, key);
            int[] second;
            try {
                second = (int[]) method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The buffer is sized from N's array, and it becomes the result words when the check
            // succeeds.
            int length = first.length;
            args = ReflectionUtil.args(length);
            method = ReflectionUtil.method(-2365931238588625365L, key);
            int[] buffer;
            try {
                buffer = (int[]) method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            int resultLength = 0;
            int[] resultWords = first;
            // Only with keyHigh >= 0 and mode != 0 is the check made; otherwise resultLength stays
            // 0 and N's array is passed on as resultWords.
            if (keyHigh >= 0 && mode != 0) {
                args = ReflectionUtil.args(resultWords, (short) checkKeyHigh, second, buffer, checkKeyMid, checkKeyLow);
                method = ReflectionUtil.method(-2365845113548524263L, key);
                int check;
                try {
                    check = (Integer) method.invoke(null, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // resultLength is still 0 here, so ArithmeticException is thrown exactly when the
                // check call returns 0; any other value makes the full-length buffer the result
                // words.
                if (resultLength == check) {
                    throw new ArithmeticException(decodeString(1585291650 + (char) -25962, -1585291650 + -(char) -31278,
                            (int) key));
                }
                resultLength = length;
                resultWords = buffer;
            }
            // A static call builds the returned BigInteger from the length, resultKey and the
            // chosen words.
            args = ReflectionUtil.args(resultLength, resultKey, resultWords);
            method = ReflectionUtil.method(-2365776125885040102L, key);
            BigInteger result;
            try {
                result = (BigInteger) method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            int contextSize = mode;
            // With keyLow >= 0 and mode != 0 the result returns at once; otherwise
            // ClientContext.consume gets an int array of length 4, or of length mode when keyLow
            // is negative, where a negative mode would throw NegativeArraySizeException.
            if (keyLow >= 0) {
                if (contextSize != 0) {
                    return result;
                }
                contextSize = 4;
            }
            ClientContext.consume(new int[contextSize]);
            return result;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Checks {@code N} against {@code R} word-wise through reflective calls.
     *
     * @param keyHigh The upper part of the call key
     * @param N The number to test
     * @param keyMid The middle part of the call key
     * @param R The second operand
     * @param keyLow The lower part of the call key
     * @return The result of the check
     */
    public static boolean isProbablePrime(short keyHigh, BigInteger N, int keyMid, BigInteger R, int keyLow) {
        try {
            // other starts as R and may be replaced by a call on R with N before both are
            // converted.
            Object other = R;
            // Reassembles the call key from its three parts.
            long key = (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48;
            // Split like the keys in generatePrime; compareKey is passed whole to the final
            // comparison call. Here keyHigh is the first parameter, unlike generatePrime, so each
            // call site must follow its own signature.
            long arrayKey = key ^ 0x71aecd62c9d6L;
            int arrayKeyHigh = (int) (arrayKey >>> 48);
            int arrayKeyMid = (int) (arrayKey << 16 >>> 32);
            int arrayKeyLow = (int) (arrayKey << 48 >>> 48);
            long compareKey = key ^ 0x2a4e375a367bL;
            // state and the key-part signs steer the blocks below; the comments follow keyMid > 0,
            // keyLow > 0, keyHigh >= 0 and state == 0.
            int state = ConsentRequest.state();
            Object[] args;
            Method method;
            int size;
            int flag;
            stateChecked:
            {
                stateRead:
                {
                    compared:
                    {
                        Object adjusted;
                        replaced:
                        {
                            checked:
                            {
                                int current;
                                lower:
                                {
                                    measured:
                                    {
                                        odd:
                                        {
                                            // A Boolean call on N with 0 is mapped to 1 or 0; on
                                            // the followed path false throws
                                            // IllegalArgumentException.
                                            args = ReflectionUtil.args(0);
                                            method = ReflectionUtil.method(-8316220811744950130L, key);
                                            try {
                                                size = ((Boolean) method.invoke(N, args)).booleanValue() ? 1 : 0;
                                            } catch (InvocationTargetException e) {
                                                throw e.getTargetException();
                                            }
                                            current = state;
                                            if (keyMid <= 0) {
                                                break lower;
                                            }
                                            if (current != 0) {
                                                break measured;
                                            }
                                            if (size != 0) {
                                                break odd;
                                            }
                                            throw new IllegalArgumentException(decodeString(1933020360 - 9348,
                                                    1933020360 - 19565, (int) key));
                                        }
                                        // break odd lands here: size becomes the Integer from a
                                        // no-argument call on N.
                                        args = ReflectionUtil.noArgs();
                                        method = ReflectionUtil.method(-8390611115379416939L, key);
                                        try {
                                            size = (Integer) method.invoke(N, args);
                                        } catch (InvocationTargetException e) {
                                            throw e.getTargetException();
                                        }
                                    }
                                    if (keyLow <= 0) {
                                        break checked;
                                    }
                                    current = state;
                                }
                                if (current != 0) {
                                    break checked;
                                }
                                // That Integer must be exactly 1, or ArithmeticException is
                                // thrown.
                                if (size != 1) {
                                    throw new ArithmeticException(decodeString(1933020360 - 9347,
                                            -1933020360 - -(char) -31301, (int) key));
                                }
                                adjusted = other;
                                if (keyHigh >= 0) {
                                    if (state != 0) {
                                        break replaced;
                                    }
                                    // The same no-argument call on R gives the Integer that
                                    // becomes size.
                                    args = ReflectionUtil.noArgs();
                                    method = ReflectionUtil.method(-8390611115379416939L, key);
                                    try {
                                        adjusted = method.invoke(adjusted, args);
                                    } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                    }
                                }
                                size = (Integer) adjusted;
                            }
                            reduce:
                            {
                                // A negative value for R forces replacement; otherwise R is
                                // measured by a second no-argument call, and N measured the same
                                // way is the limit.
                                if (keyLow > 0) {
                                    if (size < 0) {
                                        break reduce;
                                    }
                                    args = ReflectionUtil.noArgs();
                                    method = ReflectionUtil.method(-8315455727280712317L, key);
                                    try {
                                        size = (Integer) method.invoke(other, args);
                                    } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                    }
                                }
                                flag = state;
                                if (keyHigh < 0) {
                                    break stateChecked;
                                }
                                if (flag != 0) {
                                    break stateRead;
                                }
                                args = ReflectionUtil.noArgs();
                                method = ReflectionUtil.method(-8315455727280712317L, key);
                                int limitSize;
                                try {
                                    limitSize = (Integer) method.invoke(N, args);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                // R measuring more than N goes through the replacement call with
                                // N; otherwise compared exits with R as it is.
                                if (size > limitSize) {
                                    break reduce;
                                }
                                break compared;
                            }
                            args = ReflectionUtil.args(N);
                            method = ReflectionUtil.method(-8316341970796899834L, key);
                            try {
                                adjusted = (BigInteger) method.invoke(other, args);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                        }
                        other = adjusted;
                    }
                    // other is then tested by a Boolean call whose argument is a static field
                    // value read with get(null).
                    args = ReflectionUtil.args(ReflectionUtil.field(-8398899145987985923L, key).get(null));
                    method = ReflectionUtil.method(-8315912537996137948L, key);
                    try {
                        size = ((Boolean) method.invoke(other, args)).booleanValue() ? 1 : 0;
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                flag = state;
            }
            counted:
            {
                if (flag != 0) {
                    break counted;
                }
                // A true test returns true at once, skipping the array conversions.
                if (size != 0) {
                    return true;
                }
                // Otherwise N's measure becomes the word count for converting N and other with the
                // same key parts.
                args = ReflectionUtil.noArgs();
                method = ReflectionUtil.method(-8315455727280712317L, key);
                try {
                    size = (Integer) method.invoke(N, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            int count = size;
            args = ReflectionUtil.args(count, (short) arrayKeyHigh, N, arrayKeyMid, arrayKeyLow);
            method = ReflectionUtil.method(-8390508578674486471L, key);
            int[] first;
            try {
                first = (int[]) method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            args = ReflectionUtil.args(count, (short) arrayKeyHigh, other, arrayKeyMid, arrayKeyLow);
            method = ReflectionUtil.method(-8390508578674486471L, key);
            int[] second;
            try {
                second = (int[]) method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The final static call gets both arrays and compareKey; its Boolean is the method's
            // result, and a null would throw NullPointerException on unboxing.
            args = ReflectionUtil.args(first, compareKey, second);
            method = ReflectionUtil.method(-8398826995633011110L, key);
            try {
                return (Boolean) method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Generates a non-negative random BigInteger of up to the given number of bits.
     */
    public static BigInteger randomBigInteger(long key, int bits, SecureRandom random) {
        try {
            // The callee gets a key derived from key by XOR, the bit count and random, and must
            // return a byte array.
            Object[] args = ReflectionUtil.args(key ^ 0x6c2c657b08cL, bits, random);
            Method method = ReflectionUtil.method(5505436051996311996L, key);
            byte[] bytes;
            try {
                bytes = (byte[]) method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Signum 1 reads the bytes as a big-endian magnitude, so the result is never negative:
            // {0x01, 0x00} gives 256 and an empty array gives zero.
            return new BigInteger(1, bytes);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Generates random bytes holding the given number of bits; surplus high bits are cleared.
     */
    private static byte[] randomBytes(long key, int bits, SecureRandom random) throws IllegalArgumentException {
        try {
            // mode and the sign of key decide how bits become a byte count; with key > 0 and mode
            // != 0 it is bits rounded up to whole bytes.
            int mode = ConsentRequest.mode();
            int length = bits;
            if (key > 0L) {
                int divisor = 1;
                if (mode != 0) {
                    // That path rejects a bit count below 1 with IllegalArgumentException, so zero
                    // bits never reaches the allocation.
                    if (length < divisor) {
                        throw new IllegalArgumentException(decodeString(-127793250 + -(char) -6208,
                                -127793250 + -(char) -26455, (int) key));
                    }
                    length = bits + 7;
                    divisor = 8;
                }
                // Adding 7 before dividing by 8 rounds up: 13 bits give 20 / 8 = 2 bytes, 16 bits
                // give 23 / 8 = 2 and 17 bits give 3.
                length /= divisor;
            }
            int byteCount = length;
            byte[] bytes = new byte[byteCount];
            Object[] args = ReflectionUtil.args(bytes);
            // The resolved method is invoked on random with the array, and the array is read
            // afterwards, so that call must fill it in place.
            Method method = ReflectionUtil.method(-272107579870278986L, key);
            try {
                method.invoke(random, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The shift is 8 * byteCount - bits: for 13 bits in 2 bytes it is 3, so the mask is
            // 31, bytes[0] keeps its low 5 bits and 13 significant bits remain. When bits is a
            // multiple of 8 the mask is 255 and nothing is cleared; bytes[0] is the most
            // significant byte.
            bytes[0] &= (byte) (255 >>> 8 * byteCount - bits);
            return bytes;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    private static IllegalArgumentException unwrap(IllegalArgumentException e) {
        return e;
    }

    private static String decodeString(int index, int seed, int key) {
        // The slot is the low 16 bits of index ^ key ^ 0xffffe7b1; callers must pass values that
        // land on 0 to 7, the size of both arrays, or the access throws
        // ArrayIndexOutOfBoundsException.
        int slot = (index ^ key ^ 0xffffe7b1) & 0xffff;
        // Null means this slot has not been decoded; later calls return the cached interned text
        // without recomputing it.
        if (decodedStrings[slot] == null) {
            char[] chars = encodedStrings[slot].toCharArray();
            // The low byte of the first encoded character picks shift from a table that has a case
            // for every value 0 to 255, so shift is always reassigned.
            int shift = chars[0] & 0xff;
            switch (shift) {
                case 0:
                    shift = 54;
                    break;
                case 1:
                    shift = 103;
                    break;
                case 2:
                    shift = 133;
                    break;
                case 3:
                    shift = 137;
                    break;
                case 4:
                    shift = 49;
                    break;
                case 5:
                    shift = 33;
                    break;
                case 6:
                    shift = 88;
                    break;
                case 7:
                    shift = 187;
                    break;
                case 8:
                    shift = 91;
                    break;
                case 9:
                    shift = 167;
                    break;
                case 10:
                    shift = 226;
                    break;
                case 11:
                    shift = 61;
                    break;
                case 12:
                    shift = 98;
                    break;
                case 13:
                    shift = 108;
                    break;
                case 14:
                    shift = 30;
                    break;
                case 15:
                    shift = 150;
                    break;
                case 16:
                    shift = 31;
                    break;
                case 17:
                    shift = 4;
                    break;
                case 18:
                    shift = 141;
                    break;
                case 19:
                    shift = 149;
                    break;
                case 20:
                    shift = 99;
                    break;
                case 21:
                    shift = 43;
                    break;
                case 22:
                    shift = 139;
                    break;
                case 23:
                    shift = 14;
                    break;
                case 24:
                    shift = 38;
                    break;
                case 25:
                    shift = 2;
                    break;
                case 26:
                    shift = 242;
                    break;
                case 27:
                    shift = 84;
                    break;
                case 28:
                    shift = 214;
                    break;
                case 29:
                    shift = 10;
                    break;
                case 30:
                    shift = 132;
                    break;
                case 31:
                    shift = 58;
                    break;
                case 32:
                    shift = 77;
                    break;
                case 33:
                    shift = 243;
                    break;
                case 34:
                    shift = 140;
                    break;
                case 35:
                    shift = 239;
                    break;
                case 36:
                    shift = 116;
                    break;
                case 37:
                    shift = 159;
                    break;
                case 38:
                    shift = 96;
                    break;
                case 39:
                    shift = 71;
                    break;
                case 40:
                    shift = 37;
                    break;
                case 41:
                    shift = 74;
                    break;
                case 42:
                    shift = 85;
                    break;
                case 43:
                    shift = 105;
                    break;
                case 44:
                    shift = 114;
                    break;
                case 45:
                    shift = 8;
                    break;
                case 46:
                    shift = 249;
                    break;
                case 47:
                    shift = 142;
                    break;
                case 48:
                    shift = 244;
                    break;
                case 49:
                    shift = 222;
                    break;
                case 50:
                    shift = 147;
                    break;
                case 51:
                    shift = 171;
                    break;
                case 52:
                    shift = 160;
                    break;
                case 53:
                    shift = 186;
                    break;
                case 54:
                    shift = 145;
                    break;
                case 55:
                    shift = 17;
                    break;
                case 56:
                    shift = 79;
                    break;
                case 57:
                    shift = 201;
                    break;
                case 58:
                    shift = 158;
                    break;
                case 59:
                    shift = 183;
                    break;
                case 60:
                    shift = 230;
                    break;
                case 61:
                    shift = 211;
                    break;
                case 62:
                    shift = 204;
                    break;
                case 63:
                    shift = 216;
                    break;
                case 64:
                    shift = 35;
                    break;
                case 65:
                    shift = 46;
                    break;
                case 66:
                    shift = 73;
                    break;
                case 67:
                    shift = 131;
                    break;
                case 68:
                    shift = 51;
                    break;
                case 69:
                    shift = 90;
                    break;
                case 70:
                    shift = 199;
                    break;
                case 71:
                    shift = 94;
                    break;
                case 72:
                    shift = 36;
                    break;
                case 73:
                    shift = 198;
                    break;
                case 74:
                    shift = 217;
                    break;
                case 75:
                    shift = 110;
                    break;
                case 76:
                    shift = 218;
                    break;
                case 77:
                    shift = 27;
                    break;
                case 78:
                    shift = 115;
                    break;
                case 79:
                    shift = 107;
                    break;
                case 80:
                    shift = 221;
                    break;
                case 81:
                    shift = 207;
                    break;
                case 82:
                    shift = 64;
                    break;
                case 83:
                    shift = 190;
                    break;
                case 84:
                    shift = 246;
                    break;
                case 85:
                    shift = 253;
                    break;
                case 86:
                    shift = 252;
                    break;
                case 87:
                    shift = 20;
                    break;
                case 88:
                    shift = 9;
                    break;
                case 89:
                    shift = 120;
                    break;
                case 90:
                    shift = 21;
                    break;
                case 91:
                    shift = 136;
                    break;
                case 92:
                    shift = 3;
                    break;
                case 93:
                    shift = 162;
                    break;
                case 94:
                    shift = 143;
                    break;
                case 95:
                    shift = 48;
                    break;
                case 96:
                    shift = 232;
                    break;
                case 97:
                    shift = 205;
                    break;
                case 98:
                    shift = 80;
                    break;
                case 99:
                    shift = 47;
                    break;
                case 100:
                    shift = 19;
                    break;
                case 101:
                    shift = 63;
                    break;
                case 102:
                    shift = 180;
                    break;
                case 103:
                    shift = 134;
                    break;
                case 104:
                    shift = 65;
                    break;
                case 105:
                    shift = 113;
                    break;
                case 106:
                    shift = 179;
                    break;
                case 107:
                    shift = 247;
                    break;
                case 108:
                    shift = 152;
                    break;
                case 109:
                    shift = 44;
                    break;
                case 110:
                    shift = 223;
                    break;
                case 111:
                    shift = 248;
                    break;
                case 112:
                    shift = 57;
                    break;
                case 113:
                    shift = 163;
                    break;
                case 114:
                    shift = 60;
                    break;
                case 115:
                    shift = 202;
                    break;
                case 116:
                    shift = 100;
                    break;
                case 117:
                    shift = 238;
                    break;
                case 118:
                    shift = 15;
                    break;
                case 119:
                    shift = 11;
                    break;
                case 120:
                    shift = 154;
                    break;
                case 121:
                    shift = 76;
                    break;
                case 122:
                    shift = 170;
                    break;
                case 123:
                    shift = 185;
                    break;
                case 124:
                    shift = 7;
                    break;
                case 125:
                    shift = 227;
                    break;
                case 126:
                    shift = 104;
                    break;
                case 127:
                    shift = 56;
                    break;
                case 128:
                    shift = 225;
                    break;
                case 129:
                    shift = 89;
                    break;
                case 130:
                    shift = 245;
                    break;
                case 131:
                    shift = 148;
                    break;
                case 132:
                    shift = 106;
                    break;
                case 133:
                    shift = 212;
                    break;
                case 134:
                    shift = 69;
                    break;
                case 135:
                    shift = 130;
                    break;
                case 136:
                    shift = 118;
                    break;
                case 137:
                    shift = 177;
                    break;
                case 138:
                    shift = 241;
                    break;
                case 139:
                    shift = 68;
                    break;
                case 140:
                    shift = 251;
                    break;
                case 141:
                    shift = 125;
                    break;
                case 142:
                    shift = 153;
                    break;
                case 143:
                    shift = 66;
                    break;
                case 144:
                    shift = 215;
                    break;
                case 145:
                    shift = 93;
                    break;
                case 146:
                    shift = 208;
                    break;
                case 147:
                    shift = 59;
                    break;
                case 148:
                    shift = 255;
                    break;
                case 149:
                    shift = 109;
                    break;
                case 150:
                    shift = 228;
                    break;
                case 151:
                    shift = 192;
                    break;
                case 152:
                    shift = 29;
                    break;
                case 153:
                    shift = 95;
                    break;
                case 154:
                    shift = 250;
                    break;
                case 155:
                    shift = 62;
                    break;
                case 156:
                    shift = 41;
                    break;
                case 157:
                    shift = 52;
                    break;
                case 158:
                    shift = 209;
                    break;
                case 159:
                    shift = 0;
                    break;
                case 160:
                    shift = 122;
                    break;
                case 161:
                    shift = 82;
                    break;
                case 162:
                    shift = 184;
                    break;
                case 163:
                    shift = 129;
                    break;
                case 164:
                    shift = 111;
                    break;
                case 165:
                    shift = 203;
                    break;
                case 166:
                    shift = 233;
                    break;
                case 167:
                    shift = 22;
                    break;
                case 168:
                    shift = 231;
                    break;
                case 169:
                    shift = 101;
                    break;
                case 170:
                    shift = 28;
                    break;
                case 171:
                    shift = 210;
                    break;
                case 172:
                    shift = 194;
                    break;
                case 173:
                    shift = 126;
                    break;
                case 174:
                    shift = 127;
                    break;
                case 175:
                    shift = 166;
                    break;
                case 176:
                    shift = 181;
                    break;
                case 177:
                    shift = 23;
                    break;
                case 178:
                    shift = 18;
                    break;
                case 179:
                    shift = 87;
                    break;
                case 180:
                    shift = 25;
                    break;
                case 181:
                    shift = 196;
                    break;
                case 182:
                    shift = 236;
                    break;
                case 183:
                    shift = 189;
                    break;
                case 184:
                    shift = 229;
                    break;
                case 185:
                    shift = 240;
                    break;
                case 186:
                    shift = 39;
                    break;
                case 187:
                    shift = 135;
                    break;
                case 188:
                    shift = 86;
                    break;
                case 189:
                    shift = 172;
                    break;
                case 190:
                    shift = 197;
                    break;
                case 191:
                    shift = 234;
                    break;
                case 192:
                    shift = 178;
                    break;
                case 193:
                    shift = 119;
                    break;
                case 194:
                    shift = 169;
                    break;
                case 195:
                    shift = 42;
                    break;
                case 196:
                    shift = 123;
                    break;
                case 197:
                    shift = 78;
                    break;
                case 198:
                    shift = 72;
                    break;
                case 199:
                    shift = 195;
                    break;
                case 200:
                    shift = 146;
                    break;
                case 201:
                    shift = 193;
                    break;
                case 202:
                    shift = 13;
                    break;
                case 203:
                    shift = 26;
                    break;
                case 204:
                    shift = 157;
                    break;
                case 205:
                    shift = 220;
                    break;
                case 206:
                    shift = 151;
                    break;
                case 207:
                    shift = 174;
                    break;
                case 208:
                    shift = 24;
                    break;
                case 209:
                    shift = 156;
                    break;
                case 210:
                    shift = 165;
                    break;
                case 211:
                    shift = 1;
                    break;
                case 212:
                    shift = 175;
                    break;
                case 213:
                    shift = 117;
                    break;
                case 214:
                    shift = 219;
                    break;
                case 215:
                    shift = 224;
                    break;
                case 216:
                    shift = 173;
                    break;
                case 217:
                    shift = 124;
                    break;
                case 218:
                    shift = 75;
                    break;
                case 219:
                    shift = 138;
                    break;
                case 220:
                    shift = 81;
                    break;
                case 221:
                    shift = 50;
                    break;
                case 222:
                    shift = 237;
                    break;
                case 223:
                    shift = 12;
                    break;
                case 224:
                    shift = 191;
                    break;
                case 225:
                    shift = 161;
                    break;
                case 226:
                    shift = 254;
                    break;
                case 227:
                    shift = 16;
                    break;
                case 228:
                    shift = 83;
                    break;
                case 229:
                    shift = 128;
                    break;
                case 230:
                    shift = 112;
                    break;
                case 231:
                    shift = 182;
                    break;
                case 232:
                    shift = 32;
                    break;
                case 233:
                    shift = 70;
                    break;
                case 234:
                    shift = 235;
                    break;
                case 235:
                    shift = 97;
                    break;
                case 236:
                    shift = 6;
                    break;
                case 237:
                    shift = 34;
                    break;
                case 238:
                    shift = 164;
                    break;
                case 239:
                    shift = 168;
                    break;
                case 240:
                    shift = 155;
                    break;
                case 241:
                    shift = 40;
                    break;
                case 242:
                    shift = 188;
                    break;
                case 243:
                    shift = 121;
                    break;
                case 244:
                    shift = 45;
                    break;
                case 245:
                    shift = 144;
                    break;
                case 246:
                    shift = 92;
                    break;
                case 247:
                    shift = 102;
                    break;
                case 248:
                    shift = 55;
                    break;
                case 249:
                    shift = 200;
                    break;
                case 250:
                    shift = 5;
                    break;
                case 251:
                    shift = 206;
                    break;
                case 252:
                    shift = 213;
                    break;
                case 253:
                    shift = 53;
                    break;
                case 254:
                    shift = 67;
                    break;
                case 255:
                    shift = 176;
                    break;
            }

            // mixed combines the caller's seed with the key; its low byte and its second byte,
            // each minus shift, give the starting masks for even and odd positions.
            int mixed = seed ^ key;
            int evenMask = (mixed & 0xff) - shift;
            // Wraps the difference into 0 to 255: a low byte of 10 with shift 30 gives -20, then
            // 236.
            if (evenMask < 0) {
                evenMask += 256;
            }

            // (mixed & 0xffff) >>> 8 isolates bits 8 to 15, the second byte.
            int oddMask = ((mixed & 0xffff) >>> 8) - shift;
            if (oddMask < 0) {
                oddMask += 256;
            }

            // Even and odd positions use separate masks; each mask advances after use by an 8-bit
            // rotation right by 3 XORed with the character just decoded, so every later mask
            // depends on the decoded text. A mask of 129, binary 10000001, rotates to 48 before
            // that XOR.
            for (int i = 0; i < chars.length; i++) {
                if (i % 2 == 0) {
                    // The first character, which chose shift above, is decoded too and stays part
                    // of the returned text.
                    chars[i] = (char) (chars[i] ^ evenMask);
                    // & 0xff keeps the mask to one byte, dropping what the left shift and a
                    // character above 255 push past bit 7.
                    evenMask = ((evenMask >>> 3 | evenMask << 5) ^ chars[i]) & 0xff;
                } else {
                    chars[i] = (char) (chars[i] ^ oddMask);
                    oddMask = ((oddMask >>> 3 | oddMask << 5) ^ chars[i]) & 0xff;
                }
            }

            // Stored interned, so every later call for this slot returns the same instance.
            decodedStrings[slot] = new String(chars).intern();
        }

        return decodedStrings[slot];
    }

    /**
     * Rethrows any throwable without declaring it.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to the type variable is unchecked and erased, so the original Throwable,
        // checked or not, is thrown unchanged. At the call sites T is inferred as
        // RuntimeException, so no checked exception needs declaring, and the return type lets
        // callers write throw rethrow(...) so the compiler sees the path end.
        throw (T) thrown;
    }

}
