/*
 * Looks up message patterns in a resource bundle loaded once, when the object first initializes,
 * and formats them with the given parameters.
 */
package com.jetbrains.thinclient

import java.text.MessageFormat
import java.util.MissingResourceException
import java.util.ResourceBundle

// Messages of the frontend split, read from messages/PlatformFrontendSplitBundle.properties.
object PlatformFrontendSplitBundle {
  private val bundle: ResourceBundle = ResourceBundle.getBundle("messages.PlatformFrontendSplitBundle")

  @JvmStatic
  fun message(key: String, vararg params: Any?): String {
    val pattern = try {
      bundle.getString(key)
    }
    catch (e: MissingResourceException) {
      // A missing key yields the key itself as the text instead of an exception.
      return key
    }
    // With no parameters the pattern is returned untouched, so quotes and braces in it are not
    // processed by MessageFormat.
    return if (params.isEmpty()) pattern else MessageFormat.format(pattern, *params)
  }
}
