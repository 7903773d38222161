package androidx.activity

import kotlin.jvm.internal.Lambda

/**
 * Back event handler for [F]; [kind] selects which event it handles.
 */
class w(dispatcher: F, kind: Int) : Lambda<Unit>(1), Function1<b, Unit> {
    @JvmField
    val kind: Int = kind

    @JvmField
    val dispatcher: F = dispatcher

    override fun invoke(backEvent: b) {
        when (kind) {
            0 -> {
                // The most recently added enabled callback wins. If one is already in progress,
                // onBackCancelled() runs before it is replaced.
                val callback = dispatcher.onBackPressedCallbacks.lastOrNull { it.isEnabled }
                if (dispatcher.inProgressCallback != null) {
                    dispatcher.onBackCancelled()
                }
                dispatcher.inProgressCallback = callback
                callback?.handleOnBackStarted()
            }
            else -> {
                // The callback in progress takes priority. Otherwise the last enabled callback gets the
                // event; with neither, the event is dropped.
                var callback = dispatcher.inProgressCallback
                if (callback == null) {
                    callback = dispatcher.onBackPressedCallbacks.lastOrNull { it.isEnabled }
                }
                callback?.handleOnBackProgressed(backEvent)
            }
        }
    }
}
