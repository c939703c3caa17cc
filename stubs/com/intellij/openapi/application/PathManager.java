// Stand-in for the host platform's paths: the log folder is the system property platform.log.path, or logs in the temp folder.
package com.intellij.openapi.application;

import java.nio.file.Path;

public final class PathManager {
  private PathManager() {}

  public static Path getLogDir() {
    return Path.of(System.getProperty("platform.log.path", System.getProperty("java.io.tmpdir") + "/logs"));
  }
}
