/*
 * Holds the extension point for TerminationActionProvider implementations, which
 * TerminationActionProvider.instance refers to.
 */
package com.jetbrains.thinclient.termination

import com.intellij.openapi.extensions.ExtensionPointName

object TerminationExtension {
    private val extensionPoint = ExtensionPointName.create<TerminationActionProvider>("")

    fun getExtensionPoint(): ExtensionPointName<TerminationActionProvider> {
        return extensionPoint
    }
}
