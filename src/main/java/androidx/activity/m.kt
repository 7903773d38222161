/*
 * Runs a submitted command on the activity's next frame, acting as an Executor, as a draw listener
 * on the decor view, and as a Runnable that detaches that listener. viewCreated attaches the
 * listener once. After that, execute only requests a redraw; before that, it posts l(0, this) to
 * run the command on the next animation frame. The listener detaches after a command runs once the
 * fully drawn reporter has reported, or on an idle frame past the deadline.
 */
package androidx.activity

import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.view.ViewTreeObserver
import androidx.fragment.app.M
import java.util.concurrent.Executor

/**
 * Defers a submitted command to the next frame drawn. Deadline endWatchTimeMillis is 10 seconds after construction;
 * for example, built at uptime 5000 ms it expires at 15000 ms.
 */
class m(@JvmField val activity: M) : ViewTreeObserver.OnDrawListener, Runnable, Executor {
    /**
     * This is a single pending slot: a second execute before the next draw replaces the first
     * command, which then never runs.
     */
    @JvmField
    var currentRunnable: Runnable? = null

    @JvmField
    var onDrawScheduled: Boolean = false

    @JvmField
    val endWatchTimeMillis: Long = SystemClock.uptimeMillis() + 10000

    override fun execute(command: Runnable) {
        this.currentRunnable = command
        val decorView = activity.window.decorView
        // invalidate() must be called on the main thread, so postInvalidate() is used from other
        // threads.
        if (onDrawScheduled) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                decorView.invalidate()
            } else {
                decorView.postInvalidate()
            }
        } else {
            decorView.postOnAnimation(l(0, this))
        }
    }

    override fun onDraw() {
        val runnable = this.currentRunnable
        if (runnable != null) {
            runnable.run()
            this.currentRunnable = null
            val reporter = activity.fullyDrawnReporter.value as u
            var reported = false
            synchronized(reporter.lock) {
                reported = reporter.reportedFullyDrawn
            }
            if (reported) {
                this.onDrawScheduled = false
                // Removal is posted rather than done here, because ViewTreeObserver rejects
                // removing an OnDrawListener while it is dispatching onDraw.
                activity.window.decorView.post(this)
                return
            }
            return
        }
        if (SystemClock.uptimeMillis() > this.endWatchTimeMillis) {
            this.onDrawScheduled = false
            activity.window.decorView.post(this)
        }
    }

    override fun run() {
        activity.window.decorView.viewTreeObserver.removeOnDrawListener(this)
    }

    fun viewCreated(decorView: View) {
        if (this.onDrawScheduled) {
            return
        }
        this.onDrawScheduled = true
        decorView.viewTreeObserver.addOnDrawListener(this)
    }
}
