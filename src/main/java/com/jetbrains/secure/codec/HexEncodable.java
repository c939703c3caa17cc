/*
 * Its one method returns a String for a cookie and may throw IllegalAccessException.
 */
package com.jetbrains.secure.codec;

public interface HexEncodable {
  String encodeHex(long cookie) throws IllegalAccessException;
}
