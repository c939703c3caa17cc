/*
 * Derives a machine identifier string and checks the machine against built-in lists and prefix
 * rules. buildId anonymizes the caller's vendor id through MachineIdManager and encodes it through
 * reflectively resolved methods. It then prepends one of two decoded prefixes, chosen by a
 * reflective boolean check built from salt-derived key fields. Three readers (a WMI query, an
 * IOKit service lookup, two text files) each return a Pair of two strings or null, and readOsIds
 * picks one of three reflective readers by the current OS. Every literal text comes from
 * decodeString, which decrypts and caches entries of a table built once in the static initializer.
 */
package com.intellij.ide.assets;

import com.intellij.internal.statistic.eventLog.fus.MachineIdManager;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.util.Pair;
import com.intellij.util.system.OS;
import com.jetbrains.codeWithMe.model.f;
import com.sun.jna.Native;
import com.sun.jna.platform.mac.IOKit;
import com.sun.jna.platform.mac.IOKitUtil;
import com.sun.jna.platform.win32.COM.WbemcliUtil;
import com.sun.jna.platform.win32.Ole32;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * All members are static. The only state is the logger, the encrypted table and its plaintext
 * cache, all assigned once in the static initializer, with cache slots filled later on demand.
 */
final class MachineIdResolver {
    /**
     * Assigned last in the static initializer, after the string table.
     */
    private static final Logger log;

    /**
     * @description obfuscated string holder.
     */
    private static final String[] strings;

    /**
     * @description decryption cache.
     */
    private static final String[] decodedCache;

    // Decrypts the string table: two blobs, each split into length-prefixed segments.
    static {
        // Has 27 slots, the same as decodedCache. Each decrypted segment fills the next slot in
        // order, so the segment count across both blobs must not exceed 27.
        String[] decoded = new String[27];
        int count = 0;
        String blob = "";
        int blobLength = ""
                .length();
        // Only the first segment's length comes from this literal (25). Every later length is read
        // from the blob itself, from the char that follows the previous segment.
        char segmentLength = '\u0019';
        // Starting at -1 lets the pre-increment put the first segment at 0. After each segment,
        // offset points at the next length char, and the increment then skips past it.
        int offset = -1;
        // Base key for the first blob. The second blob uses 22, and each is mixed with a
        // seven-step position mask.
        int key = 111;
        boolean secondBlob = false;

        // Each pass decrypts one segment; the loop exits only after the last segment of the second
        // blob.
        while (true) {
            offset++;
            String segment = blob.substring(offset, offset + segmentLength);
            char[] chars = segment.toCharArray();
            int index = 0;
            // For a one-char segment the first bound check is skipped, but the loop still stops
            // after index 0 because checkBounds is then set true.
            boolean checkBounds = chars.length > 1;

            while (true) {
                if (checkBounds && chars.length <= index) {
                    break;
                }
                checkBounds = true;

                int mask;
                // The mask repeats every 7 positions, so positions 0 and 7 both use 49.
                switch (index % 7) {
                    case 0:
                        mask = 49;
                        break;
                    case 1:
                        mask = 106;
                        break;
                    case 2:
                        mask = 124;
                        break;
                    case 3:
                        mask = 43;
                        break;
                    case 4:
                        mask = 109;
                        break;
                    case 5:
                        mask = 49;
                        break;
                    default:
                        mask = 13;
                        break;
                }
                // Each char is XORed with key ^ mask. For the first blob, position 0 uses 111 ^ 49
                // = 94 and position 1 uses 111 ^ 106 = 5; in the second blob position 0 uses 22 ^
                // 49 = 39.
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            }

            // Interning makes identical decrypted texts share one String instance.
            decoded[count++] = new String(chars).intern();
            // After moving past the segment, the char at offset is the next segment's length if
            // blob text remains, and the next pass skips it with offset++.
            if ((offset += segmentLength) < blobLength) {
                segmentLength = blob.charAt(offset);
                continue;
            }

            // Stop once the second blob is used up.
            if (secondBlob) {
                break;
            }

            // Switch to the second blob. Its first segment length is 10 and its key is 22, and its
            // entries continue filling the same array after the first blob's.
            blob = "";
            blobLength = ""
                    .length();
            segmentLength = '\n';
            offset = -1;
            key = 22;
            secondBlob = true;
        }

        // Assigned only after every segment is decrypted, so decodeString always sees the full
        // table.
        strings = decoded;
        // Same size as strings, so a table index also indexes its cached plaintext.
        decodedCache = new String[27];
        log = Logger.getInstance(MachineIdResolver.class);
    }

    /**
     * Builds an id from a prefix and the encoded anonymized machine id.
     */
    static String buildId(String vendorId, long salt) {
        try {
            // XORing the salt with a fixed constant gives the 64-bit value that is split into
            // three fields below.
            long derivedKey = salt ^ 0x458b6c1142daL;
            // Keeps the top 16 bits (48-63); the later narrowing to short keeps all of them. For
            // derivedKey 0x0001000200030004 this is 0x0001.
            int keyHigh = (int) (derivedKey >>> 48);
            // Shifting left 16 drops the top 16 bits, and the unsigned shift right 32 leaves bits
            // 16-47 as a 32-bit int. In the same example this gives 0x00020003.
            int keyMiddle = (int) (derivedKey << 16 >>> 32);
            // Low 16 bits (0-15), 0x0004 in the example. The three fields together are the exact
            // parts that matchesKnownIds' shift expression rebuilds into one long.
            int keyLow = (int) (derivedKey << 48 >>> 48);
            // When flags is non-null, the null and empty guards below are bypassed and the vendor
            // id is used unchanged as the machine-id part.
            int[] flags = Config.flags();

            String osVendorId;
            if (flags != null) {
                osVendorId = vendorId;
            } else {
                // An empty vendor id is rejected before anonymization with an
                // IllegalArgumentException carrying a decoded message. A null vendorId fails
                // earlier, at isEmpty, with NullPointerException.
                if (vendorId.isEmpty()) {
                    throw new IllegalArgumentException(decodeString(1307685390 - 7883, 1307685390 - 7877, (int) salt));
                }
                // A null result here is handled below by substituting a decoded fixed string for
                // the machine-id part.
                osVendorId = MachineIdManager.INSTANCE.getAnonymizedMachineId(vendorId);
            }

            String osMachineId;
            if (flags != null) {
                osMachineId = osVendorId;
            } else if (osVendorId == null) {
                osMachineId = decodeString(1307685390 - 7884, -1307685390 - 17321, (int) salt);
            } else {
                // The anonymized id's UTF-8 bytes are the argument to a reflectively resolved
                // static method. The String id comes from a second method invoked on that method's
                // result and cast to String.
                Object[] encodeArgs = f.a(osVendorId.getBytes(StandardCharsets.UTF_8));
                Method encodeMethod = f.d(5015064309122655826L, salt);
                Object encoded;
                try {
                    // Static target, so the receiver is null.
                    encoded = encodeMethod.invoke(null, encodeArgs);
                } catch (InvocationTargetException e) {
                    // Unwrapping InvocationTargetException rethrows the callee's own exception
                    // instead of the reflection wrapper. The outer catch then passes it through
                    // rethrow unchanged; the same pattern repeats for every reflective call in
                    // this class.
                    throw e.getTargetException();
                }
                Object[] toStringArgs = f.d();
                Method toStringMethod = f.d(5170939929582073966L, salt);
                try {
                    osMachineId = (String) toStringMethod.invoke(encoded, toStringArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }

            // The three key fields, in short/int/int order, are the arguments to a reflective
            // static boolean method whose result selects the prefix.
            Object[] matchArgs = f.a((short) keyHigh, keyMiddle, keyLow);
            Method matchMethod = f.d(5015261588425756600L, salt);
            boolean matched;
            try {
                // The Boolean result is unboxed, so a null return throws NullPointerException,
                // which the outer catch rethrows.
                matched = (Boolean) matchMethod.invoke(null, matchArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The two branches read different table entries, both decrypted with the low 32 bits
            // of the salt.
            String prefix = matched
                    ? decodeString(1307685390 - 7885, 1307685390 + 9466, (int) salt)
                    : decodeString(1307685390 - 7886, 1307685390 + 4350, (int) salt);

            // The prefix is joined directly to the machine-id part, with no separator.
            return prefix + osMachineId;
        } catch (Throwable thrown) {
            // Any Throwable, checked or not, leaves the method as is. rethrow's RuntimeException
            // return type only lets this be written as a throw statement.
            throw rethrow(thrown);
        }
    }

    /**
     * Reads an identity pair with a key rebuilt from the three arguments and tests it against
     * built-in values. First comes exact membership of the first string in one decoded list, then
     * of the second string in another. Last is a chain of prefix and substring tests gated by the
     * signs of reserved2 and reserved3. A null pair yields false, and when flags is non-null the
     * first membership result is returned directly.
     */
    private static boolean matchesKnownIds(short reserved1, int reserved2, int reserved3) {
        try {
            // Rebuilds the 64-bit key, shifting out the sign extension of both the short and the
            // middle int. For example (0x0001, 0x00020003, 0x0004) gives back 0x0001000200030004.
            long key = (long) reserved1 << 48 | (long) reserved2 << 32 >>> 16 | (long) reserved3 << 48 >>> 48;
            // The reader gets its own key derived from the rebuilt value, while the method lookups
            // below use the rebuilt key itself.
            long readerKey = key ^ 0x67eb55791b35L;
            int[] flags = Config.flags();
            Object[] readArgs = f.a(readerKey);
            Method readMethod = f.d(523186766753442104L, key);
            Pair<String, String> ids;
            try {
                // The cast is unchecked, so a wrong element type would surface only when first or
                // second is used as a String.
                ids = (Pair<String, String>) readMethod.invoke(null, readArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            Object firstValue;
            if (flags != null) {
                firstValue = ids;
            } else if (ids == null) {
                return false;
            } else {
                firstValue = ids.first;
            }
            String first = (String) firstValue;
            String second = ids.second;

            // All six entries of the first list are decrypted with the low 32 bits of the rebuilt
            // key.
            Object[] firstListArgs = f.a(decodeString(568319520 + (char) -3203,
                    -568319520 + -(char) -8850, (int) key),
                    decodeString(568319520 + (char) -3204, -568319520 + -(char) -8570, (int) key),
                    decodeString(568319520 + (char) -3201, -568450590 - -(char) -6467, (int) key),
                    decodeString(568319520 + (char) -3202, 568319520 + (char) -19065, (int) key),
                    decodeString(568319520 + (char) -3215, 568319520 + (char) -14080, (int) key),
                    decodeString(568319520 + (char) -3216, -568450590 - -(char) -1406, (int) key));
            Method firstListMethod = f.d(523254940138101053L, key);
            Object knownFirsts;
            try {
                knownFirsts = firstListMethod.invoke(null, firstListArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The same lookup id is resolved again for the second list's membership test.
            Object[] firstContainsArgs = f.a(first);
            Method containsMethod = f.d(496174743139952236L, key);
            boolean matches;
            try {
                // Invoked on the list object with the first identity string as argument; the
                // Boolean is unboxed, so a null result would throw.
                matches = (Boolean) containsMethod.invoke(knownFirsts, firstContainsArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // With flags set, the method ends after this first membership test, whatever its
            // result.
            if (flags != null) {
                return matches;
            }
            if (matches) {
                return true;
            }

            // These four entries form the list checked against the second identity string, tried
            // only when the first test failed.
            Object[] secondListArgs = f.a(decodeString(568319520 + (char) -3213,
                    568319520 + (char) -13612, (int) key),
                    decodeString(568319520 + (char) -3214, 568319520 + (char) -2952, (int) key),
                    decodeString(568319520 + (char) -3211, -568319520 + -(char) -2923, (int) key),
                    decodeString(568319520 + (char) -3212, 568450590 - (char) -2559, (int) key));
            Method secondListMethod = f.d(523265286479563116L, key);
            Object knownSeconds;
            try {
                knownSeconds = secondListMethod.invoke(null, secondListArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] secondContainsArgs = f.a(second);
            // Same lookup id as the first contains call, applied this time to the second list.
            Method secondContainsMethod = f.d(496174743139952236L, key);
            try {
                matches = (Boolean) secondContainsMethod.invoke(knownSeconds, secondContainsArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            if (flags != null) {
                return matches;
            }
            if (matches) {
                return true;
            }

            // From here the result comes from prefix tests; each branch returns true as soon as a
            // test on first and a test on second both hold.
            matches = first.startsWith(decodeString(568319520 + (char) -3209,
                    -568319520 + -(char) -9984, (int) key));
            // Runs only when reserved3 and reserved2 are both positive. A first-prefix plus
            // second-prefix hit returns true; otherwise matches is replaced by a different
            // first-prefix test.
            if (reserved3 > 0 && flags == null && reserved2 > 0) {
                if (matches) {
                    matches = second.startsWith(decodeString(568319520 + (char) -3210,
                            568319520 + (char) -12703, (int) key));
                    if (matches) {
                        return true;
                    }
                }
                // Because reserved2 is positive on this path, the next block always runs with this
                // new value.
                matches = first.startsWith(decodeString(568319520 + (char) -3223,
                        568319520 + (char) -13119, (int) key));
            }

            // Runs for non-negative reserved2. After a first-prefix hit, the second string gets a
            // prefix test and then a substring test; if neither holds, matches becomes a separate
            // second-prefix test.
            if (reserved2 >= 0 && flags == null) {
                if (matches) {
                    matches = second.startsWith(decodeString(568319520 + (char) -3224,
                            568319520 + (char) -9903, (int) key));
                    if (matches) {
                        return true;
                    }
                    // A substring test, tried only after the prefix test on the second string
                    // fails.
                    matches = second.contains(decodeString(568319520 + (char) -3221,
                            -568319520 + -(char) -16556, (int) key));
                    if (matches) {
                        return true;
                    }
                }
                // Last test of the chain; its value is returned as is.
                matches = second.startsWith(decodeString(568319520 + (char) -3222,
                        568319520 + (char) -14681, (int) key));
            }

            // For negative reserved2 this is just the first prefix test, because reserved2 = -1,
            // for example, skips both gated blocks.
            return matches;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Returns the identity pair from one of three reflective readers chosen by the current OS. Any
     * other OS, or any failure, gives null, and failures are logged at debug level.
     */
    private static Pair<String, String> readOsIds(long salt) {
        try {
            // Each reader receives the salt XOR its own constant, and all three keys are computed
            // before the OS is checked.
            long firstReaderKey = salt ^ 0xc85f2bbbac0L;
            long secondReaderKey = salt ^ 0x46acb4b90ec2L;
            long thirdReaderKey = salt ^ 0x54f17cfae345L;
            try {
                // The switch value is an int array read reflectively via get(null) and indexed by
                // the OS enum's ordinal, so a slot holding anything but 1-3 lands in default.
                switch (((int[]) f.c(2050987017348851897L, salt).get(null))[OS.CURRENT.ordinal()]) {
                    case 1: {
                        Object[] args = f.a(firstReaderKey);
                        Method reader = f.d(2049529170989403080L, salt);
                        try {
                            return (Pair<String, String>) reader.invoke(null, args);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    }
                    case 2: {
                        Object[] args = f.a(secondReaderKey);
                        Method reader = f.d(2049480873724676469L, salt);
                        try {
                            return (Pair<String, String>) reader.invoke(null, args);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    }
                    case 3: {
                        Object[] args = f.a(thirdReaderKey);
                        Method reader = f.d(2049673266333369973L, salt);
                        try {
                            return (Pair<String, String>) reader.invoke(null, args);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    }
                    // Any OS whose table slot is not 1, 2 or 3.
                    default:
                        return null;
                }
            } catch (Throwable t) {
                ((Logger) f.c(2049607370367450006L, salt).get(null)).debug(t);
                // Reader errors, including unwrapped target exceptions, end as a debug log entry
                // and a null result, so callers see failures and unsupported systems the same way.
                return null;
            }
        } catch (Throwable thrown) {
            // Reached only if the inner catch block itself throws, for example while fetching the
            // logger.
            throw rethrow(thrown);
        }
    }

    /**
     * Runs a WMI query and returns two properties from the first row. It returns null when there
     * are no rows or either value is not a String, though these guards are skipped when flags is
     * set. Other exceptions propagate to the caller.
     */
    private static Pair<String, String> readWmiIds(long salt) throws Exception {
        // COM must be initialized on the calling thread before WMI can be queried; the value 2
        // requests the apartment-threaded model.
        Ole32.INSTANCE.CoInitializeEx(null, 2);
        int[] flags = Config.flags();

        // The query text is a decoded entry and each row maps onto WmiRecord; execute waits at
        // most 2000 ms.
        WbemcliUtil.WmiResult<WmiRecord> results = new WbemcliUtil.WmiQuery<>(
                decodeString(-2044560930 - 2406, 2044560930 + 24519, (int) salt), WmiRecord.class).execute(2000);
        Object firstObj;
        if (flags != null) {
            firstObj = results;
        } else {
            // An empty result set returns null before any value is looked up.
            if (results.getResultCount() <= 0) {
                return null;
            }
            // Only row 0 is read, so extra rows are ignored; the property keys are enum constants
            // fetched reflectively.
            firstObj = results.getValue((WmiRecord) f.c(-6435520835801949123L, salt).get(null), 0);
        }
        // Read without the row-count guard when flags is set.
        Object secondObj = results.getValue((WmiRecord) f.c(-6435610369923457648L, salt).get(null), 0);

        // instanceof is false for null, so a missing property also returns null.
        if (flags == null && !(firstObj instanceof String)) {
            return null;
        }
        String firstValue = (String) firstObj;

        if (flags == null && !(secondObj instanceof String)) {
            return null;
        }
        String secondValue = (String) secondObj;

        return new Pair<>(firstValue, secondValue);
    }

    private static Pair<String, String> readMacIds(long salt) {
        int[] flags = Config.flags();
        // The service name is a decoded entry; a null return means no matching service was found.
        IOKit.IOService service = IOKitUtil.getMatchingService(decodeString(-1071628320 - -(char) -31589,
                -1071628320 - -(char) -23529, (int) salt));
        // A missing service returns null before any property is read.
        if (flags == null && service == null) {
            return null;
        }

        byte[] firstBytes = service.getByteArrayProperty(decodeString(-1071628320 - -(char) -31592,
                1071628320 - (char) -26164, (int) salt));
        // Native.toString stops at the first NUL byte, so any padding after the text is dropped.
        String firstProperty = flags == null && firstBytes == null ? null : Native.toString(firstBytes, StandardCharsets.UTF_8);

        byte[] secondBytes = service.getByteArrayProperty(decodeString(-1071628320 - -(char) -31591,
                1071628320 - 25662, (int) salt));
        String secondProperty = flags == null && secondBytes == null ? null : Native.toString(secondBytes, StandardCharsets.UTF_8);

        // The service object is released after both reads and before the checks below that may
        // return early.
        service.release();
        String checked = firstProperty;
        // With a non-negative salt both properties must be present. With a negative salt only the
        // first is checked, so salt = -5 with only the first property present yields (first,
        // null).
        if (salt >= 0L && flags == null) {
            if (checked == null) {
                return null;
            }
            checked = secondProperty;
        }
        // Null when the property checked last is missing.
        return checked != null ? new Pair<>(firstProperty, secondProperty) : null;
    }

    /**
     * Reads two files under one decoded base directory and returns their trimmed contents. A
     * missing or unreadable file throws instead of returning null.
     */
    private static Pair<String, String> readLinuxIds(long salt) throws Exception {
        // Each decoded file name is resolved against this base path.
        Path basePath = Path.of(decodeString(140769180 - (char) -12885, -140769180 - -(char) -30513, (int) salt));
        // Files.readString decodes the content as UTF-8, and trim strips the trailing newline and
        // surrounding whitespace.
        return new Pair<>(Files.readString(basePath.resolve(decodeString(140769180 - (char) -12884, 140769180 - (char) -17603, (int) salt))).trim(), Files.readString(basePath.resolve(decodeString(140769180 - (char) -12887, -140769180 - -(char) -11334, (int) salt))).trim());
    }

    /**
     * @description Decrypts a string from the encrypted string table.
     * @param id selects the table entry together with the key.
     * @param seed combined with the key to derive the stream keys.
     * @param key decryption key.
     * @return decrypted string.
     */
    private static String decodeString(int id, int seed, int key) {
        // Only the low 16 bits of id ^ key ^ the constant survive the mask, and the result must
        // lie in 0-26 to index the table. For example, low halves of id and key that XOR to 0xd571
        // give entry 0.
        int index = (id ^ key ^ 0xffffd571) & 0xffff;

        // Each entry is decrypted on the first call for its index and then served from the cache,
        // so seed and key matter only on that first call.
        if (decodedCache[index] == null) {
            // The shift below is chosen from chars[0] before the loop decrypts it, so it comes
            // from the encrypted form.
            char[] chars = strings[index].toCharArray();
            int shift;

            // The low byte of the first encrypted char picks a shift from a 256-way table; values
            // 0-254 have explicit cases and 255 falls to default.
            switch (chars[0] & 0xff) {
                case 0:
                    shift = 159;
                    break;
                case 1:
                    shift = 171;
                    break;
                case 2:
                    shift = 212;
                    break;
                case 3:
                    shift = 26;
                    break;
                case 4:
                    shift = 3;
                    break;
                case 5:
                    shift = 95;
                    break;
                case 6:
                    shift = 168;
                    break;
                case 7:
                    shift = 248;
                    break;
                case 8:
                    shift = 46;
                    break;
                case 9:
                    shift = 73;
                    break;
                case 10:
                    shift = 63;
                    break;
                case 11:
                    shift = 169;
                    break;
                case 12:
                    shift = 181;
                    break;
                case 13:
                    shift = 185;
                    break;
                case 14:
                    shift = 190;
                    break;
                case 15:
                    shift = 132;
                    break;
                case 16:
                    shift = 20;
                    break;
                case 17:
                    shift = 55;
                    break;
                case 18:
                    shift = 193;
                    break;
                case 19:
                    shift = 8;
                    break;
                case 20:
                    shift = 213;
                    break;
                case 21:
                    shift = 70;
                    break;
                case 22:
                    shift = 105;
                    break;
                case 23:
                    shift = 24;
                    break;
                case 24:
                    shift = 165;
                    break;
                case 25:
                    shift = 68;
                    break;
                case 26:
                    shift = 114;
                    break;
                case 27:
                    shift = 35;
                    break;
                case 28:
                    shift = 21;
                    break;
                case 29:
                    shift = 207;
                    break;
                case 30:
                    shift = 122;
                    break;
                case 31:
                    shift = 52;
                    break;
                case 32:
                    shift = 226;
                    break;
                case 33:
                    shift = 187;
                    break;
                case 34:
                    shift = 98;
                    break;
                case 35:
                    shift = 82;
                    break;
                case 36:
                    shift = 164;
                    break;
                case 37:
                    shift = 113;
                    break;
                case 38:
                    shift = 100;
                    break;
                case 39:
                    shift = 83;
                    break;
                case 40:
                    shift = 123;
                    break;
                case 41:
                    shift = 139;
                    break;
                case 42:
                    shift = 149;
                    break;
                case 43:
                    shift = 163;
                    break;
                case 44:
                    shift = 97;
                    break;
                case 45:
                    shift = 196;
                    break;
                case 46:
                    shift = 136;
                    break;
                case 47:
                    shift = 49;
                    break;
                case 48:
                    shift = 110;
                    break;
                case 49:
                    shift = 141;
                    break;
                case 50:
                    shift = 133;
                    break;
                case 51:
                    shift = 173;
                    break;
                case 52:
                    shift = 182;
                    break;
                case 53:
                    shift = 27;
                    break;
                case 54:
                    shift = 120;
                    break;
                case 55:
                    shift = 7;
                    break;
                case 56:
                    shift = 121;
                    break;
                case 57:
                    shift = 13;
                    break;
                case 58:
                    shift = 255;
                    break;
                case 59:
                    shift = 71;
                    break;
                case 60:
                    shift = 39;
                    break;
                case 61:
                    shift = 29;
                    break;
                case 62:
                    shift = 48;
                    break;
                case 63:
                    shift = 101;
                    break;
                case 64:
                    shift = 210;
                    break;
                case 65:
                    shift = 34;
                    break;
                case 66:
                    shift = 199;
                    break;
                case 67:
                    shift = 249;
                    break;
                case 68:
                    shift = 127;
                    break;
                case 69:
                    shift = 59;
                    break;
                case 70:
                    shift = 237;
                    break;
                case 71:
                    shift = 128;
                    break;
                case 72:
                    shift = 170;
                    break;
                case 73:
                    shift = 147;
                    break;
                case 74:
                    shift = 238;
                    break;
                case 75:
                    shift = 47;
                    break;
                case 76:
                    shift = 126;
                    break;
                case 77:
                    shift = 247;
                    break;
                case 78:
                    shift = 241;
                    break;
                case 79:
                    shift = 150;
                    break;
                case 80:
                    shift = 93;
                    break;
                case 81:
                    shift = 204;
                    break;
                case 82:
                    shift = 16;
                    break;
                case 83:
                    shift = 162;
                    break;
                case 84:
                    shift = 245;
                    break;
                case 85:
                    shift = 225;
                    break;
                case 86:
                    shift = 31;
                    break;
                case 87:
                    shift = 104;
                    break;
                case 88:
                    shift = 194;
                    break;
                case 89:
                    shift = 240;
                    break;
                case 90:
                    shift = 78;
                    break;
                case 91:
                    shift = 172;
                    break;
                case 92:
                    shift = 252;
                    break;
                case 93:
                    shift = 228;
                    break;
                case 94:
                    shift = 112;
                    break;
                case 95:
                    shift = 37;
                    break;
                case 96:
                    shift = 216;
                    break;
                case 97:
                    shift = 11;
                    break;
                case 98:
                    shift = 154;
                    break;
                case 99:
                    shift = 69;
                    break;
                case 100:
                    shift = 143;
                    break;
                case 101:
                    shift = 221;
                    break;
                case 102:
                    shift = 64;
                    break;
                case 103:
                    shift = 5;
                    break;
                case 104:
                    shift = 200;
                    break;
                case 105:
                    shift = 119;
                    break;
                case 106:
                    shift = 116;
                    break;
                case 107:
                    shift = 23;
                    break;
                case 108:
                    shift = 43;
                    break;
                case 109:
                    shift = 111;
                    break;
                case 110:
                    shift = 222;
                    break;
                case 111:
                    shift = 251;
                    break;
                case 112:
                    shift = 174;
                    break;
                case 113:
                    shift = 224;
                    break;
                case 114:
                    shift = 191;
                    break;
                case 115:
                    shift = 1;
                    break;
                case 116:
                    shift = 175;
                    break;
                case 117:
                    shift = 184;
                    break;
                case 118:
                    shift = 214;
                    break;
                case 119:
                    shift = 197;
                    break;
                case 120:
                    shift = 85;
                    break;
                case 121:
                    shift = 10;
                    break;
                case 122:
                    shift = 6;
                    break;
                case 123:
                    shift = 36;
                    break;
                case 124:
                    shift = 42;
                    break;
                case 125:
                    shift = 161;
                    break;
                case 126:
                    shift = 41;
                    break;
                case 127:
                    shift = 107;
                    break;
                case 128:
                    shift = 57;
                    break;
                case 129:
                    shift = 202;
                    break;
                case 130:
                    shift = 28;
                    break;
                case 131:
                    shift = 72;
                    break;
                case 132:
                    shift = 215;
                    break;
                case 133:
                    shift = 140;
                    break;
                case 134:
                    shift = 201;
                    break;
                case 135:
                    shift = 135;
                    break;
                case 136:
                    shift = 96;
                    break;
                case 137:
                    shift = 54;
                    break;
                case 138:
                    shift = 144;
                    break;
                case 139:
                    shift = 94;
                    break;
                case 140:
                    shift = 77;
                    break;
                case 141:
                    shift = 250;
                    break;
                case 142:
                    shift = 84;
                    break;
                case 143:
                    shift = 179;
                    break;
                case 144:
                    shift = 61;
                    break;
                case 145:
                    shift = 192;
                    break;
                case 146:
                    shift = 75;
                    break;
                case 147:
                    shift = 25;
                    break;
                case 148:
                    shift = 76;
                    break;
                case 149:
                    shift = 246;
                    break;
                case 150:
                    shift = 2;
                    break;
                case 151:
                    shift = 87;
                    break;
                case 152:
                    shift = 15;
                    break;
                case 153:
                    shift = 220;
                    break;
                case 154:
                    shift = 86;
                    break;
                case 155:
                    shift = 217;
                    break;
                case 156:
                    shift = 38;
                    break;
                case 157:
                    shift = 232;
                    break;
                case 158:
                    shift = 0;
                    break;
                case 159:
                    shift = 242;
                    break;
                case 160:
                    shift = 219;
                    break;
                case 161:
                    shift = 67;
                    break;
                case 162:
                    shift = 146;
                    break;
                case 163:
                    shift = 153;
                    break;
                case 164:
                    shift = 32;
                    break;
                case 165:
                    shift = 62;
                    break;
                case 166:
                    shift = 80;
                    break;
                case 167:
                    shift = 99;
                    break;
                case 168:
                    shift = 209;
                    break;
                case 169:
                    shift = 14;
                    break;
                case 170:
                    shift = 158;
                    break;
                case 171:
                    shift = 130;
                    break;
                case 172:
                    shift = 60;
                    break;
                case 173:
                    shift = 145;
                    break;
                case 174:
                    shift = 9;
                    break;
                case 175:
                    shift = 233;
                    break;
                case 176:
                    shift = 205;
                    break;
                case 177:
                    shift = 125;
                    break;
                case 178:
                    shift = 90;
                    break;
                case 179:
                    shift = 160;
                    break;
                case 180:
                    shift = 51;
                    break;
                case 181:
                    shift = 92;
                    break;
                case 182:
                    shift = 236;
                    break;
                case 183:
                    shift = 254;
                    break;
                case 184:
                    shift = 109;
                    break;
                case 185:
                    shift = 230;
                    break;
                case 186:
                    shift = 56;
                    break;
                case 187:
                    shift = 234;
                    break;
                case 188:
                    shift = 74;
                    break;
                case 189:
                    shift = 18;
                    break;
                case 190:
                    shift = 243;
                    break;
                case 191:
                    shift = 176;
                    break;
                case 192:
                    shift = 40;
                    break;
                case 193:
                    shift = 12;
                    break;
                case 194:
                    shift = 218;
                    break;
                case 195:
                    shift = 166;
                    break;
                case 196:
                    shift = 134;
                    break;
                case 197:
                    shift = 157;
                    break;
                case 198:
                    shift = 208;
                    break;
                case 199:
                    shift = 227;
                    break;
                case 200:
                    shift = 239;
                    break;
                case 201:
                    shift = 33;
                    break;
                case 202:
                    shift = 108;
                    break;
                case 203:
                    shift = 124;
                    break;
                case 204:
                    shift = 231;
                    break;
                case 205:
                    shift = 253;
                    break;
                case 206:
                    shift = 244;
                    break;
                case 207:
                    shift = 106;
                    break;
                case 208:
                    shift = 229;
                    break;
                case 209:
                    shift = 156;
                    break;
                case 210:
                    shift = 180;
                    break;
                case 211:
                    shift = 118;
                    break;
                case 212:
                    shift = 177;
                    break;
                case 213:
                    shift = 17;
                    break;
                case 214:
                    shift = 198;
                    break;
                case 215:
                    shift = 151;
                    break;
                case 216:
                    shift = 235;
                    break;
                case 217:
                    shift = 142;
                    break;
                case 218:
                    shift = 186;
                    break;
                case 219:
                    shift = 203;
                    break;
                case 220:
                    shift = 152;
                    break;
                case 221:
                    shift = 65;
                    break;
                case 222:
                    shift = 58;
                    break;
                case 223:
                    shift = 45;
                    break;
                case 224:
                    shift = 138;
                    break;
                case 225:
                    shift = 183;
                    break;
                case 226:
                    shift = 167;
                    break;
                case 227:
                    shift = 223;
                    break;
                case 228:
                    shift = 102;
                    break;
                case 229:
                    shift = 103;
                    break;
                case 230:
                    shift = 4;
                    break;
                case 231:
                    shift = 178;
                    break;
                case 232:
                    shift = 81;
                    break;
                case 233:
                    shift = 195;
                    break;
                case 234:
                    shift = 188;
                    break;
                case 235:
                    shift = 79;
                    break;
                case 236:
                    shift = 44;
                    break;
                case 237:
                    shift = 22;
                    break;
                case 238:
                    shift = 137;
                    break;
                case 239:
                    shift = 131;
                    break;
                case 240:
                    shift = 115;
                    break;
                case 241:
                    shift = 53;
                    break;
                case 242:
                    shift = 19;
                    break;
                case 243:
                    shift = 206;
                    break;
                case 244:
                    shift = 88;
                    break;
                case 245:
                    shift = 50;
                    break;
                case 246:
                    shift = 91;
                    break;
                case 247:
                    shift = 89;
                    break;
                case 248:
                    shift = 211;
                    break;
                case 249:
                    shift = 66;
                    break;
                case 250:
                    shift = 129;
                    break;
                case 251:
                    shift = 30;
                    break;
                case 252:
                    shift = 148;
                    break;
                case 253:
                    shift = 155;
                    break;
                case 254:
                    shift = 117;
                    break;
                default:
                    shift = 189;
                    break;
            }

            // seed ^ key gives the two starting stream keys: its low byte feeds even positions and
            // its second byte odd positions, each reduced by shift modulo 256.
            int mixed = seed ^ key;
            // For example, a low byte of 10 with shift 26 gives -16, which is corrected to 240.
            int evenKey = (mixed & 0xff) - shift;
            if (evenKey < 0) {
                evenKey += 256;
            }
            // Masking to 16 bits and shifting right 8 isolates the second byte, 0-255.
            int oddKey = ((mixed & 0xffff) >>> 8) - shift;
            if (oddKey < 0) {
                oddKey += 256;
            }

            // Even and odd positions use separate key streams, each advanced after every char it
            // decrypts.
            for (int i = 0; i < chars.length; i++) {
                if ((i % 2) == 0) {
                    chars[i] = (char) (chars[i] ^ evenKey);
                    // Rotates the 8-bit key right by 3 and XORs in the just-decrypted char, so
                    // each key depends on the text so far. For example, 240 rotates to 30 before
                    // the XOR.
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
                } else {
                    chars[i] = (char) (chars[i] ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
                }
            }

            // Stored interned, so later calls for this index return this same instance.
            decodedCache[index] = new String(chars).intern();
        }

        // On a cache hit this returns the stored string regardless of seed and key.
        return decodedCache[index];
    }

    /**
     * The cast to the type variable is unchecked and erased, so any Throwable, checked exceptions
     * included, is thrown unchanged without a throws clause at call sites. The method never
     * returns normally.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
