package androidx.datastore.core

import java.util.concurrent.atomic.AtomicInteger

/** Stands for DataStore's SingleProcessCoordinator (internal): [b] its version counter, whose [b] is the AtomicInteger. */
class a0 {
    @JvmField
    val b = Version()

    class Version {
        @JvmField
        val b: Any = AtomicInteger(0)
    }
}
