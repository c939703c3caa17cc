// Part of the program that its other files reach only through hidden ids: the members they call, with default results.
package com.intellij.ide.remote;

public interface LicenseOwner {
  default boolean isEnabled(long p0) { return false; }
  default boolean hasFeature(short p0, int p1, int p2) { return false; }
  default com.intellij.time.DateQueries openSession(String p0, long p1) { return null; }
  default com.intellij.ide.assets.Descriptor createRecord(String p0, long p1, String p2, short p3, String p4, int p5, int p6, String p7, String p8, String p9, int p10) { return null; }
  default com.intellij.ide.remote.Validator validator() { return null; }
  default com.intellij.ide.assets.DataStore getStore(long p0) { return null; }
  default int getLevel(long p0) { return 0; }
  default com.intellij.ide.remote.LicenseItem getConnection(long p0) { return null; }
  default java.util.Date getTimestamp(long p0) { return null; }
}
