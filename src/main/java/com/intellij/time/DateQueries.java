/*
 * Declares queries over dates given as long values: text descriptions, calendar facts, checks
 * relative to now, and conversions to Date. getLabel and findDate may return null, and
 * AbstractDateQueries gives defaults for getLabel and isFuture.
 */
package com.intellij.time;

import com.intellij.openapi.util.NlsContexts;

import java.util.Date;

import org.jetbrains.annotations.Nullable;

public interface DateQueries {
  String describeTime(long date);

  int getDayOfMonth(long date);

  boolean isInRange(short at, int before, int after);

  boolean isWeekend(long date);

  boolean isLeapYear(long date);

  String formatDate(short date, int includeYear, int includeDay);

  @Nullable @NlsContexts.Label String getLabel(long date);

  @Nullable Date findDate(long currentTimeMillis);

  Date toStartOfDay(long date);

  boolean isValidDate(short year, int month, int day);

  boolean isPast(long date);

  boolean isFuture(long date);

  boolean isToday(long date);
}
