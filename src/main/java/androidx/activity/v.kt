package androidx.activity

import java.util.concurrent.CopyOnWriteArrayList

/**
 * The isEnabled flag decides which instances w may pick as the current callback; cancellables can be
 * iterated while it changes.
 */
abstract class v(enabled: Boolean) {
    @JvmField
    var enabledChangedCallback: (() -> Unit)? = null

    @JvmField
    var isEnabled: Boolean = enabled

    @JvmField
    val cancellables: CopyOnWriteArrayList<Any> = CopyOnWriteArrayList()

    open fun handleOnBackCancelled() {
    }

    open fun handleOnBackProgressed(backEvent: b) {
    }

    open fun handleOnBackStarted() {
    }

    abstract fun handleOnBackPressed()
}
