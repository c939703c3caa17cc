// Stand-in for the host's pretty printer of protocol values: their own text.
package com.jetbrains.rd.util.string

fun Any?.printToString(): String = toString()
