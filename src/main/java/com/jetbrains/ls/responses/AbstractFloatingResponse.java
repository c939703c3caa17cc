package com.jetbrains.ls.responses;

/** A response of the floating licence server. */
public class AbstractFloatingResponse extends AbstractResponse {
  private ResponseCode responseCode = ResponseCode.ERROR;

  public ResponseCode getResponseCode() { return responseCode; }
}
