package androidx.activity

import kotlin.jvm.internal.Lambda

/**
 * Back event handler for [F]; [a] selects which event it handles.
 */
class w(b: F, a: Int) : Lambda<Unit>(1), Function1<b, Unit> {
    @JvmField
    val a: Int = a

    @JvmField
    val b: F = b

    override fun invoke(backEvent: b) {
        when (a) {
            0 -> {
                val dispatcher = b
                // The most recently added instance with a true wins. If c already holds one, b()
                // runs before c is replaced.
                val callback = dispatcher.b.lastOrNull { it.a }
                if (dispatcher.c != null) {
                    dispatcher.b()
                }
                dispatcher.c = callback
                callback?.d()
            }
            else -> {
                val dispatcher = b
                // The stored c takes priority. Otherwise the last instance with a true gets the
                // event; with neither, the event is dropped.
                var callback = dispatcher.c
                if (callback == null) {
                    callback = dispatcher.b.lastOrNull { it.a }
                }
                callback?.c(backEvent)
            }
        }
    }
}
