// Stand-in for the host platform's pointer that survives changes and gives back its target.
package com.intellij.model;

public interface Pointer<T> {
  T dereference();
}
