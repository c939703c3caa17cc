// Part of the program that its other files reach only through hidden ids: the members they call, with default results.
package com.intellij.ide.consent2;

public interface AppCallback {
  default void runTicketFlow(com.intellij.openapi.application.Application p0) { }
  default void handleTimeout(long p0) { }
}
