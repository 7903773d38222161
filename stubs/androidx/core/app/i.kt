package androidx.core.app

import androidx.lifecycle.LifecycleRegistry

/** Stands for core's ComponentActivity (the lifecycle owner under androidx.activity's): [lifecycleRegistry] its lifecycle registry. */
open class i : androidx.activity.ComponentActivity() {
    @JvmField
    val lifecycleRegistry: LifecycleRegistry = lifecycle as LifecycleRegistry
}
