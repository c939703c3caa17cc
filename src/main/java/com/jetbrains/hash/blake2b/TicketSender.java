/*
 * Builds license-server requests (ping, obtain, prolong and release of a ticket), fills their
 * fields through reflective calls, and sends them through one shared send step that checks the
 * reply before handing it back. Every public method receives a long key, either whole or as three
 * parts: a short top, an int middle and an int low part. It XORs that key with fixed constants to
 * get one sub-key per step, and passes the key to ReflectionUtil together with a numeric id to
 * pick the Method or Field used at that step. The four request builders end by passing their
 * request to a send call whose argument order (short, url, request, int, int) matches
 * sendFloatingRequest's parameters. The file-wide string tables are filled once by the static
 * initializer and then read lazily by decodeString, which the error paths and resolveBuildNumber
 * use for their texts.
 */
package com.jetbrains.hash.blake2b;

import com.jetbrains.codeWithMe.model.ReflectionUtil;
import com.jetbrains.ls.requests.AbstractRequest;
import com.jetbrains.ls.requests.ObtainTicketRequest;
import com.jetbrains.ls.requests.PingRequest;
import com.jetbrains.ls.requests.ProlongTicketRequest;
import com.jetbrains.ls.requests.ReleaseTicketRequest;
import com.jetbrains.ls.responses.AbstractFloatingResponse;
import com.jetbrains.ls.responses.ObtainTicketResponse;
import com.jetbrains.ls.responses.PingResponse;
import com.jetbrains.ls.responses.ProlongTicketResponse;
import com.jetbrains.ls.responses.ReleaseTicketResponse;
import com.jetbrains.ls.responses.ResponseCode;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * Holds only static members, so it carries no per-instance state. The static string tables are its
 * only shared state; every method body is wrapped in a catch-all that rethrows through
 * sneakyThrow, so checked and unchecked failures from the reflective calls leave the method
 * unchanged.
 */
public class TicketSender extends TicketBase {

    /**
     * Filled once by the static initializer, one entry per chunk of the packed data, and
     * afterwards only read by decodeString, which indexes it with the same slot numbers as
     * decodedStrings.
     */
    private static final String[] encodedStrings;

    /**
     * Lazily filled cache parallel to encodedStrings: a null slot means that entry has not been
     * decoded yet. Once a slot is set it is returned as is, whatever seed or key later calls pass,
     * so the first call for a slot fixes its value.
     */
    private static final String[] decodedStrings;

    static {
        // Only three slots exist, so the packed data must split into at most three chunks; a
        // fourth chunk would overflow this array at the store below.
        final String[] cache = new String[3];
        int count = 0;
        // Layout of the packed data: a chunk of chunkSize chars, then one char giving the length
        // of the next chunk, repeated to the end; the first chunk's length is not stored but fixed
        // by the initial chunkSize.
        final String packed = "";
        final int packedLength = packed.length();
        char chunkSize = 'K';
        // Starts at -1 because the loop increments pos before the first substring, so the first
        // chunk begins at index 0.
        int pos = -1;
        // Each pass unmasks one chunk, stores it, then either reads the next length char and loops
        // or stops when the position passes the end of the packed data.
        while (true) {
            pos++;
            // substring throws StringIndexOutOfBoundsException when pos + chunkSize passes the
            // packed length, so every length char must match the chars that follow it.
            final char[] chars = packed.substring(pos, pos + chunkSize).toCharArray();
            int index = 0;
            // each char is XORed with 110 and a key that repeats every seven chars
            do {
                final int mask;
                switch (index % 7) {
                    case 0: {
                        mask = 38;
                        break;
                    }
                    case 1: {
                        mask = 56;
                        break;
                    }
                    case 2: {
                        mask = 6;
                        break;
                    }
                    case 3: {
                        mask = 96;
                        break;
                    }
                    case 4: {
                        mask = 107;
                        break;
                    }
                    case 5: {
                        mask = 94;
                        break;
                    }
                    default: {
                        mask = 67;
                        break;
                    }
                }
                // Applies both masks in one XOR: the fixed 110 and the per-position mask from the
                // switch, so the operation is its own inverse and running it twice restores the
                // input chunk.
                chars[index] = (char) (chars[index] ^ (110 ^ mask));
                index++;
            } while (index < chars.length);
            // Interned so that equal decoded chunks share one String instance; count is the slot
            // number, taken in packed order.
            cache[count++] = new String(chars).intern();
            // Skips pos past the chunk just read, so it now points at the length char of the next
            // chunk; after the continue, the pos++ at the top of the loop steps over that length
            // char.
            if ((pos += chunkSize) < packedLength) {
                chunkSize = packed.charAt(pos);
                continue;
            }
            break;
        }

        // Published only after the loop fills the local array, so other static code never sees a
        // partly filled table; decodedStrings gets the same length so both tables share slot
        // numbers.
        encodedStrings = cache;
        decodedStrings = new String[3];
    }

    /**
     * Builds a PingRequest from the product version, three derived values and the caller's query
     * map, then sends it through the shared send step and casts the reply. Each step picks its
     * Method by a numeric id plus the key; calls with a null target are static calls, calls with
     * pingRequest as target set a field on the request. The order matters: each setter consumes
     * the value produced just before it, and the send step runs last so it sees a fully populated
     * request.
     */
    public static PingResponse sendPing(final long key, final String productPrefix, final String productVersion2, final Map query) throws ConnectionException, IOException {
        try {
            // Each sub-key is the caller's key XORed with its own constant, so all five vary with
            // the key but differ from each other; changing a constant changes only the step that
            // uses that sub-key.
            final long firstKey = key ^ 0x35E3A555A91DL;
            final long secondKey = key ^ 0x4F705F8F19A6L;
            final long thirdKey = key ^ 0x43C262A240BCL;
            final long buildKey = key ^ 0x1CB7C7CE7CF4L;
            final long sendKey = key ^ 0x1CDF2C84AF83L;
            // Splits sendKey into 16-bit top, 32-bit middle and 16-bit low parts, the form
            // sendFloatingRequest and prolongTicket rebuild with shifts. For example sendKey
            // 0x0001_00000002_0003 gives high 1, middle 2 and low 3; the << 16 >>> 32 drops the
            // top 16 bits and then the low 16, leaving bits 16 to 47.
            final int sendKeyHigh = (int) (sendKey >>> 48);
            final int sendKeyMiddle = (int) (sendKey << 16 >>> 32);
            final int sendKeyLow = (int) (sendKey << 48 >>> 48);
            final PingRequest pingRequest = new PingRequest();
            // ReflectionUtil.pack builds the argument array handed to Method.invoke; the product
            // version and firstKey go to a static call whose result feeds the first setter below.
            Object[] args = ReflectionUtil.pack(productVersion2, firstKey);
            Method method = ReflectionUtil.findMethod(-4410815516791739255L, key);
            final Object firstValue;
            try {
                // A null target means the resolved Method must be static; an instance method here
                // would fail with NullPointerException.
                firstValue = method.invoke(null, args);
            } catch (InvocationTargetException e) {
                // Unwraps the reflective wrapper so callers see the exception the invoked method
                // threw; the outer catch then rethrows it unchanged through sneakyThrow.
                throw e.getTargetException();
            }
            args = ReflectionUtil.pack(firstValue);
            method = ReflectionUtil.findMethod(-4369803803858994375L, key);
            try {
                // Invoked on pingRequest, so this step stores firstValue on the request instead of
                // returning a value.
                method.invoke(pingRequest, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            args = ReflectionUtil.pack(secondKey);
            method = ReflectionUtil.findMethod(-4369731982510118605L, key);
            final Object secondValue;
            try {
                secondValue = method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            args = ReflectionUtil.pack(secondValue);
            method = ReflectionUtil.findMethod(-4369680085787152742L, key);
            try {
                method.invoke(pingRequest, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            args = ReflectionUtil.pack(thirdKey);
            method = ReflectionUtil.findMethod(-4369559428007420938L, key);
            final Object thirdValue;
            try {
                thirdValue = method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            args = ReflectionUtil.pack(thirdValue);
            method = ReflectionUtil.findMethod(-4369508525760679933L, key);
            try {
                method.invoke(pingRequest, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The product version is used twice: once, with firstKey, as input to the first
            // derived value, and here passed directly to a setter on the request.
            args = ReflectionUtil.pack(productVersion2);
            method = ReflectionUtil.findMethod(-4369463084618955537L, key);
            try {
                method.invoke(pingRequest, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            args = ReflectionUtil.pack(buildKey);
            method = ReflectionUtil.findMethod(-4509532339685894656L, key);
            final String buildNumber;
            try {
                // The cast requires the invoked method to return a String (or null); any other
                // type fails with ClassCastException, which the catch-all rethrows.
                buildNumber = (String) method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Unlike the other fields, the build number is set through a direct call, not through
            // reflection.
            pingRequest.setBuildNumber(buildNumber);
            args = ReflectionUtil.noArgs();
            method = ReflectionUtil.findMethod(-4515966206297241783L, key);
            final long requestStamp;
            try {
                // The unboxing cast requires a non-null Long result; a null return fails here with
                // NullPointerException.
                requestStamp = (Long) method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            args = ReflectionUtil.pack(requestStamp);
            method = ReflectionUtil.findMethod(-4369399654895953040L, key);
            try {
                method.invoke(pingRequest, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The caller's map is passed as is to a setter on the request; this code does not copy
            // it or check it for null.
            args = ReflectionUtil.pack(query);
            method = ReflectionUtil.findMethod(-4369303101219723057L, key);
            try {
                method.invoke(pingRequest, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The split sendKey parts travel in the order short top, server prefix, request, int
            // middle, int low, so the receiving method can rebuild the full key from its first,
            // fourth and fifth arguments.
            args = ReflectionUtil.pack((short) sendKeyHigh, productPrefix, pingRequest, sendKeyMiddle, sendKeyLow);
            method = ReflectionUtil.findMethod(-4369215436252539568L, key);
            final Object response;
            try {
                response = method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The send step returns Object; this cast needs a PingResponse and otherwise throws
            // ClassCastException.
            return (PingResponse) response;
        } catch (Throwable t) {
            // Catching Throwable also catches the ConnectionException and IOException declared in
            // the throws clause; sneakyThrow rethrows each as the same object, so callers can
            // still catch those types.
            throw sneakyThrow(t);
        }
    }

    /**
     * Builds an ObtainTicketRequest from a request stamp, the user name, the caller's number,
     * count and flag, and four derived strings, then adds the build number and query map and sends
     * it. The four derived strings are produced first because the request's constructor takes them
     * all at once, unlike the setter chain in sendPing.
     */
    public static ObtainTicketResponse obtainTicket(final String serverUrl, final String userName, final long key, final int number, final int count, final boolean flag, final Map query) throws ConnectionException, IOException {
        try {
            // Six sub-keys from distinct constants: three are passed whole, while fourthKey and
            // sendKey are each split into short, int and int parts.
            final long firstKey = key ^ 0x6923BE9BD397L;
            final long secondKey = key ^ 0x1F02796C3A36L;
            final long thirdKey = key ^ 0x13B04441632CL;
            final long fourthKey = key ^ 0x55E71DE77C95L;
            // Same split as in sendPing: top 16 bits, middle 32 bits, low 16 bits.
            final int fourthKeyHigh = (int) (fourthKey >>> 48);
            final int fourthKeyMiddle = (int) (fourthKey << 16 >>> 32);
            final int fourthKeyLow = (int) (fourthKey << 48 >>> 48);
            final long buildKey = key ^ 0x4077DC00067EL;
            final long sendKey = key ^ 0x401F374AD509L;
            final int sendKeyHigh = (int) (sendKey >>> 48);
            final int sendKeyMiddle = (int) (sendKey << 16 >>> 32);
            final int sendKeyLow = (int) (sendKey << 48 >>> 48);
            // noArgs supplies an empty argument list for a static call with no parameters; its
            // Long result becomes the stamp passed to the request constructor.
            Object[] args = ReflectionUtil.noArgs();
            Method method = ReflectionUtil.findMethod(-4909402528116736573L, key);
            final long requestStamp;
            try {
                requestStamp = (Long) method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Only the first derived string depends on the user name; the second and third depend
            // only on their sub-keys.
            args = ReflectionUtil.pack(userName, firstKey);
            method = ReflectionUtil.findMethod(-5169008223787248125L, key);
            final String firstValue;
            try {
                firstValue = (String) method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            args = ReflectionUtil.pack(secondKey);
            method = ReflectionUtil.findMethod(-5055739070808399492L, key);
            final String secondValue;
            try {
                secondValue = (String) method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            args = ReflectionUtil.pack(thirdKey);
            method = ReflectionUtil.findMethod(-5057037525561093191L, key);
            final String thirdValue;
            try {
                thirdValue = (String) method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The fourth value comes from a method that takes the key split into three parts, the
            // same short, int, int shape that the send step uses.
            args = ReflectionUtil.pack((short) fourthKeyHigh, fourthKeyMiddle, fourthKeyLow);
            method = ReflectionUtil.findMethod(-4908692200944146130L, key);
            final String fourthValue;
            try {
                fourthValue = (String) method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Argument order here must follow the constructor's parameter order; swapping two of
            // the String values would still compile but would put values in the wrong fields.
            final ObtainTicketRequest obtainTicketRequest = new ObtainTicketRequest(requestStamp, userName, number, count, flag, firstValue, secondValue, thirdValue, fourthValue);
            args = ReflectionUtil.pack(buildKey);
            method = ReflectionUtil.findMethod(-4908729002318058358L, key);
            final String buildNumber;
            try {
                buildNumber = (String) method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The build number is set after construction, so the constructor does not need it.
            obtainTicketRequest.setBuildNumber(buildNumber);
            args = ReflectionUtil.pack(query);
            method = ReflectionUtil.findMethod(-5055500337121111483L, key);
            try {
                // Invoked on the request, so the query map becomes part of what is sent.
                method.invoke(obtainTicketRequest, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The request is sent only after the build number and query are set; moving this call
            // earlier would send a request without them.
            args = ReflectionUtil.pack((short) sendKeyHigh, serverUrl, obtainTicketRequest, sendKeyMiddle, sendKeyLow);
            method = ReflectionUtil.findMethod(-5055517675219980326L, key);
            final Object response;
            try {
                response = method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The reply must be an ObtainTicketResponse, or this cast fails with
            // ClassCastException.
            return (ObtainTicketResponse) response;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Takes the key already split: keyHigh, keyMiddle and keyLow are interleaved with the other
     * parameters in the same positions as in the send step's arguments, and are joined again on
     * the first line. The body then follows obtainTicket's order: stamp, four derived strings,
     * constructor, build number, query, send.
     */
    public static ProlongTicketResponse prolongTicket(final short keyHigh, final String serverUrl, final String ticketId, final String userName, final int keyMiddle, final Map query, final int keyLow) throws ConnectionException, IOException {
        try {
            // Rebuilds the 64-bit key from its parts. keyHigh << 48 fills bits 48 to 63, and its
            // sign bits are shifted out. keyMiddle << 32 >>> 16 puts the 32-bit value in bits 16
            // to 47 without sign spread. keyLow << 48 >>> 48 keeps only its low 16 bits. For
            // example parts 1, 2 and 3 give 0x0001_00000002_0003.
            final long key = (long) keyHigh << 48 | (long) keyMiddle << 32 >>> 16 | (long) keyLow << 48 >>> 48;
            final long firstKey = key ^ 0x54A0B080276FL;
            final long secondKey = key ^ 0x22817777CECEL;
            final long thirdKey = key ^ 0x2E334A5A97D4L;
            final long fourthKey = key ^ 0x686413FC886DL;
            final int fourthKeyHigh = (int) (fourthKey >>> 48);
            final int fourthKeyMiddle = (int) (fourthKey << 16 >>> 32);
            final int fourthKeyLow = (int) (fourthKey << 48 >>> 48);
            final long buildKey = key ^ 0x7DF4D21BF286L;
            final long sendKey = key ^ 0x7D9C395121F1L;
            final int sendKeyHigh = (int) (sendKey >>> 48);
            final int sendKeyMiddle = (int) (sendKey << 16 >>> 32);
            final int sendKeyLow = (int) (sendKey << 48 >>> 48);
            Object[] args = ReflectionUtil.noArgs();
            // The ids differ from obtainTicket's because each step has its own id, but they are
            // paired with the same kind of key and arguments.
            Method method = ReflectionUtil.findMethod(5703371229594487099L, key);
            final long requestStamp;
            try {
                requestStamp = (Long) method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            args = ReflectionUtil.pack(userName, firstKey);
            method = ReflectionUtil.findMethod(5529228382586102523L, key);
            final String firstValue;
            try {
                firstValue = (String) method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            args = ReflectionUtil.pack(secondKey);
            method = ReflectionUtil.findMethod(5561476713813972356L, key);
            final String secondValue;
            try {
                secondValue = (String) method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            args = ReflectionUtil.pack(thirdKey);
            method = ReflectionUtil.findMethod(5560246429249152833L, key);
            final String thirdValue;
            try {
                thirdValue = (String) method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            args = ReflectionUtil.pack((short) fourthKeyHigh, fourthKeyMiddle, fourthKeyLow);
            method = ReflectionUtil.findMethod(5699569143932886486L, key);
            final String fourthValue;
            try {
                fourthValue = (String) method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Holds the ticket id as well as the user name; the constructor takes them in the
            // order ticketId, userName, which differs from ReleaseTicketRequest's order.
            final ProlongTicketRequest prolongTicketRequest = new ProlongTicketRequest(requestStamp, ticketId, userName, firstValue, secondValue, thirdValue, fourthValue);
            args = ReflectionUtil.pack(buildKey);
            method = ReflectionUtil.findMethod(5699460882761209970L, key);
            final String buildNumber;
            try {
                buildNumber = (String) method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            prolongTicketRequest.setBuildNumber(buildNumber);
            args = ReflectionUtil.pack(query);
            method = ReflectionUtil.findMethod(5561801201153779389L, key);
            try {
                method.invoke(prolongTicketRequest, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Sends the fully built prolong request through the same five-part call shape as the
            // other builders.
            args = ReflectionUtil.pack((short) sendKeyHigh, serverUrl, prolongTicketRequest, sendKeyMiddle, sendKeyLow);
            method = ReflectionUtil.findMethod(5561678318259280674L, key);
            final Object response;
            try {
                response = method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Needs a ProlongTicketResponse from the send step, otherwise ClassCastException.
            return (ProlongTicketResponse) response;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Mirrors prolongTicket but takes the key as one long, builds a ReleaseTicketRequest and
     * returns the cast reply. The steps are the same: stamp, four derived strings, constructor,
     * build number, query map, send.
     */
    public static ReleaseTicketResponse releaseTicket(final String serverUrl, final String ticketId, final String userName, final long key, final Map query) throws ConnectionException, IOException {
        try {
            final long firstKey = key ^ 0x7D74C64E72B0L;
            final long secondKey = key ^ 0xB5501B99B11L;
            final long thirdKey = key ^ 0x7E73C94C20BL;
            // fourthKey and sendKey are split exactly as in the other builders, so the callee
            // receives the key as short, int and int.
            final long fourthKey = key ^ 0x41B06532DDB2L;
            final int fourthKeyHigh = (int) (fourthKey >>> 48);
            final int fourthKeyMiddle = (int) (fourthKey << 16 >>> 32);
            final int fourthKeyLow = (int) (fourthKey << 48 >>> 48);
            final long buildKey = key ^ 0x5420A4D5A759L;
            final long sendKey = key ^ 0x54484F9F742EL;
            final int sendKeyHigh = (int) (sendKey >>> 48);
            final int sendKeyMiddle = (int) (sendKey << 16 >>> 32);
            final int sendKeyLow = (int) (sendKey << 48 >>> 48);
            Object[] args = ReflectionUtil.noArgs();
            Method method = ReflectionUtil.findMethod(1943681737849036004L, key);
            final long requestStamp;
            try {
                requestStamp = (Long) method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The user name and firstKey feed the first derived string, which the request
            // constructor takes as its fourth argument.
            args = ReflectionUtil.pack(userName, firstKey);
            method = ReflectionUtil.findMethod(1829844906210965284L, key);
            final String firstValue;
            try {
                firstValue = (String) method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            args = ReflectionUtil.pack(secondKey);
            method = ReflectionUtil.findMethod(1797354403023503451L, key);
            final String secondValue;
            try {
                secondValue = (String) method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            args = ReflectionUtil.pack(thirdKey);
            method = ReflectionUtil.findMethod(1798870835751678622L, key);
            final String thirdValue;
            try {
                thirdValue = (String) method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            args = ReflectionUtil.pack((short) fourthKeyHigh, fourthKeyMiddle, fourthKeyLow);
            method = ReflectionUtil.findMethod(1929728823845963785L, key);
            final String fourthValue;
            try {
                fourthValue = (String) method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Constructor order here is userName then ticketId, the reverse of
            // ProlongTicketRequest; keep this in mind when editing either call.
            final ReleaseTicketRequest releaseTicketRequest = new ReleaseTicketRequest(requestStamp, userName, ticketId, firstValue, secondValue, thirdValue, fourthValue);
            args = ReflectionUtil.pack(buildKey);
            method = ReflectionUtil.findMethod(1929692031089184173L, key);
            final String buildNumber;
            try {
                buildNumber = (String) method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            releaseTicketRequest.setBuildNumber(buildNumber);
            args = ReflectionUtil.pack(query);
            method = ReflectionUtil.findMethod(1797030182202307426L, key);
            try {
                method.invoke(releaseTicketRequest, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The send call receives the request after the build number and query are in place.
            args = ReflectionUtil.pack((short) sendKeyHigh, serverUrl, releaseTicketRequest, sendKeyMiddle, sendKeyLow);
            method = ReflectionUtil.findMethod(1796977082838306557L, key);
            final Object response;
            try {
                response = method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Needs a ReleaseTicketResponse from the send step, otherwise ClassCastException.
            return (ReleaseTicketResponse) response;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Sends a request and checks the reply before returning it. It rebuilds the key from three
     * parts, calls a static send method, and reads the response out of a field of the reply. A
     * non-zero flag or a non-OK response code returns at once. Otherwise it reads a token, may
     * verify it against a signed part, parses a leading time from it and compares that with a
     * current time value. Depending on keyHigh and keyMiddle, it either returns the response or
     * throws ConnectionException with a decoded message.
     */
    @NotNull
    public static AbstractFloatingResponse sendFloatingRequest(final short keyHigh, final String serverUrl, final AbstractRequest abstractRequest, final int keyMiddle, final int keyLow) throws ConnectionException, IOException {
        try {
            // Same rebuild as in prolongTicket: top 16 bits from keyHigh, bits 16 to 47 from
            // keyMiddle, low 16 bits from keyLow.
            final long key = (long) keyHigh << 48 | (long) keyMiddle << 32 >>> 16 | (long) keyLow << 48 >>> 48;
            final long sendKey = key ^ 0x78F8D16D5197L;
            final int sendKeyHigh = (int) (sendKey >>> 48);
            final int sendKeyMiddle = (int) (sendKey << 16 >>> 32);
            final int sendKeyLow = (int) (sendKey << 48 >>> 48);
            // verifyKey is used only in the verification call below; sendKey is split for the
            // outgoing call.
            final long verifyKey = key ^ 0x1EB94ED7A21AL;
            // Read once, before sending, and reused for every later branch, so a change to the
            // flag during the call does not affect this request.
            final int flag = ConnectionException.currentFlag();
            // The argument order here puts the server URL before the short part, which differs
            // from the order in which the request builders pass their own arguments.
            Object[] args = ReflectionUtil.pack(serverUrl, (short) sendKeyHigh, abstractRequest, sendKeyMiddle, sendKeyLow);
            Method method = ReflectionUtil.findMethod(7844904602747564747L, key);
            final Object reply;
            try {
                reply = method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The invoked method returns a wrapper; the response is taken from a field that
            // findField resolves from an id and the key. A value that is not an
            // AbstractFloatingResponse fails the cast.
            final AbstractFloatingResponse response = (AbstractFloatingResponse) ReflectionUtil.findField(7938434148588940221L, key).get(reply);
            // A non-zero flag skips every later check, and the response goes back as received.
            if (flag != 0) {
                return response;
            }
            // Only OK responses go on to the token checks; any other code is returned to the
            // caller for handling.
            if (response.getResponseCode() != ResponseCode.OK) {
                return response;
            }
            args = ReflectionUtil.noArgs();
            method = ReflectionUtil.findMethod(7844935569894319888L, key);
            final String token;
            try {
                // Invoked on the response itself; the result may be null, which the branch below
                // turns into a ConnectionException.
                token = (String) method.invoke(response, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            final int separator;
            // keyHigh is negative when bit 63 of the key is set. Because a non-zero flag already
            // returned, flag is zero here, so this branch makes the separator the char with code
            // zero.
            if (keyHigh < 0) {
                separator = flag;
            } else {
                // Reaching this point implies flag is zero, so this inner block runs whenever
                // keyHigh is non-negative.
                if (flag == 0) {
                    if (token == null) {
                        // The id and seed pair here works out to -2029479399 and 2029457555, the
                        // same pair as the final throw, so both failures raise the same message.
                        throw new ConnectionException(decodeString(-2029487880 - -8481, 2029487880 - 30325, (int) key));
                    }
                    args = ReflectionUtil.noArgs();
                    method = ReflectionUtil.findMethod(7844431027354322166L, key);
                    final Object signedPart;
                    try {
                        // Fetches a second value from the response; together with the token and
                        // verifyKey it forms the input to the verification call.
                        signedPart = method.invoke(response, args);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    // The empty CheckOption array is passed as the last argument, so the call runs
                    // with no extra options.
                    args = ReflectionUtil.pack(token, verifyKey, signedPart, new CheckOption[]{});
                    method = ReflectionUtil.findMethod(7991374767777610044L, key);
                    try {
                        // Runs only for its side effect: a failure shows up as an exception,
                        // unwrapped below and rethrown through the catch-all, so the method never
                        // reaches the time check.
                        method.invoke(null, args);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                // When keyHigh is non-negative, the token is split at the first colon; for
                // "1000:rest" the parse below reads 1000. A token with no colon makes indexOf
                // return -1 and substring throw.
                separator = ':';
            }
            // the token starts with a time value followed by the separator
            final long tokenTime = Long.parseLong(token.substring(0, token.indexOf(separator)));
            // The current time value comes from a static call with no arguments; its Long must not
            // be null or unboxing throws.
            args = ReflectionUtil.noArgs();
            method = ReflectionUtil.findMethod(7986866166645172426L, key);
            final long now;
            try {
                now = (Long) method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Long.compare gives a negative value when tokenTime is before now, zero when equal
            // and positive when after.
            int comparison = Long.compare(tokenTime, now);
            // With a positive keyMiddle, a token time earlier than now throws; otherwise
            // comparison is reset to flag, which is zero here, so the response is returned. For
            // example tokenTime 1000 and now 900 compare to 1, which passes.
            if (keyMiddle > 0) {
                if (comparison < 0) {
                    // Uses a different id and seed pair from the other two throws, so an expired
                    // token gets its own message.
                    throw new ConnectionException(decodeString(-2029487880 - -8480, 2029487880 - 31810, (int) key));
                }
                comparison = flag;
            }
            // With keyMiddle zero or negative, only an exact match of tokenTime and now reaches
            // this return; 1000 against 900 falls through and throws.
            if (comparison == 0) {
                return response;
            }
            // Uses the same message as the null-token failure.
            throw new ConnectionException(decodeString(-2029487880 - -8481, 2029487880 - 30325, (int) key));
        } catch (Throwable t) {
            // Rethrows the ConnectionException raised above, or any reflective failure, without
            // wrapping.
            throw sneakyThrow(t);
        }
    }

    /**
     * Chooses a build string by comparing value with a decoded reference string. With a non-zero
     * flag it returns the reference itself. When value equals it, it returns the result of one
     * static call keyed by matchKey. For any other value, null included, it returns the result of
     * another call keyed by otherKey.
     */
    public static String resolveBuildNumber(final String value, final long key) {
        try {
            // Two sub-keys, one per outcome; only the one for the chosen branch is passed on.
            final long matchKey = key ^ 0x70F8ED15B9D2L;
            final long otherKey = key ^ 0x64E8A95B67C2L;
            final int flag = ConnectionException.currentFlag();
            // The int cast keeps the low 32 bits of the key, which decodeString uses both to pick
            // the slot and to seed its rolling keys.
            final String decodeString = decodeString(249164070 - 21666, 249164070 - 17956, (int) key);
            // A non-zero flag returns the reference string without calling either method.
            if (flag != 0) {
                return decodeString;
            }
            // equals is called on the decoded string, so a null value does not throw and simply
            // takes the other branch.
            if (decodeString.equals(value)) {
                final Object[] args = ReflectionUtil.pack(matchKey);
                final Method method = ReflectionUtil.findMethod(7657132775470269833L, key);
                try {
                    return (String) method.invoke(null, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            // Reached for any value that is not equal to the reference, including null.
            final Object[] args = ReflectionUtil.pack(otherKey);
            final Method method = ReflectionUtil.findMethod(7526786555911914323L, key);
            try {
                return (String) method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Returns the same exception instance it receives; no cause chain is unwrapped.
     */
    private static Exception unwrapException(final Exception ex) {
        return ex;
    }

    /**
     * Returns the string for one slot of the tables, decoding it on first use. The slot is (id ^
     * key ^ 0xFFFFF543) & 0xffff and must land in 0 to 2, or the array access throws. Decoding
     * takes an offset from a 256-entry table indexed by the low byte of the first char, derives
     * two 8-bit starting keys from seed ^ key, and XORs even and odd positions with their own
     * rolling key.
     */
    private static String decodeString(final int id, final int seed, final int key) {
        // The mask keeps 16 bits, so the index is never negative, but only values below the table
        // length of three are valid.
        final int index = (id ^ key ^ 0xFFFFF543) & 0xffff;
        // Slots are decoded once; later calls skip the work and return the cached string even if
        // their seed differs.
        if (decodedStrings[index] == null) {
            // Works on a copy of the chars, so the entry in encodedStrings keeps its masked form.
            final char[] chars = encodedStrings[index].toCharArray();
            final int offset;
            // Only the low 8 bits of the first char choose the case, so chars above 0xFF pick the
            // same offset as their low byte.
            switch (chars[0] & 0xFF) {
                case 0: {
                    offset = 119;
                    break;
                }
                case 1: {
                    offset = 202;
                    break;
                }
                case 2: {
                    offset = 174;
                    break;
                }
                case 3: {
                    offset = 67;
                    break;
                }
                case 4: {
                    offset = 19;
                    break;
                }
                case 5: {
                    offset = 145;
                    break;
                }
                case 6: {
                    offset = 111;
                    break;
                }
                case 7: {
                    offset = 94;
                    break;
                }
                case 8: {
                    offset = 59;
                    break;
                }
                case 9: {
                    offset = 232;
                    break;
                }
                case 10: {
                    offset = 153;
                    break;
                }
                case 11: {
                    offset = 9;
                    break;
                }
                case 12: {
                    offset = 41;
                    break;
                }
                case 13: {
                    offset = 112;
                    break;
                }
                case 14: {
                    offset = 106;
                    break;
                }
                case 15: {
                    offset = 127;
                    break;
                }
                case 16: {
                    offset = 78;
                    break;
                }
                case 17: {
                    offset = 226;
                    break;
                }
                case 18: {
                    offset = 85;
                    break;
                }
                case 19: {
                    offset = 55;
                    break;
                }
                case 20: {
                    offset = 116;
                    break;
                }
                case 21: {
                    offset = 125;
                    break;
                }
                case 22: {
                    offset = 22;
                    break;
                }
                case 23: {
                    offset = 45;
                    break;
                }
                case 24: {
                    offset = 122;
                    break;
                }
                case 25: {
                    offset = 250;
                    break;
                }
                case 26: {
                    offset = 114;
                    break;
                }
                case 27: {
                    offset = 53;
                    break;
                }
                case 28: {
                    offset = 237;
                    break;
                }
                case 29: {
                    offset = 97;
                    break;
                }
                case 30: {
                    offset = 206;
                    break;
                }
                case 31: {
                    offset = 227;
                    break;
                }
                case 32: {
                    offset = 190;
                    break;
                }
                case 33: {
                    offset = 231;
                    break;
                }
                case 34: {
                    offset = 133;
                    break;
                }
                case 35: {
                    offset = 93;
                    break;
                }
                case 36: {
                    offset = 60;
                    break;
                }
                case 37: {
                    offset = 99;
                    break;
                }
                case 38: {
                    offset = 24;
                    break;
                }
                case 39: {
                    offset = 211;
                    break;
                }
                case 40: {
                    offset = 252;
                    break;
                }
                case 41: {
                    offset = 217;
                    break;
                }
                case 42: {
                    offset = 113;
                    break;
                }
                case 43: {
                    offset = 5;
                    break;
                }
                case 44: {
                    offset = 194;
                    break;
                }
                case 45: {
                    offset = 20;
                    break;
                }
                case 46: {
                    offset = 3;
                    break;
                }
                case 47: {
                    offset = 140;
                    break;
                }
                case 48: {
                    offset = 115;
                    break;
                }
                case 49: {
                    offset = 199;
                    break;
                }
                case 50: {
                    offset = 37;
                    break;
                }
                case 51: {
                    offset = 207;
                    break;
                }
                case 52: {
                    offset = 69;
                    break;
                }
                case 53: {
                    offset = 185;
                    break;
                }
                case 54: {
                    offset = 238;
                    break;
                }
                case 55: {
                    offset = 166;
                    break;
                }
                case 56: {
                    offset = 183;
                    break;
                }
                case 57: {
                    offset = 253;
                    break;
                }
                case 58: {
                    offset = 28;
                    break;
                }
                case 59: {
                    offset = 104;
                    break;
                }
                case 60: {
                    offset = 138;
                    break;
                }
                case 61: {
                    offset = 148;
                    break;
                }
                case 62: {
                    offset = 84;
                    break;
                }
                case 63: {
                    offset = 7;
                    break;
                }
                case 64: {
                    offset = 215;
                    break;
                }
                case 65: {
                    offset = 212;
                    break;
                }
                case 66: {
                    offset = 229;
                    break;
                }
                case 67: {
                    offset = 151;
                    break;
                }
                case 68: {
                    offset = 155;
                    break;
                }
                case 69: {
                    offset = 75;
                    break;
                }
                case 70: {
                    offset = 48;
                    break;
                }
                case 71: {
                    offset = 71;
                    break;
                }
                case 72: {
                    offset = 129;
                    break;
                }
                case 73: {
                    offset = 210;
                    break;
                }
                case 74: {
                    offset = 73;
                    break;
                }
                case 75: {
                    offset = 51;
                    break;
                }
                case 76: {
                    offset = 242;
                    break;
                }
                case 77: {
                    offset = 91;
                    break;
                }
                case 78: {
                    offset = 65;
                    break;
                }
                case 79: {
                    offset = 96;
                    break;
                }
                case 80: {
                    offset = 36;
                    break;
                }
                case 81: {
                    offset = 169;
                    break;
                }
                case 82: {
                    offset = 128;
                    break;
                }
                case 83: {
                    offset = 26;
                    break;
                }
                case 84: {
                    offset = 160;
                    break;
                }
                case 85: {
                    offset = 134;
                    break;
                }
                case 86: {
                    offset = 77;
                    break;
                }
                case 87: {
                    offset = 239;
                    break;
                }
                case 88: {
                    offset = 42;
                    break;
                }
                case 89: {
                    offset = 251;
                    break;
                }
                case 90: {
                    offset = 168;
                    break;
                }
                case 91: {
                    offset = 176;
                    break;
                }
                case 92: {
                    offset = 152;
                    break;
                }
                case 93: {
                    offset = 136;
                    break;
                }
                case 94: {
                    offset = 192;
                    break;
                }
                case 95: {
                    offset = 101;
                    break;
                }
                case 96: {
                    offset = 156;
                    break;
                }
                case 97: {
                    offset = 35;
                    break;
                }
                case 98: {
                    offset = 14;
                    break;
                }
                case 99: {
                    offset = 88;
                    break;
                }
                case 100: {
                    offset = 248;
                    break;
                }
                case 101: {
                    offset = 182;
                    break;
                }
                case 102: {
                    offset = 249;
                    break;
                }
                case 103: {
                    offset = 70;
                    break;
                }
                case 104: {
                    offset = 13;
                    break;
                }
                case 105: {
                    offset = 40;
                    break;
                }
                case 106: {
                    offset = 66;
                    break;
                }
                case 107: {
                    offset = 189;
                    break;
                }
                case 108: {
                    offset = 159;
                    break;
                }
                case 109: {
                    offset = 220;
                    break;
                }
                case 110: {
                    offset = 221;
                    break;
                }
                case 111: {
                    offset = 98;
                    break;
                }
                case 112: {
                    offset = 27;
                    break;
                }
                case 113: {
                    offset = 108;
                    break;
                }
                case 114: {
                    offset = 57;
                    break;
                }
                case 115: {
                    offset = 89;
                    break;
                }
                case 116: {
                    offset = 236;
                    break;
                }
                case 117: {
                    offset = 196;
                    break;
                }
                case 118: {
                    offset = 181;
                    break;
                }
                case 119: {
                    offset = 180;
                    break;
                }
                case 120: {
                    offset = 254;
                    break;
                }
                case 121: {
                    offset = 203;
                    break;
                }
                case 122: {
                    offset = 76;
                    break;
                }
                case 123: {
                    offset = 62;
                    break;
                }
                case 124: {
                    offset = 23;
                    break;
                }
                case 125: {
                    offset = 50;
                    break;
                }
                case 126: {
                    offset = 188;
                    break;
                }
                case 127: {
                    offset = 6;
                    break;
                }
                case 128: {
                    offset = 61;
                    break;
                }
                case 129: {
                    offset = 255;
                    break;
                }
                case 130: {
                    offset = 43;
                    break;
                }
                case 131: {
                    offset = 150;
                    break;
                }
                case 132: {
                    offset = 90;
                    break;
                }
                case 133: {
                    offset = 21;
                    break;
                }
                case 134: {
                    offset = 197;
                    break;
                }
                case 135: {
                    offset = 32;
                    break;
                }
                case 136: {
                    offset = 228;
                    break;
                }
                case 137: {
                    offset = 204;
                    break;
                }
                case 138: {
                    offset = 68;
                    break;
                }
                case 139: {
                    offset = 186;
                    break;
                }
                case 140: {
                    offset = 164;
                    break;
                }
                case 141: {
                    offset = 72;
                    break;
                }
                case 142: {
                    offset = 225;
                    break;
                }
                case 143: {
                    offset = 193;
                    break;
                }
                case 144: {
                    offset = 12;
                    break;
                }
                case 145: {
                    offset = 230;
                    break;
                }
                case 146: {
                    offset = 74;
                    break;
                }
                case 147: {
                    offset = 241;
                    break;
                }
                case 148: {
                    offset = 25;
                    break;
                }
                case 149: {
                    offset = 223;
                    break;
                }
                case 150: {
                    offset = 0;
                    break;
                }
                case 151: {
                    offset = 47;
                    break;
                }
                case 152: {
                    offset = 177;
                    break;
                }
                case 153: {
                    offset = 216;
                    break;
                }
                case 154: {
                    offset = 8;
                    break;
                }
                case 155: {
                    offset = 198;
                    break;
                }
                case 156: {
                    offset = 171;
                    break;
                }
                case 157: {
                    offset = 18;
                    break;
                }
                case 158: {
                    offset = 163;
                    break;
                }
                case 159: {
                    offset = 214;
                    break;
                }
                case 160: {
                    offset = 240;
                    break;
                }
                case 161: {
                    offset = 1;
                    break;
                }
                case 162: {
                    offset = 39;
                    break;
                }
                case 163: {
                    offset = 178;
                    break;
                }
                case 164: {
                    offset = 56;
                    break;
                }
                case 165: {
                    offset = 246;
                    break;
                }
                case 166: {
                    offset = 4;
                    break;
                }
                case 167: {
                    offset = 162;
                    break;
                }
                case 168: {
                    offset = 244;
                    break;
                }
                case 169: {
                    offset = 147;
                    break;
                }
                case 170: {
                    offset = 167;
                    break;
                }
                case 171: {
                    offset = 130;
                    break;
                }
                case 172: {
                    offset = 105;
                    break;
                }
                case 173: {
                    offset = 54;
                    break;
                }
                case 174: {
                    offset = 173;
                    break;
                }
                case 175: {
                    offset = 139;
                    break;
                }
                case 176: {
                    offset = 124;
                    break;
                }
                case 177: {
                    offset = 126;
                    break;
                }
                case 178: {
                    offset = 16;
                    break;
                }
                case 179: {
                    offset = 103;
                    break;
                }
                case 180: {
                    offset = 213;
                    break;
                }
                case 181: {
                    offset = 81;
                    break;
                }
                case 182: {
                    offset = 170;
                    break;
                }
                case 183: {
                    offset = 123;
                    break;
                }
                case 184: {
                    offset = 15;
                    break;
                }
                case 185: {
                    offset = 187;
                    break;
                }
                case 186: {
                    offset = 243;
                    break;
                }
                case 187: {
                    offset = 117;
                    break;
                }
                case 188: {
                    offset = 144;
                    break;
                }
                case 189: {
                    offset = 135;
                    break;
                }
                case 190: {
                    offset = 82;
                    break;
                }
                case 191: {
                    offset = 142;
                    break;
                }
                case 192: {
                    offset = 175;
                    break;
                }
                case 193: {
                    offset = 100;
                    break;
                }
                case 194: {
                    offset = 179;
                    break;
                }
                case 195: {
                    offset = 31;
                    break;
                }
                case 196: {
                    offset = 87;
                    break;
                }
                case 197: {
                    offset = 80;
                    break;
                }
                case 198: {
                    offset = 149;
                    break;
                }
                case 199: {
                    offset = 38;
                    break;
                }
                case 200: {
                    offset = 209;
                    break;
                }
                case 201: {
                    offset = 146;
                    break;
                }
                case 202: {
                    offset = 235;
                    break;
                }
                case 203: {
                    offset = 63;
                    break;
                }
                case 204: {
                    offset = 154;
                    break;
                }
                case 205: {
                    offset = 184;
                    break;
                }
                case 206: {
                    offset = 109;
                    break;
                }
                case 207: {
                    offset = 165;
                    break;
                }
                case 208: {
                    offset = 158;
                    break;
                }
                case 209: {
                    offset = 11;
                    break;
                }
                case 210: {
                    offset = 118;
                    break;
                }
                case 211: {
                    offset = 224;
                    break;
                }
                case 212: {
                    offset = 233;
                    break;
                }
                case 213: {
                    offset = 49;
                    break;
                }
                case 214: {
                    offset = 33;
                    break;
                }
                case 215: {
                    offset = 234;
                    break;
                }
                case 216: {
                    offset = 102;
                    break;
                }
                case 217: {
                    offset = 157;
                    break;
                }
                case 218: {
                    offset = 208;
                    break;
                }
                case 219: {
                    offset = 46;
                    break;
                }
                case 220: {
                    offset = 161;
                    break;
                }
                case 221: {
                    offset = 218;
                    break;
                }
                case 222: {
                    offset = 52;
                    break;
                }
                case 223: {
                    offset = 107;
                    break;
                }
                case 224: {
                    offset = 95;
                    break;
                }
                case 225: {
                    offset = 172;
                    break;
                }
                case 226: {
                    offset = 30;
                    break;
                }
                case 227: {
                    offset = 110;
                    break;
                }
                case 228: {
                    offset = 79;
                    break;
                }
                case 229: {
                    offset = 191;
                    break;
                }
                case 230: {
                    offset = 92;
                    break;
                }
                case 231: {
                    offset = 201;
                    break;
                }
                case 232: {
                    offset = 195;
                    break;
                }
                case 233: {
                    offset = 131;
                    break;
                }
                case 234: {
                    offset = 143;
                    break;
                }
                case 235: {
                    offset = 222;
                    break;
                }
                case 236: {
                    offset = 17;
                    break;
                }
                case 237: {
                    offset = 86;
                    break;
                }
                case 238: {
                    offset = 121;
                    break;
                }
                case 239: {
                    offset = 44;
                    break;
                }
                case 240: {
                    offset = 34;
                    break;
                }
                case 241: {
                    offset = 141;
                    break;
                }
                case 242: {
                    offset = 247;
                    break;
                }
                case 243: {
                    offset = 132;
                    break;
                }
                case 244: {
                    offset = 29;
                    break;
                }
                case 245: {
                    offset = 58;
                    break;
                }
                case 246: {
                    offset = 137;
                    break;
                }
                case 247: {
                    offset = 200;
                    break;
                }
                case 248: {
                    offset = 64;
                    break;
                }
                case 249: {
                    offset = 2;
                    break;
                }
                case 250: {
                    offset = 205;
                    break;
                }
                case 251: {
                    offset = 219;
                    break;
                }
                case 252: {
                    offset = 83;
                    break;
                }
                case 253: {
                    offset = 120;
                    break;
                }
                case 254: {
                    offset = 10;
                    break;
                }
                // Covers the only remaining low-byte value, 255, since cases 0 to 254 handle the
                // rest.
                default: {
                    offset = 245;
                    break;
                }
            }
            // The seed is combined with the key, so the same slot decodes to a different string
            // under a different key.
            final int mixed = seed ^ key;
            // The low byte minus offset, wrapped into 0 to 255. For example low byte 16 and offset
            // 20 give -4, and the + 256 below makes it 252.
            int evenKey = (mixed & 0xFF) - offset;
            if (evenKey < 0) {
                evenKey += 256;
            }
            // Takes bits 8 to 15 of the combined value for the odd positions and applies the same
            // wrap as the even key.
            int oddKey = ((mixed & 0xFFFF) >>> 8) - offset;
            if (oddKey < 0) {
                oddKey += 256;
            }
            // even and odd positions use separate rolling keys, each fed by the decoded char
            for (int i = 0; i < chars.length; i++) {
                // Even indexes use evenKey and odd indexes use oddKey, so each key advances only
                // on its own positions; inserting or removing a char shifts every later char to
                // the other key.
                if (i % 2 == 0) {
                    chars[i] = (char) (chars[i] ^ evenKey);
                    // (k >>> 3 | k << 5) & 0xFF rotates the 8-bit key right by three, for example
                    // 0x01 becomes 0x20, and then XORs in the just-decoded char. Every later key
                    // therefore depends on all earlier decoded chars of the same parity.
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xFF;
                } else {
                    chars[i] = (char) (chars[i] ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xFF;
                }
            }
            // Interned and cached, so later lookups return the same instance and can be compared
            // by reference.
            decodedStrings[index] = new String(chars).intern();
        }
        return decodedStrings[index];
    }

    /**
     * Rethrows any Throwable without declaring it: T is erased at runtime, so the cast never fails
     * and the original object is thrown. The declared RuntimeException return type lets callers
     * write throw sneakyThrow(t), so the compiler treats the catch block as always ending in a
     * throw.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        throw (T) thrown;
    }

}
