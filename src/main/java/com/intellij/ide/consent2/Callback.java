// Part of the program that its other files reach only through hidden ids: the members they call, with default results.
package com.intellij.ide.consent2;

public interface Callback {
  default String formatValue(com.intellij.ide.consent.LicenseItem p0, long p1) { return null; }
  default String getTitle(long p0, com.intellij.ide.consent.LicenseItem p1) { return null; }
  default String getHint(com.intellij.time.DateQueries p0, long p1) { return null; }
  default String getText(short p0, int p1, com.intellij.time.DateQueries p2, int p3) { return null; }
  default String formatDate(com.intellij.time.DateQueries p0, long p1) { return null; }
  default String getLabel(long p0, com.intellij.time.DateQueries p1) { return null; }
  default String getValue(com.intellij.time.DateQueries p0, long p1) { return null; }
  default String getMessage(long p0, com.intellij.time.DateQueries p1, com.intellij.ide.consent.LicenseItem p2) { return null; }
}
