// Stand-in for the host platform's Consent: only the members this program calls, with default results.
package com.intellij.ide.gdpr;

public class Consent {
}
