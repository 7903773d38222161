package io.flutter.plugins.webviewflutter

/** Stand-in for the webview_flutter_android plugin's Pigeon API registrar: a = its messenger, b = its message codec. */
class e(@JvmField val a: io.flutter.plugin.common.BinaryMessenger) {
    companion object {
        @JvmField
        val b: Lazy<io.flutter.plugin.common.MessageCodec> = lazy { io.flutter.plugin.common.StandardMethodCodec.INSTANCE }
    }
}
