// Part of the program that its other files reach only through hidden ids: the members they call, with default results.
package com.intellij.ide.sharing.ui.panels;

public class BannerService {
  public Object createActionContext(short p0, int p1, int p2, String p3) { return null; }
  public void onBannerClosed(com.intellij.ide.remote.proxy.CloseHandler p0, Object p1, short p2, int p3, int p4) { }
}
