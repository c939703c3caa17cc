/*
 * Marker interface with no methods; implementing it adds no behaviour.
 */
package com.jetbrains.secure.codec;

public interface Decodable {
}
