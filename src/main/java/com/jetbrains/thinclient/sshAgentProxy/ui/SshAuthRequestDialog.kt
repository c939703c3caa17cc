/*
 * Builds a dialog that asks the user to approve an SSH authentication request from a local
 * process, showing its pid and executable. The user picks forwarding through the local agent or a
 * specified key file, and chooses an access type. A link toggles a read-only view of the process
 * tree or command line. The UI DSL panel is bound to AuthDialogState, and values reach that state
 * only through applyChangesToState. The shared commandLineVisible property drives both the link
 * text and the visibility and resizing of the command-line pane. Every bundle key and layout
 * constraint string comes from decodeString, which decodes entries of a companion table and caches
 * each one after its first use.
 */
package com.jetbrains.thinclient.sshAgentProxy.ui

import com.intellij.icons.AllIcons
import com.intellij.openapi.observable.properties.AtomicProperty
import com.intellij.openapi.ui.DialogBuilder
import com.intellij.openapi.ui.DialogPanel
import com.intellij.openapi.ui.ValidationInfo
import com.intellij.ui.ScrollPaneFactory
import com.intellij.ui.dsl.builder.AlignX
import com.intellij.ui.dsl.builder.IntelliJSpacingConfiguration
import com.intellij.ui.dsl.builder.RightGap
import com.intellij.ui.dsl.builder.TopGap
import com.intellij.ui.dsl.builder.bind
import com.intellij.ui.dsl.builder.bindItem
import com.intellij.ui.dsl.builder.bindText
import com.intellij.ui.dsl.builder.panel
import com.intellij.ui.dsl.builder.selected
import com.intellij.ui.dsl.builder.toNullableProperty
import com.jetbrains.codeWithMe.model.SshRequesterProcessInfo
import com.jetbrains.thinclient.PlatformFrontendSplitBundle
import com.jetbrains.thinclient.sshAgentProxy.ForwardingType
import com.jetbrains.thinclient.sshAgentProxy.ProvideAccessType
import com.jetbrains.thinclient.sshAgentProxy.state.AuthDialogState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.awt.BorderLayout
import java.awt.Dimension
import java.nio.file.Files
import java.nio.file.Path
import javax.swing.JPanel
import javax.swing.JTextArea
import javax.swing.ScrollPaneConstants
import javax.swing.SwingUtilities

class SshAuthRequestDialog(
  private val coroutineScope: CoroutineScope,
  private val authDialogState: AuthDialogState,
  requesterProcess: SshRequesterProcessInfo,
) : DialogBuilder() {

  /**
   * Shared toggle for the command-line pane. It starts false, so the pane is hidden and the link
   * shows its "show" text until clicked.
   */
  private val commandLineVisible = AtomicProperty(false)

  /**
   * Kept apart from the wrapper panel that is shown, because only this DSL panel carries the
   * bindings that apply() writes back.
   */
  private val dialogPanel: DialogPanel

  init {
    // The first element is the BorderLayout wrapper that becomes the dialog content. The second is
    // the inner DSL panel that is kept for applying bindings.
    val (authPanel, panel) = createAuthRequestPanel(this.authDialogState, requesterProcess)
    this.dialogPanel = panel
    setCenterPanel(authPanel)
    // Button captions and the title are bundle messages whose keys are produced by decodeString.
    addCancelAction().setText(PlatformFrontendSplitBundle.message(decodeString(3614210, -3614461, 30782026981436L.toInt())))
    addOkAction().setText(PlatformFrontendSplitBundle.message(decodeString(3614213, 3627485, 30782026981436L.toInt())))
    setTitle(PlatformFrontendSplitBundle.message(decodeString(3614212, -3634645, 30782026981436L.toInt())))
  }

  /**
   * Copies the current radio, key-path and combo-box values into authDialogState. Until this runs,
   * the state keeps the values it had when the dialog was built.
   */
  fun applyChangesToState() {
    dialogPanel.apply()
  }

  /**
   * Lays out the DSL form above a scroll pane for the command line, inside one BorderLayout panel,
   * and wires both to commandLineVisible.
   */
  private fun createAuthRequestPanel(authDialogState: AuthDialogState, requesterProcess: SshRequesterProcessInfo): Pair<JPanel, DialogPanel> {
    val creationPanel = panel {
      row {
        label(PlatformFrontendSplitBundle.message(decodeString(-1461356998, 1461373967, 127673659224072L.toInt())))
      }
      panel {
        // A zero vertical gap keeps the pid and executable rows stacked tightly under the heading
        // label.
        val spacingConfiguration = object : IntelliJSpacingConfiguration() {
          override val verticalComponentGap: Int = 0
        }
        customizeSpacingConfiguration(spacingConfiguration) {
          row {
            comment(PlatformFrontendSplitBundle.message(decodeString(-974332291, -974329549, 89289049462867L.toInt()))).gap(RightGap.SMALL)
            label(requesterProcess.pid.toString())
          }
          row {
            comment(PlatformFrontendSplitBundle.message(decodeString(-1550025550, 1550053154, 133437594008219L.toInt()))).gap(RightGap.SMALL)
            label(requesterProcess.executable.toString())
          }
        }
      }
      // The group's selected radio button is bound to connectionParams.forwardingType by the bind
      // call after the block, with each button mapped to one ForwardingType value.
      buttonsGroup("") {
        row {
          radioButton(
            PlatformFrontendSplitBundle.message(decodeString(-695728214, 695705349, 65335738204545L.toInt())),
            ForwardingType.LocalAgent
          ).gap(RightGap.SMALL)

          icon(AllIcons.General.ContextHelp).applyToComponent {
            toolTipText = PlatformFrontendSplitBundle.message(decodeString(113529235, 113526502, 109658991482807L.toInt()))
          }
        }

        row {
          val keyPathRadioButton = radioButton(
            PlatformFrontendSplitBundle.message(decodeString(-574079234, 574067882, 28596466333913L.toInt())),
            ForwardingType.SpecifiedKey
          ).gap(RightGap.SMALL)
          // Any edit to the key path selects the specified-key radio button, so typing a path also
          // switches the forwarding type.
          val keyTextField = textFieldWithBrowseButton(PlatformFrontendSplitBundle.message(decodeString(-574079233, 574074107, 28596466333913L.toInt())))
            .align(AlignX.FILL)
            .onChanged { keyPathRadioButton.selected(true) }
            .validationOnApply {
              // The path is checked only while the specified-key option is chosen. With the local
              // agent selected, any text is accepted.
              if (keyPathRadioButton.component.isSelected) {
                validateKeyPathInput(it.text, authDialogState.connectionParams.autodetectedKeyPath)
              }
              else {
                null
              }
            }
            .bindText(authDialogState.connectionParams::keyPath)

          // Runs on the IO dispatcher in the dialog's coroutineScope, so building the panel does
          // not wait for it.
          coroutineScope.launch(Dispatchers.IO) {
            syncKeyPathField(authDialogState, keyTextField)
          }
        }
      }.bind(authDialogState.connectionParams::forwardingType)

      row(PlatformFrontendSplitBundle.message(decodeString(-1846589012, 1846594242, 116262316330908L.toInt()))) {
        // Offers every ProvideAccessType entry. The nullable-property adapter lets bindItem work
        // with the non-null state property.
        comboBox(ProvideAccessType.entries)
          .align(AlignX.FILL)
          .bindItem(authDialogState::provideAccessType.toNullableProperty())
      }.topGap(TopGap.SMALL)

      row {
        // Clicking flips commandLineVisible. The afterChange listener then refreshes this link's
        // text through getLinkText.
        link(getLinkText()) {
          commandLineVisible.set(commandLineVisible.get().not())
        }.applyToComponent {
          commandLineVisible.afterChange {
            text = getLinkText()
          }
        }
      }
    }

    // With a process tree, its text is shown unwrapped with horizontal scrolling. Without one, the
    // full command line is shown word-wrapped with no horizontal scrollbar.
    val textAreaWrap = requesterProcess.processTree == null
    val commandLineText = requesterProcess.processTree ?: requesterProcess.fullCommandLine

    val textArea = JTextArea(commandLineText)
    textArea.lineWrap = textAreaWrap
    textArea.wrapStyleWord = textAreaWrap
    textArea.rows = 5
    textArea.isEditable = false
    val scrollPane = ScrollPaneFactory.createScrollPane(textArea, true)
    // The pane is hidden at first to match the initial false value of the toggle.
    scrollPane.isVisible = commandLineVisible.get()
    // Resizing happens only once the pane is inside a showing window. The width stays fixed, and
    // the height is set to the preferred height so the dialog grows or shrinks with the pane.
    commandLineVisible.afterChange { visible ->
      val window = SwingUtilities.windowForComponent(scrollPane)
      if (window != null && window.isShowing) {
        scrollPane.isVisible = visible
        scrollPane.revalidate()
        window.revalidate()
        window.setSize(window.width, window.preferredSize.height)
      }
    }
    val horizontalScrollPolicy = if (textAreaWrap) {
      ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER
    } else {
      ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED
    }
    scrollPane.horizontalScrollBarPolicy = horizontalScrollPolicy
    scrollPane.verticalScrollBarPolicy = ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED

    val encompassingPanel = JPanel(BorderLayout())
    encompassingPanel.add(creationPanel, decodeString(1063413879, 1063396436, 31262003555916L.toInt()))
    encompassingPanel.add(scrollPane, decodeString(1063413881, -1063399079, 31262003555916L.toInt()))
    // Fixes a 450-pixel minimum width. A negative height gives no real height constraint.
    encompassingPanel.minimumSize = Dimension(450, -1)

    return Pair(encompassingPanel, creationPanel)
  }

  /**
   * An empty field is accepted when an autodetected key path exists on disk. Otherwise the typed
   * text itself must name an existing file. For example, "/home/u/.ssh/id_rsa" passes only if that
   * file exists. Path.of throws InvalidPathException for text the file system cannot parse.
   */
  private fun validateKeyPathInput(text: String, autoDetectedKeyPath: String?): ValidationInfo? {
    val textKeyExists = text.isEmpty() && autoDetectedKeyPath != null && Files.exists(Path.of(autoDetectedKeyPath))

    if (textKeyExists) {
      return null
    }

    val keyExists = Files.exists(Path.of(text))

    if (keyExists) {
      return null
    }
    return ValidationInfo(PlatformFrontendSplitBundle.message(decodeString(1917760367, 1917750407, 37291283264857L.toInt())))
  }

  /**
   * Returns the "hide" message while the pane is visible and the "show" message otherwise. It is
   * called again after each toggle.
   */
  private fun getLinkText(): String {
    return if (commandLineVisible.get()) {
      PlatformFrontendSplitBundle.message(decodeString(-433106181, -433105167, 21823161947366L.toInt()))
    } else {
      PlatformFrontendSplitBundle.message(decodeString(-433106182, 433109047, 21823161947366L.toInt()))
    }
  }

  /**
   * Holds the encoded string table, its per-slot cache and the decoding routines used for all
   * dialog texts.
   */
  private companion object {
    // Per-position xor masks applied while unpacking the string chunks.
    private val CHUNK_MASKS = intArrayOf(58, 100, 65, 14, 55, 38, 51)

    // Byte substitution that derives the starting keys of an encoded string from its first char.
    private val KEY_SUBSTITUTION = intArrayOf(
      255, 24, 150, 94, 103, 159, 243, 192, 107, 253, 53, 179, 78, 60, 66, 241,
      157, 115, 96, 194, 189, 108, 177, 244, 90, 199, 246, 116, 181, 122, 138, 214,
      86, 33, 237, 106, 196, 218, 37, 247, 76, 219, 41, 45, 225, 126, 0, 74,
      15, 73, 48, 83, 158, 101, 22, 98, 142, 58, 201, 97, 16, 205, 46, 87,
      30, 172, 143, 161, 44, 176, 188, 56, 124, 212, 216, 183, 42, 171, 19, 57,
      213, 18, 141, 203, 21, 34, 12, 191, 190, 92, 26, 174, 49, 120, 54, 31,
      132, 204, 61, 169, 187, 69, 39, 43, 6, 79, 70, 226, 134, 249, 62, 125,
      10, 110, 82, 68, 152, 166, 224, 59, 135, 139, 5, 173, 193, 215, 167, 222,
      148, 50, 109, 25, 23, 233, 220, 145, 164, 232, 168, 117, 29, 13, 35, 230,
      95, 40, 27, 250, 182, 140, 248, 2, 102, 36, 223, 127, 93, 119, 160, 105,
      47, 100, 52, 147, 234, 195, 229, 123, 208, 209, 89, 242, 235, 211, 156, 71,
      231, 7, 149, 254, 154, 88, 129, 28, 178, 67, 217, 153, 206, 32, 146, 202,
      180, 136, 210, 252, 84, 113, 228, 8, 185, 175, 251, 200, 65, 3, 1, 64,
      245, 81, 38, 221, 14, 186, 131, 55, 75, 80, 197, 85, 162, 51, 239, 207,
      77, 133, 165, 128, 137, 184, 130, 99, 9, 155, 4, 111, 163, 198, 72, 11,
      17, 170, 227, 63, 236, 104, 151, 238, 240, 20, 91, 118, 121, 112, 114, 144,
    )

    // Strings are stored encoded and decoded on first use.
    private val encodedStrings: Array<String?> = arrayOfNulls<String>(35).also { strings ->
      val count = unpackChunks("", 14, 29, strings, 0)
      unpackChunks("", 57, 107, strings, count)
    }

    /**
     * Same 35 slots as encodedStrings. A slot stays null until its string is first decoded.
     */
    private val decodedStrings = arrayOfNulls<String>(35)

    // Each chunk is followed by a char holding the length of the next one.
    private fun unpackChunks(packed: String, firstLength: Int, key: Int, target: Array<String?>, start: Int): Int {
      // Each char is XORed with key XOR CHUNK_MASKS[index % 7], so the mask repeats every seven
      // chars. The return value is the next free slot, which lets a second call continue filling
      // where the first stopped.
      var count = start
      var length = firstLength
      var offset = 0
      while (true) {
        val chars = packed.substring(offset, offset + length).toCharArray()
        for (index in chars.indices) {
          chars[index] = (chars[index].code xor (key xor CHUNK_MASKS[index % 7])).toChar()
        }
        target[count++] = String(chars).intern()
        offset += length
        if (offset >= packed.length) {
          return count
        }
        // The char after a chunk gives the length of the next chunk as its code. Skipping it moves
        // offset to the start of that chunk.
        length = packed[offset].code
        offset++
      }
    }

    private fun decodeString(index: Int, seed: Int, key: Int): String {
      // Combines the arguments into the low 16 bits to pick a slot. The result must land in 0..34,
      // or the array lookups throw.
      val slot = (index xor key xor 0xffff863d.toInt()) and 0xffff
      // A cached string returns at once, so each slot is decoded at most once.
      decodedStrings[slot]?.let { return it }
      val chars = encodedStrings[slot]!!.toCharArray()
      // The first encoded char's low byte selects a shift from KEY_SUBSTITUTION. That shift lowers
      // both starting keys.
      val shift = KEY_SUBSTITUTION[chars[0].code and 0xff]
      val mixed = seed xor key
      // The even key is the low byte of seed XOR key minus the shift, wrapped into 0..255. For
      // example, 10 minus a shift of 20 gives -10, which wraps to 246.
      var evenKey = (mixed and 0xff) - shift
      if (evenKey < 0) {
        evenKey += 256
      }
      // The odd key is taken the same way from the second byte of seed XOR key.
      var oddKey = ((mixed and 0xffff) ushr 8) - shift
      if (oddKey < 0) {
        oddKey += 256
      }
      for (position in chars.indices) {
        if (position % 2 == 0) {
          chars[position] = (chars[position].code xor evenKey).toChar()
          // After each char, the key is rotated right by 3 within 8 bits and XORed with the char
          // just produced. For example, 8 becomes 1 before the XOR, so every key depends on the
          // earlier chars at the same parity.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[position].code) and 0xff
        }
        else {
          chars[position] = (chars[position].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[position].code) and 0xff
        }
      }
      // Interning and caching the result makes repeated calls return the same String instance.
      val decoded = String(chars).intern()
      decodedStrings[slot] = decoded
      return decoded
    }
  }
}
