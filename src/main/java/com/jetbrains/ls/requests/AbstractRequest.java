/*
 * Declares no fields or methods beyond the implicit default constructor.
 */
package com.jetbrains.ls.requests;

public class AbstractRequest {
}
