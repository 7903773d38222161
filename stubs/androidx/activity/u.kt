package androidx.activity

import java.util.concurrent.Executor

/**
 * Stands for androidx.activity's FullyDrawnReporter (activity 1.8; not in the activity of the build), with the
 * members the app's copies use: [lock] its lock, [reportedFullyDrawn] whether the activity has reported being fully drawn (set by
 * [fullyDrawnReported] when the activity reports). [executor] and [reportFullyDrawn] serve the library's reporters,
 * which nothing here adds.
 */
class u(val executor: Executor, val reportFullyDrawn: () -> Any) {
    @JvmField
    val lock = Any()

    @JvmField
    var reportedFullyDrawn = false

    /**
     * Sets only the flag, whereas the library also runs its report listeners.
     */
    fun fullyDrawnReported() {
        synchronized(lock) {
            reportedFullyDrawn = true
        }
    }
}
