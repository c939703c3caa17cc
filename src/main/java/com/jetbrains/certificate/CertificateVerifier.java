package com.jetbrains.certificate;

import com.intellij.ide.client.ClientContext;
import com.jetbrains.codeWithMe.model.ReflectionUtil;
import com.jetbrains.hash.blake2b.ResultValue;
import com.jetbrains.security.model.VerificationResult;
import com.jetbrains.security.model.crypto.core.params.rsa.RsaKeyParams;

import java.io.ByteArrayInputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.security.PublicKey;
import java.security.Signature;
import java.security.cert.CRL;
import java.security.cert.CertPath;
import java.security.cert.CertPathValidatorResult;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.CollectionCertStoreParameters;
import java.security.cert.PKIXBuilderParameters;
import java.security.cert.TrustAnchor;
import java.security.cert.X509CertSelector;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPublicKey;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.function.Supplier;

import org.jetbrains.annotations.NotNull;

public class CertificateVerifier {

  private final ResultValue delegate;
  private static boolean debug;

  public CertificateVerifier(final ResultValue delegate) {
    this.delegate = delegate;
  }

  @NotNull
  protected Object loadCertificate(final long key) throws Exception {
    try {
      final Object[] factoryArgs = ReflectionUtil.args(decodeString(-468050970 - -26219, 468050970 - (char) -23005, (int) key));
      final Method getFactory = ReflectionUtil.method(-6627063330842569486L, key);
      final Object factory;
      try {
        factory = getFactory.invoke(null, factoryArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      final Object delegateValue = ReflectionUtil.field(-6628438161313547693L, key).get(this);
      final Object[] certificateArgs = ReflectionUtil.args(new ByteArrayInputStream((byte[]) ReflectionUtil.field(-6478762212569341055L, key).get(delegateValue)));
      final Method generateCertificate = ReflectionUtil.method(-6627523079318626968L, key);
      try {
        return (Certificate) generateCertificate.invoke(factory, certificateArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @NotNull
  public final Object validateChain(final long key, final byte[] certificateBytes, final Collection intermediateChain, final boolean checkCRL) throws Exception {
    try {
      // keys for the calls below are derived from the caller's key
      final long rootKey = key ^ 0x4463ed8c066dL;
      final long algorithmKey = key ^ 0x147eb70e25aeL;
      final int algorithmKeyHigh = (int) (algorithmKey >>> 48);
      final int algorithmKeyMiddle = (int) (algorithmKey << 16 >>> 32);
      final int algorithmKeyLow = (int) (algorithmKey << 48 >>> 48);
      final long paramsKey = key ^ 0x3ab900263c20L;
      final long rsaCheckKey = key ^ 0x316bbfe1e928L;
      final long resultKey = key ^ 0x208d9cdebddeL;
      final int resultKeyHigh = (int) (resultKey >>> 48);
      final int resultKeyMiddle = (int) (resultKey << 16 >>> 32);
      final int resultKeyLow = (int) (resultKey << 48 >>> 48);
      final boolean release = isRelease();
      final Object[] factoryArgs = ReflectionUtil.args(decodeString(160822890 + (char) -29229, -160822890 + -(char) -5057, (int) key));
      final Method getFactory = ReflectionUtil.method(-6743378064747490657L, key);
      final CertificateFactory factory;
      try {
        factory = (CertificateFactory) getFactory.invoke(null, factoryArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      final Object delegateValue = ReflectionUtil.field(-6742369130519774146L, key).get(this);
      final Object[] crlArgs = ReflectionUtil.args(new ByteArrayInputStream((byte[]) ReflectionUtil.field(-6883456919805762135L, key).get(delegateValue)));
      final Method generateCrls = ReflectionUtil.method(-6743197510396115114L, key);
      final Collection crls;
      try {
        crls = (Collection) generateCrls.invoke(factory, crlArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      final Object[] certificateArgs = ReflectionUtil.args(new ByteArrayInputStream(certificateBytes));
      final Method generateCertificate = ReflectionUtil.method(-6743284212590273787L, key);
      final Object generated;
      try {
        generated = generateCertificate.invoke(factory, certificateArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      final X509Certificate certificate = (X509Certificate) generated;
      final Set additionalRoot = new HashSet<>();
      additionalRoot.add(certificate);
      int verified = 0;
      int failureCode = 0;
      boolean accepted;
      verification:
      {
        try {
          final Object[] rootArgs = ReflectionUtil.args(rootKey);
          final Method loadRoot = ReflectionUtil.method(-6742428825600569415L, key);
          final Object loadedRoot;
          try {
            loadedRoot = loadRoot.invoke(this, rootArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          final X509Certificate root = (X509Certificate) loadedRoot;
          final X509CertSelector selector = new X509CertSelector();
          final Object[] selectorArgs = ReflectionUtil.args(certificate);
          final Method setTarget = ReflectionUtil.method(-6743016948723788794L, key);
          try {
            setTarget.invoke(selector, selectorArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          final PKIXBuilderParameters parameters = new PKIXBuilderParameters(Collections.singleton(new TrustAnchor(root, null)), selector);
          boolean constrainTarget = true;
          if (key < 0L || !release) {
            final Object[] flagArgs = ReflectionUtil.args(release);
            final Method setFlag = ReflectionUtil.method(-6743125421663696684L, key);
            try {
              setFlag.invoke(parameters, flagArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            constrainTarget = !checkCRL;
          }
          if (constrainTarget) {
            final Object[] constraintSourceArgs = ReflectionUtil.noArgs();
            final Method getConstraint = ReflectionUtil.method(-6744040835146103109L, key);
            final Object constraint;
            try {
              constraint = getConstraint.invoke(certificate, constraintSourceArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            final Object[] constraintArgs = ReflectionUtil.args(constraint);
            final Method applyConstraint = ReflectionUtil.method(-6744110315807417553L, key);
            try {
              applyConstraint.invoke(parameters, constraintArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          final Iterator chainIterator = intermediateChain.iterator();
          int builderIndex;
          collected:
          {
            storeAdded:
            {
              while (chainIterator.hasNext()) {
                final byte[] bytes = (byte[]) chainIterator.next();
                final Object[] intermediateArgs = ReflectionUtil.args(new ByteArrayInputStream(bytes));
                final Method generateIntermediate = ReflectionUtil.method(-6743284212590273787L, key);
                final Certificate intermediate;
                try {
                  intermediate = (Certificate) generateIntermediate.invoke(factory, intermediateArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                additionalRoot.add(intermediate);
                builderIndex = release ? 1 : 0;
                if (key <= 0L) {
                  break collected;
                }
                if (release) {
                  break storeAdded;
                }
              }
              final Object[] storeArgs = ReflectionUtil.args(decodeString(160822890 + (char) -29228, 160822890 + (char) -3840, (int) key),
                                                             new CollectionCertStoreParameters(additionalRoot));
              final Method getStore = ReflectionUtil.method(-6742184383519703985L, key);
              final Object store;
              try {
                store = getStore.invoke(null, storeArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              final Object[] addStoreArgs = ReflectionUtil.args(store);
              final Method addStore = ReflectionUtil.method(-6743876980473290050L, key);
              try {
                addStore.invoke(parameters, addStoreArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            }
            builderIndex = 160822890 + (char) -29227;
          }
          pathCheck:
          {
            final Object[] builderArgs = ReflectionUtil.args(decodeString(builderIndex, 160822890 + (char) -29731, (int) key));
            final Method getBuilder = ReflectionUtil.method(-6742273827646420467L, key);
            final Object builder;
            try {
              builder = getBuilder.invoke(null, builderArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            final Object[] buildArgs = ReflectionUtil.args(parameters);
            final Method build = ReflectionUtil.method(-6743946978144831163L, key);
            final Object buildResult;
            try {
              buildResult = build.invoke(builder, buildArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            final Object[] pathArgs = ReflectionUtil.noArgs();
            final Method getPath = ReflectionUtil.method(-6743763784526625305L, key);
            final CertPath path;
            try {
              path = (CertPath) getPath.invoke(buildResult, pathArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object validator = path;
            if (key > 0L) {
              if (validator == null) {
                break pathCheck;
              }
              final Object[] validatorArgs = ReflectionUtil.args(decodeString(160822890 + (char) -29234, -160822890 + -(char) -9185, (int) key));
              final Method getValidator = ReflectionUtil.method(-6742067555331186332L, key);
              try {
                validator = getValidator.invoke(null, validatorArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            }
            final Object[] validateArgs = ReflectionUtil.args(path, parameters);
            final Method validate = ReflectionUtil.method(-6743846673939017120L, key);
            try {
              verified = (CertPathValidatorResult) validate.invoke(validator, validateArgs) != null ? 1 : 0;
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            final Object[] listArgs = ReflectionUtil.noArgs();
            final Method getCertificates = ReflectionUtil.method(-6743600941219387276L, key);
            final List certificates;
            try {
              certificates = (List) getCertificates.invoke(path, listArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            if (!release && certificates == null) {
              break pathCheck;
            }
            if (!certificates.isEmpty()) {
              final List chain = new ArrayList<>(certificates);
              chain.add(root);
              X509Certificate previous = null;
              final Iterator certificateIterator = chain.iterator();
              // each certificate must be signed with the key of the certificate that follows it
              while (certificateIterator.hasNext()) {
                final X509Certificate current = X509Certificate.class.cast((Certificate) certificateIterator.next());
                if (key <= 0L) {
                  accepted = release;
                  break verification;
                }
                if (release) {
                  break;
                }
                if (previous == null) {
                  previous = current;
                  continue;
                }
                final Object[] publicKeyArgs = ReflectionUtil.noArgs();
                final Method getPublicKey = ReflectionUtil.method(-6768486858456202390L, key);
                final PublicKey publicKey;
                try {
                  publicKey = (PublicKey) getPublicKey.invoke(current, publicKeyArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                final Object[] algorithmArgs = ReflectionUtil.noArgs();
                final Method getAlgorithm = ReflectionUtil.method(-6742131974209218013L, key);
                final String algorithm;
                try {
                  algorithm = (String) getAlgorithm.invoke(previous, algorithmArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                final Object[] lookupArgs = ReflectionUtil.args((short) algorithmKeyHigh, algorithmKeyMiddle, algorithm, algorithmKeyLow);
                final Method lookupAlgorithm = ReflectionUtil.method(-6747495206315604987L, key);
                final ResultValue algorithmInfo;
                try {
                  algorithmInfo = (ResultValue) lookupAlgorithm.invoke(null, lookupArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                if (algorithmInfo != null && publicKey instanceof RSAPublicKey) {
                  final Object[] modulusArgs = ReflectionUtil.noArgs();
                  final Method getModulus = ReflectionUtil.method(-6747363681316090282L, key);
                  final BigInteger modulus;
                  try {
                    modulus = (BigInteger) getModulus.invoke(RSAPublicKey.class.cast(publicKey), modulusArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  final Object[] exponentArgs = ReflectionUtil.noArgs();
                  final Method getExponent = ReflectionUtil.method(-6747120866049133401L, key);
                  final BigInteger exponent;
                  try {
                    exponent = (BigInteger) getExponent.invoke(RSAPublicKey.class.cast(publicKey), exponentArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  final RsaKeyParams rsaParams = new RsaKeyParams(false, modulus, exponent, paramsKey);
                  final Object[] tbsArgs = ReflectionUtil.noArgs();
                  final Method getTbs = ReflectionUtil.method(-6741949743925384709L, key);
                  final byte[] tbs;
                  try {
                    tbs = (byte[]) getTbs.invoke(previous, tbsArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  final Object[] signatureBytesArgs = ReflectionUtil.noArgs();
                  final Method getSignatureBytes = ReflectionUtil.method(-6741992620104498912L, key);
                  final byte[] signatureBytes;
                  try {
                    signatureBytes = (byte[]) getSignatureBytes.invoke(previous, signatureBytesArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  final Object[] rsaCheckArgs = ReflectionUtil.args(algorithmInfo, rsaCheckKey, rsaParams, tbs, signatureBytes);
                  final Method rsaCheck = ReflectionUtil.method(-6747222674389325525L, key);
                  try {
                    verified = ((Boolean) rsaCheck.invoke(null, rsaCheckArgs)).booleanValue() ? 1 : 0;
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                } else {
                  final Object[] signatureArgs = ReflectionUtil.args(algorithm);
                  final Method getSignature = ReflectionUtil.method(-6639900481410698010L, key);
                  final Signature signature;
                  try {
                    signature = (Signature) getSignature.invoke(null, signatureArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  final Object[] initArgs = ReflectionUtil.args(publicKey);
                  final Method initVerify = ReflectionUtil.method(-6742919338123946703L, key);
                  try {
                    initVerify.invoke(signature, initArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  final Object[] tbsArgs = ReflectionUtil.noArgs();
                  final Method getTbs = ReflectionUtil.method(-6741949743925384709L, key);
                  final byte[] tbs;
                  try {
                    tbs = (byte[]) getTbs.invoke(previous, tbsArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  final Object[] updateArgs = ReflectionUtil.args(tbs);
                  final Method update = ReflectionUtil.method(-6639498239635517021L, key);
                  try {
                    update.invoke(signature, updateArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  final Object[] signatureBytesArgs = ReflectionUtil.noArgs();
                  final Method getSignatureBytes = ReflectionUtil.method(-6741992620104498912L, key);
                  final byte[] signatureBytes;
                  try {
                    signatureBytes = (byte[]) getSignatureBytes.invoke(previous, signatureBytesArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  final Object[] verifyArgs = ReflectionUtil.args(signatureBytes);
                  final Method verify = ReflectionUtil.method(-6639510873556701753L, key);
                  try {
                    verified = ((Boolean) verify.invoke(signature, verifyArgs)).booleanValue() ? 1 : 0;
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                }
                boolean signatureValid = verified != 0;
                if (signatureValid && publicKey instanceof RSAPublicKey) {
                  final Object[] exponentArgs = ReflectionUtil.noArgs();
                  final Method getExponent = ReflectionUtil.method(-6747120866049133401L, key);
                  final Object exponent;
                  try {
                    exponent = getExponent.invoke(RSAPublicKey.class.cast(publicKey), exponentArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  final Object[] modulusArgs = ReflectionUtil.noArgs();
                  final Method getModulus = ReflectionUtil.method(-6747363681316090282L, key);
                  final Object modulus;
                  try {
                    modulus = getModulus.invoke(RSAPublicKey.class.cast(publicKey), modulusArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  final Object[] checkArgs = ReflectionUtil.args(exponent, modulus);
                  final Method createCheck = ReflectionUtil.method(-6742988827819083586L, key);
                  final Supplier check;
                  try {
                    check = (Supplier) createCheck.invoke(null, checkArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  if (!((Boolean) check.get()).booleanValue()) {
                    verified = 0;
                    failureCode = 1;
                  }
                  signatureValid = verified != 0;
                }
                if (!signatureValid) {
                  break;
                }
                previous = current;
              }
            }
          }
        } catch (Exception e) {
          verified = 0;
          failureCode = 2;
        }
        if (key < 0L) {
          accepted = false;
          break verification;
        }
        accepted = verified != 0;
      }
      if (accepted) {
        final Iterator crlIterator = crls.iterator();
        crlLoop:
        while (true) {
          boolean more = crlIterator.hasNext();
          nextCrl:
          while (true) {
            Object current = null;
            boolean finished;
            if (more) {
              current = crlIterator.next();
              finished = false;
            } else {
              finished = true;
            }
            checkCrl:
            while (true) {
              if (finished) {
                final Object[] resultArgs = ReflectionUtil.args(certificate, (short) resultKeyHigh, resultKeyMiddle, resultKeyLow);
                final Method createResult = ReflectionUtil.method(-6697121404208231026L, key);
                try {
                  current = (VerificationResult) createResult.invoke(null, resultArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                if (key < 0L) {
                  finished = false;
                  continue;
                }
                if (ClientContext.getInstance() != null) {
                  return current;
                }
                setDebug(!release);
                return current;
              }
              final CRL crl = (CRL) current;
              final Iterator rootIterator = additionalRoot.iterator();
              while (true) {
                more = rootIterator.hasNext();
                while (true) {
                  if (more) {
                    final Object[] revokedArgs = ReflectionUtil.args((Certificate) rootIterator.next());
                    final Method isRevoked = ReflectionUtil.method(-6743684361313749813L, key);
                    try {
                      more = ((Boolean) isRevoked.invoke(crl, revokedArgs)).booleanValue();
                    } catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                    if (release) {
                      continue nextCrl;
                    }
                    if (key < 0L) {
                      continue;
                    }
                    if (more) {
                      throw new RevocationException(this, decodeString(160822890 + (char) -29231, 160822890 + (char) -26074, (int) key));
                    }
                    break;
                  }
                  more = release;
                  if (key >= 0L) {
                    if (more) {
                      finished = true;
                      continue checkCrl;
                    }
                    continue crlLoop;
                  }
                  continue nextCrl;
                }
              }
            }
          }
        }
      }
      final String reasons = failureCode > 0 ? decodeString(160822890 + (char) -29233, 160822890 + (char) -21267, (int) key) + failureCode + "" : "";
      throw new ChainException(this, decodeString(160822890 + (char) -29232, -160822890 + -(char) -10526, (int) key) + reasons);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  private static Supplier<Boolean> probablePrimeCheck(final BigInteger exponent, final BigInteger modulus) {
    return () -> {
      try {
        final long key = 81100645290855L;
        final long exponentKey = key ^ 0x509a6cf5dc16L;
        final boolean debug = isDebug();
        final Object[] bitLengthArgs = ReflectionUtil.noArgs();
        final Method bitLength = ReflectionUtil.method(5769077473842940181L, key);
        final int bits;
        try {
          bits = (Integer) bitLength.invoke(modulus, bitLengthArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        final BigInteger candidate = new BigInteger(Math.max(bits >> 1, 128), new Random());
        final Object[] firstArgs = ReflectionUtil.args(candidate);
        final Method firstStep = ReflectionUtil.method(5768979273948912898L, key);
        final Object firstResult;
        try {
          firstResult = firstStep.invoke(modulus, firstArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        final Object[] secondArgs = ReflectionUtil.args(modulus);
        final Method secondStep = ReflectionUtil.method(5764637747458690704L, key);
        final Object secondResult;
        try {
          secondResult = secondStep.invoke(firstResult, secondArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        final Object[] compareArgs = ReflectionUtil.args(secondResult);
        final Method compare = ReflectionUtil.method(5765031848865052338L, key);
        boolean matches;
        try {
          matches = (Boolean) compare.invoke(candidate, compareArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // in debug mode the built-in power is compared with modularExponent
        if (debug && matches) {
          final Object[] powArgs = ReflectionUtil.args(exponent, modulus);
          final Method modPow = ReflectionUtil.method(5768656179783416000L, key);
          final Object expected;
          try {
            expected = modPow.invoke(candidate, powArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          final Object[] ownArgs = ReflectionUtil.args(candidate, exponentKey, exponent, modulus);
          final Method ownModPow = ReflectionUtil.method(5768617811073924031L, key);
          final Object actual;
          try {
            actual = ownModPow.invoke(null, ownArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          final Object[] equalsArgs = ReflectionUtil.args(actual);
          final Method equalsMethod = ReflectionUtil.method(5765031848865052338L, key);
          try {
            matches = (Boolean) equalsMethod.invoke(expected, equalsArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return matches;
      } catch (Throwable thrown) {
        throw sneakyThrow(thrown);
      }
    };
  }

  private static Object modularExponent(final BigInteger base, final long key, BigInteger exponent, final BigInteger modulus) {
    try {
      final boolean debug = isDebug();
      Object result;
      start:
      {
        result = (BigInteger) ReflectionUtil.field(-8352065629120333312L, key).get(null);
        if (key > 0L) {
          if (!debug) {
            break start;
          }
          final Object[] equalsArgs = ReflectionUtil.args(modulus);
          final Method equalsMethod = ReflectionUtil.method(-8351976677544301916L, key);
          try {
            result = equalsMethod.invoke(result, equalsArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        if ((Boolean) result) {
          return (BigInteger) ReflectionUtil.field(-8352462390122526784L, key).get(null);
        }
        result = (BigInteger) ReflectionUtil.field(-8352065629120333312L, key).get(null);
      }
      Object product = result;
      final Object[] reduceArgs = ReflectionUtil.args(modulus);
      final Method reduce = ReflectionUtil.method(-8352405002314018170L, key);
      BigInteger square;
      try {
        square = (BigInteger) reduce.invoke(base, reduceArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // square-and-multiply over the bits of the exponent
      while (true) {
        final BigInteger remaining = exponent;
        final Object[] compareArgs = ReflectionUtil.args(ReflectionUtil.field(-8352462390122526784L, key).get(null));
        final Method compare = ReflectionUtil.method(-8352309461961716334L, key);
        final int comparison;
        try {
          comparison = (Integer) compare.invoke(remaining, compareArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        boolean finished = comparison <= 0;
        while (true) {
          if (!finished) {
            Object current;
            int bit;
            step:
            {
              current = exponent;
              bit = debug ? 1 : 0;
              if (key >= 0L) {
                if (bit == 0) {
                  return current;
                }
                bit = 0;
              }
              if (!debug) {
                break step;
              }
              final Object[] testArgs = ReflectionUtil.args(bit);
              final Method testBit = ReflectionUtil.method(-8352213757281089522L, key);
              final boolean bitSet;
              try {
                bitSet = (Boolean) testBit.invoke(current, testArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              if (bitSet) {
                final Object[] multiplyArgs = ReflectionUtil.args(square);
                final Method multiply = ReflectionUtil.method(-8351639903016844239L, key);
                final Object multiplied;
                try {
                  multiplied = multiply.invoke(product, multiplyArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                final Object[] modArgs = ReflectionUtil.args(modulus);
                final Method mod = ReflectionUtil.method(-8352405002314018170L, key);
                try {
                  product = (BigInteger) mod.invoke(multiplied, modArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
              }
              current = exponent;
              bit = 1;
            }
            final Object[] shiftArgs = ReflectionUtil.args(bit);
            final Method shiftRight = ReflectionUtil.method(-8351536282989581983L, key);
            final BigInteger shifted;
            try {
              shifted = (BigInteger) shiftRight.invoke(current, shiftArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            exponent = shifted;
            final BigInteger previousSquare = square;
            final Object[] squareArgs = ReflectionUtil.args(square);
            final Method multiplySquare = ReflectionUtil.method(-8351639903016844239L, key);
            final Object multipliedSquare;
            try {
              multipliedSquare = multiplySquare.invoke(previousSquare, squareArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            final Object[] reduceSquareArgs = ReflectionUtil.args(modulus);
            final Method reduceSquare = ReflectionUtil.method(-8352405002314018170L, key);
            final BigInteger reducedSquare;
            try {
              reducedSquare = (BigInteger) reduceSquare.invoke(multipliedSquare, reduceSquareArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            square = reducedSquare;
            if (!debug) {
              finished = true;
              continue;
            }
            break;
          }
          if (key > 0L) {
            return product;
          }
          finished = false;
        }
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public static void setDebug(final boolean debug) {
    CertificateVerifier.debug = debug;
  }

  public static boolean isDebug() {
    return debug;
  }

  public static boolean isRelease() {
    final boolean debug = isDebug();
    return !debug;
  }

  private static Exception wrapException(Exception exception) {
    return exception;
  }

  private static final String[] encodedStrings, decodedStrings;

  private static String decodeString(int index, int seed, int key) {
    final int slot = (index ^ key ^ 0x2536) & 0xffff;
    if (decodedStrings[slot] == null) {
      final char[] chars = encodedStrings[slot].toCharArray();
      final int permutation;
      switch (chars[0] & 0xff) {
        case 0: permutation = 65; break;
        case 1: permutation = 133; break;
        case 2: permutation = 120; break;
        case 3: permutation = 181; break;
        case 4: permutation = 209; break;
        case 5: permutation = 109; break;
        case 6: permutation = 141; break;
        case 7: permutation = 142; break;
        case 8: permutation = 0; break;
        case 9: permutation = 148; break;
        case 10: permutation = 194; break;
        case 11: permutation = 223; break;
        case 12: permutation = 48; break;
        case 13: permutation = 247; break;
        case 14: permutation = 2; break;
        case 15: permutation = 172; break;
        case 16: permutation = 47; break;
        case 17: permutation = 157; break;
        case 18: permutation = 139; break;
        case 19: permutation = 199; break;
        case 20: permutation = 36; break;
        case 21: permutation = 127; break;
        case 22: permutation = 5; break;
        case 23: permutation = 84; break;
        case 24: permutation = 9; break;
        case 25: permutation = 207; break;
        case 26: permutation = 104; break;
        case 27: permutation = 88; break;
        case 28: permutation = 191; break;
        case 29: permutation = 113; break;
        case 30: permutation = 128; break;
        case 31: permutation = 103; break;
        case 32: permutation = 91; break;
        case 33: permutation = 170; break;
        case 34: permutation = 138; break;
        case 35: permutation = 147; break;
        case 36: permutation = 243; break;
        case 37: permutation = 78; break;
        case 38: permutation = 248; break;
        case 39: permutation = 24; break;
        case 40: permutation = 7; break;
        case 41: permutation = 150; break;
        case 42: permutation = 3; break;
        case 43: permutation = 76; break;
        case 44: permutation = 34; break;
        case 45: permutation = 4; break;
        case 46: permutation = 19; break;
        case 47: permutation = 213; break;
        case 48: permutation = 186; break;
        case 49: permutation = 67; break;
        case 50: permutation = 175; break;
        case 51: permutation = 37; break;
        case 52: permutation = 226; break;
        case 53: permutation = 92; break;
        case 54: permutation = 52; break;
        case 55: permutation = 77; break;
        case 56: permutation = 97; break;
        case 57: permutation = 183; break;
        case 58: permutation = 55; break;
        case 59: permutation = 242; break;
        case 60: permutation = 200; break;
        case 61: permutation = 166; break;
        case 62: permutation = 70; break;
        case 63: permutation = 59; break;
        case 64: permutation = 57; break;
        case 65: permutation = 110; break;
        case 66: permutation = 93; break;
        case 67: permutation = 254; break;
        case 68: permutation = 159; break;
        case 69: permutation = 221; break;
        case 70: permutation = 215; break;
        case 71: permutation = 108; break;
        case 72: permutation = 160; break;
        case 73: permutation = 168; break;
        case 74: permutation = 100; break;
        case 75: permutation = 156; break;
        case 76: permutation = 121; break;
        case 77: permutation = 203; break;
        case 78: permutation = 140; break;
        case 79: permutation = 32; break;
        case 80: permutation = 239; break;
        case 81: permutation = 18; break;
        case 82: permutation = 222; break;
        case 83: permutation = 208; break;
        case 84: permutation = 136; break;
        case 85: permutation = 230; break;
        case 86: permutation = 8; break;
        case 87: permutation = 40; break;
        case 88: permutation = 237; break;
        case 89: permutation = 253; break;
        case 90: permutation = 190; break;
        case 91: permutation = 220; break;
        case 92: permutation = 16; break;
        case 93: permutation = 44; break;
        case 94: permutation = 219; break;
        case 95: permutation = 38; break;
        case 96: permutation = 21; break;
        case 97: permutation = 115; break;
        case 98: permutation = 117; break;
        case 99: permutation = 198; break;
        case 100: permutation = 155; break;
        case 101: permutation = 28; break;
        case 102: permutation = 210; break;
        case 103: permutation = 22; break;
        case 104: permutation = 95; break;
        case 105: permutation = 62; break;
        case 106: permutation = 234; break;
        case 107: permutation = 82; break;
        case 108: permutation = 41; break;
        case 109: permutation = 50; break;
        case 110: permutation = 180; break;
        case 111: permutation = 56; break;
        case 112: permutation = 15; break;
        case 113: permutation = 60; break;
        case 114: permutation = 46; break;
        case 115: permutation = 101; break;
        case 116: permutation = 64; break;
        case 117: permutation = 192; break;
        case 118: permutation = 80; break;
        case 119: permutation = 94; break;
        case 120: permutation = 174; break;
        case 121: permutation = 72; break;
        case 122: permutation = 205; break;
        case 123: permutation = 163; break;
        case 124: permutation = 20; break;
        case 125: permutation = 31; break;
        case 126: permutation = 227; break;
        case 127: permutation = 35; break;
        case 128: permutation = 171; break;
        case 129: permutation = 119; break;
        case 130: permutation = 137; break;
        case 131: permutation = 244; break;
        case 132: permutation = 235; break;
        case 133: permutation = 12; break;
        case 134: permutation = 229; break;
        case 135: permutation = 116; break;
        case 136: permutation = 153; break;
        case 137: permutation = 106; break;
        case 138: permutation = 167; break;
        case 139: permutation = 112; break;
        case 140: permutation = 173; break;
        case 141: permutation = 232; break;
        case 142: permutation = 206; break;
        case 143: permutation = 189; break;
        case 144: permutation = 246; break;
        case 145: permutation = 42; break;
        case 146: permutation = 184; break;
        case 147: permutation = 118; break;
        case 148: permutation = 75; break;
        case 149: permutation = 89; break;
        case 150: permutation = 204; break;
        case 151: permutation = 161; break;
        case 152: permutation = 132; break;
        case 153: permutation = 86; break;
        case 154: permutation = 13; break;
        case 155: permutation = 176; break;
        case 156: permutation = 79; break;
        case 157: permutation = 114; break;
        case 158: permutation = 124; break;
        case 159: permutation = 29; break;
        case 160: permutation = 63; break;
        case 161: permutation = 107; break;
        case 162: permutation = 25; break;
        case 163: permutation = 179; break;
        case 164: permutation = 236; break;
        case 165: permutation = 69; break;
        case 166: permutation = 251; break;
        case 167: permutation = 218; break;
        case 168: permutation = 255; break;
        case 169: permutation = 81; break;
        case 170: permutation = 125; break;
        case 171: permutation = 228; break;
        case 172: permutation = 249; break;
        case 173: permutation = 11; break;
        case 174: permutation = 154; break;
        case 175: permutation = 68; break;
        case 176: permutation = 90; break;
        case 177: permutation = 177; break;
        case 178: permutation = 201; break;
        case 179: permutation = 102; break;
        case 180: permutation = 66; break;
        case 181: permutation = 53; break;
        case 182: permutation = 158; break;
        case 183: permutation = 26; break;
        case 184: permutation = 211; break;
        case 185: permutation = 45; break;
        case 186: permutation = 225; break;
        case 187: permutation = 202; break;
        case 188: permutation = 27; break;
        case 189: permutation = 129; break;
        case 190: permutation = 178; break;
        case 191: permutation = 105; break;
        case 192: permutation = 216; break;
        case 193: permutation = 85; break;
        case 194: permutation = 10; break;
        case 195: permutation = 145; break;
        case 196: permutation = 98; break;
        case 197: permutation = 96; break;
        case 198: permutation = 73; break;
        case 199: permutation = 49; break;
        case 200: permutation = 149; break;
        case 201: permutation = 245; break;
        case 202: permutation = 185; break;
        case 203: permutation = 197; break;
        case 204: permutation = 169; break;
        case 205: permutation = 1; break;
        case 206: permutation = 30; break;
        case 207: permutation = 231; break;
        case 208: permutation = 224; break;
        case 209: permutation = 74; break;
        case 210: permutation = 33; break;
        case 211: permutation = 196; break;
        case 212: permutation = 51; break;
        case 213: permutation = 241; break;
        case 214: permutation = 87; break;
        case 215: permutation = 23; break;
        case 216: permutation = 122; break;
        case 217: permutation = 14; break;
        case 218: permutation = 54; break;
        case 219: permutation = 134; break;
        case 220: permutation = 240; break;
        case 221: permutation = 214; break;
        case 222: permutation = 252; break;
        case 223: permutation = 250; break;
        case 224: permutation = 126; break;
        case 225: permutation = 164; break;
        case 226: permutation = 217; break;
        case 227: permutation = 182; break;
        case 228: permutation = 188; break;
        case 229: permutation = 212; break;
        case 230: permutation = 146; break;
        case 231: permutation = 144; break;
        case 232: permutation = 39; break;
        case 233: permutation = 130; break;
        case 234: permutation = 131; break;
        case 235: permutation = 111; break;
        case 236: permutation = 162; break;
        case 237: permutation = 165; break;
        case 238: permutation = 17; break;
        case 239: permutation = 238; break;
        case 240: permutation = 83; break;
        case 241: permutation = 43; break;
        case 242: permutation = 195; break;
        case 243: permutation = 58; break;
        case 244: permutation = 123; break;
        case 245: permutation = 6; break;
        case 246: permutation = 143; break;
        case 247: permutation = 135; break;
        case 248: permutation = 61; break;
        case 249: permutation = 152; break;
        case 250: permutation = 187; break;
        case 251: permutation = 193; break;
        case 252: permutation = 99; break;
        case 253: permutation = 233; break;
        case 254: permutation = 71; break;
        default: permutation = 151; break;
      }
      final int mixed = seed ^ key;
      int evenKey = (mixed & 0xff) - permutation;
      if (evenKey < 0) evenKey += 256;
      int oddKey = ((mixed & 0xffff) >>> 8) - permutation;
      if (oddKey < 0) oddKey += 256;
      for (int i = 0; i < chars.length; i++) {
        if (i % 2 == 0) {
          chars[i] = (char) (chars[i] ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
        } else {
          chars[i] = (char) (chars[i] ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
        }
      }
      decodedStrings[slot] = new String(chars).intern();
    }
    return decodedStrings[slot];
  }

  private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
    throw (T) thrown;
  }

  // fills the encoded string table from two length-prefixed data blocks
  static {
    final String[] strings = new String[8];
    int count = 0;
    String data = "";
    int dataLength = "".length();
    char chunkLength = '\u0005';
    setDebug(true);
    int position = -1;
    int mask = 5;
    boolean secondBlock = false;
    while (true) {
      position++;
      final char[] chars = data.substring(position, position + chunkLength).toCharArray();
      int index = 0;
      do {
        final int salt;
        switch (index % 7) {
          case 0: salt = 9; break;
          case 1: salt = 79; break;
          case 2: salt = 57; break;
          case 3: salt = 109; break;
          case 4: salt = 38; break;
          case 5: salt = 27; break;
          default: salt = 61; break;
        }
        chars[index] = (char) (chars[index] ^ (mask ^ salt));
        index++;
      } while (index < chars.length);
      strings[count++] = new String(chars).intern();
      if ((position += chunkLength) < dataLength) {
        chunkLength = data.charAt(position);
        continue;
      }
      if (secondBlock) {
        break;
      }
      data = "";
      dataLength = "".length();
      chunkLength = 'P';
      position = -1;
      mask = 33;
      secondBlock = true;
    }
    encodedStrings = strings;
    decodedStrings = new String[8];
  }
}
