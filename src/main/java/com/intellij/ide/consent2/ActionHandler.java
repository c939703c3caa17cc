// Part of the program that its other files reach only through hidden ids: the members they call, with default results.
package com.intellij.ide.consent2;

public interface ActionHandler {
  default String getPeriodText(com.intellij.ide.consent.LicenseItem p0) { return null; }
  default com.intellij.ide.consent.LicenseItem getLastAccess(long p0) { return null; }
  default boolean hasSubscriptionPassed(short p0, int p1, com.intellij.ide.consent.LicenseItem p2, int p3) { return false; }
}
