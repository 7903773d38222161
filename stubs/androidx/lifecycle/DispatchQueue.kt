package androidx.lifecycle

import java.util.ArrayDeque

/**
 * Stands for lifecycle's DispatchQueue (Kotlin-internal in lifecycle-runtime-ktx, not in the build): the queue of a
 * pausing dispatcher. [enqueue], which the app's androidx.activity.q kind 3 runs: queued tasks run while the
 * queue is not paused or once it is finished.
 */
class DispatchQueue {
    private val queue = ArrayDeque<Runnable>()
    private var paused = true
    private var finished = false
    private var draining = false

    fun resume() {
        // Unlike the library, resume doesn't check that the queue isn't finished, and there is no
        // pause().
        paused = false
        drainQueue()
    }

    fun finish() {
        finished = true
        drainQueue()
    }

    private fun drainQueue() {
        if (draining) return
        try {
            draining = true
            while (queue.isNotEmpty() && (finished || !paused)) {
                queue.poll()?.run()
            }
        } finally {
            draining = false
        }
    }

    companion object {
        @JvmStatic
        fun enqueue(queue: DispatchQueue, runnable: Runnable) {
            check(queue.queue.offer(runnable)) { "cannot enqueue any more runnables" }
            queue.drainQueue()
        }
    }
}
