/*
 * Keeps no state; setBuildNumber accepts a build number and stores nothing.
 */
package com.jetbrains.ls.requests;

public class PingRequest {
  public void setBuildNumber(String arg0) { }
}
