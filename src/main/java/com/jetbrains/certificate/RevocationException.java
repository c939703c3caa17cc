package com.jetbrains.certificate;

public class RevocationException extends Exception {
  public RevocationException(com.jetbrains.certificate.CertificateVerifier arg0, String arg1) {
    super(arg1);
  }
}
