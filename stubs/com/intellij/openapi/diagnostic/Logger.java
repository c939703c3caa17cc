// Stand-in for the host platform's logger: writes through java.util.logging.
package com.intellij.openapi.diagnostic;

import java.util.logging.Level;

public class Logger {
  private final java.util.logging.Logger delegate;

  protected Logger(String name) {
    delegate = java.util.logging.Logger.getLogger(name);
  }

  /**
   * The logger is named by the bare class name, while the platform's getInstance(Class) puts '#'
   * before it, so the log category differs.
   */
  public static Logger getInstance(Class<?> cl) {
    return new Logger(cl.getName());
  }

  public static Logger getInstance(String category) {
    return new Logger(category);
  }

  public void info(String message) {
    delegate.info(message);
  }

  public void info(String message, Throwable t) {
    delegate.log(Level.INFO, message, t);
  }

  public void warn(String message) {
    delegate.warning(message);
  }

  public void warn(String message, Throwable t) {
    delegate.log(Level.WARNING, message, t);
  }

  public void warn(Throwable t) {
    delegate.log(Level.WARNING, t.getMessage(), t);
  }

  public void error(String message) {
    delegate.severe(message);
  }

  public void error(Throwable t) {
    delegate.log(Level.SEVERE, t.getMessage(), t);
  }

  public void error(String message, Throwable t) {
    delegate.log(Level.SEVERE, message, t);
  }

  public void debug(String message) {
    delegate.fine(message);
  }

  public void debug(String message, Throwable t) {
    delegate.log(Level.FINE, message, t);
  }

  public boolean isTraceEnabled() {
    return delegate.isLoggable(Level.FINEST);
  }

  public void trace(String message) {
    delegate.finest(message);
  }

  public void debug(Throwable t) {
    delegate.log(Level.FINE, t.getMessage(), t);
  }

  public boolean isDebugEnabled() {
    return delegate.isLoggable(Level.FINE);
  }
}
