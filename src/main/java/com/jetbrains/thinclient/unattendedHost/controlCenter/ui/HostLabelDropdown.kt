/*
 * Draws a toolbar button made of an icon, a status label and a host label, all fed from one
 * Presentation, and handles clicks on it. The constructor copies the presentation's text, icon and
 * status into the labels. A property listener then keeps the labels in step with later changes.
 * processMouseEvent sets rollover and press flags, and getPopState turns them into a state code
 * that paintComponent and backgroundColor read. A release while hovered runs the action through
 * the action manager, records the click and asks the enclosing toolbar to refresh. A companion
 * object builds and lazily decodes a table of strings that supplies some property names and
 * constants.
 */
package com.jetbrains.thinclient.unattendedHost.controlCenter.ui

import com.intellij.icons.AllIcons
import com.intellij.ide.DataManager
import com.intellij.ide.HelpTooltip
import com.intellij.ide.ui.UISettings
import com.intellij.internal.statistic.collectors.fus.ui.persistence.ToolbarClicksCollector
import com.intellij.openapi.actionSystem.ActionButtonComponent
import com.intellij.openapi.actionSystem.ActionToolbar
import com.intellij.openapi.actionSystem.ActionUiKind
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.Presentation
import com.intellij.openapi.actionSystem.ex.ActionButtonLook
import com.intellij.openapi.actionSystem.ex.ActionManagerEx
import com.intellij.openapi.util.NlsContexts
import com.intellij.openapi.wm.impl.customFrameDecorations.header.toolbar.getHeaderBackgroundColor
import com.intellij.ui.ExperimentalUI
import com.intellij.ui.JBColor
import com.intellij.util.ui.JBUI
import com.intellij.util.ui.accessibility.ScreenReader
import com.jetbrains.thinclient.unattendedHost.controlCenter.StatusLabelUpdate
import com.jetbrains.thinclient.unattendedHost.controlCenter.UnattendedHostMenuLabelAction

import java.awt.AWTEvent
import java.awt.Color
import java.awt.Dimension
import java.awt.Graphics
import java.awt.Graphics2D
import java.awt.Insets
import java.awt.Rectangle
import java.awt.RenderingHints
import java.awt.event.MouseEvent
import java.awt.geom.RoundRectangle2D
import java.beans.PropertyChangeEvent

import javax.swing.BorderFactory
import javax.swing.BoxLayout
import javax.swing.Icon
import javax.swing.JLabel
import javax.swing.JPanel

import org.jetbrains.annotations.Nls

/**
 * Handles rendering of host status label.
 * */
class HostLabelDropdown(private val action: AnAction, private val place: String, private val presentation: Presentation) : JPanel(), ActionButtonComponent {
  /**
   * Each child label handles its own mouse event first, then passes it to fixHoveringOnMainToolbar
   * so hover and clicks over the label can also reach this panel's processMouseEvent.
   */
  private val iconLabel = object : JLabel(AllIcons.Debugger.Console) {
    override fun processMouseEvent(e: MouseEvent) {
      super.processMouseEvent(e)
      fixHoveringOnMainToolbar(e)
    }
  }
  private val hostLabel = object : JLabel() {
    override fun processMouseEvent(e: MouseEvent) {
      super.processMouseEvent(e)
      fixHoveringOnMainToolbar(e)
    }
  }
  /**
   * Shows the kind and description of a StatusLabelUpdate through updateStatus; it sits between
   * the icon and the host label.
   */
  private val statusLabel = object : StatusLabel() {
    override fun processMouseEvent(e: MouseEvent) {
      super.processMouseEvent(e)
      fixHoveringOnMainToolbar(e)
    }
  }
  /**
   * Read only while the new UI is off: paintComponent paints through it and updateUI refreshes it.
   */
  private val look: ActionButtonLook? = ActionButtonLook.SYSTEM_LOOK
  val newUiBorders: Insets = JBUI.CurrentTheme.MainToolbar.Dropdown.borderInsets()
  /**
   * Has no backing field; reads and writes go straight to the host label.
   */
  private var text: @NlsContexts.Label String
    get() = hostLabel.text
    set(value) {
      hostLabel.text = value
    }
  /**
   * Reading returns the host label's tooltip, while writing goes through updateToolTipText, which
   * installs the tooltip on this panel.
   */
  private var tooltipText: @Nls String?
    get() = hostLabel.toolTipText
    set(value) {
      updateToolTipText(value)
    }

  /**
   * Written by processMouseEvent and combined by getPopState into the pressed or hovered state.
   */
  private var myRollover = false
  private var myMouseDown = false
  /**
   * Tracks whether hostLabel is currently a child; backgroundColor returns null when it is false
   * and the button is neither hovered nor pressed.
   */
  private var _shouldShow = true

  init {
    layout = BoxLayout(this, BoxLayout.X_AXIS)
    isOpaque = false
    border = BorderFactory.createEmptyBorder()
    // The new UI swaps the plain empty border for one with a 3-pixel top gap.
    if(ExperimentalUI.isNewUI()) {
      border = JBUI.Borders.emptyTop(3)
    }
    background = JBColor.PanelBackground
    // The panel is focusable only when a screen reader is active, so only then can getPopState
    // report the focused code 2.
    isFocusable = ScreenReader.isActive()
    // Needed so processMouseEvent receives mouse events even when no mouse listener is registered.
    enableEvents(AWTEvent.MOUSE_EVENT_MASK)

    // A null presentation text leaves the host label unchanged.
    presentation.text?.let { text = it }
    iconLabel.icon = presentation.icon
    (presentation.getClientProperty(UnattendedHostMenuLabelAction.STATUS_KEY) as StatusLabelUpdate?)?.also { 
      // The status client property is destructured into a kind and a description; without it the
      // status label keeps its initial state.
      val (status, text) = it
      statusLabel.updateStatus(status, text)
    }

    // Text and icon changes whose new value is null or of the wrong type are dropped by the early
    // return, while a null tooltip is passed on and clears the tooltip.
    presentation.addPropertyChangeListener { e: PropertyChangeEvent ->
      when (e.propertyName) {
        decryptString(165017130 - 7582, -165017130 - -20147, 85211986136230L.toInt()) -> text = e.newValue as? String ?: return@addPropertyChangeListener
        decryptString(165017130 - 7581, 165017130 - 23003, 85211986136230L.toInt()) -> tooltipText = e.newValue as? String
        decryptString(165017130 - 7580, 165017130 - 17691, 85211986136230L.toInt()) -> iconLabel.icon = e.newValue as? Icon ?: return@addPropertyChangeListener
        // Matches the property name against the string form of STATUS_KEY; a value that is not a
        // StatusLabelUpdate is ignored.
        UnattendedHostMenuLabelAction.STATUS_KEY.toString() -> {
          val newValue = e.newValue
          val statusLabelUpdate = newValue as? StatusLabelUpdate ?: return@addPropertyChangeListener
          val (statusLabelKind, description) = statusLabelUpdate
          statusLabel.updateStatus(statusLabelKind, description)
        } 
      }
    }
    // Set after the labels are filled; at this point popState is normally 0, so the color comes
    // from getHeaderBackgroundColor.
    background = backgroundColor
    // The order is icon, status, host; updateShowState re-adds the host label at the end, which
    // keeps this order.
    add(iconLabel)
    add(statusLabel)
    add(hostLabel)
  }

  /**
   * Passes the same event object to this panel only when place equals a name returned by
   * decryptString; at other places the labels keep the event to themselves.
   */
  internal fun fixHoveringOnMainToolbar(e: MouseEvent) {
    if (place == decryptString(1150139250 - 25900, 1150139250 - 26184, 77686218326630L.toInt())) processMouseEvent(e)
  }

  // Removes or re-adds the host label when the show state changes
  fun updateShowState(shouldShow: Boolean) {
    if (shouldShow) {
      if (!_shouldShow) {
        add(hostLabel)
      }
    }
    else {
      if (_shouldShow) {
        remove(hostLabel)
      }
    }
    // The flag is stored after the checks, so calling again with the same value neither adds the
    // label twice nor removes a label that is absent.
    _shouldShow = shouldShow
  }

  /**
   * The new UI paints its own rounded background and never reaches look, which the old UI path
   * dereferences with !!.
   */
  override fun paintComponent(g: Graphics) {
    if (ExperimentalUI.isNewUI()) {
      paintBackgroundNewUi(g)
      return
    }
    look!!.paintBackground(g, this)
  }

  private fun paintBackgroundNewUi(g: Graphics) {
    // In the normal state nothing is painted, so the panel stays transparent.
    if (popState == ActionButtonComponent.NORMAL) return
    val buttonRect = Rectangle(size)
    // Null when the host label is hidden and the state is the focused code 2; in that case nothing
    // is drawn.
    val backgroundColor = backgroundColor ?: return
    // Drawing goes to a copy that is disposed in finally, so the rendering hints never change the
    // caller's Graphics.
    val g2 = g.create() as Graphics2D
    try {
      g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON)
      g2.setRenderingHint(RenderingHints.KEY_STROKE_CONTROL, RenderingHints.VALUE_STROKE_NORMALIZE)
      // The theme's hover arc is used for both corner width and corner height.
      val arc = JBUI.CurrentTheme.MainToolbar.Button.hoverArc().float
      g2.color = backgroundColor
      g2.fill(RoundRectangle2D.Float(buttonRect.x.toFloat(), buttonRect.y.toFloat(), buttonRect.width.toFloat(), buttonRect.height.toFloat(), arc, arc))
    }
    finally {
      g2.dispose()
    }
  }

  /**
   * JPanel's constructor calls updateUI before the fields of this class are set, so look can still
   * be null here, hence the safe call.
   */
  override fun updateUI() {
    if (ExperimentalUI.isNewUI()) {
      super.updateUI()
    }
    else {
      look?.updateUI()
    }
  }

  private fun updateToolTipText(description: @Nls String?) {
    // With IDE help tooltips turned off, a plain Swing tooltip is set, including null.
    if (!UISettings.isIdeHelpTooltipEnabled()) {
      toolTipText = description
      return
    }

    // The old HelpTooltip is always removed first; a null or empty description leaves no tooltip
    // at all.
    HelpTooltip.dispose(this)
    if (!description.isNullOrEmpty()) {
      HelpTooltip().setDescription(description).installOn(this)
    }
  }

  /**
   * True for a meta-down event or any button other than the left one. For example, a right click
   * makes press and release leave the flags alone and run nothing.
   */
  private fun checkSkipPressForEvent(e: MouseEvent): Boolean {
    return e.isMetaDown || e.button != MouseEvent.BUTTON1
  }

  /**
   * The event is built before the enabled check, so a disabled button builds it and then returns
   * without running the action.
   */
  private fun performAction(e: MouseEvent) {
    val context = DataManager.getInstance().getDataContext(this@HostLabelDropdown)
    val event = AnActionEvent.createEvent(context, presentation, place, ActionUiKind.TOOLBAR, e)

    if (!isEnabled) {
      return
    }

    // performWithActionCallbacks wraps the call so the action manager's callbacks run around
    // actionPerformed; its result decides whether statistics and the toolbar refresh follow.
    val result = (event.actionManager as ActionManagerEx).performWithActionCallbacks(action, event) {
      actionPerformed(event)
    }

    if (!result.isPerformed) {
      return
    }

    if (event.inputEvent is MouseEvent) {
      ToolbarClicksCollector.record(action, place, e, event.dataContext)
    }

    // findToolbarBy gives null when the panel is not inside a toolbar, and then no refresh
    // happens.
    val toolbar = ActionToolbar.findToolbarBy(this)
    toolbar?.updateActionsAsync()
  }

  private fun actionPerformed(event: AnActionEvent) {
    // Any visible help tooltip is hidden before the action runs.
    HelpTooltip.hide(this)

    action.actionPerformed(event)
  }

  override fun processMouseEvent(e: MouseEvent) {
    // Listeners run first inside super; an event they consume leaves the flags and the action
    // untouched.
    super.processMouseEvent(e)

    if (e.isConsumed) {
      return
    }

    val skipPress = checkSkipPressForEvent(e)

    when (e.id) {
      // Enter and exit update the rollover flag for every button and whether or not the button is
      // enabled.
      MouseEvent.MOUSE_ENTERED -> {
        myRollover = true
        repaint()
      }
      MouseEvent.MOUSE_EXITED -> {
        myRollover = false
        repaint()
      }
      MouseEvent.MOUSE_PRESSED -> {
        if (!skipPress && isEnabled) {
          myMouseDown = true
          repaint()
        }
      }
      // The action runs only if the pointer is still over the button. For example, pressing,
      // dragging out (which clears myRollover on exit) and releasing resets myMouseDown but
      // performs nothing.
      MouseEvent.MOUSE_RELEASED -> {
        if (!skipPress && isEnabled) {
          myMouseDown = false
          if (myRollover) {
            performAction(e)
          }
          repaint()
        }
      }
    }
  }

  /**
   * The width comes from the BoxLayout of the three labels, and the height is fixed to the
   * toolbar's minimum button height.
   */
  override fun getPreferredSize(): Dimension {
    return Dimension(super.getPreferredSize().width, ActionToolbar.DEFAULT_MINIMUM_BUTTON_SIZE.height)
  }

  /**
   * Returns -1 when pressed while hovered, 1 when hovered, 2 when focused and 0 otherwise; the
   * first two need isEnabled. For example, a disabled button that is hovered but focused gives 2.
   */
  override fun getPopState(): Int {
    if (myRollover && myMouseDown && isEnabled) {
      return -1
    }
    else if (myRollover && isEnabled) {
      return 1
    }
    else if (isFocusOwner) {
      return 2
    }
    return 0
  }

  /**
   * The pressed and hovered states use a named theme color that falls back to the foreground
   * color; otherwise the header background for the current state is used, unless the host label is
   * hidden.
   */
  private val backgroundColor: Color?
    get() {
      val popState = popState
      if (popState == -1 || popState == 1) {
        return JBColor.namedColor(decryptString(-212464470 - -4210, 212464470 - 3018, 67194975799601L.toInt()), JBColor.foreground())
      }
      if (!_shouldShow) return null
      return getHeaderBackgroundColor(this, getPopState())
    }

  companion object {
    /**
     * Fifteen entries filled once by init; decodedStrings caches the decoded form under the same
     * index and starts all null.
     */
    private val encryptedStrings: Array<String?>
    private val decodedStrings: Array<String?>

    // Builds the encrypted string table from two sources of length-prefixed chunks
    init {
      // Reads length-prefixed chunks from two sources in turn: the character after each chunk
      // gives the next chunk's length, and the first chunk's length is preset (6, then 11). Each
      // character is XORed with the seed XOR chunkKey(index % 7).
      val strings = arrayOfNulls<String>(15)
      var count = 0
      var source = ""
      var sourceLength = source.length
      var chunkLength = 6
      // Starts at -1 because the loop increments before reading, which also steps over each length
      // character that follows a chunk.
      var position = -1
      var seed = 5
      var secondSource = false
      while (true) {
        position++
        val chars = source.substring(position, position + chunkLength).toCharArray()
        for (index in chars.indices) {
          chars[index] = (chars[index].code xor (seed xor chunkKey(index % 7))).toChar()
        }
        strings[count++] = String(chars).intern()
        position += chunkLength
        if (position < sourceLength) {
          chunkLength = source[position].code
          continue
        }
        // After the first source ends, the state is reset for the second source with seed 43, and
        // the loop stops once that one ends too.
        if (secondSource) break
        source = ""
        sourceLength = source.length
        chunkLength = 11
        position = -1
        seed = 43
        secondSource = true
      }
      encryptedStrings = strings
      decodedStrings = arrayOfNulls(15)
    }

    /**
     * The caller passes index % 7, so only 0 to 6 arrive and the else branch serves 6.
     */
    private fun chunkKey(index: Int): Int = when (index) {
      0 -> 70
      1 -> 123
      2 -> 6
      3 -> 10
      4 -> 15
      5 -> 57
      else -> 95
    }

    /**
     * The caller masks its argument to 0 to 255, so the else branch serves only 255.
     */
    private fun charShift(value: Int): Int = when (value) {
      0 -> 159
      1 -> 225
      2 -> 26
      3 -> 134
      4 -> 33
      5 -> 19
      6 -> 160
      7 -> 115
      8 -> 238
      9 -> 72
      10 -> 249
      11 -> 147
      12 -> 148
      13 -> 32
      14 -> 179
      15 -> 63
      16 -> 65
      17 -> 84
      18 -> 108
      19 -> 114
      20 -> 14
      21 -> 211
      22 -> 18
      23 -> 54
      24 -> 46
      25 -> 130
      26 -> 166
      27 -> 62
      28 -> 45
      29 -> 128
      30 -> 21
      31 -> 111
      32 -> 170
      33 -> 254
      34 -> 217
      35 -> 181
      36 -> 142
      37 -> 4
      38 -> 190
      39 -> 77
      40 -> 137
      41 -> 231
      42 -> 96
      43 -> 143
      44 -> 79
      45 -> 104
      46 -> 175
      47 -> 16
      48 -> 48
      49 -> 208
      50 -> 205
      51 -> 85
      52 -> 187
      53 -> 236
      54 -> 255
      55 -> 240
      56 -> 41
      57 -> 7
      58 -> 55
      59 -> 234
      60 -> 141
      61 -> 100
      62 -> 81
      63 -> 188
      64 -> 50
      65 -> 0
      66 -> 138
      67 -> 8
      68 -> 177
      69 -> 10
      70 -> 20
      71 -> 230
      72 -> 86
      73 -> 144
      74 -> 235
      75 -> 44
      76 -> 69
      77 -> 135
      78 -> 9
      79 -> 199
      80 -> 212
      81 -> 213
      82 -> 122
      83 -> 39
      84 -> 27
      85 -> 110
      86 -> 52
      87 -> 78
      88 -> 87
      89 -> 105
      90 -> 244
      91 -> 40
      92 -> 99
      93 -> 146
      94 -> 218
      95 -> 34
      96 -> 2
      97 -> 112
      98 -> 207
      99 -> 220
      100 -> 12
      101 -> 11
      102 -> 83
      103 -> 197
      104 -> 136
      105 -> 232
      106 -> 210
      107 -> 29
      108 -> 145
      109 -> 102
      110 -> 155
      111 -> 168
      112 -> 228
      113 -> 243
      114 -> 183
      115 -> 3
      116 -> 35
      117 -> 204
      118 -> 242
      119 -> 247
      120 -> 174
      121 -> 139
      122 -> 131
      123 -> 30
      124 -> 198
      125 -> 68
      126 -> 133
      127 -> 224
      128 -> 152
      129 -> 216
      130 -> 93
      131 -> 222
      132 -> 237
      133 -> 172
      134 -> 184
      135 -> 203
      136 -> 206
      137 -> 149
      138 -> 25
      139 -> 107
      140 -> 158
      141 -> 180
      142 -> 124
      143 -> 176
      144 -> 23
      145 -> 113
      146 -> 156
      147 -> 58
      148 -> 22
      149 -> 91
      150 -> 49
      151 -> 226
      152 -> 151
      153 -> 43
      154 -> 89
      155 -> 251
      156 -> 221
      157 -> 59
      158 -> 178
      159 -> 70
      160 -> 82
      161 -> 90
      162 -> 189
      163 -> 165
      164 -> 219
      165 -> 38
      166 -> 202
      167 -> 98
      168 -> 125
      169 -> 64
      170 -> 196
      171 -> 36
      172 -> 246
      173 -> 233
      174 -> 120
      175 -> 227
      176 -> 24
      177 -> 164
      178 -> 161
      179 -> 101
      180 -> 56
      181 -> 252
      182 -> 162
      183 -> 118
      184 -> 76
      185 -> 60
      186 -> 186
      187 -> 193
      188 -> 13
      189 -> 132
      190 -> 103
      191 -> 126
      192 -> 28
      193 -> 140
      194 -> 17
      195 -> 51
      196 -> 214
      197 -> 73
      198 -> 154
      199 -> 53
      200 -> 61
      201 -> 191
      202 -> 6
      203 -> 106
      204 -> 182
      205 -> 185
      206 -> 239
      207 -> 163
      208 -> 215
      209 -> 209
      210 -> 171
      211 -> 71
      212 -> 97
      213 -> 253
      214 -> 192
      215 -> 67
      216 -> 200
      217 -> 195
      218 -> 127
      219 -> 109
      220 -> 194
      221 -> 201
      222 -> 31
      223 -> 250
      224 -> 157
      225 -> 169
      226 -> 42
      227 -> 241
      228 -> 119
      229 -> 15
      230 -> 80
      231 -> 150
      232 -> 95
      233 -> 37
      234 -> 117
      235 -> 57
      236 -> 88
      237 -> 92
      238 -> 75
      239 -> 129
      240 -> 173
      241 -> 94
      242 -> 1
      243 -> 229
      244 -> 153
      245 -> 74
      246 -> 5
      247 -> 116
      248 -> 223
      249 -> 121
      250 -> 245
      251 -> 248
      252 -> 66
      253 -> 47
      254 -> 167
      else -> 123
    }

    // Decodes an entry of the encrypted string table and caches the result
    private fun decryptString(id: Int, seed: Int, methodKey: Int): String {
      // Takes the low 16 bits of id XOR methodKey XOR a fixed mask; the result must fall inside
      // the 15-entry tables.
      val index = (id xor methodKey xor 0xffffd426.toInt()) and 0xffff
      if (decodedStrings[index] == null) {
        val chars = encryptedStrings[index]!!.toCharArray()
        // The first character's low byte picks the shift subtracted from both starting keys.
        val shift = charShift(chars[0].code and 0xff)
        val mixed = seed xor methodKey
        // Subtraction can go negative, so 256 is added. For example, a low byte of 10 with shift
        // 30 gives -20, which becomes 236; oddKey works the same way from the second byte.
        var evenKey = (mixed and 0xff) - shift
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) {
          oddKey += 256
        }
        // Even and odd positions use separate keys. After each XOR, the key is rotated right by 3
        // within 8 bits and mixed with the decoded character, so every character depends on
        // earlier ones of the same parity and decoding must start at the beginning.
        for (position in chars.indices) {
          if (position % 2 == 0) {
            chars[position] = (chars[position].code xor evenKey).toChar()
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[position].code) and 0xff
          }
          else {
            chars[position] = (chars[position].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[position].code) and 0xff
          }
        }
        // Cached and interned, so later calls with the same index skip decoding.
        decodedStrings[index] = String(chars).intern()
      }
      return decodedStrings[index]!!
    }
  }
}
