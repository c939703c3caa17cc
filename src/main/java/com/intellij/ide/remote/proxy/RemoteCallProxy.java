/*
 * Builds a session whose constructor reflectively computes a result from a license item and action
 * handler, then hands it to a reflectively found init method on the new instance. Every reflective
 * lookup takes a 64-bit key that is XORed with a constant per step, so each call gets its own
 * derived key. The static resolve walks handler, request, date queries, date and instant in that
 * order, returning Details or IconInfo early when a check fails and Flags.current() is non-null,
 * and otherwise a DayRange. Exceptions from reflective calls are unwrapped and rethrown unchecked.
 */
package com.intellij.ide.remote.proxy;

import com.intellij.ide.access.ClientContext;
import com.intellij.ide.access.ClientRequest;
import com.intellij.ide.access.LicenseItem;
import com.intellij.ide.consent2.ActionHandler;
import com.intellij.ide.consent2.ComponentFactory;
import com.intellij.ide.consent2.ProbeResult;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.Date;

import com.intellij.time.DateQueries;
import com.jetbrains.codeWithMe.model.ReflectionUtil;
import org.jetbrains.annotations.NotNull;

class RemoteCallProxy extends AbstractSession implements Checkpoint
{
  RemoteCallProxy(short index, @NotNull ClientContext context, @NotNull LicenseItem item, int mode, @NotNull ActionHandler handler, int component)
    throws IllegalAccessException
  {
    // The super call rebuilds the same key inline, because no statement may precede it; it XORs
    // the key for the session and reads a static ComponentFactory through a keyed field lookup.
    super(context, item, handler, ((long) index << 48 | (long) mode << 32 >>> 16 | (long) component << 48 >>> 48) ^ 0xa11823a034fL, (ComponentFactory) ReflectionUtil.field(1689261538249184326L, (long) index << 48 | (long) mode << 32 >>> 16 | (long) component << 48 >>> 48).get(null));
    // The 64-bit key is reassembled from its three parts
    long key = (long) index << 48 | (long) mode << 32 >>> 16 | (long) component << 48 >>> 48;
    long resolveKey = key ^ 0x7b20f28c89c7L;
    long initKey = key ^ 0x49f164bba82aL;
    int initKeyHigh = (int) (initKey >>> 48);
    // The split mirrors the constructor's packing: the top 16 bits as a short, the middle 32 bits
    // and the low 16 bits, so the callee can rebuild initKey.
    int initKeyMid = (int) (initKey << 16 >>> 32);
    int initKeyLow = (int) (initKey << 48 >>> 48);
    try
    {
      Object object = ReflectionUtil.field(1599059591964791825L, key).get(null);
      Object[] resolveArgs = ReflectionUtil.args(item, handler, resolveKey);
      Method method = ReflectionUtil.method(1240993665792240049L, key);
      Object resolved;
      try
      {
        resolved = method.invoke(null, resolveArgs);
      } catch (InvocationTargetException e)
      {
        // Unwrapping passes the callee's own exception on instead of the reflective wrapper; the
        // outer catch then rethrows it unchecked.
        throw e.getTargetException();
      }
      Object[] initArgs = ReflectionUtil.args(object, resolved, (short) initKeyHigh, initKeyMid, initKeyLow);
      Method initMethod = ReflectionUtil.method(1674957031720797268L, key);
      try
      {
        // The init method is invoked on this, so it runs only once the superclass is fully set up.
        initMethod.invoke(this, initArgs);
      } catch (InvocationTargetException e)
      {
        throw e.getTargetException();
      }
    } catch (Throwable t)
    {
      throw rethrow(t);
    }
  }

  private static LabelInfo resolve(@NotNull LicenseItem item, @NotNull ActionHandler handler, long key)
  {
    try
    {
      long probeKey = key ^ 0x12045014c3afL;
      int probeKeyHigh = (int) (probeKey >>> 48);
      int probeKeyMid = (int) (probeKey << 16 >>> 32);
      int probeKeyLow = (int) (probeKey << 48 >>> 48);
      long requestKey = key ^ 0x4058973f80eaL;
      long validKey = key ^ 0x55d8637d00a3L;
      long queriesKey = key ^ 0x2d3dfc5bd299L;
      long checkKey = key ^ 0x65bfb998a42eL;
      int checkKeyHigh = (int) (checkKey >>> 48);
      int checkKeyMid = (int) (checkKey << 16 >>> 32);
      int checkKeyLow = (int) (checkKey << 48 >>> 48);
      long dateKey = key ^ 0x15a820e3e9bcL;
      long referenceKey = key ^ 0xdb6aa44ab73L;
      // Every early-return check below runs only when this is non-null; with null, only the
      // lookups run and the method falls through to a DayRange.
      int[] flags = Flags.current();

      // The handler is only asked for a request when the key is non-zero
      Object current = handler;
      if (key != 0L)
      {
        if (flags != null)
        {
          Object[] probeArgs = ReflectionUtil.args((short) probeKeyHigh, probeKeyMid, probeKeyLow);
          Method probeMethod = ReflectionUtil.method(-7041392828018094933L, key);
          ProbeResult result;
          try
          {
            result = (ProbeResult) probeMethod.invoke(handler, probeArgs);
          } catch (InvocationTargetException e)
          {
            throw e.getTargetException();
          }
          // The probe result is compared by reference with a static field value, and a match stops
          // the walk with Details before any request is made.
          if (result == (ProbeResult) ReflectionUtil.field(-7112129875638043617L, key).get(null))
          {
            return new Details();
          }
        }
        Object[] requestArgs = ReflectionUtil.args(requestKey, item);
        Method requestMethod = ReflectionUtil.method(-7002199289517235040L, key);
        try
        {
          current = requestMethod.invoke(handler, requestArgs);
        } catch (InvocationTargetException e)
        {
          throw e.getTargetException();
        }
      }
      ClientRequest request = (ClientRequest) current;

      current = request;
      // A null request with a non-negative key ends the walk with IconInfo, which keeps the later
      // reflective call on the request from receiving null.
      if (key >= 0L && flags != null && request == null)
      {
        return new IconInfo();
      }
      if (key != 0L)
      {
        if (flags != null)
        {
          Object[] validArgs = ReflectionUtil.args(validKey);
          Method validMethod = ReflectionUtil.method(-7112209294257032112L, key);
          boolean valid;
          try
          {
            // The boolean result is unboxed, so a null return from the reflective call would raise
            // NullPointerException, which the outer catch rethrows.
            valid = (Boolean) validMethod.invoke(request, validArgs);
          } catch (InvocationTargetException e)
          {
            throw e.getTargetException();
          }
          if (!valid)
          {
            return new IconInfo();
          }
        }
        Object[] queriesArgs = ReflectionUtil.args(queriesKey);
        Method queriesMethod = ReflectionUtil.method(-7083201285387204245L, key);
        try
        {
          current = queriesMethod.invoke(request, queriesArgs);
        } catch (InvocationTargetException e)
        {
          throw e.getTargetException();
        }
      }
      DateQueries queries = (DateQueries) current;

      if (key > 0L && flags != null && queries == null)
      {
        return new Details();
      }
      if (flags != null)
      {
        Object[] checkArgs = ReflectionUtil.args((short) checkKeyHigh, checkKeyMid, checkKeyLow);
        Method checkMethod = ReflectionUtil.method(-7083522414382911361L, key);
        boolean rejected;
        try
        {
          // A true result here means the queries failed the check and ends the walk with Details.
          rejected = (Boolean) checkMethod.invoke(queries, checkArgs);
        } catch (InvocationTargetException e)
        {
          throw e.getTargetException();
        }
        if (rejected)
        {
          return new Details();
        }
      }
      Object[] dateArgs = ReflectionUtil.args(dateKey);
      Method dateMethod = ReflectionUtil.method(-7006357805657602334L, key);
      try
      {
        current = dateMethod.invoke(queries, dateArgs);
      } catch (InvocationTargetException e)
      {
        throw e.getTargetException();
      }
      Date date = (Date) current;

      current = date;
      if (key > 0L)
      {
        if (flags != null && date == null)
        {
          return new Details();
        }
        Object[] instantArgs = ReflectionUtil.noArgs();
        Method instantMethod = ReflectionUtil.method(-6941765534989338603L, key);
        try
        {
          current = instantMethod.invoke(date, instantArgs);
        } catch (InvocationTargetException e)
        {
          throw e.getTargetException();
        }
      }
      Instant instant = (Instant) current;

      Instant nextDay = instant.plus(1L, ChronoUnit.DAYS);
      Instant now = Instant.now();
      // Until it is recomputed, dayCount is a flag: 1 if now is past the instant plus one day,
      // else 0.
      int dayCount = now.isAfter(nextDay) ? 1 : 0;
      if (flags != null)
      {
        if (dayCount != 0)
        {
          return new Details();
        }
        // DAYS.between truncates toward zero; with nextDay 14 hours ahead it gives 0.
        dayCount = (int) ChronoUnit.DAYS.between(now, nextDay);
      }
      ChronoUnit unit = ChronoUnit.DAYS;
      Object[] referenceArgs = ReflectionUtil.args(referenceKey);
      Method referenceMethod = ReflectionUtil.method(-7103200183551806968L, key);
      Object reference;
      try
      {
        reference = referenceMethod.invoke(queries, referenceArgs);
      } catch (InvocationTargetException e)
      {
        throw e.getTargetException();
      }
      Object[] referenceInstantArgs = ReflectionUtil.noArgs();
      Method referenceInstantMethod = ReflectionUtil.method(-6941765534989338603L, key);
      Instant referenceInstant;
      try
      {
        referenceInstant = (Instant) referenceInstantMethod.invoke(reference, referenceInstantArgs);
      } catch (InvocationTargetException e)
      {
        throw e.getTargetException();
      }
      // The day count from the reference to nextDay is clamped to at least 0 and at most dayCount
      // + 1; for a reference 3 days before nextDay and dayCount 0 the result is min(3, 1) = 1.
      int days = Math.min(Math.max((int) unit.between(referenceInstant, nextDay), 0), dayCount + 1);
      return new DayRange(days);
    } catch (Throwable t)
    {
      throw rethrow(t);
    }
  }

  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T
  {
    throw (T) throwable;
  }
}
