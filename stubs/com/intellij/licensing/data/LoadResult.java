// Stand-in for the host platform's LoadResult: only the members this program calls, with default results.
package com.intellij.licensing.data;

public class LoadResult {
}
