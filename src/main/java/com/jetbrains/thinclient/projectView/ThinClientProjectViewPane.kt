/*
 * A project-view pane shows a tree whose content, id, title, weight, icon, popup actions and
 * drag-and-drop switch all come from the binding and its model. ThinClientTreeModel is wrapped in
 * an AsyncTreeModel that feeds a ThinClientProjectViewTree, built lazily by createComponent and
 * published through treeProperty until dispose. Opening and navigation pass node ids to
 * binding.navigate, and selection makes a visitor's path visible before selecting it, falling back
 * to selectInTarget with a file. Refreshes are scheduled with the model's runOrInvokeLater, visit
 * the async model, then ask the model to refresh the paths found. The companion decodes the
 * strings used for the tree name, popup place, registry key and debug text.
 */
package com.jetbrains.thinclient.projectView

import com.intellij.icons.AllIcons
import com.intellij.ide.actions.OpenInRightSplitActionProvider
import com.intellij.ide.dnd.DnDManager
import com.intellij.ide.projectView.impl.AbstractProjectViewPane
import com.intellij.ide.util.treeView.AbstractTreeNode
import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.actionSystem.CommonShortcuts
import com.intellij.openapi.actionSystem.DataSink
import com.intellij.openapi.actionSystem.PlatformCoreDataKeys
import com.intellij.openapi.actionSystem.PlatformDataKeys
import com.intellij.openapi.diagnostic.debug
import com.intellij.openapi.project.DumbAwareAction
import com.intellij.openapi.util.ActionCallback
import com.intellij.openapi.util.registry.Registry
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.ui.DoubleClickListener
import com.intellij.ui.PopupHandler
import com.intellij.ui.ScrollPaneFactory
import com.intellij.ui.TreeUIHelper
import com.intellij.ui.tree.AsyncTreeModel
import com.intellij.ui.tree.RestoreSelectionListener
import com.intellij.ui.tree.TreeVisitor
import com.intellij.util.application
import com.intellij.util.ui.tree.TreeUtil
import com.jetbrains.rd.ui.icons.fromModel
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.thinclient.projectView.dnd.ThinClientDnDSource
import com.jetbrains.thinclient.projectView.dnd.ThinClientDnDTarget
import com.jetbrains.thinclient.projectView.nodes.ThinClientProjectViewNode
import org.jetbrains.concurrency.Promise
import org.jetbrains.concurrency.Promises
import java.awt.event.MouseAdapter
import java.awt.event.MouseEvent
import javax.swing.Icon
import javax.swing.JComponent
import javax.swing.JTree
import javax.swing.SwingUtilities
import javax.swing.ToolTipManager
import javax.swing.tree.TreePath

class ThinClientProjectViewPane(val binding: ThinClientProjectViewPaneBinding) : AbstractProjectViewPane(binding.project), AbstractProjectViewPane.ProjectViewPaneWithAsyncSelect {
  private val myTreeModel: ThinClientTreeModel = ThinClientTreeModel(binding)
  /**
   * Loaded children reach the tree through this wrapper, and `this` is passed as its parent
   * disposable so it is disposed with the pane.
   */
  private val myAsyncTreeModel = AsyncTreeModel(myTreeModel, true, this)
  /**
   * Built on the first createComponent call; later calls reuse it and only re-apply the look and
   * feel.
   */
  private var myPanel: JComponent? = null

  val model get() = myTreeModel
  val selectInTarget = ThinClientProjectViewSelectInTarget(this)
  /**
   * Holds the tree from the end of the first createComponent until dispose, and null outside that
   * span, so observers can attach to and detach from the live tree.
   */
  val treeProperty = Property<JTree?>(null)

  override fun getId(): String = binding.model.id

  override fun getWeight(): Int = binding.model.weight

  override fun getTitle(): String = binding.model.name

  override fun getIcon(): Icon = binding.model.icon?.fromModel() ?: AllIcons.Toolwindows.ToolWindowProject

  /**
   * Every supports override here returns false, so none of the shared project view options applies
   * to this pane.
   */
  override fun supportsManualOrder(): Boolean = false

  override fun supportsAbbreviatePackageNames(): Boolean = false

  override fun supportsCompactDirectories(): Boolean = false

  override fun supportsFlattenModules(): Boolean = false

  override fun supportsHideEmptyMiddlePackages(): Boolean = false

  override fun supportsShowExcludedFiles(): Boolean = false

  override fun supportsShowLibraryContents(): Boolean = false

  override fun supportsShowModules(): Boolean = false

  override fun supportsFoldersAlwaysOnTop(): Boolean = false

  override fun supportsSortByType(): Boolean = false

  override fun supportsSortByTime(): Boolean = false

  /**
   * The tree and its listeners are created only while myTree is null, so repeated calls never
   * install the handlers twice.
   */
  override fun createComponent(): JComponent {
    if (myTree == null) {
      myTree = ThinClientProjectViewTree(myProject, myAsyncTreeModel).apply {
        // The component name is the pane id followed by a suffix taken from the companion's string
        // table.
        name = id + decryptString(-330043100, -330058753, 100553444263610L.toInt())
        isRootVisible = false
        showsRootHandles = true
      }
      TreeUtil.installActions(myTree!!)
      ToolTipManager.sharedInstance().registerComponent(myTree!!)
      val tree = myTree
      object : DoubleClickListener() {
        override fun onDoubleClick(event: MouseEvent): Boolean {
          // Opens the row that a double click lands on, as Enter does
          val node = tree.getPathForLocation(event.x, event.y)?.lastPathComponent ?: return false
          (node as? ThinClientProjectViewNode)?.let { binding.navigate(listOf(it.id), requestFocus = true) }
          return true
        }
      }.installOn(myTree!!)
      // enableDnD dereferences myTree, so it must run after the tree is assigned; treeProperty is
      // set only after all handlers are installed, so its observers get a fully wired tree.
      initTreeHandlers()
      enableDnD()
      TreeUIHelper.getInstance().installTreeSpeedSearch(myTree!!)
      treeProperty.set(myTree!!)
      myTree!!.addMouseListener(object : MouseAdapter() {
        override fun mousePressed(e: MouseEvent) {
          // Selects the row under a right click before the popup opens
          if (!SwingUtilities.isRightMouseButton(e)) return
          val clickedTree = e.component as? JTree ?: return
          val path = clickedTree.getClosestPathForLocation(e.x, e.y) ?: return
          // The selection changes only when the clicked row is not already selected, so a right
          // click inside a multi-selection keeps every selected row for the popup actions.
          if (!clickedTree.isPathSelected(path)) clickedTree.selectionPath = path
        }
      })
      myTree!!.addTreeSelectionListener(RestoreSelectionListener())
      // The popup's actions come from the binding's model, and the place string comes from the
      // string table.
      PopupHandler.installPopupMenu(tree!!, this.binding.model.popupActionGroup, decryptString(-330043101, 330058619, 100553444263610L.toInt()))
    }
    if (myPanel == null) {
      myPanel = ScrollPaneFactory.createScrollPane(myTree!!)
    }
    else {
      SwingUtilities.updateComponentTreeUI(myPanel)
    }
    return myPanel!!
  }

  /**
   * treeProperty is cleared before the base disposal so observers let go of the tree first.
   */
  override fun dispose() {
    this.treeProperty.set(null)
    super.dispose()
  }

  /**
   * Two shortcuts bound on the tree: Escape clears the cut marker and reloads, enabled only while
   * something is marked as cut; Enter navigates to every selected navigatable id with focus,
   * disabled when there are none.
   */
  private fun initTreeHandlers() {
    object : DumbAwareAction() {
      override fun getActionUpdateThread(): ActionUpdateThread {
        return ActionUpdateThread.EDT
      }

      override fun actionPerformed(e: AnActionEvent) {
        ThinClientCopyPasteProvider.cutMarker.clear()
        this@ThinClientProjectViewPane.updateFromRoot()
      }

      override fun update(e: AnActionEvent) {
        e.presentation.isEnabled = ThinClientCopyPasteProvider.cutMarker.any()
      }
    }.registerCustomShortcutSet(CommonShortcuts.ESCAPE, tree)
    object : DumbAwareAction() {
      override fun getActionUpdateThread(): ActionUpdateThread {
        return ActionUpdateThread.EDT
      }

      override fun actionPerformed(e: AnActionEvent) {
        binding.navigate(e.navigatableIDs, requestFocus = true)
      }

      override fun update(e: AnActionEvent) {
        e.presentation.isEnabled = e.navigatableIDs.isNotEmpty()
      }
    }.registerCustomShortcutSet(CommonShortcuts.ENTER, tree)
  }

  /**
   * All four edit providers are the one ThinClientCopyPasteProvider object. The single-item keys
   * are null unless exactly one entry exists: selecting two nodes where only one has a file gives
   * a null SELECTED_ITEM but a non-null VIRTUAL_FILE for that file. The file array is null rather
   * than empty when no selected node has a file.
   */
  override fun uiDataSnapshot(sink: DataSink) {
    super.uiDataSnapshot(sink)
    sink[PlatformDataKeys.DELETE_ELEMENT_PROVIDER] = ThinClientCopyPasteProvider
    sink[PlatformDataKeys.COPY_PROVIDER] = ThinClientCopyPasteProvider
    sink[PlatformDataKeys.CUT_PROVIDER] = ThinClientCopyPasteProvider
    sink[PlatformDataKeys.PASTE_PROVIDER] = ThinClientCopyPasteProvider
    val selectedNodes = getSelectedNodes()
    val selectedVirtualFiles = getSelectedVirtualFiles()
    sink[PlatformCoreDataKeys.SELECTED_ITEM] = selectedNodes.singleOrNull()
    sink[PlatformCoreDataKeys.SELECTED_ITEMS] = selectedNodes
    sink[CommonDataKeys.VIRTUAL_FILE] = selectedVirtualFiles.singleOrNull()
    sink[CommonDataKeys.VIRTUAL_FILE_ARRAY] = selectedVirtualFiles.ifEmpty { null }

    // Opening in the right split goes through the binding's navigation
    sink[OpenInRightSplitActionProvider.DATA_KEY] = object : OpenInRightSplitActionProvider() {
      override fun canOpenInRightSplit(e: AnActionEvent): Boolean {
        return true
      }

      override fun openInRightSplit(e: AnActionEvent): Boolean {
        binding.navigate(e.navigatableIDs, requestFocus = true, openInRightSplit = true)
        return true
      }
    }
  }

  /**
   * Drag and drop is set up only outside headless mode, when the model allows it and the registry
   * flag named by the decoded key is on; source and target are then registered on the existing
   * tree, so this runs only after createComponent has built it.
   */
  override fun enableDnD() {
    if (application.isHeadlessEnvironment) return
    if (!this.binding.model.dndEnabled) return
    if (Registry.`is`(decryptString(2086715031, -2086721992, 25956574087428L.toInt()))) {
      myTree!!.dragEnabled = true
      val myTarget = ThinClientDnDTarget(this)
      val mySource = ThinClientDnDSource(this)
      val dndManager = DnDManager.getInstance()
      dndManager.registerSource(mySource, myTree!!)
      dndManager.registerTarget(myTarget, myTree!!)
    }
  }

  override fun createSelectInTarget(): ThinClientProjectViewSelectInTarget {
    return this.selectInTarget
  }

  /**
   * restoreExpandedPaths is ignored; both overloads end in the same invalidation.
   */
  override fun updateFromRoot(restoreExpandedPaths: Boolean): ActionCallback {
    return updateFromRoot()
  }

  /**
   * Returns REJECTED before any component exists; otherwise it invalidates the model and returns
   * DONE at once, without waiting for the tree to reload.
   */
  fun updateFromRoot(): ActionCallback {
    if (myTree == null) return ActionCallback.REJECTED
    myTreeModel.invalidate()
    return ActionCallback.DONE
  }

  /**
   * Collects every path the async model already holds (allowLoading is false, so no new children
   * are fetched) and refreshes them with structure set to false, which keeps the current tree
   * shape.
   */
  fun updatePresentationsFromRoot() {
    if (myTree == null) {
      return
    }
    myTreeModel.runOrInvokeLater {
      val list = mutableListOf<TreePath>()
      val promise = myAsyncTreeModel.accept(TreeVisitor { path ->
        list.add(path)
        TreeVisitor.Action.CONTINUE
      }, false)
      promise.onSuccess {
        myTreeModel.refresh(list, false)
      }
    }
  }

  /**
   * The visitor picks one path; a null result means nothing matched and nothing is refreshed, and
   * the structure flag is passed on to the model unchanged.
   */
  fun refresh(visitor: TreeVisitor, allowLoading: Boolean, structure: Boolean) {
    myTreeModel.runOrInvokeLater {
      val promise = myAsyncTreeModel.accept(visitor, allowLoading)
      promise.onSuccess {
        it ?: return@onSuccess
        myTreeModel.refresh(listOf(it), structure)
      }
    }
  }

  override fun select(element: Any?, file: VirtualFile?, requestFocus: Boolean) {
    selectCB(element, file, requestFocus)
  }

  /**
   * An element that is not a ThinClientProjectViewNode, or one with a null id, gets a cancelled
   * promise in place of the id lookup. The error branch falls back to selectInTarget when a file
   * is given and rejects the callback otherwise. A resolved lookup marks the callback done even
   * when its path is null.
   */
  override fun selectCB(element: Any?, file : VirtualFile?, requestFocus: Boolean): ActionCallback {
    val callback = ActionCallback()
    val node = element as? ThinClientProjectViewNode
    (if (node?.id == null) {
      Promises.cancelledPromise()
    } else {
      select(node.id!!, requestFocus)
    }).onSuccess {
      callback.setDone()
    }.onError {
      if (file == null) {
        callback.setRejected()
        return@onError
      }
      selectInTarget.selectIn(myProject, file, requestFocus).onSuccess {
        callback.setDone()
      }.onError {
        callback.setRejected()
      }
    }
    return callback
  }

  /**
   * The debug text is built inside a lambda, so the strings are decoded and joined only when debug
   * logging is on.
   */
  fun select(id: Int, requestFocus: Boolean): Promise<TreePath?> {
    val visitor = ThinClientTreeVisitor(binding.model, id)
    LOG.debug {
      decryptString(355638010, 355638379, 81132287880565L.toInt()) + id +
      decryptString(355638011, 355648023, 81132287880565L.toInt()) + requestFocus
    }
    return select(visitor, requestFocus)
  }

  /**
   * promiseMakeVisible expands and loads ancestors until the visitor matches. A null path leaves
   * selection and focus untouched, and the returned promise still resolves with null.
   */
  fun select(visitor: TreeVisitor, requestFocus: Boolean): Promise<TreePath?> {
    return TreeUtil.promiseMakeVisible(tree, visitor).onSuccess { path ->
      path ?: return@onSuccess
      TreeUtil.selectPath(tree, path)
      if (requestFocus) tree.requestFocus()
    }
  }

  private fun getSelectedNodes(): Array<AbstractTreeNode<*>> {
    return super.getSelectedNodes(AbstractTreeNode::class.java).toTypedArray()
  }

  /**
   * Selected nodes that are not ThinClientProjectViewNode or have no file drop out, so the array
   * can be shorter than the selection.
   */
  private fun getSelectedVirtualFiles(): Array<VirtualFile> {
    return getSelectedNodes().mapNotNull { (it as? ThinClientProjectViewNode)?.virtualFile }.toTypedArray()
  }

  companion object {
    private val LOG = com.intellij.openapi.diagnostic.Logger.getInstance(ThinClientProjectViewPane::class.java)

    // Per-position masks applied while unpacking the encoded string table
    private val CHUNK_MASK = intArrayOf(56, 6, 96, 4, 6, 21, 7)

    // Substitution table that turns the first character of an entry into a key offset
    private val KEY_TABLE = intArrayOf(
      217, 186, 157, 247, 102, 154, 226, 147, 134, 237,
      64, 203, 180, 16, 143, 71, 214, 9, 167, 254,
      92, 52, 125, 206, 87, 246, 107, 249, 197, 2,
      56, 44, 248, 65, 191, 20, 26, 205, 193, 60,
      22, 181, 225, 219, 223, 101, 13, 98, 90, 84,
      81, 140, 7, 53, 151, 207, 224, 132, 188, 97,
      85, 135, 137, 139, 202, 103, 173, 15, 252, 185,
      43, 171, 235, 73, 232, 229, 168, 158, 113, 175,
      210, 128, 28, 3, 208, 78, 250, 40, 10, 76,
      230, 42, 41, 148, 30, 220, 215, 245, 36, 100,
      82, 45, 120, 18, 127, 121, 213, 216, 190, 111,
      201, 164, 1, 182, 96, 58, 89, 176, 240, 74,
      155, 119, 27, 199, 6, 234, 72, 83, 79, 233,
      99, 14, 23, 110, 75, 153, 116, 8, 66, 11,
      166, 130, 149, 46, 59, 170, 163, 238, 221, 95,
      50, 67, 68, 196, 33, 218, 37, 212, 195, 142,
      141, 29, 189, 131, 123, 88, 32, 243, 54, 93,
      122, 177, 4, 49, 133, 51, 61, 160, 114, 174,
      211, 253, 138, 62, 179, 108, 159, 21, 109, 242,
      187, 198, 115, 184, 124, 244, 228, 19, 192, 77,
      251, 24, 126, 144, 162, 129, 194, 183, 86, 80,
      227, 222, 57, 48, 241, 63, 91, 31, 150, 69,
      161, 106, 105, 165, 5, 12, 200, 231, 0, 70,
      136, 255, 239, 169, 47, 172, 25, 152, 94, 38,
      55, 118, 17, 34, 209, 117, 178, 146, 145, 236,
      104, 112, 204, 39, 156, 35
    )

    /**
     * encryptedStrings is filled once in init; decryptedStrings has the same 25 slots and is
     * filled lazily by decryptString.
     */
    private val encryptedStrings: Array<String?>
    private val decryptedStrings: Array<String?>

    init {
      val strings = arrayOfNulls<String>(25)
      val count = decodeChunks("", '\u0007'.code, 118, strings, 0)
      // The second blob starts at the slot count returned by the first, so the two runs fill one
      // contiguous table.
      decodeChunks("", '\u0004'.code, 24, strings, count)
      encryptedStrings = strings
      decryptedStrings = arrayOfNulls(25)
    }

    // Splits a length-prefixed blob into entries, unmasking each one; returns the next free slot
    private fun decodeChunks(data: String, firstLength: Int, key: Int, out: Array<String?>, start: Int): Int {
      // Only the first entry's length comes from the caller; each later length is read from the
      // char before that entry. The mask index restarts at 0 for every entry. With key 118,
      // position 0 is XORed with 118 xor 56 = 78, and position 7 wraps back to the first mask.
      var count = start
      var length = firstLength
      var offset = 0
      while (true) {
        val chars = data.substring(offset, offset + length).toCharArray()
        for (i in chars.indices) {
          chars[i] = (chars[i].code xor (key xor CHUNK_MASK[i % 7])).toChar()
        }
        out[count++] = String(chars).intern()
        offset += length
        if (offset >= data.length) return count
        length = data[offset].code
        offset++
      }
    }

    // Decodes a table entry on first use and caches the result
    private fun decryptString(slot: Int, salt: Int, mix: Int): String {
      // Only the low 16 bits of slot xor mix xor 0x779d select the slot, so the call site's large
      // constants reduce to a table index.
      val index = (slot xor mix xor 0x779d) and 0xffff
      if (decryptedStrings[index] == null) {
        val chars = encryptedStrings[index]!!.toCharArray()
        // The offset is read from the still-encoded first char before the loop overwrites it, so
        // this lookup must stay ahead of the loop.
        val offset = KEY_TABLE[chars[0].code and 0xff]
        val seed = salt xor mix
        // Even and odd positions use separate running keys, taken from the low and next byte of
        // salt xor mix minus the offset and wrapped into 0..255.
        var evenKey = (seed and 0xff) - offset
        if (evenKey < 0) evenKey += 256
        var oddKey = ((seed and 0xffff) ushr 8) - offset
        if (oddKey < 0) oddKey += 256
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor evenKey).toChar()
            // Each step rotates the 8-bit key right by 3 and mixes in the char just decoded, so a
            // key of 1 becomes 32 xor that char. A char's key therefore depends on every earlier
            // char of the same parity.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
          }
          else {
            chars[i] = (chars[i].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
          }
        }
        // The decoded text is interned and cached, so each slot is decoded at most once per
        // successful call.
        decryptedStrings[index] = String(chars).intern()
      }
      return decryptedStrings[index]!!
    }
  }
}
