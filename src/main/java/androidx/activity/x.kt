package androidx.activity

import kotlin.jvm.internal.Lambda

/**
 * Back event handler for [F] without arguments; [a] selects which event it handles.
 */
class x(b: F, a: Int) : Lambda<Unit>(0), Function0<Unit> {
    @JvmField
    val a: Int = a

    @JvmField
    val b: F = b

    override fun invoke() {
        when (a) {
            0 -> b.c()
            1 -> b.b()
            else -> b.c()
        }
    }
}
