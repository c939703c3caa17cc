// Stand-in for the host platform's lazy iterable: the members this program calls, over a plain list.
package com.intellij.util.containers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class JBIterable<E> implements Iterable<E> {
  private final List<E> items;

  JBIterable(List<E> items) {
    this.items = items;
  }

  public static <E> JBIterable<E> from(Iterable<? extends E> items) {
    List<E> list = new ArrayList<>();
    for (E item : items) list.add(item);
    return new JBIterable<>(list);
  }

  public JBIterable<E> skip(int count) {
    return new JBIterable<>(items.subList(Math.min(count, items.size()), items.size()));
  }

  @Override
  public Iterator<E> iterator() { return items.iterator(); }
}
