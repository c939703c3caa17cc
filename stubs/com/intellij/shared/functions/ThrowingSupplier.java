// Stand-in for the host platform's ThrowingSupplier: only the members this program calls, with default results.
package com.intellij.shared.functions;

public class ThrowingSupplier {
}
