/*
 * Presents quick documentation in the thin client by asking the host's quick-doc model for a
 * session at an editor offset and turning the element info it returns into documentation HTML. The
 * session starts lazily the first time documentation or a link is needed, unless one was passed
 * in; the presentation only shows location details that are already known and never starts the
 * request. Following a link reuses this target's session and lifetime to fetch new info, wrapped
 * in a fresh target that needs no new session.
 */
package com.jetbrains.thinclient.quickDoc

import com.intellij.model.Pointer
import com.intellij.openapi.editor.markup.TextAttributes
import com.intellij.platform.backend.documentation.DocumentationResult
import com.intellij.platform.backend.documentation.DocumentationTarget
import com.intellij.platform.backend.documentation.LinkResolveResult
import com.intellij.platform.backend.presentation.TargetPresentation
import com.jetbrains.rd.ide.model.QuickDocElementInfo
import com.jetbrains.rd.ide.model.QuickDocSession
import com.jetbrains.rd.ide.model.SessionRequest
import com.jetbrains.rd.ide.model.TextControlId
import com.jetbrains.rd.ide.model.quickDocHostModel
import com.jetbrains.rd.ui.icons.fromModel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isNotAlive
import com.jetbrains.rdclient.client.frontendProjectSession
import com.jetbrains.rdclient.client.protocolModel
import com.jetbrains.rdclient.ui.RichTextHtmlUtils
import com.jetbrains.thinclient.PlatformFrontendSplitBundle
import java.awt.Color
import javax.swing.Icon
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

class ThinClientDocumentationTarget(
  private val provider: ThinClientEditorDocumentationTargetProvider,
  private val editorId: TextControlId,
  private val offset: Int,
  private val initialLifetime: Lifetime? = null,
  private val initialSession: QuickDocSession? = null,
  private val initialElementInfo: QuickDocElementInfo? = null,
) : DocumentationTarget, Pointer<ThinClientDocumentationTarget> {
  private val scope = CoroutineScope(Dispatchers.IO)

  /**
   * Lazy, so the provider is asked for a lifetime only when none was passed in and the lifetime is
   * first read.
   */
  private val newLifetime: Lifetime by lazy { provider.getNextLifetime() }

  // Started only on first await; remembers the session's initial info for the presentation
  private val quickDocSessionAsync: Deferred<QuickDocSession> = scope.async(start = CoroutineStart.LAZY) {
    val request = SessionRequest(editorId, offset)
    val quickDocHostModel = provider.project.frontendProjectSession.protocolModel.quickDocHostModel
    val session = quickDocHostModel.startQuickDocSession.startSuspending(lifetime, request)
    // Stored before the session is returned, so the presentation's location text and icon appear
    // only once this request has completed.
    computedQuickDocInfo = session?.initialInfo
    session
  }

  private var computedQuickDocInfo: QuickDocElementInfo? = null

  /**
   * A passed-in lifetime wins, so targets created from links share their parent's lifetime rather
   * than taking a new one.
   */
  val lifetime: Lifetime
    get() = initialLifetime ?: newLifetime

  /**
   * The target is its own pointer, so dereferencing returns this same instance with its started
   * session and cached info.
   */
  override fun createPointer(): Pointer<out DocumentationTarget> {
    return this
  }

  override fun dereference(): ThinClientDocumentationTarget {
    return this
  }

  private suspend fun tryGetOrCreateQuickDocSession(): QuickDocSession? {
    // A dead lifetime yields null without starting the host request.
    if (lifetime.isNotAlive) return null
    // Every caller awaits the same deferred, so at most one session request is sent per target.
    return initialSession ?: quickDocSessionAsync.await()
  }

  private suspend fun tryGetOrCreateQuickDocElementInfo(): QuickDocElementInfo? {
    // Info fetched through a link takes precedence over the session's initial info.
    return initialElementInfo ?: tryGetOrCreateQuickDocSession()?.let { it.initialInfo }
  }

  override fun computePresentation(): TargetPresentation {
    return object : TargetPresentation {
      override fun getBackgroundColor(): Color? {
        return null
      }

      override fun getIcon(): Icon? {
        return null
      }

      override fun getPresentableText(): String {
        return PlatformFrontendSplitBundle.message("")
      }

      override fun getPresentableTextAttributes(): TextAttributes? {
        return null
      }

      override fun getContainerText(): String? {
        return null
      }

      override fun getContainerTextAttributes(): TextAttributes? {
        return null
      }

      override fun getLocationText(): String? {
        // Reads only info already at hand; computing the presentation never waits on the host.
        val info = initialElementInfo ?: computedQuickDocInfo
        return info?.locationText
      }

      override fun getLocationIcon(): Icon? {
        val info = initialElementInfo ?: computedQuickDocInfo ?: return null
        return info.locationIcon?.fromModel()
      }
    }
  }

  override fun computeDocumentation(): DocumentationResult {
    return DocumentationResult.asyncDocumentation {
      val info = tryGetOrCreateQuickDocElementInfo() ?: return@asyncDocumentation null
      // No info or no description HTML gives a null result instead of an empty page.
      val html = info.descriptionHtml?.let(RichTextHtmlUtils::highlightAttributedParts) ?: return@asyncDocumentation null
      DocumentationResult.documentation(html)
    }
  }

  suspend fun resolveLink(url: String): LinkResolveResult? {
    val session = tryGetOrCreateQuickDocSession() ?: return null
    val info = session.fetchInfoByLink.startSuspending(lifetime, url)
    // Passing the session and fetched info means the new target neither starts a session nor waits
    // for one.
    val target = ThinClientDocumentationTarget(provider, editorId, offset, lifetime, session, info)
    return LinkResolveResult.resolvedTarget(target)
  }
}
