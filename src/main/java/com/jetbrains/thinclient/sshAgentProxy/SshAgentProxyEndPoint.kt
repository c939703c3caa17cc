/*
 * Serves the SSH agent model's two remote calls, identity listing and signing, by forwarding them
 * to an SSH agent connection on this machine. When a client app session starts, it installs both
 * request handlers on a background scheduler. It also copies the forwarding setting into the
 * model's enabled flag and keeps that flag in step through a message-bus subscription tied to the
 * session lifetime. Each request first goes through configureConnectionWithUserNotification, which
 * either reuses parameters saved for the session or asks the user in a modal dialog. The
 * connection is then built either over the system agent proxy or over a lazily created isolated
 * agent holding one key file. Failures become notifications, log entries and empty or failure
 * results; they are not rethrown.
 */
package com.jetbrains.thinclient.sshAgentProxy

import com.intellij.notification.Notification
import com.intellij.notification.NotificationType
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.rd.createNestedDisposable
import com.intellij.openapi.ui.DialogWrapper
import com.intellij.openapi.util.NlsContexts
import com.intellij.platform.split.connection.impl.ConnectionManager
import com.intellij.ssh.SshConnectionService
import com.intellij.util.application
import com.intellij.util.text.nullize
import com.jcraft.jsch.agentproxy.AgentProxy
import com.jetbrains.codeWithMe.model.FailureSignRequestResult
import com.jetbrains.codeWithMe.model.SshAgentProxyModel
import com.jetbrains.codeWithMe.model.SshRequesterProcessInfo
import com.jetbrains.codeWithMe.model.sshAgentProxyModel
import com.jetbrains.rd.framework.createBackgroundScheduler
import com.jetbrains.rd.framework.impl.RdTask
import com.jetbrains.rd.platform.codeWithMe.sshAgentProxy.SshAgentConnection
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IScheduler
import com.jetbrains.rdclient.client.protocol
import com.jetbrains.rdclient.connection.ClientSessionListener
import com.jetbrains.thinclient.PlatformFrontendSplitBundle
import com.jetbrains.thinclient.sshAgentProxy.state.AuthDialogState
import com.jetbrains.thinclient.sshAgentProxy.state.SshAgentForwardingSettings
import com.jetbrains.thinclient.sshAgentProxy.ui.SshAuthRequestDialog
import kotlinx.coroutines.CoroutineScope
import java.io.File
import java.nio.file.Path
import kotlin.io.path.notExists

class SshAgentProxyEndPoint(private val coroutineScope: CoroutineScope) : ClientSessionListener {

  /**
   * Built once, on the first SpecifiedKey request, and then shared by every later request, so its
   * key set carries over between calls unless it is cleared.
   */
  private val isolatedAgentConnector: IsolatedSshAgentConnector by lazy {
    val bundledPageantSupport = IsolatedSshAgentConnector.createIdeaAskPassSupport()
    IsolatedSshAgentConnector.createConnector(bundledPageantSupport) {
      MsysSshAgentBinariesLocator.msysSshAgentDirectory.toFile()
    }
  }

  /**
   * The factory's pair supplies the connector in first; second is used only in the trace text.
   * When the factory yields null, this logs at debug, shows an information notification and
   * returns null, and callers turn that null into an empty or failure result.
   */
  private fun getSshAgentConnection(): SshAgentConnection? {
    // Each method passes its own seed to decodeString, and the seed and the index together pick
    // the table slot, so an index must stay paired with the seed of the method it appears in.
    val seed = 26296017986167L.toInt()
    val connectorPair = SshConnectionService.getInstance().agentProxyConnectorFactory.get()
    if (connectorPair != null) {
      logger.takeIf { it.isTraceEnabled }?.trace(decodeString(2066759142, 2066772626, seed) + connectorPair.second)
      return SshAgentConnectionOverProxy(AgentProxy(connectorPair.first))
    }
    logger.takeIf { it.isDebugEnabled }?.debug(decodeString(2066759141, 2066763862, seed), null)
    notify(PlatformFrontendSplitBundle.message(decodeString(2066759140, 2066763965, seed)), NotificationType.INFORMATION)
    return null
  }

  /**
   * The handlers are installed before the enabled flag is set, so they are already in place by the
   * time the flag is first published.
   */
  override fun appSessionInitialized(lifetime: Lifetime, session: ClientAppSession) {
    // The handlers run on this lifetime-bound scheduler and not on the protocol thread, which
    // matters because a request can block in invokeAndWait until the user closes the dialog.
    val backgroundScheduler = lifetime.createBackgroundScheduler(this::class.java.name)
    val sshAgentProxyModel = session.protocol.sshAgentProxyModel
    initCallbacks(sshAgentProxyModel, backgroundScheduler)

    val forwardingInitialState = SshAgentForwardingSettings.instance.forwardingEnabled
    sshAgentProxyModel.enabled.set(forwardingInitialState)

    // The nested disposable ends the subscription when the session lifetime terminates, so later
    // settings changes no longer write to this session's model.
    application.messageBus.connect(lifetime.createNestedDisposable())
      .subscribe(SshAgentForwardingSettingsListener.TOPIC, object : SshAgentForwardingSettingsListener {
        override fun onForwardingEnabled(enabled: Boolean) {
          sshAgentProxyModel.enabled.set(enabled)
        }
      })
  }

  /**
   * Both handlers follow the same shape. A null connection yields the neutral result: an empty
   * identity list, or a FailureSignRequestResult. Any Throwable raised by the agent is shown as a
   * warning, logged, and answered with that same neutral result, so the remote caller always
   * receives a completed task.
   */
  private fun initCallbacks(sshAgentProxyModel: SshAgentProxyModel, backgroundScheduler: IScheduler) {
    sshAgentProxyModel.requestIdentities.set(null, backgroundScheduler) { _, req ->
      val seed = 9847821036614L.toInt()
      logger.takeIf { it.isTraceEnabled }?.trace(decodeString(538997707, 538999305, seed))

      // The decoded label passed here is used only in the debug message written when the user
      // declines the dialog.
      val connection = configureConnectionWithUserNotification(decodeString(538997704, -538977335, seed), req.requesterProcess)
                       ?: return@set RdTask.fromResult(emptyList())

      try {
        RdTask.fromResult(connection.requestIdentities(req))
      } catch (t: Throwable) {
        notify(
          PlatformFrontendSplitBundle.message(decodeString(538997705, -538977845, seed), t.message ?: decodeString(538997700, 538978110, seed)),
          NotificationType.WARNING
        )
        logger.warn(decodeString(538997750, 538980260, seed), t)
        RdTask.fromResult(emptyList())
      }
    }

    sshAgentProxyModel.signRequest.set(null, backgroundScheduler) { _, signRequestArg ->
      val seed = 96043698073397L.toInt()
      logger.takeIf { it.isTraceEnabled }?.trace(decodeString(360591494, -360605273, seed) + signRequestArg)

      val connection = configureConnectionWithUserNotification(decodeString(360591489, -360588448, seed), signRequestArg.requesterProcess)
                       ?: return@set RdTask.fromResult(FailureSignRequestResult())

      try {
        // The trace after signing is reached only when sign returns normally.
        val result = connection.sign(signRequestArg)
        logger.takeIf { it.isTraceEnabled }?.trace(decodeString(360591488, -360608440, seed))
        RdTask.fromResult(result)
      } catch (t: Throwable) {
        notify(
          PlatformFrontendSplitBundle.message(decodeString(360591491, -360582237, seed), t.message ?: decodeString(360591543, 360604749, seed)),
          NotificationType.WARNING
        )
        logger.warn(decodeString(360591490, 360611701, seed), t)
        RdTask.fromResult(FailureSignRequestResult())
      }
    }
  }

  /**
   * Configures an SSH agent connection, involving user notification for permissions if necessary.
   *
   *
   * This method checks whether SSH agent forwarding is enabled and, if so, tries to use
   * the stored connection parameters. If they are valid, it will create a connection based on them.
   * Otherwise, the user will be prompted with a dialog requesting SSH agent configuration details.
   * The accepted [AuthDialogState] is stored for subsequent requests and is the base for creating the SSH agent connection.
   *
   *
   * @param operationComment a comment or description of the operation being performed.
   * @return the configured SSH agent connection or null if no valid connection could be established.
   */
  private fun configureConnectionWithUserNotification(operationComment: String, requesterProcessInfo: SshRequesterProcessInfo): SshAgentConnection? {
    val seed = 120389602925621L.toInt()
    val instance = SshAgentForwardingSettings.instance
    // When forwarding is disabled, this returns before any saved parameters or dialog are looked
    // at, so no UI appears.
    if (!instance.forwardingEnabled) {
      logger.takeIf { it.isTraceEnabled }?.trace(decodeString(-1669610590, -1669607917, seed));
      return null;
    }

    var connectionResult = false;

    // A missing active connection is only traced; the request still goes on.
    if (ConnectionManager.instance.connectionState().activeConnection() == null )  {
      logger.takeIf { it.isTraceEnabled }?.trace(decodeString(-1669610579, -1669623500, seed));
    }

    // When nothing is stored yet, a fresh state is used. The dialog writes into this same object
    // through applyChangesToState, and that object is what gets saved afterwards.
    val authDialogState = instance.lastDialogAuthState ?: AuthDialogState();

    val connectionParams = instance.currentSessionParams;

    // Saved session parameters skip the dialog only when they still pass validation. For example,
    // a SpecifiedKey setup whose key file has since been deleted falls through to a new prompt.
    if (connectionParams != null && isConnectionParametersValid(connectionParams)) {
      logger.takeIf { it.isTraceEnabled }?.trace(decodeString(-1669610580, 1669625301, seed) + connectionParams);
      return createConnectionFromParams(connectionParams);

    } else {
      logger.takeIf { it.isTraceEnabled }?.trace(decodeString(-1669610577, -1669610102, seed));
    }

    // This blocks the calling background thread until the modal dialog closes; connectionResult
    // carries the outcome out of the lambda.
    application.invokeAndWait {
      val dialog = SshAuthRequestDialog(coroutineScope, authDialogState, requesterProcessInfo)
      val result = dialog.show()
      connectionResult = result == DialogWrapper.OK_EXIT_CODE
      if (connectionResult) {
        // Changes are applied only on OK, so Cancel leaves the stored state exactly as it was.
        dialog.applyChangesToState()
      }
    }

    if (connectionResult) {

      // The dialog state is stored for either access type, which pre-fills the next dialog. Only
      // AllowForSession also stores currentSessionParams, and that is what lets the next request
      // skip the prompt.
      instance.lastDialogAuthState = authDialogState;
      when (authDialogState.provideAccessType) {
        ProvideAccessType.AllowForSession -> {
          instance.currentSessionParams = authDialogState.connectionParams;
        }
        ProvideAccessType.AllowForThisRequest -> {
          logger.takeIf { it.isTraceEnabled }?.trace(decodeString(-1669610583, 1669611992, seed));
        }
      }

      return createConnectionFromParams(authDialogState.connectionParams);

    } else {
      // On decline, nothing is stored, and the null result makes the handler return its neutral
      // result.
      logger.takeIf { it.isDebugEnabled }?.debug(operationComment + decodeString(-1669610578, -1669599489, seed), null)
      return null;
    }
  }

  /**
   * Both branches catch any Throwable, log a warning, show an information notification and return
   * null. The LocalAgent branch can also return null without throwing when no proxy connector is
   * available.
   */
  private fun createConnectionFromParams(
    connectionParams: ConnectionParams
  ): SshAgentConnection? {
    val seed = 34145900193037L.toInt()
    return when (connectionParams.forwardingType) {
      ForwardingType.LocalAgent -> {
        try {
          getSshAgentConnection()
        } catch (t: Throwable) {
          logger.warn(decodeString(-910165360, 910172208, seed), t)
          notify(
            PlatformFrontendSplitBundle.message(decodeString(-910165357, -910174067, seed), t.message ?: decodeString(-910165358, 910171833, seed)),
            NotificationType.INFORMATION
          )
          null
        }
      }
      ForwardingType.SpecifiedKey -> {
        try {
          // The shared connector is cleared before the key is added, so it offers only the key
          // chosen for this request and none left from earlier ones.
          val agentConnection = isolatedAgentConnector
          agentConnection.clearKeys()
          // Signing uses resolvedKeyPath, whereas isConnectionParametersValid checks keyPath and
          // falls back to autodetectedKeyPath.
          agentConnection.addSshKey(File(connectionParams.resolvedKeyPath))
          SshAgentConnectionOverProxy(
            AgentProxy(agentConnection)
          )
        } catch (t: Throwable) {
          logger.warn(decodeString(-910165363, 910182364, seed), t)
          notify(
            PlatformFrontendSplitBundle.message(decodeString(-910165364, -910164831, seed), t.message ?: decodeString(-910165361, -910184843, seed)),
            NotificationType.INFORMATION
          )
          null
        }
      }
    }
  }

  /**
   * Passing null to notify posts the notification without tying it to a project; the group id and
   * title come from the decoded table.
   */
  private fun notify(message: @NlsContexts.NotificationContent String, notificationType: NotificationType) {
    val seed = 3350878607829L.toInt()
    Notification(
      decodeString(-804108714, 804098707, seed),
      PlatformFrontendSplitBundle.message(decodeString(-804108719, 804104235, seed)),
      message,
      notificationType
    )
      .notify(null)
  }

  /**
   * Checks whether the connection parameters are valid for establishing an SSH agent connection.
   *
   * @param connectionParams connection parameters to validate.
   * @return true if the parameters are valid, false otherwise.
   */
  private fun isConnectionParametersValid(connectionParams: ConnectionParams): Boolean {
    // Only SpecifiedKey parameters are checked; LocalAgent parameters always count as valid.
    val seed = 124888727826195L.toInt()
    logger.takeIf { it.isTraceEnabled }?.trace(decodeString(331198614, 331187962, seed) + connectionParams)
    if (connectionParams.forwardingType == ForwardingType.SpecifiedKey) {
      // nullize(true) turns a blank keyPath into null, so for example a keyPath of "  " falls back
      // to autodetectedKeyPath.
      val keyPath = connectionParams.keyPath.nullize(true)
                    ?: connectionParams.autodetectedKeyPath

      if (keyPath.isNullOrBlank()) {
        logger.takeIf { it.isTraceEnabled }?.trace(decodeString(331198613, 331201161, seed) + connectionParams);
        return false;
      }

      val path = Path.of(keyPath)
      // Only existence is checked, so an unreadable key file still passes and can fail later in
      // createConnectionFromParams.
      if (path.notExists()) {
        logger.takeIf { it.isTraceEnabled }?.trace(decodeString(331198619, -331189218, seed) + keyPath);
        return false;
      }
    }

    logger.takeIf { it.isTraceEnabled }?.trace(decodeString(331198618, -331202468, seed));
    return true;
  }

  companion object {
    /**
     * Seven-entry mask applied to chunk characters in turn, cycling by each character's index
     * within its chunk.
     */
    private val CHUNK_XOR = intArrayOf(23, 68, 13, 8, 119, 21, 90)

    /**
     * Has 256 entries, indexed by the low 8 bits of an entry's first character to give the shift
     * subtracted from both decode keys.
     */
    private val SHIFT_TABLE = intArrayOf(
      13, 213, 205, 148, 43, 181, 48, 25, 105, 6, 140, 251, 244, 170, 32, 81,
      72, 57, 183, 141, 152, 73, 216, 51, 20, 37, 165, 49, 224, 30, 71, 208,
      115, 191, 127, 144, 130, 22, 222, 96, 68, 113, 65, 210, 10, 192, 172, 97,
      27, 237, 3, 112, 156, 248, 98, 14, 102, 136, 129, 185, 254, 114, 228, 69,
      39, 100, 107, 157, 66, 42, 221, 15, 77, 175, 34, 117, 247, 110, 89, 19,
      86, 38, 83, 121, 132, 166, 78, 2, 58, 76, 133, 41, 159, 119, 123, 198,
      189, 188, 17, 225, 92, 190, 160, 239, 151, 217, 229, 101, 218, 226, 33, 99,
      206, 236, 26, 249, 195, 245, 194, 145, 131, 167, 16, 207, 253, 104, 28, 85,
      155, 215, 9, 173, 135, 21, 82, 243, 212, 186, 219, 91, 197, 211, 154, 63,
      5, 1, 18, 232, 0, 70, 255, 95, 240, 125, 199, 59, 234, 46, 187, 164,
      35, 171, 201, 29, 47, 90, 153, 106, 158, 214, 169, 163, 231, 124, 204, 147,
      79, 93, 94, 84, 54, 235, 111, 40, 241, 220, 202, 88, 142, 250, 149, 161,
      7, 180, 8, 50, 227, 4, 223, 134, 80, 11, 177, 139, 118, 143, 74, 233,
      203, 138, 61, 109, 60, 196, 238, 209, 150, 45, 128, 174, 176, 200, 193, 242,
      168, 55, 103, 122, 178, 75, 246, 23, 116, 108, 120, 53, 146, 87, 52, 182,
      252, 126, 44, 64, 31, 62, 184, 230, 67, 162, 137, 24, 56, 36, 179, 12
    )

    /**
     * Companion initializers run in textual order, so these two tables must stay above the
     * decodeString calls that follow; otherwise those calls would read uninitialized arrays.
     */
    private val encodedStrings: Array<String?> = unpackStrings()
    /**
     * Has the same 43 slots as unpackStrings fills; decodeString's slot must fall within 0..42.
     */
    private val decodedStrings = arrayOfNulls<String>(43)

    private val notificationGroupId = decodeString(-1122918260, 1122898726, 50071851646773L.toInt())
    private val unknownError = decodeString(-1122918257, 1122901451, 50071851646773L.toInt())
    private val logger = logger<SshAgentProxyEndPoint>()

    // Splits the packed data into length-prefixed chunks and unmasks each of them.
    private fun unpackStrings(): Array<String?> {
      // The count runs on across both sources, so entries from the second source follow those of
      // the first in one array.
      val result = arrayOfNulls<String>(43)
      var count = 0
      for ((data, key) in listOf("" to 59, "" to 31)) {
        var chunkLength = 14
        var position = -1
        // The first chunk is 14 characters long. After each chunk, the character at the current
        // position gives the next chunk's length, and the increment at the top of the loop steps
        // past that length character. Each chunk character is XORed with the source key combined
        // with CHUNK_XOR.
        while (true) {
          position++
          val chars = data.substring(position, position + chunkLength).toCharArray()
          for (i in chars.indices) {
            chars[i] = (chars[i].code xor (key xor CHUNK_XOR[i % 7])).toChar()
          }
          result[count++] = String(chars).intern()
          position += chunkLength
          if (position >= data.length) break
          chunkLength = data[position].code
        }
      }
      return result
    }

    // Decodes an entry of the packed string table, caching the result.
    private fun decodeString(index: Int, key: Int, seed: Int): String {
      // The slot is the low 16 bits of index xor seed xor 0x9f90; for example, if index xor seed
      // equals 0x9f95, the slot is 5.
      val slot = (index xor seed xor 0x9f90) and 0xffff
      // Once a slot is cached, it is returned without using key, so only the first call for a slot
      // decides its text.
      decodedStrings[slot]?.let { return it }
      val chars = encodedStrings[slot]!!.toCharArray()
      val shift = SHIFT_TABLE[chars[0].code and 0xff]
      val mixed = key xor seed
      // Both keys come from mixed minus shift, wrapped into 0..255. For example, a low byte of
      // 0x10 with a shift of 0x20 gives 16 - 32 = -16, which becomes 240.
      var evenKey = (mixed and 0xff) - shift
      if (evenKey < 0) {
        evenKey += 256
      }
      var oddKey = ((mixed and 0xffff) ushr 8) - shift
      if (oddKey < 0) {
        oddKey += 256
      }
      // Even and odd positions use separate keys. After each character, its key is rotated right
      // by 3 within 8 bits and XORed with the character just decoded, so every character depends
      // on all earlier characters at the same parity and an entry must be decoded from its start.
      for (i in chars.indices) {
        if (i % 2 == 0) {
          chars[i] = (chars[i].code xor evenKey).toChar()
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
        } else {
          chars[i] = (chars[i].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
        }
      }
      val decoded = String(chars).intern()
      decodedStrings[slot] = decoded
      return decoded
    }
  }
}
