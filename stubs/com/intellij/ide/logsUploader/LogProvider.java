// Stand-in for the host platform's extension that adds log files to an uploaded log bundle.
package com.intellij.ide.logsUploader;

import com.intellij.openapi.project.Project;
import java.nio.file.Path;
import java.util.List;

public interface LogProvider {
  List<LogsEntry> getAdditionalLogFiles(Project project);

  record LogsEntry(String entryName, List<Path> files) {}
}
