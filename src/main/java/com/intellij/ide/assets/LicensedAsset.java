package com.intellij.ide.assets;

import com.intellij.time.AbstractDateQueries;
import com.jetbrains.codeWithMe.model.ReflectionUtil;
import com.jetbrains.ls.responses.EncodedAsset;
import com.jetbrains.ls.responses.License;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Date;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class LicensedAsset extends AbstractDateQueries {
  @NotNull
  private final EncodedAsset asset;
  @NotNull
  private final License license;
  protected final String name;
  protected final String label;
  private static final String[] encodedStrings;
  private static final String[] decodedStrings;

  public LicensedAsset(@NotNull String name,
                       String label,
                       @NotNull EncodedAsset asset,
                       @NotNull long key,
                       @NotNull License license) {
    if (name == null) {
      reportError(0);
    }

    if (asset == null) {
      reportError(1);
    }

    if (license == null) {
      reportError(2);
    }

    this.asset = asset;
    this.license = license;
    this.name = name;
    this.label = label;
  }

  @NotNull
  public String lookupString(long key) {
    try {
      long argumentKey = key ^ 0x5f7bf21bc0eeL;
      try {
        Object[] args = ReflectionUtil.longArguments(argumentKey);
        Method method = ReflectionUtil.findMethod(6438470987155757951L, key);
        Object target;
        try {
          target = method.invoke(this, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] noArgs = ReflectionUtil.noArguments();
        Method getter = ReflectionUtil.findMethod(6509405952665738726L, key);
        String value;
        try {
          value = (String) getter.invoke(target, noArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (key > 0L && value == null) {
          Object[] errorArgs = ReflectionUtil.intArguments(3);
          Method reporter = ReflectionUtil.findMethod(6653280273228877555L, key);
          try {
            reporter.invoke(null, errorArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return value;
      } catch (IllegalArgumentException e) {
        throw unwrap(e);
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @NotNull
  public EncodedAsset getAsset(long key) {
    try {
      try {
        EncodedAsset asset = (EncodedAsset) ReflectionUtil.findField(3984379566453417451L, key).get(this);
        if (key >= 0L && asset == null) {
          Object[] errorArgs = ReflectionUtil.intArguments(4);
          Method reporter = ReflectionUtil.findMethod(3984298376274159085L, key);
          try {
            reporter.invoke(null, errorArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return asset;
      } catch (IllegalArgumentException e) {
        throw unwrap(e);
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @NotNull
  protected License getLicense(long key) {
    try {
      try {
        License license = (License) ReflectionUtil.findField(-7152910025322687831L, key).get(this);
        if (key >= 0L && license == null) {
          Object[] errorArgs = ReflectionUtil.intArguments(5);
          Method reporter = ReflectionUtil.findMethod(-7153004476743283171L, key);
          try {
            reporter.invoke(null, errorArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return license;
      } catch (IllegalArgumentException e) {
        throw unwrap(e);
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Nullable
  public String getLabel(long key) {
    try {
      return (String) ReflectionUtil.findField(3559359948731237536L, key).get(this);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @NotNull
  public String getName(long key) {
    try {
      try {
        String name = (String) ReflectionUtil.findField(2065121996923537803L, key).get(this);
        if (key >= 0L && name == null) {
          Object[] errorArgs = ReflectionUtil.intArguments(6);
          Method reporter = ReflectionUtil.findMethod(2064942955148971534L, key);
          try {
            reporter.invoke(null, errorArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return name;
      } catch (IllegalArgumentException e) {
        throw unwrap(e);
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public final String describeTime(long key) {
    return "";
  }

  @Override
  public Date toStartOfDay(long key) {
    return new Date();
  }

  public char getCode(short code1, int code2, int code3) {
    return '\0';
  }

  public char getMarker(long code1) {
    return '\0';
  }

  public boolean isSupported(long key) {
    try {
      long packed = key ^ 0x381482ffebb0L;
      int high = (int) (packed >>> 48);
      int middle = (int) (packed << 16 >>> 32);
      int low = (int) (packed << 48 >>> 48);
      int[] flags = FlowGuard.state();
      try {
        Object[] args = ReflectionUtil.packedArguments((short) high, middle, low);
        Method method = ReflectionUtil.findMethod(-7112651456884923642L, key);
        char marker;
        try {
          marker = (Character) method.invoke(this, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (flags == null) {
          marker = marker == 'A' ? '\u0001' : '\0';
        }
        return (marker & 1) != 0;
      } catch (IllegalArgumentException e) {
        throw unwrap(e);
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public boolean isDeprecated(long key) {
    try {
      long packed = key ^ 0x5055b1954acbL;
      int high = (int) (packed >>> 48);
      int middle = (int) (packed << 16 >>> 32);
      int low = (int) (packed << 48 >>> 48);
      int[] flags = FlowGuard.state();
      try {
        Object[] args = ReflectionUtil.packedArguments((short) high, middle, low);
        Method method = ReflectionUtil.findMethod(4337425410059862653L, key);
        char marker;
        try {
          marker = (Character) method.invoke(this, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (flags == null) {
          marker = marker == 'D' ? '\u0001' : '\0';
        }
        return (marker & 1) != 0;
      } catch (IllegalArgumentException e) {
        throw unwrap(e);
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public boolean isActive(long key) {
    try {
      long packed = key ^ 0x5cef6a0f44d3L;
      int high = (int) (packed >>> 48);
      int middle = (int) (packed << 16 >>> 32);
      int low = (int) (packed << 48 >>> 48);
      int[] flags = FlowGuard.state();
      try {
        Object[] args = ReflectionUtil.packedArguments((short) high, middle, low);
        Method method = ReflectionUtil.findMethod(3614611305706884197L, key);
        char marker;
        try {
          marker = (Character) method.invoke(this, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (flags == null) {
          marker = marker == 'S' ? '\u0001' : '\0';
        }
        return (marker & 1) != 0;
      } catch (IllegalArgumentException e) {
        throw unwrap(e);
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public boolean isFuture(long key) {
    try {
      long markerKey = key ^ 0x44ebede8860cL;
      int[] flags = FlowGuard.state();
      try {
        Object[] args = ReflectionUtil.longArguments(markerKey);
        Method method = ReflectionUtil.findMethod(-993502870422120938L, key);
        char marker;
        try {
          marker = (Character) method.invoke(this, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (flags == null) {
          marker = marker == 'P' ? '\u0001' : '\0';
        }
        return (marker & 1) != 0;
      } catch (IllegalArgumentException e) {
        throw unwrap(e);
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public boolean isWeekend(long key) {
    try {
      long markerKey = key ^ 0x69a7b69c10b9L;
      int[] flags = FlowGuard.state();
      try {
        Object[] args = ReflectionUtil.longArguments(markerKey);
        Method method = ReflectionUtil.findMethod(7242759256114200739L, key);
        char marker;
        try {
          marker = (Character) method.invoke(this, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (flags == null) {
          marker = marker == 'E' ? '\u0001' : '\0';
        }
        return (marker & 1) != 0;
      } catch (IllegalArgumentException e) {
        throw unwrap(e);
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public boolean isLeapYear(long key) {
    try {
      long markerKey = key ^ 0x1d728bb178d9L;
      int[] flags = FlowGuard.state();
      try {
        Object[] args = ReflectionUtil.longArguments(markerKey);
        Method method = ReflectionUtil.findMethod(928594737071483075L, key);
        char marker;
        try {
          marker = (Character) method.invoke(this, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (flags == null) {
          marker = marker == 'O' ? '\u0001' : '\0';
        }
        return (marker & 1) != 0;
      } catch (IllegalArgumentException e) {
        throw unwrap(e);
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public boolean isPast(long key) {
    try {
      long markerKey = key ^ 0x62ca39c1fadeL;
      int[] flags = FlowGuard.state();
      try {
        Object[] args = ReflectionUtil.longArguments(markerKey);
        Method method = ReflectionUtil.findMethod(-8150257179815712060L, key);
        char marker;
        try {
          marker = (Character) method.invoke(this, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (flags == null) {
          marker = marker == 'L' ? '\u0001' : '\0';
        }
        return (marker & 1) != 0;
      } catch (IllegalArgumentException e) {
        throw unwrap(e);
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public boolean isToday(long key) {
    try {
      long markerKey = key ^ 0x1c8532ceff12L;
      int[] flags = FlowGuard.state();
      try {
        Object[] args = ReflectionUtil.longArguments(markerKey);
        Method method = ReflectionUtil.findMethod(-8419472863717822712L, key);
        char marker;
        try {
          marker = (Character) method.invoke(this, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (flags == null) {
          marker = marker == 'F' ? '\u0001' : '\0';
        }
        return (marker & 1) != 0;
      } catch (IllegalArgumentException e) {
        throw unwrap(e);
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public boolean isCompressed(short code1, int code2, int code3) {
    try {
      // The three parts are packed back into a single 64-bit key.
      long key = (long) code1 << 48 | (long) code2 << 32 >>> 16 | (long) code3 << 48 >>> 48;
      long markerKey = key ^ 0x44efbd9f517aL;
      int[] flags = FlowGuard.state();
      try {
        Object[] args = ReflectionUtil.longArguments(markerKey);
        Method method = ReflectionUtil.findMethod(2684249158908330336L, key);
        char marker;
        try {
          marker = (Character) method.invoke(this, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (flags == null) {
          marker = marker == 'C' ? '\u0001' : '\0';
        }
        return (marker & 1) != 0;
      } catch (IllegalArgumentException e) {
        throw unwrap(e);
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  // Builds the message for a failed null check and throws it.
  private static void reportError(int code) {
    long seed = 45336389497942L;
    int[] flags = FlowGuard.state();
    String format;
    switch (code) {
      case 3:
      case 4:
      case 5:
      case 6:
        format = decode(-1285272420 - 9730, -1285272420 - 4710, (int) seed);
        break;
      default:
        format = decode(-1285272420 - 9729, -1285272420 - -471, (int) seed);
    }

    int size = code;
    if (flags == null) {
      switch (code) {
        case 3:
        case 4:
        case 5:
        case 6:
          size = 2;
          break;
        default:
          size = 3;
      }
    }

    Object[] args = new Object[size];
    if (flags == null) {
      switch (code) {
        case 1:
          args[0] = decode(-1285272420 - 9732, -1285272420 - 4395, (int) seed);
          break;
        case 2:
          args[0] = decode(-1285272420 - 9725, -1285272420 - 10499, (int) seed);
          break;
        case 3:
        case 4:
        case 5:
        case 6:
          args[0] = decode(-1285272420 - 9726, -1285272420 - 7980, (int) seed);
          break;
        default:
          args[0] = decode(-1285272420 - 9731, 1285272420 + 1170, (int) seed);
      }
    }

    switch (code) {
      default:
        args[1] = decode(-1285272420 - 9727, 1285272420 + 16370, (int) seed);
        if (flags == null) {
          break;
        }
      case 3:
        args[1] = decode(-1285272420 - 9728, -1285272420 - 12464, (int) seed);
        if (flags == null) {
          break;
        }
      case 4:
        args[1] = decode(-1285272420 - 9737, 1285272420 + 5997, (int) seed);
        if (flags == null) {
          break;
        }
      case 5:
        args[1] = decode(-1285272420 - 9738, -1285272420 - 11117, (int) seed);
        if (flags == null) {
          break;
        }
      case 6:
        args[1] = decode(-1285272420 - 9739, 1285272420 + 6722, (int) seed);
    }

    switch (code) {
      case 3:
      case 4:
      case 5:
      case 6:
        break;
      default:
        args[2] = decode(-1285272420 - 9740, -1285272420 - 7284, (int) seed);
    }

    String message = String.format(format, args);
    RuntimeException exception;
    switch (code) {
      case 3:
      case 4:
      case 5:
      case 6:
        exception = new IllegalStateException(message);
        break;
      default:
        exception = new IllegalArgumentException(message);
    }
    throw exception;
  }

  private static IllegalArgumentException unwrap(IllegalArgumentException exception) {
    return exception;
  }

  // Unpacks the encoded string table.
  static {
    String[] decoded = new String[12];
    int count = 0;
    String packed = "";
    int packedLength = "".length();
    char chunkLength = '>';
    int offset = -1;

    outer:
    while (true) {
      int seed = 57;
      offset++;
      String chunk = packed.substring(offset, offset + chunkLength);
      int pass = -1;

      while (true) {
        int currentPass = pass;
        char[] buffer = chunk.toCharArray();
        int end = buffer.length;
        int index = 0;
        int key = seed;
        int decoding;
        if (end <= 1) {
          decoding = 0;
        } else {
          decoding = 1;
        }

        while (true) {
          if (decoding != 0) {
            if (end <= index) {
              String value = new String(buffer).intern();
              switch (currentPass) {
                case 0:
                  decoded[count++] = value;
                  if ((offset += chunkLength) < packedLength) {
                    chunkLength = packed.charAt(offset);
                    break;
                  }
                  encodedStrings = decoded;
                  decodedStrings = new String[12];
                  break outer;
                default:
                  decoded[count++] = value;
                  if ((offset += chunkLength) < packedLength) {
                    chunkLength = packed.charAt(offset);
                    continue outer;
                  }
                  packed = "";
                  packedLength = "".length();
                  chunkLength = '\t';
                  offset = -1;
                  break;
              }
              seed = 83;
              offset++;
              chunk = packed.substring(offset, offset + chunkLength);
              pass = 0;
              break;
            }
            decoding = 0;
            continue;
          }

          int charKey = key;
          char[] target = buffer;
          int position = index;
          while (true) {
            char current = target[position];
            int mask;
            switch (index % 7) {
              case 0:
                mask = 72;
                break;
              case 1:
                mask = 28;
                break;
              case 2:
                mask = 50;
                break;
              case 3:
                mask = 86;
                break;
              case 4:
                mask = 105;
                break;
              case 5:
                mask = 117;
                break;
              default:
                mask = 24;
            }
            target[position] = (char) (current ^ (charKey ^ mask));
            index++;
            if (key != 0) {
              decoding = 1;
              break;
            }
            charKey = key;
            target = buffer;
            position = key;
          }
        }
      }
    }
  }

  // Decodes the table entry selected by the given keys and caches the result.
  private static String decode(int slotKey, int cipherKey, int seed) {
    int slot = (slotKey ^ seed ^ 0x12cd) & 0xffff;
    if (decodedStrings[slot] == null) {
      char[] chars = encodedStrings[slot].toCharArray();
      int shift;
      switch (chars[0] & 0xff) {
        case 0:
          shift = 77;
          break;
        case 1:
          shift = 65;
          break;
        case 2:
          shift = 209;
          break;
        case 3:
          shift = 138;
          break;
        case 4:
          shift = 85;
          break;
        case 5:
          shift = 190;
          break;
        case 6:
          shift = 40;
          break;
        case 7:
          shift = 118;
          break;
        case 8:
          shift = 68;
          break;
        case 9:
          shift = 206;
          break;
        case 10:
          shift = 18;
          break;
        case 11:
          shift = 10;
          break;
        case 12:
          shift = 101;
          break;
        case 13:
          shift = 16;
          break;
        case 14:
          shift = 98;
          break;
        case 15:
          shift = 109;
          break;
        case 16:
          shift = 2;
          break;
        case 17:
          shift = 186;
          break;
        case 18:
          shift = 216;
          break;
        case 19:
          shift = 81;
          break;
        case 20:
          shift = 83;
          break;
        case 21:
          shift = 26;
          break;
        case 22:
          shift = 174;
          break;
        case 23:
          shift = 213;
          break;
        case 24:
          shift = 104;
          break;
        case 25:
          shift = 63;
          break;
        case 26:
          shift = 56;
          break;
        case 27:
          shift = 189;
          break;
        case 28:
          shift = 84;
          break;
        case 29:
          shift = 217;
          break;
        case 30:
          shift = 42;
          break;
        case 31:
          shift = 72;
          break;
        case 32:
          shift = 39;
          break;
        case 33:
          shift = 150;
          break;
        case 34:
          shift = 180;
          break;
        case 35:
          shift = 71;
          break;
        case 36:
          shift = 127;
          break;
        case 37:
          shift = 67;
          break;
        case 38:
          shift = 208;
          break;
        case 39:
          shift = 143;
          break;
        case 40:
          shift = 201;
          break;
        case 41:
          shift = 108;
          break;
        case 42:
          shift = 187;
          break;
        case 43:
          shift = 246;
          break;
        case 44:
          shift = 239;
          break;
        case 45:
          shift = 41;
          break;
        case 46:
          shift = 90;
          break;
        case 47:
          shift = 113;
          break;
        case 48:
          shift = 12;
          break;
        case 49:
          shift = 146;
          break;
        case 50:
          shift = 129;
          break;
        case 51:
          shift = 185;
          break;
        case 52:
          shift = 199;
          break;
        case 53:
          shift = 166;
          break;
        case 54:
          shift = 111;
          break;
        case 55:
          shift = 202;
          break;
        case 56:
          shift = 131;
          break;
        case 57:
          shift = 7;
          break;
        case 58:
          shift = 43;
          break;
        case 59:
          shift = 240;
          break;
        case 60:
          shift = 94;
          break;
        case 61:
          shift = 147;
          break;
        case 62:
          shift = 117;
          break;
        case 63:
          shift = 212;
          break;
        case 64:
          shift = 47;
          break;
        case 65:
          shift = 162;
          break;
        case 66:
          shift = 122;
          break;
        case 67:
          shift = 219;
          break;
        case 68:
          shift = 242;
          break;
        case 69:
          shift = 128;
          break;
        case 70:
          shift = 28;
          break;
        case 71:
          shift = 30;
          break;
        case 72:
          shift = 207;
          break;
        case 73:
          shift = 74;
          break;
        case 74:
          shift = 50;
          break;
        case 75:
          shift = 121;
          break;
        case 76:
          shift = 33;
          break;
        case 77:
          shift = 236;
          break;
        case 78:
          shift = 115;
          break;
        case 79:
          shift = 82;
          break;
        case 80:
          shift = 57;
          break;
        case 81:
          shift = 137;
          break;
        case 82:
          shift = 120;
          break;
        case 83:
          shift = 188;
          break;
        case 84:
          shift = 172;
          break;
        case 85:
          shift = 35;
          break;
        case 86:
          shift = 14;
          break;
        case 87:
          shift = 23;
          break;
        case 88:
          shift = 204;
          break;
        case 89:
          shift = 87;
          break;
        case 90:
          shift = 169;
          break;
        case 91:
          shift = 181;
          break;
        case 92:
          shift = 89;
          break;
        case 93:
          shift = 164;
          break;
        case 94:
          shift = 116;
          break;
        case 95:
          shift = 76;
          break;
        case 96:
          shift = 80;
          break;
        case 97:
          shift = 251;
          break;
        case 98:
          shift = 142;
          break;
        case 99:
          shift = 134;
          break;
        case 100:
          shift = 24;
          break;
        case 101:
          shift = 253;
          break;
        case 102:
          shift = 130;
          break;
        case 103:
          shift = 175;
          break;
        case 104:
          shift = 252;
          break;
        case 105:
          shift = 62;
          break;
        case 106:
          shift = 54;
          break;
        case 107:
          shift = 161;
          break;
        case 108:
          shift = 184;
          break;
        case 109:
          shift = 152;
          break;
        case 110:
          shift = 4;
          break;
        case 111:
          shift = 148;
          break;
        case 112:
          shift = 91;
          break;
        case 113:
          shift = 159;
          break;
        case 114:
          shift = 214;
          break;
        case 115:
          shift = 112;
          break;
        case 116:
          shift = 22;
          break;
        case 117:
          shift = 96;
          break;
        case 118:
          shift = 192;
          break;
        case 119:
          shift = 198;
          break;
        case 120:
          shift = 31;
          break;
        case 121:
          shift = 53;
          break;
        case 122:
          shift = 145;
          break;
        case 123:
          shift = 119;
          break;
        case 124:
          shift = 151;
          break;
        case 125:
          shift = 221;
          break;
        case 126:
          shift = 106;
          break;
        case 127:
          shift = 224;
          break;
        case 128:
          shift = 218;
          break;
        case 129:
          shift = 79;
          break;
        case 130:
          shift = 235;
          break;
        case 131:
          shift = 32;
          break;
        case 132:
          shift = 102;
          break;
        case 133:
          shift = 6;
          break;
        case 134:
          shift = 86;
          break;
        case 135:
          shift = 244;
          break;
        case 136:
          shift = 21;
          break;
        case 137:
          shift = 37;
          break;
        case 138:
          shift = 27;
          break;
        case 139:
          shift = 237;
          break;
        case 140:
          shift = 73;
          break;
        case 141:
          shift = 245;
          break;
        case 142:
          shift = 141;
          break;
        case 143:
          shift = 205;
          break;
        case 144:
          shift = 229;
          break;
        case 145:
          shift = 17;
          break;
        case 146:
          shift = 247;
          break;
        case 147:
          shift = 178;
          break;
        case 148:
          shift = 249;
          break;
        case 149:
          shift = 97;
          break;
        case 150:
          shift = 193;
          break;
        case 151:
          shift = 110;
          break;
        case 152:
          shift = 135;
          break;
        case 153:
          shift = 226;
          break;
        case 154:
          shift = 114;
          break;
        case 155:
          shift = 233;
          break;
        case 156:
          shift = 78;
          break;
        case 157:
          shift = 88;
          break;
        case 158:
          shift = 155;
          break;
        case 159:
          shift = 170;
          break;
        case 160:
          shift = 203;
          break;
        case 161:
          shift = 182;
          break;
        case 162:
          shift = 241;
          break;
        case 163:
          shift = 45;
          break;
        case 164:
          shift = 15;
          break;
        case 165:
          shift = 124;
          break;
        case 166:
          shift = 61;
          break;
        case 167:
          shift = 48;
          break;
        case 168:
          shift = 52;
          break;
        case 169:
          shift = 211;
          break;
        case 170:
          shift = 191;
          break;
        case 171:
          shift = 60;
          break;
        case 172:
          shift = 123;
          break;
        case 173:
          shift = 168;
          break;
        case 174:
          shift = 176;
          break;
        case 175:
          shift = 165;
          break;
        case 176:
          shift = 149;
          break;
        case 177:
          shift = 11;
          break;
        case 178:
          shift = 132;
          break;
        case 179:
          shift = 223;
          break;
        case 180:
          shift = 3;
          break;
        case 181:
          shift = 34;
          break;
        case 182:
          shift = 20;
          break;
        case 183:
          shift = 140;
          break;
        case 184:
          shift = 44;
          break;
        case 185:
          shift = 0;
          break;
        case 186:
          shift = 49;
          break;
        case 187:
          shift = 95;
          break;
        case 188:
          shift = 173;
          break;
        case 189:
          shift = 75;
          break;
        case 190:
          shift = 197;
          break;
        case 191:
          shift = 1;
          break;
        case 192:
          shift = 8;
          break;
        case 193:
          shift = 107;
          break;
        case 194:
          shift = 248;
          break;
        case 195:
          shift = 227;
          break;
        case 196:
          shift = 100;
          break;
        case 197:
          shift = 154;
          break;
        case 198:
          shift = 19;
          break;
        case 199:
          shift = 183;
          break;
        case 200:
          shift = 160;
          break;
        case 201:
          shift = 51;
          break;
        case 202:
          shift = 144;
          break;
        case 203:
          shift = 243;
          break;
        case 204:
          shift = 220;
          break;
        case 205:
          shift = 46;
          break;
        case 206:
          shift = 139;
          break;
        case 207:
          shift = 29;
          break;
        case 208:
          shift = 171;
          break;
        case 209:
          shift = 231;
          break;
        case 210:
          shift = 195;
          break;
        case 211:
          shift = 136;
          break;
        case 212:
          shift = 55;
          break;
        case 213:
          shift = 99;
          break;
        case 214:
          shift = 38;
          break;
        case 215:
          shift = 254;
          break;
        case 216:
          shift = 200;
          break;
        case 217:
          shift = 36;
          break;
        case 218:
          shift = 210;
          break;
        case 219:
          shift = 25;
          break;
        case 220:
          shift = 228;
          break;
        case 221:
          shift = 250;
          break;
        case 222:
          shift = 156;
          break;
        case 223:
          shift = 64;
          break;
        case 224:
          shift = 69;
          break;
        case 225:
          shift = 13;
          break;
        case 226:
          shift = 179;
          break;
        case 227:
          shift = 59;
          break;
        case 228:
          shift = 194;
          break;
        case 229:
          shift = 105;
          break;
        case 230:
          shift = 158;
          break;
        case 231:
          shift = 66;
          break;
        case 232:
          shift = 230;
          break;
        case 233:
          shift = 167;
          break;
        case 234:
          shift = 157;
          break;
        case 235:
          shift = 163;
          break;
        case 236:
          shift = 133;
          break;
        case 237:
          shift = 255;
          break;
        case 238:
          shift = 222;
          break;
        case 239:
          shift = 177;
          break;
        case 240:
          shift = 93;
          break;
        case 241:
          shift = 5;
          break;
        case 242:
          shift = 153;
          break;
        case 243:
          shift = 215;
          break;
        case 244:
          shift = 92;
          break;
        case 245:
          shift = 103;
          break;
        case 246:
          shift = 196;
          break;
        case 247:
          shift = 225;
          break;
        case 248:
          shift = 238;
          break;
        case 249:
          shift = 126;
          break;
        case 250:
          shift = 70;
          break;
        case 251:
          shift = 58;
          break;
        case 252:
          shift = 125;
          break;
        case 253:
          shift = 232;
          break;
        case 254:
          shift = 9;
          break;
        default:
          shift = 234;
      }

      int mixed;
      int evenKey = ((mixed = cipherKey ^ seed) & 0xff) - shift;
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

      decodedStrings[slot] = new String(chars).intern();
    }

    return decodedStrings[slot];
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

}
