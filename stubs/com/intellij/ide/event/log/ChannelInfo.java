// Stand-in for the host platform's ChannelInfo: only the members this program calls, with default results.
package com.intellij.ide.event.log;

public class ChannelInfo {
}
