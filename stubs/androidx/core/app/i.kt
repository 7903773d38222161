package androidx.core.app

import androidx.lifecycle.LifecycleRegistry

/** Stands for core's ComponentActivity (the lifecycle owner under androidx.activity's): [a_2] its lifecycle registry. */
open class i : androidx.activity.ComponentActivity() {
    @JvmField
    val a_2: LifecycleRegistry = lifecycle as LifecycleRegistry
}
