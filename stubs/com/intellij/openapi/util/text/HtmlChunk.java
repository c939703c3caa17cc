// Stand-in for the host platform's HTML pieces: raw text and elements that wrap other pieces.
package com.intellij.openapi.util.text;

public abstract class HtmlChunk {
  public static HtmlChunk raw(String html) {
    return new HtmlChunk() {
      @Override
      public String toString() { return html; }
    };
  }

  public static Element tag(String name) { return new Element(name, "", ""); }

  public static Element body() { return tag("body"); }

  public static Element html() { return tag("html"); }

  /**
   * The style goes in unescaped, so a quote in it ends the attribute, while the platform escapes
   * attribute values.
   */
  public static Element div(String style) { return new Element("div", " style=\"" + style + "\"", ""); }

  public Element wrapWith(Element element) { return element.addRaw(toString()); }

  public static class Element extends HtmlChunk {
    private final String name;
    private final String attributes;
    private final String content;

    private Element(String name, String attributes, String content) {
      this.name = name;
      this.attributes = attributes;
      this.content = content;
    }

    public Element addRaw(String html) { return new Element(name, attributes, content + html); }

    @Override
    public String toString() { return "<" + name + attributes + ">" + content + "</" + name + ">"; }
  }
}
