// Stand-in for the host platform's text attributes.
package com.intellij.openapi.editor.markup;

public class TextAttributes {
}
