/*
 * Connects a Swing panel to a remote LxPanel model in both directions. Changes to the model's
 * sizes, cursor, local components and graphics configuration are applied to the panel. The panel's
 * size, position, visibility and graphics configuration are written back into the model. Size
 * writes after the first are merged through a MergingUpdateQueue and later applied on the EDT.
 * Each value received or sent is reported to the registered signal listeners first, and a
 * LuxRenderer draws the panel's content from the model's graphics and is refreshed whenever the
 * panel becomes showing or its graphics configuration changes.
 */
package com.jetbrains.thinclient.lux.adapter

import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.asContextElement
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.diagnostic.trace
import com.intellij.openapi.diagnostic.traceThrowable
import com.intellij.openapi.rd.createNestedDisposable
import com.intellij.openapi.util.registry.Registry
import com.intellij.openapi.util.registry.RegistryValue
import com.intellij.openapi.util.registry.RegistryValueListener
import com.intellij.platform.split.connection.stats.entity.data.StatisticsData
import com.intellij.platform.split.connection.stats.wire.StatisticsMode
import com.intellij.ui.ScreenUtil
import com.intellij.util.ui.UIUtil
import com.intellij.util.ui.update.MergingUpdateQueue
import com.intellij.util.ui.update.Update
import com.jetbrains.rd.framework.impl.startAndAdviseSuccess
import com.jetbrains.rd.ide.model.LuxLayoutSource
import com.jetbrains.rd.ide.model.LxCursor
import com.jetbrains.rd.ide.model.LxLocalComponent
import com.jetbrains.rd.ide.model.LxPanel
import com.jetbrains.rd.ide.model.LxWindow
import com.jetbrains.rd.platform.codeWithMe.lux.fromLx
import com.jetbrains.rd.platform.codeWithMe.lux.toLx
import com.jetbrains.rd.util.addUnique
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.valueOrDefault
import com.jetbrains.thinclient.lux.LuxClientService
import com.jetbrains.thinclient.lux.local.LuxFrontendLocalComponentBinder
import com.jetbrains.thinclient.lux.rendering.LuxRenderer
import com.jetbrains.thinclient.lux.rendering.LuxRendererListener
import com.jetbrains.thinclient.lux.swing.LuxFrontendPanel
import com.jetbrains.thinclient.ui.addDisplayChangeListener
import com.jetbrains.thinclient.unattendedHost.toModel
import java.awt.Graphics
import java.awt.Graphics2D
import java.awt.GraphicsConfiguration
import java.awt.event.HierarchyEvent
import java.beans.PropertyChangeListener
import javax.swing.SwingUtilities
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

public class LuxFrontendPanelAdapter(
    private val lifetime: Lifetime, private val panel: LuxFrontendPanel,
    private val model: LxPanel) {

  private val logger = logger<LuxFrontendPanelAdapter>()
  /**
   * Its name is a decoded prefix plus this class name; it is used only to log a Throwable, and so
   * a stack trace, on every outgoing update: visibility, position, size and repaint requests.
   */
  private val paranoidLogger = Logger.getInstance(
      decrypt(-1725405480 + 54371, 1725274410 + 65045, 50696068624804L.toInt()) + LuxFrontendPanelAdapter::class.java.name)

  /**
   * This is read once here for the queue's initial merging timespan; the registry listener in init
   * keeps the queue in sync when the value changes later.
   */
  private val resizingTimespan = Registry.get(decrypt(-1725405480 + 54369, -1725405480 + 61186, 50696068624804L.toInt()))
  /**
   * The queue is created active with ANY_COMPONENT, so queued resize updates do not wait for a
   * particular component to become showing.
   */
  private val resizingQueue =
      MergingUpdateQueue(decrypt(-1725405480 + 54368, -1725405480 + 47656, 50696068624804L.toInt()),
                         resizingTimespan.asInteger(), true, MergingUpdateQueue.ANY_COMPONENT)

  private val renderer = LuxRenderer(lifetime, panel, model.graphics)

  /**
   * This list is public and mutable; each listener is called in list order for every model value
   * received and every panel value sent.
   */
  val signalListeners = mutableListOf<LuxFrontendPanel.LuxComponentSignalListener>()

  /**
   * This stays null until enableStatisticsGathering succeeds.
   */
  var statisticsData: StatisticsData? = null
    private set

  /**
   * The service is looked up again on every access rather than cached.
   */
  private val clientService: LuxClientService
    get() = LuxClientService.getInstance()

  init {

    // Each new minimum size is reported to listeners, applied to the panel and then followed by
    // revalidate so the parent layout sees it.
    model.minimumSize.advise(lifetime) {
      val key = 77114564346376L.toInt()
      logger.trace {
        decrypt(-1573495350 + 60098, -1573495350 + 55519, key) + it +
        decrypt(-1573495350 + 60089, -1573495350 + 46296, key) + model.location
      }
      notifyListenersReceived(decrypt(-1573495350 + 60137, -1573495350 + 43417, key), it)
      panel.minimumSize = it.fromLx()
      panel.revalidate()
    }

    model.maximumSize.advise(lifetime) {
      val key = 47992969261992L.toInt()
      logger.trace {
        decrypt(1004651550 + 29939, -1004651550 - 23039, key) + it +
        decrypt(1004651550 + 29957, 1004651550 + 40676, key) + model.location
      }
      notifyListenersReceived(decrypt(1004651550 + 29938, 1004651550 + 36923, key), it)
      panel.maximumSize = it.fromLx()
      panel.revalidate()
    }

    // Unlike the other size properties, a preferred size also triggers a repaint and, for window
    // models, resizes the hosting window.
    model.preferredSize.advise(lifetime) {
      val key = 21098687573782L.toInt()
      logger.trace {
        decrypt(1808241720 - 11919, 1808241720 - 22159, key) + it +
        decrypt(1808241720 - 11931, 1808241720 - 21628, key) + model.location
      }
      notifyListenersReceived(decrypt(1808241720 - 11920, -1808241720 + 22076, key), it)
      panel.preferredSize = it.fromLx()

      panel.revalidate()
      panel.repaint()

      // pack resizes the window to fit the new preferred size; fitToScreen then adjusts the bounds
      // copy so the window stays on screen, and that copy has to be assigned back to take effect.
      if (model is LxWindow) {
        val awtWindow = SwingUtilities.windowForComponent(panel)
        if (awtWindow != null) {
          awtWindow.pack()
          val bounds = awtWindow.bounds
          ScreenUtil.fitToScreen(bounds)
          awtWindow.bounds = bounds
        }
      }
    }

    model.cursor.advise(lifetime) {
      val key = 68496680026159L.toInt()
      notifyListenersReceived(decrypt(541581240 + 27354, -541581240 - 11043, key), it)
      UIUtil.setCursor(panel, it.fromLx())
    }

    panel.addComponentListener(LuxPanelResizeListener(panel))
    panel.addHierarchyListener(LuxPanelParentListener(lifetime, panel))

    // The listener is registered with a disposable nested in the lifetime, so it is removed when
    // the adapter's lifetime ends.
    resizingTimespan.addListener(object : RegistryValueListener {
      override fun afterValueChanged(value: RegistryValue) {
        resizingQueue.mergingTimeSpan = value.asInteger()
      }
    }, lifetime.createNestedDisposable())

    // Each local component is bound under its own lifetime, which ends when the entry leaves the
    // model, undoing that binding.
    model.localComponents.view(lifetime) { lf, _, lcModel -> bindLocalComponent(lf, lcModel) }

    // Only a change of the SHOWING bit that leaves the panel showing refreshes the renderer;
    // hiding does nothing here.
    panel.addHierarchyListener { e ->
      if ((e.changeFlags.toInt() and HierarchyEvent.SHOWING_CHANGED.toInt()) != 0
          && panel.isShowing) {
        updateRenderer()
      }
    }

    // New values that are null or not a GraphicsConfiguration are ignored by returning from the
    // listener.
    panel.addPropertyChangeListener(
        decrypt(-1725405480 + 54367, -1725405480 + 50849, 50696068624804L.toInt()),
        PropertyChangeListener { evt ->
          val configuration: GraphicsConfiguration = evt.newValue as? GraphicsConfiguration
                                                     ?: return@PropertyChangeListener
          val remoteConfiguration = configuration.toModel()
          val key = 46379519049258L.toInt()
          logger.trace {
            decrypt(-1832751810 - 47267, -1832751810 - 34750, key) + model +
            decrypt(-1832751810 - 47268, -1832751810 - 44540, key) + remoteConfiguration
          }
          model.graphicsConfiguration.set(remoteConfiguration)
        })
    // Display changes may arrive off the EDT, so the configuration is read on the EDT; a panel
    // without a configuration sends nothing.
    lifetime.addDisplayChangeListener {
      UIUtil.invokeLaterIfNeeded {
        val configuration = panel.graphicsConfiguration
        if (configuration != null) {
          val remoteConfiguration = configuration.toModel()
          val key = 87587259782186L.toInt()
          logger.trace {
            decrypt(-8257410 - 8673, 8257410 + 5783, key) + model +
            decrypt(-8257410 - 8674, 8257410 + 21213, key) + remoteConfiguration
          }
          model.graphicsConfiguration.set(remoteConfiguration)
        }
      }
    }

    // This fires for configurations set by this adapter too, so every pushed configuration change
    // also refreshes the renderer.
    model.graphicsConfiguration.advise(lifetime) { updateRenderer() }
  }

  /**
   * Each instance gets a fresh identity object, so updates are never equal; canEat lets a newer
   * resize absorb a pending one, and a burst collapses into one run that reads the panel size at
   * run time.
   */
  private inner class ResizeUpdate : Update(Any()) {
    override fun run() {
      launchOnEDT { doUpdateSizeForModel() }
    }

    override fun canEat(update: Update): Boolean {
      return update is LuxFrontendPanelAdapter.ResizeUpdate
    }
  }

  /**
   * The listener stays registered only while the given lifetime is alive, and addUnique rejects a
   * listener that is already present.
   */
  fun addRendererListener(lifetime: Lifetime, listener: LuxRendererListener) {
    renderer.listeners.addUnique(lifetime, listener)
  }

  /**
   * The first binder extension whose accept returns true creates the Swing component; with none,
   * the component is reported but never bound, added or tracked.
   */
  private fun bindLocalComponent(lifetime: Lifetime, lcModel: LxLocalComponent) {
    val key = 59585789293348L.toInt()
    logger.trace {
      decrypt(1707973170 + 8066, -1707973170 - 18213, key) + lcModel::class.simpleName +
      decrypt(1707973170 + 8065, 1707973170 + 11500, key) + model.location
    }
    notifyListenersReceived(decrypt(1707973170 + 8064, -1707973170 - 20450, key), lcModel)
    val binder = LuxFrontendLocalComponentBinder.EP_NAME.extensionList.firstOrNull { it.accept(lcModel) } ?: return
    val component = binder.bind(lifetime, lcModel, panel)

    lcModel.bounds.advise(lifetime) {
      val boundsKey = 9083664622808L.toInt()
      logger.trace {
        decrypt(-191231130 + 8966, 191231130 - 19692, boundsKey) + it +
        decrypt(-191231130 + 8941, -191231130 + 26892, boundsKey) + lcModel.location
      }
      notifyListenersReceived(decrypt(-191231130 + 8973, -191231130 + 1011, boundsKey) + lcModel.location +
                              decrypt(-191231130 + 8972, -191231130 + 7261, boundsKey), it)
      component.bounds = it.fromLx()
      component.revalidate()
    }

    lcModel.visible.advise(lifetime) { newValue ->
      val visibleKey = 81712471465007L.toInt()
      logger.trace {
        decrypt(718656810 - 16036, -718656810 + 15829, visibleKey) + newValue +
        decrypt(718656810 - 16006, 718656810 - 2213, visibleKey) + lcModel.location
      }
      notifyListenersReceived(decrypt(718656810 - 16035, 718656810 + 1996, visibleKey) + lcModel.location +
                              decrypt(718656810 - 16042, -718656810 + 7392, visibleKey), newValue)
      component.isVisible = newValue
    }

    // The component is added only if the lifetime is still alive, and it is removed from the panel
    // when that lifetime ends.
    lifetime.bracketIfAlive({ -> panel.add(component) }, { -> panel.remove(component) })
  }

  /**
   * When showing, the renderer is refreshed before the visibility flag reaches the model.
   */
  public fun setVisible(v: Boolean) {
    val key = 42939356160128L.toInt()
    logger.trace {
      decrypt(-1726847250 + 807, 1726847250 - 3101, key) + model.visible.valueOrNull +
      decrypt(-1726847250 + 806, 1726847250 + 4894, key) + v +
      decrypt(-1726847250 + 797, -1726847250 - 14020, key) + model.location
    }
    paranoidLogger.traceThrowable { Throwable() }

    notifyListenersSent(decrypt(-1726847250 + 796, -1726847250 - 21658, key), v)

    if (v) {
      updateRenderer()
    }
    model.visible.set(v)
  }

  /**
   * A model with no visibility value yet counts as hidden.
   */
  public fun isVisible(): Boolean {
    return model.visible.valueOrDefault(false)
  }

  /**
   * require throws IllegalArgumentException unless wire statistics exist and run in PerEntity
   * mode; the second getWireStats call expects the same non-null result.
   */
  public fun enableStatisticsGathering() {
    val key = 91175683019066L.toInt()
    require(clientService.getWireStats()?.getStatisticsMode() == StatisticsMode.PerEntity) {
      decrypt(2117304780 - 58905, -2117304780 + 34023, key)
    }
    statisticsData = clientService.getWireStats()!!.createStatisticsData(model.rdid)
  }

  /**
   * The position is sent in screen coordinates; AWT's locationOnScreen throws when the panel is
   * not showing.
   */
  public fun updatePositionForModel() {
    val key = 63592694306875L.toInt()
    val locationOnScreen = panel.locationOnScreen
    notifyListenersSent(decrypt(1408478220 + 26279, -1408478220 - 39219, key), locationOnScreen.toLx())
    logger.trace {
      decrypt(1408478220 + 26280, -1408478220 - 48014, key) + model.position.valueOrNull +
      decrypt(1408478220 + 26281, 1408478220 + 23897, key) +
      locationOnScreen.toLx() + decrypt(1408478220 + 26276, 1408478220 + 40069, key) + model.location
    }
    paranoidLogger.traceThrowable { Throwable() }
    model.position.set(locationOnScreen.toLx())
  }

  /**
   * Sends the panel size to the model: the first size goes out at once, later changes are
   * merged through the resizing queue unless its timespan is zero.
   */
  public fun updateSizeForModel() {
    val size = panel.size.toLx()
    // An unchanged size sends nothing, so no resize update is queued for it.
    if (size == model.size.valueOrNull) {
      return
    }
    val isFirstSize = model.size.valueOrNull == null
    // A frontend-laid-out panel is made visible on its first differing size, before that size is
    // sent.
    if (model.layoutSource == LuxLayoutSource.Frontend) {
      if (!isVisible()) {
        setVisible(true)
      }
    }

    // Example: with no size yet, a 800x600 panel is sent at once; later, with a timespan of 300,
    // changes are queued and only the last within the window is sent.
    if (isFirstSize || resizingTimespan.asInteger() == 0) {
      doUpdateSizeForModel()
    }
    else {
      resizingQueue.queue(ResizeUpdate())
    }
  }

  /**
   * Sizes with a side of 0 or 1 are dropped: a 1x500 panel sends nothing, and the model keeps its
   * previous size.
   */
  private fun doUpdateSizeForModel() {
    val key = 140679890734754L.toInt()
    val panelSize = panel.size
    if (panelSize.width > 1 && panelSize.height > 1) {
      notifyListenersSent(decrypt(-1763022570 - 9448, -1763022570 - 20654, key), panelSize.toLx())
      logger.trace {
        decrypt(-1763022570 - 9461, 1763022570 + 7013, key) + model.size.valueOrNull +
        decrypt(-1763022570 - 9450, -1763022570 - 2330, key) +
        panelSize.toLx() + decrypt(-1763022570 - 9453, -1763022570 - 19214, key) + model.location
      }
      paranoidLogger.traceThrowable { Throwable() }
      model.size.set(panelSize.toLx())
    }
  }

  /**
   * This does nothing once the lifetime has ended, so late hierarchy or configuration events
   * cannot touch the renderer.
   */
  fun updateRenderer() {
    lifetime.executeIfAlive { -> renderer.updateRenderer() }
  }

  /**
   * The cast assumes Swing passes a Graphics2D; any other Graphics throws ClassCastException.
   */
  public fun paintComponent(g: Graphics) {
    val g2d = g as Graphics2D
    renderer.draw(g2d)
  }

  /**
   * Running with ModalityState.any lets resize updates go through while a modal dialog is open;
   * jobs are cancelled with the lifetime's scope.
   */
  protected fun launchOnEDT(runnable: () -> Unit): Job {
    return lifetime.coroutineScope.launch(Dispatchers.EDT + ModalityState.any().asContextElement()) {
      runnable()
    }
  }

  /**
   * The callback runs only when the host reports success; a registry flag decides whether it is
   * deferred to the Swing event queue or run directly on the thread delivering the result.
   */
  internal fun forceHostToRepaint(repaintFinishCb: (() -> Unit)? = null) {
    val key = 90530290868317L.toInt()
    notifyListenersSent(decrypt(970180140 + 42161, 970180140 + 19053, key), null)
    logger.trace { decrypt(970180140 + 42158, 970180140 + 25208, key) + model.location }
    paranoidLogger.traceThrowable { Throwable() }
    model.requestRepaint.startAndAdviseSuccess(Unit) {
      val callbackKey = 20848405317553L.toInt()
      logger.trace { decrypt(634116660 - 36117, -634116660 + 35845, callbackKey) + model.location }
      if (repaintFinishCb != null) {
        if (Registry.`is`(decrypt(634116660 - 36120, -634116660 + 31505, callbackKey))) {
          SwingUtilities.invokeLater { repaintFinishCb() }
        } else {
          repaintFinishCb()
        }
      }
    }
  }

  internal fun getBitmapSizeInBytes(): Long {
    return renderer.bitmapSizeInBytes;
  }

  /**
   * Listeners receive the value as it arrived from the model, before it is applied to the panel.
   */
  private fun notifyListenersReceived(name: String, value: Any?) {
    for (l in signalListeners) {
      l.signalReceived(name, value)
    }
  }

  /**
   * Listeners are told before the value is written into the model.
   */
  private fun notifyListenersSent(name: String, value: Any?) {
    for (l in signalListeners) {
      l.signalSent(name, value)
    }
  }

  /**
   * The result is the class simple name, a decoded separator, then the panel's lux id.
   */
  override fun toString(): String {
    return this::class.simpleName + decrypt(1787401590 + 10495, -1787401590 - 21474, 29465263076595L.toInt()) +
           panel.getLuxId()
  }

  // String constants are kept encrypted and decoded on first use.
  private companion object {
    /**
     * These seven masks are cycled by character position while strings are unpacked.
     */
    private val UNPACK_MASKS = intArrayOf(19, 106, 101, 120, 23, 64, 120)

    /**
     * The first character's low byte selects one entry, which is subtracted from both running keys
     * in decrypt.
     */
    private val KEY_OFFSETS = intArrayOf(
        162, 219, 136, 38, 119, 98, 61, 173, 109, 117,
        167, 193, 165, 16, 62, 243, 37, 2, 33, 108,
        67, 95, 58, 114, 63, 225, 138, 72, 134, 46,
        126, 101, 147, 125, 77, 18, 14, 112, 25, 198,
        17, 187, 54, 48, 3, 104, 154, 66, 96, 251,
        241, 171, 122, 99, 36, 207, 127, 144, 102, 65,
        149, 206, 166, 255, 169, 132, 159, 57, 84, 220,
        21, 35, 139, 203, 106, 135, 210, 43, 128, 22,
        158, 41, 80, 45, 249, 227, 188, 142, 242, 70,
        190, 56, 234, 213, 237, 148, 123, 232, 214, 153,
        209, 28, 228, 74, 52, 181, 180, 29, 185, 215,
        76, 121, 1, 78, 140, 107, 183, 235, 191, 15,
        239, 156, 83, 11, 151, 89, 182, 161, 100, 194,
        196, 111, 9, 184, 146, 212, 118, 155, 8, 30,
        226, 71, 75, 53, 124, 204, 247, 217, 130, 120,
        152, 211, 175, 55, 44, 222, 49, 40, 0, 179,
        86, 230, 24, 87, 200, 68, 160, 137, 223, 145,
        27, 82, 64, 240, 110, 47, 131, 205, 163, 248,
        59, 143, 13, 51, 31, 254, 195, 236, 32, 224,
        115, 178, 19, 34, 92, 133, 172, 201, 113, 246,
        218, 244, 208, 91, 26, 129, 42, 253, 189, 170,
        93, 245, 90, 6, 79, 20, 73, 81, 197, 7,
        116, 105, 238, 157, 69, 174, 4, 221, 231, 10,
        150, 97, 199, 177, 94, 85, 216, 176, 229, 50,
        103, 12, 168, 164, 60, 192, 186, 233, 250, 252,
        88, 141, 5, 202, 23, 39)

    /**
     * Both arrays share one index: a packed string stays in encryptedStrings, and its decoded form
     * is cached in decryptedStrings.
     */
    private val encryptedStrings = arrayOfNulls<String>(55)
    private val decryptedStrings = arrayOfNulls<String>(55)

    /**
     * The second call starts at the index returned by the first, so both batches fill one array
     * without overlap.
     */
    init {
      val count = unpackStrings("", 8, 114, 0)
      unpackStrings("", 29, 118, count)
    }

    // Each entry is followed by a char holding the length of the next one.
    private fun unpackStrings(packed: String, firstLength: Int, base: Int, start: Int): Int {
      var index = start
      var position = 0
      var length = firstLength
      while (true) {
        val chars = packed.substring(position, position + length).toCharArray()
        for (j in chars.indices) {
          chars[j] = (chars[j].code xor (base xor UNPACK_MASKS[j % 7])).toChar()
        }
        encryptedStrings[index++] = String(chars).intern()
        position += length
        if (position >= packed.length) {
          return index
        }
        length = packed[position].code
        position++
      }
    }

    /**
     * The slot is the low 16 bits of id XOR key XOR 0x4a9b; a cached result is returned at once,
     * otherwise it is decoded and stored.
     */
    private fun decrypt(id: Int, seed: Int, key: Int): String {
      val index = (id xor key xor 0x4a9b) and 0xffff
      decryptedStrings[index]?.let { return it }
      val chars = encryptedStrings[index]!!.toCharArray()
      val offset = KEY_OFFSETS[chars[0].code and 0xff]
      val mixed = seed xor key
      // Subtraction wraps into 0..255: a low byte of 10 with an offset of 30 gives -20, then 236.
      var evenKey = (mixed and 0xff) - offset
      if (evenKey < 0) {
        evenKey += 256
      }
      var oddKey = ((mixed and 0xffff) ushr 8) - offset
      if (oddKey < 0) {
        oddKey += 256
      }
      // Even and odd positions use separate running keys; after each char the key is rotated right
      // by 3 within 8 bits and XORed with the decoded char, so every output depends on the chars
      // before it.
      for (j in chars.indices) {
        if (j % 2 == 0) {
          chars[j] = (chars[j].code xor evenKey).toChar()
          evenKey = ((evenKey ushr 3 or (evenKey shl 5)) xor chars[j].code) and 0xff
        } else {
          chars[j] = (chars[j].code xor oddKey).toChar()
          oddKey = ((oddKey ushr 3 or (oddKey shl 5)) xor chars[j].code) and 0xff
        }
      }
      // The interned result is cached, so later calls with the same slot return the same String
      // without decoding again.
      val result = String(chars).intern()
      decryptedStrings[index] = result
      return result
    }
  }
}
