// Stand-in for the host's icons sent over the protocol: an icon names its image resource.
package com.jetbrains.rd.ui.icons

import javax.swing.Icon
import javax.swing.ImageIcon

class IconModel(val path: String)

fun IconModel.fromModel(): Icon? = IconModel::class.java.classLoader.getResource(path)?.let(::ImageIcon)
