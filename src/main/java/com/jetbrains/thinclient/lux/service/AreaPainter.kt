/*
 * Collects, for one drawing pass, the screen regions covered by two kinds of controls (components
 * matched by isBeControl and LuxFrontendPanel instances) and paints them as translucent overlays
 * through the given Graphics2D. Callers pass components to handleComponent together with their
 * ancestor chain. Each call adds or subtracts rectangles, converted into drawComponent
 * coordinates, on two Area accumulators, and appends outlines of Lux panels nested in BE controls
 * to a path. Trees, tables and lists outside both kinds are examined cell by cell through their
 * renderers. paint() fills whatever the accumulators hold when it is called, so it belongs after
 * all handleComponent calls; its colors and options come from Registry keys produced by
 * decodeString.
 */
package com.jetbrains.thinclient.lux.service

import com.intellij.openapi.util.registry.Registry
import com.intellij.openapi.util.registry.RegistryValue
import com.intellij.ui.JBColor
import com.intellij.util.containers.JBIterable
import com.intellij.util.ui.UIUtil
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.ui.bindable.views.utils.BeControlsAccessibleJPanel
import com.jetbrains.thinclient.lux.swing.LuxFrontendPanel
import java.awt.Color
import java.awt.Component
import java.awt.Graphics2D
import java.awt.Rectangle
import java.awt.geom.Area
import java.awt.geom.GeneralPath
import javax.swing.JComponent
import javax.swing.JList
import javax.swing.JTable
import javax.swing.JTree
import javax.swing.ListCellRenderer
import javax.swing.SwingUtilities

/**
 * Holds accumulated state for a single pass; nothing in the class clears the shapes, so a fresh
 * instance is needed for each repaint.
 */
internal class AreaPainter(val drawComponent: Component, val g: Graphics2D) {
  /**
   * Union of BE regions, with nested Lux panels and plain content inside Lux panels cut out;
   * filled with the BE color.
   */
  private val beControlShape = Area()
  /**
   * Union of Lux regions, with nested BE controls and plain content cut out; filled with the Lux
   * color.
   */
  private val luxControlShape = Area()
  /**
   * Outlines of Lux panels found inside a BE control, stroked so they stay visible after being cut
   * out of beControlShape.
   */
  private val beControlLine = GeneralPath()

  fun handleComponent(component: JComponent, parents: JBIterable<Component>) {
    // skip(1) drops the first element of parents before searching for the nearest enclosing
    // control of either kind; when none matches the result is null and both isIn flags below are
    // false.
    val firstNonHiddenParent = parents.skip(1).find { isLuxControl(it) || isBeControl(it) }
    val isExplicitBeControl = isBeControl(component)
    val isExplicitLuxControl = isLuxControl(component)
    val isInBeControl = isBeControl(firstNonHiddenParent)
    val isInLuxControl = isLuxControl(firstNonHiddenParent)

    // A nested control of the same kind lies inside its ancestor's rectangle, which is already in
    // the shape, so adding it again would change nothing.
    if (isExplicitBeControl && isInBeControl) {
      return // check only top-level BE control
    }
    if (isExplicitLuxControl && isInLuxControl) {
      return // check only top-level Lux control
    }

    // Example: a Lux panel at (0,0,100,100) containing a BE control at (10,10,20,20) leaves a hole
    // in luxControlShape exactly where beControlShape gains that rectangle, so the two fills do
    // not overlap.
    if (isExplicitBeControl) {
      val beBounds = visibleBounds(component, drawComponent)
      beControlShape.add(Area(beBounds))
      if (isInLuxControl) {
        luxControlShape.subtract(Area(beBounds))
      }
      return
    }
    // A Lux panel inside a BE control is both added to the Lux shape and cut out of the BE shape,
    // and its rectangle is outlined in the BE color.
    if (isExplicitLuxControl) {
      val luxBounds = visibleBounds(component, drawComponent)
      luxControlShape.add(Area(luxBounds))
      if (isInBeControl) {
        beControlLine.append(luxBounds, false)
        beControlShape.subtract(Area(luxBounds))
      }
      return
    }
    // Ordinary Swing content inside a Lux panel is removed from both shapes, leaving it
    // unhighlighted.
    if (isInLuxControl) {
      val regularBounds = visibleBounds(component, drawComponent)
      luxControlShape.subtract(Area(regularBounds))
      beControlShape.subtract(Area(regularBounds))
      return
    }
    // Ordinary content inside a BE control is already covered by that control's rectangle.
    if (isInBeControl) {
      return
    }
    // Only components outside both kinds reach the renderer checks.
    handleRenderersIfNeeded(component)
  }

  fun handleRenderersIfNeeded(component: JComponent) {
    // Read once per call; when false each branch stops after the first row, and handleRenderer
    // colors the whole component instead of individual cells.
    val preciseHighlighting = Registry.get(decodeString(1106559775, -1106563912, 78057842195669L.toInt())).asBoolean()
    when (component) {
      is JTree -> {
        for (i in 0..<component.rowCount) {
          val nodeValue = component.getPathForRow(i).lastPathComponent
          // The renderer is called as unselected, collapsed, unfocused leaf, and its bounds are
          // set to the row bounds so the precise path can offset child rectangles by the renderer
          // position.
          val rendererComponent = component.cellRenderer.getTreeCellRendererComponent(component, nodeValue, false, false, true, i, false)
          rendererComponent.bounds = component.getRowBounds(i)
          handleRenderer(component, rendererComponent, nodeValue, preciseHighlighting)
          if (!preciseHighlighting) {
            return // only the first row unless precise highlighting is on
          }
        }
      }
      is JTable -> {
        // In a table every column of a row is handled before the row check, so without precise
        // highlighting all cells of row 0 are examined.
        for (row in 0..<component.rowCount) {
          for (column in 0..<component.columnCount) {
            val nodeValue = component.getValueAt(row, column)
            val rendererComponent = component.getCellRenderer(row, column).getTableCellRendererComponent(component, nodeValue, false, false, row, column)
            rendererComponent.bounds = component.getCellRect(row, column, false)
            handleRenderer(component, rendererComponent, nodeValue, preciseHighlighting)
            // allow processing all columns in the same row
          }
          if (!preciseHighlighting) {
            return // only the first row unless precise highlighting is on
          }
        }
      }
      is JList<*> -> {
        for (i in 0..<component.model.size) {
          val nodeValue = component.model.getElementAt(i)
          @Suppress("UNCHECKED_CAST")
          val rendererComponent = (component.cellRenderer as ListCellRenderer<Any?>).getListCellRendererComponent(component, nodeValue, i, false, false)
          rendererComponent.bounds = component.getCellBounds(i, i)
          handleRenderer(component, rendererComponent, nodeValue, preciseHighlighting)
          if (!preciseHighlighting) {
            return // only the first row unless precise highlighting is on
          }
        }
      }
    }
  }

  /**
   * Decides which shape a rendered cell contributes to, either per nested control or for the whole
   * component.
   */
  fun handleRenderer(component: JComponent, rendererComponent: Component, nodeValue: Any?, preciseHighlighting: Boolean) {
    // Lazy pre-order walk that includes the renderer itself and yields only visible components of
    // either kind.
    val children = UIUtil.uiTraverser(rendererComponent).preOrderDfsTraversal().filter { it.isVisible }.filter {
      isLuxControl(it) || isBeControl(it)
    }
    // Unless precise highlighting is requested (and the node itself is not a BE control),
    // treat any Lux/BE entity as covering the whole renderer component
    if (preciseHighlighting && !isBeControlData(nodeValue)) {
      // Lays the renderer and its children out so their sizes and positions are current before
      // rectangles are taken from them.
      UIUtil.layoutRecursively(rendererComponent)
      // A cell outside the component's visible rect adds nothing; the intersection is used only
      // for this emptiness test.
      val rendererBounds = rendererComponent.bounds.intersection(component.visibleRect)
      if (rendererBounds.isEmpty) return
      for (child in children) {
        val targetArea = when {
          isBeControl(child) -> beControlShape
          isLuxControl(child) -> luxControlShape
          else -> continue
        }
        // The child's rectangle is taken into renderer coordinates and clipped to the renderer's
        // size, so parts overflowing the cell are dropped.
        val controlBounds = SwingUtilities.convertRectangle(child, Rectangle(0, 0, child.width, child.height), rendererComponent).intersection(Rectangle(0, 0, rendererComponent.width, rendererComponent.height))
        if (controlBounds.isEmpty) continue
        // The renderer is positioned only by its bounds, so its offset is added by hand: a child
        // at (5,0,10,16) in a renderer placed at (0,32) becomes (5,32,10,16) in component
        // coordinates before conversion to drawComponent.
        controlBounds.x += rendererComponent.x
        controlBounds.y += rendererComponent.y
        val convertedControlBounds = SwingUtilities.convertRectangle(component, controlBounds, drawComponent)
        targetArea.add(Area(convertedControlBounds))
      }
      return
    }
    // Without precise highlighting the component's whole visible rect is used, not just the cell.
    val rendererBounds = visibleBounds(component, drawComponent)
    // When no child matches, first() yields null and both checks below fail, so only BeControl
    // node data adds anything.
    val firstChild = children.first()
    when {
      // BE wins when the first match is a BE control or the node data is a BeControl, even if the
      // renderer also holds a Lux panel.
      isBeControl(firstChild) || isBeControlData(nodeValue) -> beControlShape.add(Area(rendererBounds))
      isLuxControl(firstChild) -> luxControlShape.add(Area(rendererBounds))
    }
  }

  /**
   * Converts the on-screen part of component into drawComponent coordinates.
   */
  private fun visibleBounds(component: JComponent, drawComponent: Component): Rectangle =
    SwingUtilities.convertRectangle(component, component.visibleRect, drawComponent)

  /**
   * Each color comes from a pair of registry values: one for the color, one for its alpha.
   */
  fun paint() {
    val luxColor = getColor(
      Registry.get(decodeString(1535437706, 1535425492, 37092872983629L.toInt())),
      Registry.get(decodeString(1535437705, 1535414326, 37092872983629L.toInt())))
    val beColor = getColor(
      Registry.get(decodeString(1535437704, 1535431526, 37092872983629L.toInt())),
      Registry.get(decodeString(1535437711, 1535428574, 37092872983629L.toInt())))

    // Lux is filled before BE, so BE is drawn on top wherever the two shapes still overlap.
    if (!luxControlShape.isEmpty) {
      g.color = luxColor
      g.fill(luxControlShape)
    }
    if (!beControlShape.isEmpty) {
      g.color = beColor
      g.fill(beControlShape)
    }
    // The outline uses the BE color at full opacity so it stands out from the translucent fills;
    // an empty path draws nothing.
    g.color = UIUtil.toAlpha(beColor, 255)
    g.draw(beControlLine)
  }

  private fun isBeControl(component: Component?): Boolean {
    // A component counts as BE if a particular client property is set on it or if it is a
    // BeControlsAccessibleJPanel.
    return component is JComponent && component.getClientProperty(decodeString(950178830, 950186872, 21415657139149L.toInt())) != null ||
           component is BeControlsAccessibleJPanel
  }

  private fun isLuxControl(component: Component?): Boolean {
    return component is LuxFrontendPanel
  }

  private fun isBeControlData(data: Any?): Boolean {
    return data is BeControl
  }

  private fun getColor(colorOption: RegistryValue, alphaOption: RegistryValue): Color {
    // Falls back to magenta when the registry value does not hold a color; the alpha option is
    // then applied as an integer.
    val colorWithoutAlpha = colorOption.asColor(JBColor.MAGENTA)!!
    val colorWithAlpha = UIUtil.toAlpha(colorWithoutAlpha, alphaOption.asInteger())
    return colorWithAlpha
  }

  private companion object {
    private val encryptedStrings: Array<String?>
    private val decodedStrings: Array<String?>

    // Builds the table of encoded string constants
    init {
      val strings = arrayOfNulls<String>(15)
      var count = 0
      var data = ""
      var dataLength = data.length
      var segmentLength = 13
      var position = -1
      var key = 91
      var lastBlock = false
      while (true) {
        position++
        val chars = data.substring(position, position + segmentLength).toCharArray()
        var index = 0
        do {
          val charKey = when (index % 7) {
            0 -> 68
            1 -> 77
            2 -> 123
            3 -> 101
            4 -> 99
            5 -> 87
            else -> 17
          }
          chars[index] = (chars[index].code xor (key xor charKey)).toChar()
          index++
        } while (index < chars.size)
        strings[count++] = String(chars).intern()
        position += segmentLength
        if (position < dataLength) {
          segmentLength = data[position].code
          continue
        }
        if (lastBlock) break
        data = ""
        dataLength = data.length
        segmentLength = 17
        position = -1
        key = 92
        lastBlock = true
      }
      encryptedStrings = strings
      decodedStrings = arrayOfNulls(15)
    }

    // Lazily decodes and caches the string constant of the given slot
    private fun decodeString(index: Int, seed: Int, mask: Int): String {
      // The slot is the low 16 bits of index xor mask xor 0x7fce and indexes both tables.
      val slot = (index xor mask xor 0x7fce) and 0xffff
      // Each slot is computed once; later calls return the cached string.
      if (decodedStrings[slot] == null) {
        val chars = encryptedStrings[slot]!!.toCharArray()
        // The starting base is chosen by the low byte of the slot's first stored char through a
        // fixed table.
        val base = when (chars[0].code and 0xff) {
          0 -> 70; 1 -> 65; 2 -> 168; 3 -> 216; 4 -> 0; 5 -> 48; 6 -> 208; 7 -> 101; 8 -> 47; 9 -> 222
          10 -> 105; 11 -> 97; 12 -> 144; 13 -> 232; 14 -> 183; 15 -> 224; 16 -> 133; 17 -> 145; 18 -> 212; 19 -> 197
          20 -> 247; 21 -> 33; 22 -> 141; 23 -> 172; 24 -> 160; 25 -> 196; 26 -> 239; 27 -> 63; 28 -> 115; 29 -> 244
          30 -> 161; 31 -> 26; 32 -> 43; 33 -> 98; 34 -> 69; 35 -> 209; 36 -> 99; 37 -> 234; 38 -> 203; 39 -> 103
          40 -> 241; 41 -> 54; 42 -> 173; 43 -> 165; 44 -> 73; 45 -> 109; 46 -> 90; 47 -> 83; 48 -> 85; 49 -> 155
          50 -> 86; 51 -> 67; 52 -> 7; 53 -> 167; 54 -> 150; 55 -> 132; 56 -> 149; 57 -> 185; 58 -> 122; 59 -> 14
          60 -> 235; 61 -> 255; 62 -> 142; 63 -> 221; 64 -> 217; 65 -> 226; 66 -> 213; 67 -> 171; 68 -> 134; 69 -> 16
          70 -> 184; 71 -> 129; 72 -> 52; 73 -> 162; 74 -> 64; 75 -> 6; 76 -> 1; 77 -> 206; 78 -> 119; 79 -> 29
          80 -> 111; 81 -> 193; 82 -> 254; 83 -> 181; 84 -> 214; 85 -> 246; 86 -> 36; 87 -> 177; 88 -> 127; 89 -> 156
          90 -> 100; 91 -> 118; 92 -> 157; 93 -> 138; 94 -> 123; 95 -> 18; 96 -> 77; 97 -> 175; 98 -> 146; 99 -> 220
          100 -> 50; 101 -> 82; 102 -> 96; 103 -> 210; 104 -> 25; 105 -> 56; 106 -> 194; 107 -> 154; 108 -> 13; 109 -> 88
          110 -> 34; 111 -> 15; 112 -> 159; 113 -> 2; 114 -> 107; 115 -> 116; 116 -> 178; 117 -> 104; 118 -> 205; 119 -> 62
          120 -> 169; 121 -> 80; 122 -> 163; 123 -> 151; 124 -> 84; 125 -> 49; 126 -> 68; 127 -> 40; 128 -> 198; 129 -> 126
          130 -> 89; 131 -> 223; 132 -> 53; 133 -> 95; 134 -> 21; 135 -> 58; 136 -> 20; 137 -> 37; 138 -> 94; 139 -> 75
          140 -> 102; 141 -> 211; 142 -> 143; 143 -> 225; 144 -> 60; 145 -> 9; 146 -> 59; 147 -> 46; 148 -> 192; 149 -> 114
          150 -> 10; 151 -> 188; 152 -> 243; 153 -> 179; 154 -> 106; 155 -> 17; 156 -> 215; 157 -> 130; 158 -> 44; 159 -> 218
          160 -> 39; 161 -> 187; 162 -> 204; 163 -> 248; 164 -> 180; 165 -> 78; 166 -> 174; 167 -> 240; 168 -> 229; 169 -> 19
          170 -> 236; 171 -> 45; 172 -> 230; 173 -> 55; 174 -> 81; 175 -> 22; 176 -> 164; 177 -> 5; 178 -> 238; 179 -> 148
          180 -> 38; 181 -> 74; 182 -> 136; 183 -> 117; 184 -> 125; 185 -> 176; 186 -> 28; 187 -> 152; 188 -> 219; 189 -> 170
          190 -> 199; 191 -> 250; 192 -> 51; 193 -> 120; 194 -> 158; 195 -> 201; 196 -> 140; 197 -> 228; 198 -> 186; 199 -> 242
          200 -> 190; 201 -> 191; 202 -> 93; 203 -> 112; 204 -> 128; 205 -> 12; 206 -> 195; 207 -> 251; 208 -> 139; 209 -> 231
          210 -> 189; 211 -> 71; 212 -> 11; 213 -> 249; 214 -> 23; 215 -> 3; 216 -> 8; 217 -> 113; 218 -> 30; 219 -> 202
          220 -> 31; 221 -> 253; 222 -> 66; 223 -> 124; 224 -> 76; 225 -> 35; 226 -> 108; 227 -> 166; 228 -> 24; 229 -> 57
          230 -> 227; 231 -> 87; 232 -> 137; 233 -> 200; 234 -> 147; 235 -> 32; 236 -> 79; 237 -> 110; 238 -> 207; 239 -> 72
          240 -> 182; 241 -> 41; 242 -> 252; 243 -> 237; 244 -> 131; 245 -> 233; 246 -> 121; 247 -> 27; 248 -> 42; 249 -> 91
          250 -> 61; 251 -> 4; 252 -> 245; 253 -> 135; 254 -> 92
          else -> 153
        }
        // Both starting keys come from seed xor mask: its low byte for even positions and its
        // second byte for odd positions, each reduced by base and wrapped into 0..255.
        val mixed = seed xor mask
        var evenKey = (mixed and 0xff) - base
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - base
        if (oddKey < 0) {
          oddKey += 256
        }
        // After each char its parity's key is rotated right by 3 within 8 bits and mixed with the
        // char just produced, so every output depends on the earlier outputs of the same parity.
        for (i in chars.indices) {
          val c = chars[i]
          if (i % 2 == 0) {
            chars[i] = (c.code xor evenKey).toChar()
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
          } else {
            chars[i] = (c.code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
          }
        }
        // Interning makes later lookups of the same slot return one shared String instance.
        decodedStrings[slot] = String(chars).intern()
      }
      return decodedStrings[slot]!!
    }
  }
}
