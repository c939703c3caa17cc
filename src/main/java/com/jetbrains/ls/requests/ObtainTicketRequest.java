/*
 * Keeps no state: neither the nine constructor arguments nor the build number passed to
 * setBuildNumber are stored.
 */
package com.jetbrains.ls.requests;

public class ObtainTicketRequest {
  public ObtainTicketRequest(long arg0, String arg1, int arg2, int arg3, boolean arg4, String arg5, String arg6, String arg7, String arg8) {}
  public void setBuildNumber(String arg0) { }
}
