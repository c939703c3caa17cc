// Stand-in for the host platform's Kotlin UI DSL: rows of real Swing components laid out top to bottom, with bindings
// that copy the components' values into properties when the panel is applied.
package com.intellij.ui.dsl.builder

import com.intellij.openapi.ui.DialogPanel
import com.intellij.openapi.ui.TextFieldWithBrowseButton
import com.intellij.openapi.ui.ValidationInfo
import java.awt.FlowLayout
import java.awt.event.ActionEvent
import javax.swing.AbstractButton
import javax.swing.BoxLayout
import javax.swing.ButtonGroup
import javax.swing.Icon
import javax.swing.JButton
import javax.swing.JComboBox
import javax.swing.JComponent
import javax.swing.JLabel
import javax.swing.JPanel
import javax.swing.JRadioButton
import javax.swing.event.DocumentEvent
import javax.swing.event.DocumentListener
import kotlin.reflect.KMutableProperty0

enum class AlignX { LEFT, CENTER, RIGHT, FILL }

enum class RightGap { SMALL, COLUMNS }

enum class TopGap { SMALL, MEDIUM }

interface SpacingConfiguration {
  val verticalComponentGap: Int
}

open class IntelliJSpacingConfiguration : SpacingConfiguration {
  override val verticalComponentGap: Int = 6
}

// A property to read and write, as the bindings see it.
class MutableProperty<T>(val get: () -> T, val set: (T) -> Unit)

fun <T> KMutableProperty0<T>.toNullableProperty(): MutableProperty<T?> = MutableProperty({ get() }, { if (it != null) set(it) })

fun panel(init: Panel.() -> Unit): DialogPanel {
  val dialogPanel = DialogPanel()
  Panel(dialogPanel, dialogPanel).init()
  return dialogPanel
}

open class Panel internal constructor(internal val container: JPanel, internal val root: DialogPanel) {
  internal var group: ButtonsGroup? = null

  init {
    container.layout = BoxLayout(container, BoxLayout.Y_AXIS)
  }

  fun row(label: String? = null, init: Row.() -> Unit): Row {
    val row = Row(this)
    if (label != null) row.label(label)
    row.init()
    container.add(row.line)
    return row
  }

  fun panel(init: Panel.() -> Unit): Panel {
    val nested = Panel(JPanel(), root).also { it.group = group }
    nested.init()
    container.add(nested.container)
    return nested
  }

  /**
   * The configuration is ignored and init simply runs on this panel; the UI DSL applies the
   * configuration's gaps to the rows built in init.
   */
  fun customizeSpacingConfiguration(configuration: SpacingConfiguration, init: Panel.() -> Unit) = init()

  fun buttonsGroup(title: String?, init: Panel.() -> Unit): ButtonsGroup {
    val buttons = ButtonsGroup(root)
    val previous = group
    group = buttons
    if (!title.isNullOrEmpty()) row { label(title) }
    init()
    group = previous
    return buttons
  }
}

// Radio buttons that together choose one value.
class ButtonsGroup internal constructor(private val root: DialogPanel) {
  private val buttonGroup = ButtonGroup()
  internal val values = LinkedHashMap<AbstractButton, Any?>()

  internal fun add(button: JRadioButton, value: Any?) {
    buttonGroup.add(button)
    values[button] = value
  }

  internal fun <T> bindTo(property: KMutableProperty0<T>): ButtonsGroup {
    values.entries.firstOrNull { it.value == property.get() }?.key?.isSelected = true
    root.onApply {
      @Suppress("UNCHECKED_CAST")
      values.entries.firstOrNull { it.key.isSelected }?.let { property.set(it.value as T) }
    }
    return this
  }

}

fun <T> ButtonsGroup.bind(property: KMutableProperty0<T>): ButtonsGroup = bindTo(property)

class Row internal constructor(private val parent: Panel) {
  internal val line = JPanel(FlowLayout(FlowLayout.LEFT))

  private fun <T : JComponent> cell(component: T): Cell<T> {
    line.add(component)
    return Cell(component, parent.root)
  }

  fun label(text: String): Cell<JLabel> = cell(JLabel(text))

  fun comment(text: String): Cell<JLabel> = cell(JLabel(text).apply { isEnabled = false })

  fun icon(icon: Icon?): Cell<JLabel> = cell(JLabel(icon))

  fun radioButton(text: String, value: Any? = null): Cell<JRadioButton> {
    val button = JRadioButton(text)
    parent.group?.add(button, value)
    return cell(button)
  }

  fun textFieldWithBrowseButton(browseDialogTitle: String? = null): Cell<TextFieldWithBrowseButton> =
    cell(TextFieldWithBrowseButton(browseDialogTitle))

  fun <T> comboBox(items: Collection<T>): Cell<JComboBox<T>> {
    val comboBox = JComboBox<T>()
    items.forEach(comboBox::addItem)
    return cell(comboBox)
  }

  fun link(text: String, action: (ActionEvent) -> Unit): Cell<JButton> =
    cell(JButton(text).apply { isBorderPainted = false; isContentAreaFilled = false; addActionListener(action) })

  // Fixed pixel heights are used here, while the UI DSL takes these gaps from its spacing
  // configuration.
  fun topGap(gap: TopGap): Row {
    line.border = javax.swing.BorderFactory.createEmptyBorder(if (gap == TopGap.SMALL) 6 else 12, 0, 0, 0)
    return this
  }
}

class Cell<out T : JComponent> internal constructor(val component: T, internal val root: DialogPanel) {
  /**
   * Gap and alignment requests return the cell unchanged, while the UI DSL applies them to the
   * cell's place in the row's grid.
   */
  fun gap(rightGap: RightGap): Cell<T> = this

  fun align(alignX: AlignX): Cell<T> = this

  fun applyToComponent(action: T.() -> Unit): Cell<T> {
    component.action()
    return this
  }

  fun onChanged(listener: (T) -> Unit): Cell<T> {
    when (val c: JComponent = component) {
      is TextFieldWithBrowseButton -> c.textField.document.addDocumentListener(object : DocumentListener {
        override fun insertUpdate(e: DocumentEvent) = listener(component)
        override fun removeUpdate(e: DocumentEvent) = listener(component)
        override fun changedUpdate(e: DocumentEvent) = listener(component)
      })
      is AbstractButton -> c.addItemListener { listener(component) }
      is JComboBox<*> -> c.addActionListener { listener(component) }
    }
    return this
  }

  fun validationOnApply(validation: (T) -> ValidationInfo?): Cell<T> {
    root.validateOnApply { validation(component) }
    return this
  }
}

fun <T : AbstractButton> Cell<T>.selected(value: Boolean): Cell<T> {
  component.isSelected = value
  return this
}

/**
 * Reads the property once now and writes the text back on apply; the UI DSL's bindText also resets
 * the field from the property and reports whether it was modified, which this stub skips.
 */
fun Cell<TextFieldWithBrowseButton>.bindText(property: KMutableProperty0<String>): Cell<TextFieldWithBrowseButton> {
  component.text = property.get()
  root.onApply { property.set(component.text) }
  return this
}

fun <T> Cell<JComboBox<T>>.bindItem(property: MutableProperty<T?>): Cell<JComboBox<T>> {
  component.selectedItem = property.get()
  @Suppress("UNCHECKED_CAST")
  root.onApply { property.set(component.selectedItem as T?) }
  return this
}
