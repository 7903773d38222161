/*
 * Runs worker as a FutureTask. When the work completes, fails or is cancelled, it posts the
 * outcome to the main thread together with task.
 */
package androidx.loader.content

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Callable
import java.util.concurrent.FutureTask

/**
 * The future of a background task ([task]) whose work is [worker]; [kind] selects the task's kind
 * (4: the smartcard list download).
 */
class c(@JvmField val task: Any?, worker: Callable<Any?>, @JvmField val kind: Int) : FutureTask<Any?>(worker) {
    /** The result (null when the work failed) goes to the task on the main thread. */
    override fun done() {
        // get() rethrows a failure of worker and throws for a cancelled task, so both cases end up
        // as null.
        val result = try { get() } catch (e: Exception) { null }
        Handler(Looper.getMainLooper()).post(androidx.activity.q(task, 20, result))
    }
}
