// Stand-in for the host platform's notification: logged when it is shown.
package com.intellij.notification;

public class Notification {
  private static final java.util.logging.Logger LOG = java.util.logging.Logger.getLogger("notifications");
  private final String groupId;
  private final String title;
  private final String content;
  private final NotificationType type;

  public Notification(String groupId, String title, String content, NotificationType type) {
    this.groupId = groupId;
    this.title = title;
    this.content = content;
    this.type = type;
  }

  /** Shows the notification: this stand-in logs it. */
  public void notify(com.intellij.openapi.project.Project project) {
    LOG.info(groupId + ": " + type + ": " + title + ": " + content);
  }
  public NotificationType getType() { return type; }

  public String getTitle() { return title; }
}
