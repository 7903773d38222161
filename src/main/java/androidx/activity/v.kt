package androidx.activity

import java.util.concurrent.CopyOnWriteArrayList

/**
 * The a flag decides which instances w may pick as the current callback; b can be iterated while
 * it changes.
 */
abstract class v(a: Boolean) {
    @JvmField
    var c: (() -> Unit)? = null

    @JvmField
    var a: Boolean = a

    @JvmField
    val b: CopyOnWriteArrayList<Any> = CopyOnWriteArrayList()

    open fun a() {
    }

    open fun c(backEvent: b) {
    }

    open fun d() {
    }

    abstract fun b()
}
