/*
 * Keeps a byte array in `data` and offers hex text, hashing, comparison and conversion to other
 * `Token` types over it. Both constructors check their input only when `ControlFlags.current()`
 * returns null. The first constructor passes the array, a key taken from the cookie and a length
 * through a method looked up with `ReflectionUtil` and stores what that call returns; the second
 * stores the caller's array itself. Most other methods take a cookie (or a fixed key), use it to
 * look up a method or field through `ReflectionUtil`, and call it reflectively. Exception messages
 * come from `decrypt`, which decodes entries of the static `encryptedStrings` table on first use
 * and caches them in `decryptedStrings`. Every failure is rethrown unchecked through
 * `sneakyThrow`.
 */
package com.jetbrains.secure.codec;

import com.jetbrains.codeWithMe.model.ReflectionUtil;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public abstract class ProtectedBytes extends Token implements HexEncodable, Decodable {
    /**
     * Written only by the constructors. The second constructor stores the caller's array reference
     * as is, so later changes to that array show through. The other methods reach byte arrays
     * through `ReflectionUtil.resolveField` lookups, not through this name.
     */
    byte[] data;
    /**
     * Created once, at the end of the static initializer, from this class, `lookupKey` and 3. It
     * is package-private, so other classes in this package can reach it.
     */
    static final Lookup factory;
    /**
     * Uppercase digits indexed by nibble value, so index 0 gives '0' and index 15 gives 'F'.
     */
    private static final char[] HEX_DIGITS;
    /**
     * Holds eight slots filled in order by the static initializer; `decrypt` reads a slot only the
     * first time that slot is asked for.
     */
    private static final String[] encryptedStrings;
    /**
     * Same size as `encryptedStrings`, so one index addresses both; a null slot means that entry
     * has not been decoded yet.
     */
    private static final String[] decryptedStrings;

    static {
        // Used only as the key argument to the `Resolver` built at the end of this block.
        long lookupKey = 0xa56b671395fL ^ 0x50fa070890cfL;
        // Receives the decoded chunks in the order they appear; `count` is the next free slot.
        String[] strings = new String[8];
        int count = 0;
        String packed = "";
        int length = "".length();
        // Length of the first chunk, held as a char; the length of each later chunk is read from
        // `packed` itself.
        char chunkLength = '\u0015';
        int pos = -1;
        int seed = 110;
        boolean lastBlock = false;
        // Each pass decodes one chunk. `pos++` steps over the character that held the chunk's
        // length, so `packed` is laid out as chunk, length character, chunk, and so on.
        while (true) {
            pos++;
            char[] chars = packed.substring(pos, pos + chunkLength).toCharArray();
            int j = 0;
            do {
                int mix;
                // The key for each character is `seed` XOR one of seven mix constants chosen by
                // position mod 7, so the pattern repeats every seven characters; for example,
                // position 8 uses the same mix as position 1.
                switch (j % 7) {
                    case 0:
                        mix = 112;
                        break;
                    case 1:
                        mix = 87;
                        break;
                    case 2:
                        mix = 74;
                        break;
                    case 3:
                        mix = 56;
                        break;
                    case 4:
                        mix = 56;
                        break;
                    case 5:
                        mix = 123;
                        break;
                    default:
                        mix = 24;
                        break;
                }
                chars[j] = (char) (chars[j] ^ (seed ^ mix));
                j++;
            } while (j < chars.length);
            // Interning lets equal decoded strings share one instance; `count++` moves to the next
            // slot.
            strings[count++] = new String(chars).intern();
            // Moves `pos` past the chunk just decoded. If that lands inside `packed`, the
            // character there is the next chunk's length, and the loop's `pos++` then skips it.
            if ((pos += chunkLength) < length) {
                chunkLength = packed.charAt(pos);
                continue;
            }
            // The loop runs over two blocks: finishing the second ends it, and finishing the first
            // resets `packed`, `length`, `chunkLength`, `pos` and `seed` for the second block.
            if (lastBlock) {
                break;
            }
            // second block uses its own chunk length and seed
            lastBlock = true;
            packed = "";
            length = "".length();
            chunkLength = '0';
            pos = -1;
            seed = 61;
        }
        // The tables are assigned only after both blocks are decoded, because static final fields
        // are assigned once.
        encryptedStrings = strings;
        decryptedStrings = new String[8];
        // `factory` is created after the string tables are in place, so nothing built here sees
        // them unset.
        factory = new Resolver(ProtectedBytes.class, lookupKey, 3);
        HEX_DIGITS = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
    }

    /**
     * Builds `data` by sending the caller's array, a key derived from `cookie` and `len` through a
     * reflectively found static method. `cookie` also selects that method and feeds the message
     * lookups.
     */
    ProtectedBytes(byte[] data, long cookie, int len) {
        try {
            long key = cookie ^ 0x539f10d06d85L;
            // When flags are present, every check in this constructor is skipped and the input
            // goes straight to the reflective call.
            String[] flags = ControlFlags.current();
            if (flags == null && data == null) {
                throw new NullPointerException(decrypt(-1289990940 - -15666, 1289990940 - (char) -26690, (int) cookie));
            }
            int length = data.length;
            // validation only runs when no control flags are set
            if (flags == null) {
                // An empty array with a positive cookie is rejected unless `len` is 0.
                if (length == 0 && cookie > 0L && len != 0) {
                    throw new IllegalArgumentException(decrypt(-1289990940 - -15667, 1289990940 - (char) -21457,
                            (int) cookie));
                }
                // `&&` binds before `||`, so this reads `((length == 0 || cookie >= 0) && len > 7)
                // || len < 0`. Any negative `len` is rejected; `len` 8 is rejected for a cookie of
                // 0 or more; `len` 8 with a negative cookie and a non-empty array passes.
                if ((length == 0 || cookie >= 0L) && len > 7 || len < 0) {
                    throw new IllegalArgumentException(decrypt(-1289990940 - -15664, 1289990940 - (char) -25699,
                            (int) cookie));
                }
            }
            // The cast keeps only the low eight bits of `len`. Values 0..7 pass unchanged, while a
            // larger `len` that got through on the negative-cookie path is cut down, for example
            // 300 becomes 44.
            Object[] args = ReflectionUtil.bytesArgs(data, key, (byte) len);
            // The method is looked up from a fixed id and the cookie. It is invoked with a null
            // receiver, so the target has to be static, and its result must be a `byte[]` or the
            // cast fails.
            Method method = ReflectionUtil.resolveMethod(8591271455884732205L, cookie);
            try {
                this.data = (byte[]) method.invoke(null, args);
            } catch (InvocationTargetException e) {
                // Unwrapping hands the target method's own exception to the outer catch instead of
                // the reflective wrapper.
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            // `sneakyThrow` rethrows any `Throwable` unchanged, checked exceptions included,
            // without a throws clause on this constructor.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Checks an array whose first byte, when `asLenPrefixed` is true, gives a pad-bit count, then
     * stores the array itself.
     */
    ProtectedBytes(byte[] buffer, long cookie, boolean asLenPrefixed) {
        String[] flags = ControlFlags.current();
        // With flags present nothing is assigned, so `data` stays null for this instance.
        if (flags == null) {
            // When `asLenPrefixed` is false, no checks run and the buffer is stored as given, even
            // if it is null.
            if (asLenPrefixed) {
                if (null == buffer) {
                    throw new NullPointerException(decrypt(-115472670 - -28665, -115472670 - -29962, (int) cookie));
                }
                // Where the pad count comes from depends on the cookie's sign: the array length
                // for a negative cookie, the first byte otherwise.
                int padBits;
                if (cookie < 0L) {
                    padBits = buffer.length;
                } else {
                    if (buffer.length < 1) {
                        throw new IllegalArgumentException(decrypt(-115472670 - -28666, 115472670 - 20038,
                                (int) cookie));
                    }
                    // The `& 0xff` reads prefixes 0x80..0xFF as 128..255 rather than negative
                    // numbers.
                    padBits = buffer[0] & 0xff;
                }
                // A pad count of 0 skips the remaining checks, so a one-byte array {0} is
                // accepted.
                if (padBits > 0) {
                    if (cookie < 0L) {
                        // On the negative-cookie path the pad count equals the length, so any
                        // non-empty buffer longer than two bytes is rejected here.
                        if (buffer.length > 2) {
                            throw new IllegalArgumentException(decrypt(-115472670 - -28668, -115472670 - -28215,
                                    (int) cookie));
                        }
                    } else {
                        // A non-zero pad count needs at least one content byte after the prefix,
                        // and the count must be 0..7. For example, {3, 0xF8} passes, {3} fails the
                        // length check and {9, 0x00} fails the range check.
                        if (buffer.length < 2) {
                            throw new IllegalArgumentException(decrypt(-115472670 - -28667, 115472670 - 27374,
                                    (int) cookie));
                        }
                        if (padBits > 7) {
                            throw new IllegalArgumentException(decrypt(-115472670 - -28668, -115472670 - -28215,
                                    (int) cookie));
                        }
                    }
                }
            }
            // Stores the reference, not a copy.
            this.data = buffer;
        }
    }

    /**
     * Produces '#' followed by two hex digits per byte of an array obtained reflectively from this
     * object. `cookie` picks the method, the digit-table field and the keys.
     */
    @Override
    public String encodeHex(long cookie) throws IllegalAccessException {
        try {
            // `key` goes to the reflective call; `key2` is used only if that call fails with an
            // `IOException`.
            long key = cookie ^ 0x1c897e83afc6L;
            long key2 = cookie ^ 0x4dc7a2a21562L;
            String[] flags = ControlFlags.current();
            byte[] bytes;
            try {
                Object[] args = ReflectionUtil.keyArgs(key);
                Method method = ReflectionUtil.resolveMethod(3946826209698296869L, cookie);
                try {
                    // A non-null receiver means this call targets an instance method of this
                    // object.
                    bytes = (byte[]) method.invoke(this, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            } catch (IOException e) {
                throw new EncodingException(key2, decrypt(1475979270 + 9192, 1475979270 + 19504, (int) cookie)
                        + e.getMessage(), e);
            }
            // Capacity is one '#' plus two characters per byte; for example, three bytes give 7.
            StringBuffer buffer = new StringBuffer(1 + bytes.length * 2);
            // The '#' comes before any digits, so an empty array yields just "#".
            buffer.append('#');
            int i = 0;
            while (i != bytes.length) {
                byte b = bytes[i];
                // `b` widens to an int with sign extension; `>>> 4` then `& 0xf` still yields the
                // high nibble. For example, (byte) 0xA7 is -89, becoming 0xFFFFFFA7, then
                // 0x0FFFFFFA, then 10. The digit table is read from a static field on every
                // lookup.
                buffer.append(((char[]) ReflectionUtil.resolveField(3946755582182331413L, cookie).get(null))[b >>> 4
                        & 0xf]);
                // For a cookie of 0 or more the low nibble is appended too (7 for 0xA7) and the
                // index moves on; when flags are present, the loop stops after the first byte.
                if (cookie >= 0L) {
                    buffer.append(((char[]) ReflectionUtil.resolveField(3946755582182331413L, cookie).get(null))[b
                            & 0xf]);
                    if (flags != null) {
                        break;
                    }
                    i++;
                } else if (flags != null) {
                    // neither index nor result can advance on this path
                    while (true) {
                    }
                }
            }
            return buffer.toString();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Delegates entirely to a reflectively found instance method. The fixed key selects the
     * method, and the key XOR a constant is what gets passed to it.
     */
    @Override
    public String toString() {
        try {
            long key = 91554484081053L;
            Object[] args = ReflectionUtil.keyArgs(key ^ 0x23a318866222L);
            Method method = ReflectionUtil.resolveMethod(6117681151755030551L, key);
            try {
                return (String) method.invoke(this, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Hashes every byte before the last one with a reflectively found static method, then mixes in
     * the last byte with its pad bits cleared.
     */
    @Override
    public int hashCode() {
        try {
            long key = 93050607074161L;
            long mkey = key ^ 0x35e186e3b0fbL;
            String[] flags = ControlFlags.current();
            int len;
            // With flags present, the shift comes from `length & 2`, so it is either 0 or 2.
            if (flags != null) {
                len = ((byte[]) ReflectionUtil.resolveField(9082137006316628164L, key).get(this)).length & 2;
            } else {
                // Arrays shorter than two bytes hash to 1, before any index into the array is
                // made.
                if (((byte[]) ReflectionUtil.resolveField(9082137006316628164L, key).get(this)).length < 2) {
                    return 1;
                }
                // The first byte, read unsigned, is the pad count used to shift the mask below.
                len = ((byte[]) ReflectionUtil.resolveField(9082137006316628164L, key).get(this))[0] & 255;
            }
            int last = ((byte[]) ReflectionUtil.resolveField(9082137006316628164L, key).get(this)).length - 1;
            // `<<` binds before `&`, so the mask is `255 << len`. For {3, 0x01, 0xFF}: `len` is 3,
            // the mask is 0x7F8, and the byte -1 masked gives 0x7F8, which casts to (byte) 0xF8 =
            // -8, clearing the three low pad bits.
            byte tail = (byte) (((byte[]) ReflectionUtil.resolveField(9082137006316628164L, key).get(this))[last]
                    & 255 << len);
            // The call receives the whole array along with 0, `last` and `mkey`; `mkey` is the
            // fixed key XOR a constant.
            Object[] args = ReflectionUtil.rangeArgs(
                    (byte[]) ReflectionUtil.resolveField(9082137006316628164L, key).get(this), 0, last, mkey);
            Method method = ReflectionUtil.resolveMethod(9082321559813862121L, key);
            int hash;
            try {
                // The reflective result is an `Integer` that is unboxed; a null result here would
                // throw a `NullPointerException`.
                hash = (Integer) method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // `hash * 257` wraps on int overflow, and `tail` is sign-extended before the XOR. For
            // example, `hash` 5 and `tail` -8 give 1285 ^ 0xFFFFFFF8 = -1283.
            return hash * 257 ^ tail;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Compares byte content with another `Token`. `cookie` picks the field lookup and also decides
     * whether lengths must match and whether the last byte is masked.
     */
    @Override
    boolean matches(Token obj, long cookie) {
        try {
            String[] flags = ControlFlags.current();
            // When flags are absent, a non-`ProtectedBytes` argument returns false before the
            // cast, so no `ClassCastException` arises on that path.
            if (flags == null && !(obj instanceof ProtectedBytes)) {
                return false;
            }
            ProtectedBytes that = (ProtectedBytes) obj;
            // The same field id and cookie read the array from both objects, so both sides are
            // compared through the same field.
            byte[] b = (byte[]) ReflectionUtil.resolveField(5842340518093948890L, cookie).get(this);
            byte[] them = (byte[]) ReflectionUtil.resolveField(5842340518093948890L, cookie).get(that);
            int baseLen = b.length;
            int tail;
            if (flags != null) {
                tail = them.length - baseLen;
            } else {
                // A positive cookie needs equal lengths. A one-byte array holds only the prefix
                // byte, and it returns true without comparing that byte.
                if (cookie > 0L) {
                    if (them.length != baseLen) {
                        return false;
                    }
                    if (baseLen == 1) {
                        return true;
                    }
                } else if (them.length == baseLen) {
                    return true;
                }
                // `tail` is the index of the last byte. The loop compares bytes 0 through `tail -
                // 1`, the prefix byte included, so differing pad counts give false.
                tail = baseLen - 1;
            }
            for (int i = 0; i < tail; i++) {
                byte m = b[i];
                if (flags != null) {
                    return (m & 1) != 0;
                }
                if (m != them[i]) {
                    return false;
                }
            }
            // The pad count comes from this side only; on the positive-cookie path the loop has
            // already found both prefix bytes equal.
            int padBits = b[0] & 0xff;
            byte mine = b[tail];
            // a byte never equals 255, so this path always fails
            if (flags == null && cookie <= 0L) {
                return false;
            }
            int mask = 255;
            // Only a positive cookie shifts the mask. Java uses only the low five bits of an int
            // shift count, though the second constructor limits checked prefixes to 0..7.
            if (cookie > 0L) {
                mask <<= padBits;
            }
            byte masked = (byte) (mine & mask);
            // The other side is always masked with `255 << padBits`, whatever the cookie.
            byte theirs = (byte) (them[tail] & 255 << padBits);
            if (flags != null) {
                return (masked & 1) != 0;
            }
            // Example: {3, 0x12, 0xF8} against {3, 0x12, 0xFF}. The lengths match, bytes 0 and 1
            // match, and with mask 0x7F8 both last bytes become (byte) 0xF8, so the result is
            // true.
            return masked == theirs;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Builds a `Segment` over this object's array, with three numbers sliced from `cookie` XOR a
     * constant.
     */
    @Override
    Token derive(long cookie) {
        try {
            // the derived key packs the short, int and int arguments
            long key = cookie ^ 0x45e1a3e728dcL;
            // The high 16 bits become the short, bits 16..47 become the first int and the low 16
            // bits the second. For example, 0x0001_2345_6789_ABCD gives 0x0001, 0x23456789 and
            // 0xABCD.
            return new Segment((short) (key >>> 48),
                    (byte[]) ReflectionUtil.resolveField(-243108172880205202L, cookie).get(this),
                    (int) (key << 16 >>> 32), false, (int) (key << 48 >>> 48));
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    Token wrap(long key) {
        try {
            return new Blob(key ^ 0x78b9ce41af2bL,
                    (byte[]) ReflectionUtil.resolveField(9216697029717109030L, key).get(this), false);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Returns the decoded message for a slot, decoding and caching it on the first request. The
     * slot comes from `id` and `key`, and `seed` with `key` sets the starting keystream.
     */
    private static String decrypt(int id, int seed, int key) {
        // The slot index is the low 16 bits of `id ^ key ^ 0xfffff856`; the same `id` and `key`
        // always reach the same slot, and so the cached string.
        int index = (id ^ key ^ 0xfffff856) & 0xffff;
        // Decoding happens only while the slot is empty; afterwards the interned string is
        // returned as is.
        if (decryptedStrings[index] == null) {
            char[] chars = encryptedStrings[index].toCharArray();
            int shift;
            // The shift is chosen from this 256-way table by the low byte of the stored string's
            // first character.
            switch (chars[0] & 0xff) {
                case 0:
                    shift = 120;
                    break;
                case 1:
                    shift = 9;
                    break;
                case 2:
                    shift = 181;
                    break;
                case 3:
                    shift = 86;
                    break;
                case 4:
                    shift = 131;
                    break;
                case 5:
                    shift = 162;
                    break;
                case 6:
                    shift = 201;
                    break;
                case 7:
                    shift = 64;
                    break;
                case 8:
                    shift = 152;
                    break;
                case 9:
                    shift = 164;
                    break;
                case 10:
                    shift = 169;
                    break;
                case 11:
                    shift = 119;
                    break;
                case 12:
                    shift = 41;
                    break;
                case 13:
                    shift = 29;
                    break;
                case 14:
                    shift = 26;
                    break;
                case 15:
                    shift = 233;
                    break;
                case 16:
                    shift = 227;
                    break;
                case 17:
                    shift = 48;
                    break;
                case 18:
                    shift = 32;
                    break;
                case 19:
                    shift = 33;
                    break;
                case 20:
                    shift = 150;
                    break;
                case 21:
                    shift = 24;
                    break;
                case 22:
                    shift = 91;
                    break;
                case 23:
                    shift = 47;
                    break;
                case 24:
                    shift = 176;
                    break;
                case 25:
                    shift = 104;
                    break;
                case 26:
                    shift = 96;
                    break;
                case 27:
                    shift = 188;
                    break;
                case 28:
                    shift = 2;
                    break;
                case 29:
                    shift = 148;
                    break;
                case 30:
                    shift = 13;
                    break;
                case 31:
                    shift = 147;
                    break;
                case 32:
                    shift = 211;
                    break;
                case 33:
                    shift = 195;
                    break;
                case 34:
                    shift = 128;
                    break;
                case 35:
                    shift = 222;
                    break;
                case 36:
                    shift = 196;
                    break;
                case 37:
                    shift = 237;
                    break;
                case 38:
                    shift = 190;
                    break;
                case 39:
                    shift = 205;
                    break;
                case 40:
                    shift = 117;
                    break;
                case 41:
                    shift = 130;
                    break;
                case 42:
                    shift = 241;
                    break;
                case 43:
                    shift = 200;
                    break;
                case 44:
                    shift = 197;
                    break;
                case 45:
                    shift = 110;
                    break;
                case 46:
                    shift = 137;
                    break;
                case 47:
                    shift = 250;
                    break;
                case 48:
                    shift = 161;
                    break;
                case 49:
                    shift = 87;
                    break;
                case 50:
                    shift = 97;
                    break;
                case 51:
                    shift = 37;
                    break;
                case 52:
                    shift = 252;
                    break;
                case 53:
                    shift = 248;
                    break;
                case 54:
                    shift = 122;
                    break;
                case 55:
                    shift = 193;
                    break;
                case 56:
                    shift = 116;
                    break;
                case 57:
                    shift = 80;
                    break;
                case 58:
                    shift = 218;
                    break;
                case 59:
                    shift = 4;
                    break;
                case 60:
                    shift = 15;
                    break;
                case 61:
                    shift = 83;
                    break;
                case 62:
                    shift = 219;
                    break;
                case 63:
                    shift = 101;
                    break;
                case 64:
                    shift = 103;
                    break;
                case 65:
                    shift = 220;
                    break;
                case 66:
                    shift = 65;
                    break;
                case 67:
                    shift = 186;
                    break;
                case 68:
                    shift = 40;
                    break;
                case 69:
                    shift = 140;
                    break;
                case 70:
                    shift = 173;
                    break;
                case 71:
                    shift = 121;
                    break;
                case 72:
                    shift = 76;
                    break;
                case 73:
                    shift = 212;
                    break;
                case 74:
                    shift = 0;
                    break;
                case 75:
                    shift = 81;
                    break;
                case 76:
                    shift = 174;
                    break;
                case 77:
                    shift = 60;
                    break;
                case 78:
                    shift = 28;
                    break;
                case 79:
                    shift = 224;
                    break;
                case 80:
                    shift = 192;
                    break;
                case 81:
                    shift = 133;
                    break;
                case 82:
                    shift = 43;
                    break;
                case 83:
                    shift = 213;
                    break;
                case 84:
                    shift = 93;
                    break;
                case 85:
                    shift = 112;
                    break;
                case 86:
                    shift = 42;
                    break;
                case 87:
                    shift = 166;
                    break;
                case 88:
                    shift = 238;
                    break;
                case 89:
                    shift = 78;
                    break;
                case 90:
                    shift = 23;
                    break;
                case 91:
                    shift = 21;
                    break;
                case 92:
                    shift = 39;
                    break;
                case 93:
                    shift = 63;
                    break;
                case 94:
                    shift = 183;
                    break;
                case 95:
                    shift = 145;
                    break;
                case 96:
                    shift = 247;
                    break;
                case 97:
                    shift = 38;
                    break;
                case 98:
                    shift = 229;
                    break;
                case 99:
                    shift = 52;
                    break;
                case 100:
                    shift = 79;
                    break;
                case 101:
                    shift = 124;
                    break;
                case 102:
                    shift = 184;
                    break;
                case 103:
                    shift = 216;
                    break;
                case 104:
                    shift = 253;
                    break;
                case 105:
                    shift = 154;
                    break;
                case 106:
                    shift = 57;
                    break;
                case 107:
                    shift = 73;
                    break;
                case 108:
                    shift = 242;
                    break;
                case 109:
                    shift = 127;
                    break;
                case 110:
                    shift = 202;
                    break;
                case 111:
                    shift = 254;
                    break;
                case 112:
                    shift = 114;
                    break;
                case 113:
                    shift = 94;
                    break;
                case 114:
                    shift = 111;
                    break;
                case 115:
                    shift = 84;
                    break;
                case 116:
                    shift = 235;
                    break;
                case 117:
                    shift = 54;
                    break;
                case 118:
                    shift = 234;
                    break;
                case 119:
                    shift = 160;
                    break;
                case 120:
                    shift = 3;
                    break;
                case 121:
                    shift = 129;
                    break;
                case 122:
                    shift = 204;
                    break;
                case 123:
                    shift = 88;
                    break;
                case 124:
                    shift = 214;
                    break;
                case 125:
                    shift = 189;
                    break;
                case 126:
                    shift = 171;
                    break;
                case 127:
                    shift = 240;
                    break;
                case 128:
                    shift = 17;
                    break;
                case 129:
                    shift = 100;
                    break;
                case 130:
                    shift = 251;
                    break;
                case 131:
                    shift = 14;
                    break;
                case 132:
                    shift = 217;
                    break;
                case 133:
                    shift = 35;
                    break;
                case 134:
                    shift = 25;
                    break;
                case 135:
                    shift = 1;
                    break;
                case 136:
                    shift = 185;
                    break;
                case 137:
                    shift = 208;
                    break;
                case 138:
                    shift = 123;
                    break;
                case 139:
                    shift = 239;
                    break;
                case 140:
                    shift = 207;
                    break;
                case 141:
                    shift = 74;
                    break;
                case 142:
                    shift = 136;
                    break;
                case 143:
                    shift = 170;
                    break;
                case 144:
                    shift = 18;
                    break;
                case 145:
                    shift = 194;
                    break;
                case 146:
                    shift = 10;
                    break;
                case 147:
                    shift = 141;
                    break;
                case 148:
                    shift = 75;
                    break;
                case 149:
                    shift = 36;
                    break;
                case 150:
                    shift = 172;
                    break;
                case 151:
                    shift = 46;
                    break;
                case 152:
                    shift = 50;
                    break;
                case 153:
                    shift = 203;
                    break;
                case 154:
                    shift = 72;
                    break;
                case 155:
                    shift = 221;
                    break;
                case 156:
                    shift = 113;
                    break;
                case 157:
                    shift = 246;
                    break;
                case 158:
                    shift = 7;
                    break;
                case 159:
                    shift = 61;
                    break;
                case 160:
                    shift = 45;
                    break;
                case 161:
                    shift = 49;
                    break;
                case 162:
                    shift = 68;
                    break;
                case 163:
                    shift = 8;
                    break;
                case 164:
                    shift = 210;
                    break;
                case 165:
                    shift = 149;
                    break;
                case 166:
                    shift = 77;
                    break;
                case 167:
                    shift = 230;
                    break;
                case 168:
                    shift = 244;
                    break;
                case 169:
                    shift = 155;
                    break;
                case 170:
                    shift = 228;
                    break;
                case 171:
                    shift = 108;
                    break;
                case 172:
                    shift = 109;
                    break;
                case 173:
                    shift = 168;
                    break;
                case 174:
                    shift = 178;
                    break;
                case 175:
                    shift = 90;
                    break;
                case 176:
                    shift = 151;
                    break;
                case 177:
                    shift = 106;
                    break;
                case 178:
                    shift = 132;
                    break;
                case 179:
                    shift = 144;
                    break;
                case 180:
                    shift = 71;
                    break;
                case 181:
                    shift = 126;
                    break;
                case 182:
                    shift = 223;
                    break;
                case 183:
                    shift = 53;
                    break;
                case 184:
                    shift = 159;
                    break;
                case 185:
                    shift = 92;
                    break;
                case 186:
                    shift = 34;
                    break;
                case 187:
                    shift = 180;
                    break;
                case 188:
                    shift = 125;
                    break;
                case 189:
                    shift = 225;
                    break;
                case 190:
                    shift = 179;
                    break;
                case 191:
                    shift = 51;
                    break;
                case 192:
                    shift = 165;
                    break;
                case 193:
                    shift = 27;
                    break;
                case 194:
                    shift = 98;
                    break;
                case 195:
                    shift = 175;
                    break;
                case 196:
                    shift = 255;
                    break;
                case 197:
                    shift = 139;
                    break;
                case 198:
                    shift = 199;
                    break;
                case 199:
                    shift = 215;
                    break;
                case 200:
                    shift = 20;
                    break;
                case 201:
                    shift = 99;
                    break;
                case 202:
                    shift = 67;
                    break;
                case 203:
                    shift = 245;
                    break;
                case 204:
                    shift = 56;
                    break;
                case 205:
                    shift = 22;
                    break;
                case 206:
                    shift = 158;
                    break;
                case 207:
                    shift = 5;
                    break;
                case 208:
                    shift = 6;
                    break;
                case 209:
                    shift = 142;
                    break;
                case 210:
                    shift = 115;
                    break;
                case 211:
                    shift = 157;
                    break;
                case 212:
                    shift = 70;
                    break;
                case 213:
                    shift = 146;
                    break;
                case 214:
                    shift = 55;
                    break;
                case 215:
                    shift = 102;
                    break;
                case 216:
                    shift = 232;
                    break;
                case 217:
                    shift = 11;
                    break;
                case 218:
                    shift = 31;
                    break;
                case 219:
                    shift = 19;
                    break;
                case 220:
                    shift = 138;
                    break;
                case 221:
                    shift = 231;
                    break;
                case 222:
                    shift = 163;
                    break;
                case 223:
                    shift = 243;
                    break;
                case 224:
                    shift = 95;
                    break;
                case 225:
                    shift = 187;
                    break;
                case 226:
                    shift = 177;
                    break;
                case 227:
                    shift = 134;
                    break;
                case 228:
                    shift = 58;
                    break;
                case 229:
                    shift = 59;
                    break;
                case 230:
                    shift = 66;
                    break;
                case 231:
                    shift = 107;
                    break;
                case 232:
                    shift = 16;
                    break;
                case 233:
                    shift = 30;
                    break;
                case 234:
                    shift = 206;
                    break;
                case 235:
                    shift = 191;
                    break;
                case 236:
                    shift = 153;
                    break;
                case 237:
                    shift = 236;
                    break;
                case 238:
                    shift = 167;
                    break;
                case 239:
                    shift = 135;
                    break;
                case 240:
                    shift = 249;
                    break;
                case 241:
                    shift = 105;
                    break;
                case 242:
                    shift = 44;
                    break;
                case 243:
                    shift = 209;
                    break;
                case 244:
                    shift = 143;
                    break;
                case 245:
                    shift = 156;
                    break;
                case 246:
                    shift = 198;
                    break;
                case 247:
                    shift = 12;
                    break;
                case 248:
                    shift = 69;
                    break;
                case 249:
                    shift = 226;
                    break;
                case 250:
                    shift = 62;
                    break;
                case 251:
                    shift = 82;
                    break;
                case 252:
                    shift = 182;
                    break;
                case 253:
                    shift = 118;
                    break;
                case 254:
                    shift = 89;
                    break;
                default:
                    shift = 85;
                    break;
            }
            // Two running keys are made: the even key from the low byte of `seed ^ key` and the
            // odd key from its second byte, each minus `shift` and wrapped into 0..255. For
            // example, a byte of 10 with shift 120 gives -110, then 146.
            int mixed = seed ^ key;
            int even = (mixed & 0xff) - shift;
            if (even < 0) {
                even += 256;
            }
            int odd = ((mixed & 0xffff) >>> 8) - shift;
            if (odd < 0) {
                odd += 256;
            }
            // Characters alternate between the two keys. After each character, its key is rotated
            // right by three bits within a byte and XORed with the decoded character; for example,
            // 146 (10010010) rotates to 82 (01010010).
            for (int i = 0; i < chars.length; i++) {
                char c = chars[i];
                if (i % 2 == 0) {
                    chars[i] = (char) (c ^ even);
                    even = ((even >>> 3 | even << 5) ^ chars[i]) & 0xff;
                } else {
                    chars[i] = (char) (c ^ odd);
                    odd = ((odd >>> 3 | odd << 5) ^ chars[i]) & 0xff;
                }
            }
            // The string is interned and cached, so later calls for this slot return this same
            // instance.
            decryptedStrings[index] = new String(chars).intern();
        }
        return decryptedStrings[index];
    }

    /**
     * The unchecked cast to `X` is erased, so the original `Throwable` is rethrown unchanged while
     * callers need no throws clause. The `RuntimeException` return type lets callers write `throw
     * sneakyThrow(t)`, which ends the path for the compiler; the method itself never returns
     * normally.
     */
    private static <X extends Throwable> RuntimeException sneakyThrow(Throwable x) throws X {
        throw (X) x;
    }
}
