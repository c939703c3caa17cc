// Stand-in for the host platform's data keys and the sink that a component fills with its data.
package com.intellij.openapi.actionSystem

class DataKey<T>(val name: String)

class DataSink {
  private val values = HashMap<String, Any?>()

  operator fun <T> set(key: DataKey<T>, value: T?) {
    values[key.name] = value
  }

  @Suppress("UNCHECKED_CAST")
  operator fun <T> get(key: DataKey<T>): T? = values[key.name] as T?
}

object PlatformDataKeys {
  @JvmField val DELETE_ELEMENT_PROVIDER = DataKey<Any>("deleteElementProvider")
  @JvmField val COPY_PROVIDER = DataKey<Any>("copyProvider")
  @JvmField val CUT_PROVIDER = DataKey<Any>("cutProvider")
  @JvmField val PASTE_PROVIDER = DataKey<Any>("pasteProvider")
}

object PlatformCoreDataKeys {
  @JvmField val SELECTED_ITEM = DataKey<Any>("selectedItem")
  @JvmField val SELECTED_ITEMS = DataKey<Array<*>>("selectedItems")
}

enum class ActionUpdateThread { EDT, BGT }

// Key strokes that actions are bound to.
class ShortcutSet(val keyStroke: javax.swing.KeyStroke)

object CommonShortcuts {
  @JvmField val ESCAPE = ShortcutSet(javax.swing.KeyStroke.getKeyStroke("ESCAPE"))
  @JvmField val ENTER = ShortcutSet(javax.swing.KeyStroke.getKeyStroke("ENTER"))
}
