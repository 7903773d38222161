package androidx.activity

import android.app.Activity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Stands for androidx.activity's R8-merged lifecycle observers; kind 0 (the only one the code builds) is
 * ComponentActivity's back-invoker observer: once the activity is created, dispatcher [a] takes its window's
 * OnBackInvokedDispatcher.
 */
class h(@JvmField val a: F, @JvmField val b: Int, @JvmField val c: Activity) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_CREATE) {
            a.e(c.onBackInvokedDispatcher)
        }
    }
}
