// Stand-in for the host platform's extension point: the host registers extensions, the code lists them.
package com.intellij.openapi.extensions;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Extensions live in one static map keyed by name, so points created with the same name share one
 * list.
 */
public final class ExtensionPointName<T> {
  private static final Map<String, List<Object>> REGISTERED = new ConcurrentHashMap<>();
  private final String name;

  private ExtensionPointName(String name) {
    this.name = name;
  }

  public static <T> ExtensionPointName<T> create(String name) {
    return new ExtensionPointName<>(name);
  }

  public void registerExtension(T extension) {
    REGISTERED.computeIfAbsent(name, k -> new CopyOnWriteArrayList<>()).add(extension);
  }

  @SuppressWarnings("unchecked")
  public List<T> getExtensionList() {
    return (List<T>)List.copyOf(REGISTERED.getOrDefault(name, List.of()));
  }
}
