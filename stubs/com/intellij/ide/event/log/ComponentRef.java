// Stand-in for the host platform's ComponentRef: only the members this program calls, with default results.
package com.intellij.ide.event.log;

public class ComponentRef {
}
