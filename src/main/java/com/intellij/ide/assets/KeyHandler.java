// Part of the program that its other files reach only through hidden ids: the members they call, with default results.
package com.intellij.ide.assets;

/**
 * Every method returns only a default, whatever its arguments: findKey, getState, getDescriptor,
 * getOwner, getName, both lookupEntry overloads and both collection methods return null,
 * containsKey returns false, and removeEntry and scheduleStartup do nothing. The constructor keeps
 * none of its arguments. A caller therefore never gets an item, entry, name or collection back,
 * and any result it reads from here must be checked for null before use.
 */
public class KeyHandler {
  public KeyHandler(com.intellij.ide.assets.BaseFeedbackSession p0, String p1) {}
  public com.intellij.ide.assets.LicenseItem findKey(short p0, int p1, int p2) { return null; }
  public com.intellij.ide.consent2.AboutPanel getState(long p0) { return null; }
  public com.intellij.ide.consent2.ProbeResult getDescriptor(short p0, int p1, int p2) { return null; }
  public com.intellij.ide.assets.LicenseItem getOwner(long p0) { return null; }
  public java.util.Collection collectValues(long p0) { return null; }
  public com.intellij.ide.assets.ClientRequest lookupEntry(long p0, com.intellij.ide.assets.LicenseItem p1) { return null; }
  public boolean containsKey(short p0, int p1, com.intellij.ide.assets.LicenseItem p2, int p3) { return false; }
  public java.util.Collection listEntries(com.intellij.ide.assets.LicenseItem p0, long p1) { return null; }
  public com.intellij.ide.assets.ClientRequest lookupEntry(short p0, int p1, com.intellij.ide.assets.LicenseItem p2, int p3, com.intellij.ide.assets.Element2 p4) { return null; }
  public String getName(com.intellij.ide.assets.LicenseItem p0) { return null; }
  public void removeEntry(com.intellij.ide.assets.LicenseItem p0, long p1) { }
  public void scheduleStartup(boolean p0, long p1) { }
}
