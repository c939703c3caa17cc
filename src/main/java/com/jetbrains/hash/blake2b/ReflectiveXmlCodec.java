/*
 * Converts between XML text and Java objects by reflection. fromXml and fromXmlWithPackage parse a
 * string into a DOM with a builder taken from a shared holder. readElementValue then maps each
 * element's tag to a class (a scalar type looked up by simple name, otherwise a class in the given
 * package) and fills its properties from matching child elements, recursing into nested objects
 * and collections. describeObject and formatObject go the other way through buildObjectText,
 * reading properties through getters. readStringField and readResponseCode pull one tag's text out
 * of raw XML with string searches, without parsing. Member calls go through invoke and
 * staticValue, which resolve methods and fields by a numeric id plus a key, and every method
 * derives its per-call keys by XORing its own key argument with constants before passing them on.
 */
package com.jetbrains.hash.blake2b;

import com.jetbrains.codeWithMe.model.ReflectionUtil;
import com.jetbrains.ls.ButtonHandler;
import com.jetbrains.ls.responses.AbstractResponse;
import com.jetbrains.ls.responses.ResponseCode;

import java.io.StringReader;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.jetbrains.annotations.NotNull;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

public class ReflectiveXmlCodec {
  /**
   * Holder of the DocumentBuilder used for parsing; fromXmlWithPackage reaches it only through
   * invoke, to acquire a session, take the builder from it and release the session.
   */
  private static final Holder<DocumentBuilder> documentBuilder;
  /**
   * Maps simple names such as "long", "Long" and "Date" to their classes; it serves both as the
   * tag-to-class lookup in readElementValue and as the set of scalar types tested by isSimpleType.
   */
  private static final Map<String, Class<?>> classesBySimpleName;
  /**
   * Encoded constant strings produced by the static initializer; lookupString decodes an entry on
   * first use.
   */
  private static final String[] stringTable;
  /**
   * Lazily filled cache of decoded strings, parallel to stringTable and the same size.
   */
  private static final String[] stringCache;
  
  static {
    // Key handed to the Holder constructor below, formed by XOR of two constants.
    long holderKey = 0x697764f9e8acL ^ 0x5865c147a35aL;
    // Unpacks the length-prefixed, XOR-masked string table from two packed blocks
    String[] strings = new String[13];
    int count = 0;
    String packed = "";
    int packedLength = "".length();
    // Length of the first chunk; each later chunk's length is read from the character just before
    // it in the packed text.
    char chunkLength = '\u001a';
    // Block-wide key, combined below with a per-position mask.
    int xorKey = 95;
    boolean lastBlock = false;
    // Starts at -1 so that the pos++ at the top of the loop lands on the first data character; on
    // later rounds the same increment steps over the length character.
    int pos = -1;
    while (true) {
      pos++;
      char[] chars = packed.substring(pos, pos + chunkLength).toCharArray();
      int index = 0;
      do {
        int mask;
        // The mask repeats every 7 positions, so position 9 uses the same mask as position 2 (9 %
        // 7 = 2).
        switch (index % 7) {
          case 0:
            mask = 90;
            break;
          case 1:
            mask = 115;
            break;
          case 2:
            mask = 97;
            break;
          case 3:
            mask = 31;
            break;
          case 4:
            mask = 82;
            break;
          case 5:
            mask = 98;
            break;
          default:
            mask = 113;
            break;
        }
        // XOR is its own inverse, so applying xorKey ^ mask restores each character in place.
        chars[index] = (char) (chars[index] ^ (xorKey ^ mask));
        index++;
      } while (index < chars.length);
      // Interned so equal decoded strings share one instance.
      strings[count++] = new String(chars).intern();
      // After this chunk pos points at the next length character; if it is still inside the block
      // the loop reads that length and continues.
      if ((pos += chunkLength) < packedLength) {
        chunkLength = packed.charAt(pos);
        continue;
      }
      // lastBlock limits unpacking to two blocks: the first time the end is reached, the second
      // block is set up; the second time, the loop ends.
      if (lastBlock) {
        break;
      }
      lastBlock = true;
      packed = "";
      packedLength = "".length();
      // The second block has its own first chunk length and key, and pos resets to -1 for the same
      // reason as before.
      chunkLength = '4';
      xorKey = 118;
      pos = -1;
    }
    // Both arrays are sized 13, matching the number of strings the two blocks unpack into.
    stringTable = strings;
    stringCache = new String[13];
    documentBuilder = new Holder<>(1, new ValueProvider(), holderKey);
    // Collectors.toMap throws on duplicate keys; none arise here because primitive simple names
    // are lowercase ("long") and wrapper names are capitalised ("Long").
    classesBySimpleName = Stream.of(
      String.class, long.class, Long.class, int.class, Integer.class, short.class, Short.class, float.class,
      Float.class, double.class, Double.class, byte.class, Byte.class, boolean.class, Boolean.class, Date.class
    ).collect(Collectors.toMap(Class::getSimpleName, Function.identity()));
  }
  
  /**
   * Packs the three parts into one 64-bit key: keyHigh fills bits 48–63, keyMid bits 16–47, keyLow
   * bits 0–15. For example keyHigh 1, keyMid 2 and keyLow 3 give 0x0001000000020003. The shifts
   * through bit 63 drop the sign extension of the short and the ints. The package name passed on
   * comes from lookupString.
   */
  public static Object fromXml(short keyHigh, int keyMid, int keyLow, String xml) {
    long key = (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48;
    return fromXmlWithPackage(key ^ 0x24b3a3a1042L, xml,
      lookupString(-1686739830 - 21269, 1686739830 + 3840, (int) key));
  }
  
  /**
   * Parses xml into a DOM and rebuilds the object tree from its root element, resolving non-scalar
   * tag names against packageName.
   */
  public static Object fromXmlWithPackage(long key, String xml, String packageName) {
    long acquireKey = key ^ 0x279828171fa9L;
    long builderKey = key ^ 0x3868f5b0fa00L;
    long releaseKey = key ^ 0x63811ee8f1c8L;
    // Splits releaseKey into 16, 32 and 16 bit parts, the reverse of the packing in fromXml,
    // because the release method takes the key in that form.
    int releaseKeyHigh = (int) (releaseKey >>> 48);
    int releaseKeyMid = (int) (releaseKey << 16 >>> 32);
    int releaseKeyLow = (int) (releaseKey << 48 >>> 48);
    long readKey = key ^ 0x1a4a6ae00d8eL;
    try {
      // A session must be acquired before the builder can be taken from it.
      XmlSession session = (XmlSession) invoke(8236056644931816286L, key, documentBuilder, acquireKey);
      Document document;
      try {
        DocumentBuilder builder = (DocumentBuilder) invoke(8235995382160026616L, key, session, builderKey);
        document = builder.parse(new InputSource(new StringReader(xml)));
      } finally {
        invoke(8236189528728698468L, key, session, (short) releaseKeyHigh, releaseKeyMid, releaseKeyLow);
      }
      // Object mapping runs after the session is released and needs only the parsed document.
      return readElementValue(readKey, document.getDocumentElement(), packageName);
    } catch (Exception e) {
      // Every failure, including parse errors, unknown classes and reflection errors, reaches the
      // caller wrapped in a RuntimeException.
      throw new RuntimeException(e);
    }
  }
  
  /**
   * Builds the value for one element: scalars are parsed from the element's text; any other type
   * is instantiated and each declared property is filled from the first child element whose tag
   * equals the property name, recursing for nested objects and collection items.
   */
  private static Object readElementValue(long key, Element element, String packageName)
    throws ClassNotFoundException, InstantiationException, IllegalAccessException, InvocationTargetException {
    long simpleTypeKey = key ^ 0x245df30bf8d7L;
    int simpleTypeKeyHigh = (int) (simpleTypeKey >>> 48);
    int simpleTypeKeyMid = (int) (simpleTypeKey << 16 >>> 32);
    int simpleTypeKeyLow = (int) (simpleTypeKey << 48 >>> 48);
    long normalizeKey = key ^ 0x349e8162a0efL;
    long parseKey = key ^ 0x10d0e93c4f34L;
    long propertiesKey = key ^ 0x2c3cb175f136L;
    long nameKey = key ^ 0x295bb13c3620L;
    long collectionKey = key ^ 0x3be9a3d4695dL;
    long childKey = key ^ 0L;
    long typeKey = key ^ 0x1a28c7de18adL;
    long setterKey = key ^ 0x45910ac568b5L;
    String tagName = element.getNodeName();
    Class<?> type;
    // Scalar type names take priority, so a tag such as "Integer" never resolves to a class in
    // packageName.
    if (classesBySimpleName.containsKey(tagName)) {
      type = classesBySimpleName.get(tagName);
    } else {
      type = Class.forName(joinWithSuffix(tagName, packageName));
    }
    // Scalar elements carry their value as text, normalized before parsing.
    if (isSimpleType((short) simpleTypeKeyHigh, simpleTypeKeyMid, type, simpleTypeKeyLow)) {
      return parseValue(normalizeText(element.getTextContent(), normalizeKey), type, parseKey);
    }
    
    // Requires an accessible no-argument constructor; its failures propagate as checked exceptions
    // to fromXmlWithPackage.
    Object instance = type.newInstance();
    // The property list is fetched by a static call, so the target is null and the type is the
    // argument.
    List<?> properties = (List<?>) invoke(8742377828522638902L, key, null, propertiesKey, type);
    for (Object item : properties) {
      PropertyInfo property = (PropertyInfo) item;
      // Child element whose tag equals the property name
      Node match = null;
      // Linear scan of direct children; the first match wins and later children with the same tag
      // are ignored.
      Node child = element.getFirstChild();
      while (child != null) {
        String childName = child.getNodeName();
        String propertyName = (String) invoke(8742603127384140052L, key, property, nameKey);
        if (childName.equals(propertyName)) {
          match = child;
          break;
        }
        child = child.getNextSibling();
      }
      // A property with no matching child is left at whatever value the constructor gave it.
      if (match == null) {
        continue;
      }
      
      Object value;
      // Collection properties always receive an ArrayList of the element children read
      // recursively; text and other non-element nodes between items are skipped.
      if (isCollectionProperty(property, collectionKey)) {
        List<Object> items = new ArrayList<>();
        Node node = match.getFirstChild();
        while (node != null) {
          if (node instanceof Element) {
            items.add(readElementValue(childKey, (Element) node, packageName));
          }
          node = node.getNextSibling();
        }
        value = items;
      } else if (isSimpleType((short) simpleTypeKeyHigh, simpleTypeKeyMid,
        (Class<?>) invoke(9207460153506483401L, key, property, typeKey), simpleTypeKeyLow)) {
        String text = normalizeText(match.getTextContent(), normalizeKey);
        value = parseValue(text, (Class) invoke(9207460153506483401L, key, property, typeKey), parseKey);
      } else {
        // A nested object is written as a single element inside the property element, so the
        // property element's first child node is read as that object.
        Node first = match.getChildNodes().item(0);
        // An empty property element has no nested object to read, so this is reported with the
        // offending node in the message.
        if (first == null) {
          throw new RuntimeException(lookupString(-877906860 - 10140, 877906860 - 7370, (int) key) + match);
        }
        value = readElementValue(childKey, (Element) match.getChildNodes().item(0), packageName);
      }
      // Obtains the property's setter and invokes it on the new instance with the value as its
      // only argument.
      Object setter = invoke(9207392785586571626L, key, property, setterKey);
      invoke(8755294409557225698L, key, setter, instance, new Object[]{value});
    }
    return instance;
  }
  
  /**
   * Formats obj with the default formatter, which is read from a static field.
   */
  public static String describeObject(Object obj, long key) {
    ValueFormatter defaultFormatter = (ValueFormatter) staticValue(1037450988472636741L, key);
    return formatObject(key ^ 0x504821a0ce8fL, obj, defaultFormatter);
  }
  
  /**
   * Adds no logic of its own: it derives the key and hands off to buildObjectText.
   */
  public static String formatObject(long key, Object obj, ValueFormatter formatter) {
    return buildObjectText(key ^ 0x687b98799975L, obj, formatter);
  }
  
  /**
   * Writes obj as an element named after the last segment of its class name, containing either its
   * escaped scalar text or one child element per included, non-null property. It is the
   * counterpart of readElementValue, which reads tag names back as simple names or package
   * classes.
   */
  private static String buildObjectText(long key, Object obj, ValueFormatter formatter) {
    long simpleTypeKey = key ^ 0x636c63b4de8aL;
    int simpleTypeKeyHigh = (int) (simpleTypeKey >>> 48);
    int simpleTypeKeyMid = (int) (simpleTypeKey << 16 >>> 32);
    int simpleTypeKeyLow = (int) (simpleTypeKey << 48 >>> 48);
    long formatKey = key ^ 0x6a4e0f60d908L;
    int formatKeyHigh = (int) (formatKey >>> 48);
    int formatKeyMid = (int) (formatKey << 16 >>> 32);
    int formatKeyLow = (int) (formatKey << 48 >>> 48);
    long escapeKey = key ^ 0x5306e0b69121L;
    long propertiesKey = key ^ 0x6b0d21cad76bL;
    long getterKey = key ^ 0x7eb68a34bfbeL;
    long nameKey = key ^ 0x6e6a2183107dL;
    long collectionKey = key ^ 0x7cd8336b4f00L;
    long childKey = key ^ 0L;
    long typeKey = key ^ 0x5d1957613ef0L;
    try {
      StringBuilder sb = new StringBuilder();
      // obj must be non-null; a null here raises NullPointerException, which is wrapped below.
      Class<?> cls = obj.getClass();
      String str2 = afterLastSeparator(cls.getName());
      sb.append("").append(str2).append("");
      
      // Scalars, meaning enums and the types in classesBySimpleName, are written as escaped text
      // with no property children.
      if (isSimpleType((short) simpleTypeKeyHigh, simpleTypeKeyMid, obj.getClass(), simpleTypeKeyLow)) {
        sb.append(escapeText(escapeKey, formatValue((short) formatKeyHigh, formatKeyMid, obj, formatKeyLow)));
      } else {
        List<?> list = (List<?>) invoke(6849532348567427179L, key, null, propertiesKey, cls);
        for (Object item : list) {
          PropertyInfo propertyInfo = (PropertyInfo) item;
          // The formatter decides for each property whether it is written at all.
          if (!(Boolean) invoke(6457514261205373426L, key, formatter, propertyInfo)) {
            continue;
          }
          Object getter = invoke(6849677002772928308L, key, propertyInfo, getterKey);
          Object value = invoke(6907478191349175999L, key, getter, obj, new Object[0]);
          // Null values and Class values are skipped, so a property exposing the object's class
          // does not recurse into Class itself.
          if (value == null || value instanceof Class) {
            continue;
          }
          
          sb.append("").append((String) invoke(6849605635094105929L, key, propertyInfo, nameKey)).append("");
          // Each collection item is written as its own type element directly inside the property
          // element, which matches how readElementValue reads collection children.
          if (isCollectionProperty(propertyInfo, collectionKey)) {
            for (Object element : (Collection<?>) value) {
              sb.append(buildObjectText(childKey, element, formatter));
            }
          } else if (isSimpleType((short) simpleTypeKeyHigh, simpleTypeKeyMid,
            (Class<?>) invoke(6456542321091439252L, key, propertyInfo, typeKey), simpleTypeKeyLow)) {
            sb.append(escapeText(escapeKey, formatValue((short) formatKeyHigh, formatKeyMid, value, formatKeyLow)));
          } else {
            // Nested objects recurse with the unchanged key, since childKey is key ^ 0.
            sb.append(buildObjectText(childKey, value, formatter));
          }
          // Closes the property element by repeating the property name.
          sb.append(lookupString(1528014060 - 31238, 1528014060 - (char) -23514, (int) key))
            .append((String) invoke(6849605635094105929L, key, propertyInfo, nameKey)).append("");
        }
      }
      
      // Closes the type element opened at the start.
      sb.append(lookupString(1528014060 - 31237, 1528014060 - 14248, (int) key)).append(str2).append("");
      return sb.toString();
    } catch (Exception e) {
      // Reflection and formatting failures surface as RuntimeException.
      throw new RuntimeException(e);
    }
  }
  
  /**
   * True when the property's declared type is Collection or any subtype, such as List or Set;
   * arrays do not qualify.
   */
  private static boolean isCollectionProperty(PropertyInfo prop, long key) {
    long typeKey = key ^ 0x21c1640a71f0L;
    Class<?> cls = (Class<?>) invoke(1628688777331680660L, key, prop, typeKey);
    return Collection.class.isAssignableFrom(cls);
  }
  
  /**
   * Gives the element name that buildObjectText writes for a class.
   */
  private static String afterLastSeparator(String className) {
    return className.substring(className.lastIndexOf("") + 1);
  }
  
  /**
   * Puts the second argument in front of the first, so readElementValue can pass the tag and the
   * package name to build the class name for Class.forName.
   */
  private static String joinWithSuffix(String items, String suffix) {
    return suffix + "" + items;
  }
  
  /**
   * A type counts as scalar when it is an enum or one of the classesBySimpleName values; the key
   * arguments play no part in the result.
   */
  private static boolean isSimpleType(short keyHigh, int keyMid, Class<?> type, int keyLow) {
    return type.isEnum() || classesBySimpleName.containsValue(type);
  }
  
  /**
   * Dates go through ButtonHandler.dateFormat(), the same formatter parseValue uses, so a
   * formatted Date can be parsed back; every other value uses toString.
   */
  private static String formatValue(@NotNull short keyHigh, int keyMid, @NotNull Object value, int keyLow) {
    return (value instanceof Date) ? ButtonHandler.dateFormat().format(value) : value.toString();
  }
  
  /**
   * Turns text into a value of cls. Primitive and wrapper classes share one parser, and the result
   * comes back boxed. Parse failures from the number parsers propagate as NumberFormatException.
   */
  public static Object parseValue(String str, Class cls, long key) {
    boolean isString = String.class.equals(cls);
    if (isString) {
      return str;
    } else if (cls.isEnum()) {
      // Enum.valueOf needs the exact constant name and throws IllegalArgumentException otherwise.
      return Enum.valueOf(cls, str);
    } else if (long.class.equals(cls) || Long.class.equals(cls)) {
      return Long.parseLong(str);
    } else if (int.class.equals(cls) || Integer.class.equals(cls)) {
      return Integer.parseInt(str);
    } else if (short.class.equals(cls) || Short.class.equals(cls)) {
      return Short.parseShort(str);
    } else if (float.class.equals(cls) || Float.class.equals(cls)) {
      return Float.parseFloat(str);
    } else if (double.class.equals(cls) || Double.class.equals(cls)) {
      return Double.parseDouble(str);
    } else if (byte.class.equals(cls) || Byte.class.equals(cls)) {
      return Byte.parseByte(str);
    } else if (boolean.class.equals(cls) || Boolean.class.equals(cls)) {
      // Boolean.parseBoolean never throws: any text other than "true" (case-insensitive) yields
      // false.
      return Boolean.parseBoolean(str);
    } else if (Date.class.equals(cls)) {
      try {
        // Date parse failures are rethrown as RuntimeException with the text in the message.
        return ButtonHandler.dateFormat().parse(str);
      } catch (ParseException e) {
        throw new RuntimeException(lookupString(579853680 + 26137, -579853680 + -(char) -26370, (int) key) + str + "");
      }
    } else {
      // Reached only for a type outside the scalar set; the message includes the class name and
      // the text.
      throw new RuntimeException(lookupString(579853680 + 26136, 579853680 + 25408, (int) key) + cls.getName()
        + lookupString(579853680 + 26139, 579853680 + 10606, (int) key) + str);
    }
  }
  
  /**
   * A null input stays null; otherwise the text goes to an escaper object read from a static
   * field.
   */
  private static String escapeText(long key, String s) {
    long escapeKey = key ^ 0x6f6232b9d745L;
    if (s == null) {
      return null;
    }
    Object escaper = staticValue(-3982160318576389543L, key);
    return (String) invoke(-3981931807788270707L, key, escaper, escapeKey, s);
  }
  
  /**
   * Same pattern as escapeText: null passes through, and other text goes to a normalizer read from
   * a static field, with the key split into 16, 32 and 16 bit parts.
   */
  public static String normalizeText(String s, long key) {
    long normalizeKey = key ^ 0x1e03da02116bL;
    int normalizeKeyHigh = (int) (normalizeKey >>> 48);
    int normalizeKeyMid = (int) (normalizeKey << 16 >>> 32);
    int normalizeKeyLow = (int) (normalizeKey << 48 >>> 48);
    if (s == null) {
      return null;
    }
    Object normalizer = staticValue(-2364487797975153206L, key);
    return (String) invoke(-2364932734994418468L, key, normalizer, (short) normalizeKeyHigh, s, normalizeKeyMid,
      normalizeKeyLow);
  }
  
  /**
   * Returns the text of a fixed tag if present; otherwise it falls back to the tag named after
   * AbstractResponse's only String field.
   */
  public static String readStringField(long key, String xml) {
    long extractKey = key ^ 0x591564d7cad1L;
    String value = extractTagContent(xml, extractKey, lookupString(1607049270 + 1058, -1607049270 - -2036, (int) key));
    if (value != null) {
      return value;
    }
    // Falls back to the single String field of the response type; more than one is ambiguous
    String fieldName = null;
    // getDeclaredFields covers only fields declared on AbstractResponse itself, not inherited
    // ones.
    for (Field field : AbstractResponse.class.getDeclaredFields()) {
      Class<?> fieldType = (Class<?>) invoke(-3396075661221188955L, key, field);
      if (String.class.equals(fieldType)) {
        // A second String field makes the choice ambiguous, so null is returned.
        if (fieldName != null) {
          return null;
        }
        fieldName = (String) invoke(-2944517063003956660L, key, field);
      }
    }
    if (fieldName == null) {
      return null;
    }
    return extractTagContent(xml, extractKey, fieldName);
  }
  
  /**
   * Finds the first ResponseCode-typed field declared on AbstractResponse, takes the text of the
   * tag with that field's name, and converts it through a static method; missing tags, absent
   * fields and any thrown error all give null.
   */
  public static ResponseCode readResponseCode(long key, String xml) {
    long extractKey = key ^ 0x46eeb19e74d9L;
    try {
      for (Field field : AbstractResponse.class.getDeclaredFields()) {
        Class<?> fieldType = (Class<?>) invoke(7986756627133240493L, key, field);
        if (ResponseCode.class.equals(fieldType)) {
          Object fieldName = invoke(7578122963067282500L, key, field);
          String text = extractTagContent(xml, extractKey, (String) fieldName);
          if (text == null) {
            return null;
          }
          // The target is null because the conversion method is static; the text is its only
          // argument.
          return (ResponseCode) invoke(7578238625747453893L, key, null, text);
        }
      }
      return null;
    } catch (Throwable e) {
      return null;
    }
  }
  
  /**
   * Builds a parser that drops comments and ignorable whitespace. It sets five features by names
   * from lookupString, and turns off XInclude and entity-reference expansion.
   */
  private static DocumentBuilder createDocumentBuilder(long key) {
    DocumentBuilderFactory dbf = DocumentBuilderFactory.newDefaultInstance();
    dbf.setIgnoringComments(true);
    dbf.setIgnoringElementContentWhitespace(true);
    try {
      dbf.setFeature(lookupString(-582737220 - -21498, -582737220 - -12592, (int) key), true);
      dbf.setFeature(lookupString(-582737220 - -21499, 582737220 - 6160, (int) key), false);
      dbf.setFeature(lookupString(-582737220 - -21496, 582737220 + 6971, (int) key), false);
      dbf.setFeature(lookupString(-582737220 - -21497, 582737220 + 2542, (int) key), true);
      dbf.setFeature(lookupString(-582737220 - -21494, -582737220 - 6240, (int) key), false);
      dbf.setXIncludeAware(false);
      dbf.setExpandEntityReferences(false);
      
      return dbf.newDocumentBuilder();
    } catch (ParserConfigurationException e) {
      throw new IllegalStateException(e);
    }
  }
  
  /**
   * Returns the text between the first opening tag and the next closing tag after it, or null when
   * either is missing. For example, with an opening tag found at index 10 that is 6 characters
   * long, the search for the closing tag starts at 16 and the content starts there.
   */
  private static String extractTagContent(String xml, long key, String tagName) {
    String openTag = "" + tagName + "";
    int start = xml.indexOf(openTag);
    if (start >= 0) {
      int end = xml.indexOf(lookupString(991806690 + (char) -22101, 991806690 + 25676, (int) key) + tagName + "",
        start + openTag.length());
      // The closing tag is searched from after the opening tag, so any hit lies past start; the
      // check keeps the substring bounds valid.
      if (end > start) {
        return xml.substring(start + openTag.length(), end);
      }
    }
    return null;
  }
  
  // Calls a member resolved by id through the reflection table, rethrowing the target's own exception
  private static Object invoke(long methodId, long key, Object target, Object... args) {
    // The method is resolved from the id and key on every call.
    Method method = ReflectionUtil.method(methodId, key);
    try {
      return method.invoke(target, args);
    } catch (InvocationTargetException e) {
      // Unwrapping rethrows the invoked method's own exception, so callers and the catch blocks
      // above see the original type rather than InvocationTargetException.
      throw sneakyThrow(e.getTargetException());
    } catch (IllegalAccessException e) {
      throw sneakyThrow(e);
    }
  }
  
  /**
   * Reads a static field resolved by id and key, hence the null receiver.
   */
  private static Object staticValue(long fieldId, long key) {
    try {
      return ReflectionUtil.field(fieldId, key).get(null);
    } catch (IllegalAccessException e) {
      throw sneakyThrow(e);
    }
  }
  
  /**
   * Decodes stringTable[slot] once and caches it; slot is (index ^ key ^ 0x7735) & 0xffff, so the
   * same index and key always reach the same entry.
   */
  private static String lookupString(int index, int seed, int key) {
    int slot = (index ^ key ^ 0x7735) & 0xffff;
    if (stringCache[slot] == null) {
      char[] chars = stringTable[slot].toCharArray();
      int shift;
      // The starting offset is chosen from a fixed table by the low byte of the encoded first
      // character.
      switch (chars[0] & 0xff) {
        case 0: shift = 8; break;
        case 1: shift = 88; break;
        case 2: shift = 176; break;
        case 3: shift = 158; break;
        case 4: shift = 0; break;
        case 5: shift = 250; break;
        case 6: shift = 23; break;
        case 7: shift = 144; break;
        case 8: shift = 115; break;
        case 9: shift = 243; break;
        case 10: shift = 134; break;
        case 11: shift = 62; break;
        case 12: shift = 185; break;
        case 13: shift = 168; break;
        case 14: shift = 216; break;
        case 15: shift = 50; break;
        case 16: shift = 156; break;
        case 17: shift = 99; break;
        case 18: shift = 138; break;
        case 19: shift = 228; break;
        case 20: shift = 107; break;
        case 21: shift = 120; break;
        case 22: shift = 113; break;
        case 23: shift = 64; break;
        case 24: shift = 67; break;
        case 25: shift = 44; break;
        case 26: shift = 247; break;
        case 27: shift = 68; break;
        case 28: shift = 148; break;
        case 29: shift = 39; break;
        case 30: shift = 139; break;
        case 31: shift = 175; break;
        case 32: shift = 237; break;
        case 33: shift = 87; break;
        case 34: shift = 96; break;
        case 35: shift = 171; break;
        case 36: shift = 66; break;
        case 37: shift = 178; break;
        case 38: shift = 69; break;
        case 39: shift = 46; break;
        case 40: shift = 229; break;
        case 41: shift = 137; break;
        case 42: shift = 56; break;
        case 43: shift = 114; break;
        case 44: shift = 26; break;
        case 45: shift = 72; break;
        case 46: shift = 63; break;
        case 47: shift = 215; break;
        case 48: shift = 53; break;
        case 49: shift = 31; break;
        case 50: shift = 200; break;
        case 51: shift = 97; break;
        case 52: shift = 143; break;
        case 53: shift = 130; break;
        case 54: shift = 118; break;
        case 55: shift = 126; break;
        case 56: shift = 251; break;
        case 57: shift = 128; break;
        case 58: shift = 12; break;
        case 59: shift = 20; break;
        case 60: shift = 116; break;
        case 61: shift = 177; break;
        case 62: shift = 75; break;
        case 63: shift = 218; break;
        case 64: shift = 236; break;
        case 65: shift = 204; break;
        case 66: shift = 231; break;
        case 67: shift = 94; break;
        case 68: shift = 9; break;
        case 69: shift = 248; break;
        case 70: shift = 166; break;
        case 71: shift = 164; break;
        case 72: shift = 190; break;
        case 73: shift = 59; break;
        case 74: shift = 40; break;
        case 75: shift = 201; break;
        case 76: shift = 179; break;
        case 77: shift = 167; break;
        case 78: shift = 193; break;
        case 79: shift = 11; break;
        case 80: shift = 7; break;
        case 81: shift = 45; break;
        case 82: shift = 191; break;
        case 83: shift = 124; break;
        case 84: shift = 41; break;
        case 85: shift = 25; break;
        case 86: shift = 47; break;
        case 87: shift = 122; break;
        case 88: shift = 226; break;
        case 89: shift = 219; break;
        case 90: shift = 98; break;
        case 91: shift = 43; break;
        case 92: shift = 153; break;
        case 93: shift = 74; break;
        case 94: shift = 210; break;
        case 95: shift = 34; break;
        case 96: shift = 255; break;
        case 97: shift = 140; break;
        case 98: shift = 3; break;
        case 99: shift = 93; break;
        case 100: shift = 61; break;
        case 101: shift = 151; break;
        case 102: shift = 221; break;
        case 103: shift = 32; break;
        case 104: shift = 242; break;
        case 105: shift = 71; break;
        case 106: shift = 91; break;
        case 107: shift = 187; break;
        case 108: shift = 245; break;
        case 109: shift = 254; break;
        case 110: shift = 48; break;
        case 111: shift = 186; break;
        case 112: shift = 209; break;
        case 113: shift = 131; break;
        case 114: shift = 83; break;
        case 115: shift = 70; break;
        case 116: shift = 106; break;
        case 117: shift = 73; break;
        case 118: shift = 162; break;
        case 119: shift = 223; break;
        case 120: shift = 37; break;
        case 121: shift = 199; break;
        case 122: shift = 232; break;
        case 123: shift = 230; break;
        case 124: shift = 27; break;
        case 125: shift = 225; break;
        case 126: shift = 85; break;
        case 127: shift = 81; break;
        case 128: shift = 233; break;
        case 129: shift = 252; break;
        case 130: shift = 109; break;
        case 131: shift = 147; break;
        case 132: shift = 17; break;
        case 133: shift = 111; break;
        case 134: shift = 188; break;
        case 135: shift = 77; break;
        case 136: shift = 183; break;
        case 137: shift = 10; break;
        case 138: shift = 208; break;
        case 139: shift = 172; break;
        case 140: shift = 22; break;
        case 141: shift = 154; break;
        case 142: shift = 49; break;
        case 143: shift = 54; break;
        case 144: shift = 159; break;
        case 145: shift = 21; break;
        case 146: shift = 82; break;
        case 147: shift = 160; break;
        case 148: shift = 163; break;
        case 149: shift = 132; break;
        case 150: shift = 235; break;
        case 151: shift = 246; break;
        case 152: shift = 234; break;
        case 153: shift = 76; break;
        case 154: shift = 29; break;
        case 155: shift = 104; break;
        case 156: shift = 249; break;
        case 157: shift = 189; break;
        case 158: shift = 110; break;
        case 159: shift = 35; break;
        case 160: shift = 206; break;
        case 161: shift = 244; break;
        case 162: shift = 127; break;
        case 163: shift = 213; break;
        case 164: shift = 102; break;
        case 165: shift = 33; break;
        case 166: shift = 19; break;
        case 167: shift = 60; break;
        case 168: shift = 239; break;
        case 169: shift = 133; break;
        case 170: shift = 253; break;
        case 171: shift = 112; break;
        case 172: shift = 135; break;
        case 173: shift = 84; break;
        case 174: shift = 217; break;
        case 175: shift = 149; break;
        case 176: shift = 180; break;
        case 177: shift = 192; break;
        case 178: shift = 24; break;
        case 179: shift = 129; break;
        case 180: shift = 197; break;
        case 181: shift = 165; break;
        case 182: shift = 150; break;
        case 183: shift = 18; break;
        case 184: shift = 198; break;
        case 185: shift = 205; break;
        case 186: shift = 161; break;
        case 187: shift = 141; break;
        case 188: shift = 174; break;
        case 189: shift = 119; break;
        case 190: shift = 5; break;
        case 191: shift = 89; break;
        case 192: shift = 136; break;
        case 193: shift = 214; break;
        case 194: shift = 194; break;
        case 195: shift = 14; break;
        case 196: shift = 184; break;
        case 197: shift = 52; break;
        case 198: shift = 79; break;
        case 199: shift = 123; break;
        case 200: shift = 211; break;
        case 201: shift = 4; break;
        case 202: shift = 105; break;
        case 203: shift = 80; break;
        case 204: shift = 100; break;
        case 205: shift = 152; break;
        case 206: shift = 103; break;
        case 207: shift = 202; break;
        case 208: shift = 181; break;
        case 209: shift = 170; break;
        case 210: shift = 241; break;
        case 211: shift = 57; break;
        case 212: shift = 157; break;
        case 213: shift = 125; break;
        case 214: shift = 13; break;
        case 215: shift = 155; break;
        case 216: shift = 101; break;
        case 217: shift = 6; break;
        case 218: shift = 142; break;
        case 219: shift = 38; break;
        case 220: shift = 121; break;
        case 221: shift = 182; break;
        case 222: shift = 220; break;
        case 223: shift = 36; break;
        case 224: shift = 92; break;
        case 225: shift = 222; break;
        case 226: shift = 196; break;
        case 227: shift = 207; break;
        case 228: shift = 55; break;
        case 229: shift = 15; break;
        case 230: shift = 212; break;
        case 231: shift = 117; break;
        case 232: shift = 30; break;
        case 233: shift = 1; break;
        case 234: shift = 16; break;
        case 235: shift = 58; break;
        case 236: shift = 65; break;
        case 237: shift = 227; break;
        case 238: shift = 51; break;
        case 239: shift = 145; break;
        case 240: shift = 42; break;
        case 241: shift = 224; break;
        case 242: shift = 146; break;
        case 243: shift = 238; break;
        case 244: shift = 2; break;
        case 245: shift = 203; break;
        case 246: shift = 78; break;
        case 247: shift = 173; break;
        case 248: shift = 90; break;
        case 249: shift = 195; break;
        case 250: shift = 86; break;
        case 251: shift = 108; break;
        case 252: shift = 95; break;
        case 253: shift = 240; break;
        case 254: shift = 28; break;
        default: shift = 169; break;
      }
      // The even key starts from the low byte of seed ^ key and the odd key from the second byte,
      // each minus shift and wrapped into 0–255. For example a low byte of 16 with shift 20 gives
      // -4, which wraps to 252.
      int mixed = seed ^ key;
      int evenKey = (mixed & 0xff) - shift;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xffff) >>> 8) - shift;
      if (oddKey < 0) {
        oddKey += 256;
      }
      // Even and odd positions each use a rolling key fed by the decoded character
      for (int i = 0; i < chars.length; i++) {
        char c = chars[i];
        if (i % 2 == 0) {
          chars[i] = (char) (c ^ evenKey);
          // (k >>> 3 | k << 5) & 0xff rotates the 8-bit key right by 3, so key 0x01 becomes 0x20
          // before being XORed with the decoded character.
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
        } else {
          chars[i] = (char) (c ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
        }
      }
      // Later calls for the same slot return this cached instance without decoding again.
      stringCache[slot] = new String(chars).intern();
    }
    return stringCache[slot];
  }
  
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
