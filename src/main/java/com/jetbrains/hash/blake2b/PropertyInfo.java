/*
 * Declares no fields or methods beyond the implicit default constructor.
 */
package com.jetbrains.hash.blake2b;

public class PropertyInfo {
}
