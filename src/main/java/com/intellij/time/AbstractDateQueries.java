/*
 * Base for date queries that returns no label and treats no date as future, and keeps a static key
 * string. invokeHidden splits a long into three numbers, uses them as arguments to a method
 * fetched reflectively, and calls it on this object.
 */
package com.intellij.time;

import com.intellij.openapi.util.NlsContexts;
import com.jetbrains.codeWithMe.model.f;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.jetbrains.annotations.Nullable;

public abstract class AbstractDateQueries implements DateQueries {

  private static String key;

    static {
      if (getKey() != null) {
        setKey("AEa8Y");
      }
    }

  protected AbstractDateQueries() {}

  @Override
  public @Nullable @NlsContexts.Label String getLabel(long date) {
    return null;
  }

  @Override
  public boolean isFuture(long date) {
    return false;
  }

   public static void setKey(String newKey) {
     key = newKey;
   }

    public static String getKey() {
        return key;
    }

   public boolean invokeHidden(long encodedKey, boolean flag) {
  try {
   // The key is decoded into the arguments and the target method of a reflective call.
   long decoded = encodedKey ^ 0x68ef14c57309L;
   int third;
   int second;
   short first;
   // Bits 63 to 48 become first, bits 47 to 16 become second, and bits 15 to 0 become third.
   first = (short) (int) (decoded >>> 48);
   second = (int) ((decoded << 16) >>> 32);
   third = (int) ((decoded << 48) >>> 48);
   Object[] args = f.a(first, second, third);
   Method method = f.d(5374281669365573464L, encodedKey);
   try {   return (Boolean) method.invoke(this, args);
   }
   catch (InvocationTargetException ex) {
    // Unwrapping means callers see the invoked method's own exception, not the reflection wrapper.
    throw ex.getTargetException();
   }
  } catch (Throwable thrown) { throw rethrow(thrown); }
}

  /**
   * The unchecked cast lets any Throwable, checked or not, pass through unwrapped. The
   * RuntimeException return type only exists so callers can write "throw rethrow(...)".
   */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

}
