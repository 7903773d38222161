package androidx.activity

import android.app.Activity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Stands for androidx.activity's R8-merged lifecycle observers; kind 0 (the only one the code builds) is
 * ComponentActivity's back-invoker observer: once the activity is created, [dispatcher] takes its window's
 * OnBackInvokedDispatcher.
 */
class h(@JvmField val dispatcher: F, @JvmField val kind: Int, @JvmField val activity: Activity) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_CREATE) {
            dispatcher.setOnBackInvokedDispatcher(activity.onBackInvokedDispatcher)
        }
    }
}
