/*
 * Handles drops onto the thin client's project view tree. A dragged object becomes a supported
 * source: either project view items, or local files offered as a Java file list. The last
 * component of the tree path becomes the target node, and items cannot be dropped onto themselves.
 * On execute, the source becomes a backend action, either a move within the view or local paths
 * sent as remote addresses, and the pane schedules it on the backend.
 */
package com.jetbrains.thinclient.projectView.dnd

import com.intellij.ide.dnd.DnDNativeTarget.EventInfo
import com.jetbrains.codeWithMe.model.DndFileFromClientFsToBackend
import com.jetbrains.codeWithMe.model.DndItemsInsideSelf
import com.jetbrains.rd.ide.model.RdDndActionType
import com.jetbrains.rd.ide.model.RdDndOrderType
import com.jetbrains.rd.ide.model.RdDndTargetType
import com.jetbrains.rdclient.projectView.DnDClientTarget
import com.jetbrains.rdserver.clipboard.toRemoteFileAddress
import com.jetbrains.thinclient.projectView.ThinClientProjectViewPane
import com.jetbrains.thinclient.projectView.dnd.ThinClientDndAttachedObject.LocalFiles
import com.jetbrains.thinclient.projectView.dnd.ThinClientDndAttachedObject.ProjectViewItems
import com.jetbrains.thinclient.projectView.nodes.ThinClientProjectViewNode
import java.awt.datatransfer.DataFlavor
import java.awt.datatransfer.Transferable
import java.awt.datatransfer.UnsupportedFlavorException
import java.io.File
import java.io.IOException
import javax.swing.tree.TreePath

/**
 * DND target used to handle drops inside remote project view
 */
class ThinClientDnDTarget(private val pane: ThinClientProjectViewPane) :
  DnDClientTarget<ThinClientDndAttachedObject, ThinClientProjectViewNode>(pane) {

  /**
   * Anything that is neither an attached object nor a native event offering a file list yields
   * null, so it is not treated as a droppable source.
   */
  override fun getSource(obj: Any): ThinClientDndAttachedObject? = extractSupportedSourceOrNull(obj)

  override fun getTarget(path: TreePath): ThinClientProjectViewNode? {
    return path.lastPathComponent as? ThinClientProjectViewNode
  }

  override fun isApplicableFor(
    source: ThinClientDndAttachedObject,
    target: ThinClientProjectViewNode,
    orderType: RdDndOrderType,
    actionType: RdDndActionType,
  ): Boolean {
    //we can not drop items into themselves
    val ids = (source as? ProjectViewItems)?.ids ?: return true
    // Example: dragging nodes with ids 3 and 5 onto node 5 returns false.
    return target.id !in ids
  }

  override fun getTargetOrderType(target: ThinClientProjectViewNode): RdDndTargetType {
    // Nodes without a descriptor, or whose descriptor gives no type, fall back to Default.
    return target.descriptor?.dndTargetType ?: RdDndTargetType.Default
  }

  override fun execute(
    source: ThinClientDndAttachedObject,
    target: ThinClientProjectViewNode,
    orderType: RdDndOrderType,
    actionType: RdDndActionType,
  ) {
    // A target without an id cannot be addressed on the backend, so nothing is sent.
    val targetId = target.id ?: return
    val rdAction = when (source) {
      is ProjectViewItems -> {
        DndItemsInsideSelf(source.ids, targetId, actionType, orderType)
      }
      is LocalFiles -> {
        // Missing or unreadable file data ends the drop without scheduling anything.
        val files = source.filesTransferable.getFileList() ?: return
        val remoteFiles = files.map { it.absolutePath.toRemoteFileAddress() }
        if (remoteFiles.isEmpty()) return

        DndFileFromClientFsToBackend(remoteFiles, targetId, actionType, orderType)
      }
      else -> return
    }

    scheduleRunDndActionOnBackend(rdAction, pane)
  }

  private fun extractSupportedSourceOrNull(obj: Any): ThinClientDndAttachedObject? = when (obj) {
    is ThinClientDndAttachedObject -> obj
    is EventInfo -> {
      if (isFileFromLocalFileSystem(obj)) {
        ThinClientDndAttachedObject.LocalFiles(obj.transferable)
      }
      else null
    }
    else -> null
  }

  /**
   * Checks only that the flavor is offered, not that the data can be read; reading happens later
   * in getFileList.
   */
  private fun isFileFromLocalFileSystem(eventInfo: EventInfo): Boolean =
    eventInfo.transferable.isDataFlavorSupported(DataFlavor.javaFileListFlavor)

  private fun Transferable?.getFileList(): List<File>? {
    try {
      if (this != null && isDataFlavorSupported(DataFlavor.javaFileListFlavor)) {
        // The element type is not checked, and a result that is not a list becomes null through
        // as?.
        @Suppress("UNCHECKED_CAST")
        return getTransferData(DataFlavor.javaFileListFlavor) as? List<File>
      }
    }
    catch (e: UnsupportedFlavorException) {
      // Either read failure yields null, which execute treats as nothing to drop.
      return null
    }
    catch (e: IOException) {
      return null
    }

    return null
  }
}
