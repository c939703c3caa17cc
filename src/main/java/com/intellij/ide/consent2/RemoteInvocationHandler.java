/*
 * Supplies the display strings of a Callback (values, titles, hints, text, dates, labels and
 * messages) for LicenseItem and DateQueries inputs, doing most of the work through reflective
 * calls looked up in ReflectionUtil by a numeric key plus a long seed. Each public method first
 * derives its seeds from its arguments, either by XOR with a per-use constant or by packing a
 * short and two ints into one long and splitting it back into a triple.
 * NotificationHelper.getTokens() is fetched on each call, and whether it is null picks which
 * checks and branches run. Format patterns come from a static string table that decode fills
 * lazily after the static initializer has built it. Exceptions raised inside reflective targets
 * are unwrapped and rethrown unchecked through sneakyThrow.
 */
package com.intellij.ide.consent2;

import com.intellij.ide.consent.ClientContext;
import com.intellij.ide.consent.LicenseItem;
import com.intellij.ide.assets.CheckResult;
import com.intellij.ide.assets.ClientInfo;
import com.intellij.ide.assets.Formatter;
import com.intellij.ide.assets.Marker;
import com.intellij.ide.assets.Reader;
import com.intellij.ide.assets.Record;
import com.intellij.ide.assets.Resolver;
import com.intellij.time.DateQueries;
import com.jetbrains.codeWithMe.model.ReflectionUtil;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.openapi.util.text.StringUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Date;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Shared state is the delegate field, set once in the constructor, plus the two static string
 * arrays; no method here writes delegate after construction, while decode writes into
 * decodedStrings.
 */
public class RemoteInvocationHandler implements Callback {
  /**
   * Set only by the constructor, which throws through fail before assigning if the argument is
   * null; it is the only instance field declared here, so the reflective field reads in
   * formatValue and getTitle can only find it among this class's own fields.
   */
  @NotNull
  private final ActionHandler delegate;

  /**
   * The three key parts are packed into one long in the same layout the other methods use, and the
   * delegate is checked for null before it is stored.
   */
  public RemoteInvocationHandler(@NotNull short keyHigh, int keyMiddle, @NotNull ActionHandler delegate, int keyLow) {
    // Packs keyHigh into bits 48 to 63, the low 32 bits of keyMiddle into bits 16 to 47 and the
    // low 16 bits of keyLow into bits 0 to 15; for example 1, 2 and 3 give 0x0001000000020003, and
    // the shift pairs drop sign-extension bits so negative parts do not spill into their
    // neighbours.
    long seed = (long)keyHigh << 48 | (long)keyMiddle << 32 >>> 16 | (long)keyLow << 48 >>> 48;
    // fail ends in a throw on every path and has no return, so a null delegate ends construction
    // with an exception and the field is never left null.
    if (delegate == null) {
      fail(0);
    }
    this.delegate = delegate;
  }

  /**
   * Returns the string for a license item, going through the delegate field when actionIndex is
   * positive and passing the item through unchanged otherwise; null results are rejected only for
   * a non-negative actionIndex.
   */
  @NlsSafe
  @Override
  public @NotNull String formatValue(@NotNull LicenseItem item, long actionIndex) {
    try {
      Object result = item;
      // Only a positive actionIndex triggers the null check and the reflective delegate call; for
      // zero or a negative index result stays the item reference itself.
      if (actionIndex > 0L) {
        if (result == null) {
          // Code 1 goes to a static method looked up with the same key that the code 2 check below
          // uses; these codes follow the numbering that fail switches on.
          Object[] failArgs = ReflectionUtil.pack(1);
          Method failMethod = ReflectionUtil.getMethod(-800921275337866486L, actionIndex);
          try {
            failMethod.invoke(null, failArgs);
          } catch (InvocationTargetException e) {
            // Method.invoke wraps anything thrown by the target in InvocationTargetException, so
            // unwrapping here lets callers see the target's own exception instead of the
            // reflective wrapper; every reflective call in this class repeats this pattern.
            throw e.getTargetException();
          }
        }
        // Reads a field of this object by key and seed; the value found becomes the receiver of
        // the method looked up next.
        Object target = ReflectionUtil.getField(-800480961175620914L, actionIndex).get(this);
        // The item is the sole argument, so the method found by the next lookup must accept a
        // single LicenseItem.
        Object[] args = ReflectionUtil.pack(item);
        Method method = ReflectionUtil.getMethod(-766985667666988443L, actionIndex);
        try {
          result = method.invoke(target, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // At this point result is either the reflective return value or, when actionIndex is zero or
      // negative, the original item.
      String value = (String)result;
      // A negative actionIndex skips this check, so in that case a null value can be returned
      // despite the annotation.
      if (actionIndex >= 0L && value == null) {
        Object[] failArgs = ReflectionUtil.pack(2);
        Method failMethod = ReflectionUtil.getMethod(-800921275337866486L, actionIndex);
        try {
          failMethod.invoke(null, failArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      return value;
    } catch (Throwable thrown) {
      // sneakyThrow lets checked exceptions from the targets leave a method that declares none;
      // writing it as a throw tells the compiler this branch does not fall through.
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Produces a title by invoking a method on the object held in a field of this, passing a short,
   * int, int triple split from a seed plus the item.
   */
  @Override
  public @Nullable String getTitle(@NotNull long period, @NotNull LicenseItem item) {
    try {
      // The XOR constant gives each use its own seed from period; the three lines below split it
      // with the inverse of the constructor packing, e.g. 0x0001000000020003 splits into 1, 2 and
      // 3.
      long titleSeed = period ^ 0x6d86030bd8a1L;
      int titleHigh = (int)(titleSeed >>> 48);
      int titleMiddle = (int)(titleSeed << 16 >>> 32);
      int titleLow = (int)(titleSeed << 48 >>> 48);
      // Unlike most checks below, this null check does not depend on getTokens(), so a null item
      // reports code 3 whatever the token state.
      if (item == null) {
        Object[] failArgs = ReflectionUtil.pack(3);
        Method failMethod = ReflectionUtil.getMethod(3645597109515961727L, period);
        try {
          failMethod.invoke(null, failArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // The receiver comes from a field of this looked up by key, the same way formatValue reaches
      // its target.
      Object target = ReflectionUtil.getField(3643785764508349627L, period).get(this);
      // Argument order is short, int, int, then the item; the called method must take them in
      // exactly that order for Method.invoke to accept them.
      Object[] args = ReflectionUtil.pack((short)titleHigh, titleMiddle, titleLow, item);
      Method method = ReflectionUtil.getMethod(3643854619170881969L, period);
      try {
        return (String)method.invoke(target, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Chooses a hint message by running up to three boolean checks on key and returning a formatted
   * table message as soon as one holds, or null when none does.
   */
  @Override
  public @Nullable String getHint(@NotNull DateQueries key, long startDate) {
    try {
      // All four seeds come from startDate XORed with different constants; only the visible and
      // enabled seeds are split into triples, since those checks take the packed short, int, int
      // form.
      long visibleSeed = startDate ^ 0x5e58753fd7d8L;
      int visibleHigh = (int)(visibleSeed >>> 48);
      int visibleMiddle = (int)(visibleSeed << 16 >>> 32);
      int visibleLow = (int)(visibleSeed << 48 >>> 48);
      long enabledSeed = startDate ^ 0x7b595afa2d10L;
      int enabledHigh = (int)(enabledSeed >>> 48);
      int enabledMiddle = (int)(enabledSeed << 16 >>> 32);
      int enabledLow = (int)(enabledSeed << 48 >>> 48);
      long messageSeed = startDate ^ 0x5b236e4ff30fL;
      long selectedSeed = startDate ^ 0x2158ac1df89dL;
      // Fetched once per call; a null array skips the first two stages below and leaves only the
      // visible check and the final test.
      ClientContext[] clientContexts = NotificationHelper.getTokens();
      // A null key reports code 4 before any check runs, whatever the token state.
      if (key == null) {
        Object[] failArgs = ReflectionUtil.pack(4);
        Method failMethod = ReflectionUtil.getMethod(4876200811755254851L, startDate);
        try {
          failMethod.invoke(null, failArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // The packed arguments follow isVisible's parameter list (short, DateQueries, int, int), and
      // the method is invoked on this, so reordering those parameters changes what this call can
      // bind to.
      Object[] visibleArgs = ReflectionUtil.pack((short)visibleHigh, key, visibleMiddle, visibleLow);
      Method visibleMethod = ReflectionUtil.getMethod(4876528098187506333L, startDate);
      boolean matched;
      try {
        matched = (Boolean)visibleMethod.invoke(this, visibleArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The first stage runs only for a positive startDate with tokens present; otherwise the
      // visible result is carried straight into the next stage.
      if (startDate > 0L && clientContexts != null) {
        if (matched) {
          // The message call is static (null receiver) and gets the message seed, a pattern
          // decoded from the table and an empty argument array, so the pattern is used without
          // substitutions.
          Object[] messageArgs = ReflectionUtil.pack(messageSeed,
            decode(-1913490930 + -(char) -18396, -1913490930 + -(char) -31110, (int)startDate), new Object[0]);
          Method messageMethod = ReflectionUtil.getMethod(4702884608473590971L, startDate);
          try {
            return (String)messageMethod.invoke(null, messageArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        // Arguments follow isEnabled's parameter order (DateQueries, short, int, int), unlike the
        // visible call, which puts the short first.
        Object[] enabledArgs = ReflectionUtil.pack(key, (short)enabledHigh, enabledMiddle, enabledLow);
        Method enabledMethod = ReflectionUtil.getMethod(4876414743492205557L, startDate);
        try {
          matched = (Boolean)enabledMethod.invoke(this, enabledArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // With tokens present, a match carried from the stages above returns the first message
      // again; otherwise the selected check replaces matched.
      if (clientContexts != null) {
        if (matched) {
          Object[] messageArgs = ReflectionUtil.pack(messageSeed,
            decode(-1913490930 + -(char) -18396, -1913490930 + -(char) -31110, (int)startDate), new Object[0]);
          Method messageMethod = ReflectionUtil.getMethod(4702884608473590971L, startDate);
          try {
            return (String)messageMethod.invoke(null, messageArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        // Arguments match isSelected's (DateQueries, long) parameters, passing the unsplit
        // selected seed.
        Object[] selectedArgs = ReflectionUtil.pack(key, selectedSeed);
        Method selectedMethod = ReflectionUtil.getMethod(4876636225101838018L, startDate);
        try {
          matched = (Boolean)selectedMethod.invoke(this, selectedArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // This final test decodes with different arguments than the two earlier returns, so it reads
      // a different table slot; for example, with tokens present, startDate 5 and only the
      // selected check true, the call ends here.
      if (matched) {
        Object[] messageArgs = ReflectionUtil.pack(messageSeed,
          decode(-1913490930 + -(char) -18397, -1913490930 - 30508, (int)startDate), new Object[0]);
        Method messageMethod = ReflectionUtil.getMethod(4702884608473590971L, startDate);
        try {
          return (String)messageMethod.invoke(null, messageArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // Reached when no check matched; for example, with no tokens and a false visible check,
      // nothing else is evaluated and null is returned.
      return null;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Rebuilds a seed from the short and two ints, XORs it with a constant and asks the date object
   * for a boolean through a method looked up with that seed.
   */
  protected boolean isVisible(@NotNull final short secondsElapsed, @NotNull final DateQueries date, final int elapsed, final int batch) {
    try {
      // Same packing as the constructor, so a caller that split a seed into a triple gets the same
      // seed back here.
      long seed = (long)secondsElapsed << 48 | (long)elapsed << 32 >>> 16 | (long)batch << 48 >>> 48;
      long querySeed = seed ^ 0x19240e26f7baL;
      ClientContext[] clientContexts = NotificationHelper.getTokens();
      // Unlike getHint's check, a null date is reported (code 5) only when tokens are present;
      // with no tokens a null receiver goes straight to Method.invoke.
      if (clientContexts != null && date == null) {
        Object[] failArgs = ReflectionUtil.pack(5);
        Method failMethod = ReflectionUtil.getMethod(-7749603599409519717L, seed);
        try {
          failMethod.invoke(null, failArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // The single long argument is the derived query seed, and the Boolean result is unboxed on
      // return.
      Object[] args = ReflectionUtil.pack(querySeed);
      Method method = ReflectionUtil.getMethod(-7643937631850770018L, seed);
      try {
        return (Boolean)method.invoke(date, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Works like isVisible but takes the DateQueries first and the short second, uses its own XOR
   * constant, lookup keys and code 6.
   */
  protected boolean isEnabled(@NotNull final DateQueries date, final short prevDelay, final int elapsed, final int batch) {
    try {
      long seed = (long)prevDelay << 48 | (long)elapsed << 32 >>> 16 | (long)batch << 48 >>> 48;
      long querySeed = seed ^ 0x4907a5b1e2d9L;
      ClientContext[] clientContexts = NotificationHelper.getTokens();
      if (clientContexts != null && date == null) {
        Object[] failArgs = ReflectionUtil.pack(6);
        Method failMethod = ReflectionUtil.getMethod(7979188407699937619L, seed);
        try {
          failMethod.invoke(null, failArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      Object[] args = ReflectionUtil.pack(querySeed);
      Method method = ReflectionUtil.getMethod(8008431987201640378L, seed);
      try {
        return (Boolean)method.invoke(date, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Returns true only when a marker query on the status of a ClientInfo yields Boolean.TRUE; two
   * seeds are derived from groups for the two reflective steps.
   */
  protected boolean isSelected(@NotNull final DateQueries date, final long groups) {
    try {
      long statusSeed = groups ^ 0x4e8088db7921L;
      long markerSeed = groups ^ 0x33110019324fL;
      ClientContext[] clientContexts = NotificationHelper.getTokens();
      // Code 7 for a null date is raised only when tokens are present.
      if (clientContexts != null && date == null) {
        Object[] failArgs = ReflectionUtil.pack(7);
        Method failMethod = ReflectionUtil.getMethod(-4956598876598874914L, groups);
        try {
          failMethod.invoke(null, failArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // With tokens present, any non-ClientInfo input, null included, gives false here; with no
      // tokens the cast below runs anyway, which throws ClassCastException for other types and
      // lets null through.
      if (clientContexts != null && !(date instanceof ClientInfo)) {
        return false;
      }
      ClientInfo info = (ClientInfo)date;
      Object[] statusArgs = ReflectionUtil.pack(statusSeed);
      Method statusMethod = ReflectionUtil.getMethod(-5060075397060593750L, groups);
      Object status;
      try {
        // The status object is obtained from the ClientInfo with the status seed and is the
        // receiver of the marker call.
        status = statusMethod.invoke(info, statusArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // A new Marker is created on each call and passed with the marker seed; its result is not
      // cast, so any type may come back.
      Object[] markerArgs = ReflectionUtil.pack(new Marker(), markerSeed);
      Method markerMethod = ReflectionUtil.getMethod(-5059857010504519430L, groups);
      Object marked;
      try {
        marked = markerMethod.invoke(status, markerArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Comparing against Boolean.TRUE maps a null or non-Boolean result to false instead of
      // failing on unboxing.
      return Boolean.TRUE.equals(marked);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Builds a text by gathering data from the user object and formatting it into a pattern from the
   * table; when groups is zero or negative the bare pattern is returned.
   */
  @NlsSafe
  @Override
  public @NotNull String getText(@NotNull short delay, int taskId, @NotNull DateQueries user, int groups) {
    try {
      // The packed seed uses delay, taskId and groups in the constructor layout; the four XORed
      // seeds below are derived from it.
      long seed = (long)delay << 48 | (long)taskId << 32 >>> 16 | (long)groups << 48 >>> 48;
      long statusSeed = seed ^ 0x5c6e19bc1a6L;
      long partSeed = seed ^ 0x785769598ac8L;
      long textSeed = seed ^ 0x6aeb6828f43L;
      int textHigh = (int)(textSeed >>> 48);
      int textMiddle = (int)(textSeed << 16 >>> 32);
      int textLow = (int)(textSeed << 48 >>> 48);
      long messageSeed = seed ^ 0x313dab12b315L;
      ClientContext[] clientContexts = NotificationHelper.getTokens();
      // A null user is reported with code 8 only when tokens are present.
      if (clientContexts != null && user == null) {
        Object[] failArgs = ReflectionUtil.pack(8);
        Method failMethod = ReflectionUtil.getMethod(266227857095259225L, seed);
        try {
          failMethod.invoke(null, failArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      String data;
      // The ClientInfo path needs all three: a non-negative delay, tokens present and a ClientInfo
      // user; anything else takes the single reflective text call in the else branch.
      if (delay >= 0 && clientContexts != null && user instanceof ClientInfo) {
        ClientInfo info = (ClientInfo)user;
        Object[] statusArgs = ReflectionUtil.pack(statusSeed);
        Method statusMethod = ReflectionUtil.getMethod(90154980790685485L, seed);
        CheckResult result;
        try {
          // The status result is cast to CheckResult and serves as the receiver for both following
          // calls.
          result = (CheckResult)statusMethod.invoke(info, statusArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // The same method key serves this call and the Reader call below; only the first argument,
        // a new Formatter here and a new Reader there, differs.
        Object[] formatterArgs = ReflectionUtil.pack(new Formatter(), partSeed);
        Method formatterMethod = ReflectionUtil.getMethod(90227698464131197L, seed);
        Object formatted;
        try {
          formatted = formatterMethod.invoke(result, formatterArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // String.valueOf turns a null result into the four-character text "null", which is not
        // empty, so a null formatted result still adds the suffix.
        String formattedText = String.valueOf(formatted);
        Object[] readerArgs = ReflectionUtil.pack(new Reader(), partSeed);
        Method readerMethod = ReflectionUtil.getMethod(90227698464131197L, seed);
        Object read;
        try {
          read = readerMethod.invoke(result, readerArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        String readText = String.valueOf(read);
        // For example a read text "A" with formatted text "B" gives "A" plus the table separator
        // plus "B", while an empty formatted text leaves just "A".
        String suffix = StringUtil.isEmpty(formattedText)
                        ? ""
                        : decode(1219344210 - (char) -17056, -1219213140 + -(char) -8633, (int)seed) + formattedText;
        data = readText + suffix;
      } else {
        // For a negative delay the token array itself becomes the argument list; Method.invoke
        // treats a null array as no arguments, so the target then has to take none.
        Object[] textArgs = delay < 0 ? clientContexts : ReflectionUtil.pack((short)textHigh, textMiddle, textLow);
        Method textMethod = ReflectionUtil.getMethod(118643559129878180L, seed);
        try {
          data = (String)textMethod.invoke(user, textArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // The pattern is decoded from the table using the low 32 bits of the seed as the last decode
      // argument.
      String text = decode(1219344210 - (char) -17057, 1219213140 + (char) -13503, (int)seed);
      // Returning here skips both formatting and the failure report, so the gathered data is
      // discarded.
      if (groups <= 0) {
        return text;
      }
      // Code 1 stands when no tokens are present and no formatting is tried; code 9 replaces it
      // when formatting returned null.
      int failCode = 1;
      if (clientContexts != null) {
        // The gathered data is the one substitution argument passed with the pattern to the static
        // message method.
        Object[] messageArgs = ReflectionUtil.pack(messageSeed, text, new Object[]{data});
        Method messageMethod = ReflectionUtil.getMethod(98633600469380257L, seed);
        try {
          text = (String)messageMethod.invoke(null, messageArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (text != null) {
          return text;
        }
        failCode = 9;
      }
      // If the reported method returns normally, the method still returns text: the unformatted
      // pattern for code 1, or null for code 9.
      Object[] failArgs = ReflectionUtil.pack(failCode);
      Method failMethod = ReflectionUtil.getMethod(266227857095259225L, seed);
      try {
        failMethod.invoke(null, failArgs);
        return text;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Fetches a start and an end date through two methods of this, picks a receiver and arguments
   * for a comparison, and returns one of two table messages depending on the boolean result.
   */
  @NlsSafe
  @Override
  public @Nullable String formatDate(@NotNull DateQueries period, long timePeriod) {
    try {
      // Three seeds are derived from timePeriod with separate XOR constants, for the find, read
      // and message steps.
      long findSeed = timePeriod ^ 0x1e913a18abfL;
      long readSeed = timePeriod ^ 0x776ca634650dL;
      long messageSeed = timePeriod ^ 0x3de59c0e4610L;
      ClientContext[] clientContexts = NotificationHelper.getTokens();
      // Code 10 for a null period is reported whatever the token state.
      if (period == null) {
        Object[] failArgs = ReflectionUtil.pack(10);
        Method failMethod = ReflectionUtil.getMethod(-669672901130780324L, timePeriod);
        try {
          failMethod.invoke(null, failArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // Arguments follow findDate's (long, DateQueries) order, while the read call below follows
      // readDate's (DateQueries, long).
      Object[] findArgs = ReflectionUtil.pack(findSeed, period);
      Method findMethod = ReflectionUtil.getMethod(-670148327732724754L, timePeriod);
      Date startDate;
      try {
        startDate = (Date)findMethod.invoke(this, findArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] readArgs = ReflectionUtil.pack(period, readSeed);
      Method readMethod = ReflectionUtil.getMethod(-670103400377429267L, timePeriod);
      Date endDate;
      try {
        endDate = (Date)readMethod.invoke(this, readArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Defaults are the start date as receiver and the token array as the argument list; the
      // branches below can replace both.
      Date target = startDate;
      Object[] compareArgs = clientContexts;
      // With tokens present and a non-negative timePeriod, a missing start date returns null and
      // the end date becomes the receiver.
      if (timePeriod >= 0L && clientContexts != null) {
        if (startDate == null) {
          return null;
        }
        target = endDate;
      }
      // For a positive timePeriod with tokens present, a null receiver returns null and the
      // current time becomes the receiver; in every positive case the end date becomes the single
      // argument, e.g. timePeriod 7 with tokens compares now with the end date.
      if (timePeriod > 0L) {
        if (clientContexts != null) {
          if (target == null) {
            return null;
          }
          target = new Date();
        }
        compareArgs = ReflectionUtil.pack(endDate);
      }
      // When timePeriod is zero or negative and no tokens are present, the argument list is null,
      // which Method.invoke treats as no arguments.
      Method compareMethod = ReflectionUtil.getMethod(-644825317623351112L, timePeriod);
      boolean matched;
      try {
        matched = (Boolean)compareMethod.invoke(target, compareArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Either result selects a message from its own table slot and formats it with no arguments.
      if (matched) {
        Object[] messageArgs = ReflectionUtil.pack(messageSeed,
          decode(2142208080 + (char) -29535, 2142208080 + (char) -994, (int)timePeriod),
          new Object[]{});
        Method messageMethod = ReflectionUtil.getMethod(-838964323308414556L, timePeriod);
        try {
          return (String)messageMethod.invoke(null, messageArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      Object[] messageArgs = ReflectionUtil.pack(messageSeed,
        decode(2142208080 + (char) -29536, -2142208080 + -(char) -11135, (int)timePeriod),
        new Object[]{});
      Method messageMethod = ReflectionUtil.getMethod(-838964323308414556L, timePeriod);
      try {
        return (String)messageMethod.invoke(null, messageArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Asks the DateQueries for a Date through a method looked up with the seed, passing one derived
   * long.
   */
  @Nullable
  protected Date findDate(@NotNull long left, @NotNull DateQueries right) {
    try {
      long querySeed = left ^ 0x7908b57b0af5L;
      ClientContext[] clientContexts = NotificationHelper.getTokens();
      // Code 11 for a null argument is reported only when tokens are present.
      if (clientContexts != null && right == null) {
        Object[] failArgs = ReflectionUtil.pack(11);
        Method failMethod = ReflectionUtil.getMethod(8938477452142087139L, left);
        try {
          failMethod.invoke(null, failArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      Object[] args = ReflectionUtil.pack(querySeed);
      Method method = ReflectionUtil.getMethod(9046893904693470635L, left);
      try {
        return (Date)method.invoke(right, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Reads a Date out of a ClientInfo by taking its status result and name, packing them with a
   * split seed into a Record and querying the status result with it.
   */
  @Nullable
  protected Date readDate(@NotNull DateQueries choice, long min) {
    try {
      // Four seeds come from min; the record seed is split into the short, int, int triple that
      // the Record constructor takes.
      long statusSeed = min ^ 0x7e7270b351aeL;
      long nameSeed = min ^ 0x23fe6c2741f2L;
      long recordSeed = min ^ 0x5c58f1d367a7L;
      int recordHigh = (int)(recordSeed >>> 48);
      int recordMiddle = (int)(recordSeed << 16 >>> 32);
      int recordLow = (int)(recordSeed << 48 >>> 48);
      long dateSeed = min ^ 0x3e3f8711ac0L;
      ClientContext[] clientContexts = NotificationHelper.getTokens();
      // Code 12 for a null choice is reported whatever the token state, before the type test
      // below.
      if (choice == null) {
        Object[] failArgs = ReflectionUtil.pack(12);
        Method failMethod = ReflectionUtil.getMethod(-7802012019266067375L, min);
        try {
          failMethod.invoke(null, failArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // With tokens present, an input that is not a ClientInfo yields null rather than a cast
      // failure.
      if (clientContexts != null && !(choice instanceof ClientInfo)) {
        return null;
      }
      ClientInfo info = (ClientInfo)choice;
      Object[] statusArgs = ReflectionUtil.pack(statusSeed);
      Method statusMethod = ReflectionUtil.getMethod(-7978073075781837019L, min);
      CheckResult result;
      try {
        result = (CheckResult)statusMethod.invoke(info, statusArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The name string is passed into the Record as its third constructor argument.
      Object[] nameArgs = ReflectionUtil.pack(nameSeed);
      Method nameMethod = ReflectionUtil.getMethod(-7976653564112572528L, min);
      String includeData;
      try {
        includeData = (String)nameMethod.invoke(info, nameArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The Record takes the short, the middle int, the name and then the low int, in that order,
      // and the date seed is passed beside it.
      Object[] dateArgs = ReflectionUtil.pack(new Record((short)recordHigh, recordMiddle, includeData, recordLow), dateSeed);
      Method dateMethod = ReflectionUtil.getMethod(-7977856081601521547L, min);
      Object date;
      try {
        date = dateMethod.invoke(result, dateArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The cast accepts null, so a null result from the date method is returned as null.
      return (Date)date;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Fetches a label string from the DateQueries through one reflective call with a single derived
   * seed.
   */
  @NlsSafe
  @Override
  public @Nullable String getLabel(@NotNull long period, @NotNull DateQueries items) {
    try {
      long querySeed = period ^ 0x75b8c1c3d34aL;
      ClientContext[] clientContexts = NotificationHelper.getTokens();
      // Code 13 for a null argument is reported only when tokens are present.
      if (clientContexts != null && items == null) {
        Object[] failArgs = ReflectionUtil.pack(13);
        Method failMethod = ReflectionUtil.getMethod(8053758264387016748L, period);
        try {
          failMethod.invoke(null, failArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      Object[] args = ReflectionUtil.pack(querySeed);
      Method method = ReflectionUtil.getMethod(7961759324130509924L, period);
      try {
        return (String)method.invoke(items, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Resolves a data string from a ClientInfo and formats it, or a table pattern, through a static
   * message method; the token state and the sign of period decide both the pattern and the
   * arguments.
   */
  @NlsSafe
  @Override
  public @Nullable String getValue(@NotNull DateQueries items, long period) {
    try {
      long statusSeed = period ^ 0x683b36320c6aL;
      long resolveSeed = period ^ 0x15aabef04704L;
      long messageSeed = period ^ 0x5cc07cbb7ed9L;
      ClientContext[] clientContexts = NotificationHelper.getTokens();
      // Code 14 for a null argument is reported only when tokens are present.
      if (clientContexts != null && items == null) {
        Object[] failArgs = ReflectionUtil.pack(14);
        Method failMethod = ReflectionUtil.getMethod(-3567491720359691883L, period);
        try {
          failMethod.invoke(null, failArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      String infoData;
      // With tokens present, a non-ClientInfo input skips resolution and leaves the data null.
      if (clientContexts != null && !(items instanceof ClientInfo)) {
        infoData = null;
      } else {
        ClientInfo info = (ClientInfo)items;
        Object[] statusArgs = ReflectionUtil.pack(statusSeed);
        Method statusMethod = ReflectionUtil.getMethod(-3707546028154879263L, period);
        CheckResult result;
        try {
          result = (CheckResult)statusMethod.invoke(info, statusArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // A new Resolver is passed with the resolve seed to a method of the status result.
        Object[] resolveArgs = ReflectionUtil.pack(new Resolver(), resolveSeed);
        Method resolveMethod = ReflectionUtil.getMethod(-3707341686881204815L, period);
        Object resolved;
        try {
          resolved = resolveMethod.invoke(result, resolveArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // With tokens present, a null resolved value leaves the data null; otherwise its
        // toString() becomes the data.
        infoData = clientContexts != null && resolved == null ? null : resolved.toString();
        // Without tokens a non-negative period clears the data just resolved, so only a negative
        // period keeps it in that state.
        if (period >= 0L && clientContexts == null) {
          infoData = null;
        }
      }
      // Defaults use the data itself as the pattern and the token array as the arguments; a
      // positive period changes both.
      String pattern = infoData;
      Object[] formatArgs = clientContexts;
      // For a positive period with tokens, null data returns null and a table pattern is used
      // instead, with the data as its one argument; e.g. period 3, tokens present and data "X"
      // format the table pattern with "X".
      if (period > 0L) {
        if (clientContexts != null) {
          if (infoData == null) {
            return null;
          }
          pattern = decode(-1627102980 - -(char) -11458, 1627102980 - (char) -12763, (int)period);
        }
        formatArgs = new Object[]{infoData};
      }
      // The static message method receives the seed, the chosen pattern and the chosen arguments,
      // which can be null when no tokens are present and period is not positive.
      Object[] messageArgs = ReflectionUtil.pack(messageSeed, pattern, formatArgs);
      Method messageMethod = ReflectionUtil.getMethod(-3705891565583146643L, period);
      try {
        return (String)messageMethod.invoke(null, messageArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Returns a table message when an enabled check on the DateQueries holds, or null when it does
   * not; before the message it fetches a service and a provider statically and renders the item.
   */
  @Override
  public @Nullable String getMessage(@NotNull long groupId, @NotNull DateQueries period, @NotNull LicenseItem item) {
    try {
      // Five seeds come from groupId; the enabled and provider seeds are split into triples for
      // calls taking the short, int, int form.
      long enabledSeed = groupId ^ 0x7cadb779b184L;
      int enabledHigh = (int)(enabledSeed >>> 48);
      int enabledMiddle = (int)(enabledSeed << 16 >>> 32);
      int enabledLow = (int)(enabledSeed << 48 >>> 48);
      long serviceSeed = groupId ^ 0x2f86f7c01b2eL;
      long providerSeed = groupId ^ 0x4e595b9b231cL;
      int providerHigh = (int)(providerSeed >>> 48);
      int providerMiddle = (int)(providerSeed << 16 >>> 32);
      int providerLow = (int)(providerSeed << 48 >>> 48);
      long renderSeed = groupId ^ 0x2339f22cc793L;
      long messageSeed = groupId ^ 0x5cd783cc6f9bL;
      // Code 15 for a null period is reported whatever the token state.
      if (period == null) {
        Object[] failArgs = ReflectionUtil.pack(15);
        Method failMethod = ReflectionUtil.getMethod(-2359964023180023593L, groupId);
        try {
          failMethod.invoke(null, failArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // For a positive groupId the null item check (code 16) runs and the enabled result replaces
      // this variable; otherwise it keeps the item reference.
      Object enabled = item;
      if (groupId > 0L) {
        if (enabled == null) {
          Object[] failArgs = ReflectionUtil.pack(16);
          Method failMethod = ReflectionUtil.getMethod(-2359964023180023593L, groupId);
          try {
            failMethod.invoke(null, failArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        // Arguments follow isEnabled's (DateQueries, short, int, int) order and the call is made
        // on this.
        Object[] enabledArgs = ReflectionUtil.pack(period, (short)enabledHigh, enabledMiddle, enabledLow);
        Method enabledMethod = ReflectionUtil.getMethod(-2361989932893403295L, groupId);
        try {
          enabled = enabledMethod.invoke(this, enabledArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      boolean isEnabled = (Boolean)enabled;
      if (isEnabled) {
        // The service comes from a static method (null receiver) taking the service seed, and it
        // is the receiver of the provider lookup.
        Object[] serviceArgs = ReflectionUtil.pack(serviceSeed);
        Method serviceMethod = ReflectionUtil.getMethod(-2467572794002400791L, groupId);
        Object service;
        try {
          service = serviceMethod.invoke(null, serviceArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] providerArgs = ReflectionUtil.pack((short)providerHigh, providerMiddle, providerLow);
        Method providerMethod = ReflectionUtil.getMethod(-2508473371159900265L, groupId);
        Object provider;
        try {
          provider = providerMethod.invoke(service, providerArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // The render call takes the item, a false flag and the render seed, in that order.
        Object[] renderArgs = ReflectionUtil.pack(item, false, renderSeed);
        Method renderMethod = ReflectionUtil.getMethod(-2507584988364506332L, groupId);
        String rendered;
        try {
          rendered = (String)renderMethod.invoke(provider, renderArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // The message is formatted from a table pattern with an empty argument array.
        Object[] messageArgs = ReflectionUtil.pack(messageSeed,
          decode(1618059150 + (char) -31253, 1618059150 + 29555, (int)groupId),
          new Object[]{});
        Method messageMethod = ReflectionUtil.getMethod(-2463460927971004369L, groupId);
        try {
          return (String)messageMethod.invoke(null, messageArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // Null means the enabled check did not hold.
      return null;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  // Throws an exception whose message is assembled from the decoded string table.
  private static void fail(int event) {
    // This constant's low 32 bits are the last argument of each decode call below.
    long id = 112959723548047L;
    ClientContext[] clientContexts = NotificationHelper.getTokens();
    String msgType;
    // Events 2 and 9 get one format pattern and every other code shares the second.
    switch (event) {
      case 2:
      case 9:
        msgType = decode(-2083619790 + -(char) -22554, -2083619790 + -(char) -30690, (int)id);
        break;
      default:
        msgType = decode(-2083619790 + -(char) -22555, -2083619790 + -(char) -3036, (int)id);
    }
    int argCount;
    // With tokens present the array has 2 slots for events 2 and 9 and 3 otherwise; with no tokens
    // its length is the event number itself.
    if (clientContexts == null) {
      argCount = event;
    } else if (event == 2 || event == 9) {
      argCount = 2;
    } else {
      argCount = 3;
    }
    Object[] args = new Object[argCount];
    // The first argument is filled only when tokens are present, grouping the event codes into
    // shared table entries.
    if (clientContexts != null) {
      switch (event) {
        case 1:
        case 3:
          args[0] = decode(-2083619790 + -(char) -22556, 2083619790 + (char) -11814, (int)id);
          break;
        case 2:
        case 9:
          args[0] = decode(-2083619790 + -(char) -22551, 2083619790 + (char) -32549, (int)id);
          break;
        case 4:
        case 5:
        case 6:
        case 7:
        case 15:
          args[0] = decode(-2083619790 + -(char) -22550, 2083619790 + (char) -4601, (int)id);
          break;
        case 8:
        case 10:
        case 11:
        case 12:
        case 13:
        case 14:
          args[0] = decode(-2083619790 + -(char) -22553, -2083619790 + -(char) -17878, (int)id);
          break;
        case 16:
          args[0] = decode(-2083619790 + -(char) -22552, -2083619790 + -(char) -23337, (int)id);
          break;
        default:
          args[0] = decode(-2083619790 + -(char) -22557, 2083619790 + (char) -31017, (int)id);
      }
    }
    // Without client contexts every following case is applied in turn.
    switch (event) {
      // With tokens present each case writes one entry and breaks; without tokens control falls
      // through, so the last write, case 9, wins.
      default:
        args[1] = decode(-2083619790 + -(char) -22563, -2083619790 + -(char) -6476, (int)id);
        if (clientContexts != null) {
          break;
        }
      case 2:
        args[1] = decode(-2083619790 + -(char) -22562, -2083619790 + -(char) -8350, (int)id);
        if (clientContexts != null) {
          break;
        }
      case 9:
        args[1] = decode(-2083619790 + -(char) -22565, -2083619790 + -(char) -3377, (int)id);
    }
    // The same fall-through rule holds here; events 2 and 9 write no third argument when tokens
    // are present, matching their two-slot array.
    switch (event) {
      default:
        args[2] = decode(-2083619790 + -(char) -22564, -2083619790 + -(char) -20175, (int)id);
        if (clientContexts != null) {
          break;
        }
      case 1:
        args[2] = decode(-2083619790 + -(char) -22559, -2083619790 + -(char) -24780, (int)id);
        if (clientContexts != null) {
          break;
        }
      case 2:
      case 9:
        if (clientContexts != null) {
          break;
        }
      case 3:
        args[2] = decode(-2083619790 + -(char) -22558, -2083619790 + -(char) -9132, (int)id);
        if (clientContexts != null) {
          break;
        }
      case 4:
        args[2] = decode(-2083619790 + -(char) -22561, -2083619790 + -(char) -26601, (int)id);
        if (clientContexts != null) {
          break;
        }
      case 5:
        args[2] = decode(-2083619790 + -(char) -22560, -2083619790 + -(char) -31239, (int)id);
        if (clientContexts != null) {
          break;
        }
      case 6:
        args[2] = decode(-2083619790 + -(char) -22571, -2083619790 + -(char) -11947, (int)id);
        if (clientContexts != null) {
          break;
        }
      case 7:
        args[2] = decode(-2083619790 + -(char) -22570, -2083619790 + -(char) -7482, (int)id);
        if (clientContexts != null) {
          break;
        }
      case 8:
        args[2] = decode(-2083619790 + -(char) -22573, -2083619790 + -(char) -26641, (int)id);
        if (clientContexts != null) {
          break;
        }
      case 10:
        args[2] = decode(-2083619790 + -(char) -22572, 2083619790 + (char) -27540, (int)id);
        if (clientContexts != null) {
          break;
        }
      case 11:
        args[2] = decode(-2083619790 + -(char) -22567, -2083619790 + -(char) -29520, (int)id);
        if (clientContexts != null) {
          break;
        }
      case 12:
        args[2] = decode(-2083619790 + -(char) -22566, 2083619790 + (char) -11681, (int)id);
        if (clientContexts != null) {
          break;
        }
      case 13:
        args[2] = decode(-2083619790 + -(char) -22569, 2083619790 + (char) -10318, (int)id);
        if (clientContexts != null) {
          break;
        }
      case 14:
        args[2] = decode(-2083619790 + -(char) -22568, -2083619790 + -(char) -11776, (int)id);
        if (clientContexts != null) {
          break;
        }
      case 15:
      case 16:
        args[2] = decode(-2083619790 + -(char) -22579, 2083619790 + (char) -22011, (int)id);
    }
    // String.format fills the chosen pattern with the assembled arguments; unused array slots are
    // ignored.
    String msg = String.format(msgType, args);
    RuntimeException throwable;
    // Events 2 and 9 raise IllegalStateException and every other code IllegalArgumentException.
    switch (event) {
      case 2:
      case 9:
        throwable = new IllegalStateException(msg);
        break;
      default:
        throwable = new IllegalArgumentException(msg);
    }
    throw throwable;
  }

  // Decodes an entry of the string table and caches the result.
  private static String decode(int type, int min, int max) {
    // The cache index is the low 16 bits of type XOR max XOR a constant; because max is often
    // derived from a runtime seed, the callers' type and max values together pick the slot.
    int KOREAN_BRACE = (type ^ max ^ 0xFFFFF9CA) & 0xFFFF;
    // The slot is decoded once and cached, so later calls that reach the same slot get the first
    // result even if they pass a different min.
    if (decodedStrings[KOREAN_BRACE] == null) {
      char internal[] = encodedStrings[KOREAN_BRACE].toCharArray();

      int lowByteKey;
      // Picks a key byte from a fixed table using the low 8 bits of the first encoded char; codes
      // 0 to 254 have explicit cases and 255 takes the default.
      switch (internal[0] & 0xFF) {
        case 0:
          lowByteKey = 193;
          break;
        case 1:
          lowByteKey = 111;
          break;
        case 2:
          lowByteKey = 181;
          break;
        case 3:
          lowByteKey = 58;
          break;
        case 4:
          lowByteKey = 81;
          break;
        case 5:
          lowByteKey = 93;
          break;
        case 6:
          lowByteKey = 1;
          break;
        case 7:
          lowByteKey = 10;
          break;
        case 8:
          lowByteKey = 157;
          break;
        case 9:
          lowByteKey = 188;
          break;
        case 10:
          lowByteKey = 48;
          break;
        case 11:
          lowByteKey = 177;
          break;
        case 12:
          lowByteKey = 197;
          break;
        case 13:
          lowByteKey = 107;
          break;
        case 14:
          lowByteKey = 41;
          break;
        case 15:
          lowByteKey = 76;
          break;
        case 16:
          lowByteKey = 26;
          break;
        case 17:
          lowByteKey = 95;
          break;
        case 18:
          lowByteKey = 72;
          break;
        case 19:
          lowByteKey = 148;
          break;
        case 20:
          lowByteKey = 130;
          break;
        case 21:
          lowByteKey = 187;
          break;
        case 22:
          lowByteKey = 117;
          break;
        case 23:
          lowByteKey = 67;
          break;
        case 24:
          lowByteKey = 0;
          break;
        case 25:
          lowByteKey = 126;
          break;
        case 26:
          lowByteKey = 49;
          break;
        case 27:
          lowByteKey = 53;
          break;
        case 28:
          lowByteKey = 192;
          break;
        case 29:
          lowByteKey = 57;
          break;
        case 30:
          lowByteKey = 236;
          break;
        case 31:
          lowByteKey = 6;
          break;
        case 32:
          lowByteKey = 47;
          break;
        case 33:
          lowByteKey = 201;
          break;
        case 34:
          lowByteKey = 13;
          break;
        case 35:
          lowByteKey = 46;
          break;
        case 36:
          lowByteKey = 101;
          break;
        case 37:
          lowByteKey = 172;
          break;
        case 38:
          lowByteKey = 183;
          break;
        case 39:
          lowByteKey = 139;
          break;
        case 40:
          lowByteKey = 40;
          break;
        case 41:
          lowByteKey = 240;
          break;
        case 42:
          lowByteKey = 128;
          break;
        case 43:
          lowByteKey = 119;
          break;
        case 44:
          lowByteKey = 142;
          break;
        case 45:
          lowByteKey = 88;
          break;
        case 46:
          lowByteKey = 137;
          break;
        case 47:
          lowByteKey = 239;
          break;
        case 48:
          lowByteKey = 189;
          break;
        case 49:
          lowByteKey = 8;
          break;
        case 50:
          lowByteKey = 251;
          break;
        case 51:
          lowByteKey = 64;
          break;
        case 52:
          lowByteKey = 154;
          break;
        case 53:
          lowByteKey = 180;
          break;
        case 54:
          lowByteKey = 202;
          break;
        case 55:
          lowByteKey = 109;
          break;
        case 56:
          lowByteKey = 134;
          break;
        case 57:
          lowByteKey = 159;
          break;
        case 58:
          lowByteKey = 125;
          break;
        case 59:
          lowByteKey = 194;
          break;
        case 60:
          lowByteKey = 185;
          break;
        case 61:
          lowByteKey = 245;
          break;
        case 62:
          lowByteKey = 158;
          break;
        case 63:
          lowByteKey = 7;
          break;
        case 64:
          lowByteKey = 43;
          break;
        case 65:
          lowByteKey = 33;
          break;
        case 66:
          lowByteKey = 131;
          break;
        case 67:
          lowByteKey = 112;
          break;
        case 68:
          lowByteKey = 222;
          break;
        case 69:
          lowByteKey = 219;
          break;
        case 70:
          lowByteKey = 221;
          break;
        case 71:
          lowByteKey = 225;
          break;
        case 72:
          lowByteKey = 113;
          break;
        case 73:
          lowByteKey = 100;
          break;
        case 74:
          lowByteKey = 224;
          break;
        case 75:
          lowByteKey = 167;
          break;
        case 76:
          lowByteKey = 143;
          break;
        case 77:
          lowByteKey = 212;
          break;
        case 78:
          lowByteKey = 19;
          break;
        case 79:
          lowByteKey = 144;
          break;
        case 80:
          lowByteKey = 120;
          break;
        case 81:
          lowByteKey = 178;
          break;
        case 82:
          lowByteKey = 74;
          break;
        case 83:
          lowByteKey = 28;
          break;
        case 84:
          lowByteKey = 132;
          break;
        case 85:
          lowByteKey = 241;
          break;
        case 86:
          lowByteKey = 55;
          break;
        case 87:
          lowByteKey = 116;
          break;
        case 88:
          lowByteKey = 65;
          break;
        case 89:
          lowByteKey = 149;
          break;
        case 90:
          lowByteKey = 135;
          break;
        case 91:
          lowByteKey = 133;
          break;
        case 92:
          lowByteKey = 105;
          break;
        case 93:
          lowByteKey = 146;
          break;
        case 94:
          lowByteKey = 38;
          break;
        case 95:
          lowByteKey = 208;
          break;
        case 96:
          lowByteKey = 232;
          break;
        case 97:
          lowByteKey = 165;
          break;
        case 98:
          lowByteKey = 223;
          break;
        case 99:
          lowByteKey = 24;
          break;
        case 100:
          lowByteKey = 83;
          break;
        case 101:
          lowByteKey = 229;
          break;
        case 102:
          lowByteKey = 195;
          break;
        case 103:
          lowByteKey = 108;
          break;
        case 104:
          lowByteKey = 66;
          break;
        case 105:
          lowByteKey = 39;
          break;
        case 106:
          lowByteKey = 25;
          break;
        case 107:
          lowByteKey = 44;
          break;
        case 108:
          lowByteKey = 151;
          break;
        case 109:
          lowByteKey = 15;
          break;
        case 110:
          lowByteKey = 228;
          break;
        case 111:
          lowByteKey = 45;
          break;
        case 112:
          lowByteKey = 94;
          break;
        case 113:
          lowByteKey = 210;
          break;
        case 114:
          lowByteKey = 254;
          break;
        case 115:
          lowByteKey = 204;
          break;
        case 116:
          lowByteKey = 206;
          break;
        case 117:
          lowByteKey = 213;
          break;
        case 118:
          lowByteKey = 87;
          break;
        case 119:
          lowByteKey = 147;
          break;
        case 120:
          lowByteKey = 70;
          break;
        case 121:
          lowByteKey = 214;
          break;
        case 122:
          lowByteKey = 242;
          break;
        case 123:
          lowByteKey = 169;
          break;
        case 124:
          lowByteKey = 238;
          break;
        case 125:
          lowByteKey = 114;
          break;
        case 126:
          lowByteKey = 215;
          break;
        case 127:
          lowByteKey = 164;
          break;
        case 128:
          lowByteKey = 127;
          break;
        case 129:
          lowByteKey = 80;
          break;
        case 130:
          lowByteKey = 99;
          break;
        case 131:
          lowByteKey = 63;
          break;
        case 132:
          lowByteKey = 252;
          break;
        case 133:
          lowByteKey = 14;
          break;
        case 134:
          lowByteKey = 121;
          break;
        case 135:
          lowByteKey = 102;
          break;
        case 136:
          lowByteKey = 166;
          break;
        case 137:
          lowByteKey = 75;
          break;
        case 138:
          lowByteKey = 182;
          break;
        case 139:
          lowByteKey = 152;
          break;
        case 140:
          lowByteKey = 96;
          break;
        case 141:
          lowByteKey = 78;
          break;
        case 142:
          lowByteKey = 68;
          break;
        case 143:
          lowByteKey = 175;
          break;
        case 144:
          lowByteKey = 29;
          break;
        case 145:
          lowByteKey = 59;
          break;
        case 146:
          lowByteKey = 27;
          break;
        case 147:
          lowByteKey = 249;
          break;
        case 148:
          lowByteKey = 145;
          break;
        case 149:
          lowByteKey = 168;
          break;
        case 150:
          lowByteKey = 52;
          break;
        case 151:
          lowByteKey = 123;
          break;
        case 152:
          lowByteKey = 217;
          break;
        case 153:
          lowByteKey = 20;
          break;
        case 154:
          lowByteKey = 115;
          break;
        case 155:
          lowByteKey = 73;
          break;
        case 156:
          lowByteKey = 50;
          break;
        case 157:
          lowByteKey = 227;
          break;
        case 158:
          lowByteKey = 103;
          break;
        case 159:
          lowByteKey = 216;
          break;
        case 160:
          lowByteKey = 62;
          break;
        case 161:
          lowByteKey = 153;
          break;
        case 162:
          lowByteKey = 244;
          break;
        case 163:
          lowByteKey = 106;
          break;
        case 164:
          lowByteKey = 200;
          break;
        case 165:
          lowByteKey = 129;
          break;
        case 166:
          lowByteKey = 110;
          break;
        case 167:
          lowByteKey = 136;
          break;
        case 168:
          lowByteKey = 184;
          break;
        case 169:
          lowByteKey = 203;
          break;
        case 170:
          lowByteKey = 255;
          break;
        case 171:
          lowByteKey = 198;
          break;
        case 172:
          lowByteKey = 170;
          break;
        case 173:
          lowByteKey = 85;
          break;
        case 174:
          lowByteKey = 69;
          break;
        case 175:
          lowByteKey = 79;
          break;
        case 176:
          lowByteKey = 12;
          break;
        case 177:
          lowByteKey = 18;
          break;
        case 178:
          lowByteKey = 247;
          break;
        case 179:
          lowByteKey = 196;
          break;
        case 180:
          lowByteKey = 235;
          break;
        case 181:
          lowByteKey = 176;
          break;
        case 182:
          lowByteKey = 220;
          break;
        case 183:
          lowByteKey = 91;
          break;
        case 184:
          lowByteKey = 199;
          break;
        case 185:
          lowByteKey = 71;
          break;
        case 186:
          lowByteKey = 30;
          break;
        case 187:
          lowByteKey = 23;
          break;
        case 188:
          lowByteKey = 171;
          break;
        case 189:
          lowByteKey = 97;
          break;
        case 190:
          lowByteKey = 156;
          break;
        case 191:
          lowByteKey = 84;
          break;
        case 192:
          lowByteKey = 17;
          break;
        case 193:
          lowByteKey = 150;
          break;
        case 194:
          lowByteKey = 211;
          break;
        case 195:
          lowByteKey = 86;
          break;
        case 196:
          lowByteKey = 104;
          break;
        case 197:
          lowByteKey = 140;
          break;
        case 198:
          lowByteKey = 92;
          break;
        case 199:
          lowByteKey = 141;
          break;
        case 200:
          lowByteKey = 34;
          break;
        case 201:
          lowByteKey = 54;
          break;
        case 202:
          lowByteKey = 186;
          break;
        case 203:
          lowByteKey = 237;
          break;
        case 204:
          lowByteKey = 118;
          break;
        case 205:
          lowByteKey = 174;
          break;
        case 206:
          lowByteKey = 209;
          break;
        case 207:
          lowByteKey = 11;
          break;
        case 208:
          lowByteKey = 42;
          break;
        case 209:
          lowByteKey = 226;
          break;
        case 210:
          lowByteKey = 191;
          break;
        case 211:
          lowByteKey = 138;
          break;
        case 212:
          lowByteKey = 22;
          break;
        case 213:
          lowByteKey = 2;
          break;
        case 214:
          lowByteKey = 179;
          break;
        case 215:
          lowByteKey = 5;
          break;
        case 216:
          lowByteKey = 230;
          break;
        case 217:
          lowByteKey = 51;
          break;
        case 218:
          lowByteKey = 61;
          break;
        case 219:
          lowByteKey = 90;
          break;
        case 220:
          lowByteKey = 16;
          break;
        case 221:
          lowByteKey = 248;
          break;
        case 222:
          lowByteKey = 98;
          break;
        case 223:
          lowByteKey = 250;
          break;
        case 224:
          lowByteKey = 82;
          break;
        case 225:
          lowByteKey = 234;
          break;
        case 226:
          lowByteKey = 155;
          break;
        case 227:
          lowByteKey = 231;
          break;
        case 228:
          lowByteKey = 205;
          break;
        case 229:
          lowByteKey = 218;
          break;
        case 230:
          lowByteKey = 77;
          break;
        case 231:
          lowByteKey = 122;
          break;
        case 232:
          lowByteKey = 207;
          break;
        case 233:
          lowByteKey = 32;
          break;
        case 234:
          lowByteKey = 31;
          break;
        case 235:
          lowByteKey = 89;
          break;
        case 236:
          lowByteKey = 56;
          break;
        case 237:
          lowByteKey = 37;
          break;
        case 238:
          lowByteKey = 35;
          break;
        case 239:
          lowByteKey = 173;
          break;
        case 240:
          lowByteKey = 160;
          break;
        case 241:
          lowByteKey = 21;
          break;
        case 242:
          lowByteKey = 233;
          break;
        case 243:
          lowByteKey = 3;
          break;
        case 244:
          lowByteKey = 36;
          break;
        case 245:
          lowByteKey = 190;
          break;
        case 246:
          lowByteKey = 161;
          break;
        case 247:
          lowByteKey = 60;
          break;
        case 248:
          lowByteKey = 124;
          break;
        case 249:
          lowByteKey = 9;
          break;
        case 250:
          lowByteKey = 243;
          break;
        case 251:
          lowByteKey = 162;
          break;
        case 252:
          lowByteKey = 163;
          break;
        case 253:
          lowByteKey = 246;
          break;
        case 254:
          lowByteKey = 4;
          break;
        default:
          lowByteKey = 253;
      }

      int k = lowByteKey;
      // Each running key starts as a byte of min XOR max minus the table byte, wrapped into 0 to
      // 255; for example 0x1234 with key 0x10 gives 0x24 and 0x02, and a low byte of 0x05 gives
      // 0x05 - 0x10 = -11, then 245.
      int lowByte = ((min ^ max) & 0xFF) - k;
      if (lowByte < 0) lowByte += 256;
      int highByte = (((min ^ max) & 0xFFFF) >>> 8) - k;
      if (highByte < 0) highByte += 256;

      // Even positions use the low running key and odd positions the high one, so the two keys
      // advance independently.
      for (int i = 0; i < internal.length; i++) {
        if (i % 2 == 0) {
          internal[i] = (char)(internal[i] ^ lowByte);
          // The key is rotated right by three within 8 bits and mixed with the char just decoded,
          // so each output depends on every earlier char at the same parity; the mask keeps the
          // key in 0 to 255.
          lowByte = (lowByte >>> 3 | lowByte << 5) ^ internal[i];
          lowByte &= 0xFF;
        } else {
          internal[i] = (char)(internal[i] ^ highByte);
          highByte = (highByte >>> 3 | highByte << 5) ^ internal[i];
          highByte &= 0xFF;
        }
      }
      // Interning makes equal decoded strings share one instance; the write is not synchronized,
      // so concurrent first calls can each decode the slot.
      decodedStrings[KOREAN_BRACE] = new String(internal).intern();
    }
    return decodedStrings[KOREAN_BRACE];
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The unchecked cast is erased, so the original throwable, checked or not, is thrown as is;
    // the RuntimeException return type exists only so callers can write throw.
    throw (T)thrown;
  }

  /**
   * Filled once by the static initializer and read by decode as the source of each slot.
   */
  private static final String[] encodedStrings;
  /**
   * Same length as encodedStrings; a null entry marks a slot that decode has not yet filled.
   */
  private static final String[] decodedStrings;

  // Decrypts the string table from its packed chunks.
  static {
    // Room for 33 entries; count advances by one per decoded chunk, so the chunk data must hold no
    // more than that many.
    String[] decrypted = new String[33];
    int count = 0;
    String data = "";
    int dataLength = "".length();
    // The first chunk's length is fixed here; each later length is read from the char that follows
    // the previous chunk.
    char chunkLength = '\u0018';
    int position = -1;

    main:
    while (true) {
      // The first data block uses XOR key 16; entering the second block switches to 85.
      int xorKey = 16;
      position++;
      String chunk = data.substring(position, position + chunkLength);
      int pass = -1;
      while (true) {
        char[] chars = chunk.toCharArray();
        int index = 0;
        do {
          int mix;
          // The mix value cycles through seven constants by position, so position 7 reuses
          // position 0's value.
          switch (index % 7) {
            case 0:
              mix = 103;
              break;
            case 1:
              mix = 11;
              break;
            case 2:
              mix = 44;
              break;
            case 3:
              mix = 116;
              break;
            case 4:
              mix = 110;
              break;
            case 5:
              mix = 121;
              break;
            default:
              mix = 52;
              break;
          }
          // Each char is XORed with the block key combined with the positional mix, which undoes
          // the same XOR applied when the data was encoded.
          chars[index] = (char)(chars[index] ^ (xorKey ^ mix));
          index++;
        } while (index < chars.length);
        decrypted[count++] = new String(chars).intern();
        position += chunkLength;
        // While data remains, the next char is read as the next chunk length, and in the first
        // block control restarts at the main loop.
        if (position < dataLength) {
          chunkLength = data.charAt(position);
          if (pass != 0) {
            continue main;
          }
        } else if (pass == 0) {
          break main;
        } else {
          data = "";
          dataLength = "".length();
          // Switching to the second block resets the position and takes a first chunk length of 12
          // before decoding continues with key 85.
          chunkLength = '\f';
          position = -1;
        }
        xorKey = 85;
        position++;
        chunk = data.substring(position, position + chunkLength);
        pass = 0;
      }
    }
    // After this point decode can read any of the 33 encoded slots.
    encodedStrings = decrypted;
    decodedStrings = new String[33];
  }
}
