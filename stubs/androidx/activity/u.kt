package androidx.activity

import java.util.concurrent.Executor

/**
 * Stands for androidx.activity's FullyDrawnReporter (activity 1.8; not in the activity of the build), with the
 * members the app's copies use: [a] its lock, [b] whether the activity has reported being fully drawn (set by
 * [fullyDrawnReported] when the activity reports). [executor] and [reportFullyDrawn] serve the library's reporters,
 * which nothing here adds.
 */
class u(val executor: Executor, val reportFullyDrawn: () -> Any) {
    @JvmField
    val a = Any()

    @JvmField
    var b = false

    fun fullyDrawnReported() {
        synchronized(a) {
            b = true
        }
    }
}
