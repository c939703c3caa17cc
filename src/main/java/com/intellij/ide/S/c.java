package com.intellij.ide.S;

import kotlinx.coroutines.Deferred;

/** Flow flags shared by the program's helpers; set while the program runs normally. Also the base of the connection helper, whose members it overrides. */
public abstract class c {
  private static c[] flags = new c[0];

  public static c[] S() {
    return flags;
  }

  public abstract Iterable S_4(long key);

  public abstract boolean S_6(long key);

  public abstract void S(String host, String port, long user, p requestId);

  public abstract void S(short debugPort, int projectId, int host, Z sessionKey);

  public abstract s S_3(short debugPort, int projectId, int host);

  public abstract u S_8(long key);

  public abstract String S_15(short debugPort, int projectId, int host);

  public abstract t S(short debugPort, int projectId, int host);

  public abstract Deferred S_5(short debugPort, int projectId, int host);
}
