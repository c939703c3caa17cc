/*
 * Checked exception that keeps only its message; the verifier argument is not stored.
 */
package com.jetbrains.certificate;

public class ChainException extends Exception {
  public ChainException(com.jetbrains.certificate.CertificateVerifier verifier, String message) {
    super(message);
  }
}
