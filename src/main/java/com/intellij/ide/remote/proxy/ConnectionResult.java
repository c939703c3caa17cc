// Part of the program that its other files reach only through hidden ids: the members they call, with default results.
package com.intellij.ide.remote.proxy;

public class ConnectionResult {
  public ConnectionResult(com.intellij.ide.assets.PaidMarker p0, com.intellij.ide.remote.assets.AssetInfo p1) {}
  public ConnectionResult(com.intellij.ide.assets.ConnectionState p0, com.intellij.ide.assets.LicensedAsset p1) {}
}
