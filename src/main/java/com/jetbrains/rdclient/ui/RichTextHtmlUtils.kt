package com.jetbrains.rdclient.ui

// Turns the host's rich text into HTML the frontend shows.
object RichTextHtmlUtils {
  private val attributed = Regex("""<attr\s+name="([^"]*)">(.*?)</attr>""", RegexOption.DOT_MATCHES_ALL)

  /** Shows each part that the host marked with attributes as a span of that style class. */
  @JvmStatic
  fun highlightAttributedParts(html: String): String =
    attributed.replace(html) { """<span class="${it.groupValues[1]}">${it.groupValues[2]}</span>""" }
}
