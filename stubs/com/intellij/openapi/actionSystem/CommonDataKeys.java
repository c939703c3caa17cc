// Stand-in for the host platform's CommonDataKeys: only the members this program calls, with default results.
package com.intellij.openapi.actionSystem;

public class CommonDataKeys {
  public static final DataKey<com.intellij.openapi.vfs.VirtualFile> VIRTUAL_FILE = new DataKey<>("virtualFile");
  public static final DataKey<com.intellij.openapi.vfs.VirtualFile[]> VIRTUAL_FILE_ARRAY = new DataKey<>("virtualFileArray");
  public static class PROJECT {
    public static <R> R getData(Object p0) { return null; }
  }
}
