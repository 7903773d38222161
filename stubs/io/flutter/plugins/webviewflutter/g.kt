package io.flutter.plugins.webviewflutter

import android.util.Log

/** Stand-in for the webview_flutter_android plugin's reply to removeStrongReference(identifier a): a failure is logged. */
class g(@JvmField val a: Long) : (Result<Unit>) -> Unit {
    override fun invoke(result: Result<Unit>) {
        if (result.isFailure) {
            Log.e("PigeonInstanceManager", "Failed to remove Dart strong reference with identifier: $a")
        }
    }
}
