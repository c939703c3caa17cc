// Stand-in for the host platform's application: whether it runs without a display, its message bus, and running on the UI thread.
package com.intellij.util

import java.awt.GraphicsEnvironment
import java.lang.reflect.Proxy
import javax.swing.SwingUtilities

class Application internal constructor() {
  val isHeadlessEnvironment: Boolean get() = GraphicsEnvironment.isHeadless()

  val messageBus = MessageBus()

  fun invokeAndWait(action: () -> Unit) {
    if (SwingUtilities.isEventDispatchThread()) action() else SwingUtilities.invokeAndWait(action)
  }
}

// Topics that listeners subscribe to while a disposable lives.
class Topic<L>(val name: String, val listenerClass: Class<L>)

class MessageBus internal constructor() {
  private val listeners = HashMap<Topic<*>, MutableList<Any>>()

  fun connect(parentDisposable: Any): MessageBus = this

  fun <L : Any> subscribe(topic: Topic<L>, listener: L) {
    listeners.getOrPut(topic) { mutableListOf() } += listener
  }

  // One listener that tells every subscriber in turn.
  fun <L : Any> syncPublisher(topic: Topic<L>): L =
    topic.listenerClass.cast(Proxy.newProxyInstance(topic.listenerClass.classLoader, arrayOf(topic.listenerClass)) { _, method, args ->
      listeners[topic].orEmpty().forEach { method.invoke(it, *args.orEmpty()) }
      null
    })
}

val application: Application = Application()
