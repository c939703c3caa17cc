// Stand-in for the host platform's start: creates the program's parts the way the host registers and calls them.
@file:JvmName("HostMain")

package com.intellij.platform.ide.bootstrap

import com.intellij.ide.impl.OpenProjectTask
import com.intellij.openapi.project.Project
import com.intellij.platform.backend.documentation.DocumentationResult
import com.intellij.util.io.DataExternalizer
import com.intellij.util.io.cache.ManagedCache
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.ide.model.LxDrawOperation
import com.jetbrains.rd.ide.model.LxDrawTextCommand
import com.jetbrains.rd.ide.model.LxEvent
import com.jetbrains.rd.ide.model.QuickDocElementInfo
import com.jetbrains.rd.ide.model.QuickDocSession
import com.jetbrains.rd.ide.model.TextControlId
import com.jetbrains.rd.ide.model.quickDocHostModel
import com.jetbrains.rdclient.client.frontendProjectSession
import com.jetbrains.rdclient.client.protocolModel
import com.jetbrains.thinclient.quickDoc.ThinClientDocumentationTarget
import com.jetbrains.thinclient.quickDoc.ThinClientEditorDocumentationTargetProvider
import com.jetbrains.rd.platform.codeWithMe.demo.FileTransferSimulationApi
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.thinclient.connection.Environment
import com.jetbrains.thinclient.connection.ProjectActivityTask
import com.jetbrains.thinclient.connection.openProjectAsync
import com.jetbrains.thinclient.connection.settings.ButtonHandler
import com.jetbrains.thinclient.diagnostics.ProtocolPingTracker
import com.jetbrains.thinclient.diagnostics.callPing
import com.jetbrains.thinclient.diagnostics.pingUpdater
import com.jetbrains.thinclient.actions.internal.FrontendFileTransferSimulationAwaitUpload
import com.jetbrains.thinclient.actions.internal.FrontendFileTransferSimulationLaunchDownload
import com.jetbrains.thinclient.actions.internal.FrontendFileTransferSimulationDeleteFile
import com.jetbrains.thinclient.actions.internal.FrontendFileTransferSimulationGenerateFile
import com.jetbrains.thinclient.lux.LuxEventSynchronizer
import com.jetbrains.thinclient.lux.actions.ComponentSelectedPredicate
import com.jetbrains.thinclient.lux.actions.EventModelListener
import com.jetbrains.thinclient.lux.actions.LuxInspectorDialog
import com.jetbrains.thinclient.lux.actions.TextListModel
import com.jetbrains.thinclient.lux.holders.LuxFrontendComponentHolder
import com.jetbrains.thinclient.lux.swing.LuxFrontendPanel
import com.jetbrains.thinclient.notify.ConnectionStateSender
import com.jetbrains.thinclient.notify.ConsentRequest
import com.jetbrains.thinclient.notify.NotifyLambda
import com.jetbrains.thinclient.session.LicenseState
import com.jetbrains.thinclient.session.PageStyle
import com.jetbrains.thinclient.termination.TerminationActionProvider
import com.jetbrains.thinclient.termination.PageStyleTerminationAction
import com.jetbrains.thinclient.termination.SignalTerminationAction
import com.jetbrains.thinclient.util.LocalRemoteCache
import com.jetbrains.thinclient.util.managedCache.InMemoryPersistentManagedCache
import java.io.DataInput
import java.io.DataOutput
import java.nio.file.Path
import java.util.concurrent.CompletableFuture
import javax.swing.DefaultListModel
import javax.swing.JButton
import javax.swing.SwingUtilities
import kotlin.system.exitProcess
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield

private val usage = """
  parts and their input:
    termination PROJECT        the providers hand out the actions that the page style and licence signals fire
    cache KEY=VALUE...         puts the pairs into a local cache backed by a remote one, then lists them
    ping MILLIS                pings a remote side that answers after MILLIS, and prints the round trip
    transfer NAME SIZE         makes a test file of SIZE bytes, launches its simulated download, then deletes it
    lux TEXT...                the host draws the texts; the inspector lists them and the events sent
    notify SESSION MESSAGE     sends a consent notification for a session
    open FOLDER                opens the folder as a project
    quickdoc OFFSET HTML       the host answers a quick documentation request with HTML; the target renders it
""".trimIndent()

private val hidden = setOf("connection", "session", "logs", "cef", "ssh", "remote-cache", "lux-adapter", "dnd-source",
                           "project-view", "dnd-target", "host-label", "area-painter", "sharing-options")

fun main(args: Array<String>) {
  val part = args.firstOrNull() ?: run { println(usage); exitProcess(2) }
  val input = args.drop(1)
  val scope = CoroutineScope(Dispatchers.Default)
  try {
    runBlocking {
      when (part) {
        "termination" -> termination(input.firstOrNull() ?: "project")
        "cache" -> cache(scope, input)
        "ping" -> ping(input.single().toLong())
        "transfer" -> transfer(input[0], input[1].toLong())
        "lux" -> lux(input)
        "notify" -> notify(input[0].toInt(), input.drop(1).joinToString(" "))
        "open" -> println("opened: ${Path.of(input.single()).openProjectAsync(OpenProjectTask())?.name}")
        "quickdoc" -> quickDoc(input[0].toInt(), input.drop(1).joinToString(" "))
        in hidden -> println("$part cannot start here: its class, or the one it is built on, holds a hidden string table that is not decoded")
        else -> { println(usage); exitProcess(2) }
      }
    }
  }
  finally {
    scope.cancel()
  }
}

private suspend fun termination(projectName: String) = coroutineScope {
  val point = TerminationActionProvider.instance.getExtensionPoint()
  point.registerExtension(PageStyleTerminationAction())
  point.registerExtension(SignalTerminationAction())
  val actions = point.getExtensionList().map { provider -> async { provider.getTerminationActionSuspending() } }
  yield()
  PageStyle.instance.model().signal().fire(ProjectActivityTask(Project { projectName }))
  LicenseState.instance.model().signal().fire("licence ended")
  for (action in actions.map { it.await() }) {
    println("${action?.javaClass?.simpleName}: message '${action?.getMessage()}'")
    action?.runAfterTermination()
  }
  println("sent state: ${ConnectionStateSender.lastSent}")
}

internal object Strings : DataExternalizer<String> {
  override fun save(out: DataOutput, value: String) = out.writeUTF(value)
  override fun read(input: DataInput): String = input.readUTF()
}

/** The host's side of a remote cache: compares keys by their bytes. */
internal class BytesByContent(scope: CoroutineScope) : ManagedCache<ByteArray, ByteArray> {
  private val inner = InMemoryPersistentManagedCache<String, ByteArray>(scope)
  override suspend fun put(key: ByteArray, value: ByteArray) = inner.put(String(key, Charsets.ISO_8859_1), value)
  override suspend fun get(key: ByteArray) = inner[String(key, Charsets.ISO_8859_1)]
  override suspend fun remove(key: ByteArray) = inner.remove(String(key, Charsets.ISO_8859_1))
  override suspend fun entries() = inner.entries().map { it.first.toByteArray(Charsets.ISO_8859_1) to it.second }
}

private suspend fun cache(scope: CoroutineScope, pairs: List<String>) {
  val cache = LocalRemoteCache(InMemoryPersistentManagedCache(scope), BytesByContent(scope), Strings, Strings, scope)
  for (pair in pairs) {
    val (key, value) = pair.split('=', limit = 2)
    cache.put(key, value)
  }
  println("entries: " + cache.entries().toList().joinToString { "${it.first}=${it.second}" })
  val first = pairs.first().substringBefore('=')
  cache.remove(first)
  println("after removing $first: " + cache.entries().toList().joinToString { "${it.first}=${it.second}" } + ", $first reads ${cache[first]}")
}

private suspend fun ping(answerMillis: Long) = coroutineScope {
  ButtonHandler.instance.pingInterval().set(answerMillis / 4 + 1)
  val tracker = ProtocolPingTracker()
  val ping = Property(0)
  val call = RdCall<Unit, Unit>().apply { set { delay(answerMillis) } }
  val start = System.nanoTime()
  val updater = async(start = CoroutineStart.LAZY) { pingUpdater(LifetimeDefinition(), tracker, start, ping) }
  updater.start()
  callPing(call, updater, ping, tracker, start)
  println("round trip: ${ping.value} ms")
}

private suspend fun transfer(name: String, size: Long) = coroutineScope {
  val file = FrontendFileTransferSimulationGenerateFile(size).invoke(this)
  println("test file ${file.name}: ${file.length()} bytes")
  FrontendFileTransferSimulationLaunchDownload(name, size).invoke(this)
  println("launched: ${FileTransferSimulationApi.getInstance().launched}")
  val done = CompletableFuture<Unit>()
  launch { FrontendFileTransferSimulationAwaitUpload(done).invoke(this); println("transfer finished") }
  done.complete(Unit)
  FrontendFileTransferSimulationDeleteFile(file).invoke(this)
  println("test file deleted: ${!file.exists()}")
}

private fun lux(texts: List<String>) {
  val panel = LuxFrontendPanel()
  texts.forEach { panel.applyDrawOperation(LxDrawOperation(LxDrawTextCommand(it))) }
  val model = TextListModel(LuxFrontendComponentHolder(panel))
  SwingUtilities.invokeAndWait {}
  println("texts on the panel: " + (0 until model.size).map(model::getElementAt))

  val events = DefaultListModel<LxEvent>()
  val synchronizer = LuxEventSynchronizer().apply { addListener(EventModelListener(events)) }
  texts.forEach { synchronizer.send(LxEvent("typed $it")) }
  println("events sent: " + events.elements().toList().map { it.kind })

  val dialog = LuxInspectorDialog()
  val predicate = ComponentSelectedPredicate(dialog)
  predicate.addListener { println("a component is selected: $it") }
  dialog.selectedComponent.set(JButton(texts.firstOrNull()))
}

private fun notify(sessionId: Int, message: String) {
  val request = ConsentRequest(mapOf(sessionId to Environment.CLIENT_DISCONNECTED))
  NotifyLambda(request, sessionId, message).invoke()
  println("pending after the notification: ${request.pending}")
}

private suspend fun quickDoc(offset: Int, html: String) {
  val project = Project { "quickdoc" }
  project.frontendProjectSession.protocolModel.quickDocHostModel.startQuickDocSession.set { request ->
    QuickDocSession(QuickDocElementInfo(html, "${request.editorId.id}:${request.offset}", null))
  }
  val target = ThinClientDocumentationTarget(ThinClientEditorDocumentationTargetProvider(project), TextControlId("editor"), offset)
  val documentation = (target.computeDocumentation() as DocumentationResult.AsyncDocumentation).supplier()
  println("documentation: ${documentation?.html}")
  println("location: ${target.computePresentation().locationText}")
}
