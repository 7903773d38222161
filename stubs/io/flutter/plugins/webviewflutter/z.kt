package io.flutter.plugins.webviewflutter

import java.nio.ByteBuffer
import java.util.IdentityHashMap

/**
 * Stand-ins for the webview_flutter_android plugin's JavaScriptChannel (z: a = channel name, b = its Pigeon API),
 * the Pigeon API (a = registrar) and the proxy-API registrar (b = messenger, g() = the Pigeon codec, which sends a
 * registered instance as its identifier).
 */
class z(@JvmField val a: String, @JvmField val b: PigeonApiJavaScriptChannel) {
    init {
        b.a.identifiers[this] = b.a.identifiers.size.toLong()
    }
}

class PigeonApiJavaScriptChannel(@JvmField val a: ProxyApiRegistrar)

class ProxyApiRegistrar(@JvmField val b: io.flutter.plugin.common.BinaryMessenger) {
    val identifiers = IdentityHashMap<Any, Long>()

    fun g(): io.flutter.plugin.common.MessageCodec = object : io.flutter.plugin.common.MessageCodec {
        override fun decodeMessage(message: ByteBuffer?): Any? = io.flutter.plugin.common.StandardMethodCodec.INSTANCE.decodeMessage(message)

        override fun encodeMessage(message: Any?): ByteBuffer? = io.flutter.plugin.common.StandardMethodCodec.INSTANCE.encodeMessage(
            if (message is List<*>) ArrayList(message.map { identifiers[it] ?: it }) else message
        )
    }
}
