// Stand-in for the host platform's validation message.
package com.intellij.openapi.ui

class ValidationInfo(val message: String)
