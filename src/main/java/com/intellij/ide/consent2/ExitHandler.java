// Part of the program that its other files reach only through hidden ids: the members they call, with default results.
package com.intellij.ide.consent2;

public interface ExitHandler {
  default void confirmAndExit(com.intellij.ide.consent2.ActionHandler p0, long p1) { }
}
