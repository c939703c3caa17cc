/*
 * Checked exception that keeps only its message; the verifier argument is not stored.
 */
package com.jetbrains.certificate;

public class RevocationException extends Exception {
  public RevocationException(com.jetbrains.certificate.CertificateVerifier verifier, String message) {
    super(message);
  }
}
