/*
 * Tests ThinClientDocumentationTarget against host calls set up in the test: the project's
 * quick-doc host model answers startQuickDocSession with a prepared session. The target's
 * documentation, location text and resolved links are then read from that session. A helper
 * unwraps the asynchronous documentation result to its HTML, and a second test checks that an
 * older target shows nothing once a newer one on the same provider and editor has taken its
 * lifetime.
 */
package com.jetbrains.thinclient.quickDoc

import com.intellij.openapi.project.Project
import com.intellij.platform.backend.documentation.DocumentationResult
import com.intellij.platform.backend.documentation.LinkResolveResult
import com.jetbrains.rd.ide.model.QuickDocElementInfo
import com.jetbrains.rd.ide.model.QuickDocSession
import com.jetbrains.rd.ide.model.TextControlId
import com.jetbrains.rd.ide.model.quickDocHostModel
import com.jetbrains.rdclient.client.frontendProjectSession
import com.jetbrains.rdclient.client.protocolModel
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Test

class ThinClientDocumentationTargetTest {
  private suspend fun html(target: ThinClientDocumentationTarget) =
    ((target.computeDocumentation() as DocumentationResult.AsyncDocumentation).supplier())?.html

  @Test
  fun `the documentation the host sends is shown, and its links resolve to new targets`() = runBlocking {
    val project = Project { "docs" }
    val session = QuickDocSession(QuickDocElementInfo("""<attr name="kw">fun</attr> f()""", "Main.kt", null))
    session.fetchInfoByLink.set { url -> QuickDocElementInfo("linked $url", null, null) }
    project.frontendProjectSession.protocolModel.quickDocHostModel.startQuickDocSession.set { request ->
      assertEquals(TextControlId("editor-1") to 42, request.editorId to request.offset)
      session
    }
    val target = ThinClientDocumentationTarget(ThinClientEditorDocumentationTargetProvider(project), TextControlId("editor-1"), 42)

    // The attr element in the session's text is expected back as a span whose class is the attr's
    // name, with the rest of the text unchanged.
    assertEquals("""<span class="kw">fun</span> f()""", html(target))
    assertEquals("Main.kt", target.computePresentation().locationText)
    // Resolving a link asks the session's fetchInfoByLink, so the new target's HTML is the text
    // that handler built from the URL.
    val linked = (target.resolveLink("psi://g") as LinkResolveResult.Resolved).target as ThinClientDocumentationTarget
    assertEquals("linked psi://g", html(linked))
  }

  @Test
  fun `a target whose lifetime was replaced by a newer one shows nothing`() = runBlocking {
    val provider = ThinClientEditorDocumentationTargetProvider(Project { "stale" })
    val old = ThinClientDocumentationTarget(provider, TextControlId("e"), 0)
    // The old target's lifetime is read first and the newer target's second, so the newer one is
    // the one that replaces it.
    old.lifetime
    ThinClientDocumentationTarget(provider, TextControlId("e"), 1).lifetime
    assertNull(html(old))
  }
}
