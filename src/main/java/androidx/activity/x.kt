package androidx.activity

import kotlin.jvm.internal.Lambda

/**
 * Back event handler for [F] without arguments; [kind] selects which event it handles.
 */
class x(dispatcher: F, kind: Int) : Lambda<Unit>(0), Function0<Unit> {
    @JvmField
    val kind: Int = kind

    @JvmField
    val dispatcher: F = dispatcher

    override fun invoke() {
        when (kind) {
            0 -> dispatcher.onBackPressed()
            1 -> dispatcher.onBackCancelled()
            else -> dispatcher.onBackPressed()
        }
    }
}
