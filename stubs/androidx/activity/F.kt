package androidx.activity

import android.os.Build
import android.window.BackEvent
import android.window.OnBackAnimationCallback
import android.window.OnBackInvokedCallback
import android.window.OnBackInvokedDispatcher

/**
 * Stands for androidx.activity's OnBackPressedDispatcher, whose state the app's back-dispatch copies ([v], [w], [x])
 * read by field (private in the library): [onBackPressedCallbacks] the added callbacks, [inProgressCallback] the one a
 * back gesture is in progress with, [fallbackOnBackPressed] the fallback when no callback is enabled.
 * [onBackInvokedCallback] is the platform callback built from the app's [w] and [x] lambdas (API 34: the whole
 * gesture; API 33: the press only); [setOnBackInvokedDispatcher] registers it with the window (from [h]).
 */
class F(@JvmField val fallbackOnBackPressed: Runnable?) {
    @JvmField
    val onBackPressedCallbacks = ArrayDeque<v>()

    @JvmField
    var inProgressCallback: v? = null

    @JvmField
    val onBackInvokedCallback: OnBackInvokedCallback = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
        val started = w(this, 0)
        val progressed = w(this, 1)
        val invoked = x(this, 0)
        val cancelled = x(this, 1)
        object : OnBackAnimationCallback {
            override fun onBackStarted(backEvent: BackEvent) = started(b(backEvent))
            override fun onBackProgressed(backEvent: BackEvent) = progressed(b(backEvent))
            override fun onBackInvoked() = invoked()
            override fun onBackCancelled() = cancelled()
        }
    } else {
        val pressed = x(this, 2)
        OnBackInvokedCallback { pressed() }
    }

    fun onBackCancelled() {
        val callback = inProgressCallback ?: onBackPressedCallbacks.lastOrNull { it.isEnabled }
        inProgressCallback = null
        callback?.handleOnBackCancelled()
    }

    fun onBackPressed() {
        val callback = inProgressCallback ?: onBackPressedCallbacks.lastOrNull { it.isEnabled }
        inProgressCallback = null
        if (callback != null) callback.handleOnBackPressed() else fallbackOnBackPressed?.run()
    }

    fun setOnBackInvokedDispatcher(invoker: OnBackInvokedDispatcher) {
        // The library registers this only while an enabled callback exists and unregisters it when
        // none does. Here it is registered on every call, whatever the callbacks.
        invoker.registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_DEFAULT, onBackInvokedCallback)
    }
}
