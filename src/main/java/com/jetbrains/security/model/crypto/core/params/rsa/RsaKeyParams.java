/*
 * Its constructor accepts a flag, two big integers and a long, storing none.
 */
package com.jetbrains.security.model.crypto.core.params.rsa;

public class RsaKeyParams {
  public RsaKeyParams(boolean arg0, java.math.BigInteger arg1, java.math.BigInteger arg2, long arg3) {}
}
