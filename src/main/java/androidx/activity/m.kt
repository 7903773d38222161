package androidx.activity

import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.view.ViewTreeObserver
import androidx.fragment.app.M
import java.util.concurrent.Executor

/**
 * Defers a submitted command to the next frame drawn. Deadline a is 10 seconds after construction;
 * for example, built at uptime 5000 ms it expires at 15000 ms.
 */
class m(@JvmField val d: M) : ViewTreeObserver.OnDrawListener, Runnable, Executor {
    @JvmField
    var b: Runnable? = null

    @JvmField
    var c: Boolean = false

    @JvmField
    val a: Long = SystemClock.uptimeMillis() + 10000

    override fun execute(command: Runnable) {
        this.b = command
        val decorView = d.window.decorView
        // If the draw listener is attached, an invalidate forces a draw; invalidate() is used on
        // the main thread and postInvalidate() elsewhere.
        if (c) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                decorView.invalidate()
            } else {
                decorView.postInvalidate()
            }
        } else {
            // With no listener attached, the command runs on the next animation frame.
            decorView.postOnAnimation(l(0, this))
        }
    }

    override fun onDraw() {
        val runnable = this.b
        if (runnable != null) {
            runnable.run()
            this.b = null
            val reporter = d.g_2.value as u
            var flag = false
            synchronized(reporter.a) {
                flag = reporter.b
            }
            if (flag) {
                this.c = false
                // The listener is removed in a posted task, because ViewTreeObserver does not
                // allow removing an OnDrawListener while draws are being dispatched.
                d.window.decorView.post(this)
                return
            }
            return
        }
        // With no command pending past the deadline, the listener detaches itself.
        if (SystemClock.uptimeMillis() > this.a) {
            this.c = false
            d.window.decorView.post(this)
        }
    }

    override fun run() {
        d.window.decorView.viewTreeObserver.removeOnDrawListener(this)
    }

    fun a(decorView: View) {
        // Repeat calls do nothing, so the listener is added at most once.
        if (this.c) {
            return
        }
        this.c = true
        decorView.viewTreeObserver.addOnDrawListener(this)
    }
}
