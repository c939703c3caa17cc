package com.jetbrains.ls;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

/** Formats of the licence server's protocol. */
public class ButtonHandler {
  /** The format of dates in the server's XML messages. */
  public static DateFormat dateFormat() { return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ"); }
}
