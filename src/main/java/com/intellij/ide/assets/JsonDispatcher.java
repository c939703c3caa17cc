/*
 * Walks a JSON byte array with a Jackson streaming parser and reports object starts and ends,
 * named values, array starts and ends and scalar text to a caller-supplied JsonVisitor, much like
 * a SAX reader. Every step builds an argument array with ReflectionUtil.args, resolves a Method by
 * a numeric id and the key, invokes it, and unwraps InvocationTargetException so the target's own
 * exception reaches the caller unchanged. The private visit methods call one another this way in a
 * recursive descent: each consumes one value and leaves the parser on the token after it. Each
 * method derives new keys by XORing its key with constants before passing them on. A callback
 * returning false raises SkipSignal, which parseJson catches to end the walk early, while a
 * Config.state() result other than null turns off the normal token handling.
 */
package com.intellij.ide.assets;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.jetbrains.codeWithMe.model.ReflectionUtil;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.jetbrains.annotations.ApiStatus;

/**
 * A JSON reader that works similar to SAX parsers:
 * it reports objects, arrays and scalar values to a {@link JsonVisitor} provided by the caller.
 */
@ApiStatus.Internal()
public final class JsonDispatcher {

    /**
     * Entries produced by the static initializer in chunk order; decodeString reads one entry per
     * slot as input and never changes this array.
     */
    private static final String[] decodedNames;

    /**
     * Lazily filled per slot by decodeString and then returned on every later request for the same
     * slot, so each slot's text is computed at most once per class load.
     */
    private static final String[] decodedCache;

    static {
        // Sized for the two chunks the loop stores; index advances once per chunk, so temp fills
        // in order.
        String[] temp = new String[2];
        int index = 0;
        String encoded = "";
        int encodedLength = encoded.length();
        // Serves as the length of the first chunk; after each chunk the character found at the new
        // position becomes the next chunk's length.
        char mask = 17;
        // Starts one before zero because the loop increments position before cutting the first
        // chunk.
        int position = - 1;
        while (true) {
            position += 1;
            char[] chunk = encoded.substring(position, position + mask).toCharArray();
            int j = 0;
            int chunkEnd = chunk.length;
            // Fixed value combined with the cycling key for every character of every chunk.
            int stop =  93;
            // every character is xored with a fixed value and a key cycling over seven entries
            do {
                chunk[j] = (char) (chunk[j]  ^ (stop  ^ ((j % 7) == 0 ?  14 : ((j % 7) == 1 ?  82 : ((j % 7) == 2 ?  71 : ((j % 7) == 3 ?  10 : ((j % 7) == 4 ?  116 : ((j % 7) == 5 ?  27 : 104))))))));
                j += 1;
            } while (chunkEnd > j);
            temp[index++] = new String(chunk).intern();
            // Moves past the chunk just read, so the character at the new position is a length
            // prefix rather than chunk data.
            position += mask;
            // Reaching the end of the encoded text is the only exit from the loop.
            if (position < encodedLength) mask = encoded.charAt(position); else break;
        }
        decodedNames = temp;
        // Same size as decodedNames so a slot index valid for one is valid for the other.
        decodedCache = new String[2];
    }

    // Each call below resolves its target by id and rethrows whatever the target throws.
    public static Object invokeResult(final byte[] data, final CallArgument arg, long key) throws Throwable {
        // The target never sees the caller's key directly, only this XOR-derived one.
        Object[] args = ReflectionUtil.args(data, arg, null, key ^ 0x4f9bb030844L);
        Method method = ReflectionUtil.method(4977174450362615810L, key);
        try {
            // A null receiver means the resolved method must be static.
            return method.invoke(null, args);
        } catch (InvocationTargetException e) {
            // Unwrapping keeps the exception type intact, so callers such as parseJson can catch
            // SkipSignal or an I/O error by its own class.
            throw e.getTargetException();
        }
    }

    public static Object invokeStringResult(final byte[] data, final CallArgument arg, final String prefix, long key) throws Throwable {
        // Both the call and the StringEnvelope get their own derived keys; the envelope carries
        // prefix and arg into the target.
        Object[] args = ReflectionUtil.args(key ^ 0x5ed3f22e3deL, data, new StringEnvelope(key ^ 0x19c8d595ed48L, prefix, arg));
        Method method = ReflectionUtil.method(5370025317465486454L, key);
        Object result;
        try {
            result = method.invoke(null, args);
        } catch (InvocationTargetException e) {
            throw e.getTargetException();
        }
        // The target must return a StringEnvelope; any other result fails here with
        // ClassCastException.
        StringEnvelope envelope = (StringEnvelope) result;
        // The string result is read from a field of the returned envelope that is also resolved by
        // id and key, rather than being returned directly.
        return (String) ReflectionUtil.field(5370059523013203507L, key).get(envelope);
    }

    public static Object invokeVarargs(long key, final byte[] data, final CallArgument arg, final CallArgument... args) throws Throwable {
        long mixedKey = key ^ 0x2d96637ae6d3L;
        // Splits the 64-bit mixedKey into its top 16 bits, middle 32 bits and bottom 16 bits; for
        // mixedKey 0x0001_00000002_0003 this gives keyHigh 1, keyMiddle 2 and keyLow 3.
        int keyHigh = (int) (mixedKey >>> 48);
        int keyMiddle = (int) (mixedKey << 16 >>> 32);
        int keyLow = (int) (mixedKey << 48 >>> 48);
        long parseKey = key ^ 0xeee267d637aL;
        long resultKey = key ^ 0x255bebac0b5bL;
        // keyHigh is narrowed to short, so a top part of 0x8000 or more becomes negative, for
        // example 0x8000 turns into -32768.
        Object[] argList = ReflectionUtil.args(parseKey, data, new InvocationArgs((short) keyHigh, args, arg, keyMiddle, keyLow));
        Method method = ReflectionUtil.method(-3881501926914919214L, key);
        Object parsed;
        try {
            parsed = method.invoke(null, argList);
        } catch (InvocationTargetException e) {
            throw e.getTargetException();
        }
        // The first call must return the InvocationArgs instance that the second call runs on.
        InvocationArgs invocationArgs = (InvocationArgs) parsed;
        Object[] resultArgs = ReflectionUtil.args(resultKey);
        Method resultMethod = ReflectionUtil.method(-3881360998937636792L, key);
        try {
            // Unlike the first call this one has a receiver, so the second resolved method is an
            // instance method of InvocationArgs taking only resultKey.
            return resultMethod.invoke(invocationArgs, resultArgs);
        } catch (InvocationTargetException e) {
            throw e.getTargetException();
        }
    }

    private static JsonVisitor parseJson(long key, byte[] json, JsonVisitor visitor) throws Throwable {
        long mixedKey = key ^ 0x4f89bedcb1f3L;
        // A null state is required for any token to be read; with any other state the parser is
        // created and closed without reading anything.
        int[] lvt = Config.state();
        try {
            JsonParser parser = new JsonFactory().createParser(json);
            if (lvt == null) {
                try {
                    // An empty input yields no first token, so nothing reaches the visitor and it
                    // is returned untouched.
                    if (parser.nextToken() != null) {
                        // The handler receives a null prefix because the top-level value has no
                        // field name.
                        Object[] args = ReflectionUtil.args(null, mixedKey, parser, visitor);
                        Method method = ReflectionUtil.method(-6244008814320692135L, key);
                        try {
                            method.invoke(null, args);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    }
                } catch (Throwable t) {
                    // the parser is only closed here for a non-negative key
                    if (key >= 0L) {
                        try {
                            parser.close();
                        } catch (Throwable closeError) {
                            // Attaching the close error keeps the original failure as the one
                            // rethrown.
                            t.addSuppressed(closeError);
                        }
                    }
                    // A SkipSignal rethrown here is still caught by the outer handler, so the
                    // visitor stopping early ends the call normally after the parser has been
                    // closed.
                    throw t;
                }
            }
            // Reached on the normal path for both a null and a non-null state, so the parser is
            // closed once in each case.
            parser.close();
        }
        catch (SkipSignal e) {
            // the visitor stopped the parsing
        }
        // The same visitor instance is returned, letting callers read whatever it collected.
        return visitor;
    }

    private static void visitObject(String prefix, long key, JsonParser parser, JsonVisitor visitor) throws IOException {
        try {
            long mixedKey = key ^ 0x7226fa18b7aeL;
            int keyHigh = (int) (mixedKey >>> 48);
            int keyMiddle = (int) (mixedKey << 16 >>> 32);
            int keyLow = (int) (mixedKey << 48 >>> 48);
            long fieldsKey = key ^ 0x11ddf6da2e98L;
            long endKey = key ^ 0x24a1814ab462L;
            long reportKey = key ^ 0x18cde976da08L;
            int[] lvt = Config.state();
            JsonToken token = parser.currentToken();
            // Any other combination, such as a string where an object was expected or a non-null
            // state, goes straight to the token report below.
            if (lvt == null && token == JsonToken.START_OBJECT) {
                // The key parts are passed to the visitor's start callback, which is invoked on
                // the visitor itself and must return a non-null Boolean.
                Object[] startArgs = ReflectionUtil.args((short) keyHigh, prefix, keyMiddle, keyLow);
                Method startMethod = ReflectionUtil.method(1777381049893690526L, key);
                boolean entered;
                try {
                    entered = (Boolean) startMethod.invoke(visitor, startArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // When the visitor accepts the object, the parser moves off START_OBJECT onto the
                // first FIELD_NAME or END_OBJECT before the fields are handed off.
                if (entered) {
                    parser.nextToken();
                    Object[] fieldsArgs = ReflectionUtil.args(fieldsKey, parser, visitor);
                    Method fieldsMethod = ReflectionUtil.method(1777066465960518232L, key);
                    try {
                        fieldsMethod.invoke(null, fieldsArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                else {
                    // Jackson's skipChildren on START_OBJECT moves to the matching END_OBJECT, so
                    // a declined object is passed over whole and the end check below still
                    // applies.
                    parser.skipChildren();
                }

                token = parser.currentToken();
                // A negative key returns with the parser still on the closing token, without
                // calling the end callback or advancing.
                if (key < 0L) return;
                if (token == JsonToken.END_OBJECT) {
                    Object[] endArgs = ReflectionUtil.args(endKey, prefix);
                    Method endMethod = ReflectionUtil.method(1776957418759165998L, key);
                    boolean finished;
                    try {
                        finished = (Boolean) endMethod.invoke(visitor, endArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    // A false answer from the end callback stops the whole walk through
                    // SkipSignal.
                    if (!finished) throw new SkipSignal();
                    // Moving past END_OBJECT leaves the parser on the token after the object,
                    // which the enclosing loop expects.
                    parser.nextToken();
                    return;
                }
            }
            // Reached when the object did not close with END_OBJECT or the start conditions
            // failed; the current token is passed on to be reported.
            Object[] reportArgs = ReflectionUtil.args(reportKey, token);
            Method reportMethod = ReflectionUtil.method(1777176765205164016L, key);
            try {
                reportMethod.invoke(null, reportArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable t) {
            // sneakyThrow never returns, so writing throw keeps the compiler satisfied while any
            // Throwable, checked or not, leaves with its own type.
            throw sneakyThrow(t);
        }
    }

    private static void visitFields(long key, final JsonParser parser, final JsonVisitor visitor) throws IOException {
        try {
            long valueKey = key ^ 0x32e21766984aL;
            long reportKey = key ^ 0x9101facf490L;
            int[] lvt = Config.state();
            // With a null state this loops until a closing token returns; with any other state the
            // body runs once.
            do {
                JsonToken token = parser.currentToken();
                if (token == JsonToken.FIELD_NAME) {
                    // The name is captured before nextToken, which moves the parser onto the
                    // field's value.
                    final String fieldName = parser.currentName();
                    parser.nextToken();
                    // The value handler is relied upon to leave the parser on the token after the
                    // value, as visitScalar, visitObject and visitArray do when they finish
                    // normally.
                    Object[] args = ReflectionUtil.args(valueKey, fieldName, parser, visitor);
                    Method method = ReflectionUtil.method(3905077795699221931L, key);
                    try {
                        method.invoke(null, args);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    // With a non-null state, a positive key returns after one field and a negative
                    // key exits through the loop condition; a zero key falls through to the token
                    // report.
                    if (key > 0L && lvt != null) return;
                    // In a do-while, continue jumps to the condition, so with a null state the
                    // loop goes on to the next field.
                    if (key < 0L || lvt == null) continue;
                }
                if (lvt == null) {
                    // The parser is left on END_OBJECT so visitObject can call the end callback
                    // and advance past it.
                    if (token == JsonToken.END_OBJECT) return;
                    // a negative key does not accept END_ARRAY as the end
                    if (key >= 0L && token == JsonToken.END_ARRAY) return;
                }
                // Any other token, such as a bare value without a field name, is passed on to be
                // reported.
                Object[] args = ReflectionUtil.args(reportKey, token);
                Method method = ReflectionUtil.method(3905145377665024360L, key);
                try {
                    method.invoke(null, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            } while (lvt == null);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    private static void visitScalar(long key, final String prefix, final JsonParser parser, final JsonVisitor visitor) throws IOException {
        try {
            long scalarKey = key ^ 0x6c758531a670L;
            long objectKey = key ^ 0x233fe1bcb6d2L;
            long arrayKey = key ^ 0x1f848e4cc2b4L;
            int[] lvt = Config.state();
            JsonToken token = parser.currentToken();
            // A current token is required here; scalar values reach the visitor as text, so
            // numbers, true, false and null arrive as getText strings.
            if (lvt == null && token.isScalarValue()) {
                Object[] scalarArgs = ReflectionUtil.args(prefix, parser.getText(), scalarKey);
                Method scalarMethod = ReflectionUtil.method(-5874850813676704039L, key);
                boolean accepted;
                try {
                    accepted = (Boolean) scalarMethod.invoke(visitor, scalarArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // A false answer stops the whole walk through SkipSignal.
                if (!accepted) throw new SkipSignal();
                // Advances past the scalar so the caller sees the next token.
                parser.nextToken();
                return;
            }
            // without a positive key and a clear state, START_OBJECT goes to the array handler
            JsonToken expected = JsonToken.START_OBJECT;
            // Only a positive key with a null state sends START_OBJECT to the object handler; it
            // then switches the array check to START_ARRAY.
            if (key > 0L && lvt == null) {
                if (token == JsonToken.START_OBJECT) {
                    Object[] objectArgs = ReflectionUtil.args(prefix, objectKey, parser, visitor);
                    Method objectMethod = ReflectionUtil.method(-5874453516702854280L, key);
                    try {
                        objectMethod.invoke(null, objectArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    return;
                }
                expected = JsonToken.START_ARRAY;
            }
            // With a zero or negative key or a non-null state, expected is still START_OBJECT, so
            // a START_ARRAY token fails below.
            if (token == expected) {
                Object[] arrayArgs = ReflectionUtil.args(prefix, parser, arrayKey, visitor);
                Method arrayMethod = ReflectionUtil.method(-5874926332753174375L, key);
                try {
                    arrayMethod.invoke(null, arrayArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // With a non-null state the code goes on to the failure call even after the array
                // handler ran.
                if (lvt == null) return;
            }
            final String tokenText = token.name();
            // The message is a string decoded from its slot followed by the token's enum name,
            // such as END_ARRAY.
            Object[] failArgs = ReflectionUtil.args(decodeString(-305130960 - 1723, -305130960 - -20573, (int) key) + tokenText);
            Method failMethod = ReflectionUtil.method(-5874686181206324683L, key);
            try {
                // The failure is raised by a method resolved by id; its exception is unwrapped
                // like every other call here.
                failMethod.invoke(null, failArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // Expects the parser to be positioned on START_ARRAY
    private static void visitArray(String prefix, JsonParser parser, long key, JsonVisitor visitor) throws IOException {
        try {
            long startKey = key ^ 0xf723a5bb753L;
            long elementKey = key ^ 0x1f848e4cc2b4L;
            long endKey = key ^ 0x52927f4c61e2L;
            long reportKey = key ^ 0x24768686ae6eL;
            int[] lvt = Config.state();
            JsonToken token = parser.currentToken();
            // Any other combination, such as a scalar where an array was expected or a non-null
            // state, goes to the token report below.
            if (lvt == null && token == JsonToken.START_ARRAY) {
                Object[] startArgs = ReflectionUtil.args(prefix, startKey);
                Method startMethod = ReflectionUtil.method(7840301283887228662L, key);
                boolean entered;
                try {
                    // The start callback runs on the visitor and must return a non-null Boolean.
                    entered = (Boolean) startMethod.invoke(visitor, startArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                if (entered) {
                    // Moves off START_ARRAY onto the first element or, for an empty array,
                    // straight onto END_ARRAY so the loop body never runs.
                    parser.nextToken();
                    while ((parser.currentToken() != JsonToken.END_ARRAY))
                    {
                        // Elements are passed with a null prefix because array items have no field
                        // name.
                        Object[] elementArgs = ReflectionUtil.args(elementKey, null, parser, visitor);
                        Method elementMethod = ReflectionUtil.method(7840682246607519573L, key);
                        try {
                            elementMethod.invoke(null, elementArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    }
                }
                else
                {
                    // Skips the whole declined array, leaving the parser on its matching END_ARRAY
                    // for the check below.
                    parser.skipChildren();
                }

                token = parser.currentToken();
                // A negative key returns with the parser on END_ARRAY, skipping the end callback
                // and the advance.
                if (key < 0L) return;
                if (token == JsonToken.END_ARRAY) {
                    Object[] endArgs = ReflectionUtil.args(endKey, prefix);
                    Method endMethod = ReflectionUtil.method(7840209984091491029L, key);
                    boolean finished;
                    try {
                        finished = (Boolean) endMethod.invoke(visitor, endArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    // A false answer from the end callback stops the walk through SkipSignal.
                    if (!finished) throw new SkipSignal();
                    // Moves past END_ARRAY so the enclosing loop sees the next token.
                    parser.nextToken();
                    return;
                }
            }
            // Reached when the start conditions failed or the array did not end on END_ARRAY.
            Object[] reportArgs = ReflectionUtil.args(reportKey, token);
            Method reportMethod = ReflectionUtil.method(7840749777000192918L, key);
            try {
                reportMethod.invoke(null, reportArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    private static void reportToken(final long key, final JsonToken token) throws IOException {
        try {
            // The token must not be null, since its enum name forms the end of the message.
            final String tokenText = token.name();
            // The message is a decoded string followed by the token's name, handed to a method
            // resolved by id that raises the failure.
            Object[] args = ReflectionUtil.args(decodeString(-451274010 - -19656, 451274010 - 25753, (int) key) + tokenText);
            Method method = ReflectionUtil.method(-4421734419098278161L, key);
            try {
                method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    private static void failWith(final String message) throws IOException {
        // Never returns normally; every call ends in a JsonParseError carrying the given message.
        throw new JsonParseError(message);
    }

    private static Throwable passThrough(Throwable t) {
        // Returns its argument unchanged.
        return t;
    }

    // Decodes the string in the slot picked by slotKey and key once, then serves it from the cache.
    private static String decodeString(final int slotKey, final int maskSeed, final int key) {
        // Only the low 16 bits of the XOR survive, and the result must be 0 or 1 to fit the
        // two-slot arrays; if the XOR came to 0x00010001 the slot would be 1.
        int slot = (slotKey ^ key ^ 0xffffa184) & 0xffff;
        if (decodedCache[slot] ==  null) {
            // Decodes a copy, so the entry in decodedNames stays as it was.
            char[] chars = decodedNames[slot].toCharArray();
            int mask;
            // The low byte of the first character picks the table value; a low byte of 255 takes
            // the default.
            switch (chars[0] & 0xff) {
                case 0: mask = 33; break;
                case 1: mask = 105; break;
                case 2: mask = 188; break;
                case 3: mask = 240; break;
                case 4: mask = 146; break;
                case 5: mask = 143; break;
                case 6: mask = 166; break;
                case 7: mask = 115; break;
                case 8: mask = 255; break;
                case 9: mask = 44; break;
                case 10: mask = 179; break;
                case 11: mask = 204; break;
                case 12: mask = 131; break;
                case 13: mask = 206; break;
                case 14: mask = 74; break;
                case 15: mask = 178; break;
                case 16: mask = 6; break;
                case 17: mask = 106; break;
                case 18: mask = 24; break;
                case 19: mask = 97; break;
                case 20: mask = 130; break;
                case 21: mask = 49; break;
                case 22: mask = 223; break;
                case 23: mask = 129; break;
                case 24: mask = 86; break;
                case 25: mask = 216; break;
                case 26: mask = 60; break;
                case 27: mask = 39; break;
                case 28: mask = 139; break;
                case 29: mask = 128; break;
                case 30: mask = 162; break;
                case 31: mask = 200; break;
                case 32: mask = 103; break;
                case 33: mask = 160; break;
                case 34: mask = 20; break;
                case 35: mask = 122; break;
                case 36: mask = 62; break;
                case 37: mask = 89; break;
                case 38: mask = 79; break;
                case 39: mask = 253; break;
                case 40: mask = 246; break;
                case 41: mask = 69; break;
                case 42: mask = 213; break;
                case 43: mask = 135; break;
                case 44: mask = 158; break;
                case 45: mask = 90; break;
                case 46: mask = 61; break;
                case 47: mask = 170; break;
                case 48: mask = 21; break;
                case 49: mask = 182; break;
                case 50: mask = 180; break;
                case 51: mask = 211; break;
                case 52: mask = 227; break;
                case 53: mask = 250; break;
                case 54: mask = 95; break;
                case 55: mask = 125; break;
                case 56: mask = 194; break;
                case 57: mask = 120; break;
                case 58: mask = 84; break;
                case 59: mask = 144; break;
                case 60: mask = 174; break;
                case 61: mask = 13; break;
                case 62: mask = 183; break;
                case 63: mask = 138; break;
                case 64: mask = 53; break;
                case 65: mask = 237; break;
                case 66: mask = 210; break;
                case 67: mask = 247; break;
                case 68: mask = 109; break;
                case 69: mask = 104; break;
                case 70: mask = 31; break;
                case 71: mask = 167; break;
                case 72: mask = 153; break;
                case 73: mask = 212; break;
                case 74: mask = 52; break;
                case 75: mask = 96; break;
                case 76: mask = 207; break;
                case 77: mask = 224; break;
                case 78: mask = 195; break;
                case 79: mask = 114; break;
                case 80: mask = 98; break;
                case 81: mask = 202; break;
                case 82: mask = 251; break;
                case 83: mask = 163; break;
                case 84: mask = 41; break;
                case 85: mask = 208; break;
                case 86: mask = 9; break;
                case 87: mask = 239; break;
                case 88: mask = 191; break;
                case 89: mask = 73; break;
                case 90: mask = 48; break;
                case 91: mask = 124; break;
                case 92: mask = 164; break;
                case 93: mask = 75; break;
                case 94: mask = 193; break;
                case 95: mask = 172; break;
                case 96: mask = 241; break;
                case 97: mask = 1; break;
                case 98: mask = 92; break;
                case 99: mask = 65; break;
                case 100: mask = 185; break;
                case 101: mask = 45; break;
                case 102: mask = 58; break;
                case 103: mask = 205; break;
                case 104: mask = 38; break;
                case 105: mask = 110; break;
                case 106: mask = 165; break;
                case 107: mask = 226; break;
                case 108: mask = 117; break;
                case 109: mask = 5; break;
                case 110: mask = 147; break;
                case 111: mask = 220; break;
                case 112: mask = 56; break;
                case 113: mask = 177; break;
                case 114: mask = 252; break;
                case 115: mask = 230; break;
                case 116: mask = 149; break;
                case 117: mask = 36; break;
                case 118: mask = 231; break;
                case 119: mask = 228; break;
                case 120: mask = 134; break;
                case 121: mask = 254; break;
                case 122: mask = 142; break;
                case 123: mask = 29; break;
                case 124: mask = 7; break;
                case 125: mask = 3; break;
                case 126: mask = 14; break;
                case 127: mask = 132; break;
                case 128: mask = 8; break;
                case 129: mask = 12; break;
                case 130: mask = 235; break;
                case 131: mask = 173; break;
                case 132: mask = 68; break;
                case 133: mask = 219; break;
                case 134: mask = 201; break;
                case 135: mask = 27; break;
                case 136: mask = 28; break;
                case 137: mask = 88; break;
                case 138: mask = 232; break;
                case 139: mask = 171; break;
                case 140: mask = 215; break;
                case 141: mask = 148; break;
                case 142: mask = 102; break;
                case 143: mask = 67; break;
                case 144: mask = 37; break;
                case 145: mask = 249; break;
                case 146: mask = 66; break;
                case 147: mask = 196; break;
                case 148: mask = 57; break;
                case 149: mask = 118; break;
                case 150: mask = 119; break;
                case 151: mask = 71; break;
                case 152: mask = 221; break;
                case 153: mask = 123; break;
                case 154: mask = 151; break;
                case 155: mask = 234; break;
                case 156: mask = 82; break;
                case 157: mask = 83; break;
                case 158: mask = 145; break;
                case 159: mask = 152; break;
                case 160: mask = 116; break;
                case 161: mask = 19; break;
                case 162: mask = 99; break;
                case 163: mask = 11; break;
                case 164: mask = 35; break;
                case 165: mask = 236; break;
                case 166: mask = 186; break;
                case 167: mask = 248; break;
                case 168: mask = 184; break;
                case 169: mask = 245; break;
                case 170: mask = 141; break;
                case 171: mask = 156; break;
                case 172: mask = 187; break;
                case 173: mask = 157; break;
                case 174: mask = 54; break;
                case 175: mask = 121; break;
                case 176: mask = 76; break;
                case 177: mask = 0; break;
                case 178: mask = 189; break;
                case 179: mask = 112; break;
                case 180: mask = 40; break;
                case 181: mask = 10; break;
                case 182: mask = 176; break;
                case 183: mask = 244; break;
                case 184: mask = 81; break;
                case 185: mask = 175; break;
                case 186: mask = 16; break;
                case 187: mask = 32; break;
                case 188: mask = 238; break;
                case 189: mask = 34; break;
                case 190: mask = 133; break;
                case 191: mask = 78; break;
                case 192: mask = 209; break;
                case 193: mask = 91; break;
                case 194: mask = 80; break;
                case 195: mask = 225; break;
                case 196: mask = 94; break;
                case 197: mask = 199; break;
                case 198: mask = 46; break;
                case 199: mask = 64; break;
                case 200: mask = 243; break;
                case 201: mask = 107; break;
                case 202: mask = 50; break;
                case 203: mask = 192; break;
                case 204: mask = 154; break;
                case 205: mask = 2; break;
                case 206: mask = 101; break;
                case 207: mask = 155; break;
                case 208: mask = 181; break;
                case 209: mask = 218; break;
                case 210: mask = 190; break;
                case 211: mask = 4; break;
                case 212: mask = 222; break;
                case 213: mask = 242; break;
                case 214: mask = 111; break;
                case 215: mask = 159; break;
                case 216: mask = 229; break;
                case 217: mask = 233; break;
                case 218: mask = 25; break;
                case 219: mask = 26; break;
                case 220: mask = 93; break;
                case 221: mask = 47; break;
                case 222: mask = 23; break;
                case 223: mask = 70; break;
                case 224: mask = 126; break;
                case 225: mask = 55; break;
                case 226: mask = 198; break;
                case 227: mask = 137; break;
                case 228: mask = 17; break;
                case 229: mask = 22; break;
                case 230: mask = 72; break;
                case 231: mask = 51; break;
                case 232: mask = 161; break;
                case 233: mask = 15; break;
                case 234: mask = 59; break;
                case 235: mask = 214; break;
                case 236: mask = 169; break;
                case 237: mask = 30; break;
                case 238: mask = 42; break;
                case 239: mask = 100; break;
                case 240: mask = 77; break;
                case 241: mask = 140; break;
                case 242: mask = 63; break;
                case 243: mask = 108; break;
                case 244: mask = 197; break;
                case 245: mask = 127; break;
                case 246: mask = 18; break;
                case 247: mask = 168; break;
                case 248: mask = 113; break;
                case 249: mask = 150; break;
                case 250: mask = 87; break;
                case 251: mask = 43; break;
                case 252: mask = 85; break;
                case 253: mask = 136; break;
                case 254: mask = 203; break;
                default: mask = 217;
            }
            // Two 8-bit starting values come from the low byte and the second byte of mixed, each
            // minus the table value modulo 256; with mixed 0x1234 and a table value of 0x10 they
            // are 0x24 and 0x02.
            int mixed = maskSeed ^ key;
            int maskShort1 = (mixed & 0xff) - mask;
            // Wraps a negative difference into 0..255; a low byte of 0x05 with a table value of
            // 0x10 gives -11, which becomes 245.
            if (maskShort1 < 0) maskShort1 += 256;
            int maskShort2 = ((mixed & 0xffff) >>> 8) - mask;
            if (maskShort2 < 0) maskShort2 += 256;
            // Even positions use the first running value and odd positions the second, so the two
            // halves decode independently.
            for (int i = 0; i < chars.length; i++) {
                char value = chars[i];
                if (i % 2 == 0) {
                    chars[i] = (char) (value ^ maskShort1);
                    // Rotates the running value right by three within 8 bits and XORs in the
                    // character just decoded; 0x24 rotates to 0x84, and a decoded 0x41 makes it
                    // 0xC5, so the characters must be processed in order.
                    maskShort1 = (((maskShort1 >>> 3) | (maskShort1 << 5)) ^ chars[i]) & 0xff;
                }
                else {
                    chars[i] = (char) (value ^ maskShort2);
                    maskShort2 = (((maskShort2 >>> 3) | (maskShort2 << 5)) ^ chars[i]) & 0xff;
                }
            }
            // Interning makes repeated requests return the identical String instance.
            decodedCache[slot] = new String(chars).intern();
        }
        return decodedCache[slot];
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased and never checked at runtime, so the original Throwable is thrown as
        // is; the RuntimeException return type exists only so callers can write throw
        // sneakyThrow(t).
        throw (T) thrown;
    }
}
