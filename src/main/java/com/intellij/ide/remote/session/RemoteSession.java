/*
 * Holds the license state of one remote session entry and answers LicenseOwner queries about it.
 * The constructor reads a date, an enabled flag, a vendor and a level from a ProjectEntry through
 * reflective calls. ReflectionUtil resolves each Method or Field from a numeric id combined with a
 * packed 64-bit key. The constructor then builds a RemoteAssetStore under a directory inside
 * cacheRoot. The accessors read the fields back reflectively with keys supplied by the caller,
 * while validator() returns a lambda that sorts an incoming object by type and ends by returning a
 * boolean or throwing one of several result exceptions. Literal text comes from decode, which
 * lazily turns entries of the table built in the static block into cached strings.
 */
package com.intellij.ide.remote.session;

import com.intellij.ide.assets.Handler;
import com.intellij.ide.assets.DatedResult;
import com.intellij.ide.assets.RemoteAssetStore;
import com.intellij.ide.assets.Decoder;
import com.intellij.ide.assets.NameHolder;
import com.intellij.ide.assets.Marker;
import com.intellij.ide.assets.SecurityViolation;
import com.intellij.ide.assets.FallbackException;
import com.intellij.ide.assets.LicenseRecord;
import com.intellij.ide.assets.ClientInfo;
import com.intellij.ide.assets.DataStore;
import com.intellij.ide.assets.Descriptor;
import com.intellij.ide.remote.LicenseItem;
import com.intellij.ide.remote.LicenseOwner;
import com.intellij.ide.remote.Validator;
import com.intellij.ide.plugins.PluginManagerCore;
import com.intellij.time.DateQueries;
import com.jetbrains.codeWithMe.model.ReflectionUtil;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class RemoteSession implements LicenseOwner {
  private final @NotNull Date timestamp;
  private final @NotNull LicenseItem connection;
  private final boolean enabled;
  private final boolean jetBrainsDeveloped;
  private final @NotNull DataStore store;
  /**
   * Starts as the entry's own level, but the constructor may replace it with 0 or with the result
   * of a second reflective call.
   */
  private final int level;
  /**
   * Empty when the entry reports no date, so callers never receive null here even when timestamp
   * is null.
   */
  private final @NotNull String formattedDate;
  /**
   * Filled once by the static block with one interned string per chunk, and indexed only through
   * decode.
   */
  private static final String[] encodedStrings;
  /**
   * Parallel cache of the same length as encodedStrings; a slot stays null until decode computes
   * it the first time.
   */
  private static final String[] decodedStrings;

  static {
    // Fourteen slots, and count advances once per chunk, so the two blobs together must hold at
    // most fourteen chunks.
    String[] decoded = new String[14];
    int count = 0;
    String blob = "";
    int blobLength = "".length();
    int chunkLength = 8;
    // Starts at -1 because the loop increments pos before reading. On later rounds pos sits on the
    // length character, and the increment steps past it to the chunk start.
    int pos = -1;
    int chunkKey = 83;
    boolean secondBlob = false;
    while (true) {
      pos++;
      char[] chars = blob.substring(pos, pos + chunkLength).toCharArray();
      int j = 0;
      do {
        // The mask is the chunk key XORed with chunkMask(j % 7), so the mask pattern repeats every
        // seven characters; for example, j = 9 uses chunkMask(2).
        chars[j] = (char) (chars[j] ^ (chunkKey ^ chunkMask(j % 7)));
        j++;
      }
      while (j < chars.length);
      decoded[count++] = new String(chars).intern();
      // Moves pos to the character just after the chunk, which holds the next chunk's length if
      // the blob continues.
      pos += chunkLength;
      if (pos < blobLength) {
        // the next chunk length is stored in front of the chunk
        chunkLength = blob.charAt(pos);
        continue;
      }
      // After the first blob runs out, the loop resets for the second blob with its own first
      // chunk length and key. It stops only after the second blob ends.
      if (secondBlob) {
        break;
      }
      blob = "";
      blobLength = "".length();
      chunkLength = 21;
      pos = -1;
      chunkKey = 20;
      secondBlob = true;
    }
    encodedStrings = decoded;
    decodedStrings = new String[14];
  }

  /**
   * The three key parts are packed into one long exactly as in hasFeature, and splitArgs reverses
   * that packing.
   */
  public RemoteSession(short keyHigh, @NotNull ProjectEntry entry, @Nullable String pluginId, @NotNull File cacheRoot,
                       int keyMid, int keyLow) {
    super();
    try {
      // keyHigh fills bits 48 to 63, the low 32 bits of keyMid fill bits 16 to 47, and the low 16
      // bits of keyLow fill bits 0 to 15. For example, keyHigh 1, keyMid 2 and keyLow 3 give
      // 0x0001000000020003; sign bits of keyMid and keyLow are shifted out.
      long key = (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48;
      // Read once, so every branch in the constructor sees the same value.
      boolean flag = FlowFlag.isSet();

      // The checks run even though the parameters are annotated NotNull. Indexes 0 and 1 make fail
      // throw an IllegalArgumentException.
      if (entry == null) {
        RemoteSession.fail(0);
      }
      if (cacheRoot == null) {
        RemoteSession.fail(1);
      }

      // Each reflective call gets the packed key XORed with its own constant as its argument. The
      // two values read here are then combined by a static call into the connection.
      Object datestamp = invoke(entry, ReflectionUtil.args(key ^ 0x6d42bfc067f4L),
                                ReflectionUtil.method(43217435025661710L, key));
      Object expiryCheck = invoke(entry, ReflectionUtil.args(key ^ 0x38f084af6ff3L),
                                  ReflectionUtil.method(360506647472279050L, key));
      connection = (LicenseItem) invoke(null, ReflectionUtil.args(datestamp, expiryCheck, key ^ 0x5204b2a2a94eL),
                                        ReflectionUtil.method(282148473067197820L, key));

      Date value = (Date) invoke(entry, splitArgs(key ^ 0x25398f6423afL), ReflectionUtil.method(360483202464721046L, key));
      // With the flag clear, a missing entry date is replaced by the current time. With the flag
      // set, timestamp stays null, and getTimestamp handles that case.
      timestamp = flag || value != null ? value : new Date();
      formattedDate = value != null
                      ? new SimpleDateFormat(decode(1456711980 + 24437, -1456711980 + -(char) -22265, (int) key), Locale.US)
                        .format(value)
                      : "";
      // The result is unboxed, so a null return becomes a NullPointerException that the outer
      // catch rethrows.
      enabled = (Boolean) invoke(entry, splitArgs(key ^ 0x318564871d44L), ReflectionUtil.method(42882307714353403L, key));

      String vendor = (String) invoke(entry, splitArgs(key ^ 0x53878e8945d9L), ReflectionUtil.method(367082411930344135L, key));
      // Only the vendor string decides this flag; the entry's other values play no part.
      jetBrainsDeveloped = PluginManagerCore.isDevelopedByJetBrains(vendor);

      int level = (Integer) invoke(entry, ReflectionUtil.args(key ^ 0x7a2c34eb36cbL),
                                   ReflectionUtil.method(360657730810251167L, key));
      // With keyLow positive and the flag set, the level becomes 0. With keyLow positive and the
      // flag clear, it is recomputed only if the entry gave 0. With keyLow zero or negative, it is
      // recomputed only when the flag is clear.
      if (keyLow > 0 && flag) {
        // the level stays at its default value
        level = 0;
      }
      else if (keyLow > 0 ? level == 0 : !flag) {
        try {
          // Reads, from this half-built object, the same field that is cast to Date when the store
          // is built. That field is already assigned because timestamp is set above.
          level = (Integer) invoke(null, ReflectionUtil.args(ReflectionUtil.field(360618787032078383L, key).get(this),
                                                             key ^ 0x4ae917b3211bL),
                                   ReflectionUtil.method(39147561651626725L, key));
        }
        catch (Throwable ignored) {
        }
      }
      this.level = level;

      // Same field id as the first store argument below, which is cast to LicenseItem, so this is
      // the connection set earlier.
      Object item = ReflectionUtil.field(360360868448098648L, key).get(this);
      String dir = (String) invoke(item, ReflectionUtil.args(key ^ 0x3fd56b21b0d0L),
                                   ReflectionUtil.method(19967521518267171L, key));

      // Joins a decoded prefix, the directory name from the connection and a decoded suffix under
      // cacheRoot, then makes the result absolute.
      String path = new File(cacheRoot, decode(1456711980 + 24436, 1456711980 + 27625, (int) key) + dir +
                                        decode(1456711980 + 24439, 1456711980 + (char) -15219, (int) key)).getAbsolutePath();
      // The same path is passed twice and the same Date field twice; the packed key XORed with a
      // constant goes between them.
      DataStore store = new RemoteAssetStore((LicenseItem) ReflectionUtil.field(360360868448098648L, key).get(this),
                                             (Date) ReflectionUtil.field(360618787032078383L, key).get(this),
                                             (Date) ReflectionUtil.field(360618787032078383L, key).get(this), pluginId, path,
                                             key ^ 0x1bc2be14904dL, path);
      this.store = store;
    }
    catch (Throwable t) {
      // sneakyThrow rethrows the original throwable unwrapped, checked or not. The surrounding
      // throw tells the compiler this path ends, which the final fields require.
      throw sneakyThrow(t);
    }
  }

  @Override
  public boolean isEnabled(long key) {
    try {
      // The key picks which field is read, and getBoolean needs that field to be boolean or the
      // call fails and is rethrown.
      return ReflectionUtil.field(-4096920363606532951L, key).getBoolean(this);
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @Override
  public boolean hasFeature(short keyHigh, int keyMid, int keyLow) {
    try {
      // Uses the same three-part packing as the constructor before resolving the field.
      return ReflectionUtil.field(7486240545693703667L, (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48)
        .getBoolean(this);
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @Override
  public DateQueries openSession(String appName, long key) {
    // Both derived keys are computed before the try block, so they exist even when the first
    // reflective read fails.
    long idKey = key ^ 0x5e9740562c12L;
    long recordKey = key ^ 0x2c5b78fcb1ccL;
    try {
      Object item = ReflectionUtil.field(-7367287493735266918L, key).get(this);
      String id = (String) invoke(item, ReflectionUtil.args(idKey), ReflectionUtil.method(-7168445171240814623L, key));
      // The same Date field fills both date arguments of the record.
      return new LicenseRecord(appName, id, (Date) ReflectionUtil.field(-7366959205538429715L, key).get(this), recordKey,
                               (Date) ReflectionUtil.field(-7366959205538429715L, key).get(this));
    }
    catch (Throwable e) {
      // Unlike the other accessors, any failure here yields null instead of a rethrown exception.
      return null;
    }
  }

  @Override
  public Descriptor createRecord(String appId, long key, String appName, short keyHigh, String appVersion, int timestamp, int keyMid,
                                 String appBuild, String userName, String licensee, int keyLow) {
    // The packed key is XORed with a constant, while the separate long key passes through
    // unchanged.
    return new Descriptor(appId, key, ((long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48) ^ 0x37defc1898c5L,
                          appName, appVersion, timestamp, appBuild, userName, licensee);
  }

  @Override
  public Validator validator() {
    // Inside the lambda, this still means the enclosing RemoteSession, which the field reads and
    // the reflective call on this rely on.
    return connection -> {
      try {
        // A fixed base key; each step below uses that base XORed with its own constant.
        long key = 22725576304332L;
        long checkKey = key ^ 0x1ac38a091e2bL;
        long sourceKey = key ^ 0x1b2b632fe750L;
        long idKey = key ^ 0x47220812972eL;
        long testKey = key ^ 0x66baebedac3eL;
        long expiryKey = key ^ 0x6ad4137253b9L;
        long resultKey = key ^ 0x64c5718e810bL;
        long descriptorKey = key ^ 0x7a6236062e2aL;
        long contentKey = key ^ 0x544c4a9466f6L;
        long decodeKey = key ^ 0x1a0757cc198fL;
        long connectionKey = key ^ 0x40d2a5c0e946L;
        long digestKey = key ^ 0x14ecc4c14f09L;
        boolean flag = FlowFlag.isSet();

        // This first test is the whole answer when the flag is set, because the type branches
        // below then run for nothing.
        boolean matches = connection instanceof Handler;
        if (!flag) {
          if (matches) {
            // For a Handler, a false check returns true and a true check throws FallbackException.
            boolean checked = (Boolean) invoke(connection, splitArgs(checkKey), ReflectionUtil.method(2861820516478601850L, key));
            if (!checked) {
              return true;
            }
            throw new FallbackException();
          }
          matches = connection instanceof ClientInfo;
          if (matches) {
            ClientInfo info = (ClientInfo) connection;
            Object source = invoke(info, ReflectionUtil.args(sourceKey), ReflectionUtil.method(2861568723330197979L, key));
            Object item = ReflectionUtil.field(2521517418656824998L, key).get(this);
            String id = (String) invoke(item, ReflectionUtil.args(idKey), ReflectionUtil.method(2862187841953664221L, key));
            // The source must accept a NameHolder wrapping this session's id, or a
            // SecurityViolation stops the check.
            Object accepted = invoke(source, ReflectionUtil.args(new NameHolder(id), testKey),
                                     ReflectionUtil.method(2861636725060349579L, key));
            if (!Boolean.TRUE.equals(accepted)) {
              throw new SecurityViolation(decode(904383000 - (char) -25924, -904383000 - -24500, (int) key));
            }
            // Same check as for a Handler; a false result returns true before any expiry logic
            // runs.
            boolean checked = (Boolean) invoke(connection, splitArgs(checkKey), ReflectionUtil.method(2861820516478601850L, key));
            if (!checked) {
              return true;
            }
            // The source is fetched again instead of reused, and this time it is tested with a
            // Marker.
            Object refreshed = invoke(info, ReflectionUtil.args(sourceKey), ReflectionUtil.method(2861568723330197979L, key));
            Object marked = invoke(refreshed, ReflectionUtil.args(new Marker(), testKey),
                                   ReflectionUtil.method(2861636725060349579L, key));
            if (Boolean.TRUE.equals(marked)) {
              throw new FallbackException();
            }
            Date expiry = (Date) invoke(connection, ReflectionUtil.args(expiryKey), ReflectionUtil.method(2648422031517809895L, key));
            // The expiry date reaches the caller inside a DatedResult exception rather than as a
            // return value.
            throw new DatedResult(expiry, resultKey);
          }
          matches = connection instanceof Descriptor;
        }

        // With the flag set, only the Handler test decides the result and nothing is invoked.
        if (flag) {
          return matches;
        }
        if (!matches) {
          return false;
        }
        Descriptor descriptor = (Descriptor) connection;
        // A Descriptor whose presence check fails returns false without its content being read.
        boolean present = (Boolean) invoke(descriptor, splitArgs(descriptorKey), ReflectionUtil.method(2835039549198957834L, key));
        if (!present) {
          return false;
        }
        String content = (String) invoke(descriptor, ReflectionUtil.args(contentKey), ReflectionUtil.method(2828072869905056191L, key));
        Decoder decoder = new Decoder(content);
        String decoded = (String) invoke(decoder, ReflectionUtil.args(decodeKey), ReflectionUtil.method(2673043023959401352L, key));
        // A null decoded value skips the comparison and falls through to the SecurityViolation
        // below.
        if (decoded != null) {
          Object item = invoke(this, ReflectionUtil.args(connectionKey), ReflectionUtil.method(2521526875598079814L, key));
          Object id = invoke(item, ReflectionUtil.args(idKey), ReflectionUtil.method(2862187841953664221L, key));
          // A static call turns the connection's id into the string that the decoded content must
          // equal; equality returns false.
          String expected = (String) invoke(null, ReflectionUtil.args(id, digestKey), ReflectionUtil.method(2656424109814844061L, key));
          if (decoded.equals(expected)) {
            return false;
          }
        }
        // Reached when decoding gives null or a value different from the expected one.
        throw new SecurityViolation(decode(904383000 - (char) -25923, 904383000 - 32410, (int) key));
      }
      catch (Throwable t) {
        throw sneakyThrow(t);
      }
    };
  }

  @Override
  public DataStore getStore(long key) {
    try {
      // As in the other accessors, the key selects the field and any reflective failure is
      // rethrown unwrapped.
      return (DataStore) ReflectionUtil.field(-7095295470264307326L, key).get(this);
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @Override
  public int getLevel(long key) {
    try {
      return ReflectionUtil.field(-43636768608856635L, key).getInt(this);
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private static void fail(int index) {
    long key = 80334949740281L;
    boolean flag = FlowFlag.isSet();
    // Indexes 2 and 3 build an IllegalStateException; every other index, including the
    // constructor's 0 and 1, builds an IllegalArgumentException.
    boolean stateError = index == 2 || index == 3;

    String format = stateError
                    ? decode(1881378780 + (char) -10352, -1881378780 + -(char) -17114, (int) key)
                    : decode(1881378780 + (char) -10349, -1881378780 + -(char) -19071, (int) key);

    // With the flag clear, state errors use two format arguments and argument errors use three.
    Object[] args = new Object[flag ? index : stateError ? 2 : 3];
    if (!flag) {
      // Slot 0 depends on the index: 1 gets one text, state errors another, and all other indexes
      // a third.
      if (index == 1) {
        args[0] = decode(1881378780 + (char) -10362, 1881378780 + (char) -27314, (int) key);
      }
      else if (stateError) {
        args[0] = decode(1881378780 + (char) -10361, -1881378780 + -(char) -11308, (int) key);
      }
      else {
        args[0] = decode(1881378780 + (char) -10351, -1881378780 + -(char) -26656, (int) key);
      }
    }

    // Slot 1 depends on the index. Indexes 2 and 3 share one text when the flag is set and use
    // different texts when it is clear.
    switch (index) {
      case 2:
        args[1] = decode(1881378780 + (char) -10363, 1881378780 + (char) -31840, (int) key);
        if (flag) {
          args[1] = decode(1881378780 + (char) -10358, 1881378780 + (char) -26554, (int) key);
        }
        break;
      case 3:
        args[1] = decode(1881378780 + (char) -10358, 1881378780 + (char) -26554, (int) key);
        break;
      default:
        args[1] = decode(1881378780 + (char) -10364, -1881378780 + -(char) -14625, (int) key);
        if (flag) {
          args[1] = decode(1881378780 + (char) -10363, 1881378780 + (char) -31840, (int) key);
          args[1] = decode(1881378780 + (char) -10358, 1881378780 + (char) -26554, (int) key);
        }
        break;
    }

    // Only the argument-error format receives a third argument.
    if (!stateError) {
      args[2] = decode(1881378780 + (char) -10357, 1881378780 + (char) -4294, (int) key);
    }

    // The exception type is chosen after formatting, so both kinds carry the same built message.
    String message = String.format(format, args);
    if (stateError) {
      throw new IllegalStateException(message);
    }
    throw new IllegalArgumentException(message);
  }

  @NotNull
  @Override
  public LicenseItem getConnection(long key) {
    try {
      LicenseItem ret = (LicenseItem) ReflectionUtil.field(-3767126496028715040L, key).get(this);
      // A non-negative key with a null value causes a static call with argument 2, matching the
      // state-error index in fail; a negative key returns the value as read.
      if (key >= 0L && ret == null) {
        invoke(null, ReflectionUtil.args(2), ReflectionUtil.method(-3766762081499057753L, key));
      }
      return ret;
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @NotNull
  @Override
  public Date getTimestamp(long key) {
    try {
      Date ret = (Date) ReflectionUtil.field(6422508018957894671L, key).get(this);
      // Same pattern as getConnection, but the call uses argument 3.
      if (key >= 0L && ret == null) {
        invoke(null, ReflectionUtil.args(3), ReflectionUtil.method(6422559809959224127L, key));
      }
      return ret;
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Splits a packed key into its short and two int parts as call arguments.
   */
  private static Object[] splitArgs(long value) {
    // Reverses the constructor's packing: 0x0001000000020003 splits into short 1, int 2 and int 3,
    // because shifting left 16 then right 32 keeps bits 16 to 47.
    return ReflectionUtil.args((short) (value >>> 48), (int) (value << 16 >>> 32), (int) (value << 48 >>> 48));
  }

  /**
   * Unwraps InvocationTargetException so callers see the exception the invoked method threw.
   * Access and argument errors from Method.invoke pass through unchanged.
   */
  private static Object invoke(Object target, Object[] args, Method method) throws Throwable {
    try {
      return method.invoke(target, args);
    }
    catch (InvocationTargetException e) {
      throw e.getTargetException();
    }
  }

  /**
   * Seven masks chosen by position modulo 7; index 6 falls to the default.
   */
  private static int chunkMask(int index) {
    switch (index) {
      case 0: return 107;
      case 1: return 84;
      case 2: return 101;
      case 3: return 28;
      case 4: return 65;
      case 5: return 6;
      default: return 94;
    }
  }

  private static String decode(int id, int seed, int key) {
    // Only the low 16 bits are used, and the result must land in 0 to 13 or the array access
    // fails.
    int index = (id ^ key ^ 0x993) & 0xffff;
    // The first call for an index fixes the cached text, so later calls with the same index return
    // it whatever seed they pass.
    if (decodedStrings[index] == null) {
      char[] chars = encodedStrings[index].toCharArray();
      // The shift comes from the low byte of the first encoded character, looked up in the
      // substitution table.
      int shift = substitution(chars[0] & 0xff);
      int mixed = seed ^ key;
      // The low byte of seed XOR key, minus the shift, wrapped into 0 to 255; for example, a low
      // byte of 10 with a shift of 30 gives -20, which becomes 236.
      int evenMask = (mixed & 0xff) - shift;
      if (evenMask < 0) {
        evenMask += 256;
      }
      // Same as the even mask but taken from bits 8 to 15 of seed XOR key.
      int oddMask = ((mixed & 0xffff) >>> 8) - shift;
      if (oddMask < 0) {
        oddMask += 256;
      }
      for (int i = 0; i < chars.length; i++) {
        if (i % 2 == 0) {
          chars[i] = (char) (chars[i] ^ evenMask);
          // Rotates the mask right by three within eight bits and then mixes in the character just
          // decoded; for example, a mask of 1 rotates to 32. Even and odd positions keep separate
          // masks.
          evenMask = ((evenMask >>> 3 | evenMask << 5) ^ chars[i]) & 0xff;
        }
        else {
          chars[i] = (char) (chars[i] ^ oddMask);
          oddMask = ((oddMask >>> 3 | oddMask << 5) ^ chars[i]) & 0xff;
        }
      }
      decodedStrings[index] = new String(chars).intern();
    }
    return decodedStrings[index];
  }

  /**
   * Maps one byte to another; the caller masks its input with 0xff, so the input is always 0 to
   * 255, and 255 falls to the default.
   */
  private static int substitution(int value) {
    switch (value) {
      case 0: return 44;
      case 1: return 30;
      case 2: return 33;
      case 3: return 141;
      case 4: return 189;
      case 5: return 178;
      case 6: return 127;
      case 7: return 8;
      case 8: return 240;
      case 9: return 200;
      case 10: return 134;
      case 11: return 199;
      case 12: return 144;
      case 13: return 196;
      case 14: return 143;
      case 15: return 13;
      case 16: return 72;
      case 17: return 195;
      case 18: return 98;
      case 19: return 17;
      case 20: return 149;
      case 21: return 62;
      case 22: return 103;
      case 23: return 131;
      case 24: return 115;
      case 25: return 164;
      case 26: return 113;
      case 27: return 157;
      case 28: return 81;
      case 29: return 28;
      case 30: return 89;
      case 31: return 74;
      case 32: return 146;
      case 33: return 73;
      case 34: return 5;
      case 35: return 173;
      case 36: return 102;
      case 37: return 75;
      case 38: return 188;
      case 39: return 249;
      case 40: return 142;
      case 41: return 114;
      case 42: return 165;
      case 43: return 54;
      case 44: return 63;
      case 45: return 238;
      case 46: return 119;
      case 47: return 42;
      case 48: return 242;
      case 49: return 229;
      case 50: return 112;
      case 51: return 2;
      case 52: return 138;
      case 53: return 253;
      case 54: return 160;
      case 55: return 177;
      case 56: return 239;
      case 57: return 110;
      case 58: return 48;
      case 59: return 80;
      case 60: return 78;
      case 61: return 38;
      case 62: return 25;
      case 63: return 154;
      case 64: return 206;
      case 65: return 181;
      case 66: return 46;
      case 67: return 67;
      case 68: return 106;
      case 69: return 118;
      case 70: return 53;
      case 71: return 215;
      case 72: return 108;
      case 73: return 26;
      case 74: return 0;
      case 75: return 205;
      case 76: return 76;
      case 77: return 34;
      case 78: return 211;
      case 79: return 162;
      case 80: return 198;
      case 81: return 68;
      case 82: return 170;
      case 83: return 136;
      case 84: return 175;
      case 85: return 201;
      case 86: return 213;
      case 87: return 228;
      case 88: return 125;
      case 89: return 176;
      case 90: return 101;
      case 91: return 236;
      case 92: return 133;
      case 93: return 207;
      case 94: return 140;
      case 95: return 247;
      case 96: return 93;
      case 97: return 153;
      case 98: return 57;
      case 99: return 31;
      case 100: return 241;
      case 101: return 52;
      case 102: return 83;
      case 103: return 216;
      case 104: return 116;
      case 105: return 3;
      case 106: return 183;
      case 107: return 223;
      case 108: return 27;
      case 109: return 252;
      case 110: return 171;
      case 111: return 126;
      case 112: return 94;
      case 113: return 11;
      case 114: return 212;
      case 115: return 1;
      case 116: return 41;
      case 117: return 184;
      case 118: return 129;
      case 119: return 139;
      case 120: return 95;
      case 121: return 77;
      case 122: return 243;
      case 123: return 130;
      case 124: return 85;
      case 125: return 124;
      case 126: return 84;
      case 127: return 192;
      case 128: return 71;
      case 129: return 151;
      case 130: return 21;
      case 131: return 221;
      case 132: return 45;
      case 133: return 121;
      case 134: return 169;
      case 135: return 210;
      case 136: return 19;
      case 137: return 70;
      case 138: return 58;
      case 139: return 49;
      case 140: return 220;
      case 141: return 250;
      case 142: return 39;
      case 143: return 217;
      case 144: return 82;
      case 145: return 120;
      case 146: return 251;
      case 147: return 56;
      case 148: return 32;
      case 149: return 65;
      case 150: return 208;
      case 151: return 191;
      case 152: return 64;
      case 153: return 222;
      case 154: return 147;
      case 155: return 161;
      case 156: return 168;
      case 157: return 79;
      case 158: return 194;
      case 159: return 51;
      case 160: return 47;
      case 161: return 24;
      case 162: return 105;
      case 163: return 174;
      case 164: return 86;
      case 165: return 248;
      case 166: return 61;
      case 167: return 6;
      case 168: return 233;
      case 169: return 7;
      case 170: return 99;
      case 171: return 97;
      case 172: return 187;
      case 173: return 145;
      case 174: return 16;
      case 175: return 123;
      case 176: return 107;
      case 177: return 172;
      case 178: return 225;
      case 179: return 20;
      case 180: return 22;
      case 181: return 237;
      case 182: return 214;
      case 183: return 179;
      case 184: return 10;
      case 185: return 246;
      case 186: return 18;
      case 187: return 155;
      case 188: return 117;
      case 189: return 137;
      case 190: return 88;
      case 191: return 166;
      case 192: return 100;
      case 193: return 156;
      case 194: return 104;
      case 195: return 109;
      case 196: return 87;
      case 197: return 219;
      case 198: return 185;
      case 199: return 244;
      case 200: return 224;
      case 201: return 4;
      case 202: return 204;
      case 203: return 254;
      case 204: return 218;
      case 205: return 232;
      case 206: return 132;
      case 207: return 255;
      case 208: return 182;
      case 209: return 43;
      case 210: return 90;
      case 211: return 245;
      case 212: return 231;
      case 213: return 92;
      case 214: return 203;
      case 215: return 135;
      case 216: return 91;
      case 217: return 190;
      case 218: return 96;
      case 219: return 35;
      case 220: return 55;
      case 221: return 234;
      case 222: return 163;
      case 223: return 59;
      case 224: return 37;
      case 225: return 36;
      case 226: return 159;
      case 227: return 209;
      case 228: return 227;
      case 229: return 29;
      case 230: return 152;
      case 231: return 226;
      case 232: return 150;
      case 233: return 148;
      case 234: return 66;
      case 235: return 122;
      case 236: return 167;
      case 237: return 69;
      case 238: return 202;
      case 239: return 128;
      case 240: return 14;
      case 241: return 23;
      case 242: return 9;
      case 243: return 15;
      case 244: return 50;
      case 245: return 193;
      case 246: return 180;
      case 247: return 230;
      case 248: return 111;
      case 249: return 158;
      case 250: return 60;
      case 251: return 197;
      case 252: return 40;
      case 253: return 12;
      case 254: return 235;
      default: return 186;
    }
  }

  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
