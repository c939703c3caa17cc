/*
 * Runs a randomized compositeness test on a BigInteger candidate and reports the outcome as a
 * PrimeResult. Its rounds follow the shape of a Miller–Rabin test: pick a base, raise it to an odd
 * exponent, square it up to powerOfTwo − 1 times, and look for one or candidateMinusOne. Every
 * arithmetic step is a Method that ReflectionLookup resolves from a numeric id and the caller's
 * seed. Each InvocationTargetException is unwrapped so callers see the target's own exception. The
 * static initializer fills the encoded string table and three BigInteger constants before any
 * call, and decodeString turns table entries into messages on first use and caches them.
 */
package com.jetbrains.crypto.prime;

import com.jetbrains.codeWithMe.model.ReflectionLookup;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.security.SecureRandom;

public abstract class PrimeGenerator{
  /**
   * Assigned once in the static initializer from the reflected call keyed by l with argument 1L;
   * generator and modulus come from the same call with 2L and 3L.
   */
  private static final BigInteger order;
  private static final BigInteger generator;
  private static final BigInteger modulus;
  /**
   * Chunks unpacked by the static initializer, indexed by the slot that decodeString computes;
   * still encoded until decodeString runs.
   */
  private static final String[] encodedStrings;
  /**
   * Lazy cache parallel to encodedStrings; a null entry means that slot has not been decoded yet.
   */
  private static final String[] decodedStrings;

  // Unpacks the encoded string table, then loads the numeric constants.
  static{
    // Every path must assign each static final exactly once; the outer catch always throws, so no
    // normal path leaves a field unset.
    try {
      // Lookup key passed with each method id below; all three constant lookups share it.
      long l = 135016859937805L;
      // Holds the chunks from both packed sources together, so they may hold at most four chunks
      // in total or the store below goes out of bounds.
      String[] strings = new String[4];
      int stringCount = 0;
      String packed = "";
      int packedLength = ""
          .length();
      // Length of the first chunk; each later length is read from the char that follows the
      // previous chunk.
      char chunkLength = '\t';
      // Starts at -1 because the loop increments before reading, so the first chunk begins at 0
      // and later chunks skip their length char.
      int offset = -1;
      // Per-source XOR mask; the second source switches it to 27.
      int mask = 16;
      boolean lastPart = false;
      while(true){
        offset++;
        // Copies exactly chunkLength chars starting after the length char; the packed text must
        // contain a full chunk there.
        char[] chars = packed.substring(offset, offset + chunkLength).toCharArray();
        int index = 0;
        do {
          int salt;
          // The salt cycles with period 7 over the chunk, so positions 0 and 7 use the same salt.
          switch(index % 7) {
            case 0:
              salt = 18;
              break;
            case 1:
              salt = 5;
              break;
            case 2:
              salt = 11;
              break;
            case 3:
              salt = 122;
              break;
            case 4:
              salt = 36;
              break;
            case 5:
              salt = 96;
              break;
            default:
              salt = 117;
              break;
          }
          // Each char is XORed with mask ^ salt, which combines the per-source mask with the
          // position's salt.
          chars[index] = (char)(chars[index] ^ (mask ^ salt));
        } while(++index < chars.length);

        // Interning lets equal decoded strings share one instance.
        strings[stringCount++] = new String(chars).intern();
        // offset now points at the next length char; if it is still inside packed, that char
        // becomes the next chunkLength.
        if((offset += chunkLength) < packedLength){
          chunkLength = packed.charAt(offset);
          continue;
        }
        // Only the second source ends the loop; the first falls through to switch sources.
        if(lastPart){
          break;
        }
        // Loads the second packed source and resets chunkLength, offset and mask for it; lastPart
        // makes its end final.
        packed = "";
        packedLength = ""
            .length();
        chunkLength = '\u0018';
        offset = -1;
        mask = 27;
        lastPart = true;
      }

      // Published only after both sources are unpacked, so decodeString never sees a partial
      // table.
      encodedStrings = strings;
      // Same length as encodedStrings, because decodeString indexes both with one slot.
      decodedStrings = new String[4];

      Object[] args = ReflectionLookup.args(1L);
      // Resolved again for each constant; only the argument (1L, 2L, 3L) differs between the three
      // lookups.
      Method method = ReflectionLookup.method(-5830457073968633929L, l);
      BigInteger orderValue;
      try{
        orderValue = (BigInteger)method.invoke(null, args);
      } catch(InvocationTargetException e){
        // Rethrows the target's own exception instead of the reflective wrapper; the outer catch
        // then passes it on unchanged.
        throw e.getTargetException();
      }
      order = orderValue;

      args = ReflectionLookup.args(2L);
      method = ReflectionLookup.method(-5830457073968633929L, l);
      BigInteger generatorValue;
      try{
        generatorValue = (BigInteger)method.invoke(null, args);
      } catch(InvocationTargetException e){
        throw e.getTargetException();
      }
      generator = generatorValue;

      args = ReflectionLookup.args(3L);
      method = ReflectionLookup.method(-5830457073968633929L, l);
      BigInteger modulusValue;
      try{
        modulusValue = (BigInteger)method.invoke(null, args);
      } catch(InvocationTargetException e){
        throw e.getTargetException();
      }
      modulus = modulusValue;
    } catch(Throwable thrown){
      // Declared to return RuntimeException, so the compiler accepts the throw statement while the
      // original Throwable, checked or not, propagates.
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Returns from the first matching exit: a direct result when bitLength is 2, a factor-carrying
   * result for an even candidate or a failed round, a separate no-argument result when a failed
   * round finds no usable factor, and the no-argument result used for bitLength 2 once every round
   * passes. Argument errors surface as IllegalArgumentException.
   */
  public static PrimeResult generateProbablePrime(BigInteger candidate, SecureRandom random, int iterations, long seed) throws Throwable{
    // magicNumber is split into 16-, 32- and 16-bit parts so checkRange can rebuild it; for
    // magicNumber 0x0001000000020003, a = 1, b = 2 and c = 3.
    long magicNumber = seed ^ 0x5c81b3cede7eL;
    int a = (int)(magicNumber >>> 48);
    int b = (int)(magicNumber << 16 >>> 32);
    int c = (int)(magicNumber << 48 >>> 48);
    // A second value derived from seed, passed only to the base-picking call in each round.
    long randomSeed = seed ^ 0x2ff6b7b622a8L;

    Object[] args;
    Method method;
    try{
      // The argument list matches checkRange's parameters (value, short, int, int, name), with a
      // decoded string as the name used in its message.
      args = ReflectionLookup.args(candidate, (short)a, b, c, decodeString(-1073463300 - 8035, 1073463300 - 3790, (int)seed));
      method = ReflectionLookup.method(-408029131275385671L, seed);
      try{
        method.invoke(null, args);
      } catch(InvocationTargetException e){
        throw e.getTargetException();
      }
      // These checks run after the reflected range check, so a bad candidate is reported before a
      // null random or a bad iteration count.
      if(random == null){
        throw new IllegalArgumentException(decodeString(-1073463300 - 8036, 1073463300 - 3176, (int)seed));
      }
      if(iterations < 1){
        throw new IllegalArgumentException(decodeString(-1073463300 - 8033, -1073463300 - 986, (int)seed));
      }
    } catch(IllegalArgumentException e){
      // A target exception rethrown above is caught here when its runtime type is
      // IllegalArgumentException, so range errors pass through unwrap as well.
      throw unwrap(e);
    }

    args = ReflectionLookup.noArgs();
    method = ReflectionLookup.method(-287760553726614245L, seed);
    int bitLength;
    try{
      // Integer result from candidate; a value of 2 returns the same no-argument result as a
      // candidate that passes every round.
      bitLength = (Integer)method.invoke(candidate, args);
    } catch(InvocationTargetException e){
      throw e.getTargetException();
    }
    if(bitLength == 2){
      args = ReflectionLookup.noArgs();
      method = ReflectionLookup.method(-407971313072219289L, seed);
      try{
        return (PrimeResult)method.invoke(null, args);
      } catch(InvocationTargetException e){
        throw e.getTargetException();
      }
    }

    args = ReflectionLookup.args(0);
    method = ReflectionLookup.method(-284039707555776490L, seed);
    boolean odd;
    try{
      // Boolean from candidate with argument 0; false returns a factor-carrying result built from
      // the field that is also subtracted to form candidateMinusTwo.
      odd = (Boolean)method.invoke(candidate, args);
    } catch(InvocationTargetException e){
      throw e.getTargetException();
    }
    if(!odd){
      args = ReflectionLookup.args(ReflectionLookup.field(-407888150210765218L, seed).get(null));
      method = ReflectionLookup.method(-420758721274739783L, seed);
      try{
        return (PrimeResult)method.invoke(null, args);
      } catch(InvocationTargetException e){
        throw e.getTargetException();
      }
    }

    args = ReflectionLookup.args(ReflectionLookup.field(-420672719023725541L, seed).get(null));
    method = ReflectionLookup.method(-294869408802477363L, seed);
    BigInteger candidateMinusOne;
    try{
      // The same method id is called with the "one" field here and the "two" field next, giving
      // candidateMinusOne and candidateMinusTwo from candidate.
      candidateMinusOne = (BigInteger)method.invoke(candidate, args);
    } catch(InvocationTargetException e){
      throw e.getTargetException();
    }

    args = ReflectionLookup.args(ReflectionLookup.field(-407888150210765218L, seed).get(null));
    method = ReflectionLookup.method(-294869408802477363L, seed);
    BigInteger candidateMinusTwo;
    try{
      candidateMinusTwo = (BigInteger)method.invoke(candidate, args);
    } catch(InvocationTargetException e){
      throw e.getTargetException();
    }

    args = ReflectionLookup.noArgs();
    method = ReflectionLookup.method(-420663567154404006L, seed);
    int powerOfTwo;
    try{
      // Integer from candidateMinusOne; it sets both the shift that gives oddPart and the number
      // of squarings in each round.
      powerOfTwo = (Integer)method.invoke(candidateMinusOne, args);
    } catch(InvocationTargetException e){
      throw e.getTargetException();
    }

    args = ReflectionLookup.args(powerOfTwo);
    method = ReflectionLookup.method(-287813328926418567L, seed);
    BigInteger oddPart;
    try{
      // Computed once and reused as the exponent in every round.
      oddPart = (BigInteger)method.invoke(candidateMinusOne, args);
    } catch(InvocationTargetException e){
      throw e.getTargetException();
    }

    // Each round either passes with continue or ends the method with a return, so the code after
    // the loop runs only when all iterations pass.
    for(int round = 0; round < iterations; round++){
      // Chooses a base from the "two" field, candidateMinusTwo, randomSeed and random, with a
      // fresh call each round.
      args = ReflectionLookup.args(ReflectionLookup.field(-407888150210765218L, seed).get(null), candidateMinusTwo, randomSeed, random);
      method = ReflectionLookup.method(-294783683934627237L, seed);
      BigInteger base;
      try{
        base = (BigInteger)method.invoke(null, args);
      } catch(InvocationTargetException e){
        throw e.getTargetException();
      }

      args = ReflectionLookup.args(candidate);
      method = ReflectionLookup.method(-420584288500644959L, seed);
      BigInteger divisor;
      try{
        // divisor is compared with the "one" field; a result above one ends the test at once and
        // returns divisor as the factor.
        divisor = (BigInteger)method.invoke(base, args);
      } catch(InvocationTargetException e){
        throw e.getTargetException();
      }

      BigInteger one = (BigInteger)ReflectionLookup.field(-420672719023725541L, seed).get(null);
      args = ReflectionLookup.args(one);
      method = ReflectionLookup.method(-284086896151609974L, seed);
      int comparison;
      try{
        comparison = (Integer)method.invoke(divisor, args);
      } catch(InvocationTargetException e){
        throw e.getTargetException();
      }
      if(comparison > 0){
        args = ReflectionLookup.args(divisor);
        method = ReflectionLookup.method(-420758721274739783L, seed);
        try{
          return (PrimeResult)method.invoke(null, args);
        } catch(InvocationTargetException e){
          throw e.getTargetException();
        }
      }

      args = ReflectionLookup.args(oddPart, candidate);
      method = ReflectionLookup.method(-288186310533409586L, seed);
      BigInteger power;
      try{
        // Same method id as the squaring steps below, which pass (exponent, candidate); here the
        // exponent is oddPart.
        power = (BigInteger)method.invoke(base, args);
      } catch(InvocationTargetException e){
        throw e.getTargetException();
      }

      args = ReflectionLookup.args(ReflectionLookup.field(-420672719023725541L, seed).get(null));
      method = ReflectionLookup.method(-283784206566909252L, seed);
      boolean isOne;
      try{
        isOne = (Boolean)method.invoke(power, args);
      } catch(InvocationTargetException e){
        throw e.getTargetException();
      }
      // A power equal to one or to candidateMinusOne means this base finds nothing, so the next
      // round starts.
      if(isOne){
        continue;
      }

      args = ReflectionLookup.args(candidateMinusOne);
      method = ReflectionLookup.method(-283784206566909252L, seed);
      boolean isMinusOne;
      try{
        isMinusOne = (Boolean)method.invoke(power, args);
      } catch(InvocationTargetException e){
        throw e.getTargetException();
      }
      if(isMinusOne){
        continue;
      }

      // Set only when a squaring reaches candidateMinusOne, which makes the round pass.
      boolean primeToBase = false;
      // Tracks the value just before the latest squaring, so after the loop it holds the last
      // power that was neither one nor candidateMinusOne.
      BigInteger previous = power;
      // Runs at most powerOfTwo − 1 squarings; with powerOfTwo = 3, steps 1 and 2 run, and with
      // powerOfTwo = 1 none do.
      for(int step = 1; step < powerOfTwo; step++){
        args = ReflectionLookup.args(ReflectionLookup.field(-407888150210765218L, seed).get(null), candidate);
        method = ReflectionLookup.method(-288186310533409586L, seed);
        try{
          power = (BigInteger)method.invoke(power, args);
        } catch(InvocationTargetException e){
          throw e.getTargetException();
        }

        args = ReflectionLookup.args(candidateMinusOne);
        method = ReflectionLookup.method(-283784206566909252L, seed);
        boolean reachedMinusOne;
        try{
          reachedMinusOne = (Boolean)method.invoke(power, args);
        } catch(InvocationTargetException e){
          throw e.getTargetException();
        }
        // Reaching candidateMinusOne marks the round as passed and stops squaring.
        if(reachedMinusOne){
          primeToBase = true;
          break;
        }

        args = ReflectionLookup.args(ReflectionLookup.field(-420672719023725541L, seed).get(null));
        method = ReflectionLookup.method(-283784206566909252L, seed);
        boolean reachedOne;
        try{
          reachedOne = (Boolean)method.invoke(power, args);
        } catch(InvocationTargetException e){
          throw e.getTargetException();
        }
        // Reaching one without first reaching candidateMinusOne fails the round; previous keeps
        // the value that squared to one.
        if(reachedOne){
          break;
        }
        // Updated only when neither exit applied, keeping previous one squaring behind power.
        previous = power;
      }

      // Only failed rounds go on to the factor extraction below.
      if(primeToBase){
        continue;
      }

      args = ReflectionLookup.args(ReflectionLookup.field(-420672719023725541L, seed).get(null));
      method = ReflectionLookup.method(-283784206566909252L, seed);
      boolean powerIsOne;
      try{
        powerIsOne = (Boolean)method.invoke(power, args);
      } catch(InvocationTargetException e){
        throw e.getTargetException();
      }
      // If the loop ended without reaching one, one more squaring is tried so previous can hold a
      // value whose square is one.
      if(!powerIsOne){
        previous = power;
        args = ReflectionLookup.args(ReflectionLookup.field(-407888150210765218L, seed).get(null), candidate);
        method = ReflectionLookup.method(-288186310533409586L, seed);
        BigInteger squared;
        try{
          squared = (BigInteger)method.invoke(power, args);
        } catch(InvocationTargetException e){
          throw e.getTargetException();
        }

        args = ReflectionLookup.args(ReflectionLookup.field(-420672719023725541L, seed).get(null));
        method = ReflectionLookup.method(-283784206566909252L, seed);
        boolean squaredIsOne;
        try{
          squaredIsOne = (Boolean)method.invoke(squared, args);
        } catch(InvocationTargetException e){
          throw e.getTargetException();
        }
        // previous moves forward only if this extra square is not one; otherwise the unsquared
        // power stays in previous.
        if(!squaredIsOne){
          previous = squared;
        }
      }

      args = ReflectionLookup.args(ReflectionLookup.field(-420672719023725541L, seed).get(null));
      method = ReflectionLookup.method(-294869408802477363L, seed);
      Object decremented;
      try{
        // Subtracts the "one" field from previous with the same method id used for
        // candidateMinusOne.
        decremented = method.invoke(previous, args);
      } catch(InvocationTargetException e){
        throw e.getTargetException();
      }

      args = ReflectionLookup.args(candidate);
      method = ReflectionLookup.method(-420584288500644959L, seed);
      BigInteger factor;
      try{
        // Combined with candidate by the same call that produced divisor from the base.
        factor = (BigInteger)method.invoke(decremented, args);
      } catch(InvocationTargetException e){
        throw e.getTargetException();
      }

      args = ReflectionLookup.args(ReflectionLookup.field(-420672719023725541L, seed).get(null));
      method = ReflectionLookup.method(-284086896151609974L, seed);
      int factorComparison;
      try{
        factorComparison = (Integer)method.invoke(factor, args);
      } catch(InvocationTargetException e){
        throw e.getTargetException();
      }
      // A factor no greater than one gives no usable factor, so a separate no-argument result is
      // returned instead of a factor-carrying one.
      if(factorComparison <= 0){
        args = ReflectionLookup.noArgs();
        method = ReflectionLookup.method(-421019779177376813L, seed);
        try{
          return (PrimeResult)method.invoke(null, args);
        } catch(InvocationTargetException e){
          throw e.getTargetException();
        }
      }

      // Any factor above one is wrapped by the same builder used for the even case and for
      // divisor.
      args = ReflectionLookup.args(factor);
      method = ReflectionLookup.method(-420758721274739783L, seed);
      try{
        return (PrimeResult)method.invoke(null, args);
      } catch(InvocationTargetException e){
        throw e.getTargetException();
      }
    }

    args = ReflectionLookup.noArgs();
    // Reached only after every round passes with continue.
    method = ReflectionLookup.method(-407971313072219289L, seed);
    try{
      return (PrimeResult)method.invoke(null, args);
    } catch(InvocationTargetException e){
      throw e.getTargetException();
    }
  }

  /**
   * Rebuilds the 64-bit key from the parts split in generateProbablePrime and throws
   * IllegalArgumentException with name in the message unless the checked value meets the minimum.
   */
  private static void checkRange(BigInteger value, short keyHigh, int keyMiddle, int keyLow, String name) throws Throwable{
    // keyHigh fills bits 48–63; keyMiddle is shifted left 32 to drop its sign bits, then right 16
    // to fill bits 16–47; keyLow keeps its low 16 bits. Parts 1, 2 and 3 give 0x0001000000020003.
    long key = (long)keyHigh << 48 | (long)keyMiddle << 32 >>> 16 | (long)keyLow << 48 >>> 48;
    boolean flag = PrimeResult.flag();

    check: {
      // When flag is false a null value fails at once without any reflective call.
      if(!flag && value == null){
        break check;
      }

      Object[] args = ReflectionLookup.noArgs();
      Method method = ReflectionLookup.method(2695661093008707187L, key);
      int result;
      try{
        result = (Integer)method.invoke(value, args);
      } catch(InvocationTargetException e){
        throw e.getTargetException();
      }
      int minimum = 1;
      // With a non-negative keyHigh and flag false, the check has two stages: the first result
      // must be at least 1, then a second call's result must be at least 2.
      if(keyHigh >= 0 && !flag){
        if(result < minimum){
          break check;
        }
        args = ReflectionLookup.noArgs();
        method = ReflectionLookup.method(2485977978049117029L, key);
        try{
          result = (Integer)method.invoke(value, args);
        } catch(InvocationTargetException e){
          throw e.getTargetException();
        }
        minimum = 2;
      }
      // Otherwise the single result must reach 1; falling out of the block means the check failed.
      if(result >= minimum){
        return;
      }
    }

    // The message starts with the caller's name and ends with a decoded suffix keyed by the
    // rebuilt key.
    throw unwrap(new IllegalArgumentException("" + name
        + decodeString(1942719540 - (char) -29360, 1942719540 - (char) -12615, (int)key)));
  }

  /**
   * Returns the same exception unchanged; callers throw its result.
   */
  private static IllegalArgumentException unwrap(IllegalArgumentException exception){
    return exception;
  }

  /**
   * Decodes the table entry chosen by id and key once, then serves later calls from
   * decodedStrings.
   */
  private static String decodeString(int id, int salt, int key){
        int slot, pos, k;
        char[] chars;
        // Only the low 16 bits count, and they must give a slot from 0 to 3; if id ^ key has low
        // bits 0xDFF2, then 0xDFF2 ^ 0xDFF0 gives slot 2.
        slot = (id ^ key ^ 0xFFFFDFF0) & 0xFFFF;
        // The check and store are not synchronized, so two threads may decode the same slot; both
        // intern the same text.
        if (decodedStrings[slot]==null ){
            chars = encodedStrings[slot].toCharArray();
            // The low byte of the first encoded char selects a starting key k from the table; the
            // default case covers 255.
            switch (chars[0] & 0xFF){
                case  0:{k=165;break ;}
                case  1:{k=190;break ;}
                case  2:{k=229;break ;}
                case  3:{k=128;break ;}
                case  4:{k=237;break ;}
                case  5:{k=72;break ;}
                case  6:{k=51;break ;}
                case  7:{k=230;break ;}
                case  8:{k=211;break ;}
                case  9:{k=94;break ;}
                case  10:{k=118;break ;}
                case  11:{k=26;break ;}
                case  12:{k=55;break ;}
                case  13:{k=6;break ;}
                case  14:{k=37;break ;}
                case  15:{k=171;break ;}
                case  16:{k=95;break ;}
                case  17:{k=105;break ;}
                case  18:{k=80;break ;}
                case  19:{k=29;break ;}
                case  20:{k=43;break ;}
                case  21:{k=25;break ;}
                case  22:{k=204;break ;}
                case  23:{k=16;break ;}
                case  24:{k=239;break ;}
                case  25:{k=3;break ;}
                case  26:{k=149;break ;}
                case  27:{k=40;break ;}
                case  28:{k=103;break ;}
                case  29:{k=34;break ;}
                case  30:{k=236;break ;}
                case  31:{k=115;break ;}
                case  32:{k=227;break ;}
                case  33:{k=127;break ;}
                case  34:{k=210;break ;}
                case  35:{k=151;break ;}
                case  36:{k=4;break ;}
                case  37:{k=114;break ;}
                case  38:{k=198;break ;}
                case  39:{k=162;break ;}
                case  40:{k=18;break ;}
                case  41:{k=197;break ;}
                case  42:{k=120;break ;}
                case  43:{k=142;break ;}
                case  44:{k=17;break ;}
                case  45:{k=148;break ;}
                case  46:{k=62;break ;}
                case  47:{k=170;break ;}
                case  48:{k=121;break ;}
                case  49:{k=53;break ;}
                case  50:{k=180;break ;}
                case  51:{k=108;break ;}
                case  52:{k=216;break ;}
                case  53:{k=179;break ;}
                case  54:{k=238;break ;}
                case  55:{k=187;break ;}
                case  56:{k=130;break ;}
                case  57:{k=157;break ;}
                case  58:{k=99;break ;}
                case  59:{k=92;break ;}
                case  60:{k=75;break ;}
                case  61:{k=50;break ;}
                case  62:{k=79;break ;}
                case  63:{k=12;break ;}
                case  64:{k=63;break ;}
                case  65:{k=112;break ;}
                case  66:{k=27;break ;}
                case  67:{k=231;break ;}
                case  68:{k=126;break ;}
                case  69:{k=42;break ;}
                case  70:{k=156;break ;}
                case  71:{k=213;break ;}
                case  72:{k=106;break ;}
                case  73:{k=186;break ;}
                case  74:{k=85;break ;}
                case  75:{k=193;break ;}
                case  76:{k=203;break ;}
                case  77:{k=82;break ;}
                case  78:{k=73;break ;}
                case  79:{k=38;break ;}
                case  80:{k=124;break ;}
                case  81:{k=123;break ;}
                case  82:{k=30;break ;}
                case  83:{k=83;break ;}
                case  84:{k=245;break ;}
                case  85:{k=47;break ;}
                case  86:{k=138;break ;}
                case  87:{k=91;break ;}
                case  88:{k=141;break ;}
                case  89:{k=214;break ;}
                case  90:{k=70;break ;}
                case  91:{k=233;break ;}
                case  92:{k=86;break ;}
                case  93:{k=116;break ;}
                case  94:{k=23;break ;}
                case  95:{k=111;break ;}
                case  96:{k=125;break ;}
                case  97:{k=96;break ;}
                case  98:{k=39;break ;}
                case  99:{k=147;break ;}
                case  100:{k=100;break ;}
                case  101:{k=182;break ;}
                case  102:{k=159;break ;}
                case  103:{k=65;break ;}
                case  104:{k=119;break ;}
                case  105:{k=15;break ;}
                case  106:{k=102;break ;}
                case  107:{k=152;break ;}
                case  108:{k=249;break ;}
                case  109:{k=8;break ;}
                case  110:{k=32;break ;}
                case  111:{k=78;break ;}
                case  112:{k=153;break ;}
                case  113:{k=54;break ;}
                case  114:{k=122;break ;}
                case  115:{k=178;break ;}
                case  116:{k=235;break ;}
                case  117:{k=219;break ;}
                case  118:{k=89;break ;}
                case  119:{k=52;break ;}
                case  120:{k=177;break ;}
                case  121:{k=166;break ;}
                case  122:{k=144;break ;}
                case  123:{k=84;break ;}
                case  124:{k=248;break ;}
                case  125:{k=59;break ;}
                case  126:{k=206;break ;}
                case  127:{k=199;break ;}
                case  128:{k=212;break ;}
                case  129:{k=145;break ;}
                case  130:{k=228;break ;}
                case  131:{k=64;break ;}
                case  132:{k=0;break ;}
                case  133:{k=137;break ;}
                case  134:{k=35;break ;}
                case  135:{k=143;break ;}
                case  136:{k=76;break ;}
                case  137:{k=139;break ;}
                case  138:{k=168;break ;}
                case  139:{k=225;break ;}
                case  140:{k=21;break ;}
                case  141:{k=13;break ;}
                case  142:{k=1;break ;}
                case  143:{k=49;break ;}
                case  144:{k=224;break ;}
                case  145:{k=28;break ;}
                case  146:{k=246;break ;}
                case  147:{k=240;break ;}
                case  148:{k=200;break ;}
                case  149:{k=194;break ;}
                case  150:{k=154;break ;}
                case  151:{k=163;break ;}
                case  152:{k=131;break ;}
                case  153:{k=195;break ;}
                case  154:{k=56;break ;}
                case  155:{k=215;break ;}
                case  156:{k=181;break ;}
                case  157:{k=158;break ;}
                case  158:{k=207;break ;}
                case  159:{k=19;break ;}
                case  160:{k=184;break ;}
                case  161:{k=196;break ;}
                case  162:{k=217;break ;}
                case  163:{k=57;break ;}
                case  164:{k=243;break ;}
                case  165:{k=251;break ;}
                case  166:{k=46;break ;}
                case  167:{k=10;break ;}
                case  168:{k=74;break ;}
                case  169:{k=146;break ;}
                case  170:{k=160;break ;}
                case  171:{k=60;break ;}
                case  172:{k=161;break ;}
                case  173:{k=36;break ;}
                case  174:{k=201;break ;}
                case  175:{k=226;break ;}
                case  176:{k=140;break ;}
                case  177:{k=175;break ;}
                case  178:{k=150;break ;}
                case  179:{k=113;break ;}
                case  180:{k=135;break ;}
                case  181:{k=133;break ;}
                case  182:{k=252;break ;}
                case  183:{k=132;break ;}
                case  184:{k=255;break ;}
                case  185:{k=20;break ;}
                case  186:{k=191;break ;}
                case  187:{k=134;break ;}
                case  188:{k=173;break ;}
                case  189:{k=33;break ;}
                case  190:{k=241;break ;}
                case  191:{k=205;break ;}
                case  192:{k=58;break ;}
                case  193:{k=208;break ;}
                case  194:{k=68;break ;}
                case  195:{k=167;break ;}
                case  196:{k=41;break ;}
                case  197:{k=69;break ;}
                case  198:{k=24;break ;}
                case  199:{k=14;break ;}
                case  200:{k=232;break ;}
                case  201:{k=87;break ;}
                case  202:{k=104;break ;}
                case  203:{k=247;break ;}
                case  204:{k=220;break ;}
                case  205:{k=22;break ;}
                case  206:{k=174;break ;}
                case  207:{k=7;break ;}
                case  208:{k=45;break ;}
                case  209:{k=67;break ;}
                case  210:{k=136;break ;}
                case  211:{k=5;break ;}
                case  212:{k=234;break ;}
                case  213:{k=44;break ;}
                case  214:{k=188;break ;}
                case  215:{k=222;break ;}
                case  216:{k=88;break ;}
                case  217:{k=31;break ;}
                case  218:{k=97;break ;}
                case  219:{k=189;break ;}
                case  220:{k=244;break ;}
                case  221:{k=101;break ;}
                case  222:{k=254;break ;}
                case  223:{k=107;break ;}
                case  224:{k=2;break ;}
                case  225:{k=110;break ;}
                case  226:{k=90;break ;}
                case  227:{k=129;break ;}
                case  228:{k=81;break ;}
                case  229:{k=155;break ;}
                case  230:{k=221;break ;}
                case  231:{k=98;break ;}
                case  232:{k=202;break ;}
                case  233:{k=9;break ;}
                case  234:{k=209;break ;}
                case  235:{k=93;break ;}
                case  236:{k=11;break ;}
                case  237:{k=77;break ;}
                case  238:{k=172;break ;}
                case  239:{k=66;break ;}
                case  240:{k=185;break ;}
                case  241:{k=192;break ;}
                case  242:{k=117;break ;}
                case  243:{k=164;break ;}
                case  244:{k=176;break ;}
                case  245:{k=242;break ;}
                case  246:{k=61;break ;}
                case  247:{k=253;break ;}
                case  248:{k=183;break ;}
                case  249:{k=71;break ;}
                case  250:{k=48;break ;}
                case  251:{k=109;break ;}
                case  252:{k=169;break ;}
                case  253:{k=218;break ;}
                case  254:{k=250;break ;}
                default: k=223 ;
            }
            // k is subtracted from both seed bytes below; the table lookup is not repeated.
            int n0=k;
            int t=salt^key;
            // The low byte of salt ^ key minus k, wrapped into 0–255; a low byte of 16 with k = 32
            // gives -16, then 240.
            int n1=(t & 0xFF)-n0;
            if (n1<0 )
                n1+=256;
            // The same wrap applied to bits 8–15 of salt ^ key gives the odd-position key.
            int n2=((t & 0xFFFF) >>> 8)-n0;
            if (n2<0 )
                n2+=256;
            // Even and odd positions use separate rolling keys fed by the decoded chars.
            for (pos=0;pos<chars.length;pos++ ){
                if (pos % 2==0 ){
                    chars[pos] = (char)(chars[pos] ^ n1);
                    // Rotates n1 right by 3 within 8 bits, then mixes in the char; n1 = 0x81
                    // becomes 0x30 before the XOR, and & 0xFF drops the char's high bits.
                    n1 = ((n1 >>> 3 | n1 << 5) ^ chars[pos]) & 0xFF;
                }else{
                    chars[pos] = (char)(chars[pos] ^ n2);
                    n2 = ((n2 >>> 3 | n2 << 5) ^ chars[pos]) & 0xFF;
                }
            }
            // Interned before caching, so repeated calls for a slot return the same instance.
            decodedStrings[slot]=new String(chars).intern();
        }
        return decodedStrings[slot];
  }

  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T{
    throw (T)thrown;
  }

}
