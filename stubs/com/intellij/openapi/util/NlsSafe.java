// Stand-in for the host platform's NlsSafe: only the members this program calls, with default results.
package com.intellij.openapi.util;

public @interface NlsSafe {
}
