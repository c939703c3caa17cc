package com.intellij.ide.S.V;

import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.util.io.FileUtil;
import com.intellij.openapi.util.text.StringUtilRt;
import com.intellij.util.EnvironmentUtil;
import com.jetbrains.ls.responses.EncodedAsset;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Date;
import java.util.StringTokenizer;

import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ST implements d {
  private static final Logger g;
  @NotNull
  private final com.intellij.ide.S.g N;
  private final Date V;
  private final Date f_2;
  private final String J;
  private final String S;
  private final String q;
  private static final String[] encryptedStrings;
  private static final String[] stringCache;

  // Unpacks the encrypted string table chunk by chunk.
  static {
    long key = 27875222731106L;
    String[] decoded = new String[20];
    int count = 0;
    String packed = "";
    int packedLength = ""
        .length();
    char chunkLength = '\u0004';
    int offset = -1;
    nextChunk: while (true) {
      int seed = 29;
      offset++;
      String chunk = packed.substring(offset, offset + chunkLength);
      int stage = -1;
      while (true) {
        int mode = stage;
        char[] chars = chunk.toCharArray();
        int charCount = chars.length;
        int index = 0;
        int limit = charCount;
        int currentSeed = seed;
        int pending;
        if (charCount <= 1) {
          pending = 0;
        } else {
          pending = 1;
        }
        while (true) {
          if (pending != 0) {
            if (limit <= index) {
              String value = new String(chars).intern();
              switch (mode) {
                case 0:
                  decoded[count++] = value;
                  if ((offset += chunkLength) < packedLength) {
                    chunkLength = packed.charAt(offset);
                    break;
                  }
                  encryptedStrings = decoded;
                  stringCache = new String[20];
                  g = Logger.getInstance(decryptString(-884984640 - 10817, 884984640 + 10513, (int) key));
                  break nextChunk;
                default:
                  decoded[count++] = value;
                  if ((offset += chunkLength) < packedLength) {
                    chunkLength = packed.charAt(offset);
                    continue nextChunk;
                  }
                  packed = "";
                  packedLength = ""
                      .length();
                  chunkLength = '\u0017';
                  offset = -1;
                  break;
              }
              seed = 7;
              offset++;
              chunk = packed.substring(offset, offset + chunkLength);
              stage = 0;
              break;
            }
            pending = 0;
            continue;
          }
          int position = index;
          while (true) {
            char current = chars[position];
            int mask;
            switch (index % 7) {
              case 0:
                mask = 103;
                break;
              case 1:
                mask = 31;
                break;
              case 2:
                mask = 72;
                break;
              case 3:
                mask = 75;
                break;
              case 4:
                mask = 66;
                break;
              case 5:
                mask = 9;
                break;
              default:
                mask = 65;
                break;
            }
            chars[position] = (char) (current ^ (currentSeed ^ mask));
            index++;
            if (currentSeed != 0) {
              pending = 1;
              break;
            }
            position = currentSeed;
          }
        }
      }
    }
  }

  public ST(@NotNull com.intellij.ide.S.g source, Date created, Date modified, @Nullable String description, @NonNls String url,
      @NonNls long key, @NonNls String fileName) {
    if (source == null) {
      reportNull(0);
    }
    N = source;
    S = url;
    this.q = fileName;
    V = created;
    this.f_2 = modified;
    J = description;
  }

  @Override
  public boolean q(long key) {
    try {
      return new File((String) com.jetbrains.codeWithMe.model.f.c(-2208013919664255105L, key).get(this)).exists();
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  @Override
  public boolean S_3(short keyHigh, int keyMid, int keyLow) {
    try {
      String path = (String) com.jetbrains.codeWithMe.model.f.c(6363221606763460202L,
          (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48).get(this);
      return FileUtil.delete(new File(path));
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  @Override
  public void S(short keyHigh, com.intellij.S.q.V value, int keyMid, int keyLow) throws q6 {
    try {
      long key = (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48;
      long idKey = key ^ 0xdea2b86907L;
      int idKeyHigh = (int) (idKey >>> 48);
      int idKeyMid = (int) (idKey << 16 >>> 32);
      int idKeyLow = (int) (idKey << 48 >>> 48);
      long writeKey = key ^ 0x99157c674e3L;
      long encodeKey = key ^ 0x14e33851ebe0L;
      int encodeKeyHigh = (int) (encodeKey >>> 48);
      int encodeKeyMid = (int) (encodeKey << 16 >>> 32);
      int encodeKeyLow = (int) (encodeKey << 48 >>> 48);
      long serializeKey = key ^ 0x6aaa97f91114L;
      int[] state = P.q();
      try {
        try (OutputStream stream = new BufferedOutputStream(new FileOutputStream((String) com.jetbrains.codeWithMe.model.f.c(186569523333803186L,
            key).get(this)))) {
          boolean matches;
          firstCheck: {
            Throwable error;
            firstFailed: {
              firstSkipped: {
                Throwable cause;
                try {
                  // Two-byte header before the payload.
                  stream.write(255);
                  stream.write(255);
                  matches = value instanceof l;
                  if (state != null) {
                    break firstCheck;
                  }
                  try {
                    if (matches) {
                      try {
                        l entry = (l) value;
                        Object[] idArgs = com.jetbrains.codeWithMe.model.f.a((short) idKeyHigh, idKeyMid, idKeyLow);
                        Method idMethod = com.jetbrains.codeWithMe.model.f.d(24384264334609426L,
                            key);
                        String id;
                        try {
                          id = (String) idMethod.invoke(entry, idArgs);
                        } catch (InvocationTargetException invocationError) {
                          throw invocationError.getTargetException();
                        }
                        Object[] writeArgs = com.jetbrains.codeWithMe.model.f.a(stream, writeKey,
                            decryptString(1870762110 - (char) -8761, -1870762110 - -(char) -6257,
                            (int) key) + id);
                        Method write = com.jetbrains.codeWithMe.model.f.d(184945602329947559L,
                            key);
                        try {
                          write.invoke(null, writeArgs);
                        } catch (InvocationTargetException invocationError) {
                          throw invocationError.getTargetException();
                        }
                        if (state == null) {
                          return;
                        }
                      } catch (Throwable thrown) {
                        error = thrown;
                        break firstFailed;
                      }
                    }
                    break firstSkipped;
                  } catch (Throwable thrown) {
                    cause = thrown;
                  }
                } catch (Throwable thrown) {
                  try {
                    throw passThrough(thrown);
                  } catch (Throwable rethrown) {
                    cause = rethrown;
                  }
                }
                try {
                  throw passThrough(cause);
                } catch (Throwable thrown) {
                  error = thrown;
                  break firstFailed;
                }
              }
              try {
                matches = value instanceof G;
                break firstCheck;
              } catch (Throwable thrown) {
                error = thrown;
              }
            }
            throw passThrough(error);
          }
          secondCheck: {
            Throwable error;
            secondFailed: {
              secondSkipped: {
                Throwable cause;
                try {
                  if (keyMid <= 0 || state != null) {
                    break secondCheck;
                  }
                  try {
                    if (matches) {
                      try {
                        Object[] headerArgs = com.jetbrains.codeWithMe.model.f.a(stream, writeKey,
                            decryptString(1870762110 - (char) -8760, -1870762110 - -(char) -16477,
                            (int) key));
                        Method writeHeader = com.jetbrains.codeWithMe.model.f.d(184945602329947559L,
                            key);
                        try {
                          writeHeader.invoke(null, headerArgs);
                        } catch (InvocationTargetException invocationError) {
                          throw invocationError.getTargetException();
                        }
                        Object[] noArgs = com.jetbrains.codeWithMe.model.f.d();
                        Method encoderMethod = com.jetbrains.codeWithMe.model.f.d(183612397655104995L,
                            key);
                        Object encoder;
                        try {
                          encoder = encoderMethod.invoke(null, noArgs);
                        } catch (InvocationTargetException invocationError) {
                          throw invocationError.getTargetException();
                        }
                        Object[] serializeArgs = com.jetbrains.codeWithMe.model.f.a((G) value, (short) encodeKeyHigh, encodeKeyMid,
                            encodeKeyLow);
                        Method serialize = com.jetbrains.codeWithMe.model.f.d(185007887007373426L,
                            key);
                        byte[] bytes;
                        try {
                          bytes = (byte[]) serialize.invoke(null, serializeArgs);
                        } catch (InvocationTargetException invocationError) {
                          throw invocationError.getTargetException();
                        }
                        Object[] encodeArgs = com.jetbrains.codeWithMe.model.f.a(bytes);
                        Method encode = com.jetbrains.codeWithMe.model.f.d(186511450342207728L,
                            key);
                        Object encoded;
                        try {
                          encoded = encode.invoke(encoder, encodeArgs);
                        } catch (InvocationTargetException invocationError) {
                          throw invocationError.getTargetException();
                        }
                        Object[] writeArgs = com.jetbrains.codeWithMe.model.f.a(stream, writeKey, encoded);
                        Method write = com.jetbrains.codeWithMe.model.f.d(184945602329947559L,
                            key);
                        try {
                          write.invoke(null, writeArgs);
                        } catch (InvocationTargetException invocationError) {
                          throw invocationError.getTargetException();
                        }
                        if (state == null) {
                          return;
                        }
                      } catch (Throwable thrown) {
                        error = thrown;
                        break secondFailed;
                      }
                    }
                    break secondSkipped;
                  } catch (Throwable thrown) {
                    cause = thrown;
                  }
                } catch (Throwable thrown) {
                  try {
                    throw passThrough(thrown);
                  } catch (Throwable rethrown) {
                    cause = rethrown;
                  }
                }
                try {
                  throw passThrough(cause);
                } catch (Throwable thrown) {
                  error = thrown;
                  break secondFailed;
                }
              }
              try {
                matches = value instanceof _E;
                break secondCheck;
              } catch (Throwable thrown) {
                error = thrown;
              }
            }
            throw passThrough(error);
          }
          try {
            if (matches) {
              Object[] headerArgs = com.jetbrains.codeWithMe.model.f.a(stream, writeKey,
                  decryptString(1870762110 - (char) -8759, -1870762110 - -(char) -17396, (int) key));
              Method writeHeader = com.jetbrains.codeWithMe.model.f.d(184945602329947559L, key);
              try {
                writeHeader.invoke(null, headerArgs);
              } catch (InvocationTargetException invocationError) {
                throw invocationError.getTargetException();
              }
              Object[] serializeArgs = com.jetbrains.codeWithMe.model.f.a(serializeKey);
              Method serialize = com.jetbrains.codeWithMe.model.f.d(252990017074437976L, key);
              Object serialized;
              try {
                serialized = serialize.invoke(value, serializeArgs);
              } catch (InvocationTargetException invocationError) {
                throw invocationError.getTargetException();
              }
              Object[] writeArgs = com.jetbrains.codeWithMe.model.f.a(stream, writeKey, serialized);
              Method write = com.jetbrains.codeWithMe.model.f.d(184945602329947559L, key);
              try {
                write.invoke(null, writeArgs);
              } catch (InvocationTargetException invocationError) {
                throw invocationError.getTargetException();
              }
            }
          } catch (Throwable error) {
            throw passThrough(error);
          }
        }
        return;
      } catch (Throwable failure) {
        Logger logger = (Logger) com.jetbrains.codeWithMe.model.f.c(185936946676403342L, key).get(null);
        String message = failure.getMessage();
        logger.info(decryptString(1870762110 - (char) -8758, -1870762110 - -(char) -7812, (int) key) + message);
        throw new qK(this, failure);
      }
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  private static byte[] S(G asset, short keyHigh, int keyMid, int keyLow) throws IOException {
    try {
      long key = (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48;
      long firstKey = key ^ 0x1fda1506f22dL;
      long secondKey = key ^ 0x6f277058dfe1L;
      long assetKey = key ^ 0x2b343ae3d9ceL;
      ByteArrayOutputStream buffer = new ByteArrayOutputStream();
      int[] state = P.q();
      DataOutputStream output = new DataOutputStream(buffer);
      int[] flags = state;
      try {
        Object[] firstArgs = com.jetbrains.codeWithMe.model.f.a(firstKey);
        Method firstMethod = com.jetbrains.codeWithMe.model.f.d(-1474187819780472543L, key);
        String firstValue;
        try {
          firstValue = (String) firstMethod.invoke(asset, firstArgs);
        } catch (InvocationTargetException invocationError) {
          throw invocationError.getTargetException();
        }
        output.writeUTF(firstValue);
        Object[] secondArgs = com.jetbrains.codeWithMe.model.f.a(secondKey);
        Method secondMethod = com.jetbrains.codeWithMe.model.f.d(-1474094241936813352L, key);
        String secondValue;
        try {
          secondValue = (String) secondMethod.invoke(asset, secondArgs);
        } catch (InvocationTargetException invocationError) {
          throw invocationError.getTargetException();
        }
        String secondText;
        try {
          secondText = secondValue;
          if (flags == null) {
            secondText = secondText != null ? secondValue : "";
          }
        } catch (Throwable error) {
          throw passThrough(error);
        }
        output.writeUTF(secondText);
        Object[] assetArgs = com.jetbrains.codeWithMe.model.f.a(assetKey);
        Method assetMethod = com.jetbrains.codeWithMe.model.f.d(-1471216154682044014L, key);
        Object assetValue;
        try {
          assetValue = assetMethod.invoke(asset, assetArgs);
        } catch (InvocationTargetException invocationError) {
          throw invocationError.getTargetException();
        }
        Object[] noArgs = com.jetbrains.codeWithMe.model.f.d();
        Method textMethod = com.jetbrains.codeWithMe.model.f.d(-1625371873443256790L, key);
        String assetString;
        try {
          assetString = (String) textMethod.invoke(assetValue, noArgs);
        } catch (InvocationTargetException invocationError) {
          throw invocationError.getTargetException();
        }
        String assetText;
        try {
          assetText = assetString;
          if (flags == null) {
            assetText = assetText != null ? assetString : "";
          }
        } catch (Throwable error) {
          throw passThrough(error);
        }
        output.writeUTF(assetText);
      } catch (Throwable error) {
        try {
          output.close();
        } catch (Throwable closeError) {
          error.addSuppressed(closeError);
        }
        throw error;
      }
      output.close();
      return buffer.toByteArray();
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  @Nullable
  private com.intellij.S.q.V S(String content, long key) {
    try {
      long assetKey = key ^ 0x22973d03628bL;
      long recordKey = key ^ 0x1fb9ca3b6b41L;
      int[] state = P.q();
      boolean startsWith;
      secondPrefix: {
        notFirstPrefix: {
          IllegalArgumentException error;
          try {
            startsWith = content.startsWith(decryptString(760074930 + 10876, 760074930 + 11402, (int) key));
            if (state != null) {
              break secondPrefix;
            }
            if (!startsWith) {
              break notFirstPrefix;
            }
          } catch (IllegalArgumentException thrown) {
            try {
              throw passThrough(thrown);
            } catch (IllegalArgumentException rethrown) {
              error = rethrown;
              throw passThrough(error);
            }
          }
          try {
            Object[] args = com.jetbrains.codeWithMe.model.f.a(content.substring(decryptString(760074930 + 10876,
                760074930 + 11402, (int) key).length()),
                com.jetbrains.codeWithMe.model.f.c(5552144759153099645L, key).get(this),
                com.jetbrains.codeWithMe.model.f.c(5552203292149377560L, key).get(this), assetKey);
            Method method = com.jetbrains.codeWithMe.model.f.d(5552300766312260348L, key);
            try {
              return (G) method.invoke(this, args);
            } catch (InvocationTargetException invocationError) {
              throw invocationError.getTargetException();
            }
          } catch (IllegalArgumentException thrown) {
            error = thrown;
          }
          throw passThrough(error);
        }
        startsWith = content.startsWith(decryptString(760074930 + 10877, 760074930 - 18223, (int) key));
      }
      try {
        if (startsWith) {
          Object[] args = com.jetbrains.codeWithMe.model.f.a(recordKey,
              content.substring(decryptString(760074930 + 10877, 760074930 - 18223, (int) key).length()),
              com.jetbrains.codeWithMe.model.f.c(5552144759153099645L, key).get(this),
              com.jetbrains.codeWithMe.model.f.c(5552203292149377560L, key).get(this));
          Method method = com.jetbrains.codeWithMe.model.f.d(5552353340818937520L, key);
          try {
            return (T) method.invoke(this, args);
          } catch (InvocationTargetException invocationError) {
            throw invocationError.getTargetException();
          }
        }
        return null;
      } catch (IllegalArgumentException error) {
        throw passThrough(error);
      }
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  // Writes each character as two bytes, low byte first.
  private static void S(OutputStream stream, long key, String text) throws IOException {
    int[] state = P.q();
    int index = 0;
    int[] flags = state;
    while (index < text.length()) {
      char current = text.charAt(index);
      byte low = (byte) (current & 0xff);
      byte high = (byte) (current >> 8 & 0xff);
      stream.write(low);
      stream.write(high);
      index++;
      if (flags != null) {
        break;
      }
    }
  }

  @Override
  @Nullable
  public com.intellij.S.q.V S(short keyHigh, int keyMid, int keyLow) {
    try {
      long key = (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48;
      long readKey = key ^ 0x1105a97663d9L;
      long parseKey = key ^ 0x62fdee340065L;
      try {
        Object[] readArgs = com.jetbrains.codeWithMe.model.f.a(readKey);
        Method read = com.jetbrains.codeWithMe.model.f.d(5579716285254719467L, key);
        Object content;
        try {
          content = read.invoke(this, readArgs);
        } catch (InvocationTargetException invocationError) {
          throw invocationError.getTargetException();
        }
        Object[] parseArgs = com.jetbrains.codeWithMe.model.f.a(content, parseKey);
        Method parse = com.jetbrains.codeWithMe.model.f.d(5578171501754028905L, key);
        try {
          return (com.intellij.S.q.V) parse.invoke(this, parseArgs);
        } catch (InvocationTargetException invocationError) {
          throw invocationError.getTargetException();
        }
      } catch (FileNotFoundException missing) {
        // Nothing stored yet.
      } catch (Throwable error) {
        ((Logger) com.jetbrains.codeWithMe.model.f.c(5579080764240020342L, key).get(null)).info(error.getMessage());
      }
      return null;
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  @Override
  @Nullable
  public l S(long key) {
    try {
      long readKey = key ^ 0x4b3c6e855754L;
      long parseKey = key ^ 0x41044d7ea96dL;
      long normalizeKey = key ^ 0x3fb471e85818L;
      int normalizeKeyHigh = (int) (normalizeKey >>> 48);
      int normalizeKeyMid = (int) (normalizeKey << 16 >>> 32);
      int normalizeKeyLow = (int) (normalizeKey << 48 >>> 48);
      long decodeKey = key ^ 0x70466174e9e8L;
      int decodeKeyHigh = (int) (decodeKey >>> 48);
      int decodeKeyMid = (int) (decodeKey << 16 >>> 32);
      int decodeKeyLow = (int) (decodeKey << 48 >>> 48);
      int[] state = P.q();
      try {
        Object[] readArgs = com.jetbrains.codeWithMe.model.f.a(readKey);
        Method read = com.jetbrains.codeWithMe.model.f.d(8782714576465748838L, key);
        Object content;
        try {
          content = read.invoke(this, readArgs);
        } catch (InvocationTargetException invocationError) {
          throw invocationError.getTargetException();
        }
        Object[] parseArgs = com.jetbrains.codeWithMe.model.f.a(content, parseKey);
        Method parse = com.jetbrains.codeWithMe.model.f.d(8782785413696293781L, key);
        try {
          return (l) parse.invoke(null, parseArgs);
        } catch (InvocationTargetException invocationError) {
          throw invocationError.getTargetException();
        }
      } catch (IOException readError) {
        // Fall back to the stored value, then the environment, then a lookup with no default.
        Object[] normalizeArgs = com.jetbrains.codeWithMe.model.f.a((short) normalizeKeyHigh,
            com.jetbrains.codeWithMe.model.f.c(8782837287010545271L, key).get(this), normalizeKeyMid, normalizeKeyLow);
        Method normalize = com.jetbrains.codeWithMe.model.f.d(8782875450345100859L, key);
        String candidate;
        try {
          candidate = (String) normalize.invoke(null, normalizeArgs);
        } catch (InvocationTargetException invocationError) {
          throw invocationError.getTargetException();
        }
        Object result;
        InvocationTargetException failure;
        done: {
          resolved: {
            present: {
              try {
                if (false) {
                  throw (IOException) null;
                }
                result = candidate;
                if (state != null) {
                  break resolved;
                }
                if (result != null) {
                  break present;
                }
              } catch (IOException ioError) {
                throw passThrough(ioError);
              }
              Object[] environmentArgs = com.jetbrains.codeWithMe.model.f.a((short) normalizeKeyHigh,
                  EnvironmentUtil.getValue(decryptString(76151670 + (char) -12722, 76151670 + (char) -23851,
                  (int) key)), normalizeKeyMid, normalizeKeyLow);
              Method normalizeEnvironment = com.jetbrains.codeWithMe.model.f.d(8782875450345100859L, key);
              try {
                candidate = (String) normalizeEnvironment.invoke(null, environmentArgs);
              } catch (InvocationTargetException invocationError) {
                throw invocationError.getTargetException();
              }
              try {
                if (false) {
                  throw (IOException) null;
                }
                result = candidate;
                if (key <= 0L) {
                  break done;
                }
                if (state != null) {
                  break resolved;
                }
                if (result != null) {
                  break present;
                }
              } catch (IOException ioError) {
                throw passThrough(ioError);
              }
              Object[] fallbackArgs = com.jetbrains.codeWithMe.model.f.a(decryptString(76151670 + (char) -12721,
                  76151670 + (char) -19081, (int) key), null);
              Method fallback = com.jetbrains.codeWithMe.model.f.d(8895505561502061941L, key);
              Object fallbackValue;
              try {
                fallbackValue = fallback.invoke(null, fallbackArgs);
              } catch (InvocationTargetException invocationError) {
                throw invocationError.getTargetException();
              }
              Object[] fallbackNormalizeArgs = com.jetbrains.codeWithMe.model.f.a((short) normalizeKeyHigh, fallbackValue,
                  normalizeKeyMid, normalizeKeyLow);
              Method normalizeFallback = com.jetbrains.codeWithMe.model.f.d(8782875450345100859L, key);
              try {
                candidate = (String) normalizeFallback.invoke(null, fallbackNormalizeArgs);
              } catch (InvocationTargetException invocationError) {
                throw invocationError.getTargetException();
              }
            }
            result = candidate;
          }
          Object[] decodeArgs = com.jetbrains.codeWithMe.model.f.a(result, (short) decodeKeyHigh, decodeKeyMid, decodeKeyLow);
          Method decode = com.jetbrains.codeWithMe.model.f.d(8782940573883027827L, key);
          try {
            result = decode.invoke(null, decodeArgs);
          } catch (InvocationTargetException invocationError) {
            failure = invocationError;
            throw failure.getTargetException();
          }
        }
        try {
          if (false) {
            throw (InvocationTargetException) null;
          }
          return (l) result;
        } catch (InvocationTargetException invocationError) {
          failure = invocationError;
        }
        throw failure.getTargetException();
      } catch (Throwable error) {
        return null;
      }
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  private static String S(short keyHigh, String text, int keyMid, int keyLow) {
    try {
      long key = (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48;
      int[] state = P.q();
      String trimmed;
      stripped: {
        IllegalArgumentException error;
        try {
          trimmed = text;
          if (state != null) {
            break stripped;
          }
          if (trimmed == null) {
            return null;
          }
        } catch (IllegalArgumentException thrown) {
          try {
            throw passThrough(thrown);
          } catch (IllegalArgumentException rethrown) {
            error = rethrown;
            throw passThrough(error);
          }
        }
        try {
          trimmed = text.strip();
          break stripped;
        } catch (IllegalArgumentException thrown) {
          error = thrown;
        }
        throw passThrough(error);
      }
      String candidate = trimmed;
      IllegalArgumentException error;
      accepted: {
        IllegalArgumentException cause;
        secondFailed: {
          IllegalArgumentException failure;
          firstFailed: {
            String checked;
            try {
              checked = candidate;
              if (state != null) {
                return checked;
              }
              if (StringUtilRt.startsWithIgnoreCase(checked,
                  decryptString(1969457820 - (char) -1846, 1969457820 - (char) -1645, (int) key))) {
                break accepted;
              }
            } catch (IllegalArgumentException thrown) {
              try {
                throw passThrough(thrown);
              } catch (IllegalArgumentException rethrown) {
                failure = rethrown;
                break firstFailed;
              }
            }
            try {
              try {
                checked = candidate;
                if (state != null) {
                  return checked;
                }
              } catch (IllegalArgumentException thrown) {
                failure = thrown;
                break firstFailed;
              }
              if (StringUtilRt.startsWithIgnoreCase(checked,
                  decryptString(1969457820 - (char) -1847, -1969457820 - -(char) -20034, (int) key))) {
                break accepted;
              }
              return null;
            } catch (IllegalArgumentException thrown) {
              cause = thrown;
              break secondFailed;
            }
          }
          try {
            throw passThrough(failure);
          } catch (IllegalArgumentException thrown) {
            cause = thrown;
          }
        }
        try {
          throw passThrough(cause);
        } catch (IllegalArgumentException thrown) {
          error = thrown;
          throw passThrough(error);
        }
      }
      try {
        return candidate;
      } catch (IllegalArgumentException thrown) {
        error = thrown;
      }
      throw passThrough(error);
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  @Nullable
  private static l S_4(String line, long key) {
    try {
      long normalizeKey = key ^ 0x31422c0a4085L;
      int normalizeKeyHigh = (int) (normalizeKey >>> 48);
      int normalizeKeyMid = (int) (normalizeKey << 16 >>> 32);
      int normalizeKeyLow = (int) (normalizeKey << 48 >>> 48);
      int[] state = P.q();
      StringTokenizer tokenizer = new StringTokenizer(line,
          decryptString(1240708620 + (char) -21863, -1240708620 - 20246, (int) key));
      int[] flags = state;
      StringTokenizer current;
      ready: {
        hasToken: {
          IllegalArgumentException error;
          try {
            current = tokenizer;
            if (flags != null) {
              break ready;
            }
            Object[] noArgs = com.jetbrains.codeWithMe.model.f.d();
            Method hasMoreMethod = com.jetbrains.codeWithMe.model.f.d(-3419562018442870374L, key);
            StringTokenizer receiver = current;
            boolean hasMore;
            try {
              hasMore = (Boolean) hasMoreMethod.invoke(receiver, noArgs);
            } catch (InvocationTargetException invocationError) {
              throw invocationError.getTargetException();
            }
            if (hasMore) {
              break hasToken;
            }
          } catch (IllegalArgumentException thrown) {
            try {
              throw passThrough(thrown);
            } catch (IllegalArgumentException rethrown) {
              error = rethrown;
              throw passThrough(error);
            }
          }
          try {
            return null;
          } catch (IllegalArgumentException thrown) {
            error = thrown;
          }
          throw passThrough(error);
        }
        current = tokenizer;
      }
      Object[] noArgs = com.jetbrains.codeWithMe.model.f.d();
      Method nextMethod = com.jetbrains.codeWithMe.model.f.d(-3419569743352518891L, key);
      StringTokenizer receiver = current;
      String token;
      try {
        token = (String) nextMethod.invoke(receiver, noArgs);
      } catch (InvocationTargetException invocationError) {
        throw invocationError.getTargetException();
      }
      String value;
      try {
        value = token;
        if (key >= 0L && flags == null) {
          if (value == null) {
            return null;
          }
          value = token;
        }
      } catch (IllegalArgumentException error) {
        throw passThrough(error);
      }
      int first;
      int second;
      int third;
      keysReady: {
        String prefix;
        prefixChecked: {
          IllegalArgumentException error;
          try {
            first = 1240708620 + (char) -21864;
            second = 1240708620 + (char) -17431;
            third = (int) key;
            if (key <= 0L) {
              break keysReady;
            }
            prefix = decryptString(first, second, third);
            if (flags != null) {
              break prefixChecked;
            }
            if (!value.startsWith(prefix)) {
              return null;
            }
          } catch (IllegalArgumentException thrown) {
            try {
              throw passThrough(thrown);
            } catch (IllegalArgumentException rethrown) {
              error = rethrown;
              throw passThrough(error);
            }
          }
          try {
            value = token;
            prefix = decryptString(1240708620 + (char) -21864, 1240708620 + (char) -17431, (int) key);
            break prefixChecked;
          } catch (IllegalArgumentException thrown) {
            error = thrown;
          }
          throw passThrough(error);
        }
        value = value.substring(prefix.length());
        first = (short) normalizeKeyHigh;
        second = normalizeKeyMid;
        third = normalizeKeyLow;
      }
      Object[] parseArgs = com.jetbrains.codeWithMe.model.f.a(value, (short) first, second, third);
      Method parse = com.jetbrains.codeWithMe.model.f.d(-3418789643911989218L, key);
      try {
        return (l) parse.invoke(null, parseArgs);
      } catch (InvocationTargetException invocationError) {
        throw invocationError.getTargetException();
      }
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  // Skips the two-byte header, then reads characters stored low byte first.
  private String S_5(long key) throws IOException {
    try {
      int[] state = P.q();
      InputStream stream = new BufferedInputStream(new FileInputStream((String) com.jetbrains.codeWithMe.model.f.c(3364976772285173922L,
          key).get(this)));
      int[] flags = state;
      String text;
      readAll: {
        try {
          stream.read();
          stream.read();
          StringBuilder builder = new StringBuilder();
          while (true) {
            int low = stream.read();
            finished: {
              if (low != -1) {
                int high = stream.read();
                int[] current;
                proceed: {
                  skip: {
                    append: {
                      Throwable error;
                      try {
                        current = flags;
                        if (key < 0L) {
                          break proceed;
                        }
                        if (current != null) {
                          break skip;
                        }
                        try {
                          if (high == -1) {
                            break finished;
                          }
                          break append;
                        } catch (Throwable thrown) {
                          error = thrown;
                        }
                      } catch (Throwable thrown) {
                        try {
                          throw passThrough(thrown);
                        } catch (Throwable rethrown) {
                          error = rethrown;
                        }
                      }
                      throw passThrough(error);
                    }
                    builder.append((char) ((high << 8) + low));
                  }
                  current = flags;
                }
                if (current == null) {
                  continue;
                }
              }
            }
            text = builder.toString();
            break readAll;
          }
        } catch (Throwable error) {
          try {
            stream.close();
          } catch (Throwable closeError) {
            error.addSuppressed(closeError);
          }
          throw error;
        }
      }
      stream.close();
      return text;
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  private T S(long key, String name, Date firstDate, Date secondDate) {
    try {
      long idKey = key ^ 0x7d43257c949bL;
      long recordKey = key ^ 0xf8f1dd60945L;
      long reasonKey = key ^ 0x488ced801c2dL;
      int[] state = P.q();
      try {
        Object owner = com.jetbrains.codeWithMe.model.f.c(2758721394898552553L, key).get(this);
        Object[] idArgs = com.jetbrains.codeWithMe.model.f.a(idKey);
        Method idMethod = com.jetbrains.codeWithMe.model.f.d(2597929152216108904L, key);
        String id;
        try {
          id = (String) idMethod.invoke(owner, idArgs);
        } catch (InvocationTargetException invocationError) {
          throw invocationError.getTargetException();
        }
        return new T(name, id, firstDate, recordKey, secondDate);
      } catch (com.intellij.ide.S.r error) {
        Object[] reasonArgs = com.jetbrains.codeWithMe.model.f.a(reasonKey);
        Method reasonMethod = com.jetbrains.codeWithMe.model.f.d(2648317186474996583L, key);
        String reason;
        try {
          reason = (String) reasonMethod.invoke(error, reasonArgs);
        } catch (InvocationTargetException invocationError) {
          throw invocationError.getTargetException();
        }
        String detail = reason;
        StringBuilder builder = new StringBuilder(error.getMessage());
        Object target;
        logged: {
          noDetail: {
            com.intellij.ide.S.r failure;
            try {
              if (false) {
                throw (com.intellij.ide.S.r) null;
              }
              if (state != null) {
                return null;
              }
              target = detail;
              if (key <= 0L) {
                break logged;
              }
              if (target == null) {
                break noDetail;
              }
            } catch (com.intellij.ide.S.r thrown) {
              try {
                throw passThrough(thrown);
              } catch (com.intellij.ide.S.r rethrown) {
                failure = rethrown;
                throw passThrough(failure);
              }
            }
            try {
              if (false) {
                throw (com.intellij.ide.S.r) null;
              }
              builder.append(decryptString(-411690870 - -32221, -411690870 - -(char) -26320, (int) key)).append(detail);
              break noDetail;
            } catch (com.intellij.ide.S.r thrown) {
              failure = thrown;
            }
            throw passThrough(failure);
          }
          target = com.jetbrains.codeWithMe.model.f.c(2758627538731444306L, key).get(null);
        }
        ((Logger) target).info(builder.toString());
        return null;
      }
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  private G S(String encoded, Date firstDate, Date secondDate, long key) {
    try {
      long assetKey = key ^ 0x1709f747e2L;
      long reasonKey = key ^ 0x75a21ab815e7L;
      int[] state = P.q();
      try {
        Object[] noArgs = com.jetbrains.codeWithMe.model.f.d();
        Method decoderMethod = com.jetbrains.codeWithMe.model.f.d(3349793830436796247L, key);
        Object decoder;
        try {
          decoder = decoderMethod.invoke(null, noArgs);
        } catch (InvocationTargetException invocationError) {
          throw invocationError.getTargetException();
        }
        Object[] decodeArgs = com.jetbrains.codeWithMe.model.f.a(encoded);
        Method decode = com.jetbrains.codeWithMe.model.f.d(3423049595492903743L, key);
        byte[] bytes;
        try {
          bytes = (byte[]) decode.invoke(decoder, decodeArgs);
        } catch (InvocationTargetException invocationError) {
          throw invocationError.getTargetException();
        }
        G asset;
        try (DataInputStream stream = new DataInputStream(new ByteArrayInputStream(bytes))) {
          String firstValue = stream.readUTF();
          String secondValue = stream.readUTF();
          String assetValue = stream.readUTF();
          Object[] createArgs = com.jetbrains.codeWithMe.model.f.a(secondValue, firstValue,
              com.jetbrains.codeWithMe.model.f.c(3423526613521452835L, key).get(this), assetKey, firstDate, secondDate,
              new EncodedAsset(assetValue));
          Method create = com.jetbrains.codeWithMe.model.f.d(3318434999818971195L, key);
          try {
            asset = (G) create.invoke(null, createArgs);
          } catch (InvocationTargetException invocationError) {
            throw invocationError.getTargetException();
          }
        }
        return asset;
      } catch (com.intellij.ide.S.r error) {
        Object[] reasonArgs = com.jetbrains.codeWithMe.model.f.a(reasonKey);
        Method reasonMethod = com.jetbrains.codeWithMe.model.f.d(3245559716635441837L, key);
        String reason;
        try {
          reason = (String) reasonMethod.invoke(error, reasonArgs);
        } catch (InvocationTargetException invocationError) {
          throw invocationError.getTargetException();
        }
        String detail = reason;
        StringBuilder builder = new StringBuilder(error.getMessage());
        Object target;
        logged: {
          noDetail: {
            Throwable failure;
            try {
              if (state != null) {
                return null;
              }
              target = detail;
              if (key <= 0L) {
                break logged;
              }
              if (target == null) {
                break noDetail;
              }
            } catch (Throwable thrown) {
              try {
                throw passThrough(thrown);
              } catch (Throwable rethrown) {
                failure = rethrown;
                throw passThrough(failure);
              }
            }
            try {
              builder.append(decryptString(273543090 + (char) -20486, -273543090 + -(char) -26162, (int) key))
                  .append(detail);
              break noDetail;
            } catch (Throwable thrown) {
              failure = thrown;
            }
            throw passThrough(failure);
          }
          target = com.jetbrains.codeWithMe.model.f.c(3423474655297184152L, key).get(null);
        }
        ((Logger) target).info(builder.toString());
      } catch (Throwable error) {
        ((Logger) com.jetbrains.codeWithMe.model.f.c(3423474655297184152L, key).get(null))
            .info(decryptString(273543090 + (char) -20483, 273543090 + (char) -23097, (int) key));
      }
      return null;
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  private static void reportNull(int index) {
    long key = 133800894458956L;
    String message = String.format(decryptString(221770440 - (char) -27782, -221770440 - -32037, (int) key),
        decryptString(221770440 - (char) -27783, -221770440 - -(char) -4600, (int) key),
        decryptString(221770440 - (char) -27780, -221770440 - -(char) -26673, (int) key),
        decryptString(221770440 - (char) -27781, 221770440 - (char) -17034, (int) key));
    throw new IllegalArgumentException(message);
  }

  private static Throwable passThrough(Throwable error) {
    return error;
  }

  // Decrypts a string from the table on first use and caches it.
  private static String decryptString(int first, int second, int salt) {
    int slot = (first ^ salt ^ 0xffffb312) & 0xffff;
    if (stringCache[slot] == null) {
      char[] chars = encryptedStrings[slot].toCharArray();
      int shift;
      switch (chars[0] & 0xff) {
        case 0: shift = 22; break;
        case 1: shift = 73; break;
        case 2: shift = 98; break;
        case 3: shift = 235; break;
        case 4: shift = 76; break;
        case 5: shift = 88; break;
        case 6: shift = 244; break;
        case 7: shift = 18; break;
        case 8: shift = 130; break;
        case 9: shift = 208; break;
        case 10: shift = 250; break;
        case 11: shift = 82; break;
        case 12: shift = 15; break;
        case 13: shift = 199; break;
        case 14: shift = 40; break;
        case 15: shift = 110; break;
        case 16: shift = 0; break;
        case 17: shift = 233; break;
        case 18: shift = 11; break;
        case 19: shift = 58; break;
        case 20: shift = 75; break;
        case 21: shift = 160; break;
        case 22: shift = 51; break;
        case 23: shift = 246; break;
        case 24: shift = 223; break;
        case 25: shift = 54; break;
        case 26: shift = 118; break;
        case 27: shift = 127; break;
        case 28: shift = 198; break;
        case 29: shift = 228; break;
        case 30: shift = 33; break;
        case 31: shift = 47; break;
        case 32: shift = 16; break;
        case 33: shift = 207; break;
        case 34: shift = 189; break;
        case 35: shift = 56; break;
        case 36: shift = 158; break;
        case 37: shift = 109; break;
        case 38: shift = 123; break;
        case 39: shift = 27; break;
        case 40: shift = 80; break;
        case 41: shift = 148; break;
        case 42: shift = 90; break;
        case 43: shift = 192; break;
        case 44: shift = 126; break;
        case 45: shift = 194; break;
        case 46: shift = 71; break;
        case 47: shift = 186; break;
        case 48: shift = 203; break;
        case 49: shift = 156; break;
        case 50: shift = 77; break;
        case 51: shift = 163; break;
        case 52: shift = 213; break;
        case 53: shift = 153; break;
        case 54: shift = 136; break;
        case 55: shift = 210; break;
        case 56: shift = 74; break;
        case 57: shift = 36; break;
        case 58: shift = 232; break;
        case 59: shift = 32; break;
        case 60: shift = 1; break;
        case 61: shift = 81; break;
        case 62: shift = 21; break;
        case 63: shift = 182; break;
        case 64: shift = 60; break;
        case 65: shift = 193; break;
        case 66: shift = 61; break;
        case 67: shift = 229; break;
        case 68: shift = 248; break;
        case 69: shift = 173; break;
        case 70: shift = 137; break;
        case 71: shift = 167; break;
        case 72: shift = 165; break;
        case 73: shift = 97; break;
        case 74: shift = 222; break;
        case 75: shift = 41; break;
        case 76: shift = 145; break;
        case 77: shift = 29; break;
        case 78: shift = 121; break;
        case 79: shift = 42; break;
        case 80: shift = 184; break;
        case 81: shift = 219; break;
        case 82: shift = 68; break;
        case 83: shift = 20; break;
        case 84: shift = 180; break;
        case 85: shift = 34; break;
        case 86: shift = 30; break;
        case 87: shift = 146; break;
        case 88: shift = 239; break;
        case 89: shift = 66; break;
        case 90: shift = 209; break;
        case 91: shift = 108; break;
        case 92: shift = 124; break;
        case 93: shift = 35; break;
        case 94: shift = 28; break;
        case 95: shift = 14; break;
        case 96: shift = 129; break;
        case 97: shift = 134; break;
        case 98: shift = 154; break;
        case 99: shift = 7; break;
        case 100: shift = 83; break;
        case 101: shift = 162; break;
        case 102: shift = 86; break;
        case 103: shift = 249; break;
        case 104: shift = 94; break;
        case 105: shift = 159; break;
        case 106: shift = 19; break;
        case 107: shift = 205; break;
        case 108: shift = 62; break;
        case 109: shift = 132; break;
        case 110: shift = 161; break;
        case 111: shift = 215; break;
        case 112: shift = 93; break;
        case 113: shift = 52; break;
        case 114: shift = 231; break;
        case 115: shift = 247; break;
        case 116: shift = 120; break;
        case 117: shift = 179; break;
        case 118: shift = 227; break;
        case 119: shift = 172; break;
        case 120: shift = 185; break;
        case 121: shift = 13; break;
        case 122: shift = 178; break;
        case 123: shift = 49; break;
        case 124: shift = 4; break;
        case 125: shift = 72; break;
        case 126: shift = 251; break;
        case 127: shift = 131; break;
        case 128: shift = 243; break;
        case 129: shift = 190; break;
        case 130: shift = 63; break;
        case 131: shift = 169; break;
        case 132: shift = 5; break;
        case 133: shift = 144; break;
        case 134: shift = 107; break;
        case 135: shift = 252; break;
        case 136: shift = 37; break;
        case 137: shift = 100; break;
        case 138: shift = 84; break;
        case 139: shift = 64; break;
        case 140: shift = 114; break;
        case 141: shift = 10; break;
        case 142: shift = 187; break;
        case 143: shift = 214; break;
        case 144: shift = 105; break;
        case 145: shift = 139; break;
        case 146: shift = 196; break;
        case 147: shift = 55; break;
        case 148: shift = 133; break;
        case 149: shift = 26; break;
        case 150: shift = 9; break;
        case 151: shift = 25; break;
        case 152: shift = 211; break;
        case 153: shift = 197; break;
        case 154: shift = 103; break;
        case 155: shift = 102; break;
        case 156: shift = 253; break;
        case 157: shift = 45; break;
        case 158: shift = 2; break;
        case 159: shift = 183; break;
        case 160: shift = 141; break;
        case 161: shift = 89; break;
        case 162: shift = 67; break;
        case 163: shift = 113; break;
        case 164: shift = 157; break;
        case 165: shift = 225; break;
        case 166: shift = 91; break;
        case 167: shift = 177; break;
        case 168: shift = 151; break;
        case 169: shift = 48; break;
        case 170: shift = 204; break;
        case 171: shift = 164; break;
        case 172: shift = 38; break;
        case 173: shift = 39; break;
        case 174: shift = 87; break;
        case 175: shift = 174; break;
        case 176: shift = 212; break;
        case 177: shift = 117; break;
        case 178: shift = 92; break;
        case 179: shift = 128; break;
        case 180: shift = 201; break;
        case 181: shift = 31; break;
        case 182: shift = 70; break;
        case 183: shift = 6; break;
        case 184: shift = 24; break;
        case 185: shift = 152; break;
        case 186: shift = 85; break;
        case 187: shift = 255; break;
        case 188: shift = 237; break;
        case 189: shift = 150; break;
        case 190: shift = 59; break;
        case 191: shift = 188; break;
        case 192: shift = 155; break;
        case 193: shift = 96; break;
        case 194: shift = 101; break;
        case 195: shift = 176; break;
        case 196: shift = 57; break;
        case 197: shift = 65; break;
        case 198: shift = 3; break;
        case 199: shift = 240; break;
        case 200: shift = 241; break;
        case 201: shift = 166; break;
        case 202: shift = 115; break;
        case 203: shift = 78; break;
        case 204: shift = 12; break;
        case 205: shift = 119; break;
        case 206: shift = 254; break;
        case 207: shift = 43; break;
        case 208: shift = 175; break;
        case 209: shift = 104; break;
        case 210: shift = 46; break;
        case 211: shift = 226; break;
        case 212: shift = 79; break;
        case 213: shift = 195; break;
        case 214: shift = 224; break;
        case 215: shift = 106; break;
        case 216: shift = 218; break;
        case 217: shift = 69; break;
        case 218: shift = 95; break;
        case 219: shift = 17; break;
        case 220: shift = 221; break;
        case 221: shift = 206; break;
        case 222: shift = 125; break;
        case 223: shift = 147; break;
        case 224: shift = 140; break;
        case 225: shift = 202; break;
        case 226: shift = 245; break;
        case 227: shift = 122; break;
        case 228: shift = 216; break;
        case 229: shift = 142; break;
        case 230: shift = 217; break;
        case 231: shift = 143; break;
        case 232: shift = 135; break;
        case 233: shift = 168; break;
        case 234: shift = 99; break;
        case 235: shift = 138; break;
        case 236: shift = 8; break;
        case 237: shift = 238; break;
        case 238: shift = 53; break;
        case 239: shift = 191; break;
        case 240: shift = 236; break;
        case 241: shift = 234; break;
        case 242: shift = 149; break;
        case 243: shift = 230; break;
        case 244: shift = 170; break;
        case 245: shift = 181; break;
        case 246: shift = 171; break;
        case 247: shift = 23; break;
        case 248: shift = 111; break;
        case 249: shift = 200; break;
        case 250: shift = 112; break;
        case 251: shift = 50; break;
        case 252: shift = 220; break;
        case 253: shift = 44; break;
        case 254: shift = 242; break;
        default: shift = 116; break;
      }
      int mixed;
      int evenKey = ((mixed = second ^ salt) & 0xff) - shift;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xffff) >>> 8) - shift;
      if (oddKey < 0) {
        oddKey += 256;
      }
      for (int index = 0; index < chars.length; index++) {
        char current = chars[index];
        if (index % 2 == 0) {
          chars[index] = (char) (current ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[index]) & 0xff;
        } else {
          chars[index] = (char) (current ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[index]) & 0xff;
        }
      }
      stringCache[slot] = new String(chars).intern();
    }
    return stringCache[slot];
  }

  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
