package io.flutter.plugins.webviewflutter

import java.nio.ByteBuffer
import java.util.IdentityHashMap

/**
 * Stand-ins for the webview_flutter_android plugin's JavaScriptChannel (its name and its Pigeon API), the Pigeon API
 * (its registrar) and the proxy-API registrar (its messenger, and the Pigeon codec, which sends a registered instance
 * as its identifier).
 */
class JavaScriptChannel(@JvmField val javaScriptChannelName: String, @JvmField val api: PigeonApiJavaScriptChannel) {
    init {
        api.pigeonRegistrar.identifiers[this] = api.pigeonRegistrar.identifiers.size.toLong()
    }
}

class PigeonApiJavaScriptChannel(@JvmField val pigeonRegistrar: ProxyApiRegistrar)

class ProxyApiRegistrar(@JvmField val binaryMessenger: io.flutter.plugin.common.BinaryMessenger) {
    val identifiers = IdentityHashMap<Any, Long>()

    fun codec(): io.flutter.plugin.common.MessageCodec = object : io.flutter.plugin.common.MessageCodec {
        override fun decodeMessage(message: ByteBuffer?): Any? = io.flutter.plugin.common.StandardMethodCodec.INSTANCE.decodeMessage(message)

        // Only the list's direct items become identifiers; Flutter's Pigeon codec replaces
        // registered instances at any depth.
        override fun encodeMessage(message: Any?): ByteBuffer? = io.flutter.plugin.common.StandardMethodCodec.INSTANCE.encodeMessage(
            if (message is List<*>) ArrayList(message.map { identifiers[it] ?: it }) else message
        )
    }
}
