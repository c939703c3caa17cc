/*
 * Builds a read-only configuration record from a list of DOM nodes. load scans the top-level
 * elements, compares each tag name case-insensitively with strings returned by decodeString, and
 * keeps the trimmed text of four required elements plus the item list that parseItems builds from
 * one element's children. Every tag name, attribute name and error message comes from
 * decodeString. decodeString picks an encoded string that the static initializer unpacked,
 * XOR-decodes it with values derived from the caller's key, and caches the result, so which
 * strings are matched depends on the long key passed to load.
 */
package com.jetbrains.hash.blake2b;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Holds the values in final fields and offers no setters, so an instance never changes after load
 * returns it.
 */
public class ServerConfig {

  private final String name;
  private final String version;
  private final String scope;
  private final String url;
  /**
   * A read-only view set by the constructor; callers of getItems cannot add or remove entries.
   */
  private final List<ConfigItem> items;

  private ServerConfig(String name, String version, String scope, String url, List<ConfigItem> items) {
    this.name = name;
    this.version = version;
    this.scope = scope;
    this.url = url;
    // The list passed in is either the fresh ArrayList from parseItems or the already immutable
    // Collections.emptyList(), so no other code keeps a writable reference to it.
    this.items = Collections.unmodifiableList(items);
  }

  /**
   * Returns the stored name whatever key is passed; the same holds for the other getters.
   */
  public String getName(@SuppressWarnings("unused") long key) {
    return name;
  }

  public String getVersion(@SuppressWarnings("unused") long key) {
    return version;
  }

  @SuppressWarnings("unused") public String getScope(@SuppressWarnings("unused") long key) {
    return scope;
  }

  public String getUrl(@SuppressWarnings("unused") short keyHigh,
                       @SuppressWarnings("unused") int keyMid,
                       @SuppressWarnings("unused") int keyLow) {
    return url;
  }

  /**
   * The returned list throws UnsupportedOperationException on any change.
   */
  public List<ConfigItem> getItems(@SuppressWarnings("unused") short keyHigh,
                                   @SuppressWarnings("unused") int keyMid,
                                   @SuppressWarnings("unused") int keyLow) {
    return items;
  }

  /**
   * Walks only the direct child nodes given and ignores anything that is not an Element. Each
   * match becomes one ConfigItem, in document order, so duplicates are kept as separate entries.
   */
  private static List<ConfigItem> parseItems(long key, NodeList nodes) {
    List<ConfigItem> result = new ArrayList<ConfigItem>();
    for (int i = 0; i < nodes.getLength(); i++) {
      Node n = nodes.item(i);
      if (n instanceof Element) {
        Element e = (Element)n;
        // The (int) cast keeps only the low 32 bits of the key, and that is all decodeString
        // receives.
        if (decodeString(-765579870 - -(char) -22884, 765579870 - 28005, (int) key).equalsIgnoreCase(e.getTagName())) {
          String agent = e.getAttribute(decodeString(-765579870 - -(char) -22883, 765579870 - 26968, (int) key));
          String name = e.getAttribute(decodeString(-765579870 - -(char) -22886, 765579870 - (char) -30808, (int) key));
          String altName = e.getAttribute(decodeString(-765579870 - -(char) -22888, 765579870 - 27646, (int) key));
          String url = e.getAttribute(decodeString(-765579870 - -(char) -22885, 765579870 - (char) -21959, (int) key));
          // a missing or empty flag keeps the item, only a flag that is not "true" skips it
          if (agent != null && !agent.isEmpty() && !Boolean.parseBoolean(agent)) {
            continue;
          }
          if (name == null || url == null) {
            continue;
          }
          // The constructor receives name, altName, then the value of one more attribute, then
          // url, in that order.
          result.add(new ConfigItem(name, altName,
                                    e.getAttribute(decodeString(-765579870 - -(char) -22887, 765579870 - (char) -30337, (int) key)),
                                    url));
        }
      }
    }
    return result;
  }

  /**
   * When a tag appears more than once, the later element overwrites the earlier value, and the
   * same holds for the items element. A failed match for every tag simply leaves the values null.
   */
  public static ServerConfig load(NodeList nodes, long key) throws Exception {
    String name = null;
    String version = null;
    String scope = null;
    String url = null;

    // The three parts split the 64-bit textKey into its top 16 bits, bits 16 to 47, and its low 16
    // bits. For example, textKey 0x0001_00000002_0003 gives keyHigh 1, keyMid 2 and keyLow 3.
    // readText accepts them but does not use them in computing its result.
    long textKey = key ^ 0x4419bbbe50deL;
    short keyHigh = (short)(textKey >>> 48);
    int keyMid = (int)(textKey << 16 >>> 32);
    int keyLow = (int)(textKey << 48 >>> 48);

    // Defaults to an empty immutable list, so a document with no items element still loads and
    // getItems returns no entries.
    List<ConfigItem> parsedItems = Collections.emptyList();
    for (int i = 0; i < nodes.getLength(); i++) {
      Node n = nodes.item(i);
      if (!(n instanceof Element)) continue;
      Element e = (Element)n;
      String tagName = e.getTagName();
      if (decodeString(-1652530560 + -(char) -13834, 1652530560 + 30186, (int) key).equalsIgnoreCase(tagName)) {
        name = readText(keyHigh, keyMid, keyLow, e);
      }
      else if (decodeString(-1652530560 + -(char) -13835, 1652530560 + 26706, (int) key).equalsIgnoreCase(tagName)) {
        version = readText(keyHigh, keyMid, keyLow, e);
      }
      else if (decodeString(-1652530560 + -(char) -13828, -1652530560 + -(char) -26534, (int) key).equalsIgnoreCase(tagName)) {
        scope = readText(keyHigh, keyMid, keyLow, e);
      }
      else if (decodeString(-1652530560 + -(char) -13829, -1652530560 - 31004, (int) key).equalsIgnoreCase(tagName)) {
        url = readText(keyHigh, keyMid, keyLow, e);
      }
      else if (decodeString(-1652530560 + -(char) -13830, -1652530560 + -(char) -25131, (int) key).equalsIgnoreCase(tagName)) {
        // The key for the item tags and attributes is a different value, the caller's key XORed
        // with a second constant, so parseItems decodes with its own key.
        parsedItems = parseItems(0x64ca4f214cb2L ^ key, e.getChildNodes());
      }
    }
    // The checks run in a fixed order, so when several values are missing, only the first one in
    // this order is reported.
    if (name == null) {
      throw new Exception(decodeString(-1652530560 + -(char) -13831, 1652530560 + (char) -15752, (int) key));
    }
    if (version == null) {
      throw new Exception(decodeString(-1652530560 + -(char) -13824, -1652530560 + -(char) -16181, (int) key));
    }
    if (scope == null) {
      throw new Exception(decodeString(-1652530560 + -(char) -13825, 1652530560 + (char) -14306, (int) key));
    }
    if (url == null) {
      throw new Exception(decodeString(-1652530560 + -(char) -13826, 1652530560 + (char) -27662, (int) key));
    }


    return new ServerConfig(name, version, scope, url, parsedItems);
  }

  /**
   * Reads only the first child node. A text child yields its trimmed value, so whitespace-only
   * text gives an empty string that load accepts. A missing child, or a first child that is an
   * element, gives null, which load treats as absent.
   */
  private static String readText(@SuppressWarnings("unused") short keyHigh,
                                 @SuppressWarnings("unused") int keyMid,
                                 @SuppressWarnings("unused") int keyLow, Element el) {
    String value = null;
    Node child = el.getFirstChild();
    if (child != null) {
      value = child.getNodeValue();
    }
    if (value != null) {
      value = value.trim();
    }
    return value;
  }


  // Strings are kept encoded and decoded on first use.
  private static final String[] encodedStrings;
  private static final String[] decodedStrings;
  static {
    // Both arrays have 15 slots, so decodeString must map every id to an index from 0 to 14.
    String[] strings = new String[15];
    int count = unpackStrings(strings, 0, "", '\b', 115);
    // The second chunk starts at the slot count returned by the first call, so the two chunks fill
    // one array without gaps.
    unpackStrings(strings, count, "", '%', 119);
    encodedStrings = strings;
    // Starts all null and fills lazily, one slot per first call of decodeString for that index.
    decodedStrings = new String[15];
  }

  // Each packed chunk holds strings one after another, every next length stored as a char in front of its string.
  private static int unpackStrings(String[] target, int count, String packed, int length, int key) {
    // pos starts at -1 because each loop increments it first. After a string, pos points at its
    // length char, and the next increment steps past that char to the string itself.
    int pos = -1;
    while (true) {
      pos++;
      char[] chars = packed.substring(pos, pos + length).toCharArray();
      for (int i = 0; i < chars.length; i++) {
        // Every char is XORed with the chunk key combined with one of seven fixed values, chosen
        // by the char's position modulo 7.
        chars[i] = (char)(chars[i] ^ (key ^ (i % 7 == 0 ? 54 : i % 7 == 1 ? 111 : i % 7 == 2 ? 36 : i % 7 == 3 ? 77 : i % 7 == 4 ? 107 : i % 7 == 5 ? 51 : 38)));
      }
      target[count++] = new String(chars).intern();
      pos += length;
      if (pos >= packed.length()) {
        return count;
      }
      length = packed.charAt(pos);
    }
  }

  private static String decodeString(int id, int seed, int key) {
    // Only the low 16 bits survive the mask, so id and key together pick the slot.
    int index = (id ^ key ^ 0xffffa33f) & 0xffff;
    if (decodedStrings[index] == null) {
      char[] chars = encodedStrings[index].toCharArray();
      // The low byte of the first encoded char selects a value from a fixed 256-entry table, and
      // that value lowers both starting keys.
      int b = chars[0] & 0xff;
      int shift = (b == 0 ? 195 : b == 1 ? 60 : b == 2 ? 219 : b == 3 ? 250 : b == 4 ? 102 : b == 5 ? 15 : b == 6 ? 185 : b == 7 ? 26 : b == 8 ? 248 : b == 9 ? 157 :
                   b == 10 ? 27 : b == 11 ? 66 : b == 12 ? 244 : b == 13 ? 5 : b == 14 ? 176 : b == 15 ? 86 : b == 16 ? 135 : b == 17 ? 161 : b == 18 ? 105 : b == 19 ? 163 :
                   b == 20 ? 207 : b == 21 ? 0 : b == 22 ? 141 : b == 23 ? 109 : b == 24 ? 145 : b == 25 ? 12 : b == 26 ? 106 : b == 27 ? 76 : b == 28 ? 85 : b == 29 ? 194 :
                   b == 30 ? 180 : b == 31 ? 149 : b == 32 ? 112 : b == 33 ? 184 : b == 34 ? 238 : b == 35 ? 45 : b == 36 ? 38 : b == 37 ? 1 : b == 38 ? 129 : b == 39 ? 72 :
                   b == 40 ? 142 : b == 41 ? 28 : b == 42 ? 155 : b == 43 ? 165 : b == 44 ? 222 : b == 45 ? 188 : b == 46 ? 213 : b == 47 ? 9 : b == 48 ? 228 : b == 49 ? 211 :
                   b == 50 ? 80 : b == 51 ? 235 : b == 52 ? 144 : b == 53 ? 166 : b == 54 ? 78 : b == 55 ? 91 : b == 56 ? 210 : b == 57 ? 99 : b == 58 ? 50 : b == 59 ? 25 :
                   b == 60 ? 6 : b == 61 ? 21 : b == 62 ? 154 : b == 63 ? 110 : b == 64 ? 71 : b == 65 ? 182 : b == 66 ? 254 : b == 67 ? 61 : b == 68 ? 55 : b == 69 ? 3 :
                   b == 70 ? 153 : b == 71 ? 57 : b == 72 ? 36 : b == 73 ? 70 : b == 74 ? 127 : b == 75 ? 240 : b == 76 ? 192 : b == 77 ? 35 : b == 78 ? 10 : b == 79 ? 125 :
                   b == 80 ? 201 : b == 81 ? 22 : b == 82 ? 92 : b == 83 ? 30 : b == 84 ? 16 : b == 85 ? 187 : b == 86 ? 139 : b == 87 ? 75 : b == 88 ? 56 : b == 89 ? 146 :
                   b == 90 ? 162 : b == 91 ? 175 : b == 92 ? 177 : b == 93 ? 39 : b == 94 ? 150 : b == 95 ? 236 : b == 96 ? 217 : b == 97 ? 73 : b == 98 ? 104 : b == 99 ? 40 :
                   b == 100 ? 44 : b == 101 ? 29 : b == 102 ? 130 : b == 103 ? 121 : b == 104 ? 158 : b == 105 ? 186 : b == 106 ? 64 : b == 107 ? 47 : b == 108 ? 167 : b == 109 ? 179 :
                   b == 110 ? 170 : b == 111 ? 11 : b == 112 ? 215 : b == 113 ? 202 : b == 114 ? 132 : b == 115 ? 241 : b == 116 ? 246 : b == 117 ? 74 : b == 118 ? 7 : b == 119 ? 113 :
                   b == 120 ? 203 : b == 121 ? 200 : b == 122 ? 34 : b == 123 ? 242 : b == 124 ? 226 : b == 125 ? 131 : b == 126 ? 148 : b == 127 ? 134 : b == 128 ? 37 : b == 129 ? 183 :
                   b == 130 ? 152 : b == 131 ? 42 : b == 132 ? 108 : b == 133 ? 51 : b == 134 ? 171 : b == 135 ? 68 : b == 136 ? 189 : b == 137 ? 101 : b == 138 ? 111 : b == 139 ? 133 :
                   b == 140 ? 117 : b == 141 ? 253 : b == 142 ? 24 : b == 143 ? 137 : b == 144 ? 231 : b == 145 ? 221 : b == 146 ? 4 : b == 147 ? 233 : b == 148 ? 156 : b == 149 ? 223 :
                   b == 150 ? 81 : b == 151 ? 19 : b == 152 ? 122 : b == 153 ? 245 : b == 154 ? 229 : b == 155 ? 206 : b == 156 ? 234 : b == 157 ? 43 : b == 158 ? 212 : b == 159 ? 243 :
                   b == 160 ? 216 : b == 161 ? 83 : b == 162 ? 232 : b == 163 ? 196 : b == 164 ? 20 : b == 165 ? 84 : b == 166 ? 159 : b == 167 ? 17 : b == 168 ? 116 : b == 169 ? 114 :
                   b == 170 ? 53 : b == 171 ? 191 : b == 172 ? 13 : b == 173 ? 63 : b == 174 ? 120 : b == 175 ? 143 : b == 176 ? 249 : b == 177 ? 220 : b == 178 ? 218 : b == 179 ? 239 :
                   b == 180 ? 251 : b == 181 ? 95 : b == 182 ? 14 : b == 183 ? 252 : b == 184 ? 46 : b == 185 ? 227 : b == 186 ? 198 : b == 187 ? 32 : b == 188 ? 90 : b == 189 ? 126 :
                   b == 190 ? 23 : b == 191 ? 119 : b == 192 ? 89 : b == 193 ? 173 : b == 194 ? 65 : b == 195 ? 103 : b == 196 ? 224 : b == 197 ? 208 : b == 198 ? 128 : b == 199 ? 181 :
                   b == 200 ? 31 : b == 201 ? 160 : b == 202 ? 94 : b == 203 ? 255 : b == 204 ? 100 : b == 205 ? 2 : b == 206 ? 151 : b == 207 ? 58 : b == 208 ? 98 : b == 209 ? 82 :
                   b == 210 ? 93 : b == 211 ? 209 : b == 212 ? 138 : b == 213 ? 8 : b == 214 ? 48 : b == 215 ? 168 : b == 216 ? 169 : b == 217 ? 67 : b == 218 ? 69 : b == 219 ? 77 :
                   b == 220 ? 136 : b == 221 ? 59 : b == 222 ? 193 : b == 223 ? 190 : b == 224 ? 41 : b == 225 ? 172 : b == 226 ? 52 : b == 227 ? 118 : b == 228 ? 88 : b == 229 ? 18 :
                   b == 230 ? 107 : b == 231 ? 33 : b == 232 ? 79 : b == 233 ? 199 : b == 234 ? 247 : b == 235 ? 87 : b == 236 ? 147 : b == 237 ? 214 : b == 238 ? 164 : b == 239 ? 54 :
                   b == 240 ? 197 : b == 241 ? 123 : b == 242 ? 178 : b == 243 ? 97 : b == 244 ? 140 : b == 245 ? 225 : b == 246 ? 96 : b == 247 ? 124 : b == 248 ? 205 : b == 249 ? 237 :
                   b == 250 ? 49 : b == 251 ? 204 : b == 252 ? 115 : b == 253 ? 230 : b == 254 ? 62 : 174);
      int mixed = seed ^ key;
      // A negative difference wraps into 0 to 255. For example, a low byte of 10 with shift 30
      // gives -20, then 236.
      int evenKey = (mixed & 0xff) - shift;
      if (evenKey < 0) {
        evenKey += 256;
      }
      // The odd key comes from bits 8 to 15 of mixed, and the even key from bits 0 to 7.
      int oddKey = ((mixed & 0xffff) >>> 8) - shift;
      if (oddKey < 0) {
        oddKey += 256;
      }
      for (int i = 0; i < chars.length; i++) {
        if (i % 2 == 0) {
          chars[i] = (char)(chars[i] ^ evenKey);
          // Each key is rotated right by 3 within 8 bits, so 0x01 becomes 0x20, then XORed with
          // the char just decoded. Every later char at the same parity therefore depends on all
          // earlier ones.
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
        }
        else {
          chars[i] = (char)(chars[i] ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
        }
      }
      // The result is cached, so later calls return the same interned string without decoding
      // again.
      decodedStrings[index] = new String(chars).intern();
    }
    return decodedStrings[index];
  }
}
