// Stand-in for the host platform's SessionResult: only the members this program calls, with default results.
package com.intellij.shared.model;

public class SessionResult {
}
