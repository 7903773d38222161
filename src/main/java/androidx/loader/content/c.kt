package androidx.loader.content

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Callable
import java.util.concurrent.FutureTask

/**
 * The future of a background task ([a]) whose work is [worker]; [b] selects the task's kind
 * (4: the smartcard list download).
 */
class c(@JvmField val a: Any?, worker: Callable<Any?>, @JvmField val b: Int) : FutureTask<Any?>(worker) {
    /** The result (null when the work failed) goes to the task on the main thread. */
    override fun done() {
        val result = try { get() } catch (e: Exception) { null }
        Handler(Looper.getMainLooper()).post(androidx.activity.q(a, 20, result))
    }
}
