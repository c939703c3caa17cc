// Stand-in for the host platform's Disposable: only the members this program calls, with default results.
package com.intellij.openapi;

public interface Disposable {
  default void dispose() { }
}
