package com.jetbrains.certificate;

public class ChainException extends Exception {
  public ChainException(com.jetbrains.certificate.CertificateVerifier arg0, String arg1) {
    super(arg1);
  }
}
