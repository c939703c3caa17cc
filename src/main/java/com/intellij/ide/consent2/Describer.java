// Part of the program that its other files reach only through hidden ids: the members they call, with default results.
package com.intellij.ide.consent2;

public class Describer {
  public String getName() { return null; }
  public String getDescription() { return null; }
  public String getPrimaryUrl() { return null; }
  public String getSecondaryUrl() { return null; }
}
