package com.intellij.ide.client;

/** The context of the client session that the program's helpers run in. */
public class ClientContext {
  private static final ClientContext INSTANCE = new ClientContext();
  private int[] consumed = new int[0];

  public static ClientContext getInstance() { return INSTANCE; }

  public static void consume(int[] values) { INSTANCE.consumed = values.clone(); }

  public static void mark(int[] values) { consume(values); }
}
