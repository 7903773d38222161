package io.flutter.plugins.webviewflutter

/** Stand-in for the webview_flutter_android plugin's reply to JavaScriptChannel.postMessage, which ignores the outcome. */
class p(@JvmField val a: Int) : (Result<Unit>) -> Unit {
    override fun invoke(result: Result<Unit>) {}
}
