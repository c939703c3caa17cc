// Stand-in for the host platform's SmartList: only the members this program calls, with default results.
package com.intellij.util;

public class SmartList extends java.util.ArrayList {
}
