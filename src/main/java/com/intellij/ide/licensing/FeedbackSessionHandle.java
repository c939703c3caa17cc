// Part of the program that its other files reach only through hidden ids: the members they call, with default results.
package com.intellij.ide.licensing;

/**
 * Every method here has a default body that returns null or false or does nothing. An implementer
 * that overrides none of them builds no message and offers no text, title, describer or entries.
 */
public interface FeedbackSessionHandle {
  default com.intellij.ide.licensing.MessageContent buildMessage(com.intellij.ide.licensing.LicenseItem p0, boolean p1, boolean p2, long p3) { return null; }
  /**
   * Returns false by default, so an implementer must override this for the check ever to pass.
   */
  default boolean shouldShowMessage(com.intellij.ide.licensing.LicenseItem p0, boolean p1, long p2, boolean p3) { return false; }
  default void showMessage(com.intellij.ide.licensing.LicenseItem p0, boolean p1, boolean p2, long p3) { }
  default void clearMessage(com.intellij.ide.licensing.LicenseItem p0, long p1) { }
  /**
   * Does nothing by default, so the given RemoteStorageException is dropped unless this is
   * overridden.
   */
  default void reportError(short p0, com.intellij.ide.licensing.LicenseItem p1, com.intellij.ide.assets.RemoteStorageException p2, int p3, int p4) { }
  /**
   * Returns null by default rather than an empty list, so callers that iterate the result need a
   * null check.
   */
  default java.util.List listEntries(com.intellij.ide.licensing.LicenseItem p0, com.intellij.time.DateQueries p1, short p2, int p3, int p4) { return null; }
  default String getTitle(com.intellij.ide.licensing.LicenseItem p0, short p1, boolean p2, int p3, int p4) { return null; }
  default String getShortDescription(com.intellij.ide.licensing.LicenseItem p0, boolean p1, long p2) { return null; }
  default String getDescription(com.intellij.ide.licensing.LicenseItem p0, boolean p1, long p2) { return null; }
  default String getDefaultDescription(com.intellij.ide.licensing.LicenseItem p0, boolean p1, long p2) { return null; }
  default String getDefaultTitle(short p0, com.intellij.ide.licensing.LicenseItem p1, boolean p2, int p3, int p4) { return null; }
  /**
   * Returns null by default, so no Describer name, description or URLs exist without an override.
   */
  default com.intellij.ide.consent2.Describer getDescriber(short p0, int p1, int p2) { return null; }
  default String getLabel(short p0, com.intellij.ide.licensing.LicenseItem p1, int p2, int p3) { return null; }
  default String getStatusText(long p0, com.intellij.ide.licensing.LicenseItem p1) { return null; }
  default String getActionText(com.intellij.ide.licensing.LicenseItem p0, long p1) { return null; }
  default String formatText(com.intellij.ide.licensing.LicenseItem p0, long p1, String p2) { return null; }
  default String formatDefaultText(long p0, String p1) { return null; }
}
