// Stand-in for the host platform's DataContext: only the members this program calls, with default results.
package com.intellij.openapi.actionSystem;

public class DataContext {
}
