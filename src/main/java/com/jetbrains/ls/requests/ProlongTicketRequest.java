/*
 * Keeps no state: the seven constructor arguments and the build number are not stored.
 */
package com.jetbrains.ls.requests;

public class ProlongTicketRequest {
  public ProlongTicketRequest(long arg0, String arg1, String arg2, String arg3, String arg4, String arg5, String arg6) {}
  public void setBuildNumber(String arg0) { }
}
