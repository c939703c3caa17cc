// Part of the program that its other files reach only through hidden ids: the members they call, with default results.
package com.intellij.ide.assets;

public class AbstractSession {
  public AbstractSession(Object p0, String p1, long p2, com.intellij.ide.assets.Config p3) {}
  protected String lookupName(long p0) { return null; }
  public void reportStatus(short p0, int p1, int p2) { }
  public void reportStatus(int p0, int p1) { }
  public void registerHandler(long p0, com.intellij.time.DateQueries p1) throws com.intellij.ide.assets.RemoteStorageException { }
  protected com.intellij.ide.assets.ProlongStatus prolongTicket(com.intellij.ide.assets.Descriptor p0, long p1) { return null; }
  protected boolean releaseTicket(String p0, String p1, long p2) { return false; }
  protected com.intellij.ide.assets.Descriptor obtainTicket(short p0, int p1, String p2, java.util.function.Consumer p3, int p4) throws com.intellij.ide.assets.LocalLicense, com.intellij.ide.assets.ExpiredLicense, com.intellij.ide.assets.ConnectionError, com.intellij.ide.assets.CloudLicense { return null; }
}
