package io.flutter.plugins.webviewflutter

/** Stand-in for the webview_flutter_android plugin's Pigeon API of the instance manager: its messenger and message codec. */
class AndroidWebkitLibraryPigeonInstanceManagerApi(@JvmField val binaryMessenger: io.flutter.plugin.common.BinaryMessenger) {
    companion object {
        @JvmField
        val codec: Lazy<io.flutter.plugin.common.MessageCodec> = lazy { io.flutter.plugin.common.StandardMethodCodec.INSTANCE }
    }
}
