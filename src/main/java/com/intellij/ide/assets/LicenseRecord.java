/*
 * Answers date questions for a record, reading epoch-millisecond times as days in the system's
 * default time zone. Of the constructor's arguments only start and end are stored: formatDate
 * counts day offsets from start, and findDate reports end while it is still ahead of the given
 * time.
 */
package com.intellij.ide.assets;

import com.intellij.time.AbstractDateQueries;

import java.text.DateFormat;
import java.time.DateTimeException;
import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Date;

/** The dates of one application's licence record, answered in the local time zone. */
public class LicenseRecord extends AbstractDateQueries {
  private final Date start;
  private final Date end;

  public LicenseRecord(String appName, String id, Date start, long key, Date end) {
    this.start = start;
    this.end = end;
  }

  private static LocalDate day(long date) {
    return Instant.ofEpochMilli(date).atZone(ZoneId.systemDefault()).toLocalDate();
  }

  @Override
  public String describeTime(long date) { return DateFormat.getDateTimeInstance().format(new Date(date)); }

  @Override
  public int getDayOfMonth(long date) { return day(date).getDayOfMonth(); }

  @Override
  public boolean isInRange(short at, int before, int after) { return before <= at && at <= after; }

  @Override
  public boolean isWeekend(long date) {
    DayOfWeek dayOfWeek = day(date).getDayOfWeek();
    return dayOfWeek == DayOfWeek.SATURDAY || dayOfWeek == DayOfWeek.SUNDAY;
  }

  @Override
  public boolean isLeapYear(long date) { return day(date).isLeapYear(); }

  @Override
  public String formatDate(short date, int includeYear, int includeDay) {
    // Adds the offset in days to start's local day. Both flags nonzero gives year-month-day; both
    // zero gives only the two-digit month, so offset 0 with flags 1,0 gives start's year and
    // month.
    LocalDate startDay = day(start.getTime()).plusDays(date);
    String month = String.format("%02d", startDay.getMonthValue());
    return (includeYear != 0 ? startDay.getYear() + "-" : "") + month + (includeDay != 0 ? String.format("-%02d", startDay.getDayOfMonth()) : "");
  }

  @Override
  public Date findDate(long currentTimeMillis) { return end != null && end.getTime() > currentTimeMillis ? end : null; }

  @Override
  public Date toStartOfDay(long date) { return Date.from(day(date).atStartOfDay(ZoneId.systemDefault()).toInstant()); }

  @Override
  public boolean isValidDate(short year, int month, int day) {
    try {
      // LocalDate.of throws DateTimeException for impossible parts, such as month 13 or day 30 of
      // month 2, which becomes false.
      LocalDate.of(year, month, day);
      return true;
    }
    catch (DateTimeException e) {
      return false;
    }
  }

  @Override
  public boolean isPast(long date) { return date < System.currentTimeMillis(); }

  @Override
  public boolean isToday(long date) { return day(date).equals(LocalDate.now()); }
}
