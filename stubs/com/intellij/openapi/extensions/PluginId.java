// Stand-in for the host platform's PluginId: only the members this program calls, with default results.
package com.intellij.openapi.extensions;

public class PluginId {
}
