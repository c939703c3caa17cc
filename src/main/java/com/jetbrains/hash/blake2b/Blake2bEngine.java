/*
 * Computes a BLAKE2b-style hash. Input bytes collect in a 128-byte block. Each full block is
 * compressed into eight chain words by twelve rounds of the G mix. Finishing pads the last block,
 * sets the flag words, compresses it once more and writes the chain words out least significant
 * byte first. Nearly every field read and method call goes through ReflectionUtil, which resolves
 * a member from a numeric id and a long key; each method derives its callees' keys from its own
 * key by XOR. Checked exceptions from reflective calls are unwrapped and leave unchecked through
 * sneakyThrow.
 */
package com.jetbrains.hash.blake2b;

import com.jetbrains.codeWithMe.model.ReflectionUtil;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.function.Predicate;

final class Blake2bEngine {
    /**
     * Per-instance hash state. It is not assigned by name anywhere in this class, so it only
     * changes through reflective field writes, such as the one in the constructor that stores a
     * freshly built HashState.
     */
    private HashState state;
    /**
     * Blank final field: Java requires it to be assigned exactly once in the constructor. It is
     * assigned before the first reflective read of this instance.
     */
    private final StateHolder keys;
    /**
     * A 128-byte array, the same size as the block that update fills and loadBlock consumes. A new
     * Java array starts as all zeros.
     */
    private static final byte[] buffer;
    /**
     * Set once during class initialisation to the negation of what desiredAssertionStatus reports
     * for Blake2b.
     */
    static final boolean assertionsDisabled;
    /**
     * Encoded entries unpacked by the static initialiser. decodeString reads one by slot the first
     * time that slot is asked for.
     */
    private static final String[] encodedStrings;
    /**
     * Cache parallel to encodedStrings and of the same length. A null slot means that entry has
     * not been decoded yet; a filled slot is returned as is.
     */
    private static final String[] decodedStrings;

    /**
     * Builds the hash state from parameters read off a holder object, marks the state as the last
     * node when its tree position calls for it, and then runs an initialisation call on this
     * instance. Each parameter comes from a method looked up by id and invoked with arguments
     * built from a key derived from the base key below.
     */
    Blake2bEngine() {
        try {
            // Base key for every lookup in the constructor. Each derived key below is this value
            // XOR a fixed constant, so all of them change together if this one changes.
            long key = 45385720273259L;
            long digestLengthKey = key ^ 0x433b06cc547L;
            long stateKey = key ^ 0x57907095dc8cL;
            // Splits stateKey into a 16-bit high part, a 32-bit middle part and a 16-bit low part.
            // For example 0x0001_00000002_0003 gives 1, 2 and 3. The middle uses << 16 >>> 32 to
            // drop the top 16 bits before taking the next 32, and the low part uses << 48 >>> 48
            // so it is always 0 to 65535.
            int stateHigh = (int) (stateKey >>> 48);
            int stateMiddle = (int) (stateKey << 16 >>> 32);
            int stateLow = (int) (stateKey << 48 >>> 48);
            long maxDepthKey = key ^ 0x6a3890a67e79L;
            long nodeDepthKey = key ^ 0x6525d8a5b771L;
            long nodeOffsetKey = key ^ 0x34ef4237d4c1L;
            long fanoutKey = key ^ 0x4c0dfe420413L;
            long initKey = key ^ 0x2c72a6c6a642L;
            // Assigned before any reflective access, so the final field is already set when the
            // lookups below read fields of this partly built object.
            keys = new StateHolder();
            // The holder is read again before each parameter call rather than cached in a local,
            // so every call sees the field's current value.
            Object holder = ReflectionUtil.findField(2136610635784550702L, key).get(this);
            Object[] lengthArgs = ReflectionUtil.arguments(digestLengthKey);
            Method lengthMethod = ReflectionUtil.findMethod(2142541889391254700L, key);
            int digestLength;
            // Reflection wraps anything the target throws in InvocationTargetException. The cause
            // is rethrown so the original exception type reaches the outer catch, which passes it
            // on. Every invoke in this class uses the same pattern.
            try {
                digestLength = (Integer) lengthMethod.invoke(holder, lengthArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The state is built from the split stateKey parts with the int just read inserted
            // second, so the argument order is high, digestLength, middle, low.
            HashState newState = new HashState((short) stateHigh, digestLength, stateMiddle, stateLow);
            // Stores the new state in a field of this object looked up by id. Every later read of
            // that id in the constructor returns this object.
            ReflectionUtil.findField(2136149913024136727L, key).set(this, newState);
            holder = ReflectionUtil.findField(2136610635784550702L, key).get(this);
            // The depth value is read with its own derived key, in the same way as the digest
            // length.
            Object[] maxDepthArgs = ReflectionUtil.arguments(maxDepthKey);
            Method maxDepthMethod = ReflectionUtil.findMethod(2142072173292331818L, key);
            int maxDepth;
            try {
                maxDepth = (Integer) maxDepthMethod.invoke(holder, maxDepthArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Tree parameters are consulted only when the depth value exceeds 1. With 0 or 1 the
            // state stays as built and only the initialisation call follows.
            if (maxDepth > 1) {
                holder = ReflectionUtil.findField(2136610635784550702L, key).get(this);
                Object[] nodeDepthArgs = ReflectionUtil.arguments(nodeDepthKey);
                Method nodeDepthMethod = ReflectionUtil.findMethod(2142151701620699702L, key);
                int nodeDepth;
                try {
                    nodeDepth = (Integer) nodeDepthMethod.invoke(holder, nodeDepthArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                holder = ReflectionUtil.findField(2136610635784550702L, key).get(this);
                // The offset comes back as a boxed Long, not an Integer. The cast fails with
                // ClassCastException if the method returns another type.
                Object[] nodeOffsetArgs = ReflectionUtil.arguments(nodeOffsetKey);
                Method nodeOffsetMethod = ReflectionUtil.findMethod(2142211982450639574L, key);
                long nodeOffset;
                try {
                    nodeOffset = (Long) nodeOffsetMethod.invoke(holder, nodeOffsetArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                holder = ReflectionUtil.findField(2136610635784550702L, key).get(this);
                // The depth value is fetched again rather than reusing maxDepth, and this fresh
                // value is what nodeDepth is compared with below.
                Object[] depthArgs = ReflectionUtil.arguments(maxDepthKey);
                Method depthMethod = ReflectionUtil.findMethod(2142072173292331818L, key);
                int currentMaxDepth;
                try {
                    currentMaxDepth = (Integer) depthMethod.invoke(holder, depthArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // When nodeDepth is one less than the depth, a boolean field of the current state
                // is set to true. Otherwise the same field is set only when nodeOffset equals the
                // fanout minus one. For example, depth 3 with nodeDepth 2 sets it directly;
                // nodeDepth 1 with fanout 4 sets it only for nodeOffset 3.
                if (nodeDepth == currentMaxDepth - 1) {
                    Object current = ReflectionUtil.findField(2136149913024136727L, key).get(this);
                    ReflectionUtil.findField(2136055603815004240L, key).setBoolean(current, true);
                    // getBoolean(null) reads a static field. When that field is false and
                    // nodeOffset is not zero, construction fails with an AssertionError carrying a
                    // decoded message.
                    if (!ReflectionUtil.findField(2142299273627622118L, key).getBoolean(null) && nodeOffset != 0L) {
                        throw new AssertionError(decodeString(800837700 + (char) -24381, 800837700 + 20710, (int) key));
                    }
                } else {
                    holder = ReflectionUtil.findField(2136610635784550702L, key).get(this);
                    Object[] fanoutArgs = ReflectionUtil.arguments(fanoutKey);
                    // Fanout is read only on the branch where nodeDepth is not one less than the
                    // depth.
                    Method fanoutMethod = ReflectionUtil.findMethod(2141796583373798529L, key);
                    int fanout;
                    try {
                        fanout = (Integer) fanoutMethod.invoke(holder, fanoutArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    // The int fanout - 1 is widened to long for the comparison. A fanout of 0
                    // gives -1, which a nonnegative nodeOffset never equals.
                    if (nodeOffset == fanout - 1) {
                        Object current = ReflectionUtil.findField(2136149913024136727L, key).get(this);
                        ReflectionUtil.findField(2136055603815004240L, key).setBoolean(current, true);
                    }
                }
            }
            // Initialisation runs last so it sees the new state and any flag set above. It is
            // invoked on this instance, not on the holder.
            Object[] initArgs = ReflectionUtil.arguments(initKey);
            Method init = ReflectionUtil.findMethod(2141852135116807732L, key);
            try {
                init.invoke(this, initArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Copies eight words from a long array returned by a holder method into a long array field of
     * another object read from this instance. The static copy call receives source, source index
     * 0, destination, destination index 0 and count 8, in that order.
     */
    private void copyWords(long key) {
        try {
            // The only key derived here. The field and method lookups use the caller's key
            // directly.
            long wordsKey = key ^ 0x4bf98c90403eL;
            Object holder = ReflectionUtil.findField(-4907542060837052564L, key).get(this);
            Object[] wordsArgs = ReflectionUtil.arguments(wordsKey);
            Method wordsMethod = ReflectionUtil.findMethod(-4906834208191405221L, key);
            long[] words;
            try {
                words = (long[]) wordsMethod.invoke(holder, wordsArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object current = ReflectionUtil.findField(-4906938470316924843L, key).get(this);
            Object[] copyArgs = ReflectionUtil.arguments(words, 0,
                    (long[]) ReflectionUtil.findField(-4906806929016495438L, key).get(current), 0, 8);
            Method copy = ReflectionUtil.findMethod(-4949420292157127615L, key);
            try {
                copy.invoke(null, copyArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Feeds length bytes of input, starting at offset, into the state's 128-byte block. It
     * compresses the block when it is full and more input follows, and compresses whole blocks
     * straight from input while the block is empty. The sign of key picks the path: a positive key
     * runs the buffered path, and a negative key copies all remaining bytes at the fill position
     * in one step and returns.
     */
    private void update(byte[] input, long key, int offset, int length) {
        try {
            long compressKey = key ^ 0x113dcb025235L;
            // A null input is rejected before any state is read or changed.
            if (input == null) {
                throw new IllegalArgumentException(decodeString(-499900980 - -15659, -499900980 - -17904, (int) key));
            }
            // The counter and block arrays are fetched once and changed in place, so the updates
            // land in the state object without writing the fields back.
            Object holder = ReflectionUtil.findField(3914833909682089446L, key).get(this);
            long[] counter = (long[]) ReflectionUtil.findField(3914936550147035985L, key).get(holder);
            holder = ReflectionUtil.findField(3914833909682089446L, key).get(this);
            byte[] block = (byte[]) ReflectionUtil.findField(3915136609725665891L, key).get(holder);

            // Each pass compresses a full block, compresses whole blocks from input, or copies
            // bytes into the block. The loop ends when length reaches zero, or after one copy when
            // key is negative.
            while (true) {
                if (length <= 0) {
                    return;
                }
                holder = ReflectionUtil.findField(3914833909682089446L, key).get(this);
                // This int is the number of bytes already in the block (0 to 128), not the free
                // room. It becomes the free room only at the end of the positive-key branch.
                int available = ReflectionUtil.findField(3915037842067783239L, key).getInt(holder);
                if (key > 0L) {
                    if (available == 0) {
                        // whole blocks are compressed straight from the input
                        while (length > 128) {
                            // The counter is advanced before the compression call, so that call
                            // sees a byte count that already includes this block.
                            counter[0] += 128L;
                            long high = counter[1];
                            long carry = 0L;
                            if (counter[0] < 0L) {
                                holder = ReflectionUtil.findField(3914833909682089446L, key).get(this);
                                if (ReflectionUtil.findField(3915037842067783239L, key).getInt(holder) > -counter[0]) {
                                    carry = 1L;
                                }
                            }
                            counter[1] = high + carry;
                            // The block is compressed straight from input at offset, so these
                            // bytes are never copied into the buffer.
                            Object[] compressArgs = ReflectionUtil.arguments(compressKey, input, offset);
                            Method compress = ReflectionUtil.findMethod(3915287514761320307L, key);

                            try {
                                compress.invoke(this, compressArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }

                            // offset and length move together, so offset + length stays equal to
                            // the end of the caller's range.
                            length -= 128;
                            offset += 128;
                        }
                    } else {
                        holder = ReflectionUtil.findField(3914833909682089446L, key).get(this);
                        available = ReflectionUtil.findField(3915037842067783239L, key).getInt(holder);
                        // A full buffer is compressed only here, when more input is waiting. A
                        // buffer that fills exactly at the end of an update stays full until the
                        // next update or finish.
                        if (available == 128) {
                            counter[0] += 128L;
                            long high = counter[1];
                            // The two words form a 128-bit counter. The high word gains a carry
                            // when the low word wraps to exactly zero: -128 (0xFF...80) plus 128
                            // gives 0, so counter[1] goes up by 1.
                            long carry = counter[0] == 0L ? 1L : 0L;
                            counter[1] = high + carry;
                            Object[] compressArgs = ReflectionUtil.arguments(compressKey, block, 0);
                            Method compress = ReflectionUtil.findMethod(3915287514761320307L, key);

                            try {
                                compress.invoke(this, compressArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }

                            holder = ReflectionUtil.findField(3914833909682089446L, key).get(this);
                            // Resetting the fill position to zero lets the next pass take the
                            // whole-block path.
                            ReflectionUtil.findField(3915037842067783239L, key).setInt(holder, 0);
                            continue;
                        }
                    }
                    if (length == 0) {
                        return;
                    }
                    holder = ReflectionUtil.findField(3914833909682089446L, key).get(this);
                    // Converts the fill position into free room. For example, 100 bytes held
                    // leaves 28 free.
                    available = 128 - ReflectionUtil.findField(3915037842067783239L, key).getInt(holder);
                }

                // With a non-negative key, at most the free room is copied. Example: 28 free and
                // 60 pending copies 28. The next pass finds the block full and compresses it, then
                // copies the remaining 32.
                int count = length;
                if (key >= 0L) {
                    count = count > available ? available : length;
                }
                holder = ReflectionUtil.findField(3914833909682089446L, key).get(this);
                // Bytes land at the current fill position inside the block. The arguments are in
                // source, source offset, destination, destination offset, count order.
                Object[] copyArgs = ReflectionUtil.arguments(input, offset, block,
                        ReflectionUtil.findField(3915037842067783239L, key).getInt(holder), count);
                Method copy = ReflectionUtil.findMethod(3955116707614542322L, key);

                try {
                    copy.invoke(null, copyArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }

                // The fill position grows by the count copied. On the positive-key path the count
                // is capped by the free room, so the position stays at or below 128.
                HashState current = (HashState) ReflectionUtil.findField(3914833909682089446L, key).get(this);
                int position = ReflectionUtil.findField(3915037842067783239L, key).getInt(current) + count;
                ReflectionUtil.findField(3915037842067783239L, key).setInt(current, position);
                length -= count;
                offset += count;
                // A negative key stops after a single copy, whatever remains.
                if (key < 0L) {
                    return;
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Finishes the hash over input and returns a new array holding the output bytes, sized from an
     * int field of the state. The finish call receives a derived key split into parts, and the
     * write call fills the whole output from index 0.
     */
    private byte[] digest(long key, byte[] input) {
        try {
            long finishKey = key ^ 0xbcabde12f5L;
            // Same three-way split as in the constructor, so a callee taking (short, int, int) can
            // rebuild the 64-bit key exactly.
            int finishHigh = (int) (finishKey >>> 48);
            int finishMiddle = (int) (finishKey << 16 >>> 32);
            int finishLow = (int) (finishKey << 48 >>> 48);
            long outputKey = key ^ 0x7b150a79452L;
            // input goes first so the finishing step can feed it before padding the last block.
            Object[] finishArgs = ReflectionUtil.arguments(input, (short) finishHigh, finishMiddle, finishLow);
            Method finish = ReflectionUtil.findMethod(-4820383245793163574L, key);

            try {
                finish.invoke(this, finishArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            Object holder = ReflectionUtil.findField(-4826140832514595148L, key).get(this);
            // The output length comes from the state, and the array is created at that size. A
            // length of 0 gives an empty array.
            byte[] output = new byte[ReflectionUtil.findField(-4820313326326490443L, key).getInt(holder)];
            holder = ReflectionUtil.findField(-4826140832514595148L, key).get(this);
            Object[] outputArgs = ReflectionUtil.arguments(outputKey, output, 0,
                    ReflectionUtil.findField(-4820313326326490443L, key).getInt(holder));
            Method write = ReflectionUtil.findMethod(-4820215852565662052L, key);

            try {
                write.invoke(this, outputArgs);
                // The array is returned only after the write call completes. If the write throws,
                // no partly filled array escapes.
                return output;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Finishes the hash over input, then asks a method looked up by id whether every output byte
     * satisfies predicate, passing the state's output length and a derived key. The answer comes
     * back without an output array being built.
     */
    private boolean matchesBytes(short keyHigh, byte[] input, Predicate predicate, int keyMiddle, int keyLow) {
        try {
            // Rebuilds the 64-bit key from its parts: high goes to bits 48 to 63, middle to bits
            // 16 to 47, and low stays in bits 0 to 15. With high 1, middle 2 and low 3 this gives
            // 0x0001_00000002_0003. The << 48 >>> 48 keeps only the low 16 bits even if keyLow is
            // negative.
            long key = (long) keyHigh << 48 | (long) keyMiddle << 32 >>> 16 | (long) keyLow << 48 >>> 48;
            long finishKey = key ^ 0x7ed7fce3db9eL;
            int finishHigh = (int) (finishKey >>> 48);
            int finishMiddle = (int) (finishKey << 16 >>> 32);
            int finishLow = (int) (finishKey << 48 >>> 48);
            long matchKey = key ^ 0x1ab2650829dbL;
            // Same argument shape as the finishing call in digest: input, then the three key
            // parts.
            Object[] finishArgs = ReflectionUtil.arguments(input, (short) finishHigh, finishMiddle, finishLow);
            Method finish = ReflectionUtil.findMethod(8390752088182542241L, key);

            try {
                finish.invoke(this, finishArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            Object holder = ReflectionUtil.findField(8389471704212598751L, key).get(this);
            Object[] matchArgs = ReflectionUtil.arguments(predicate,
                    ReflectionUtil.findField(8390682171928974302L, key).getInt(holder), matchKey);
            Method match = ReflectionUtil.findMethod(8390207410149432422L, key);

            try {
                // The invoked method returns a boxed Boolean, which is unboxed on return.
                return (Boolean) match.invoke(this, matchArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Feeds the remaining input, fills the rest of the block from a static array, adds the
     * buffered byte count to the counter, sets the flag words and compresses the block one last
     * time. With an empty input, update does nothing and exactly one block is compressed here.
     */
    private void finish(byte[] input, short keyHigh, int keyMiddle, int keyLow) {
        try {
            long key = (long) keyHigh << 48 | (long) keyMiddle << 32 >>> 16 | (long) keyLow << 48 >>> 48;
            long updateKey = key ^ 0x5275cf6a99a7L;
            long compressKey = key ^ 0x43480468cb92L;
            // input.length is read here, so a null input fails with NullPointerException before
            // the callee's own null check can run.
            Object[] updateArgs = ReflectionUtil.arguments(input, updateKey, 0, input.length);
            Method update = ReflectionUtil.findMethod(-5769925717516591316L, key);

            try {
                update.invoke(this, updateArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            // Static byte array read with a null target. Its bytes fill the unused tail of the
            // block so the whole block is defined before compression.
            byte[] zeros = (byte[]) ReflectionUtil.findField(-5769815207323075373L, key).get(null);
            Object holder = ReflectionUtil.findField(-5768237254888934335L, key).get(this);
            byte[] block = (byte[]) ReflectionUtil.findField(-5768532276585837628L, key).get(holder);
            holder = ReflectionUtil.findField(-5768237254888934335L, key).get(this);
            int position = ReflectionUtil.findField(-5768459827415881760L, key).getInt(holder);
            holder = ReflectionUtil.findField(-5768237254888934335L, key).get(this);
            // Copies 128 minus the fill position bytes into the block, starting at that position.
            // With 72 bytes held, 56 bytes are filled from index 72. With a full block the count
            // is 0 and nothing changes.
            Object[] padArgs = ReflectionUtil.arguments(zeros, 0, block, position,
                    128 - ReflectionUtil.findField(-5768459827415881760L, key).getInt(holder));
            Method pad = ReflectionUtil.findMethod(-5817463499173310379L, key);

            try {
                pad.invoke(null, padArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            Object target = ReflectionUtil.findField(-5768237254888934335L, key).get(this);
            Field field = ReflectionUtil.findField(-5768459827415881760L, key);
            boolean markLast = true;
            // When the parts come from the split used by digest, keyLow lies in 0 to 65535, so
            // this test holds.
            if (keyLow >= 0) {
                // Only a nonempty buffer adds to the counter. With 200 bytes hashed in all, update
                // has already counted 128 and this adds the 72 held, giving 200.
                if (field.getInt(target) > 0) {
                    holder = ReflectionUtil.findField(-5768237254888934335L, key).get(this);
                    long[] counter = (long[]) ReflectionUtil.findField(-5767997896752395530L, key).get(holder);
                    long low = counter[0];
                    holder = ReflectionUtil.findField(-5768237254888934335L, key).get(this);
                    counter[0] = low + ReflectionUtil.findField(-5768459827415881760L, key).getInt(holder);
                    holder = ReflectionUtil.findField(-5768237254888934335L, key).get(this);
                    long[] currentCounter = (long[]) ReflectionUtil.findField(-5767997896752395530L, key).get(holder);
                    long high = currentCounter[1];
                    holder = ReflectionUtil.findField(-5768237254888934335L, key).get(this);
                    // The high word gains a carry when the low word wrapped to zero, the same rule
                    // update uses.
                    long carry = ((long[]) ReflectionUtil.findField(-5767997896752395530L, key).get(holder))[0]
                            == 0L ? 1L : 0L;
                    currentCounter[1] = high + carry;
                }
                holder = ReflectionUtil.findField(-5768237254888934335L, key).get(this);
                long[] flags = (long[]) ReflectionUtil.findField(-5769755484928791173L, key).get(holder);
                // In the BLAKE2b layout, all ones in the first flag word marks the block as the
                // final one. loadBlock XORs this word into the working vector.
                flags[0] = -1L;
                // A positive keyMiddle selects the flag field for the second-word write. Zero or
                // negative leaves flags[1] untouched.
                if (keyMiddle > 0) {
                    target = ReflectionUtil.findField(-5768237254888934335L, key).get(this);
                    field = ReflectionUtil.findField(-5769755484928791173L, key);
                } else {
                    markLast = false;
                }
            }
            if (markLast) {
                long[] flags = (long[]) field.get(target);
                holder = ReflectionUtil.findField(-5768237254888934335L, key).get(this);
                // flags[1] becomes all ones when a boolean field of the state is true, and zero
                // otherwise.
                flags[1] = ReflectionUtil.findField(-5768283735346476538L, key).getBoolean(holder) ? -1L : 0L;
            }

            // The padded block is compressed from index 0, after the counter and flags have been
            // set, so the final compression sees both.
            holder = ReflectionUtil.findField(-5768237254888934335L, key).get(this);
            Object[] compressArgs = ReflectionUtil.arguments(compressKey,
                    (byte[]) ReflectionUtil.findField(-5768532276585837628L, key).get(holder), 0);
            Method compress = ReflectionUtil.findMethod(-5768346730526126380L, key);

            try {
                compress.invoke(this, compressArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Writes the first length bytes of the state's chain words into output starting at offset,
     * least significant byte first. A positive key writes every full word and then the low bytes
     * of the next word. A zero or negative key writes at most one full word and no tail.
     */
    private void encodeState(long key, byte[] output, int offset, int length) {
        try {
            // Number of whole 8-byte words. For length 20 this is 2, leaving 4 tail bytes.
            int wordCount = length >>> 3;
            long word = 0L;
            int position = offset;
            Object holder = ReflectionUtil.findField(2978038010396947174L, key).get(this);
            long[] words = (long[]) ReflectionUtil.findField(2978169798926954497L, key).get(holder);

            int index = 0;
            while (index < wordCount) {
                word = words[index];
                // Least significant byte first: 0x0102030405060708 is written as 08 07 06 05 04 03
                // 02 01.
                output[position] = (byte) word;
                word >>>= 8;
                output[position + 1] = (byte) word;
                word >>>= 8;
                output[position + 2] = (byte) word;
                word >>>= 8;
                output[position + 3] = (byte) word;
                word >>>= 8;
                output[position + 4] = (byte) word;
                word >>>= 8;
                output[position + 5] = (byte) word;
                word >>>= 8;
                output[position + 6] = (byte) word;
                word >>>= 8;
                output[position + 7] = (byte) word;
                position += 8;
                index++;
                // A zero or negative key leaves the loop after one word.
                if (key <= 0L) {
                    break;
                }
            }

            int start;
            int shift;
            // Java masks int shift counts to five bits, so shifting by 64 is a shift by 0.
            // byteIndex then starts at length and the tail loop does not run.
            if (key <= 0L) {
                start = length;
                shift = 64;
            } else {
                // A length of 64 means eight whole words were written and there is no tail.
                // Returning here also avoids reading words[8].
                if (length == 64) {
                    return;
                }
                word = words[wordCount];
                start = wordCount;
                shift = 3;
            }

            // On the positive path this is wordCount times 8, the first tail byte. Length 20 gives
            // 16, so bytes 16 to 19 take the low four bytes of words[2].
            int byteIndex = start << shift;
            while (byteIndex < length) {
                // Tail bytes are placed relative to offset, continuing where the whole-word loop
                // stopped.
                output[offset + byteIndex] = (byte) word;
                word >>>= 8;
                byteIndex++;
                // A negative key leaves the loop after a single tail byte.
                if (key < 0L) {
                    break;
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Tests the state's chain words byte by byte against predicate, in the same order encodeState
     * writes them, and returns false at the first byte the predicate rejects. ControlFlag.value()
     * and the sign of key decide which checks run; the full check is the positive-key path with a
     * nonzero flag.
     */
    private boolean allBytesMatch(Predicate predicate, int length, long key) {
        try {
            int wordCount = length >>> 3;
            // Read once per call. A zero value returns before any byte is tested.
            int flag = ControlFlag.value();
            Object holder = ReflectionUtil.findField(6752723928419943940L, key).get(this);
            long[] words = (long[]) ReflectionUtil.findField(6752856061604267235L, key).get(holder);

            // the control flag and the sign of the key select the path
            if (flag == 0) {
                // With a zero flag no byte is tested. A negative key answers true. Otherwise the
                // answer is true only when length is below 8 and odd: 5 gives true and 6 gives
                // false.
                if (key < 0L) {
                    return true;
                }
                return wordCount == 0 && (length & 1) != 0;
            }

            if (key > 0L) {
                for (int index = 0; index < wordCount; index++) {
                    long word = words[index];
                    for (int bytePosition = 0; bytePosition < 8; bytePosition++) {
                        // A raw Predicate takes an Object, so each byte is boxed to Byte before
                        // the test. Bytes are tested lowest first, matching the output order.
                        if (!predicate.test((byte) word)) {
                            return false;
                        }
                        word >>>= 8;
                    }
                }
                // A 64-byte length has no tail word. Returning here avoids reading words[8].
                if (length == 64) {
                    return true;
                }
                long word = words[wordCount];
                // Covers lengths that are not a multiple of 8. For length 20, the low four bytes
                // of words[2] are tested.
                for (int bytePosition = wordCount << 3; bytePosition < length; bytePosition++) {
                    if (!predicate.test((byte) word)) {
                        return false;
                    }
                    word >>>= 8;
                }
                return true;
            }

            if (key == 0L && wordCount > 0) {
                long first = words[0];
                while (true) {
                    predicate.test((byte) first);
                }
            }

            long word = words[wordCount];
            while (true) {
                if (!predicate.test((byte) word)) {
                    return false;
                }
                word >>>= 8;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Compresses one 128-byte block from input at offset into the state's eight chain words. It
     * reads sixteen message words, builds a sixteen-word working vector, runs twelve round calls
     * and folds the result back into the chain. The counter and flag words must be set before the
     * call, because they are mixed into the working vector.
     */
    private void loadBlock(long key, byte[] input, int offset) {
        try {
            Object holder = ReflectionUtil.findField(7233160948159315923L, key).get(this);
            long[] message = (long[]) ReflectionUtil.findField(7240940392537491218L, key).get(holder);

            // Sixteen reads at offset, offset + 8, up to offset + 120 cover exactly 128 bytes.
            // Each read returns a boxed Long from a static method looked up by id.
            for (int index = 0; index < 16; index++) {
                Object[] readArgs = ReflectionUtil.arguments(input, offset + index * 8);
                Method read = ReflectionUtil.findMethod(7240858670219386220L, key);
                long value;
                try {
                    value = (Long) read.invoke(null, readArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // The message array is reused across calls and overwritten in full, so no word
                // from an earlier block survives.
                message[index] = value;
            }

            holder = ReflectionUtil.findField(7233160948159315923L, key).get(this);
            long[] work = (long[]) ReflectionUtil.findField(7240460605527613069L, key).get(holder);
            holder = ReflectionUtil.findField(7233160948159315923L, key).get(this);
            long[] chain = (long[]) ReflectionUtil.findField(7233293248595705140L, key).get(holder);
            holder = ReflectionUtil.findField(7233160948159315923L, key).get(this);
            long[] counter = (long[]) ReflectionUtil.findField(7233263898130334052L, key).get(holder);
            holder = ReflectionUtil.findField(7233160948159315923L, key).get(this);
            long[] flags = (long[]) ReflectionUtil.findField(7241778016162801385L, key).get(holder);
            // The first half of the working vector starts as the current chain.
            work[0] = chain[0];
            work[1] = chain[1];
            work[2] = chain[2];
            work[3] = chain[3];
            work[4] = chain[4];
            work[5] = chain[5];
            work[6] = chain[6];
            work[7] = chain[7];
            // The second half starts from fixed constants, and the two counter words and two flag
            // words are XORed into positions 12 to 15, as in the BLAKE2b compression function.
            // This is how the byte count and the final-block flag affect the result.
            work[8] = 7640891576956012808L;
            work[9] = -4942790177534073029L;
            work[10] = 4354685564936845355L;
            work[11] = -6534734903238641935L;
            work[12] = counter[0] ^ 0x510e527fade682d1L;
            work[13] = counter[1] ^ 0x9b05688c2b3e6c1fL;
            work[14] = flags[0] ^ 0x1f83d9abfb41bd6bL;
            work[15] = flags[1] ^ 0x5be0cd19137e2179L;

            // Twelve round calls follow, each on the same work and message arrays. The ids of the
            // first two calls repeat as the last two, so the twelve calls use ten distinct ids.
            Object[] roundArgs = ReflectionUtil.arguments(work, message);
            Method round = ReflectionUtil.findMethod(7240424556805929164L, key);

            try {
                round.invoke(this, roundArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            roundArgs = ReflectionUtil.arguments(work, message);
            round = ReflectionUtil.findMethod(7240653192379625498L, key);

            try {
                round.invoke(this, roundArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            roundArgs = ReflectionUtil.arguments(work, message);
            round = ReflectionUtil.findMethod(7240522122985953789L, key);

            try {
                round.invoke(this, roundArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            roundArgs = ReflectionUtil.arguments(work, message);
            round = ReflectionUtil.findMethod(7240192586921972592L, key);

            try {
                round.invoke(this, roundArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            roundArgs = ReflectionUtil.arguments(work, message);
            round = ReflectionUtil.findMethod(7240144958810881213L, key);

            try {
                round.invoke(this, roundArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            roundArgs = ReflectionUtil.arguments(work, message);
            round = ReflectionUtil.findMethod(7240328697687697930L, key);

            try {
                round.invoke(this, roundArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            roundArgs = ReflectionUtil.arguments(work, message);
            round = ReflectionUtil.findMethod(7240269771389049942L, key);

            try {
                round.invoke(this, roundArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            roundArgs = ReflectionUtil.arguments(work, message);
            round = ReflectionUtil.findMethod(7239889165038555843L, key);

            try {
                round.invoke(this, roundArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            roundArgs = ReflectionUtil.arguments(work, message);
            round = ReflectionUtil.findMethod(7239823382234201308L, key);

            try {
                round.invoke(this, roundArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            roundArgs = ReflectionUtil.arguments(work, message);
            round = ReflectionUtil.findMethod(7240098349867439354L, key);

            try {
                round.invoke(this, roundArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            roundArgs = ReflectionUtil.arguments(work, message);
            round = ReflectionUtil.findMethod(7240424556805929164L, key);

            try {
                round.invoke(this, roundArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            roundArgs = ReflectionUtil.arguments(work, message);
            round = ReflectionUtil.findMethod(7240653192379625498L, key);

            try {
                round.invoke(this, roundArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            // Feed-forward: each chain word takes in both halves of the working vector, chain[i]
            // ^= work[i] ^ work[i + 8]. The new chain therefore depends on the old chain as well
            // as on the rounds.
            chain[0] ^= work[0] ^ work[8];
            chain[1] ^= work[1] ^ work[9];
            chain[2] ^= work[2] ^ work[10];
            chain[3] ^= work[3] ^ work[11];
            chain[4] ^= work[4] ^ work[12];
            chain[5] ^= work[5] ^ work[13];
            chain[6] ^= work[6] ^ work[14];
            chain[7] ^= work[7] ^ work[15];
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * One mixing round over the working vector v using message words m: four column mixes on
     * (0,4,8,12), (1,5,9,13), (2,6,10,14) and (3,7,11,15), then four diagonal mixes on
     * (0,5,10,15), (1,6,11,12), (2,7,8,13) and (3,4,9,14). Each mix takes two message words; this
     * round takes them in order 0 to 15.
     */
    private void compressRound0(long[] v, long[] m) {
        // Each group of twelve lines is one mix: a += b + m[x]; d = rotr(d ^ a, 32); c += d; b =
        // rotr(b ^ c, 24); then the same again with m[y] and rotations 16 and 63. Long additions
        // wrap modulo 2^64, and the mix relies on that.
        v[0] += v[4] + m[0];
        v[12] ^= v[0];
        // Swapping the two 32-bit halves is a rotation by 32: 0x00000001_00000002 becomes
        // 0x00000002_00000001.
        v[12] = v[12] << 32 | v[12] >>> 32;
        v[8] += v[12];
        v[4] ^= v[8];
        // Rotate right by 24: a lone bit 0 moves to bit 40, giving 0x0000010000000000.
        v[4] = v[4] >>> 24 | v[4] << 40;
        v[0] += v[4] + m[1];
        v[12] ^= v[0];
        // Rotate right by 16: 0x0000000000010000 becomes 1.
        v[12] = v[12] >>> 16 | v[12] << 48;
        v[8] += v[12];
        v[4] ^= v[8];
        // Rotating left by 1 equals rotating right by 63: 0x8000000000000000 becomes 1.
        v[4] = v[4] << 1 | v[4] >>> 63;
        v[1] += v[5] + m[2];
        v[13] ^= v[1];
        v[13] = v[13] << 32 | v[13] >>> 32;
        v[9] += v[13];
        v[5] ^= v[9];
        v[5] = v[5] >>> 24 | v[5] << 40;
        v[1] += v[5] + m[3];
        v[13] ^= v[1];
        v[13] = v[13] >>> 16 | v[13] << 48;
        v[9] += v[13];
        v[5] ^= v[9];
        v[5] = v[5] << 1 | v[5] >>> 63;
        v[2] += v[6] + m[4];
        v[14] ^= v[2];
        v[14] = v[14] << 32 | v[14] >>> 32;
        v[10] += v[14];
        v[6] ^= v[10];
        v[6] = v[6] >>> 24 | v[6] << 40;
        v[2] += v[6] + m[5];
        v[14] ^= v[2];
        v[14] = v[14] >>> 16 | v[14] << 48;
        v[10] += v[14];
        v[6] ^= v[10];
        v[6] = v[6] << 1 | v[6] >>> 63;
        v[3] += v[7] + m[6];
        v[15] ^= v[3];
        v[15] = v[15] << 32 | v[15] >>> 32;
        v[11] += v[15];
        v[7] ^= v[11];
        v[7] = v[7] >>> 24 | v[7] << 40;
        v[3] += v[7] + m[7];
        v[15] ^= v[3];
        v[15] = v[15] >>> 16 | v[15] << 48;
        v[11] += v[15];
        v[7] ^= v[11];
        v[7] = v[7] << 1 | v[7] >>> 63;
        // Diagonal step: each word of row 0 is paired with the words one, two and three columns to
        // its right in rows 1 to 3, wrapping around, so every column mixes with every other within
        // one round.
        v[0] += v[5] + m[8];
        v[15] ^= v[0];
        v[15] = v[15] << 32 | v[15] >>> 32;
        v[10] += v[15];
        v[5] ^= v[10];
        v[5] = v[5] >>> 24 | v[5] << 40;
        v[0] += v[5] + m[9];
        v[15] ^= v[0];
        v[15] = v[15] >>> 16 | v[15] << 48;
        v[10] += v[15];
        v[5] ^= v[10];
        v[5] = v[5] << 1 | v[5] >>> 63;
        v[1] += v[6] + m[10];
        v[12] ^= v[1];
        v[12] = v[12] << 32 | v[12] >>> 32;
        v[11] += v[12];
        v[6] ^= v[11];
        v[6] = v[6] >>> 24 | v[6] << 40;
        v[1] += v[6] + m[11];
        v[12] ^= v[1];
        v[12] = v[12] >>> 16 | v[12] << 48;
        v[11] += v[12];
        v[6] ^= v[11];
        v[6] = v[6] << 1 | v[6] >>> 63;
        v[2] += v[7] + m[12];
        v[13] ^= v[2];
        v[13] = v[13] << 32 | v[13] >>> 32;
        v[8] += v[13];
        v[7] ^= v[8];
        v[7] = v[7] >>> 24 | v[7] << 40;
        v[2] += v[7] + m[13];
        v[13] ^= v[2];
        v[13] = v[13] >>> 16 | v[13] << 48;
        v[8] += v[13];
        v[7] ^= v[8];
        v[7] = v[7] << 1 | v[7] >>> 63;
        v[3] += v[4] + m[14];
        v[14] ^= v[3];
        v[14] = v[14] << 32 | v[14] >>> 32;
        v[9] += v[14];
        v[4] ^= v[9];
        v[4] = v[4] >>> 24 | v[4] << 40;
        v[3] += v[4] + m[15];
        v[14] ^= v[3];
        v[14] = v[14] >>> 16 | v[14] << 48;
        v[9] += v[14];
        v[4] ^= v[9];
        v[4] = v[4] << 1 | v[4] >>> 63;
    }

    /**
     * Same column-then-diagonal mix as compressRound0. The message words are taken in order 14,
     * 10, 4, 8, 9, 15, 13, 6, 1, 12, 0, 2, 11, 7, 5, 3, and each of the sixteen words is used
     * exactly once.
     */
    private void compressRound1(long[] v, long[] m) {
        // Columns run in index order, 0 to 3, so each column mix sees the results of the one
        // before only through the later diagonal step.
        v[0] += v[4] + m[14];
        v[12] ^= v[0];
        v[12] = v[12] << 32 | v[12] >>> 32;
        v[8] += v[12];
        v[4] ^= v[8];
        v[4] = v[4] >>> 24 | v[4] << 40;
        v[0] += v[4] + m[10];
        v[12] ^= v[0];
        v[12] = v[12] >>> 16 | v[12] << 48;
        v[8] += v[12];
        v[4] ^= v[8];
        v[4] = v[4] << 1 | v[4] >>> 63;
        v[1] += v[5] + m[4];
        v[13] ^= v[1];
        v[13] = v[13] << 32 | v[13] >>> 32;
        v[9] += v[13];
        v[5] ^= v[9];
        v[5] = v[5] >>> 24 | v[5] << 40;
        v[1] += v[5] + m[8];
        v[13] ^= v[1];
        v[13] = v[13] >>> 16 | v[13] << 48;
        v[9] += v[13];
        v[5] ^= v[9];
        v[5] = v[5] << 1 | v[5] >>> 63;
        v[2] += v[6] + m[9];
        v[14] ^= v[2];
        v[14] = v[14] << 32 | v[14] >>> 32;
        v[10] += v[14];
        v[6] ^= v[10];
        v[6] = v[6] >>> 24 | v[6] << 40;
        v[2] += v[6] + m[15];
        v[14] ^= v[2];
        v[14] = v[14] >>> 16 | v[14] << 48;
        v[10] += v[14];
        v[6] ^= v[10];
        v[6] = v[6] << 1 | v[6] >>> 63;
        v[3] += v[7] + m[13];
        v[15] ^= v[3];
        v[15] = v[15] << 32 | v[15] >>> 32;
        v[11] += v[15];
        v[7] ^= v[11];
        v[7] = v[7] >>> 24 | v[7] << 40;
        v[3] += v[7] + m[6];
        v[15] ^= v[3];
        v[15] = v[15] >>> 16 | v[15] << 48;
        v[11] += v[15];
        v[7] ^= v[11];
        v[7] = v[7] << 1 | v[7] >>> 63;
        // Diagonal half of this round, taking m[1], m[12], m[0], m[2], m[11], m[7], m[5] and m[3]
        // in turn.
        v[0] += v[5] + m[1];
        v[15] ^= v[0];
        v[15] = v[15] << 32 | v[15] >>> 32;
        v[10] += v[15];
        v[5] ^= v[10];
        v[5] = v[5] >>> 24 | v[5] << 40;
        v[0] += v[5] + m[12];
        v[15] ^= v[0];
        v[15] = v[15] >>> 16 | v[15] << 48;
        v[10] += v[15];
        v[5] ^= v[10];
        v[5] = v[5] << 1 | v[5] >>> 63;
        v[1] += v[6] + m[0];
        v[12] ^= v[1];
        v[12] = v[12] << 32 | v[12] >>> 32;
        v[11] += v[12];
        v[6] ^= v[11];
        v[6] = v[6] >>> 24 | v[6] << 40;
        v[1] += v[6] + m[2];
        v[12] ^= v[1];
        v[12] = v[12] >>> 16 | v[12] << 48;
        v[11] += v[12];
        v[6] ^= v[11];
        v[6] = v[6] << 1 | v[6] >>> 63;
        v[2] += v[7] + m[11];
        v[13] ^= v[2];
        v[13] = v[13] << 32 | v[13] >>> 32;
        v[8] += v[13];
        v[7] ^= v[8];
        v[7] = v[7] >>> 24 | v[7] << 40;
        v[2] += v[7] + m[7];
        v[13] ^= v[2];
        v[13] = v[13] >>> 16 | v[13] << 48;
        v[8] += v[13];
        v[7] ^= v[8];
        v[7] = v[7] << 1 | v[7] >>> 63;
        v[3] += v[4] + m[5];
        v[14] ^= v[3];
        v[14] = v[14] << 32 | v[14] >>> 32;
        v[9] += v[14];
        v[4] ^= v[9];
        v[4] = v[4] >>> 24 | v[4] << 40;
        v[3] += v[4] + m[3];
        v[14] ^= v[3];
        v[14] = v[14] >>> 16 | v[14] << 48;
        v[9] += v[14];
        v[4] ^= v[9];
        v[4] = v[4] << 1 | v[4] >>> 63;
    }

    /**
     * Same mix as compressRound0. The message order is 11, 8, 12, 0, 5, 2, 15, 13, 10, 14, 3, 6,
     * 7, 1, 9, 4, again using each word once.
     */
    private void compressRound2(long[] v, long[] m) {
        // v[12] to v[15] carry the counter and flag words set up in loadBlock. They enter each
        // column mix in the d position, XORed with the freshly updated a word.
        v[0] += v[4] + m[11];
        v[12] ^= v[0];
        v[12] = v[12] << 32 | v[12] >>> 32;
        v[8] += v[12];
        v[4] ^= v[8];
        v[4] = v[4] >>> 24 | v[4] << 40;
        v[0] += v[4] + m[8];
        v[12] ^= v[0];
        v[12] = v[12] >>> 16 | v[12] << 48;
        v[8] += v[12];
        v[4] ^= v[8];
        v[4] = v[4] << 1 | v[4] >>> 63;
        v[1] += v[5] + m[12];
        v[13] ^= v[1];
        v[13] = v[13] << 32 | v[13] >>> 32;
        v[9] += v[13];
        v[5] ^= v[9];
        v[5] = v[5] >>> 24 | v[5] << 40;
        v[1] += v[5] + m[0];
        v[13] ^= v[1];
        v[13] = v[13] >>> 16 | v[13] << 48;
        v[9] += v[13];
        v[5] ^= v[9];
        v[5] = v[5] << 1 | v[5] >>> 63;
        v[2] += v[6] + m[5];
        v[14] ^= v[2];
        v[14] = v[14] << 32 | v[14] >>> 32;
        v[10] += v[14];
        v[6] ^= v[10];
        v[6] = v[6] >>> 24 | v[6] << 40;
        v[2] += v[6] + m[2];
        v[14] ^= v[2];
        v[14] = v[14] >>> 16 | v[14] << 48;
        v[10] += v[14];
        v[6] ^= v[10];
        v[6] = v[6] << 1 | v[6] >>> 63;
        v[3] += v[7] + m[15];
        v[15] ^= v[3];
        v[15] = v[15] << 32 | v[15] >>> 32;
        v[11] += v[15];
        v[7] ^= v[11];
        v[7] = v[7] >>> 24 | v[7] << 40;
        v[3] += v[7] + m[13];
        v[15] ^= v[3];
        v[15] = v[15] >>> 16 | v[15] << 48;
        v[11] += v[15];
        v[7] ^= v[11];
        v[7] = v[7] << 1 | v[7] >>> 63;
        // Diagonal half, taking m[10], m[14], m[3], m[6], m[7], m[1], m[9] and m[4].
        v[0] += v[5] + m[10];
        v[15] ^= v[0];
        v[15] = v[15] << 32 | v[15] >>> 32;
        v[10] += v[15];
        v[5] ^= v[10];
        v[5] = v[5] >>> 24 | v[5] << 40;
        v[0] += v[5] + m[14];
        v[15] ^= v[0];
        v[15] = v[15] >>> 16 | v[15] << 48;
        v[10] += v[15];
        v[5] ^= v[10];
        v[5] = v[5] << 1 | v[5] >>> 63;
        v[1] += v[6] + m[3];
        v[12] ^= v[1];
        v[12] = v[12] << 32 | v[12] >>> 32;
        v[11] += v[12];
        v[6] ^= v[11];
        v[6] = v[6] >>> 24 | v[6] << 40;
        v[1] += v[6] + m[6];
        v[12] ^= v[1];
        v[12] = v[12] >>> 16 | v[12] << 48;
        v[11] += v[12];
        v[6] ^= v[11];
        v[6] = v[6] << 1 | v[6] >>> 63;
        v[2] += v[7] + m[7];
        v[13] ^= v[2];
        v[13] = v[13] << 32 | v[13] >>> 32;
        v[8] += v[13];
        v[7] ^= v[8];
        v[7] = v[7] >>> 24 | v[7] << 40;
        v[2] += v[7] + m[1];
        v[13] ^= v[2];
        v[13] = v[13] >>> 16 | v[13] << 48;
        v[8] += v[13];
        v[7] ^= v[8];
        v[7] = v[7] << 1 | v[7] >>> 63;
        v[3] += v[4] + m[9];
        v[14] ^= v[3];
        v[14] = v[14] << 32 | v[14] >>> 32;
        v[9] += v[14];
        v[4] ^= v[9];
        v[4] = v[4] >>> 24 | v[4] << 40;
        v[3] += v[4] + m[4];
        v[14] ^= v[3];
        v[14] = v[14] >>> 16 | v[14] << 48;
        v[9] += v[14];
        v[4] ^= v[9];
        v[4] = v[4] << 1 | v[4] >>> 63;
    }

    /**
     * Same mix as compressRound0. The message order is 7, 9, 3, 1, 13, 12, 11, 14, 2, 6, 5, 10, 4,
     * 0, 15, 8, each word used once.
     */
    private void compressRound3(long[] v, long[] m) {
        // The order of steps inside a mix matters: a is updated before d, d before c, and c before
        // b. Swapping any two changes the result.
        v[0] += v[4] + m[7];
        v[12] ^= v[0];
        v[12] = v[12] << 32 | v[12] >>> 32;
        v[8] += v[12];
        v[4] ^= v[8];
        v[4] = v[4] >>> 24 | v[4] << 40;
        v[0] += v[4] + m[9];
        v[12] ^= v[0];
        v[12] = v[12] >>> 16 | v[12] << 48;
        v[8] += v[12];
        v[4] ^= v[8];
        v[4] = v[4] << 1 | v[4] >>> 63;
        v[1] += v[5] + m[3];
        v[13] ^= v[1];
        v[13] = v[13] << 32 | v[13] >>> 32;
        v[9] += v[13];
        v[5] ^= v[9];
        v[5] = v[5] >>> 24 | v[5] << 40;
        v[1] += v[5] + m[1];
        v[13] ^= v[1];
        v[13] = v[13] >>> 16 | v[13] << 48;
        v[9] += v[13];
        v[5] ^= v[9];
        v[5] = v[5] << 1 | v[5] >>> 63;
        v[2] += v[6] + m[13];
        v[14] ^= v[2];
        v[14] = v[14] << 32 | v[14] >>> 32;
        v[10] += v[14];
        v[6] ^= v[10];
        v[6] = v[6] >>> 24 | v[6] << 40;
        v[2] += v[6] + m[12];
        v[14] ^= v[2];
        v[14] = v[14] >>> 16 | v[14] << 48;
        v[10] += v[14];
        v[6] ^= v[10];
        v[6] = v[6] << 1 | v[6] >>> 63;
        v[3] += v[7] + m[11];
        v[15] ^= v[3];
        v[15] = v[15] << 32 | v[15] >>> 32;
        v[11] += v[15];
        v[7] ^= v[11];
        v[7] = v[7] >>> 24 | v[7] << 40;
        v[3] += v[7] + m[14];
        v[15] ^= v[3];
        v[15] = v[15] >>> 16 | v[15] << 48;
        v[11] += v[15];
        v[7] ^= v[11];
        v[7] = v[7] << 1 | v[7] >>> 63;
        // Diagonal half, taking m[2], m[6], m[5], m[10], m[4], m[0], m[15] and m[8].
        v[0] += v[5] + m[2];
        v[15] ^= v[0];
        v[15] = v[15] << 32 | v[15] >>> 32;
        v[10] += v[15];
        v[5] ^= v[10];
        v[5] = v[5] >>> 24 | v[5] << 40;
        v[0] += v[5] + m[6];
        v[15] ^= v[0];
        v[15] = v[15] >>> 16 | v[15] << 48;
        v[10] += v[15];
        v[5] ^= v[10];
        v[5] = v[5] << 1 | v[5] >>> 63;
        v[1] += v[6] + m[5];
        v[12] ^= v[1];
        v[12] = v[12] << 32 | v[12] >>> 32;
        v[11] += v[12];
        v[6] ^= v[11];
        v[6] = v[6] >>> 24 | v[6] << 40;
        v[1] += v[6] + m[10];
        v[12] ^= v[1];
        v[12] = v[12] >>> 16 | v[12] << 48;
        v[11] += v[12];
        v[6] ^= v[11];
        v[6] = v[6] << 1 | v[6] >>> 63;
        v[2] += v[7] + m[4];
        v[13] ^= v[2];
        v[13] = v[13] << 32 | v[13] >>> 32;
        v[8] += v[13];
        v[7] ^= v[8];
        v[7] = v[7] >>> 24 | v[7] << 40;
        v[2] += v[7] + m[0];
        v[13] ^= v[2];
        v[13] = v[13] >>> 16 | v[13] << 48;
        v[8] += v[13];
        v[7] ^= v[8];
        v[7] = v[7] << 1 | v[7] >>> 63;
        v[3] += v[4] + m[15];
        v[14] ^= v[3];
        v[14] = v[14] << 32 | v[14] >>> 32;
        v[9] += v[14];
        v[4] ^= v[9];
        v[4] = v[4] >>> 24 | v[4] << 40;
        v[3] += v[4] + m[8];
        v[14] ^= v[3];
        v[14] = v[14] >>> 16 | v[14] << 48;
        v[9] += v[14];
        v[4] ^= v[9];
        v[4] = v[4] << 1 | v[4] >>> 63;
    }

    /**
     * Same mix as compressRound0. The message order is 9, 0, 5, 7, 2, 4, 10, 15, 14, 1, 11, 12, 6,
     * 8, 3, 13, each word used once.
     */
    private void compressRound4(long[] v, long[] m) {
        // All sixteen entries of v are read and written in place, so v must be the working vector
        // of at least sixteen words built by loadBlock.
        v[0] += v[4] + m[9];
        v[12] ^= v[0];
        v[12] = v[12] << 32 | v[12] >>> 32;
        v[8] += v[12];
        v[4] ^= v[8];
        v[4] = v[4] >>> 24 | v[4] << 40;
        v[0] += v[4] + m[0];
        v[12] ^= v[0];
        v[12] = v[12] >>> 16 | v[12] << 48;
        v[8] += v[12];
        v[4] ^= v[8];
        v[4] = v[4] << 1 | v[4] >>> 63;
        v[1] += v[5] + m[5];
        v[13] ^= v[1];
        v[13] = v[13] << 32 | v[13] >>> 32;
        v[9] += v[13];
        v[5] ^= v[9];
        v[5] = v[5] >>> 24 | v[5] << 40;
        v[1] += v[5] + m[7];
        v[13] ^= v[1];
        v[13] = v[13] >>> 16 | v[13] << 48;
        v[9] += v[13];
        v[5] ^= v[9];
        v[5] = v[5] << 1 | v[5] >>> 63;
        v[2] += v[6] + m[2];
        v[14] ^= v[2];
        v[14] = v[14] << 32 | v[14] >>> 32;
        v[10] += v[14];
        v[6] ^= v[10];
        v[6] = v[6] >>> 24 | v[6] << 40;
        v[2] += v[6] + m[4];
        v[14] ^= v[2];
        v[14] = v[14] >>> 16 | v[14] << 48;
        v[10] += v[14];
        v[6] ^= v[10];
        v[6] = v[6] << 1 | v[6] >>> 63;
        v[3] += v[7] + m[10];
        v[15] ^= v[3];
        v[15] = v[15] << 32 | v[15] >>> 32;
        v[11] += v[15];
        v[7] ^= v[11];
        v[7] = v[7] >>> 24 | v[7] << 40;
        v[3] += v[7] + m[15];
        v[15] ^= v[3];
        v[15] = v[15] >>> 16 | v[15] << 48;
        v[11] += v[15];
        v[7] ^= v[11];
        v[7] = v[7] << 1 | v[7] >>> 63;
        // Diagonal half, taking m[14], m[1], m[11], m[12], m[6], m[8], m[3] and m[13].
        v[0] += v[5] + m[14];
        v[15] ^= v[0];
        v[15] = v[15] << 32 | v[15] >>> 32;
        v[10] += v[15];
        v[5] ^= v[10];
        v[5] = v[5] >>> 24 | v[5] << 40;
        v[0] += v[5] + m[1];
        v[15] ^= v[0];
        v[15] = v[15] >>> 16 | v[15] << 48;
        v[10] += v[15];
        v[5] ^= v[10];
        v[5] = v[5] << 1 | v[5] >>> 63;
        v[1] += v[6] + m[11];
        v[12] ^= v[1];
        v[12] = v[12] << 32 | v[12] >>> 32;
        v[11] += v[12];
        v[6] ^= v[11];
        v[6] = v[6] >>> 24 | v[6] << 40;
        v[1] += v[6] + m[12];
        v[12] ^= v[1];
        v[12] = v[12] >>> 16 | v[12] << 48;
        v[11] += v[12];
        v[6] ^= v[11];
        v[6] = v[6] << 1 | v[6] >>> 63;
        v[2] += v[7] + m[6];
        v[13] ^= v[2];
        v[13] = v[13] << 32 | v[13] >>> 32;
        v[8] += v[13];
        v[7] ^= v[8];
        v[7] = v[7] >>> 24 | v[7] << 40;
        v[2] += v[7] + m[8];
        v[13] ^= v[2];
        v[13] = v[13] >>> 16 | v[13] << 48;
        v[8] += v[13];
        v[7] ^= v[8];
        v[7] = v[7] << 1 | v[7] >>> 63;
        v[3] += v[4] + m[3];
        v[14] ^= v[3];
        v[14] = v[14] << 32 | v[14] >>> 32;
        v[9] += v[14];
        v[4] ^= v[9];
        v[4] = v[4] >>> 24 | v[4] << 40;
        v[3] += v[4] + m[13];
        v[14] ^= v[3];
        v[14] = v[14] >>> 16 | v[14] << 48;
        v[9] += v[14];
        v[4] ^= v[9];
        v[4] = v[4] << 1 | v[4] >>> 63;
    }

    /**
     * Same mix as compressRound0. The message order is 2, 12, 6, 10, 0, 11, 8, 3, 4, 13, 7, 5, 15,
     * 14, 1, 9, each word used once.
     */
    private void compressRound5(long[] v, long[] m) {
        // m is only read and never written, so the same message array can be passed unchanged to
        // every round.
        v[0] += v[4] + m[2];
        v[12] ^= v[0];
        v[12] = v[12] << 32 | v[12] >>> 32;
        v[8] += v[12];
        v[4] ^= v[8];
        v[4] = v[4] >>> 24 | v[4] << 40;
        v[0] += v[4] + m[12];
        v[12] ^= v[0];
        v[12] = v[12] >>> 16 | v[12] << 48;
        v[8] += v[12];
        v[4] ^= v[8];
        v[4] = v[4] << 1 | v[4] >>> 63;
        v[1] += v[5] + m[6];
        v[13] ^= v[1];
        v[13] = v[13] << 32 | v[13] >>> 32;
        v[9] += v[13];
        v[5] ^= v[9];
        v[5] = v[5] >>> 24 | v[5] << 40;
        v[1] += v[5] + m[10];
        v[13] ^= v[1];
        v[13] = v[13] >>> 16 | v[13] << 48;
        v[9] += v[13];
        v[5] ^= v[9];
        v[5] = v[5] << 1 | v[5] >>> 63;
        v[2] += v[6] + m[0];
        v[14] ^= v[2];
        v[14] = v[14] << 32 | v[14] >>> 32;
        v[10] += v[14];
        v[6] ^= v[10];
        v[6] = v[6] >>> 24 | v[6] << 40;
        v[2] += v[6] + m[11];
        v[14] ^= v[2];
        v[14] = v[14] >>> 16 | v[14] << 48;
        v[10] += v[14];
        v[6] ^= v[10];
        v[6] = v[6] << 1 | v[6] >>> 63;
        v[3] += v[7] + m[8];
        v[15] ^= v[3];
        v[15] = v[15] << 32 | v[15] >>> 32;
        v[11] += v[15];
        v[7] ^= v[11];
        v[7] = v[7] >>> 24 | v[7] << 40;
        v[3] += v[7] + m[3];
        v[15] ^= v[3];
        v[15] = v[15] >>> 16 | v[15] << 48;
        v[11] += v[15];
        v[7] ^= v[11];
        v[7] = v[7] << 1 | v[7] >>> 63;
        // Diagonal half, taking m[4], m[13], m[7], m[5], m[15], m[14], m[1] and m[9].
        v[0] += v[5] + m[4];
        v[15] ^= v[0];
        v[15] = v[15] << 32 | v[15] >>> 32;
        v[10] += v[15];
        v[5] ^= v[10];
        v[5] = v[5] >>> 24 | v[5] << 40;
        v[0] += v[5] + m[13];
        v[15] ^= v[0];
        v[15] = v[15] >>> 16 | v[15] << 48;
        v[10] += v[15];
        v[5] ^= v[10];
        v[5] = v[5] << 1 | v[5] >>> 63;
        v[1] += v[6] + m[7];
        v[12] ^= v[1];
        v[12] = v[12] << 32 | v[12] >>> 32;
        v[11] += v[12];
        v[6] ^= v[11];
        v[6] = v[6] >>> 24 | v[6] << 40;
        v[1] += v[6] + m[5];
        v[12] ^= v[1];
        v[12] = v[12] >>> 16 | v[12] << 48;
        v[11] += v[12];
        v[6] ^= v[11];
        v[6] = v[6] << 1 | v[6] >>> 63;
        v[2] += v[7] + m[15];
        v[13] ^= v[2];
        v[13] = v[13] << 32 | v[13] >>> 32;
        v[8] += v[13];
        v[7] ^= v[8];
        v[7] = v[7] >>> 24 | v[7] << 40;
        v[2] += v[7] + m[14];
        v[13] ^= v[2];
        v[13] = v[13] >>> 16 | v[13] << 48;
        v[8] += v[13];
        v[7] ^= v[8];
        v[7] = v[7] << 1 | v[7] >>> 63;
        v[3] += v[4] + m[1];
        v[14] ^= v[3];
        v[14] = v[14] << 32 | v[14] >>> 32;
        v[9] += v[14];
        v[4] ^= v[9];
        v[4] = v[4] >>> 24 | v[4] << 40;
        v[3] += v[4] + m[9];
        v[14] ^= v[3];
        v[14] = v[14] >>> 16 | v[14] << 48;
        v[9] += v[14];
        v[4] ^= v[9];
        v[4] = v[4] << 1 | v[4] >>> 63;
    }

    /**
     * Same mix as compressRound0. The message order is 12, 5, 1, 15, 14, 13, 4, 10, 0, 7, 6, 3, 9,
     * 2, 8, 11, each word used once.
     */
    private void compressRound6(long[] v, long[] m) {
        // Within each mix, the first message word is added before the 32 and 24 rotations and the
        // second before the 16 and 63 rotations.
        v[0] += v[4] + m[12];
        v[12] ^= v[0];
        v[12] = v[12] << 32 | v[12] >>> 32;
        v[8] += v[12];
        v[4] ^= v[8];
        v[4] = v[4] >>> 24 | v[4] << 40;
        v[0] += v[4] + m[5];
        v[12] ^= v[0];
        v[12] = v[12] >>> 16 | v[12] << 48;
        v[8] += v[12];
        v[4] ^= v[8];
        v[4] = v[4] << 1 | v[4] >>> 63;
        v[1] += v[5] + m[1];
        v[13] ^= v[1];
        v[13] = v[13] << 32 | v[13] >>> 32;
        v[9] += v[13];
        v[5] ^= v[9];
        v[5] = v[5] >>> 24 | v[5] << 40;
        v[1] += v[5] + m[15];
        v[13] ^= v[1];
        v[13] = v[13] >>> 16 | v[13] << 48;
        v[9] += v[13];
        v[5] ^= v[9];
        v[5] = v[5] << 1 | v[5] >>> 63;
        v[2] += v[6] + m[14];
        v[14] ^= v[2];
        v[14] = v[14] << 32 | v[14] >>> 32;
        v[10] += v[14];
        v[6] ^= v[10];
        v[6] = v[6] >>> 24 | v[6] << 40;
        v[2] += v[6] + m[13];
        v[14] ^= v[2];
        v[14] = v[14] >>> 16 | v[14] << 48;
        v[10] += v[14];
        v[6] ^= v[10];
        v[6] = v[6] << 1 | v[6] >>> 63;
        v[3] += v[7] + m[4];
        v[15] ^= v[3];
        v[15] = v[15] << 32 | v[15] >>> 32;
        v[11] += v[15];
        v[7] ^= v[11];
        v[7] = v[7] >>> 24 | v[7] << 40;
        v[3] += v[7] + m[10];
        v[15] ^= v[3];
        v[15] = v[15] >>> 16 | v[15] << 48;
        v[11] += v[15];
        v[7] ^= v[11];
        v[7] = v[7] << 1 | v[7] >>> 63;
        // Diagonal half, taking m[0], m[7], m[6], m[3], m[9], m[2], m[8] and m[11].
        v[0] += v[5] + m[0];
        v[15] ^= v[0];
        v[15] = v[15] << 32 | v[15] >>> 32;
        v[10] += v[15];
        v[5] ^= v[10];
        v[5] = v[5] >>> 24 | v[5] << 40;
        v[0] += v[5] + m[7];
        v[15] ^= v[0];
        v[15] = v[15] >>> 16 | v[15] << 48;
        v[10] += v[15];
        v[5] ^= v[10];
        v[5] = v[5] << 1 | v[5] >>> 63;
        v[1] += v[6] + m[6];
        v[12] ^= v[1];
        v[12] = v[12] << 32 | v[12] >>> 32;
        v[11] += v[12];
        v[6] ^= v[11];
        v[6] = v[6] >>> 24 | v[6] << 40;
        v[1] += v[6] + m[3];
        v[12] ^= v[1];
        v[12] = v[12] >>> 16 | v[12] << 48;
        v[11] += v[12];
        v[6] ^= v[11];
        v[6] = v[6] << 1 | v[6] >>> 63;
        v[2] += v[7] + m[9];
        v[13] ^= v[2];
        v[13] = v[13] << 32 | v[13] >>> 32;
        v[8] += v[13];
        v[7] ^= v[8];
        v[7] = v[7] >>> 24 | v[7] << 40;
        v[2] += v[7] + m[2];
        v[13] ^= v[2];
        v[13] = v[13] >>> 16 | v[13] << 48;
        v[8] += v[13];
        v[7] ^= v[8];
        v[7] = v[7] << 1 | v[7] >>> 63;
        v[3] += v[4] + m[8];
        v[14] ^= v[3];
        v[14] = v[14] << 32 | v[14] >>> 32;
        v[9] += v[14];
        v[4] ^= v[9];
        v[4] = v[4] >>> 24 | v[4] << 40;
        v[3] += v[4] + m[11];
        v[14] ^= v[3];
        v[14] = v[14] >>> 16 | v[14] << 48;
        v[9] += v[14];
        v[4] ^= v[9];
        v[4] = v[4] << 1 | v[4] >>> 63;
    }

    /**
     * Same mix as compressRound0. The message order is 13, 11, 7, 14, 12, 1, 3, 9, 5, 0, 15, 4, 8,
     * 6, 2, 10, each word used once.
     */
    private void compressRound7(long[] v, long[] m) {
        // Each column mix touches only its own four words, so the four column mixes do not affect
        // each other until the diagonal step.
        v[0] += v[4] + m[13];
        v[12] ^= v[0];
        v[12] = v[12] << 32 | v[12] >>> 32;
        v[8] += v[12];
        v[4] ^= v[8];
        v[4] = v[4] >>> 24 | v[4] << 40;
        v[0] += v[4] + m[11];
        v[12] ^= v[0];
        v[12] = v[12] >>> 16 | v[12] << 48;
        v[8] += v[12];
        v[4] ^= v[8];
        v[4] = v[4] << 1 | v[4] >>> 63;
        v[1] += v[5] + m[7];
        v[13] ^= v[1];
        v[13] = v[13] << 32 | v[13] >>> 32;
        v[9] += v[13];
        v[5] ^= v[9];
        v[5] = v[5] >>> 24 | v[5] << 40;
        v[1] += v[5] + m[14];
        v[13] ^= v[1];
        v[13] = v[13] >>> 16 | v[13] << 48;
        v[9] += v[13];
        v[5] ^= v[9];
        v[5] = v[5] << 1 | v[5] >>> 63;
        v[2] += v[6] + m[12];
        v[14] ^= v[2];
        v[14] = v[14] << 32 | v[14] >>> 32;
        v[10] += v[14];
        v[6] ^= v[10];
        v[6] = v[6] >>> 24 | v[6] << 40;
        v[2] += v[6] + m[1];
        v[14] ^= v[2];
        v[14] = v[14] >>> 16 | v[14] << 48;
        v[10] += v[14];
        v[6] ^= v[10];
        v[6] = v[6] << 1 | v[6] >>> 63;
        v[3] += v[7] + m[3];
        v[15] ^= v[3];
        v[15] = v[15] << 32 | v[15] >>> 32;
        v[11] += v[15];
        v[7] ^= v[11];
        v[7] = v[7] >>> 24 | v[7] << 40;
        v[3] += v[7] + m[9];
        v[15] ^= v[3];
        v[15] = v[15] >>> 16 | v[15] << 48;
        v[11] += v[15];
        v[7] ^= v[11];
        v[7] = v[7] << 1 | v[7] >>> 63;
        // Diagonal half, taking m[5], m[0], m[15], m[4], m[8], m[6], m[2] and m[10].
        v[0] += v[5] + m[5];
        v[15] ^= v[0];
        v[15] = v[15] << 32 | v[15] >>> 32;
        v[10] += v[15];
        v[5] ^= v[10];
        v[5] = v[5] >>> 24 | v[5] << 40;
        v[0] += v[5] + m[0];
        v[15] ^= v[0];
        v[15] = v[15] >>> 16 | v[15] << 48;
        v[10] += v[15];
        v[5] ^= v[10];
        v[5] = v[5] << 1 | v[5] >>> 63;
        v[1] += v[6] + m[15];
        v[12] ^= v[1];
        v[12] = v[12] << 32 | v[12] >>> 32;
        v[11] += v[12];
        v[6] ^= v[11];
        v[6] = v[6] >>> 24 | v[6] << 40;
        v[1] += v[6] + m[4];
        v[12] ^= v[1];
        v[12] = v[12] >>> 16 | v[12] << 48;
        v[11] += v[12];
        v[6] ^= v[11];
        v[6] = v[6] << 1 | v[6] >>> 63;
        v[2] += v[7] + m[8];
        v[13] ^= v[2];
        v[13] = v[13] << 32 | v[13] >>> 32;
        v[8] += v[13];
        v[7] ^= v[8];
        v[7] = v[7] >>> 24 | v[7] << 40;
        v[2] += v[7] + m[6];
        v[13] ^= v[2];
        v[13] = v[13] >>> 16 | v[13] << 48;
        v[8] += v[13];
        v[7] ^= v[8];
        v[7] = v[7] << 1 | v[7] >>> 63;
        v[3] += v[4] + m[2];
        v[14] ^= v[3];
        v[14] = v[14] << 32 | v[14] >>> 32;
        v[9] += v[14];
        v[4] ^= v[9];
        v[4] = v[4] >>> 24 | v[4] << 40;
        v[3] += v[4] + m[10];
        v[14] ^= v[3];
        v[14] = v[14] >>> 16 | v[14] << 48;
        v[9] += v[14];
        v[4] ^= v[9];
        v[4] = v[4] << 1 | v[4] >>> 63;
    }

    /**
     * Same mix as compressRound0. The message order is 6, 15, 14, 9, 11, 3, 0, 8, 12, 2, 13, 7, 1,
     * 4, 10, 5, each word used once.
     */
    private void compressRound8(long[] v, long[] m) {
        // The rotations are written as shift pairs joined by OR. The unsigned >>> is needed,
        // because a signed >> would fill the top bits with copies of the sign bit.
        v[0] += v[4] + m[6];
        v[12] ^= v[0];
        v[12] = v[12] << 32 | v[12] >>> 32;
        v[8] += v[12];
        v[4] ^= v[8];
        v[4] = v[4] >>> 24 | v[4] << 40;
        v[0] += v[4] + m[15];
        v[12] ^= v[0];
        v[12] = v[12] >>> 16 | v[12] << 48;
        v[8] += v[12];
        v[4] ^= v[8];
        v[4] = v[4] << 1 | v[4] >>> 63;
        v[1] += v[5] + m[14];
        v[13] ^= v[1];
        v[13] = v[13] << 32 | v[13] >>> 32;
        v[9] += v[13];
        v[5] ^= v[9];
        v[5] = v[5] >>> 24 | v[5] << 40;
        v[1] += v[5] + m[9];
        v[13] ^= v[1];
        v[13] = v[13] >>> 16 | v[13] << 48;
        v[9] += v[13];
        v[5] ^= v[9];
        v[5] = v[5] << 1 | v[5] >>> 63;
        v[2] += v[6] + m[11];
        v[14] ^= v[2];
        v[14] = v[14] << 32 | v[14] >>> 32;
        v[10] += v[14];
        v[6] ^= v[10];
        v[6] = v[6] >>> 24 | v[6] << 40;
        v[2] += v[6] + m[3];
        v[14] ^= v[2];
        v[14] = v[14] >>> 16 | v[14] << 48;
        v[10] += v[14];
        v[6] ^= v[10];
        v[6] = v[6] << 1 | v[6] >>> 63;
        v[3] += v[7] + m[0];
        v[15] ^= v[3];
        v[15] = v[15] << 32 | v[15] >>> 32;
        v[11] += v[15];
        v[7] ^= v[11];
        v[7] = v[7] >>> 24 | v[7] << 40;
        v[3] += v[7] + m[8];
        v[15] ^= v[3];
        v[15] = v[15] >>> 16 | v[15] << 48;
        v[11] += v[15];
        v[7] ^= v[11];
        v[7] = v[7] << 1 | v[7] >>> 63;
        // Diagonal half, taking m[12], m[2], m[13], m[7], m[1], m[4], m[10] and m[5].
        v[0] += v[5] + m[12];
        v[15] ^= v[0];
        v[15] = v[15] << 32 | v[15] >>> 32;
        v[10] += v[15];
        v[5] ^= v[10];
        v[5] = v[5] >>> 24 | v[5] << 40;
        v[0] += v[5] + m[2];
        v[15] ^= v[0];
        v[15] = v[15] >>> 16 | v[15] << 48;
        v[10] += v[15];
        v[5] ^= v[10];
        v[5] = v[5] << 1 | v[5] >>> 63;
        v[1] += v[6] + m[13];
        v[12] ^= v[1];
        v[12] = v[12] << 32 | v[12] >>> 32;
        v[11] += v[12];
        v[6] ^= v[11];
        v[6] = v[6] >>> 24 | v[6] << 40;
        v[1] += v[6] + m[7];
        v[12] ^= v[1];
        v[12] = v[12] >>> 16 | v[12] << 48;
        v[11] += v[12];
        v[6] ^= v[11];
        v[6] = v[6] << 1 | v[6] >>> 63;
        v[2] += v[7] + m[1];
        v[13] ^= v[2];
        v[13] = v[13] << 32 | v[13] >>> 32;
        v[8] += v[13];
        v[7] ^= v[8];
        v[7] = v[7] >>> 24 | v[7] << 40;
        v[2] += v[7] + m[4];
        v[13] ^= v[2];
        v[13] = v[13] >>> 16 | v[13] << 48;
        v[8] += v[13];
        v[7] ^= v[8];
        v[7] = v[7] << 1 | v[7] >>> 63;
        v[3] += v[4] + m[10];
        v[14] ^= v[3];
        v[14] = v[14] << 32 | v[14] >>> 32;
        v[9] += v[14];
        v[4] ^= v[9];
        v[4] = v[4] >>> 24 | v[4] << 40;
        v[3] += v[4] + m[5];
        v[14] ^= v[3];
        v[14] = v[14] >>> 16 | v[14] << 48;
        v[9] += v[14];
        v[4] ^= v[9];
        v[4] = v[4] << 1 | v[4] >>> 63;
    }

    /**
     * Same mix as compressRound0. The message order is 10, 2, 8, 4, 7, 6, 1, 5, 15, 11, 9, 14, 3,
     * 12, 13, 0, each word used once.
     */
    private void compressRound9(long[] v, long[] m) {
        // Like the other rounds, this returns nothing and leaves its result in v, which loadBlock
        // then passes to the next round call.
        v[0] += v[4] + m[10];
        v[12] ^= v[0];
        v[12] = v[12] << 32 | v[12] >>> 32;
        v[8] += v[12];
        v[4] ^= v[8];
        v[4] = v[4] >>> 24 | v[4] << 40;
        v[0] += v[4] + m[2];
        v[12] ^= v[0];
        v[12] = v[12] >>> 16 | v[12] << 48;
        v[8] += v[12];
        v[4] ^= v[8];
        v[4] = v[4] << 1 | v[4] >>> 63;
        v[1] += v[5] + m[8];
        v[13] ^= v[1];
        v[13] = v[13] << 32 | v[13] >>> 32;
        v[9] += v[13];
        v[5] ^= v[9];
        v[5] = v[5] >>> 24 | v[5] << 40;
        v[1] += v[5] + m[4];
        v[13] ^= v[1];
        v[13] = v[13] >>> 16 | v[13] << 48;
        v[9] += v[13];
        v[5] ^= v[9];
        v[5] = v[5] << 1 | v[5] >>> 63;
        v[2] += v[6] + m[7];
        v[14] ^= v[2];
        v[14] = v[14] << 32 | v[14] >>> 32;
        v[10] += v[14];
        v[6] ^= v[10];
        v[6] = v[6] >>> 24 | v[6] << 40;
        v[2] += v[6] + m[6];
        v[14] ^= v[2];
        v[14] = v[14] >>> 16 | v[14] << 48;
        v[10] += v[14];
        v[6] ^= v[10];
        v[6] = v[6] << 1 | v[6] >>> 63;
        v[3] += v[7] + m[1];
        v[15] ^= v[3];
        v[15] = v[15] << 32 | v[15] >>> 32;
        v[11] += v[15];
        v[7] ^= v[11];
        v[7] = v[7] >>> 24 | v[7] << 40;
        v[3] += v[7] + m[5];
        v[15] ^= v[3];
        v[15] = v[15] >>> 16 | v[15] << 48;
        v[11] += v[15];
        v[7] ^= v[11];
        v[7] = v[7] << 1 | v[7] >>> 63;
        // Diagonal half, taking m[15], m[11], m[9], m[14], m[3], m[12], m[13] and m[0].
        v[0] += v[5] + m[15];
        v[15] ^= v[0];
        v[15] = v[15] << 32 | v[15] >>> 32;
        v[10] += v[15];
        v[5] ^= v[10];
        v[5] = v[5] >>> 24 | v[5] << 40;
        v[0] += v[5] + m[11];
        v[15] ^= v[0];
        v[15] = v[15] >>> 16 | v[15] << 48;
        v[10] += v[15];
        v[5] ^= v[10];
        v[5] = v[5] << 1 | v[5] >>> 63;
        v[1] += v[6] + m[9];
        v[12] ^= v[1];
        v[12] = v[12] << 32 | v[12] >>> 32;
        v[11] += v[12];
        v[6] ^= v[11];
        v[6] = v[6] >>> 24 | v[6] << 40;
        v[1] += v[6] + m[14];
        v[12] ^= v[1];
        v[12] = v[12] >>> 16 | v[12] << 48;
        v[11] += v[12];
        v[6] ^= v[11];
        v[6] = v[6] << 1 | v[6] >>> 63;
        v[2] += v[7] + m[3];
        v[13] ^= v[2];
        v[13] = v[13] << 32 | v[13] >>> 32;
        v[8] += v[13];
        v[7] ^= v[8];
        v[7] = v[7] >>> 24 | v[7] << 40;
        v[2] += v[7] + m[12];
        v[13] ^= v[2];
        v[13] = v[13] >>> 16 | v[13] << 48;
        v[8] += v[13];
        v[7] ^= v[8];
        v[7] = v[7] << 1 | v[7] >>> 63;
        v[3] += v[4] + m[13];
        v[14] ^= v[3];
        v[14] = v[14] << 32 | v[14] >>> 32;
        v[9] += v[14];
        v[4] ^= v[9];
        v[4] = v[4] >>> 24 | v[4] << 40;
        v[3] += v[4] + m[0];
        v[14] ^= v[3];
        v[14] = v[14] >>> 16 | v[14] << 48;
        v[9] += v[14];
        v[4] ^= v[9];
        v[4] = v[4] << 1 | v[4] >>> 63;
    }

    /**
     * Returns its argument unchanged. The static initialiser rethrows through it.
     */
    private static IllegalArgumentException unwrap(IllegalArgumentException exception) {
        return exception;
    }

    /**
     * Returns the string for a slot chosen from index and key, decoding and caching it the first
     * time. The first character selects an offset from a 256-way table. Two 8-bit running masks
     * are then built from seed, key and that offset and applied to even and odd positions.
     */
    private static String decodeString(int index, int seed, int key) {
        int mixed = index ^ key ^ 0x686c;
        // slot is the low 16 bits of index ^ key ^ 0x686c. Both tables hold two entries, so any
        // slot other than 0 or 1 throws ArrayIndexOutOfBoundsException.
        int slot = mixed & '\uffff';
        // Decoding happens once per slot. Later calls return the cached instance without touching
        // encodedStrings.
        if (decodedStrings[slot] == null) {
            char[] chars = encodedStrings[slot].toCharArray();
            int offset;
            // Only the low byte of the first character selects the case, so the selector lies in 0
            // to 255.
            switch (chars[0] & 255) {
                case 0:
                    offset = 11;
                    break;
                case 1:
                    offset = 55;
                    break;
                case 2:
                    offset = 96;
                    break;
                case 3:
                    offset = 212;
                    break;
                case 4:
                    offset = 242;
                    break;
                case 5:
                    offset = 215;
                    break;
                case 6:
                    offset = 83;
                    break;
                case 7:
                    offset = 69;
                    break;
                case 8:
                    offset = 80;
                    break;
                case 9:
                    offset = 164;
                    break;
                case 10:
                    offset = 95;
                    break;
                case 11:
                    offset = 145;
                    break;
                case 12:
                    offset = 226;
                    break;
                case 13:
                    offset = 239;
                    break;
                case 14:
                    offset = 231;
                    break;
                case 15:
                    offset = 115;
                    break;
                case 16:
                    offset = 41;
                    break;
                case 17:
                    offset = 241;
                    break;
                case 18:
                    offset = 175;
                    break;
                case 19:
                    offset = 63;
                    break;
                case 20:
                    offset = 110;
                    break;
                case 21:
                    offset = 126;
                    break;
                case 22:
                    offset = 168;
                    break;
                case 23:
                    offset = 109;
                    break;
                case 24:
                    offset = 40;
                    break;
                case 25:
                    offset = 220;
                    break;
                case 26:
                    offset = 250;
                    break;
                case 27:
                    offset = 37;
                    break;
                case 28:
                    offset = 248;
                    break;
                case 29:
                    offset = 240;
                    break;
                case 30:
                    offset = 143;
                    break;
                case 31:
                    offset = 105;
                    break;
                case 32:
                    offset = 119;
                    break;
                case 33:
                    offset = 71;
                    break;
                case 34:
                    offset = 3;
                    break;
                case 35:
                    offset = 154;
                    break;
                case 36:
                    offset = 67;
                    break;
                case 37:
                    offset = 218;
                    break;
                case 38:
                    offset = 122;
                    break;
                case 39:
                    offset = 62;
                    break;
                case 40:
                    offset = 163;
                    break;
                case 41:
                    offset = 22;
                    break;
                case 42:
                    offset = 147;
                    break;
                case 43:
                    offset = 155;
                    break;
                case 44:
                    offset = 179;
                    break;
                case 45:
                    offset = 185;
                    break;
                case 46:
                    offset = 86;
                    break;
                case 47:
                    offset = 28;
                    break;
                case 48:
                    offset = 177;
                    break;
                case 49:
                    offset = 249;
                    break;
                case 50:
                    offset = 125;
                    break;
                case 51:
                    offset = 243;
                    break;
                case 52:
                    offset = 157;
                    break;
                case 53:
                    offset = 60;
                    break;
                case 54:
                    offset = 85;
                    break;
                case 55:
                    offset = 50;
                    break;
                case 56:
                    offset = 79;
                    break;
                case 57:
                    offset = 229;
                    break;
                case 58:
                    offset = 141;
                    break;
                case 59:
                    offset = 181;
                    break;
                case 60:
                    offset = 169;
                    break;
                case 61:
                    offset = 25;
                    break;
                case 62:
                    offset = 34;
                    break;
                case 63:
                    offset = 213;
                    break;
                case 64:
                    offset = 219;
                    break;
                case 65:
                    offset = 94;
                    break;
                case 66:
                    offset = 30;
                    break;
                case 67:
                    offset = 76;
                    break;
                case 68:
                    offset = 227;
                    break;
                case 69:
                    offset = 75;
                    break;
                case 70:
                    offset = 118;
                    break;
                case 71:
                    offset = 140;
                    break;
                case 72:
                    offset = 146;
                    break;
                case 73:
                    offset = 12;
                    break;
                case 74:
                    offset = 224;
                    break;
                case 75:
                    offset = 33;
                    break;
                case 76:
                    offset = 176;
                    break;
                case 77:
                    offset = 201;
                    break;
                case 78:
                    offset = 165;
                    break;
                case 79:
                    offset = 72;
                    break;
                case 80:
                    offset = 45;
                    break;
                case 81:
                    offset = 209;
                    break;
                case 82:
                    offset = 88;
                    break;
                case 83:
                    offset = 124;
                    break;
                case 84:
                    offset = 182;
                    break;
                case 85:
                    offset = 32;
                    break;
                case 86:
                    offset = 116;
                    break;
                case 87:
                    offset = 214;
                    break;
                case 88:
                    offset = 87;
                    break;
                case 89:
                    offset = 193;
                    break;
                case 90:
                    offset = 2;
                    break;
                case 91:
                    offset = 247;
                    break;
                case 92:
                    offset = 161;
                    break;
                case 93:
                    offset = 89;
                    break;
                case 94:
                    offset = 252;
                    break;
                case 95:
                    offset = 255;
                    break;
                case 96:
                    offset = 53;
                    break;
                case 97:
                    offset = 171;
                    break;
                case 98:
                    offset = 134;
                    break;
                case 99:
                    offset = 108;
                    break;
                case 100:
                    offset = 121;
                    break;
                case 101:
                    offset = 0;
                    break;
                case 102:
                    offset = 4;
                    break;
                case 103:
                    offset = 166;
                    break;
                case 104:
                    offset = 123;
                    break;
                case 105:
                    offset = 70;
                    break;
                case 106:
                    offset = 21;
                    break;
                case 107:
                    offset = 191;
                    break;
                case 108:
                    offset = 120;
                    break;
                case 109:
                    offset = 15;
                    break;
                case 110:
                    offset = 184;
                    break;
                case 111:
                    offset = 38;
                    break;
                case 112:
                    offset = 158;
                    break;
                case 113:
                    offset = 14;
                    break;
                case 114:
                    offset = 77;
                    break;
                case 115:
                    offset = 174;
                    break;
                case 116:
                    offset = 64;
                    break;
                case 117:
                    offset = 150;
                    break;
                case 118:
                    offset = 144;
                    break;
                case 119:
                    offset = 187;
                    break;
                case 120:
                    offset = 156;
                    break;
                case 121:
                    offset = 225;
                    break;
                case 122:
                    offset = 128;
                    break;
                case 123:
                    offset = 17;
                    break;
                case 124:
                    offset = 5;
                    break;
                case 125:
                    offset = 35;
                    break;
                case 126:
                    offset = 183;
                    break;
                case 127:
                    offset = 82;
                    break;
                case 128:
                    offset = 197;
                    break;
                case 129:
                    offset = 78;
                    break;
                case 130:
                    offset = 159;
                    break;
                case 131:
                    offset = 196;
                    break;
                case 132:
                    offset = 111;
                    break;
                case 133:
                    offset = 186;
                    break;
                case 134:
                    offset = 206;
                    break;
                case 135:
                    offset = 131;
                    break;
                case 136:
                    offset = 136;
                    break;
                case 137:
                    offset = 172;
                    break;
                case 138:
                    offset = 190;
                    break;
                case 139:
                    offset = 104;
                    break;
                case 140:
                    offset = 24;
                    break;
                case 141:
                    offset = 59;
                    break;
                case 142:
                    offset = 20;
                    break;
                case 143:
                    offset = 114;
                    break;
                case 144:
                    offset = 68;
                    break;
                case 145:
                    offset = 222;
                    break;
                case 146:
                    offset = 192;
                    break;
                case 147:
                    offset = 199;
                    break;
                case 148:
                    offset = 102;
                    break;
                case 149:
                    offset = 198;
                    break;
                case 150:
                    offset = 31;
                    break;
                case 151:
                    offset = 233;
                    break;
                case 152:
                    offset = 142;
                    break;
                case 153:
                    offset = 195;
                    break;
                case 154:
                    offset = 135;
                    break;
                case 155:
                    offset = 23;
                    break;
                case 156:
                    offset = 100;
                    break;
                case 157:
                    offset = 235;
                    break;
                case 158:
                    offset = 29;
                    break;
                case 159:
                    offset = 200;
                    break;
                case 160:
                    offset = 107;
                    break;
                case 161:
                    offset = 46;
                    break;
                case 162:
                    offset = 160;
                    break;
                case 163:
                    offset = 97;
                    break;
                case 164:
                    offset = 65;
                    break;
                case 165:
                    offset = 236;
                    break;
                case 166:
                    offset = 92;
                    break;
                case 167:
                    offset = 244;
                    break;
                case 168:
                    offset = 101;
                    break;
                case 169:
                    offset = 216;
                    break;
                case 170:
                    offset = 98;
                    break;
                case 171:
                    offset = 180;
                    break;
                case 172:
                    offset = 18;
                    break;
                case 173:
                    offset = 139;
                    break;
                case 174:
                    offset = 99;
                    break;
                case 175:
                    offset = 103;
                    break;
                case 176:
                    offset = 173;
                    break;
                case 177:
                    offset = 36;
                    break;
                case 178:
                    offset = 194;
                    break;
                case 179:
                    offset = 188;
                    break;
                case 180:
                    offset = 202;
                    break;
                case 181:
                    offset = 245;
                    break;
                case 182:
                    offset = 137;
                    break;
                case 183:
                    offset = 44;
                    break;
                case 184:
                    offset = 153;
                    break;
                case 185:
                    offset = 47;
                    break;
                case 186:
                    offset = 138;
                    break;
                case 187:
                    offset = 151;
                    break;
                case 188:
                    offset = 208;
                    break;
                case 189:
                    offset = 207;
                    break;
                case 190:
                    offset = 93;
                    break;
                case 191:
                    offset = 113;
                    break;
                case 192:
                    offset = 203;
                    break;
                case 193:
                    offset = 149;
                    break;
                case 194:
                    offset = 223;
                    break;
                case 195:
                    offset = 129;
                    break;
                case 196:
                    offset = 1;
                    break;
                case 197:
                    offset = 19;
                    break;
                case 198:
                    offset = 112;
                    break;
                case 199:
                    offset = 73;
                    break;
                case 200:
                    offset = 130;
                    break;
                case 201:
                    offset = 178;
                    break;
                case 202:
                    offset = 217;
                    break;
                case 203:
                    offset = 254;
                    break;
                case 204:
                    offset = 39;
                    break;
                case 205:
                    offset = 58;
                    break;
                case 206:
                    offset = 16;
                    break;
                case 207:
                    offset = 66;
                    break;
                case 208:
                    offset = 232;
                    break;
                case 209:
                    offset = 6;
                    break;
                case 210:
                    offset = 13;
                    break;
                case 211:
                    offset = 162;
                    break;
                case 212:
                    offset = 81;
                    break;
                case 213:
                    offset = 246;
                    break;
                case 214:
                    offset = 210;
                    break;
                case 215:
                    offset = 253;
                    break;
                case 216:
                    offset = 7;
                    break;
                case 217:
                    offset = 189;
                    break;
                case 218:
                    offset = 132;
                    break;
                case 219:
                    offset = 170;
                    break;
                case 220:
                    offset = 49;
                    break;
                case 221:
                    offset = 117;
                    break;
                case 222:
                    offset = 51;
                    break;
                case 223:
                    offset = 230;
                    break;
                case 224:
                    offset = 148;
                    break;
                case 225:
                    offset = 205;
                    break;
                case 226:
                    offset = 167;
                    break;
                case 227:
                    offset = 127;
                    break;
                case 228:
                    offset = 133;
                    break;
                case 229:
                    offset = 57;
                    break;
                case 230:
                    offset = 251;
                    break;
                case 231:
                    offset = 152;
                    break;
                case 232:
                    offset = 211;
                    break;
                case 233:
                    offset = 54;
                    break;
                case 234:
                    offset = 48;
                    break;
                case 235:
                    offset = 42;
                    break;
                case 236:
                    offset = 204;
                    break;
                case 237:
                    offset = 84;
                    break;
                case 238:
                    offset = 43;
                    break;
                case 239:
                    offset = 238;
                    break;
                case 240:
                    offset = 221;
                    break;
                case 241:
                    offset = 74;
                    break;
                case 242:
                    offset = 56;
                    break;
                case 243:
                    offset = 61;
                    break;
                case 244:
                    offset = 9;
                    break;
                case 245:
                    offset = 90;
                    break;
                case 246:
                    offset = 26;
                    break;
                case 247:
                    offset = 237;
                    break;
                case 248:
                    offset = 52;
                    break;
                case 249:
                    offset = 27;
                    break;
                case 250:
                    offset = 228;
                    break;
                case 251:
                    offset = 91;
                    break;
                case 252:
                    offset = 106;
                    break;
                case 253:
                    offset = 10;
                    break;
                case 254:
                    offset = 234;
                    break;
                default:
                    // The cases cover 0 to 254, so only 255 reaches the default.
                    offset = 8;
            }

            int shift = offset;
            // evenMask is the low byte of seed ^ key minus the offset, wrapped into 0 to 255.
            // Example: low byte 5 with offset 11 gives -6, then 250.
            int evenMask = seed ^ key;
            evenMask &= 255;
            evenMask -= shift;
            if (evenMask < 0) {
                evenMask += 256;
            }

            // oddMask is built the same way from the second byte of seed ^ key, with the same
            // offset subtracted and the same wrap.
            int oddMask = (seed ^ key) & '\uffff';
            oddMask >>>= 8;
            oddMask -= shift;
            if (oddMask < 0) {
                oddMask += 256;
            }

            for (int position = 0; position < chars.length; ++position) {
                // Even and odd positions use separate masks, so each mask advances only every
                // second character.
                if ((position & 1) == 0) {
                    chars[position] = (char) (chars[position] ^ evenMask);
                    // Once the & 255 below is applied, this is an 8-bit rotation right by 3: 0x01
                    // becomes 0x20. The mask then takes in the decoded character, so each result
                    // depends on every earlier character of the same parity.
                    evenMask = evenMask >>> 3 | evenMask << 5;
                    evenMask ^= chars[position];
                    evenMask &= 255;
                } else {
                    chars[position] = (char) (chars[position] ^ oddMask);
                    oddMask = oddMask >>> 3 | oddMask << 5;
                    oddMask ^= chars[position];
                    oddMask &= 255;
                }
            }

            // Interned, so every caller gets the same String instance for a slot.
            decodedStrings[slot] = new String(chars).intern();
        }

        return decodedStrings[slot];
    }

    /**
     * Rethrows any Throwable without declaring it. The cast to T is erased, so no check happens at
     * run time. Callers write throw sneakyThrow(e) so the compiler knows control stops there; the
     * method itself never returns normally.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static {
        // unpacks the table of encoded strings
        String[] encoded = new String[2];
        int count = 0;
        String packed = "";
        int packedLength = "".length();
        // Length of the first chunk. Each later chunk's length is the character that follows the
        // previous chunk.
        char chunkLength = '\u001d';
        // Starts at -1 because the loop increments before reading. The same increment steps over
        // each length character between chunks.
        int offset = -1;

        while (true) {
            offset++;
            char[] chars = packed.substring(offset, offset + chunkLength).toCharArray();
            int charCount = chars.length;
            int index = 0;
            // A do-while runs its body at least once, so a chunk must hold at least one character
            // or chars[0] fails.
            do {
                int mask;
                // Each character is XORed with 10 ^ a mask chosen by its position modulo 7, so the
                // pattern repeats every seven characters.
                switch (index % 7) {
                    case 0:
                        mask = 104;
                        break;
                    case 1:
                        mask = 124;
                        break;
                    case 2:
                        mask = 91;
                        break;
                    case 3:
                        mask = 46;
                        break;
                    case 4:
                        mask = 34;
                        break;
                    case 5:
                        mask = 125;
                        break;
                    default:
                        mask = 90;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (10 ^ mask));
                index++;
            } while (index < charCount);

            // Each chunk becomes one entry, stored in order. encoded has room for two.
            encoded[count++] = new String(chars).intern();
            // Stops once the next offset reaches the end of the packed text; otherwise the
            // character there gives the next chunk's length.
            if ((offset += chunkLength) >= packedLength) {
                break;
            }
            chunkLength = packed.charAt(offset);
        }

        encodedStrings = encoded;
        // The decoded cache starts empty, with one slot per encoded entry.
        decodedStrings = new String[2];

        boolean disabled;
        try {
            // desiredAssertionStatus reports whether assertions would be enabled for Blake2b if it
            // were initialised now. Its negation is what gets stored.
            disabled = !Blake2b.class.desiredAssertionStatus();
        } catch (IllegalArgumentException exception) {
            // unwrap returns the exception unchanged, so it propagates as is and class
            // initialisation fails.
            throw unwrap(exception);
        }

        assertionsDisabled = disabled;
        // Allocated last. A new Java array starts as all zeros.
        buffer = new byte[128];
    }
}
