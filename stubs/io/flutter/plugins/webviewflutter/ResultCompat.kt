package io.flutter.plugins.webviewflutter

/** Stand-in for the webview_flutter_android plugin's ResultCompat: a kotlin.Result handed to Java callers. */
class ResultCompat<T>(private val result: Result<T>) {
    val isSuccess: Boolean get() = result.isSuccess

    fun getOrNull(): T? = result.getOrNull()

    fun exceptionOrNull(): Throwable? = result.exceptionOrNull()
}
