/*
 * Checks back-gesture routing through F's platform callback. The events of a gesture reach the
 * enabled callback even though a disabled one was added after it, and once none is enabled the
 * fallback lambda given to F runs.
 */
package androidx.activity

import android.window.BackEvent
import android.window.OnBackAnimationCallback
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BackDispatchTest {

    @Test
    fun backGestureReachesTheLastEnabledCallbackInOrderAndFallsBackWithoutOne() {
        val log = mutableListOf<String>()
        // The fallback is logged only when no callback is enabled.
        val dispatcher = F { log += "fallback" }
        val callback = object : v(true) {
            override fun handleOnBackStarted() { log += "started" }
            // The progress is a Float, so 0.5f logs as "progressed 0.5".
            override fun handleOnBackProgressed(backEvent: b) { log += "progressed ${backEvent.progress}" }
            override fun handleOnBackPressed() { log += "pressed" }
            override fun handleOnBackCancelled() { log += "cancelled" }
        }
        // Added last but disabled, so it must never log.
        val disabled = object : v(false) {
            override fun handleOnBackPressed() { log += "disabled pressed" }
        }
        dispatcher.onBackPressedCallbacks.add(callback)
        dispatcher.onBackPressedCallbacks.add(disabled)

        // the platform callback, as the system calls it during back gestures (API 34+)
        val system = dispatcher.onBackInvokedCallback as OnBackAnimationCallback
        system.onBackStarted(BackEvent(10f, 50f, 0f, BackEvent.EDGE_LEFT))
        system.onBackProgressed(BackEvent(60f, 50f, 0.5f, BackEvent.EDGE_LEFT))
        system.onBackInvoked()
        // A second gesture that is cancelled logs started and cancelled, but never pressed.
        system.onBackStarted(BackEvent(10f, 50f, 0f, BackEvent.EDGE_LEFT))
        system.onBackCancelled()
        callback.isEnabled = false
        // With callback disabled too, onBackInvoked reaches the fallback.
        system.onBackInvoked()

        assertEquals(listOf("started", "progressed 0.5", "pressed", "started", "cancelled", "fallback"), log)
    }
}
