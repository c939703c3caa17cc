// Stand-in for the host platform's project view pane: a tree of a project's nodes that a tool window shows.
package com.intellij.ide.projectView.impl;

import com.intellij.openapi.actionSystem.DataSink;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.ActionCallback;
import com.intellij.openapi.vfs.VirtualFile;
import java.util.ArrayList;
import java.util.List;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

public abstract class AbstractProjectViewPane {
  protected final Project myProject;
  protected JTree myTree;

  protected AbstractProjectViewPane(Project project) {
    myProject = project;
  }

  public interface ProjectViewPaneWithAsyncSelect {
  }

  public abstract String getId();

  public abstract int getWeight();

  public abstract String getTitle();

  public abstract Icon getIcon();

  public boolean supportsManualOrder() { return false; }

  public boolean supportsAbbreviatePackageNames() { return false; }

  public boolean supportsCompactDirectories() { return false; }

  public boolean supportsFlattenModules() { return false; }

  public boolean supportsHideEmptyMiddlePackages() { return false; }

  public boolean supportsShowExcludedFiles() { return false; }

  public boolean supportsShowLibraryContents() { return false; }

  public boolean supportsShowModules() { return false; }

  public boolean supportsFoldersAlwaysOnTop() { return false; }

  public boolean supportsSortByType() { return false; }

  public boolean supportsSortByTime() { return false; }

  public abstract JComponent createComponent();

  public void dispose() { }

  public void uiDataSnapshot(DataSink sink) { }

  /**
   * Does nothing in this stub, unlike the platform pane, which registers drag and drop on its
   * tree.
   */
  protected void enableDnD() { }

  protected abstract Object createSelectInTarget();

  public abstract ActionCallback updateFromRoot(boolean restoreExpandedPaths);

  public abstract void select(Object element, VirtualFile file, boolean requestFocus);

  public ActionCallback selectCB(Object element, VirtualFile file, boolean requestFocus) {
    select(element, file, requestFocus);
    return ActionCallback.DONE;
  }

  public JTree getTree() { return myTree; }

  /** The selected rows' values. */
  public Object[] getSelectedUserObjects() {
    List<Object> result = new ArrayList<>();
    TreePath[] paths = myTree == null ? null : myTree.getSelectionPaths();
    if (paths != null) {
      for (TreePath path : paths) {
        Object last = path.getLastPathComponent();
        result.add(last instanceof DefaultMutableTreeNode node ? node.getUserObject() : last);
      }
    }
    return result.toArray();
  }

  /** The selected values of the given class. */
  public <T> List<T> getSelectedNodes(Class<T> nodeClass) {
    List<T> result = new ArrayList<>();
    for (Object value : getSelectedUserObjects()) {
      if (nodeClass.isInstance(value)) result.add(nodeClass.cast(value));
    }
    return result;
  }
}
