/*
 * Declares no fields or methods; its instances carry no state.
 */
package com.jetbrains.security.model;

public class VerificationResult {
}
