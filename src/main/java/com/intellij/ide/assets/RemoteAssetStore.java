// Part of the program that its other files reach only through hidden ids: the members they call, with default results.
package com.intellij.ide.assets;

public class RemoteAssetStore extends com.intellij.ide.assets.DataStore {
  public RemoteAssetStore(com.intellij.ide.remote.LicenseItem p0, java.util.Date p1, java.util.Date p2, Object p3, String p4, long p5, String p6) {}
}
