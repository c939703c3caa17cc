// Stand-in for the host platform's AllIcons: only the members this program calls, with default results.
package com.intellij.icons;

public class AllIcons {
  public static class Actions {
    public static javax.swing.Icon Back;
  }
  public static class Debugger {
    public static javax.swing.Icon Console;
  }
  public static class General {
    public static javax.swing.Icon ArrowDown;
    public static javax.swing.Icon ArrowRight;
    public static javax.swing.Icon ContextHelp;
    public static javax.swing.Icon NotificationWarning;
    public static javax.swing.Icon SuccessLogin;
  }
  public static class Toolwindows {
    public static javax.swing.Icon ToolWindowProject;
  }
  public static class Ide {
    public static javax.swing.Icon External_link_arrow;
  }
}
