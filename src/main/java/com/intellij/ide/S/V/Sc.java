/*
 * Implements an interface that builds a descriptor from packed header fields, reads platform
 * release and build dates, and supplies a validator that sorts a subject by type and then either
 * returns a boolean or throws one of several exceptions. Most calls go through Method objects
 * obtained from f.d with a numeric id and a seed, invoked either on a target or statically. Each
 * reflective call unwraps InvocationTargetException so the callee's own exception is what escapes,
 * and each outer catch rethrows any Throwable unchecked through rethrow$. Message text comes from
 * a seven-entry string table that the static initializer fills once; the private a(int, int, int)
 * then turns entries into cached strings on demand.
 */
package com.intellij.ide.S.V;

import com.intellij.openapi.application.ex.ApplicationInfoEx;
import com.intellij.openapi.application.impl.ApplicationInfoImpl;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Calendar;
import java.util.Date;
import java.util.function.Function;

import org.jetbrains.annotations.NotNull;

/**
 * Abstract, so concrete subclasses supply whatever the interface t needs beyond the five members
 * shown here; none of these members depend on instance fields.
 */
public abstract class Sc implements com.intellij.ide.S.t {

  /**
   * Packs three of the numeric arguments into one long and forwards the other arguments to the l
   * constructor, in a different order from this method's parameters (seedb comes second and
   * groupId fourth).
   */
  @Override
  public l S(String artifactId, long seedb, String groupId, short seed, String version, int headerSize, int extendedHeaderSize, String serverInfo, String serverInfo2, String serverMagic, int contentSize) {
    // The packed value puts the low 16 bits of seed in bits 48 to 63, the 32 bits of
    // extendedHeaderSize in bits 16 to 47 (shift left 32 to drop the sign extension, then unsigned
    // shift right 16), and the low 16 bits of contentSize in bits 0 to 15, then XORs it with a
    // constant; for example seed 1, extendedHeaderSize 2 and contentSize 3 give 0x0001000000020003
    // before the XOR, and headerSize is passed on unpacked.
    return new l(artifactId, seedb, ((long) seed << 48 | (long) extendedHeaderSize << 32 >>> 16 | (long) contentSize << 48 >>> 48) ^ 0x37defc1898c5L, groupId, version, headerSize, serverInfo, serverInfo2, serverMagic);
  }

  /**
   * Maps an int to a value in steps of 100 above two million, so 5 gives 2000500 and 0 gives
   * 2000000; int arithmetic wraps silently for very large or very negative inputs.
   */
  public static int S(int random) {
    return 2000000 + random * 100;
  }

  // Methods called below are resolved reflectively from encoded ids.
  @Override
  @NotNull
  public Date S(long seed) {
      // The outer try turns every Throwable, checked or not, into an unchecked throw, so callers
      // see the original exception type without the method declaring it.
      try {
          // IllegalStateException is caught separately only to pass through a(e), which hands back
          // the same object, so it leaves this method unchanged.
          try {
              Object[] infoArgs = com.jetbrains.codeWithMe.model.f.d();
              // The first lookup is invoked with a null target, so the Method it returns must be
              // static; its result is cast to ApplicationInfoEx, and a ClassCastException here
              // goes out through the outer catch.
              Method infoMethod = com.jetbrains.codeWithMe.model.f.d(6829381216932441602L, seed);
              ApplicationInfoEx ex;
              try {
                  ex = (ApplicationInfoEx) infoMethod.invoke(null, infoArgs);
              } catch (InvocationTargetException e) {
                  // Rethrowing the target exception keeps callers from seeing the reflective
                  // wrapper; the same pattern follows every invoke in this file.
                  throw e.getTargetException();
              }
              // getMajorReleaseBuildDate is called directly on the platform interface, and only
              // the Calendar-to-Date step is made through reflection.
              Calendar calendar = ex.getMajorReleaseBuildDate();
              Object[] dateArgs = com.jetbrains.codeWithMe.model.f.d();
              // The second Method is invoked with the Calendar as its receiver, so it must be an
              // instance method that Calendar has or inherits; its result is cast to Date.
              Method dateMethod = com.jetbrains.codeWithMe.model.f.d(6805623064146574031L, seed);
              Date date;
              try {
                  date = (Date) dateMethod.invoke(calendar, dateArgs);
              } catch (InvocationTargetException e) {
                  throw e.getTargetException();
              }
              // The extra call runs only when seed is positive and no date came back; with a zero
              // or negative seed a null date is returned as is, even though the method is
              // annotated NotNull.
              if (seed > 0L && date == null) {
                  Object[] failArgs = com.jetbrains.codeWithMe.model.f.a(0);
                  Method failMethod = com.jetbrains.codeWithMe.model.f.d(6829486748677202570L, seed);
                  try {
                      // The return value is ignored, so if this static call returns normally the
                      // method still returns the null date.
                      failMethod.invoke(null, failArgs);
                  } catch (InvocationTargetException e) {
                      throw e.getTargetException();
                  }
              }
              return date;
          } catch (IllegalStateException e) {
              throw a(e);
          }
      } catch (Throwable thrown) {
          throw rethrow$(thrown);
      }
  }

  /**
   * Returns the platform's shadow ApplicationInfoImpl instance directly, with no reflection, typed
   * as the ApplicationInfoEx interface.
   */
  protected static ApplicationInfoEx S_3() {
    return ApplicationInfoImpl.getShadowInstance();
  }

  private static void S_7(int ERROR) {
    // Only the low 32 bits of this seed reach a(int, int, int), as its third argument, via the int
    // cast on each call.
    long seed = 23480861492261L;
    // The three table lookups differ by one in their first argument, so under the same seed they
    // select three distinct keys: a format string and two values formatted into it.
    String message = String.format(a(275247000 + (char) -17845, 275247000 + (char) -8577, (int) seed),
            a(275247000 + (char) -17846, -275247000 + -(char) -8820, (int) seed),
            a(275247000 + (char) -17847, -275247000 + -(char) -27636, (int) seed));
    // Always ends by throwing IllegalStateException; there is no normal return path, and the int
    // parameter does not affect the message.
    throw new IllegalStateException(message);
  }

  @Override
  public Date q(long seed) {
      try {
          Object[] infoArgs = com.jetbrains.codeWithMe.model.f.d();
          Method infoMethod = com.jetbrains.codeWithMe.model.f.d(4577535135225139010L, seed);
          ApplicationInfoEx info;
          try {
              info = (ApplicationInfoEx) infoMethod.invoke(null, infoArgs);
          } catch (InvocationTargetException e) {
              throw e.getTargetException();
          }
          // getBuildTime yields a Calendar, and toInstant drops its time zone, so only the
          // absolute moment reaches the second call; a null Calendar would throw
          // NullPointerException, which leaves through the outer catch.
          Object[] dateArgs = com.jetbrains.codeWithMe.model.f.a(info.getBuildTime().toInstant());
          Method dateMethod = com.jetbrains.codeWithMe.model.f.d(4577673735408149759L, seed);
          try {
              return (Date) dateMethod.invoke(null, dateArgs);
          } catch (InvocationTargetException e) {
              throw e.getTargetException();
          }
      } catch (Throwable thrown) {
          throw rethrow$(thrown);
      }
  }

  @Override
  public com.intellij.ide.S.n S() {
      // Possible normal results are the type test when the control flags are set, false for a null
      // subject, and true when the final validity call reports false; every other path ends in a
      // throw of Sk, Sq, Ss or SN, or in an exception from the reflective calls.
      return subject -> {
          try {
              long checkId = 115288339161441L;
              // Every key below is checkId XORed with its own constant, so changing checkId
              // changes all of them together along with the seed passed to each f.d lookup.
              long keyMessage = checkId ^ 0x53a1b4c1124eL;
              long keyState = checkId ^ 0x675afe4860fdL;
              long keyContext = checkId ^ 0x3ca338a76eebL;
              long keyCode = checkId ^ 0x3b5395751083L;
              long keyMatch = checkId ^ 0x1acb768a2b93L;
              long keyDerivedState = checkId ^ 0x206da346513fL;
              long keyIdPack = checkId ^ 0x66b2176e9986L;
              // The three ints split one 64-bit value: the top 16 bits, the middle 32 bits (bits
              // 16 to 47), and the low 16 bits; for example 0x0001000000020003 splits into 1, 2
              // and 3.
              int keyFlag = (int) (keyIdPack >>> 48);
              int keyCheck = (int) (keyIdPack << 16 >>> 32);
              int keyFlagB = (int) (keyIdPack << 48 >>> 48);
              long keyDescriptorPack = checkId ^ 0x613ab61a987L;
              // The same three-way split as above, applied to the second packed value; its parts
              // are used only in the registration check on l subjects.
              int keyFlagC = (int) (keyDescriptorPack >>> 48);
              int keyFlagD = (int) (keyDescriptorPack << 16 >>> 32);
              int keyFlagE = (int) (keyDescriptorPack << 48 >>> 48);
              long keyWrapper = checkId ^ 0x283dd7f3e15bL;
              long keyCheckId = checkId ^ 0x6676caab9e22L;
              long keyLookup = checkId ^ 0x689d59a6c8a4L;
              long keyDate = checkId ^ 0x16a58e15d414L;
              long keyResult = checkId ^ 0x18b4ece906a6L;
              // The array is checked only against null, so an empty array also selects the short
              // path.
              int[] controlFlags = P.q();
              // With the flags set only the subject's type is reported.
              if (controlFlags != null) {
                  return subject instanceof com.intellij.S.q.q;
              }
              // A null subject is rejected before any instanceof test or reflective call, so none
              // of the later invocations ever get a null receiver.
              if (subject == null) {
                  return false;
              }
              // Subjects of this type always end in Sk with a table message; the message is
              // produced by a static reflective call given keyMessage, a decoded string and an
              // empty argument array.
              if (subject instanceof com.intellij.S.q.q) {
                  Object[] messageArgs = com.jetbrains.codeWithMe.model.f.a(keyMessage,
                          a(-1467984000 - -13603, 1467984000 - 22994, (int) checkId), new Object[0]);
                  Method messageMethod = com.jetbrains.codeWithMe.model.f.d(-6916112716252410374L, checkId);
                  String message;
                  try {
                      message = (String) messageMethod.invoke(null, messageArgs);
                  } catch (InvocationTargetException e) {
                      throw e.getTargetException();
                  }
                  throw new Sk(message);
              }
              // The _E path runs up to four checks in turn; if none of them throws, control falls
              // through to the l test and then to the final validity check below.
              if (subject instanceof _E) {
                  _E entry = (_E) subject;
                  Object[] stateArgs = com.jetbrains.codeWithMe.model.f.a(keyState);
                  Method stateMethod = com.jetbrains.codeWithMe.model.f.d(-6909883134728114570L, checkId);
                  SF state;
                  try {
                      // The state object is fetched from the entry itself and reused for the name
                      // match, the data lookup and the marker match that follow.
                      state = (SF) stateMethod.invoke(entry, stateArgs);
                  } catch (InvocationTargetException e) {
                      throw e.getTargetException();
                  }
                  Object[] contextArgs = com.jetbrains.codeWithMe.model.f.a(keyContext);
                  Method contextMethod = com.jetbrains.codeWithMe.model.f.d(-6911852623299331416L, checkId);
                  Object context;
                  try {
                      // The context comes from a method invoked on this instance, so a subclass
                      // decides which object supplies the code string.
                      context = contextMethod.invoke(this, contextArgs);
                  } catch (InvocationTargetException e) {
                      throw e.getTargetException();
                  }
                  Object[] codeArgs = com.jetbrains.codeWithMe.model.f.a(keyCode);
                  Method codeMethod = com.jetbrains.codeWithMe.model.f.d(-6911348826906260624L, checkId);
                  String code;
                  try {
                      code = (String) codeMethod.invoke(context, codeArgs);
                  } catch (InvocationTargetException e) {
                      throw e.getTargetException();
                  }
                  Object[] nameArgs = com.jetbrains.codeWithMe.model.f.a(new Sb(code), keyMatch);
                  Method nameMethod = com.jetbrains.codeWithMe.model.f.d(-6909666415628211930L, checkId);
                  Object nameResult;
                  try {
                      // Only Boolean.TRUE counts as a match; a FALSE or a null result both lead to
                      // the Sq throw below.
                      nameResult = nameMethod.invoke(state, nameArgs);
                  } catch (InvocationTargetException e) {
                      throw e.getTargetException();
                  }
                  if (!Boolean.TRUE.equals(nameResult)) {
                      Object[] messageArgs = com.jetbrains.codeWithMe.model.f.a(keyMessage,
                              a(-1467984000 - -13602, 1467984000 - (char) -25304, (int) checkId),
                              new Object[0]);
                      Method messageMethod = com.jetbrains.codeWithMe.model.f.d(-6916112716252410374L, checkId);
                      String message;
                      try {
                          message = (String) messageMethod.invoke(null, messageArgs);
                      } catch (InvocationTargetException e) {
                          throw e.getTargetException();
                      }
                      throw new Sq(message);
                  }

                  // The function is built by a static call whose arguments include a null, an
                  // empty Class array and the value of a static field read through
                  // Field.get(null).
                  Object[] functionArgs = com.jetbrains.codeWithMe.model.f.a(null, new Class[]{},
                          com.jetbrains.codeWithMe.model.f.c(-6763234788948881020L, checkId).get(null));
                  Method functionMethod = com.jetbrains.codeWithMe.model.f.d(-6650338816073917658L, checkId);
                  Object functionResult;
                  try {
                      functionResult = functionMethod.invoke(null, functionArgs);
                  } catch (InvocationTargetException e) {
                      throw e.getTargetException();
                  }
                  // The unchecked cast to the raw Function type is why apply is itself invoked
                  // reflectively on the next steps, with the data fetched from state as its single
                  // argument.
                  Function function = (Function) functionResult;
                  Object[] dataArgs = com.jetbrains.codeWithMe.model.f.a(new g(), keyMatch);
                  Method dataMethod = com.jetbrains.codeWithMe.model.f.d(-6909666415628211930L, checkId);
                  Object data;
                  try {
                      data = dataMethod.invoke(state, dataArgs);
                  } catch (InvocationTargetException e) {
                      throw e.getTargetException();
                  }
                  Object[] applyArgs = com.jetbrains.codeWithMe.model.f.a(data);
                  Method applyMethod = com.jetbrains.codeWithMe.model.f.d(-6858201893770711973L, checkId);
                  Object applied;
                  try {
                      applied = applyMethod.invoke(function, applyArgs);
                  } catch (InvocationTargetException e) {
                      throw e.getTargetException();
                  }
                  // The applied result is wrapped in a fresh SF under a key derived from checkId,
                  // so the equality test runs against derived data rather than the original state.
                  SF derivedState = new SF(keyDerivedState, applied);
                  Object[] equalityArgs = com.jetbrains.codeWithMe.model.f.a(new Sd(), keyMatch);
                  Method equalityMethod = com.jetbrains.codeWithMe.model.f.d(-6909666415628211930L, checkId);
                  Object equalityResult;
                  try {
                      equalityResult = equalityMethod.invoke(derivedState, equalityArgs);
                  } catch (InvocationTargetException e) {
                      throw e.getTargetException();
                  }
                  // The failure here is the opposite of the name check: a TRUE match throws Sq,
                  // and anything else lets processing go on.
                  if (Boolean.TRUE.equals(equalityResult)) {
                      Object[] messageArgs = com.jetbrains.codeWithMe.model.f.a(keyMessage,
                              a(-1467984000 - -13601, -1467984000 - -(char) -28904, (int) checkId),
                              new Object[0]);
                      Method messageMethod = com.jetbrains.codeWithMe.model.f.d(-6916112716252410374L, checkId);
                      String message;
                      try {
                          message = (String) messageMethod.invoke(null, messageArgs);
                      } catch (InvocationTargetException e) {
                          throw e.getTargetException();
                      }
                      throw new Sq(message);
                  }

                  Object[] markerArgs = com.jetbrains.codeWithMe.model.f.a(new Sp(), keyMatch);
                  Method markerMethod = com.jetbrains.codeWithMe.model.f.d(-6909666415628211930L, checkId);
                  Object markerResult;
                  try {
                      markerResult = markerMethod.invoke(state, markerArgs);
                  } catch (InvocationTargetException e) {
                      throw e.getTargetException();
                  }
                  // Ss is thrown only when both the marker matches and the validity call returns
                  // true; otherwise this path continues.
                  if (Boolean.TRUE.equals(markerResult)) {
                      Object[] validArgs = com.jetbrains.codeWithMe.model.f.a((short) keyFlag, keyCheck, keyFlagB);
                      Method validMethod = com.jetbrains.codeWithMe.model.f.d(-6910132710584988201L, checkId);
                      boolean valid;
                      try {
                          // The result is unboxed from Boolean, so a null return throws
                          // NullPointerException, which the outer catch rethrows.
                          valid = (Boolean) validMethod.invoke(subject, validArgs);
                      } catch (InvocationTargetException e) {
                          throw e.getTargetException();
                      }
                      if (valid) {
                          throw new Ss();
                      }
                  }
              }
              // Checked after the _E path without an else, so a subject of both types goes through
              // both sets of checks.
              if (subject instanceof l) {
                  l descriptor = (l) subject;
                  Object[] registeredArgs = com.jetbrains.codeWithMe.model.f.a((short) keyFlagC, keyFlagD, keyFlagE);
                  Method registeredMethod = com.jetbrains.codeWithMe.model.f.d(-6848452198430901593L, checkId);
                  boolean registered;
                  try {
                      registered = (Boolean) registeredMethod.invoke(descriptor, registeredArgs);
                  } catch (InvocationTargetException e) {
                      throw e.getTargetException();
                  }
                  // An unregistered descriptor skips the signature checks entirely and goes
                  // straight to the final validity check.
                  if (registered) {
                      Object[] wrapperArgs = com.jetbrains.codeWithMe.model.f.a(keyWrapper);
                      Method wrapperMethod = com.jetbrains.codeWithMe.model.f.d(-6876388347577907694L, checkId);
                      String wrapped;
                      try {
                          wrapped = (String) wrapperMethod.invoke(descriptor, wrapperArgs);
                      } catch (InvocationTargetException e) {
                          throw e.getTargetException();
                      }
                      SY holder = new SY(wrapped);
                      Object[] stampArgs = com.jetbrains.codeWithMe.model.f.a(keyCheckId);
                      Method stampMethod = com.jetbrains.codeWithMe.model.f.d(-6722200759770274779L, checkId);
                      String stamp;
                      try {
                          stamp = (String) stampMethod.invoke(holder, stampArgs);
                      } catch (InvocationTargetException e) {
                          throw e.getTargetException();
                      }
                      // A null stamp counts as unsigned without computing the expected value; a
                      // non-null stamp must equal the string computed from the context's code.
                      boolean signed = stamp != null;
                      if (signed) {
                          Object[] contextArgs = com.jetbrains.codeWithMe.model.f.a(keyContext);
                          Method contextMethod = com.jetbrains.codeWithMe.model.f.d(-6911852623299331416L, checkId);
                          Object context;
                          try {
                              context = contextMethod.invoke(this, contextArgs);
                          } catch (InvocationTargetException e) {
                              throw e.getTargetException();
                          }
                          Object[] codeArgs = com.jetbrains.codeWithMe.model.f.a(keyCode);
                          Method codeMethod = com.jetbrains.codeWithMe.model.f.d(-6911348826906260624L, checkId);
                          Object code;
                          try {
                              code = codeMethod.invoke(context, codeArgs);
                          } catch (InvocationTargetException e) {
                              throw e.getTargetException();
                          }
                          Object[] expectedArgs = com.jetbrains.codeWithMe.model.f.a(code, keyLookup);
                          Method expectedMethod = com.jetbrains.codeWithMe.model.f.d(-6669549750004773584L, checkId);
                          String expected;
                          try {
                              expected = (String) expectedMethod.invoke(null, expectedArgs);
                          } catch (InvocationTargetException e) {
                              throw e.getTargetException();
                          }
                          // String.equals returns false for a null expected value, so a null
                          // result from the lookup also leads to the Sq throw below.
                          signed = stamp.equals(expected);
                      }
                      if (!signed) {
                          Object[] messageArgs = com.jetbrains.codeWithMe.model.f.a(keyMessage,
                                  a(-1467984000 - -13600, -1467984000 - -(char) -25936, (int) checkId), new Object[0]);
                          Method messageMethod = com.jetbrains.codeWithMe.model.f.d(-6916112716252410374L, checkId);
                          String message;
                          try {
                              message = (String) messageMethod.invoke(null, messageArgs);
                          } catch (InvocationTargetException e) {
                              throw e.getTargetException();
                          }
                          throw new Sq(message);
                      }
                  }
              }
              // Uses the same three unpacked ints as the marker branch of the _E path, invoked on
              // the subject itself, so every non-null subject that reaches here needs that method.
              Object[] validArgs = com.jetbrains.codeWithMe.model.f.a((short) keyFlag, keyCheck, keyFlagB);
              Method validMethod = com.jetbrains.codeWithMe.model.f.d(-6910132710584988201L, checkId);
              boolean valid;
              try {
                  valid = (Boolean) validMethod.invoke(subject, validArgs);
              } catch (InvocationTargetException e) {
                  throw e.getTargetException();
              }
              // The only path that returns true; a subject whose validity call reports false is
              // accepted without reading a date.
              if (!valid) {
                  return true;
              }
              // A valid subject of type C ends in Ss; any other valid subject reaches the date
              // lookup and ends in SN.
              if (subject instanceof C) {
                  throw new Ss();
              }
              Object[] dateArgs = com.jetbrains.codeWithMe.model.f.a(keyDate);
              Method dateMethod = com.jetbrains.codeWithMe.model.f.d(-6670840675249390774L, checkId);
              Date date;
              try {
                  date = (Date) dateMethod.invoke(subject, dateArgs);
              } catch (InvocationTargetException e) {
                  throw e.getTargetException();
              }
              // The SN carries the subject's date along with a key derived from checkId, and is
              // thrown rather than returned.
              throw new SN(date, keyResult);
          } catch (Throwable thrown) {
              // rethrow$ throws the same object it receives, so Sk, Sq, Ss and SN leave the lambda
              // with their own types, as do any unchecked exceptions from reflection.
              throw rethrow$(thrown);
          }
      };
  }

  // Decodes an entry of the string table and caches the result.
  private static String a(int length, int seedA, int seedB) {
      // The table key is the low 16 bits of length XOR seedB XOR a constant, and only keys 0 to 6
      // index the seven-entry arrays; any other value throws ArrayIndexOutOfBoundsException.
      int key = (length ^ seedB ^ 0x2dc2) & 0xffff, index = 0;
      // The cache is checked first, so each entry is turned into text once and later calls with
      // the same key return the cached string, whatever seedA is then.
      if (b[key] == null) {
          char[] charArray = a[key].toCharArray();
          int loopIndex = 0;
          // Only the low byte of the first stored char chooses a starting offset from the switch;
          // the default covers the one remaining byte value.
          switch (charArray[0] & 0xFF) {
              case 0:
                  loopIndex = 117;
                  break;
              case 1:
                  loopIndex = 226;
                  break;
              case 2:
                  loopIndex = 221;
                  break;
              case 3:
                  loopIndex = 181;
                  break;
              case 4:
                  loopIndex = 219;
                  break;
              case 5:
                  loopIndex = 14;
                  break;
              case 6:
                  loopIndex = 138;
                  break;
              case 7:
                  loopIndex = 230;
                  break;
              case 8:
                  loopIndex = 89;
                  break;
              case 9:
                  loopIndex = 26;
                  break;
              case 10:
                  loopIndex = 20;
                  break;
              case 11:
                  loopIndex = 41;
                  break;
              case 12:
                  loopIndex = 154;
                  break;
              case 13:
                  loopIndex = 201;
                  break;
              case 14:
                  loopIndex = 203;
                  break;
              case 15:
                  loopIndex = 112;
                  break;
              case 16:
                  loopIndex = 131;
                  break;
              case 17:
                  loopIndex = 255;
                  break;
              case 18:
                  loopIndex = 164;
                  break;
              case 19:
                  loopIndex = 137;
                  break;
              case 20:
                  loopIndex = 46;
                  break;
              case 21:
                  loopIndex = 108;
                  break;
              case 22:
                  loopIndex = 45;
                  break;
              case 23:
                  loopIndex = 9;
                  break;
              case 24:
                  loopIndex = 70;
                  break;
              case 25:
                  loopIndex = 243;
                  break;
              case 26:
                  loopIndex = 6;
                  break;
              case 27:
                  loopIndex = 252;
                  break;
              case 28:
                  loopIndex = 2;
                  break;
              case 29:
                  loopIndex = 233;
                  break;
              case 30:
                  loopIndex = 22;
                  break;
              case 31:
                  loopIndex = 238;
                  break;
              case 32:
                  loopIndex = 223;
                  break;
              case 33:
                  loopIndex = 124;
                  break;
              case 34:
                  loopIndex = 88;
                  break;
              case 35:
                  loopIndex = 118;
                  break;
              case 36:
                  loopIndex = 235;
                  break;
              case 37:
                  loopIndex = 239;
                  break;
              case 38:
                  loopIndex = 240;
                  break;
              case 39:
                  loopIndex = 28;
                  break;
              case 40:
                  loopIndex = 197;
                  break;
              case 41:
                  loopIndex = 198;
                  break;
              case 42:
                  loopIndex = 119;
                  break;
              case 43:
                  loopIndex = 127;
                  break;
              case 44:
                  loopIndex = 87;
                  break;
              case 45:
                  loopIndex = 49;
                  break;
              case 46:
                  loopIndex = 246;
                  break;
              case 47:
                  loopIndex = 92;
                  break;
              case 48:
                  loopIndex = 50;
                  break;
              case 49:
                  loopIndex = 86;
                  break;
              case 50:
                  loopIndex = 123;
                  break;
              case 51:
                  loopIndex = 102;
                  break;
              case 52:
                  loopIndex = 177;
                  break;
              case 53:
                  loopIndex = 161;
                  break;
              case 54:
                  loopIndex = 18;
                  break;
              case 55:
                  loopIndex = 199;
                  break;
              case 56:
                  loopIndex = 172;
                  break;
              case 57:
                  loopIndex = 213;
                  break;
              case 58:
                  loopIndex = 85;
                  break;
              case 59:
                  loopIndex = 155;
                  break;
              case 60:
                  loopIndex = 220;
                  break;
              case 61:
                  loopIndex = 91;
                  break;
              case 62:
                  loopIndex = 106;
                  break;
              case 63:
                  loopIndex = 194;
                  break;
              case 64:
                  loopIndex = 83;
                  break;
              case 65:
                  loopIndex = 12;
                  break;
              case 66:
                  loopIndex = 242;
                  break;
              case 67:
                  loopIndex = 129;
                  break;
              case 68:
                  loopIndex = 132;
                  break;
              case 69:
                  loopIndex = 81;
                  break;
              case 70:
                  loopIndex = 193;
                  break;
              case 71:
                  loopIndex = 115;
                  break;
              case 72:
                  loopIndex = 30;
                  break;
              case 73:
                  loopIndex = 147;
                  break;
              case 74:
                  loopIndex = 160;
                  break;
              case 75:
                  loopIndex = 56;
                  break;
              case 76:
                  loopIndex = 60;
                  break;
              case 77:
                  loopIndex = 186;
                  break;
              case 78:
                  loopIndex = 176;
                  break;
              case 79:
                  loopIndex = 139;
                  break;
              case 80:
                  loopIndex = 62;
                  break;
              case 81:
                  loopIndex = 215;
                  break;
              case 82:
                  loopIndex = 143;
                  break;
              case 83:
                  loopIndex = 217;
                  break;
              case 84:
                  loopIndex = 232;
                  break;
              case 85:
                  loopIndex = 209;
                  break;
              case 86:
                  loopIndex = 234;
                  break;
              case 87:
                  loopIndex = 229;
                  break;
              case 88:
                  loopIndex = 107;
                  break;
              case 89:
                  loopIndex = 33;
                  break;
              case 90:
                  loopIndex = 31;
                  break;
              case 91:
                  loopIndex = 90;
                  break;
              case 92:
                  loopIndex = 163;
                  break;
              case 93:
                  loopIndex = 116;
                  break;
              case 94:
                  loopIndex = 248;
                  break;
              case 95:
                  loopIndex = 114;
                  break;
              case 96:
                  loopIndex = 10;
                  break;
              case 97:
                  loopIndex = 254;
                  break;
              case 98:
                  loopIndex = 55;
                  break;
              case 99:
                  loopIndex = 182;
                  break;
              case 100:
                  loopIndex = 128;
                  break;
              case 101:
                  loopIndex = 109;
                  break;
              case 102:
                  loopIndex = 202;
                  break;
              case 103:
                  loopIndex = 158;
                  break;
              case 104:
                  loopIndex = 134;
                  break;
              case 105:
                  loopIndex = 167;
                  break;
              case 106:
                  loopIndex = 4;
                  break;
              case 107:
                  loopIndex = 43;
                  break;
              case 108:
                  loopIndex = 211;
                  break;
              case 109:
                  loopIndex = 208;
                  break;
              case 110:
                  loopIndex = 27;
                  break;
              case 111:
                  loopIndex = 82;
                  break;
              case 112:
                  loopIndex = 170;
                  break;
              case 113:
                  loopIndex = 178;
                  break;
              case 114:
                  loopIndex = 37;
                  break;
              case 115:
                  loopIndex = 84;
                  break;
              case 116:
                  loopIndex = 8;
                  break;
              case 117:
                  loopIndex = 241;
                  break;
              case 118:
                  loopIndex = 7;
                  break;
              case 119:
                  loopIndex = 169;
                  break;
              case 120:
                  loopIndex = 48;
                  break;
              case 121:
                  loopIndex = 15;
                  break;
              case 122:
                  loopIndex = 191;
                  break;
              case 123:
                  loopIndex = 185;
                  break;
              case 124:
                  loopIndex = 38;
                  break;
              case 125:
                  loopIndex = 174;
                  break;
              case 126:
                  loopIndex = 42;
                  break;
              case 127:
                  loopIndex = 53;
                  break;
              case 128:
                  loopIndex = 216;
                  break;
              case 129:
                  loopIndex = 179;
                  break;
              case 130:
                  loopIndex = 212;
                  break;
              case 131:
                  loopIndex = 111;
                  break;
              case 132:
                  loopIndex = 77;
                  break;
              case 133:
                  loopIndex = 95;
                  break;
              case 134:
                  loopIndex = 136;
                  break;
              case 135:
                  loopIndex = 98;
                  break;
              case 136:
                  loopIndex = 40;
                  break;
              case 137:
                  loopIndex = 153;
                  break;
              case 138:
                  loopIndex = 47;
                  break;
              case 139:
                  loopIndex = 63;
                  break;
              case 140:
                  loopIndex = 224;
                  break;
              case 141:
                  loopIndex = 105;
                  break;
              case 142:
                  loopIndex = 189;
                  break;
              case 143:
                  loopIndex = 67;
                  break;
              case 144:
                  loopIndex = 76;
                  break;
              case 145:
                  loopIndex = 121;
                  break;
              case 146:
                  loopIndex = 168;
                  break;
              case 147:
                  loopIndex = 206;
                  break;
              case 148:
                  loopIndex = 94;
                  break;
              case 149:
                  loopIndex = 19;
                  break;
              case 150:
                  loopIndex = 79;
                  break;
              case 151:
                  loopIndex = 101;
                  break;
              case 152:
                  loopIndex = 104;
                  break;
              case 153:
                  loopIndex = 58;
                  break;
              case 154:
                  loopIndex = 247;
                  break;
              case 155:
                  loopIndex = 141;
                  break;
              case 156:
                  loopIndex = 71;
                  break;
              case 157:
                  loopIndex = 227;
                  break;
              case 158:
                  loopIndex = 11;
                  break;
              case 159:
                  loopIndex = 99;
                  break;
              case 160:
                  loopIndex = 192;
                  break;
              case 161:
                  loopIndex = 156;
                  break;
              case 162:
                  loopIndex = 65;
                  break;
              case 163:
                  loopIndex = 32;
                  break;
              case 164:
                  loopIndex = 73;
                  break;
              case 165:
                  loopIndex = 204;
                  break;
              case 166:
                  loopIndex = 113;
                  break;
              case 167:
                  loopIndex = 188;
                  break;
              case 168:
                  loopIndex = 59;
                  break;
              case 169:
                  loopIndex = 35;
                  break;
              case 170:
                  loopIndex = 54;
                  break;
              case 171:
                  loopIndex = 72;
                  break;
              case 172:
                  loopIndex = 93;
                  break;
              case 173:
                  loopIndex = 17;
                  break;
              case 174:
                  loopIndex = 44;
                  break;
              case 175:
                  loopIndex = 159;
                  break;
              case 176:
                  loopIndex = 125;
                  break;
              case 177:
                  loopIndex = 166;
                  break;
              case 178:
                  loopIndex = 251;
                  break;
              case 179:
                  loopIndex = 190;
                  break;
              case 180:
                  loopIndex = 151;
                  break;
              case 181:
                  loopIndex = 253;
                  break;
              case 182:
                  loopIndex = 57;
                  break;
              case 183:
                  loopIndex = 149;
                  break;
              case 184:
                  loopIndex = 52;
                  break;
              case 185:
                  loopIndex = 157;
                  break;
              case 186:
                  loopIndex = 100;
                  break;
              case 187:
                  loopIndex = 23;
                  break;
              case 188:
                  loopIndex = 25;
                  break;
              case 189:
                  loopIndex = 66;
                  break;
              case 190:
                  loopIndex = 61;
                  break;
              case 191:
                  loopIndex = 200;
                  break;
              case 192:
                  loopIndex = 68;
                  break;
              case 193:
                  loopIndex = 5;
                  break;
              case 194:
                  loopIndex = 171;
                  break;
              case 195:
                  loopIndex = 195;
                  break;
              case 196:
                  loopIndex = 228;
                  break;
              case 197:
                  loopIndex = 245;
                  break;
              case 198:
                  loopIndex = 214;
                  break;
              case 199:
                  loopIndex = 173;
                  break;
              case 200:
                  loopIndex = 236;
                  break;
              case 201:
                  loopIndex = 97;
                  break;
              case 202:
                  loopIndex = 29;
                  break;
              case 203:
                  loopIndex = 187;
                  break;
              case 204:
                  loopIndex = 3;
                  break;
              case 205:
                  loopIndex = 144;
                  break;
              case 206:
                  loopIndex = 36;
                  break;
              case 207:
                  loopIndex = 130;
                  break;
              case 208:
                  loopIndex = 175;
                  break;
              case 209:
                  loopIndex = 237;
                  break;
              case 210:
                  loopIndex = 24;
                  break;
              case 211:
                  loopIndex = 162;
                  break;
              case 212:
                  loopIndex = 133;
                  break;
              case 213:
                  loopIndex = 180;
                  break;
              case 214:
                  loopIndex = 150;
                  break;
              case 215:
                  loopIndex = 222;
                  break;
              case 216:
                  loopIndex = 120;
                  break;
              case 217:
                  loopIndex = 80;
                  break;
              case 218:
                  loopIndex = 249;
                  break;
              case 219:
                  loopIndex = 165;
                  break;
              case 220:
                  loopIndex = 126;
                  break;
              case 221:
                  loopIndex = 122;
                  break;
              case 222:
                  loopIndex = 78;
                  break;
              case 223:
                  loopIndex = 196;
                  break;
              case 224:
                  loopIndex = 218;
                  break;
              case 225:
                  loopIndex = 21;
                  break;
              case 226:
                  loopIndex = 64;
                  break;
              case 227:
                  loopIndex = 244;
                  break;
              case 228:
                  loopIndex = 148;
                  break;
              case 229:
                  loopIndex = 146;
                  break;
              case 230:
                  loopIndex = 205;
                  break;
              case 231:
                  loopIndex = 152;
                  break;
              case 232:
                  loopIndex = 145;
                  break;
              case 233:
                  loopIndex = 1;
                  break;
              case 234:
                  loopIndex = 74;
                  break;
              case 235:
                  loopIndex = 103;
                  break;
              case 236:
                  loopIndex = 225;
                  break;
              case 237:
                  loopIndex = 231;
                  break;
              case 238:
                  loopIndex = 250;
                  break;
              case 239:
                  loopIndex = 184;
                  break;
              case 240:
                  loopIndex = 135;
                  break;
              case 241:
                  loopIndex = 39;
                  break;
              case 242:
                  loopIndex = 0;
                  break;
              case 243:
                  loopIndex = 207;
                  break;
              case 244:
                  loopIndex = 69;
                  break;
              case 245:
                  loopIndex = 96;
                  break;
              case 246:
                  loopIndex = 142;
                  break;
              case 247:
                  loopIndex = 110;
                  break;
              case 248:
                  loopIndex = 210;
                  break;
              case 249:
                  loopIndex = 16;
                  break;
              case 250:
                  loopIndex = 183;
                  break;
              case 251:
                  loopIndex = 34;
                  break;
              case 252:
                  loopIndex = 75;
                  break;
              case 253:
                  loopIndex = 140;
                  break;
              case 254:
                  loopIndex = 51;
                  break;
              default:
                  loopIndex = 13;
          }
          int offset = loopIndex;
          // seedA is overwritten with seedA XOR seedB, and its low byte minus the offset, taken
          // modulo 256, is the starting key for even positions; for example a low byte of 5 and an
          // offset of 16 give 5 - 16 = -11, corrected to 245.
          loopIndex = (seedA ^= seedB) & 0x00FF;
          if ((loopIndex -= offset) < 0) loopIndex += 256;
          // The odd-position key comes the same way from bits 8 to 15 of the combined seed, so the
          // two byte streams start from different values.
          int mult3 = ((seedA & 0x0000FFFF) >>> 8) - offset;
          if (mult3 < 0) mult3 += 256;
          for (; index < charArray.length; index++) {
              // Even and odd indexes use separate rolling keys, so a change at one position alters
              // later chars of the same parity only.
              switch (index % 2) {
                  case 0:
                      charArray[index] ^= loopIndex;
                      // After the XOR the char holds its new value, and the key becomes that key
                      // rotated right by 3 within 8 bits, XORed with the new char; for example key
                      // 0x10 and new char 0x41 give 0x02 | 0x200 = 0x202, XOR 0x41 = 0x243, masked
                      // to 0x43.
                      loopIndex = ((loopIndex >>> 3 | loopIndex << (8 - 3)) ^ charArray[index]) & 0xFF;
                      break;
                  default :
                      charArray[index] ^= mult3;
                      mult3 = ((mult3 >>> 3 | mult3 << (8 - 3)) ^ charArray[index]) & 0xFF;
              }
          }
          // The result is interned before it is cached, so equal strings from any key share one
          // instance.
          b[key] = new String(charArray).intern();
      }
      return b[key];
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T { throw (T) thrown; }

  private static Exception a(Exception e) { return e; }

  // Decrypts the string table read by a(int, int, int); the decoded cache starts empty.
  static {
      // Sized for seven entries, the same as both arrays read by a(int, int, int); count grows by
      // one per chunk and must stay within that size.
      String[] table = new String[7];
      int count = 0;
      String data = "";
      int dataLength = "".length();
      // The first chunk's length is set here; every later chunk's length is read from the char
      // just before it, and pos starting at -1 lets ++pos land on the first char.
      char chunkLength = '\u001f';
      int pos = -1;
      int key = 125;
      boolean lastPart = false;
      while (true) {
          // ++pos steps past the length char of the previous chunk (or from -1 to 0 at the start),
          // so each substring holds only payload chars.
          String chunk = data.substring(++pos, pos + chunkLength);
          char[] chars = chunk.toCharArray();
          int index = 0;
          // A do-while runs at least once, so it expects a chunk of one or more chars.
          do {
              int mask;
              // The mask cycles over seven values by position within the chunk and is XORed with
              // the part's key; for example key 125 with mask 29 XORs the char with 96.
              switch (index % 7) {
                  case 0:
                      mask = 29;
                      break;
                  case 1:
                      mask = 50;
                      break;
                  case 2:
                      mask = 42;
                      break;
                  case 3:
                      mask = 91;
                      break;
                  case 4:
                      mask = 93;
                      break;
                  case 5:
                      mask = 80;
                      break;
                  default:
                      mask = 19;
                      break;
              }
              chars[index] = (char) (chars[index] ^ (key ^ mask));
          } while (++index < chars.length);
          table[count++] = new String(chars).intern();
          // After the chunk, pos points at the next length char; while it stays inside data, that
          // char sets the next chunk's length and the loop goes on.
          if ((pos += chunkLength) < dataLength) {
              chunkLength = data.charAt(pos);
              continue;
          }
          // The loop ends only after the second part has been used up, as marked by lastPart.
          if (lastPart) {
              break;
          }
          // Switches to the second part with its own first chunk length and key, resetting pos so
          // the same substring arithmetic applies.
          data = "";
          dataLength = "".length();
          chunkLength = '\u0017';
          pos = -1;
          key = 50;
          lastPart = true;
      }
      // a holds the table that a(int, int, int) reads, and b starts as seven nulls, so the first
      // request for each key fills its slot.
      a = table;
      b = new String[7];
  }

  /**
   * The stored table, filled only by the static initializer; a(int, int, int) copies an entry into
   * a new char array and never writes it back.
   */
  private static final String[] a;

  /**
   * Per-key cache of finished strings, written lazily by a(int, int, int) and never cleared.
   */
  private static final String[] b;

}
