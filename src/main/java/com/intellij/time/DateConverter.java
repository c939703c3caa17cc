/*
 * Declares a single conversion from a long date value to a Date.
 */
package com.intellij.time;

import java.util.Date;

public interface DateConverter {

  Date toDate(long date);
}
