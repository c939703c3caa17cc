/*
 * Provides the drag source for the thin-client project view. A drag starts only when the selection
 * holds project view nodes that have ids, and the attached object carries the first node's name
 * and every id found. getName chooses the drag label by the kind of attached object. When a drop
 * is rejected and the pointer ends outside the window's root pane, dragDropEnd builds a copy
 * request for the node ids and schedules it on the backend from a background dispatcher. Labels
 * for local-file drags come from bundle keys kept in an encoded companion table, which is decoded
 * lazily and cached.
 */
package com.jetbrains.thinclient.projectView.dnd

import com.intellij.ide.dnd.DnDAction
import com.intellij.ide.dnd.DnDDragStartBean
import com.intellij.ide.dnd.DnDEvent
import com.intellij.openapi.application.EDT
import com.jetbrains.codeWithMe.model.AbstractRdProjectViewDndAction
import com.jetbrains.codeWithMe.model.DndFileFromBackendToClientFs
import com.jetbrains.rd.ide.model.RdDndActionType
import com.jetbrains.rd.ide.model.RdDndOrderType
import com.jetbrains.rdclient.projectView.DnDClientSource
import com.jetbrains.thinclient.PlatformFrontendSplitBundle
import com.jetbrains.thinclient.projectView.ThinClientProjectViewPane
import com.jetbrains.thinclient.projectView.nodes.ThinClientProjectViewNode
import java.awt.Point
import java.awt.datatransfer.DataFlavor
import java.awt.datatransfer.UnsupportedFlavorException
import java.awt.dnd.DragSourceDropEvent
import java.io.File
import java.io.IOException
import javax.swing.SwingUtilities
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class ThinClientDnDSource(private val pane: ThinClientProjectViewPane) : DnDClientSource(pane) {
  /**
   * This only checks that something is selected; startDragging can still refuse when no selected
   * object is a ThinClientProjectViewNode or when none of them yields an id.
   */
  override fun canStartDragging(action: DnDAction?, dragOrigin: Point): Boolean {
    return pane.getSelectedUserObjects().isNotEmpty()
  }

  override fun startDragging(action: DnDAction?, dragOrigin: Point): DnDDragStartBean? {
    val selectedNodes: List<ThinClientProjectViewNode> = pane.getSelectedUserObjects().mapNotNull { it as? ThinClientProjectViewNode }
    if (selectedNodes.isEmpty()) return null

    val name = selectedNodes.first().getName()
    // Nodes whose getId returns null are skipped, so the id list can be shorter than the
    // selection.
    val ids = selectedNodes.mapNotNull { n -> n.getId()}
    val attachedObject = if (ids.any()) {
      ThinClientDndAttachedObject.ProjectViewItems(
        name,
        ids
      )
    } else
      return null
    return DnDDragStartBean(attachedObject)
  }

  /**
   * Any attached object other than the two handled kinds gets no label.
   */
  override fun getName(bean: DnDDragStartBean): String? {
    when (val attachedObject = bean.attachedObject) {
      is ThinClientDndAttachedObject.ProjectViewItems -> {
        return attachedObject.name
      }

      is ThinClientDndAttachedObject.LocalFiles -> {
        return getCopiedFileName(attachedObject)
      }

      else -> {
        return null
      }
    }
  }

  override fun dragDropEnd(dragEvent: DnDEvent?, dropEvent: DragSourceDropEvent?) {
    if (dragEvent == null) return
    if (dropEvent == null) return
    // A drop that some target accepted needs no further work; only a rejected drop can become a
    // copy to the client file system.
    if (dropEvent.dropSuccess) {
      return
    }
    val data = dragEvent.attachedObject
    // Local-file drags are never copied back out; only project view items go on.
    if (data !is ThinClientDndAttachedObject.ProjectViewItems) {
      return
    }
    // Launched in the pane binding's lifetime scope on the EDT, so the Swing calls run on the UI
    // thread and the work is cancelled when that lifetime ends.
    pane.binding.lifetime.coroutineScope.launch(Dispatchers.EDT) {
      val location = dropEvent.getLocation() ?: return@launch
      val rootPane = SwingUtilities.getRootPane(pane.tree) ?: return@launch
      // The point is converted in place, so location now holds root-pane coordinates, which the
      // contains check below expects.
      SwingUtilities.convertPointFromScreen(location, rootPane)

      // Only a drop outside the root pane copies the items to the client file system
      if (rootPane.contains(location)) {
        return@launch
      }

      val request = createProjectViewToClientFsDndRequest(data)
      // Scheduling the backend action is moved off the EDT onto the Default dispatcher.
      withContext(Dispatchers.Default) {
        scheduleRunDndActionOnBackend(request, pane)
      }
    }
  }

  /**
   * Builds a copy request with no ordering that carries the dragged ids unchanged.
   */
  internal fun createProjectViewToClientFsDndRequest(source: ThinClientDndAttachedObject.ProjectViewItems): AbstractRdProjectViewDndAction {
    return DndFileFromBackendToClientFs(
      source.ids,
      RdDndActionType.Copy,
      RdDndOrderType.None
    )
  }

  /**
   * A missing transferable, an unsupported flavor, a read failure or an empty list all fall
   * through to the single-argument message.
   */
  private fun getCopiedFileName(data: ThinClientDndAttachedObject.LocalFiles): String {
    val stringKey = 140210261020160L
    val flavor = DataFlavor.javaFileListFlavor
    val transferable = data.filesTransferable
    val filesList: List<File> = try {
      if (transferable != null && transferable.isDataFlavorSupported(flavor))
        (transferable.getTransferData(flavor) as? List<File>)?.takeIf { it.isNotEmpty() }
      else null
    } catch (_: UnsupportedFlavorException) {
      null
    } catch (_: IOException) {
      null
    } ?: return PlatformFrontendSplitBundle.message(decryptString(-1053671730 - -20662, 1053671730 - 24689, stringKey.toInt()))

    // The second message gets the first file's name and the count of remaining files; dropping
    // three files passes the first name and 2.
    return PlatformFrontendSplitBundle.message(decryptString(-1053671730 - -20669, -1053671730 - -32027, stringKey.toInt()), filesList.first().name, filesList.size - 1)
  }

  companion object {
    /**
     * Seven masks, chosen by character position modulo 7 while unpacking.
     */
    private val CHUNK_MASKS = intArrayOf(44, 92, 7, 97, 107, 76, 49)

    /**
     * A 256-entry table indexed by the low byte of an encoded string's first character; the value
     * found is subtracted from both decoding masks.
     */
    private val SEED_TABLE = intArrayOf(
      151, 52, 139, 133, 91, 145, 34, 199, 144, 197, 21, 149, 195, 182, 44, 173,
      20, 108, 136, 118, 8, 179, 229, 240, 146, 14, 254, 24, 41, 209, 90, 109,
      98, 129, 167, 250, 244, 166, 238, 168, 247, 2, 120, 192, 198, 187, 234, 94,
      194, 92, 88, 255, 216, 107, 224, 121, 74, 230, 81, 207, 131, 97, 111, 70,
      55, 126, 148, 46, 45, 165, 212, 4, 200, 239, 214, 245, 228, 36, 60, 249,
      161, 184, 56, 208, 3, 6, 96, 31, 233, 93, 68, 191, 128, 65, 11, 119,
      223, 134, 59, 219, 156, 211, 206, 99, 217, 218, 89, 62, 27, 43, 32, 17,
      138, 181, 87, 77, 172, 40, 135, 150, 180, 72, 7, 154, 201, 95, 83, 220,
      170, 158, 13, 153, 193, 42, 84, 76, 28, 49, 163, 54, 185, 164, 71, 117,
      69, 142, 251, 155, 78, 237, 196, 16, 112, 213, 127, 106, 75, 18, 35, 246,
      177, 137, 160, 202, 243, 1, 176, 132, 48, 188, 23, 169, 51, 143, 61, 80,
      235, 38, 175, 29, 25, 39, 57, 236, 152, 86, 67, 253, 221, 232, 102, 10,
      64, 12, 147, 110, 19, 53, 79, 103, 0, 252, 9, 159, 85, 50, 203, 124,
      37, 227, 225, 58, 171, 5, 241, 30, 231, 162, 114, 116, 140, 205, 141, 66,
      26, 210, 101, 226, 189, 130, 204, 113, 63, 100, 105, 47, 178, 33, 157, 215,
      222, 242, 115, 104, 123, 190, 82, 22, 174, 122, 248, 186, 125, 183, 15, 73
    )

    // Encoded string table, unpacked when the class loads; entries are decoded on first use
    private val encryptedStrings: Array<String?>
    /**
     * Parallel to encryptedStrings; each slot is decoded once and then reused.
     */
    private val decryptedStrings: Array<String?>

    init {
      val strings = arrayOfNulls<String>(10)
      val count = unpackStrings("", 4, 46, strings, 0)
      // The second call continues filling at the index the first call returned.
      unpackStrings("", ')'.code, 59, strings, count)
      encryptedStrings = strings
      decryptedStrings = arrayOfNulls(10)
    }

    // Splits a length-prefixed chunk list into the target array, returns the next free index
    private fun unpackStrings(packed: String, firstChunkLength: Int, key: Int, target: Array<String?>, startIndex: Int): Int {
      var index = startIndex
      var chunkLength = firstChunkLength
      var position = -1
      while (true) {
        // Skips the length character read at the end of the previous chunk; starting at -1 makes
        // the first chunk begin at 0.
        position++
        val chars = packed.substring(position, position + chunkLength).toCharArray()
        for (j in chars.indices) {
          // Each character is XORed with the call's key combined with the position-dependent mask.
          chars[j] = (chars[j].code xor (key xor CHUNK_MASKS[j % 7])).toChar()
        }
        target[index++] = String(chars).intern()
        position += chunkLength
        if (position >= packed.length) return index
        // The character after a chunk gives the length of the next one.
        chunkLength = packed[position].code
      }
    }

    private fun decryptString(index: Int, seed: Int, key: Int): String {
      // The slot is the low 16 bits of index, key and a fixed constant XORed together.
      val slot = (index xor key xor 0xffffc183.toInt()) and 0xffff
      if (decryptedStrings[slot] == null) {
        val chars = encryptedStrings[slot]!!.toCharArray()
        val offset = SEED_TABLE[chars[0].code and 0xff]
        val mixed = seed xor key
        // Wrapped into 0..255; for example a low byte of 10 with an offset of 30 gives -20, then
        // 236.
        var evenMask = (mixed and 0xff) - offset
        if (evenMask < 0) {
          evenMask += 256
        }
        var oddMask = ((mixed and 0xffff) ushr 8) - offset
        if (oddMask < 0) {
          oddMask += 256
        }
        for (j in chars.indices) {
          if (j % 2 == 0) {
            chars[j] = (chars[j].code xor evenMask).toChar()
            // The mask is rotated right by 3 within 8 bits and mixed with the character just
            // decoded, so each character's mask depends on earlier characters of the same parity.
            evenMask = (((evenMask ushr 3) or (evenMask shl 5)) xor chars[j].code) and 0xff
          } else {
            chars[j] = (chars[j].code xor oddMask).toChar()
            oddMask = (((oddMask ushr 3) or (oddMask shl 5)) xor chars[j].code) and 0xff
          }
        }
        decryptedStrings[slot] = String(chars).intern()
      }
      return decryptedStrings[slot]!!
    }
  }
}
