// Stand-in for the host platform's HTML builder: pieces appended in order.
package com.intellij.openapi.util.text;

public class HtmlBuilder {
  private final StringBuilder content = new StringBuilder();

  public HtmlBuilder append(HtmlChunk chunk) {
    content.append(chunk);
    return this;
  }

  public HtmlChunk.Element wrapWith(HtmlChunk.Element element) { return element.addRaw(content.toString()); }
}
