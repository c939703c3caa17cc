/*
 * Holds the response's message text; the private field starts as null.
 */
package com.jetbrains.ls.responses;

public class AbstractResponse {
  private String message;

  public String getMessage() { return message; }
}
