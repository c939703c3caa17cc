package com.jetbrains.thinclient.sshAgentProxy.ui

import com.intellij.openapi.application.EDT
import com.intellij.openapi.ui.TextFieldWithBrowseButton
import com.intellij.ui.dsl.builder.Cell
import com.jetbrains.thinclient.sshAgentProxy.state.AuthDialogState
import java.nio.file.Files
import java.nio.file.Path
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Finds this user's default SSH key and offers it in the key field while the field is empty.
internal suspend fun syncKeyPathField(authDialogState: AuthDialogState, keyTextField: Cell<TextFieldWithBrowseButton>) {
  val sshDir = Path.of(System.getProperty("user.home"), ".ssh")
  val detected = listOf("id_ed25519", "id_ecdsa", "id_rsa").map(sshDir::resolve).firstOrNull(Files::isRegularFile) ?: return
  authDialogState.connectionParams.autodetectedKeyPath = detected.toString()
  withContext(Dispatchers.EDT) {
    keyTextField.component.textField.toolTipText = detected.toString()
  }
}
