package androidx.datastore.core

import java.util.concurrent.atomic.AtomicInteger

/** Stands for DataStore's SingleProcessCoordinator (internal): [version] its version counter, whose [Version.delegate] is the AtomicInteger. */
class a0 {
    /**
     * SingleProcessCoordinator also has a mutex that lock() runs writes under, but there is none
     * here.
     */
    @JvmField
    val version = Version()

    class Version {
        @JvmField
        val delegate: Any = AtomicInteger(0)
    }
}
