/*
 * Declares no fields or methods beyond the implicit default constructor.
 */
package com.jetbrains.secure.codec;

public class Lookup {
}
