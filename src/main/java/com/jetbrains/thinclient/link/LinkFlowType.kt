package com.jetbrains.thinclient.link

// How the client was started for the link it follows: the system property remdev.link.flow.type, or "direct".
fun getRemDevLinkFlowType(): String = System.getProperty("remdev.link.flow.type", "direct")
