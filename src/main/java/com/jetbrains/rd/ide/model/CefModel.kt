package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.impl.RdCall

// A browser on the host whose resources this client loads through the protocol.
class RdCefBrowser(val resourceRequest: RdCall<RdCefResourceRequest, RdCefResponse>)

// A frame of a browser.
class RdCefFrame(val frameId: String)

class RdCefHeader(val name: String, val value: String)

// The browser's request as it goes over the protocol.
class RdCefRequest(val url: String, val method: String, val headers: List<RdCefHeader>)

class RdCefResourceRequest(val request: RdCefRequest, val frame: RdCefFrame?)

// The host's answer: its headers, and the call that hands out the body chunk by chunk.
class RdCefResponse(
  val status: Int,
  val statusText: String,
  val mimeType: String,
  val headers: List<RdCefHeader>,
  val length: Int,
  val redirectUrl: String,
  val errorCode: Int,
  val nextDataChunk: RdCall<Int, ByteArray>,
)
